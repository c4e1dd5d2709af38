/*
 * Binds EPGChannel items into channel rows showing name, number, favourite and archive icons, and
 * a logo loaded through ImageLoader with a placeholder view. Each row gets click, focus and
 * long-click listeners. The long press goes to FavoriteLongClickListener in mode 0, which reports
 * the channel to the EpgSelectListener. updateChannels swaps the list and selectedPosition
 * together and redraws every row. useLargeLayout chooses between two row layouts.
 */
package app.list2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ib.player.parent.parentmodel.EPGChannel;

import app.base.BaseActivity;
import app.image.ImageLoader;
import app.list.MultiFocusListener;
import app.listener.EpgSelectListener;
import app.view.ViewInflater;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelAdapter extends RecyclerView.Adapter {
        /**
         * Null is allowed and yields zero rows.
         */
        public List channels = null;
        public final boolean useLargeLayout;
        public final Context context;
        public final EpgSelectListener listener;
        public int selectedPosition = 0;

    @Override
    public final int getItemCount() {
        List list = this.channels;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder x_2, final int position) {
        ChannelHolder channelHolder = (ChannelHolder) x_2;
        final EPGChannel channel = (EPGChannel) this.channels.get(position);

        channelHolder.titleView.setText(channel.getName());
        channelHolder.numberView.setText(String.valueOf(channel.getNum()));

        if (channel.isIs_favorite()) {
            channelHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            channelHolder.favoriteIcon.setVisibility(View.GONE);
        }

        // Only a tv_archive value of exactly 1 shows the archive icon. A value of 0, or any other
        // value, hides it.
        if (channel.getTv_archive() == 1) {
            channelHolder.archiveIcon.setVisibility(View.VISIBLE);
        } else {
            channelHolder.archiveIcon.setVisibility(View.GONE);
        }
        ImageLoader.load(this.context, channelHolder.logoView, channel.getStream_icon(), channelHolder.placeholderView);
        channelHolder.itemView.setOnClickListener(new ItemClickListener(this, position, channel, 5));
        channelHolder.itemView.setOnFocusChangeListener(new MultiFocusListener(this, channelHolder, channel, position, 4));
        // Mode 0 makes a long press report the channel to listener with the flags FALSE and TRUE,
        // and consumes the press.
        channelHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, channel, position, 0));

        // Only the title is recolored, so the number keeps its layout color. Both branches set the
        // color, so a recycled row loses an old highlight.
        if (this.selectedPosition == position) {
            channelHolder.titleView.setTextColor(this.context.getResources().getColor(2131100409));
        } else {
            channelHolder.titleView.setTextColor(this.context.getResources().getColor(2131100406));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.useLargeLayout) {
            return new ChannelHolder(ViewInflater.inflate(viewGroup, 2131624091, viewGroup, false));
        }
        return new ChannelHolder(ViewInflater.inflate(viewGroup, 2131624090, viewGroup, false));
    }

    public ChannelAdapter(BaseActivity context, List list, int position, boolean useLargeLayout, EpgSelectListener listener) {
        super();
        this.context = context;
        this.channels = list;
        this.selectedPosition = position;
        this.useLargeLayout = useLargeLayout;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row. The new selection color therefore appears
     * without tracking which row was selected before.
     */
    public final void updateChannels(int position, List list) {
        this.selectedPosition = position;
        this.channels = list;
        notifyDataSetChanged();
    }
}
