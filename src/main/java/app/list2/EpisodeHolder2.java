/*
 * Holds the cover, title, plot, episode number and progress bar views of an episode row; each
 * stays null until the adapter assigns it.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EpisodeHolder2 extends ViewHolder {
   public ImageView cover;
   public TextView title;
   public TextView plot;
   public TextView episodeNumber;
   public ProgressBar progressBar;

   public EpisodeHolder2(View view) {
      super(view);
   }
}
