/*
 * Renders Realm channel results as numbered rows or cards with a logo and a favorite button, and
 * reports taps to a ChannelActionListener. The constructor subscribes a ChannelResultsListener, so
 * any change to the results redraws the whole list. Each bind creates two ChannelClickListeners,
 * one for the row and one for the favorite button, and both read selectedPosition and
 * highlightSelected back from this adapter. channelListener must be set before the first tap,
 * because the click listeners call it without a null check.
 */
package app.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ib.player.parent.parentmodel.EPGChannel;

import io.realm.RealmResults;

import app.list.RealmAdapter;
import app.internal.StringBuilders;
import app.image.ImageLoader;
import app.view.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

// Realm-backed adapter for channel list/grid rendering.
public final class ChannelAdapter extends RealmAdapter {
    public final Context context;
    public int viewType;
    /**
     * Not set by the constructor; the host assigns it.
     */
    public ChannelActionListener channelListener;
    /**
     * When false, binding leaves the text colors alone and taps never move selectedPosition.
     */
    public boolean highlightSelected;
    /**
     * -1 means no row is highlighted; a tap moves the highlight only once this is not -1, so the
     * first highlight has to come from selectPosition.
     */
    public int selectedPosition;

    /** Highlights the row at position (-1: none) and redraws the list. */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public ChannelAdapter(Context context, RealmResults channels, int viewType) {
        super(channels);
        this.highlightSelected = false;
        this.selectedPosition = -1;
        this.context = context;
        this.viewType = viewType;

        // Refresh the list whenever the Realm results change.
        if (channels != null) {
            ChannelResultsListener listener = new ChannelResultsListener(this);
            channels.addChangeListener(listener);
        }
    }

    @Override // w1.y_2
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        EPGChannel channel = (EPGChannel) this.getItem(position);

        TextView nameView = viewHolder.nameView;
        viewHolder.numberView.setText(String.valueOf(channel.getNum()));

        nameView.setText(channel.getName());
        ImageButton favoriteButton = viewHolder.favoriteButton;

        // The tint is set on every bind, so a changed favorite shows only after this row is bound
        // again.
        if (channel.isIs_favorite()) {
            favoriteButton.setColorFilter(Color.parseColor("#FFE91E63"));
        } else {
            favoriteButton.setColorFilter(Color.parseColor("#ffffff"));
        }

        ImageLoader.load(this.context, viewHolder.iconView, channel.getStream_icon(), viewHolder.logoView);

        // The two constructors differ only in argument order: (position, channel) builds the
        // row-select listener, and (channel, position) builds the favorite toggle.
        ChannelClickListener handler = new ChannelClickListener(this, position, channel);
        viewHolder.itemView.setOnClickListener(handler);

        handler = new ChannelClickListener(this, channel, position);
        viewHolder.favoriteButton.setOnClickListener(handler);

        if (this.highlightSelected) {

            // The selected row gets one color resource on both labels and returns early; every
            // other row gets the second color.
            if (this.selectedPosition == position) {

                int color1 = this.context.getResources().getColor(2131100409);
                viewHolder.numberView.setTextColor(color1);

                int color2 = this.context.getResources().getColor(2131100409);
                viewHolder.nameView.setTextColor(color2);
                return;
            }

            int color2 = this.context.getResources().getColor(2131099781);
            viewHolder.numberView.setTextColor(color2);

            int color3 = this.context.getResources().getColor(2131099781);
            viewHolder.nameView.setTextColor(color3);
        }

    }

    @Override // w1.y_2
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        int type = this.viewType;
        // A result of 1, 2 or 3 picks its own layout; anything else uses the default layout.
        int flattenedType = StringBuilders.ordinal(type);
        switch (flattenedType) {
            case 1: {
                inflatedView = ViewInflater.inflate(parent, 2131624076, parent, false);
                ChannelViewHolder viewHolder = new ChannelViewHolder(inflatedView);
                return viewHolder;
            }
            case 2: {
                inflatedView = ViewInflater.inflate(parent, 2131624077, parent, false);
                ChannelViewHolder viewHolder = new ChannelViewHolder(inflatedView);
                return viewHolder;
            }
            case 3: {
                inflatedView = ViewInflater.inflate(parent, 2131624074, parent, false);
                ChannelViewHolder viewHolder = new ChannelViewHolder(inflatedView);
                return viewHolder;
            }
            default: {
                inflatedView = ViewInflater.inflate(parent, 2131624075, parent, false);
                ChannelViewHolder viewHolder = new ChannelViewHolder(inflatedView);
                return viewHolder;
            }
        }
    }
}
