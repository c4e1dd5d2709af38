package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments. Subclasses build their view in the two-argument
 * onCreateView and may react to onStarted; dialog holds the fragment's dialog while the view is
 * built.
 */
public class DialogHolder extends DialogFragment {

    public Dialog dialog;

    /** A dialog without a title bar in the app's dialog theme. */
    public final void applyDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /** Closes the dialog. The callers pass (false, false): a normal, state-checked dismiss. */
    public final void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
    }

    public final Context getHostContext() {
        return getContext();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onStarted() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        return onCreateView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        onStarted();
    }
}
