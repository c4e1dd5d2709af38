/*
 * Serves as the controls listener and confirm callback of the catch-up player screen, with kind
 * choosing the behaviour. Kind 0 confirms by finishing the activity and cancels by playing the
 * next catch-up item. Any other kind confirms by stopping the player, releasing resources and
 * finishing, and ignores cancel.
 */
package app.data;

import com.ib.player.xc.activities.XCCatchUpPlayerActivity;

import app.ui.ConfirmCallback;
import app.ui.ControlsListener;

public final class CatchUpPlayerCallback implements ControlsListener, ConfirmCallback {
    public final int kind;
    public final XCCatchUpPlayerActivity activity;

    public CatchUpPlayerCallback(XCCatchUpPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default: {
                XCCatchUpPlayerActivity a = activity;

                a.player.stop();
                a.releaseResources();
                a.finish();
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 0: {
                XCCatchUpPlayerActivity a = activity;
                // The index advances only while a later item exists. With 5 items and currentIndex
                // 4, cancel does nothing.
                if (a.currentIndex < a.catchUpItems.size() - 1) {
                    a.playItem(++a.currentIndex);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    private void noop() {
    }
}
