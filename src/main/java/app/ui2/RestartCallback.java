package app.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ib.player.MainActivity;

import app.ui.ConfirmCallback;

/**
 * Answers of the dialogs opened by the mobile tabs. Kinds 5 (AddM3uFragment) and 6
 * (AddXtreamFragment) answer RestartConfirmDialog after a playlist was saved: b() restarts the app
 * so that it loads the new playlist list, d() keeps the current screen. Kind 7
 * (PlaylistGroupFragment) answers the exit confirmation: confirming ends the app.
 */
public final class RestartCallback implements ConfirmCallback {
    public final int kind;
    public final Fragment fragment;

    public RestartCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /** Restart: the task is cleared and the app starts again from MainActivity. */
    public void b() {
        Activity activity = fragment.requireActivity();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Cancel: the dialog is already closed and the screen stays as it is. */
    public void d() {
    }

    @Override
    public void onConfirm() {
        // Closes the task's activities, then ends the process.
        fragment.requireActivity().finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {
    }
}
