package app.callback;

import android.os.Handler;
import android.os.Message;

/**
 * Stands in for the private main-looper callback of material's BaseTransientBottomBar; no message
 * is ever sent to the handler it serves, so it handles none.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
