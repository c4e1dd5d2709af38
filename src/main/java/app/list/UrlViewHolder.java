package app.list;

import android.view.View;
import android.widget.TextView;

import w1.X_2;

/**
 * View holder for one server row. UrlAdapter fills its views after inflating.
 */
public final class UrlViewHolder extends X_2 {
    public TextView nameView;
    public TextView urlView;
    public UrlViewHolder(View view) {
        super(view);
    }
    public TextView selectedView;
}
