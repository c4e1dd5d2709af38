package app.guide;

import androidx.fragment.app.DialogFragment;

public class BaseFullScreenFragment extends DialogFragment {
    // Not focusable window, navigation bar hidden in sticky immersive mode.
    @Override
    public final void onStart() {
        super.onStart();
        this.getDialog().getWindow().setFlags(8, 8);
        this.getDialog().getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    public final void dismissFullscreen() {
        // Reapplies the same window flags as A() right after J(false, false). This step is skipped
        // when m0 is null.
        dismiss();
        if (this.getDialog() != null) {
            this.getDialog().getWindow().setFlags(8, 8);
            this.getDialog().getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
