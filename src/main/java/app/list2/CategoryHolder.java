/*
 * Holds the category row's title and count text views. They are looked up once when the holder is
 * created, so binding does no view searches.
 */
package app.list2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView countView;

    public CategoryHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131428450);
        this.countView = (TextView) view.findViewById(2131428419);
    }
}
