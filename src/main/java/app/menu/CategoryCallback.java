/*
 * Retrofit callback that drives the category step of loading, chosen by mode: 1 fetches live
 * categories, 2 movie categories, any other value but 0 series categories, and mode 0 only ends
 * loading. Each reply puts three fixed entries (recent or resume, all, favorites) at the head of
 * the list, saves it through the activity's preferences and starts the next step. The chain
 * therefore runs live, movies, series, then loadLiveStreams. Failures retry the same step through
 * the activity's shared retryCount and then skip ahead, and each step checks the activity's
 * destroyed flag before calling it.
 */
package app.menu;

import com.ib.player.parent.parentmodel.CategoryModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryCallback implements Callback {
    /**
     * Chooses the branch taken in both callbacks, and so which load method is retried or called
     * next.
     */
    public final int mode;
    /**
     * Activity whose retryCount, labels, preferences and load methods each branch reads or calls;
     * this class keeps no state of its own beyond the mode.
     */
    public final ContentActivity presenter;

    public CategoryCallback(ContentActivity presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.mode) {
            case 0:
                ContentActivity presenter = this.presenter;
                if (!presenter.destroyed) {
                    // A failure in mode 0 ends loading with false, the same as a mode 0 reply
                    // does.
                    presenter.finishLoading(false);
                    return;
                }
                return;
            case 1:
                ContentActivity presenter1 = this.presenter;
                // Retry twice, then go on with the next step
                if (!presenter1.destroyed) {
                    // retryCount is shared by every step and reset to 0 on each success, so a step
                    // gets at most three attempts. At a count of 2 the chain moves on, and nothing
                    // is saved for the failed step.
                    // Moving on resets the count, so the next step gets its own three attempts.
                    int i = presenter1.retryCount;
                    if (i < 2) {
                        presenter1.retryCount = i + 1;
                        ContentActivity.loadLiveCategories(presenter1);
                        return;
                    } else {
                        presenter1.retryCount = 0;
                        presenter1.loadVodCategories();
                        return;
                    }
                } else {
                    return;
                }
            // Same retry rule as mode 1: a failed movie category fetch is retried twice, and the
            // third failure skips to series categories.
            case 2:
                ContentActivity presenter2 = this.presenter;
                if (!presenter2.destroyed) {
                    int i2 = presenter2.retryCount;
                    if (i2 < 2) {
                        presenter2.retryCount = i2 + 1;
                        presenter2.loadVodCategories();
                        return;
                    } else {
                        presenter2.retryCount = 0;
                        presenter2.loadSeriesCategories();
                        return;
                    }
                } else {
                    return;
                }
            // Series categories fail the same way; after the third attempt the chain goes on to
            // loadLiveStreams with no series list saved.
            default:
                ContentActivity presenter3 = this.presenter;
                if (!presenter3.destroyed) {
                    int i3 = presenter3.retryCount;
                    if (i3 < 2) {
                        presenter3.retryCount = i3 + 1;
                        presenter3.loadSeriesCategories();
                        return;
                    } else {
                        presenter3.retryCount = 0;
                        presenter3.loadLiveStreams();
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                // In mode 0 only a null body reaches finishLoading(false); a non-null body raises
                // ClassCastException.
                if (response.body() != null) {
                    throw new ClassCastException();
                }
                ContentActivity presenter = this.presenter;
                if (!presenter.destroyed) {
                    presenter.finishLoading(false);
                    return;
                }
                return;
            case 1:
                ContentActivity presenter1 = this.presenter;
                // Any reply, even one with a null body, counts as success and clears the shared
                // count before the next step starts.
                presenter1.retryCount = 0;
                List categoriesList = (List) response.body();
                // A null body becomes an empty list, so the saved list then holds only the three
                // fixed entries.
                if (categoriesList == null) {
                    categoriesList = new ArrayList();
                }
                // Inserting at 0, 1 and 2 shifts the server's categories down: five returned
                // categories become a list of eight, with the server's first one at index 3. The
                // list is the reply body itself, so it is changed in place.
                categoriesList.add(0, new CategoryModel("resume_id", presenter1.labels.getRecently_viewed()));
                categoriesList.add(1, new CategoryModel("all_id", presenter1.labels.getAll()));
                categoriesList.add(2, new CategoryModel("fav_id", presenter1.labels.getFavorite()));
                // Collect the ids of adult categories
                Iterator it = categoriesList.iterator();
                while (it.hasNext()) {
                    CategoryModel categoryModel = (CategoryModel) it.next();
                    String name = categoryModel.getName().toLowerCase();
                    // Names are lowercased before the substring tests, so Adult or XXX match as
                    // well; the three fixed entries are tested too, by their label text.
                    if (name.contains("adult") || name.contains("xxx") || name.contains("porn")) {
                        // Live category ids go to cachedRows on CategoryFilters; movie ids go to
                        // cachedSections in the next branch.
                        CategoryFilters.cachedRows.add(categoryModel.getId());
                    }
                }
                presenter1.preferences.saveLiveCategories(categoriesList);
                ContentActivity activity = this.presenter;
                if (!activity.destroyed) {
                    activity.loadVodCategories();
                    return;
                }
                return;
            case 2:
                ContentActivity presenter2 = this.presenter;
                presenter2.retryCount = 0;
                List categories = (List) response.body();
                if (categories == null) {
                    categories = new ArrayList();
                }
                categories.add(0, new CategoryModel("resume_id", presenter2.labels.getResume_to_watch()));
                categories.add(1, new CategoryModel("all_id", presenter2.labels.getAll()));
                categories.add(2, new CategoryModel("fav_id", presenter2.labels.getFavorite()));
                // Unlike the live branch, the list is saved before the keyword scan, so the scan
                // only fills cachedSections and has no effect on what is saved.
                presenter2.preferences.saveVodCategories(categories);
                Iterator it2 = categories.iterator();
                while (it2.hasNext()) {
                    CategoryModel categoryModel2 = (CategoryModel) it2.next();
                    String name2 = categoryModel2.getName().toLowerCase();
                    if (name2.contains("adult") || name2.contains("xxx") || name2.contains("porn")) {
                        CategoryFilters.cachedSections.add(categoryModel2.getId());
                    }
                }
                ContentActivity activity2 = this.presenter;
                if (!activity2.destroyed) {
                    activity2.loadSeriesCategories();
                    return;
                }
                return;
            default:
                ContentActivity presenter3 = this.presenter;
                presenter3.retryCount = 0;
                List categories2 = (List) response.body();
                if (categories2 == null) {
                    categories2 = new ArrayList();
                }
                // Series use the recently viewed label at index 0, as live does, while movies use
                // the resume-to-watch label; no keyword scan runs for series.
                categories2.add(0, new CategoryModel("resume_id", presenter3.labels.getRecently_viewed()));
                categories2.add(1, new CategoryModel("all_id", presenter3.labels.getAll()));
                categories2.add(2, new CategoryModel("fav_id", presenter3.labels.getFavorite()));
                presenter3.preferences.saveSeriesCategories(categories2);
                ContentActivity activity3 = this.presenter;
                if (!activity3.destroyed) {
                    // The last category step hands control to the live stream load.
                    activity3.loadLiveStreams();
                    return;
                }
                return;
        }
    }
}
