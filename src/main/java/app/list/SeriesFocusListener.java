/*
 * Restyles focused rows for several list adapters and, depending on the mode, reports the
 * selection or records the focused position in the hosting activity. The mode set at construction
 * picks a branch that casts owner and holder to the types it expects. Mode 1 and the default
 * branch hand the whole job to ListAdapter methods. No model is stored, so mode 0 reads the model
 * from the adapter's items list by position.
 */
package app.list;

import app.data.SelectionCallback;

import app.list2.CategoryViewHolder;
import app.list2.MediaAdapter;
import app.list2.MovieCardHolder;
import app.list2.PosterHolder;
import app.list2.SeriesTextHolder;

import app.list.MultiTypeAdapter;

import app.menu.HomeMenu;

import app.host.MultiTargetListener;
import app.listener.CategoryListener;
import app.ui.list.ListAdapter;

import com.ib.player.R;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCSeriesActivity;

import android.view.View;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    /**
     * Position captured at bind time; mode 0 uses it to index ba.items, and modes 2 and 3 store it
     * in the target activity.
     */
    public final int position;
   public final int mode;

    public SeriesFocusListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode=mode;
        this.owner=owner;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {

            case 0: {
                MultiTypeAdapter ba = (MultiTypeAdapter) owner;

                IconViewHolder holder1 = (IconViewHolder) holder;

                View v1 = holder1.itemView;

                if (hasFocus) {

                    // The model is fetched from ba.items at the stored position, so items must be
                    // a List of HomeMenu, and a position past its end throws
                    // IndexOutOfBoundsException.
                    v1.setBackgroundResource(R.drawable.shape_button_round_selected);
                    ((CategoryListener) ba.listener).onItemSelected((HomeMenu) ((List) ba.items).get(position),position,false);

                } else {

                    v1.setBackgroundResource(R.drawable.shape_button_transparent_round_selected);

                }

                break;
            }

            case 1: {
                ListAdapter ba = (ListAdapter) owner;
                SeriesTextHolder holder1 = (SeriesTextHolder) holder;
                ba.updateCatchupFocus(holder1, position, hasFocus);
                break;
            }

            case 2: {
                MediaAdapter ba = (MediaAdapter) owner;

                PosterHolder holder1 = (PosterHolder) holder;
                View v1 = holder1.itemView;


                // The adapter context must be an XCSeriesActivity and is used only for colours,
                // while the position is written to the host's target activity, which must also be
                // an XCSeriesActivity.
                XCSeriesActivity a = (XCSeriesActivity) ba.context;
                if (hasFocus) {
                    holder1.titleView.setTextColor(a.getResources().getColor(R.color.white));
               v1.setBackgroundResource(R.drawable.img_view_focus_border);
                    holder1.titleView.setSelected(true);
                    // Focused posters show at full size with a focus border, and unfocused ones
                    // shrink to 95 percent with the plain border.
                    v1.setScaleX(1.0f);
                    v1.setScaleY(1.0f);
                    a = (XCSeriesActivity) ((MultiTargetListener) ba.host).target;
                    a.seriesPosition = position;
                } else {

                    holder1.titleView.setTextColor(a.getResources().getColor(R.color.white));

                    v1.setBackgroundResource(R.drawable.image_view_border);
                    v1.setScaleX(0.95f);
                    v1.setScaleY(0.95f);
                    holder1.titleView.setSelected(false);

                }

                break;
            }

            case 3: {
                MediaAdapter ba = (MediaAdapter) owner;
                MovieCardHolder vh = (MovieCardHolder) holder;
                View v1 = vh.itemView;

                XCMovieActivity a = (XCMovieActivity) ba.context;


                if (hasFocus) {

                    vh.title.setSelected(true);
                    v1.setBackgroundResource(R.drawable.img_view_focus_border);
                    vh.title.setTextColor(a.getResources().getColor(R.color.white));
                    v1.setScaleX(1.0f);
                    v1.setScaleY(1.0f);
                    // On focus this mode records the movie index on the host's target activity and
                    // calls no selection listener.
                    a = (XCMovieActivity) ((MultiTargetListener) ba.host).target;
                    a.movieIndex = position;

                } else {


                    v1.setBackgroundResource(R.drawable.image_view_border);
                    vh.title.setTextColor(a.getResources().getColor(R.color.white));
                    v1.setScaleX(0.95f);
                    v1.setScaleY(0.95f);
                    vh.title.setSelected(false);


                }
                break;
            }
            // Any mode other than 0 to 3 is a season row, handled entirely by
            // ListAdapter.updateSeasonFocus.
            default: {
                ListAdapter ba = (ListAdapter) owner;
                CategoryViewHolder holder1 = (CategoryViewHolder) holder;
                ba.updateSeasonFocus(holder1, position, hasFocus);
                break;
            }
        }
    }
}
