/*
 * Binds episode models to RecyclerView rows with episode number, title, plot, cover image and a
 * resume progress bar. Progress is found by building a key from keyPrefix, keyPart and the episode
 * title and scanning the entries of resumeStore for a case-insensitive name match. The fields have
 * no constructor here, so activity, episodes, keyPrefix, keyPart and resumeStore must be set
 * before binding; a null episode list shows zero rows.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.SeasonSelectListener;
import app.list.MultiFocusListener;
import session.AccountSession;
import app.text.StringBuilders;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import app.view.ViewInflater;

import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.ResumeModel;

import java.util.List;

public final class EpisodeAdapter2 extends Adapter {
    public SeasonSelectListener source;
    public XCSeriesInfoActivity activity;
    public String keyPrefix;
    public String keyPart;
    public List episodes;
    public AccountSession resumeStore;


    @Override
    public final int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        EpisodeHolder2 vh = (EpisodeHolder2) holder;
        String key = this.keyPrefix;
        final XCSeriesInfoActivity ctx = this.activity;
        EpisodeModel item = (EpisodeModel) episodes.get(position);
        TextView episodeNumber = vh.episodeNumber;
        final View itemView = vh.itemView;
        final ImageView cover = vh.cover;
        final ProgressBar progressBar = vh.progressBar;
        episodeNumber.setText(item.getEpisode_num());
        vh.title.setText(item.getTitle());

        // An empty plot is set when info is missing so a recycled row does not keep the previous
        // episode's plot.
        if (item.getInfo() != null)
            vh.plot.setText(item.getInfo().getPlot());
        else
            vh.plot.setText("");

        // Only a non-null, non-empty image URL is loaded; otherwise the fallback drawable replaces
        // whatever image the recycled view held.
        if ((item.getInfo() != null) && (item.getInfo().getMovie_image() != null) && !item.getInfo().getMovie_image().isEmpty())
            com.bumptech.glide.Glide.with(ctx)
                .load(item.getInfo().getMovie_image())
                .error(2131230896)
                .placeholder(2131230896)
                    .into(cover);
        else
            com.bumptech.glide.Glide.with(ctx)
                .load(2131230896)
                .error(2131230896)
                    .into(cover);
        // The key is the three parts joined with nothing between them: prefix "P", part "K" and
        // title "Ep 1" give "PKEp 1". A null prefix or part would appear as the text "null".
        int progress = getResumeProgress(StringBuilders.create(key).append(this.keyPart).append(item.getTitle()).toString());
        progressBar.setProgress(progress);
        // The same key is built again with concatenation; the bar is shown only for progress above
        // zero, so 0 or a negative value hides it.
        if (getResumeProgress(key + this.keyPart + item.getTitle()) > 0)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
        itemView.setOnFocusChangeListener(new MultiFocusListener(this, item, position, vh, 7));
        itemView.setOnClickListener(new ItemClickListener(this, item, position, 10));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, 2131624080, parent, false);
        EpisodeHolder2 holder = new EpisodeHolder2(view);
        holder.cover = (ImageView) view.findViewById(2131427851);
        holder.title = (TextView) view.findViewById(2131428450);
        holder.episodeNumber = (TextView) view.findViewById(2131428455);
        holder.plot = (TextView) view.findViewById(2131428423);
        holder.progressBar = (ProgressBar) view.findViewById(2131428234);
        return holder;
    }

    /**
     * Linear scan over every stored resume: the first entry whose name equals the key ignoring
     * case gives its getPro value, and no match gives 0. Cost grows with the number of stored
     * resumes, and it runs twice per bind.
     */
    public final int getResumeProgress(String mx_player_url) {
        for (ResumeModel resumes : (List<ResumeModel>) this.resumeStore.getResumes()) {
            if (resumes.getName().equalsIgnoreCase(mx_player_url))
                return resumes.getPro();
        }
        return 0;
    }
}
