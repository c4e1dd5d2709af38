package app.grid;

import com.ib.player.xc.model.SeriesModel;

// Interface for series actions used by grid adapters.
public interface SeriesActionListener {
    /**
     * SeriesMovieTouchListener calls this on ACTION_UP of a series card.
     */
    void onSeriesSelected(SeriesModel series);
    void onSeriesOptionSelected(SeriesModel series, int position);
    void onSeriesAction(SeriesModel series, int action);
}
