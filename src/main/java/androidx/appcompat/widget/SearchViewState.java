package androidx.appcompat.widget;

import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the private state of appcompat's SearchView that its query text watcher uses
 * (copied into app.ui.SearchTextWatcher); members keep their compiled names.
 */
public abstract class SearchViewState {
    /** The user query. */
    public CharSequence h0;
    /** The query text field. */
    public TextView y;
    public boolean g0;
    public boolean W;
    public View D;
    public View F;

    public abstract void v(boolean hasText);

    public abstract void r();

    public abstract void u();

    /** Its private onItemSelected(position): the suggestion at position is chosen. */
    public abstract void o(int position);
}
