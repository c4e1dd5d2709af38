/*
 * Adapts a Realm collection through RealmAdapter into one of four kinds of media rows, chosen by
 * mode at construction. Mode 0 shows series poster cards, mode 1 movie cards, mode 2 series grid
 * items, and any other mode movie grid items. onCreateViewHolder and onBindViewHolder switch on
 * the same mode, so the holder type created always matches the cast made when binding. In modes 0
 * and 1 the row at selectedPosition is highlighted and its position is written into the activity
 * reached through host's target. In modes 2 and above selectedPosition is read only when creating
 * rows: a value of 3 picks one layout and any other value the other.
 */
package app.list2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCSeriesActivity;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import app.base.BaseActivity;
import app.grid.MovieViewHolder;
import app.grid.SeriesMovieTouchListener;
import app.grid.SeriesViewHolder;
import app.host.MultiTargetListener;
import app.image.ImageLoader;
import app.list.RealmAdapter;
import app.list.SeriesFocusListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.view.ViewInflater;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

public final class MediaAdapter extends RealmAdapter {
   /**
    * In modes 0 and 1 it must be a MultiTargetListener whose target is the matching activity when
    * the selected row is bound, or the casts throw ClassCastException.
    */
   public Object host;
   /**
    * Final, so one adapter always produces a single kind of row.
    */
   public final int mode;
   /**
    * In mode 0 it must be an XCSeriesActivity and in mode 1 an XCMovieActivity, because bind casts
    * it to that class.
    */
   public Context context;
   public int selectedPosition;

   public MediaAdapter(Context ctx, RealmResults data, int selected, int mode) {
      super(data);
      this.mode = mode;
      this.context = ctx;
      this.selectedPosition = selected;
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      switch(this.mode) {
      case 0: {
         PosterHolder vh = (PosterHolder)holder;
         BaseActivity host = (XCSeriesActivity)this.context;
         // getItem comes from RealmAdapter; with mode 0 the collection is expected to hold
         // SeriesModel objects.
         SeriesModel item = (SeriesModel)this.getItem(position);
         TextView title = vh.titleView;
         ImageView favoriteIcon = vh.favoriteIcon;
         View itemView = vh.itemView;
         title.setText(item.getName());
         // String.valueOf turns the rating into text before it reaches setText.
         vh.ratingView.setText(String.valueOf(item.getRating()));
         if(item.isIs_favorite()) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the favorite icon takes no space when
            // hidden.
            favoriteIcon.setVisibility(0);
         } else {
            favoriteIcon.setVisibility(8);
         }

         ImageLoader.load(host, vh.posterView, item.getStream_icon(), vh.backdropView);

         itemView.setOnClickListener(new ItemClickListener(this, position, item, 6));
         itemView.setOnFocusChangeListener(new SeriesFocusListener(this, vh, position, 2));
         // Each bind replaces the click, focus and long-click listeners so they carry this row's
         // position and item; the trailing numbers are passed through unchanged.
         itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item, position, 1));

         // The selected row gets the highlight background, full scale, selected title and selected
         // color; every other row is reset to the plain background and 0.95 scale, so recycled
         // holders never keep the highlight.
         if(this.selectedPosition == position) {
            itemView.setBackgroundResource(2131231087);
            title.setSelected(true);
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            title.setTextColor(host.getResources().getColor(2131100409));
            XCSeriesActivity act = (XCSeriesActivity)((MultiTargetListener)this.host).target;
            // Records the selected row's index in the series activity on each bind of that row.
            act.seriesPosition = position;
         } else {
            itemView.setBackgroundResource(2131231085);
            itemView.setScaleX(0.95F);
            itemView.setScaleY(0.95F);
            title.setSelected(false);
            title.setTextColor(host.getResources().getColor(2131100406));
         }

