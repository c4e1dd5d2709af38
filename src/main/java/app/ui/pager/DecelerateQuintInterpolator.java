/*
 * Maps progress f to (f − 1)^5 + 1, an ease-out curve: 0 gives 0, 0.5 gives 0.96875, 1 gives 1;
 * every type value uses this.
 */
package app.ui.pager;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
    public final int type;
    public DecelerateQuintInterpolator(int i) {
        this.type = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch(type){
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
