package app.anim;

import android.view.animation.LinearInterpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * Stands in for material's library-internal AnimationUtils: its shared linear interpolator.
 */
public final class AnimationDefaults {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = (LinearInterpolator) AnimationUtils.LINEAR_INTERPOLATOR;
}
