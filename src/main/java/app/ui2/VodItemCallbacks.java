/*
 * Handles the item side of the VOD grid for a VodFragment and doubles as the exit confirmation
 * callback. Taps and long presses send a stream request for the movie's name, with an
 * ActionCallback that later refreshes that row and the saved favourites. Selecting a movie opens
 * its info activity. If the current category's id is in CategoryFilters.cachedSections and the
 * session requires a PIN, a PIN dialog handled by SearchHost comes first.
 */
package app.ui2;

import app.category.TaggedWrapper;

import app.grid.MovieActionListener;

import app.view.ViewInflater;

import app.menu.CategoryFilters;

import app.player.handlers.SearchHost;

import app.ui.ConfirmCallback;
import app.ui.PinDialog;

import com.ib.player.xc.mobile.activities.MobileVodInfoActivity;
import com.ib.player.xc.model.MovieModel;

import androidx.fragment.app.Fragment;

import android.content.Intent;

// ITEM SIDE
public final class VodItemCallbacks implements MovieActionListener, ConfirmCallback {
    public final VodFragment fragment;

    public VodItemCallbacks(VodFragment owner) {
        fragment = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Ends every activity in this task and then stops the process with status 0.
        fragment.getActivity().finishAffinity();
        System.exit(0);
    }

    @Override
    public void onMovieAction(MovieModel movie, int position) {
        // Taps in categories whose id is in cachedSections send no request; long presses below
        // always do.
        if (!CategoryFilters.cachedSections.contains(
                fragment.categories.get(fragment.selectedCategory).getId())) {
            TaggedWrapper.getRealmInstance().requestVodStreams(
                    movie.getName(),
                    true,
                    new ActionCallback(this, position, 1)
            );
        }
    }

    @Override
    public void onMovieLongPress(MovieModel movie, int position) {
        TaggedWrapper.getRealmInstance().requestVodStreams(
                movie.getName(),
                false,
                new ActionCallback(this, position, 0)
        );
    }

    @Override
    public void onMovieSelected(MovieModel movie) {
        if (CategoryFilters.cachedSections.contains(fragment.categories.get(fragment.selectedCategory).getId()) && fragment.session.requiresPin()) {
            String name = movie.getName();
            var m = fragment.getParentFragmentManager();
            var t = ViewInflater.beginTransaction(m, m);
            Fragment p = m.findFragmentByTag("fragment_pin");
            // An attached PIN dialog is removed on a repeated select instead of stacking another.
            if (p != null) {
                ViewInflater.removeFragment(t, p, false);
                return;
            }
            PinDialog pinDialog = PinDialog.newInstance(fragment.session.getPin());
            // SearchHost receives the dialog's result along with the fragment, mode 6 and the
            // movie name.
            pinDialog.listener = new SearchHost(fragment, 6, name);
            pinDialog.show(m, "fragment_pin");
            return;
        }
        Intent openVOD = new Intent(fragment.getContext(), MobileVodInfoActivity.class);
        // The info screen receives the movie and category names as the extras name and
        // category_name.
        openVOD.putExtra(
                "name",
                movie.getName()
        );
        openVOD.putExtra(
                "category_name",
                fragment.categories.get(fragment.selectedCategory).getName()
        );
        fragment.startActivity(openVOD);
    }
}
