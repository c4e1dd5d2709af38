package app.data;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.AppHelper;

/**
 * OK button of the "install external player" dialogs: opens the store page of the missing player,
 * VLC for player 1 and MX Player otherwise. kind tells which screen shows the dialog (0 home,
 * 1 movies, 2 movie info, 3 series info, 4 episodes, 5 mobile series info, 6 mobile movie info).
 */
public final class ExternalPlayerOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int player;
    public final int kind;

    public ExternalPlayerOkListener(Activity activity, int player, int kind) {
        this.activity = activity;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHelper.openStorePage(activity, player == 1 ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad");
    }
}
