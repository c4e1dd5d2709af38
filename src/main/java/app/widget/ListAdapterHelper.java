package app.widget;

import android.widget.BaseAdapter;

/**
 * Stands in for androidx CursorAdapter's protected data-valid flag, which its data-set observer
 * sets before notifying.
 */
public abstract class ListAdapterHelper extends BaseAdapter {
    public boolean dataValid;
}
