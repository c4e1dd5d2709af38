package app.player.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.AppHelper;

/**
 * OK button of the "install YouTube player" dialog of the mobile info screens (kind 0 series
 * info, 1 movie info): opens the YouTube app's store page.
 */
public final class YoutubeInstallListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public YoutubeInstallListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.openStorePage(activity, "com.google.android.youtube");
    }
}
