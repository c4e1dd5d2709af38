/*
 * Routes one item-selection callback to two screens, chosen by kind. For kind 0 the host is the
 * live screen and the data a category: the screen switches to that category directly or, when it
 * is locked, opens a PIN dialog that receives the target index. For any other kind the host is a
 * catch-up list holder and the data a programme, which starts the catch-up player when it has an
 * archive. Both branches cast host and data without checks, so the kind given to the constructor
 * must match the objects supplied.
 */
package app.xc.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.category.TaggedWrapper;
import app.catchup.CatchUpAdapterHolder;
import app.listener.CategoryListener;
import app.menu.CategoryFilters;
import app.player.internal.GenericTaskHolder;
import app.ui.PinDialog;
import app.view.ViewInflater;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCCatchUpPlayerActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.model.CatchUpEpg;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

/**
 * Item click callbacks: kind 0 selects a category in XCMobileLiveActivity,
 * any other kind opens a catch-up programme.
 */
public final class CategoryClickListener implements CategoryListener {

    public final int kind;
    public final Object host;

    public CategoryClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onItemSelected(Object data, Integer index, Boolean hasFocus) {
        switch (kind) {
            case 0: {
                XCMobileLiveActivity live = (XCMobileLiveActivity) host;
                CategoryModel selected = (CategoryModel) data;
                int epgPageSize = XCMobileLiveActivity.defaultValue;

                // Find actual index of selected category in the full list
                String selectedName = selected.getName();
                // The adapter index is only a fallback, because the list on screen may be the
                // filtered copy built by the category search. The position is re-derived by a
                // case-insensitive name match against the full list, and the first match wins. For
                // example, if the filter shows only Sports at index 0 and Sports sits at index 4
                // of the full list, actualIndex becomes 4. Unboxing index and hasFocus means
                // neither may be null.
                int actualIndex = index;
                for (int k = 0; k < live.categories.size(); k++) {
                    if (selectedName.equalsIgnoreCase(live.categories.get(k).getName())) {
                        actualIndex = k;
                        break;
                    }
                }

                // Losing focus or reselecting the current category does nothing, so the search box
                // is left untouched in those cases.
                if (!hasFocus || live.selectedCategory == actualIndex) return;
                live.channelSearch.setText("");

                // Locked categories ask for the PIN before switching
                boolean isCatLocked = CategoryFilters.cachedRows.contains(selected.getId())
                        && live.config.requiresPin();

                // The lock path does not change selectedCategory; the PIN dialog's listener is
                // handed actualIndex so the switch can happen after the PIN step. If a fragment
                // tagged fragment_lock is already attached it is removed instead, so a second
                // selection while the dialog is up closes it rather than stacking another.
                if (isCatLocked) {
                    FragmentManager fm = live.getSupportFragmentManager();
                    FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                    Fragment lockFragment = fm.findFragmentByTag("fragment_lock");
                    if (lockFragment != null) {
                        ViewInflater.removeFragment(ft, lockFragment, false);
                    } else {
                        var lockDialog = PinDialog.newInstance(live.config.getPin());
                        lockDialog.listener = new GenericTaskHolder(actualIndex, 10, live);
                        lockDialog.show(fm, "fragment_lock");
                    }
                } else {
                    live.selectedCategory = actualIndex;
                    // Header numbering is one-based: actualIndex 2 for a category named Movies
                    // gives "3 • Group : Movies".
                    live.headerText = (live.selectedCategory + 1) + " \u2022 Group : " + selected.getName();
                    // Channels are reloaded for the new category with an empty search term,
                    // matching the search box cleared above, and the grid selection returns to the
                    // first row.
                    live.channels = TaggedWrapper.getRealmInstance()
                            .queryChannelsByCategoryFilter(selected, "", live.isNonXcSource);
                    live.channelAdapter.updateChannels(-1, live.channels);
                    live.channelGrid.setSelectedPosition(0);
                }
                break;
            }
            default: {
                var holder = (CatchUpAdapterHolder) host;
                var model = (CatchUpEpg) data;
                // Selection with focus is enough to act, so moving focus onto a programme launches
                // the player or shows the toast without a separate click.
                if (hasFocus) {
                    if (model.getHas_archive() == 1) {
                        Intent intent = new Intent(holder.host, XCCatchUpPlayerActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("stream_id", String.valueOf(holder.streamId));
                        // The whole programme list is serialized with Gson and passed with the
                        // selected position, so the player receives the list and an index rather
                        // than a single programme; the stream id is sent as a string.
                        final String json = new Gson().toJson(holder.programs);
                        intent.putExtra("epg_model", json);
                        holder.launchIntent(intent);
                    } else {
                        // A programme whose has_archive flag is anything but 1 only shows the
                        // holder's localized no-EPG message.
                        Toast.makeText(holder.host, "" + holder.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }
}
