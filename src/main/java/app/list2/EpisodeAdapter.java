/*
 * Binds EpisodeModel items in one of two row styles picked by the constructor's viewType. Mode 0
 * inflates episode rows for an XCSeriesPlayActivity. Any other mode inflates poster cards that can
 * take a fixed width. Both modes choose the image the same way: the "portal_type" string from the
 * "PREF" shared preferences decides whether the episode's info movie image or its stream icon is
 * loaded. The caller sets items, context, seasonNumber and selectedPosition directly after
 * construction, so they must be assigned before the RecyclerView binds. The row at
 * selectedPosition requests focus and shows its selection look.
 */
package app.list2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.grid.PosterViewHolder;
import app.image.ImageLoader;
import app.list.MultiFocusListener;
import app.view.ViewInflater;

import com.ib.player.xc.activities.XCSeriesPlayActivity;
import com.ib.player.xc.model.EpisodeModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    public List items;
    public Context context;
    /**
     * Bind marks and focuses this row. A change takes effect only after a rebind.
     */
    public int selectedPosition;
    /**
     * Zero-based and shown plus one, so season 0 appears as S1.
     */
    public int seasonNumber;
    public Object itemListener;
    public final int viewType;
    /** Width in px of each item of the horizontal list (MoreEpisodesFragment); 0 keeps the layout's width. */
    public int itemWidth;

    public EpisodeAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                List list = this.items;

                if (list == null) {
                    return 0;
                }
                return list.size();
            // Other modes count the same list, and a null list gives 0 here too.
            default:
                List items2 = this.items;
                int count = 0;
                if (items2 != null) {
                    count = items2.size();
                }
                return count;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String extraImage;
        SharedPreferences sharedPreferences;
        switch (this.viewType) {
            case 0:
                EpisodeHolder episodeHolder = (EpisodeHolder) holder;
                // Mode 0 requires context to be an XCSeriesPlayActivity. Any other Context throws
                // ClassCastException here.
                XCSeriesPlayActivity activity = (XCSeriesPlayActivity) this.context;
                EpisodeModel episodeModel = (EpisodeModel) this.items.get(i);
                if (episodeModel.getTitle() == null || episodeModel.getTitle().isEmpty()) {
                    // Fallback label built from season and position. Example: seasonNumber 0 and
                    // position 2 give "S1 .E3".
                    episodeHolder.titleView.setText(String.format("S%d .E%d", new Object[]{Integer.valueOf(this.seasonNumber + 1), Integer.valueOf(i + 1)}));
                } else {
                    episodeHolder.titleView.setText(episodeModel.getTitle());
                }
                new com.google.gson.Gson();
                sharedPreferences = activity.getSharedPreferences("PREF", 0);
                String string = "";
                try {
                    // If reading the preference throws, the type keeps its initial value and does
                    // not match "xc", so the stream icon is used.
                    string = sharedPreferences.getString("portal_type", string);
                } catch (Exception e) {
                }
                // With an xc portal but no info object, mode 0 falls back to the stream icon, so
                // the image is never read from null info.
                if (string.equalsIgnoreCase("xc")) {
                    if (episodeModel.getInfo() != null) {
                        extraImage = episodeModel.getInfo().getMovie_image();
                    } else {
                        extraImage = episodeModel.getStream_icon();
                    }
                } else {
                    extraImage = episodeModel.getStream_icon();
                }
                RoundedImageView roundedImageView = episodeHolder.posterView;
                ImageView imageView = episodeHolder.selectionIcon;
                View view = episodeHolder.itemView;
                ImageLoader.load(activity, roundedImageView, extraImage, episodeHolder.thumbView);
                view.setOnClickListener(new ItemClickListener(this, episodeModel, i, 1));
                view.setOnFocusChangeListener(new MultiFocusListener(this, episodeModel, i, episodeHolder, 1));
                // Each time the selected row is bound, for example after it scrolls back into
                // view, it takes focus again.
                if (this.selectedPosition == i) {
                    view.requestFocus();
                    imageView.setVisibility(0);
                } else {
                    imageView.setVisibility(8);
                }
                return;
            default:
                PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
                EpisodeModel episodeModel2 = (EpisodeModel) this.items.get(i);
                TextView textView = posterViewHolder.titleView;
                View res = posterViewHolder.itemView;
                // Poster cards always show the season and episode label and ignore the episode's
                // own title.
                textView.setText(String.format("S%d .E%d", new Object[]{Integer.valueOf(this.seasonNumber + 1), Integer.valueOf(i + 1)}));
                Context context2 = this.context;
                new com.google.gson.Gson();
                SharedPreferences preferences = context2.getSharedPreferences("PREF", 0);
                String type = "";
                try {
                    type = preferences.getString("portal_type", type);
                } catch (Exception e3) {
                }
                // The same image rule as mode 0, folded into one condition.
                if (type.equalsIgnoreCase("xc") && episodeModel2.getInfo() != null) {
                    extraImage = episodeModel2.getInfo().getMovie_image();
                } else {
                    extraImage = episodeModel2.getStream_icon();
                }
                ImageLoader.load(context2, posterViewHolder.posterView, extraImage, posterViewHolder.iconView);

                // Only touch is handled here. No click or focus listener is set for cards, unlike
                // mode 0.
                res.setOnTouchListener(new TouchHighlightListener(this, posterViewHolder, episodeModel2, i, 2));
                if (this.selectedPosition == i) {
                    // Selected cards get a leading drawable and a different background. The else
                    // branch clears both because cards are recycled.
                    textView.setCompoundDrawablesWithIntrinsicBounds(2131231021, 0, 0, 0);
                    res.requestFocus();
                    res.setBackgroundResource(2131231075);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    res.setBackgroundResource(2131231074);
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        switch (this.viewType) {
            case 0:
                inflate = ViewInflater.inflate(parent, 2131624082, parent, false);
                EpisodeHolder episodeHolder = new EpisodeHolder(inflate);
                episodeHolder.titleView = (TextView) inflate.findViewById(2131428450);
                episodeHolder.posterView = (RoundedImageView) inflate.findViewById(2131427832);
                episodeHolder.thumbView = (RoundedImageView) inflate.findViewById(2131427851);
                episodeHolder.selectionIcon = (ImageView) inflate.findViewById(2131427858);
                return episodeHolder;
            default:
                inflate = ViewInflater.inflate(parent, 2131624099, parent, false);
                // The width is applied at creation, not at bind, so changing itemWidth affects
                // only holders created afterwards.
                if (itemWidth > 0) {
                    inflate.getLayoutParams().width = itemWidth;
                }
                PosterViewHolder posterViewHolder = new PosterViewHolder(inflate);
                posterViewHolder.titleView = (TextView) inflate.findViewById(2131428450);
                posterViewHolder.posterView = (RoundedImageView) inflate.findViewById(2131427832);
                posterViewHolder.iconView = (ImageView) inflate.findViewById(2131427851);
                posterViewHolder.highlightView = (ImageView) inflate.findViewById(2131427840);
                return posterViewHolder;
        }
    }
}
