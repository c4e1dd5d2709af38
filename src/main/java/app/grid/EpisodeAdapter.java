/*
 * Shows the episodes of one season as cards titled by season and episode number, with a poster and
 * a resume progress bar. Each bind builds a fresh AccountSession from the activity, uses its
 * playlist type to choose the poster URL and its resume list to find saved progress for the
 * episode. updateSeason swaps in another season's list and redraws everything; touches go to a
 * TouchHighlightListener.
 */
package app.grid;

import app.list2.TouchHighlightListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.ResumeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.base.BaseActivity;
import kotlin.jvm.functions.Function2;
import app.image.ImageLoader;
import session.AccountSession;
import app.view.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

// Adapter for TV series episode grid (compact and full layouts).
public final class EpisodeAdapter extends RecyclerView.Adapter {
    public final BaseActivity context;
    public List episodes;
    public final boolean compactLayout;
    public final Function2 listener;
    /**
     * Always empty here, so resume keys are just the playlist name followed by the episode title.
     */
    public final String prefix;
    /**
     * Zero-based season index; the title adds 1.
     */
    public int season;
    public final String playlistName;
    /**
     * Replaced on every bind; getResumeProgress reads it, so calling that method before any bind
     * throws.
     */
    public AccountSession resumeHelper;

    public EpisodeAdapter(BaseActivity context, ArrayList episodes, boolean compactLayout, String playlistName, Function2 listener) {
        this.prefix = "";
        this.context = context;
        this.episodes = episodes;
        this.compactLayout = compactLayout;
        this.playlistName = playlistName;
        this.listener = listener;
    }

    @Override // w1.y_2
    public int getItemCount() {
        List list = this.episodes;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // w1.y_2
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        EpisodeModel episodeModel = (EpisodeModel) episodes.get(position);

        TextView titleView = viewHolder.titleView;
        ProgressBar progressBar = viewHolder.progressBar;

        Object[] args = new Object[]{Integer.valueOf(this.season + 1), Integer.valueOf(position + 1)};
        // For example, season 0 and position 2 give "S1 .E3".
        titleView.setText(String.format("S%d .E%d", args));

        resumeHelper = new AccountSession(this.context);
        String posterUrl;
        // Playlists of type "xc", in any case, take the poster from the episode info; all other
        // types use the stream icon.
        if (!resumeHelper.getPlaylistType().equalsIgnoreCase("xc")) {
            posterUrl = episodeModel.getStream_icon();
        } else {
            posterUrl = episodeModel.getInfo().getMovie_image();
        }

        BaseActivity context = this.context;
        ImageLoader.load(context, viewHolder.posterView, posterUrl, viewHolder.statusIcon);

        // For example, playlist "Home" and title "Pilot" give the key "HomePilot".
        String resumeKey = this.playlistName + this.prefix + episodeModel.getTitle();
        progressBar.setProgress(getResumeProgress(resumeKey));

        // The bar shows only when saved progress is above 0; with no matching entry the progress
        // is 0 and the bar is hidden.
        if (getResumeProgress(playlistName + prefix + episodeModel.getTitle()) > 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnTouchListener(new TouchHighlightListener(this, viewHolder, episodeModel, position, 1));
    }

    @Override // w1.y_2
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.compactLayout) {
            View view = ViewInflater.inflate(parent, 2131624081, parent, false);
            return new EpisodeViewHolder(view);
        }

        View view = ViewInflater.inflate(parent, 2131624098, parent, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * Searches the resume list in order, matching names case-insensitively, and returns the first
     * match's progress, or 0 if none matches.
     */
    public int getResumeProgress(String name) {
        List resumeList = resumeHelper.getResumeList();

        Iterator iterator = resumeList.iterator();
        while (iterator.hasNext()) {
            ResumeModel model = (ResumeModel) iterator.next();
            if (model.getName().equalsIgnoreCase(name)) {
                return model.getPro();
            }
        }

        return 0;
    }

    /**
     * Replaces the list and the season together, then redraws every row so the titles pick up the
     * new season number.
     */
    public void updateSeason(int seasonIndex, List episodes) {
        this.episodes = episodes;
        this.season = seasonIndex;
        notifyDataSetChanged();
    }
}
