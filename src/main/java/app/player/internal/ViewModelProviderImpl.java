package app.player.internal;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCMovieInfoActivity;
import com.ib.player.xc.model.MovieModel;

import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.ui.PinListener;
import runtime.ClassRef;

/**
 * Stands in for lifecycle's internal ViewModelProviderImpl (lifecycle 2.8; this build has 2.6.2),
 * backed by the public ViewModelProvider.
 * <p>
 * The project's PIN answer for a locked movie found on the search screen shares this class
 * (kind 9): the right PIN opens the movie's info screen, as an unlocked result does.
 */
public final class ViewModelProviderImpl implements PinListener {
    public final ViewModelProvider provider;
    public final Activity activity;
    public final String name;
    public final String streamId;
    public final int kind;
    public final boolean flag;

    public ViewModelProviderImpl(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.provider = new ViewModelProvider(store, factory, extras);
        this.activity = null;
        this.name = null;
        this.streamId = null;
        this.kind = 0;
        this.flag = false;
    }

    public ViewModelProviderImpl(Activity activity, String name, String streamId, int kind, boolean flag) {
        this.provider = null;
        this.activity = activity;
        this.name = name;
        this.streamId = streamId;
        this.kind = kind;
        this.flag = flag;
    }

    public ViewModel getViewModel(ClassRef classRef, String key) {
        return provider.get(key, classRef.javaClass);
    }

    @Override
    public void onConfirmed() {
        Intent intent = new Intent(activity, XCMovieInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("stream_id", streamId);
        // The category name is looked up as for an unlocked search result.
        String categoryName = "UnNamed Category";
        MovieModel movie = TaggedWrapper.getRealmInstance().findMovieByName(name);
        if (movie != null) {
            for (CategoryModel category : PurpleApp.movieCategories) {
                if (category.getId().equalsIgnoreCase(movie.getCategory_id())) {
                    categoryName = category.getName();
                    break;
                }
            }
        }
        intent.putExtra("category_name", categoryName);
        activity.startActivity(intent);
    }

    @Override
    public void onEmptyInput() {
        Toast.makeText(activity, DateFormats.loadWords(activity).getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWrongInput() {
        Toast.makeText(activity, DateFormats.loadWords(activity).getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
