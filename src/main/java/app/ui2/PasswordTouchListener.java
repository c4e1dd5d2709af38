/*
 * Touch handler for two roles in AddXtreamFragment, chosen by mode. Mode 0 turns a press into a
 * submit and shows an overlay while pressed; any other value reveals the password while the button
 * is held.
 */
package app.ui2;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.ib.player.R;

public final class PasswordTouchListener implements View.OnTouchListener {
    public final int mode;
    public final AddXtreamFragment owner;

    public PasswordTouchListener(AddXtreamFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                AddXtreamFragment fragment = this.owner;
                // A cancelled gesture only hides the overlay, so no submit happens.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.overlayView.setVisibility(View.GONE);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Returning true on ACTION_DOWN keeps the rest of the gesture's events coming
                    // to this listener, which the UP branch needs.
                    fragment.overlayView.setVisibility(View.VISIBLE);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.overlayView.setVisibility(View.GONE);
                    fragment.submitXtreamLogin();
                }
                return false;
            }
            default: {
                AddXtreamFragment fragment = this.owner;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Cancel and release both restore the masked password input and the gray tint.
                    fragment.passwordToggleButton.setColorFilter(fragment.getResources().getColor(R.color.gray_hide_password));
                    fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.passwordToggleButton.setColorFilter(fragment.getResources().getColor(R.color.colorTabAndNavIconsDisabled));
                    // The plain text class shows the characters, and the selection is set to the
                    // text length so the cursor stays after the last character.
                    fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    fragment.passwordInput.setSelection(fragment.passwordInput.getText().length());
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.passwordToggleButton.setColorFilter(fragment.getResources().getColor(R.color.gray_hide_password));
                    fragment.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                return false;
            }
        }
    }
}
