package app.handler;

import com.google.android.material.animation.AnimationUtils;
import app.callback.HandlerCallback;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

/**
 * Reading DEFAULT_VALUE is inlined at compile time and does not run the static block.
 */
public abstract class AppConstants {

    public static final int DEFAULT_VALUE = 0;

    static {
        LinearInterpolator interpolator = (LinearInterpolator) AnimationUtils.LINEAR_INTERPOLATOR;
        new Handler(Looper.getMainLooper(), new HandlerCallback(1));
    }
}
