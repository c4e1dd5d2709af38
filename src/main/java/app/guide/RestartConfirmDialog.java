/*
 * Confirmation dialog with a restart button and a no button. Each button is wired to a
 * DialogButtonListener that closes the dialog and then calls into the given callback.
 */
package app.guide;

import com.ib.player.R;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.DateFormats;

import com.ib.player.parent.parentmodel.WordModels;

public final class RestartConfirmDialog extends Dialog {
    public RestartConfirmDialog(Context context, app.ui2.RestartCallback confirmCallback) {
        super(context);
        WordModels strings = new WordModels();
        // Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_confirm);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only the width changes; -1 is MATCH_PARENT,
        // which makes the dialog full width.
        params.copyFrom(getWindow().getAttributes());
        params.width = -1;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Replaces the empty WordModels with the loaded texts before any label is set.
        strings = DateFormats.loadWords(context);
        Button restartButton = (Button) findViewById(R.id.btn_restart_b);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        TextView messageView = (TextView) findViewById(R.id.txt_description);
        messageView.setText(strings.getStr_playlist_uploaded_successfully());
        restartButton.setText(strings.getStr_restart());
        cancelButton.setText(strings.getNo());
        // Mode 0 makes the restart button call b(), and mode 1 makes cancel call d().
        restartButton.setOnClickListener(new DialogButtonListener(this, confirmCallback, 0));
        cancelButton.setOnClickListener(new DialogButtonListener(this, confirmCallback, 1));
    }
}
