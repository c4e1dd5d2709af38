/*
 * Defines a shared zero constant; when the class first loads, its static block reads the linear
 * interpolator default and builds a main-looper Handler with a HandlerCallback.
 */
package app.handler;

import app.anim.AnimationDefaults;
import app.callback.HandlerCallback;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class AppConstants {

    public static final int DEFAULT_VALUE = 0;

    static {
        LinearInterpolator interpolator = AnimationDefaults.LINEAR_INTERPOLATOR;
        new Handler(Looper.getMainLooper(), new HandlerCallback(1));
    }
}
