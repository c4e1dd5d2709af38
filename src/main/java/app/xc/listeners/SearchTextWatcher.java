/*
 * Applies search text on the live screen after each edit. Kind 0 re-queries the current category's
 * channels with the text, and other kinds filter the category list shown by the category adapter.
 * Only afterTextChanged acts; the other two TextWatcher methods are empty.
 */
package app.xc.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.category.TaggedWrapper;
import app.list2.CategoryAdapter;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;

import java.util.ArrayList;

/**
 * Text watcher for XCMobileLiveActivity.
 * Kind 0 filters the channels of the current category, any other kind filters the categories.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final XCMobileLiveActivity activity;
    public final int kind;

    public SearchTextWatcher(XCMobileLiveActivity a, int k) { this.kind = k; this.activity = a; }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public final void afterTextChanged(Editable s) {
        XCMobileLiveActivity a = activity;
        switch (kind) {
            case 0: {
                // Channel search
                String text = s.toString();
                int epgPageSize = XCMobileLiveActivity.defaultValue;
                // The query runs against the database for the selected category on every edit, so
                // clearing the text restores the whole category. The grid returns to the top
                // because old positions no longer apply.
                a.channels = TaggedWrapper.getRealmInstance()
                        .queryChannelsByCategoryFilter(a.categories.get(a.selectedCategory), text, a.isNonXcSource);
                a.channelAdapter.updateChannels(-1, a.channels);
                a.channelGrid.setSelectedPosition(0);
                a.channelGrid.scrollToPosition(0);
                break;
            }
            default: {
                // Category search
                String query = s.toString();
                int epgPageSize = XCMobileLiveActivity.defaultValue;
                ArrayList<CategoryModel> filtered = new ArrayList<>();
                // Matching is a case-insensitive substring test on names, so an empty query keeps
                // every category, and spo keeps both Sports and eSports.
                for (CategoryModel cat : a.categories) {
                    if (cat.getName().toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(cat);
                    }
                }
                CategoryAdapter categoryAdapter = a.categoryAdapter;
                // Only the adapter's items are replaced and a.categories stays complete, which is
                // why category clicks map positions back by name.
                categoryAdapter.items = filtered;
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
