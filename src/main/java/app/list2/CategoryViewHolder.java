package app.list2;

import android.view.View;
import android.widget.TextView;

import w1.X_2;

/**
 * The name field is not set by the constructor and stays null until assigned.
 */
public final class CategoryViewHolder extends X_2 {

    public TextView nameView;

    public CategoryViewHolder(View v) {
        super(v);
    }
}
