/*
 * Caches the six views of a channel row: the title and number texts, the logo and its placeholder
 * image, and the favourite and archive icons. The title uses the same view id as the category,
 * episode and poster rows' name text.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView titleView;
    public final ImageView placeholderView;
    public final ImageView archiveIcon;
    public final ImageView favoriteIcon;
    public final TextView numberView;

    public ChannelHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131428450);
        this.numberView = (TextView) view.findViewById(2131428455);
        this.logoView = (ImageView) view.findViewById(2131427820);
        this.placeholderView = (ImageView) view.findViewById(2131427851);
        this.favoriteIcon = (ImageView) view.findViewById(2131427834);
        this.archiveIcon = (ImageView) view.findViewById(2131427817);
    }
}
