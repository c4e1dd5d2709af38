package app.grid;

import com.ib.player.xc.model.MovieModel;

// Interface for movie actions used by grid adapters.
public interface MovieActionListener {
    /**
     * SeriesMovieTouchListener calls onMovieSelected on ACTION_UP of a movie card.
     */
    void onMovieSelected(MovieModel movie);
    void onMovieLongPress(MovieModel movie, int action);
    void onMovieAction(MovieModel movie, int action);
}
