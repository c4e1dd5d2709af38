package app.guide;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseFullScreenFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (bundle != null) dismiss();
    }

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
