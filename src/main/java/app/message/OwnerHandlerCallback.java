package app.message;

import android.os.Handler;
import android.os.Message;

/**
 * Stands in for the private timeout callback of material's SnackbarManager; no message is ever
 * sent to the handler it serves, so it handles none.
 */
public final class OwnerHandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public OwnerHandlerCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
