/*
 * Answers the movie player's confirm dialog. Kind 0 handles its exit prompt, and other kinds only
 * finish the activity.
 */
package app.xc.listeners;

import android.view.View;

import app.ui.ConfirmCallback;
import app.ui.ControlsListener;

import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;

/**
 * Listener for XCMobileMoviePlayer.
 * Handles: ConfirmCallback and ControlsListener callbacks
 */
public final class MoviePlayerFinishListener implements ConfirmCallback, ControlsListener {
    public final XCMobileMoviePlayer player;
    public final int kind;

    public MoviePlayerFinishListener(XCMobileMoviePlayer p, int k) { this.kind = k; this.player = p; }

    @Override
    public final void onConfirm() {
        switch (kind) {
            // For kind 0 the dialog is dismissed and the player released before finish, so
            // playback stops together with the screen.
            case 0: XCMobileMoviePlayer p = player; p.exitDialog.dismiss(); p.releasePlayer(); p.finish(); break;

            default: player.finish(); break;
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            // Declining the exit under kind 0 cancels the pending hide and shows the controls with
            // focus on focusTarget; other kinds ignore cancel.
            case 0: XCMobileMoviePlayer p = player; p.handler.removeCallbacks(p.hideControlsTask); p.controlsLayout.setVisibility(View.VISIBLE); p.focusTarget.requestFocus(); p.showControls(); break;

            default: break;
        }
    }
}