         return;
      }
      case 1: {
         MovieCardHolder vh = (MovieCardHolder)holder;
         BaseActivity host = (XCMovieActivity)this.context;
         MovieModel item = (MovieModel)this.getItem(position);
         TextView title = vh.title;
         ImageView favoriteIcon = vh.favoriteIcon;
         ProgressBar progressBar = vh.progressBar;
         View itemView = vh.itemView;
         title.setText(item.getName());
         vh.rating.setText(item.getRating());
         if(item.isIs_favorite()) {
            favoriteIcon.setVisibility(0);
         } else {
            favoriteIcon.setVisibility(8);
         }

         // A progress of 0 hides the bar entirely; any other value is shown on it.
         if(item.getPro() == 0) {
            progressBar.setVisibility(8);
         } else {
            progressBar.setProgress(item.getPro());
            progressBar.setVisibility(0);
         }

         ImageLoader.load(host, vh.poster, item.getStream_icon(), vh.thumbnail);

         itemView.setOnClickListener(new ItemClickListener(this, position, item, 7));
         itemView.setOnFocusChangeListener(new SeriesFocusListener(this, vh, position, 3));
         itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item, position, 2));
         if(this.selectedPosition == position) {
            itemView.setBackgroundResource(2131231087);
            title.setTextColor(host.getResources().getColor(2131100409));
            title.setSelected(true);
            itemView.setScaleX(1.0F);
            itemView.setScaleY(1.0F);
            XCMovieActivity act = (XCMovieActivity)((MultiTargetListener)this.host).target;
            // Records the selected row's index in the movie activity, as mode 0 does for series.
            act.movieIndex = position;
         } else {
            itemView.setBackgroundResource(2131231085);
            title.setTextColor(host.getResources().getColor(2131100406));
            title.setSelected(false);
            itemView.setScaleX(0.95F);
            itemView.setScaleY(0.95F);
         }

         return;
      }
      case 2: {
         SeriesViewHolder vh = (SeriesViewHolder)holder;
         SeriesModel item = (SeriesModel)this.getItem(position);
         TextView title = vh.titleView;
         ImageButton favoriteBtn = vh.favoriteButton;
         title.setText(item.getName());
         // Grid rows mark every title as selected, not just the chosen row's.
         vh.titleView.setSelected(true);
         vh.ratingView.setText(String.valueOf(item.getRating()));
         if(item.isIs_favorite()) {
            // The favorite button is tinted "#FFE91E63" for favorites and white otherwise; both
            // branches set it so recycled rows do not keep a stale tint.
            favoriteBtn.setColorFilter(Color.parseColor("#FFE91E63"));
         } else {
            favoriteBtn.setColorFilter(Color.parseColor("#ffffff"));
         }

         ImageLoader.load(this.context, vh.coverImage, item.getStream_icon(), vh.backdropImage);

         // Grid rows use a touch listener instead of focus and click listeners, with 0 here and 1
         // for movies.
         vh.itemView.setOnTouchListener(new SeriesMovieTouchListener(this, vh, item, position, 0));
         favoriteBtn.setOnClickListener(new ItemClickListener(this, item, position, 17));
         return;
      }
      // Handles every mode other than 0, 1 and 2 as movie grid items.
      default: {
         MovieViewHolder vh = (MovieViewHolder)holder;
         MovieModel item = (MovieModel)this.getItem(position);
         TextView title = vh.titleView;
         ProgressBar progressBar = vh.progressBar;
         ImageButton favoriteBtn = vh.favoriteButton;
         title.setText(item.getName());
         vh.titleView.setSelected(true);
         vh.ratingView.setText(item.getRating());
         if(item.isIs_favorite()) {
            favoriteBtn.setColorFilter(Color.parseColor("#FFE91E63"));
         } else {
            favoriteBtn.setColorFilter(Color.parseColor("#ffffff"));
         }

         if(item.getPro() == 0) {
            progressBar.setVisibility(8);
         } else {
            progressBar.setProgress(item.getPro());
            progressBar.setVisibility(0);
         }

         ImageLoader.load(this.context, vh.coverImage, item.getStream_icon(), vh.backdropImage);

         vh.itemView.setOnTouchListener(new SeriesMovieTouchListener(this, vh, item, position, 1));
         favoriteBtn.setOnClickListener(new ItemClickListener(this, item, position, 19));
      }
      }
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      switch(this.mode) {
      case 0:
         // Modes 0 and 1 inflate the same layout and differ only in the holder that wraps it.
         view = ViewInflater.inflate(parent, 2131624107, parent, false);
         return new PosterHolder(view);
      case 1:
         view = ViewInflater.inflate(parent, 2131624107, parent, false);
         return new MovieCardHolder(view);
      case 2:
         // The layout is chosen when rows are created, so changing selectedPosition later does not
         // alter holders already made.
         view = this.selectedPosition == 3?ViewInflater.inflate(parent, 2131624111, parent, false):ViewInflater.inflate(parent, 2131624110, parent, false);
         return new SeriesViewHolder(view);
      default:
         view = this.selectedPosition == 3?ViewInflater.inflate(parent, 2131624111, parent, false):ViewInflater.inflate(parent, 2131624110, parent, false);
         return new MovieViewHolder(view);
      }
   }

   /**
    * Leaves context and host null and selectedPosition 0, so until they are assigned, grid modes
    * create the layout chosen for any value other than 3.
    */
   public MediaAdapter(OrderedRealmCollection data, int mode) {
      super(data);
      this.mode = mode;
   }

}
