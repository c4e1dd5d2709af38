/*
 * A single adapter whose kind, fixed at construction, picks both the row layout built in
 * onCreateViewHolder and how the row is filled in onBindViewHolder. The two switches must stay in
 * step, because binding casts the holder back to the type that creation made for the same kind.
 * Items is a raw list, read per kind as cast members, home menu entries or channels. With the
 * one-argument constructor, items and context stay null until the caller sets them, and no row
 * exists while items is null.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.CastModel;
import com.ib.player.parent.parentmodel.EPGChannel;

import java.util.List;

import app.grid.AvatarViewHolder;
import app.grid.TextPairViewHolder;
import app.list2.ChannelViewHolder;
import app.listener.CategoryListener;
import app.menu.HomeMenu;
import app.view.ViewInflater;

/**
 * One adapter for four row types chosen by kind: 0 the TV cast cells (name and character), 1 the
 * home menu tiles, 2 the TV search's live channels, 3 the mobile cast cells (photo and name).
 */
public final class PlayerController extends RecyclerView.Adapter {
    /**
     * Read by both switches; their default branches serve kind 3 and any other value.
     */
    public final int kind;
    /**
     * Each element is cast at bind time: CastModel for kinds 0 and 3, HomeMenu for 1 and
     * EPGChannel for 2. An element of the wrong type throws ClassCastException when its row is
     * bound.
     */
    public List items;
    public CategoryListener listener;
    /**
     * The Glide loads of kinds 2 and 3 use this, so it must be set before those rows are bound.
     */
    public Context context;
    public Activity activity;
    /** Set by the TV cast screen; the cells do not read it. */
    public Object binder;
    /** Set by the mobile cast screen; the cells do not read it. */
    public Object handler;

    public PlayerController(int kind) {
        this.kind = kind;
    }

    /**
     * The home menu: a click reports (menu, position, true) to the listener.
     */
    public PlayerController(Activity activity, List<HomeMenu> items, CategoryListener listener) {
        // Fixed to 1 so that the home menu layout and binding are used; the activity also serves
        // as the context.
        this.kind = 1;
        this.activity = activity;
        this.context = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Rebinds every row, not only changed ones, so callers that replace or edit items call this
     * afterwards.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no holder is created or bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View itemView = ViewInflater.inflate(parent, R.layout.item_cast_text, parent, false);
                TextPairViewHolder h = new TextPairViewHolder(itemView);
                h.titleView = itemView.findViewById(R.id.text_title);
                h.subtitleView = itemView.findViewById(R.id.text_subtitle);
                return h;
            }
            case 1: {
                View itemView = ViewInflater.inflate(parent, R.layout.item_home_menu, parent, false);
                ImageTextViewHolder h = new ImageTextViewHolder(itemView);
                h.icon = itemView.findViewById(R.id.iconView);
                h.label = itemView.findViewById(R.id.labelView);
                return h;
            }
            case 2: {
                View itemView = ViewInflater.inflate(parent, R.layout.item_search_channel, parent, false);
                ChannelViewHolder h = new ChannelViewHolder(itemView);
                h.nameView = itemView.findViewById(R.id.text_title);
                h.logoView = itemView.findViewById(R.id.image_logo);
                return h;
            }
            default: {
                View itemView = ViewInflater.inflate(parent, R.layout.item_cast_avatar, parent, false);
                AvatarViewHolder h = new AvatarViewHolder(itemView);
                h.avatarView = itemView.findViewById(R.id.image_avatar);
                h.nameView = itemView.findViewById(R.id.text_title);
                return h;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                TextPairViewHolder h = (TextPairViewHolder) holder;
                CastModel cast = (CastModel) items.get(position);
                h.titleView.setText(cast.getName());
                h.subtitleView.setText(cast.getCharacter());
                break;
            }
            case 1: {
                ImageTextViewHolder h = (ImageTextViewHolder) holder;
                HomeMenu menu = (HomeMenu) items.get(position);
                h.icon.setImageResource(menu.image);
                h.label.setText(menu.name);
                // A new listener is made on each bind, so a recycled view reports the position of
                // the row it now shows.
                h.itemView.setOnClickListener(new ItemClickListener(this, position, 3));
                break;
            }
            case 2: {
                ChannelViewHolder h = (ChannelViewHolder) holder;
                EPGChannel channel = (EPGChannel) items.get(position);
                h.nameView.setText(channel.getName());
                // The same drawable is shown while the icon loads and again if the load fails.
                Glide.with(context).load(channel.getStream_icon()).placeholder(R.drawable.ic_channel_placeholder)
                        .error(R.drawable.ic_channel_placeholder).into(h.logoView);
                // Both listeners are replaced on every bind, so a view reused from another row
                // never keeps the old channel.
                h.itemView.setOnFocusChangeListener(new MultiFocusListener(this, channel, position, h, 10));
                h.itemView.setOnClickListener(new app.list2.ItemClickListener(this, position, channel, 13));
                break;
            }
            // Kind 3 and any unknown kind land here; no click listener is set, so these cells only
            // display.
            default: {
                AvatarViewHolder h = (AvatarViewHolder) holder;
                CastModel cast = (CastModel) items.get(position);
                h.nameView.setText(cast.getName());
                Glide.with(context).load(cast.getProfile_path()).placeholder(R.drawable.default_poster)
                        .error(R.drawable.default_poster).into(h.avatarView);
                break;
            }
        }
    }
}
