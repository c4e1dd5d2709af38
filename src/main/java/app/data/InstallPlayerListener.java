package app.data;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.AppHelper;

/**
 * OK button of the "install YouTube player" dialog of the TV info screens (kind 0 movie info,
 * 1 series info): opens the YouTube app's store page.
 */
public final class InstallPlayerListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public InstallPlayerListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.openStorePage(activity, "com.google.android.youtube");
    }
}
