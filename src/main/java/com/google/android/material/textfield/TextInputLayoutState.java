package com.google.android.material.textfield;

import android.text.Editable;

/**
 * Stands in for the private state of material's TextInputLayout that its edit text watcher uses
 * (copied into app.ui.SearchTextWatcher); members keep their compiled names.
 */
public abstract class TextInputLayoutState {
    /** Restoring saved state. */
    public boolean G0;
    /** Counter enabled. */
    public boolean t;
    /** Placeholder enabled. */
    public boolean B;

    public abstract void t(boolean animate, boolean force);

    public abstract void n(Editable text);

    public abstract void u(Editable text);
}
