/*
 * Row holder whose icon, check and title views start null and must be assigned after construction;
 * SeriesFocusListener mode 0 restyles its root view.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public ImageView checkView;
    public TextView titleView;
    public IconViewHolder(View view) {
        super(view);
    }

}
