/*
 * Binds EPG channels into RecyclerView rows showing the channel name and an icon loaded with
 * Glide. No constructor sets the fields here, so activity and channels must be assigned before
 * rows are bound, and a null channel list shows zero rows. When a channel has an icon, the
 * "portal_type" value in the "PREF" preferences decides whether that icon is used as given or, for
 * "stalker" without an "http" prefix, appended to the stored "server_url" plus a fixed logo path.
 * Each bind also attaches focus and click listeners and applies the focusable flag.
 */
package app.list2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.activities.XCHomeActivity;

import java.util.List;

import app.data.HomeItemClickHandler;
import app.list.MultiFocusListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.view.ViewInflater;

public final class ChannelAdapter2 extends Adapter {
    public HomeItemClickHandler source;
    public XCHomeActivity activity;
    public boolean focusable;
    public List channels;

    @Override
    public final int getItemCount() {
        return this.channels == null ? 0 : this.channels.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        // Holds the portal type first, then is reused for the final icon URL in the stalker
        // branch.
        String serverUrl_;
        ChannelHolder2 vh = (ChannelHolder2) holder;
        final Context ctx = this.activity;
        TextView title = vh.title;
        View itemView = vh.itemView;
        ImageView icon = vh.icon;
        title.setText(((EPGChannel) this.channels.get(position)).getName());
        EPGChannel item = (EPGChannel) this.channels.get(position);
        if ((item.getStream_icon() != null) && !item.getStream_icon().isEmpty()) {
            new com.google.gson.Gson();
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("PREF", 0);
            serverUrl_ = "";
            // A failed read keeps the empty default, which then counts as a non-stalker portal.
            try {
                serverUrl_ = sharedPreferences.getString("portal_type", "");
            } catch (Exception e) {
            }
            if (serverUrl_.equalsIgnoreCase("stalker")) {
                // Matching on "http" also covers "https", so only bare names or relative paths get
                // the server prefix.
                if (!item.getStream_icon().startsWith("http")) {
                    String serverUrl = "";
                    try {
                        String stored = sharedPreferences.getString("server_url", "");
                        if (stored != null) {
                            serverUrl = stored;
                        }
                    } catch (Exception e2) {
                    }
                    // For example, server_url "S" and icon "a.png" give
                    // "S/stalker_portal/misc/logos/120/a.png"; an empty server_url leaves the path
                    // starting at "/stalker_portal".
                    serverUrl_ = new StringBuilder().append(serverUrl).append("/stalker_portal/misc/logos/120/").append(item.getStream_icon()).toString();
                } else {
                    serverUrl_ = item.getStream_icon();
                }
                // The same drawable is shown while loading and if the load fails.
                com.bumptech.glide.Glide.with(ctx)
                        .load(serverUrl_)
                        .error(2131231210)
                        .placeholder(2131231210)
                        .into(icon);
            } else {
                com.bumptech.glide.Glide.with(ctx)
                         .load(item.getStream_icon())
                            .error(2131231210)
                            .placeholder(2131231210)
                        .into(icon);
            }
        } else {
            // Without an icon the fallback drawable is loaded into the view, replacing any image a
            // recycled holder still shows from an earlier channel.
            com.bumptech.glide.Glide.with(ctx)
                    .load(2131231210)
                    .error(2131231210)
                    .placeholder(2131231210)
                    .into(icon);
        }
        itemView.setOnFocusChangeListener(new MultiFocusListener(this, item, position, vh, 8));
        itemView.setOnClickListener(new ItemClickListener(this, item, position, 11));
        // Applied on each bind so changing the flag takes effect as rows are rebound.
        itemView.setFocusable(this.focusable);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, 2131624087, parent, false);
        // The holder's view fields are filled here, after construction, so they stay null if a
        // holder is built any other way.
        ChannelHolder2 holder = new ChannelHolder2(view);
        holder.title = (TextView) view.findViewById(2131428450);
        holder.icon = (ImageView) view.findViewById(2131427851);
        return holder;
    }
}
