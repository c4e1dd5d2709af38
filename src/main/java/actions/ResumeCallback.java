package actions;

import android.view.View;

import app.ui.ConfirmCallback;

import com.ib.player.xc.activities.XCMoviePlayerActivity;

/**
 * The resume question of XCMoviePlayerActivity: yes closes it and plays url from the saved position,
 * no (closed by its button) from the start. Either way the controls are shown and their hide
 * countdown starts, as when playback starts without the question.
 */
public final class ResumeCallback implements ConfirmCallback {
    public final XCMoviePlayerActivity activity;
    public final String url;

    /** kind and flag are passed by the caller; the resume question does not depend on them. */
    public ResumeCallback(XCMoviePlayerActivity activity, String url, int kind, boolean flag) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        activity.resumeDialog.dismiss();
        play(activity.resumeTime);
    }

    @Override
    public void onCancel() {
        play(0);
    }

    private void play(long position) {
        activity.controlsLayout.setVisibility(View.VISIBLE);
        activity.startPlayer(position, url);
        activity.scheduleHideControls();
    }
}
