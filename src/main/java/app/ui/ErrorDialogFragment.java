package app.ui;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.WordModels;

import app.common.DateFormats;

/**
 * The playback-error dialog of the player screens: the confirm dialog with the given title and
 * message and the OK / Cancel words of the stored language. The flag picks the layout, as in
 * ConfirmDialogFragment. The caller sets callback.
 */
public class ErrorDialogFragment extends ConfirmDialogFragment {

    public static ErrorDialogFragment newInstance(String title, String message, boolean showCancel) {
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        WordModels words = DateFormats.loadWords(PurpleApp.getInstance());
        dialog.title = title;
        dialog.message = message;
        dialog.okText = words.getOk();
        dialog.cancelText = words.getCancel();
        dialog.showCancel = showCancel;
        return dialog;
    }
}
