/*
 * Holds the views of a movie card row: two rounded images, title, rating, favorite icon and a
 * progress bar.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MovieCardHolder extends ViewHolder {
   public final RoundedImageView poster;
   public final RoundedImageView thumbnail;
   public final TextView title;
   public final TextView rating;
   public final ImageView favoriteIcon;
   public final ProgressBar progressBar;

   /**
    * Looks each view up once by id here, so the final fields are ready as soon as the holder
    * exists and binding does no searches.
    */
   public MovieCardHolder(View view) {
      super(view);

      this.poster = (RoundedImageView)view.findViewById(2131427879);
      this.thumbnail = (RoundedImageView)view.findViewById(2131427851);
      this.title = (TextView)view.findViewById(2131428450);
      this.rating = (TextView)view.findViewById(2131428462);
      this.favoriteIcon = (ImageView)view.findViewById(2131427834);
      this.progressBar = (ProgressBar)view.findViewById(2131428233);
   }
}
