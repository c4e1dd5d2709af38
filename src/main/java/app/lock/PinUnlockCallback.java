package app.lock;

import android.content.Intent;
import android.widget.Toast;

import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.model.MovieModel;

import app.ui.PinListener;

/**
 * The PIN answer for a restricted movie on the TV movie screen: the right PIN opens the movie's
 * info screen, as a click on an unrestricted movie does.
 */
public final class PinUnlockCallback implements PinListener {
    public final XCMovieActivity activity;
    public final MovieModel movie;

    public PinUnlockCallback(XCMovieActivity activity, int position, MovieModel movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onConfirmed() {
        Intent intent = new Intent(activity, XCMovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", activity.isM3u ? movie.getCategory_name() : XCMovieActivity.getCategoryName(movie.getCategory_id()));
        activity.startActivity(intent);
    }

    @Override
    public void onEmptyInput() {
        Toast.makeText(activity, activity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWrongInput() {
        Toast.makeText(activity, activity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
