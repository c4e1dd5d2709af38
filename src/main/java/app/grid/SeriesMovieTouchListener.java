/*
 * Gives press feedback on series and movie cards and reports a completed tap to the adapter's
 * host. Mode 0 treats the card as a series and calls onSeriesSelected; any other mode treats it as
 * a movie and calls onMovieSelected. Each mode casts the adapter to MediaAdapter and casts the
 * holder and the model to its own types, so the listener must be built with matching objects.
 */
package app.grid;

import android.view.MotionEvent;
import android.view.View;

import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.RealmModel;

import app.list.RealmAdapter;
import app.list2.MediaAdapter;
import androidx.recyclerview.widget.RecyclerView;

// Local touch listener for series and movie grids.
public final class SeriesMovieTouchListener implements View.OnTouchListener {

    // 0 = series card touch/selection, 1 = movie card touch/selection
    public  final int mode;
    public final RealmAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Cast to SeriesModel or MovieModel according to mode.
     */
    public final RealmModel model;

    // Shared by series and movie cards; the position is not used.
    public SeriesMovieTouchListener(RealmAdapter adapter, RecyclerView.ViewHolder holder, RealmModel model, int position,int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                MediaAdapter adapter = (MediaAdapter) this.adapter;
                SeriesViewHolder holder = (SeriesViewHolder) this.holder;
                SeriesModel series = (SeriesModel) this.model;

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    holder.iconView.setVisibility(View.GONE);
                }
                // Returning true on ACTION_DOWN keeps the card receiving the gesture so that
                // ACTION_UP can arrive; cancel and move events return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    return true;
                }
                // Release hides the press icon and then reports the series; the host must
                // implement SeriesActionListener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.iconView.setVisibility(View.GONE);
                    ((SeriesActionListener) adapter.host).onSeriesSelected(series);
                }
                return false;
            }
            default: {
                MediaAdapter adapter = (MediaAdapter) this.adapter;
                MovieViewHolder holder = (MovieViewHolder) this.holder;
                MovieModel movie = (MovieModel) this.model;

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    holder.iconView.setVisibility(View.GONE);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    return true;
                }

                // Works as in the series case, but the host must implement MovieActionListener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.iconView.setVisibility(View.GONE);
                    ((MovieActionListener) adapter.host).onMovieSelected(movie);
                }

                return false;
            }
        }
    }
}
