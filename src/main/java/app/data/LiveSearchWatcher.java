/*
 * Filters the live activity's lists as the user types, acting only in afterTextChanged. Mode 0
 * narrows the category adapter to categories whose name contains the text. Any other mode
 * re-queries the channels of the current category with the text as a filter and moves the grid
 * back to the top.
 */
package app.data;

import android.text.Editable;
import android.text.TextWatcher;

import app.category.TaggedWrapper;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCLiveActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class LiveSearchWatcher implements TextWatcher {
    public final int mode;
    public final XCLiveActivity activity;

    public LiveSearchWatcher(XCLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int a, int b, int c) {
        int i = this.mode;
    }

    private final void onTextEditDone(int a, int b, int c, CharSequence charSequence) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int a, int b, int c) {
        int i = this.mode;
    }

    private final void onTextEditChanged(int a, int b, int c, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                XCLiveActivity a = activity;
                String query = editable.toString();
                CategoryModel model;
                ArrayList<CategoryModel> items = new ArrayList<>();
                ArrayList<CategoryModel> list = a.categories;

                // Case-insensitive search, matches go to a new list
                Iterator<CategoryModel> i = list.iterator();
                while (i.hasNext()) {
                    model = i.next();
                    // An empty query is contained in every name, so clearing the box shows all
                    // categories again; the activity's categories list itself is left unchanged.
                    if (model.getName().toLowerCase().contains(query.toLowerCase())) {
                        items.add(model);
                    }
                }

                a.categoryAdapter.items = items;
                a.categoryAdapter.notifyDataSetChanged();
                break;

            default:
                XCLiveActivity b = activity;

                // The result replaces channels, so later index lookups in the activity work on the
                // filtered list until the text is cleared.
                b.channels = TaggedWrapper.getRealmInstance()
                        .queryChannelsByCategoryFilter(b.categories.get(b.categoryIndex),
                                editable.toString(), b.m3uMode);

                // -1 is passed as the selected index, then the grid is put at position 0.
                b.channelAdapter.updateChannels(-1, b.channels);
                b.channelGrid.setSelectedPosition(0);
                b.channelGrid.scrollToPosition(0);
        }

    }

    private final void onTextEditEnd(int a, int b, int c, CharSequence charSequence) {
    }

    private final void onTextEditStart(int a, int b, int c, CharSequence charSequence) {
    }
}
