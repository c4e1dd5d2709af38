/*
 * Routes actions from a SeriesFragment's grid and its exit dialog. Selecting a series opens the
 * info screen with the series name and the fragment's current category name. The option and action
 * callbacks request the series' streams by name. Confirming exit ends the app.
 */
package app.ui2;

import app.category.TaggedWrapper;

import android.content.Intent;

import app.grid.SeriesActionListener;

import app.ui.ConfirmCallback;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;
import com.ib.player.xc.model.SeriesModel;

public final class SeriesListener implements SeriesActionListener, ConfirmCallback {
    public final SeriesFragment fragment;

    public SeriesListener(SeriesFragment parent) {
        fragment = parent;
    }

    @Override
    public void onSeriesSelected(SeriesModel series) {
        Intent intent = new Intent(fragment.getContext(), MobileSeriesInfoActivity.class);
        intent.putExtra("name", series.getName());
        intent.putExtra("category_name",
                ((CategoryModel) fragment.categories.get(fragment.selectedCategoryIndex)).getName());
        fragment.startActivity(intent);
    }

    @Override
    public void onSeriesOptionSelected(SeriesModel series, int index) {
        // The option path passes false and a RefreshCallback tagged 1, the action path passes true
        // and tag 0; both carry the item's index.
        TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), false,
                new RefreshCallback(this, index, 1));
    }

    @Override
    public void onSeriesAction(SeriesModel series, int index) {
        TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), true,
                new RefreshCallback(this, index, 0));
    }

    @Override
    public void onConfirm() {
        fragment.getActivity().finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {

    }
}
