package app.guide;

import d0.k_2;

public class BaseFullScreenFragment extends k_2 {
    // Not focusable window, navigation bar hidden in sticky immersive mode.
    @Override
    public final void A() {
        this.m0.getWindow().setFlags(8, 8);
        this.m0.getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    public final void dismissFullscreen() {
        // Reapplies the same window flags as A() right after J(false, false). This step is skipped
        // when m0 is null.
        J(false, false);
        if (this.m0 != null) {
            this.m0.getWindow().setFlags(8, 8);
            this.m0.getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
