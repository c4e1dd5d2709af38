/*
 * Each case casts the stored activity to its screen type and the selected object to that list's
 * model, then acts only on a confirm or also on plain focus. The live, movie and catch-up cases
 * turn the clicked row into an index in the activity's categories by case-insensitive name. On
 * confirm they reload the matching content from the Realm store and reset the grid to its first
 * item. Live and movie categories listed in CategoryFilters first go through a PIN dialog. Every
 * dialog opened here uses one pattern: if a fragment with its tag is already attached, it is
 * passed to ViewInflater.removeFragment and no new dialog opens on that call; otherwise a new
 * dialog is shown under that tag.
 */
package app.data;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCCatchUpCategoryActivity;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.XCSeriesActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;
import com.ib.player.xc.activities.XCSettingActivity;
import com.ib.player.xc.model.EpisodeModel;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.action.BoundAction;
import app.category.TaggedWrapper;
import app.view.ViewInflater;
import app.host.MultiTargetListener;
import app.list.MultiTypeAdapter;
import app.list.SelectionDialog;
import app.list2.MediaAdapter;
import app.listener.CategoryListener;
import app.menu.CategoryFilters;
import app.menu.HomeMenu;
import app.player.internal.CategoryDefaults;
import app.player.internal.GenericTaskHolder;
import app.ui.LanguagePickerDialog;
import app.ui.ListPickerDialog;
import app.ui.ParentControlDialog;
import app.ui.PinDialog;
import app.ui.RateAppFragment;
import app.ui.SubtitleSettingsFragment;
import app.common.DateFormats;

// Handles list selections; kind picks the activity this callback belongs to.
public final class SelectionCallback implements CategoryListener {
    public final int kind;
    public final AppCompatActivity activity;

    public SelectionCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Object o, Integer integer, Boolean aBoolean) {
        // arrow receives the settings action number mapped from the menu title. fixedRow becomes
        // the update dialog's canRate flag.
        int arrow;
        boolean fixedRow;

        switch (kind) {
            case 0: {
                XCCatchUpCategoryActivity a = (XCCatchUpCategoryActivity) activity;

                CategoryModel categoryModel = (CategoryModel) o;

                int defaultIndex = XCCatchUpCategoryActivity.DEFAULT_INDEX;
                int previousCategoryRow = integer;
                // The raw row is stored before the confirm check, so focus moves also update it.
                a.rowSelectedFormCategory = previousCategoryRow;
                if (aBoolean) {
                    String name = categoryModel.getName();
                    // The clicked row is replaced by the index of the first category whose name
                    // matches case-insensitively, and kept if none matches. For example, clicking
                    // row 2 of a filtered list showing 'Sports', when 'sports' is at index 5 of
                    // categories, gives 5.
                    for (int k = 0; k < a.categories.size(); k++) {
                        if (name.equalsIgnoreCase(a.categories.get(k).getName())) {
                            previousCategoryRow = k;
                            break;
                        }
                    }
                    int chosenRow = previousCategoryRow;
                    a.posSelected = chosenRow;
                    // Confirming a category puts the screen into search mode. The search text is
                    // cleared, the title shows the category, and the list is switched to
                    // searchAdapter. That adapter is filled with the category's channels queried
                    // with an empty filter string, and focus is placed on row 0.
                    a.isSearch = true;
                    a.searchEdit.setText("");
                    a.title.setText(categoryModel.getName());
                    RealmResults newChannels = TaggedWrapper.getRealmInstance().queryChannelsByCategory(categoryModel, "");
                    a.searchAdapter.updateChannels(-1, newChannels);
                    a.categoryList.setAdapter(a.searchAdapter);
                    a.categoryList.setSelectedPosition(0);
                }
                return;
            }
            case 1: {
                XCChangePlaylistActivity a = (XCChangePlaylistActivity) activity;

                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) o;

                int defaultIndex = XCChangePlaylistActivity.DEFAULT_SELECTION;
                if (aBoolean) {
                    // A second confirm on the same row while hasSelection is set opens the home
                    // screen and closes this one instead of loading the playlist again.
                    if (a.hasSelection && a.selectedIndex == integer) {
                        a.startActivity(new Intent(a, XCHomeActivity.class));
                        a.finish();
                        return;
                    }
                    // Any other confirm clears hasSelection, records the row in selectedIndex and
                    // shows the loading view before starting the load. A URL containing
                    // 'username', or one that DateFormats.isXtreamUrl accepts, is stored as type
                    // xc and opened through the xc login. Any other URL is stored as m3u and
                    // loaded as a playlist.
                    a.hasSelection = false;
                    a.selectedIndex = integer;
                    a.loadingView.setVisibility(View.VISIBLE);
                    if (urlModel.getUrl().contains("username")) {
                        a.playlistPrefs.setPlaylistType("xc");
                        a.openXcLogin(urlModel.getUrl(), a.words);
                    } else if (DateFormats.isXtreamUrl(urlModel.getUrl())) {
                        a.playlistPrefs.setPlaylistType("xc");
                        a.openXcLogin(urlModel.getUrl(), a.words);
                    } else {
                        a.playlistPrefs.setPlaylistType("m3u");
                        a.loadM3uPlaylist(urlModel.getUrl(), a.words);
                    }
                } else {
                    // Focus without confirm only records pendingIndex and starts nothing.
                    a.pendingIndex = integer;
                }
                return;
            }
            case 2: {
                XCLiveActivity a = (XCLiveActivity) activity;

                CategoryModel categoryModel = (CategoryModel) o;

                int defaultIndex = XCLiveActivity.DEFAULT_INDEX;
                int previousCategoryIndex = integer;
                // categoryScroll keeps the raw clicked row. previousCategoryIndex becomes the
                // name-matched index into categories, and that index is what gets compared and
                // applied below.
                a.categoryScroll = previousCategoryIndex;
                String name = categoryModel.getName();
                for (int i = 0; i < a.categories.size(); i++) {
                    if (name.equalsIgnoreCase(a.categories.get(i).getName())) {
                        previousCategoryIndex = i;
                        break;
                    }
                }
                // Nothing happens when the confirmed category is already the open one, or when the
                // row was only focused.
                if (aBoolean && a.categoryIndex != previousCategoryIndex) {
                    // The channel search box is cleared on every category change, including one
                    // that then stops at the PIN dialog.
                    a.channelSearch.setText("");
                    // A category whose id is in CategoryFilters.cachedRows needs the PIN whenever
                    // the session requires one. In that case categoryIndex is not changed here.
                    // The resolved index goes, with the activity, into the GenericTaskHolder that
                    // becomes the dialog's listener.
                    if (CategoryFilters.cachedRows.contains(categoryModel.getId()) && a.session.requiresPin()) {
                        FragmentManager fm = a.getSupportFragmentManager();
                        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                        Fragment existing = fm.findFragmentByTag("fragment_lock");
                        if (existing != null) {
                            ViewInflater.removeFragment(ft, existing, false);
                        } else {
                            PinDialog dialog = PinDialog.newInstance(a.session.getPin());
                            dialog.listener = new GenericTaskHolder(previousCategoryIndex, 8, a);
                            dialog.show(fm, "fragment_lock");
                        }
                    } else {
                        a.categoryIndex = previousCategoryIndex;
                        // The header is a 1-based position plus the group name. For example, index
                        // 4 with 'News' gives '5 • Group : News'.
                        a.currentDate = (a.categoryIndex + 1) + " \u2022 Group : " + categoryModel.getName();
                        // Channels are queried with an empty search string and the m3u flag. The
                        // result is kept on the activity, pushed into the adapter, and the grid is
                        // moved back to position 0.
                        a.channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(categoryModel, "", a.m3uMode);
                        a.channelAdapter.updateChannels(-1, a.channels);
                        a.channelGrid.setSelectedPosition(0);
                    }
                }
                return;
            }
            case 3: {
                XCMovieActivity a = (XCMovieActivity) activity;

                CategoryModel categoryModel = (CategoryModel) o;

                int defaultIndex = XCMovieActivity.DEFAULT_INDEX;
                int previousCategoryIndex = integer;
                // Unlike the live case, the raw row goes into categoryIndex. The name-matched
                // index goes into selectedCategory, and selectedCategory is what the repeat check
                // below compares against.
                a.categoryIndex = previousCategoryIndex;
                String name = categoryModel.getName();
                for (int i = 0; i < a.categories.size(); i++) {
                    if (name.equalsIgnoreCase(a.categories.get(i).getName())) {
                        previousCategoryIndex = i;
                        break;
                    }
                }
                if (aBoolean && a.selectedCategory != previousCategoryIndex) {
                    // Sections listed in CategoryFilters.cachedSections are PIN-gated in the same
                    // way as live categories. Their resolved index goes into the dialog listener,
                    // and selectedCategory is left unchanged.
                    if (CategoryFilters.cachedSections.contains(categoryModel.getId()) && a.session.requiresPin()) {
                        FragmentManager fm = a.getSupportFragmentManager();
                        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                        Fragment existing = fm.findFragmentByTag("fragment_lock");
                        if (existing != null) {
                            ViewInflater.removeFragment(ft, existing, false);
                        } else {
                            PinDialog dialog = PinDialog.newInstance(a.session.getPin());
                            dialog.listener = new GenericTaskHolder(previousCategoryIndex, 9, a);
                            dialog.show(fm, "fragment_lock");
                        }
                    } else {
                        a.selectedCategory = previousCategoryIndex;
                        a.searchMoviesField.setText("");
                        // Movies are queried with an empty search string, the m3u flag and the
                        // current sort order. The label shows the name and the result count, for
                        // example 'Action(42)' for 42 movies.
                        a.movies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(categoryModel, "", a.isM3u, a.sortOrder);
                        a.categoryText.setText(categoryModel.getName() + "(" + a.movies.size() + ")");
                        a.movieAdapter.setItems(a.movies);
                        MediaAdapter adapter = a.movieAdapter;
                        // The adapter's highlight is cleared: selectedPosition is set to -1 and
                        // the previously highlighted position is notified so it redraws
                        // unhighlighted. The grid then moves to position 0.
                        int lastPos = adapter.selectedPosition;
                        adapter.selectedPosition = -1;
                        adapter.notifyItemChanged(lastPos);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        a.movieGrid.setSelectedPosition(0);
                    }
                }
                return;
            }
            case 4: {
                XCSeriesActivity a = (XCSeriesActivity) activity;

                CategoryModel categoryModel = (CategoryModel) o;

                int defaultIndex = XCSeriesActivity.defaultPosition;
                // The series case uses the clicked row directly, with no name lookup and no PIN
                // check. A confirm on a different row reloads the list; focus only records
                // categoryPosition.
                if (aBoolean) {
                    int selectedRow = integer;
                    if (a.selectedCategoryIndex != selectedRow) {
                        a.seriesSearchField.setText("");
                        a.selectedCategoryIndex = selectedRow;
                        // Series are queried with an empty search string, the m3u flag and
                        // seriesOrder. The label and highlight are then reset the same way as in
                        // the movie case.
                        a.seriesResults = TaggedWrapper.getRealmInstance().querySeriesByCategorySort(categoryModel, "", a.isM3uMode, a.seriesOrder);
                        a.categoryLabel.setText(categoryModel.getName() + "(" + a.seriesResults.size() + ")");
                        a.seriesAdapter.setItems(a.seriesResults);
                        MediaAdapter adapter = a.seriesAdapter;
                        int lastPos = adapter.selectedPosition;
                        adapter.selectedPosition = -1;
                        adapter.notifyItemChanged(lastPos);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        a.seriesGrid.setSelectedPosition(0);
                    }
                } else {
                    a.categoryPosition = integer;
                }
                return;
            }
            case 5: {
                XCSeriesPlayActivity a = (XCSeriesPlayActivity) activity;

                EpisodeModel episodeModel = (EpisodeModel) o;

                int defaultIndex = XCSeriesPlayActivity.DEFAULT_INDEX;
                if (aBoolean) {
                    int currentIdx = integer;
                    // Confirming a different episode releases the current player before
                    // currentIndex changes and the new episode starts. The controls and the
                    // loading view are then hidden. Confirming the episode already playing does
                    // nothing.
                    if (a.currentIndex != currentIdx) {
                        a.releasePlayer();
                        a.currentIndex = currentIdx;
                        a.playEpisode(currentIdx);
                        a.setControlsVisible(false);
                        a.loadingView.setVisibility(View.GONE);
                    }
                } else {
                    // Focus only records pendingIndex, cancels any pending hideRunnable post and
                    // shows the controls.
                    a.pendingIndex = integer;
                    a.handler.removeCallbacks(a.hideRunnable);
                    a.showControls();
                }
                return;
            }
            default: {
                XCSettingActivity a = (XCSettingActivity) activity;

                HomeMenu homeMenu = (HomeMenu) o;

                int defaultIndex = XCSettingActivity.defaultValue;
                // selectedIndex is stored for focus and confirm alike.
                a.selectedIndex = integer;
                if (aBoolean) {
                    // The menu title is first mapped to an action number, and the second switch
                    // runs that action. An unknown title gives -1, which matches no case, so
                    // nothing happens.
                    switch (homeMenu.title) {
                        case "automatic":
                            arrow = 16;
                            break;
                        case "live_stream_format":
                            arrow = 15;
                            break;
                        case "hide_live_category":
                            arrow = 14;
                            break;
                        case "hide_series_category":
                            arrow = 13;
                            break;
                        case "subtitle_setting":
                            arrow = 12;
                            break;
                        case "change_language":
                            arrow = 11;
                            break;
                        case "external_player":
                            arrow = 10;
                            break;
                        case "time_format":
                            arrow = 9;
                            break;
                        case "parent_control_setting":
                            arrow = 8;
                            break;
                        case "parental_control":
                            arrow = 7;
                            break;
                        case "change_theme":
                            arrow = 6;
                            break;
                        case "clear_series":
                            arrow = 5;
                            break;
                        case "change_playlist":
                            arrow = 4;
                            break;
                        case "clear_live":
                            arrow = 3;
                            break;
                        case "update":
                            arrow = 2;
                            break;
                        case "clear_movie":
                            arrow = 1;
                            break;
                        case "hide_vod_category":
                            arrow = 0;
                            break;
                        default:
                            arrow = -1;
                            break;
                    }
                    switch (arrow) {
                        case 0: {
                            // The argument to showHideCategoryDialog follows the title:
                            // hide_vod_category passes 1, hide_series_category passes 2 and
                            // hide_live_category passes 0.
                            a.showHideCategoryDialog(1);
                            break;
                        }
                        case 1:
                            // A clear-confirmation dialog opens only when resume movies exist;
                            // otherwise a toast reports that there are none.
                            if (a.sessionManager.getResumeMovies().size() > 0) {
                                a.showClearRecentDialog(1);
                                break;
                            } else {
                                Toast.makeText(a, a.words.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        case 2: {
                            PurpleApp.getInstance();
                            PurpleApp.instance.start();
                            String mainText;
                            String positiveText;
                            String negativeText;
                            // An update is offered only when baseScale is greater than scale;
                            // equal values count as up to date. The chosen texts and the canRate
                            // flag configure a RateAppFragment whose host is a
                            // SettingChangeListener of kind 3.
                            if (a.baseScale > a.scale) {
                                mainText = a.words.getNew_software_update_available();
                                positiveText = a.words.getUpdate_now();
                                negativeText = a.words.getSkip();
                                fixedRow = true;
                            } else {
                                mainText = a.words.getApp_is_up_to_date();
                                positiveText = a.words.getOk();
                                negativeText = a.words.getCancel();
                                fixedRow = false;
                            }
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                            Fragment existing = fm.findFragmentByTag("fragment_update");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                RateAppFragment frag = new RateAppFragment();
                                frag.titleMessage = mainText;
                                frag.canRate = fixedRow;
                                frag.rateMessage = positiveText;
                                frag.closeMessage = negativeText;
                                frag.host = new SettingChangeListener(a, 3);
                                frag.show(fm, "fragment_update");
                            }
                            break;
                        }
                        case 3: {
                            // Each name in the store's selected-channel list is passed to
                            // requestCatchUpStreams with false and a CategoryDefaults(14)
                            // instance. One toast follows the loop. An empty list only shows the
                            // 'no recent channels' toast.
                            if (TaggedWrapper.getRealmInstance().getSelectedChannelNames().size() > 0) {
                                ArrayList<String> channels = TaggedWrapper.getRealmInstance().getSelectedChannelNames();
                                for (String ch : channels) {
                                    TaggedWrapper.getRealmInstance().requestCatchUpStreams(ch, false, new CategoryDefaults(14));
                                }
                                Toast.makeText(a, a.words.getRecent_channels_removed(), Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                Toast.makeText(a, a.words.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        case 4: {
                            Intent intent = new Intent(a, XCChangePlaylistActivity.class);
                            intent.addFlags(67108864);
                            // The playlist chooser is started with is_home set to true, and the
                            // settings screen finishes.
                            intent.putExtra("is_home", true);
                            a.startActivity(intent);
                            a.finish();
                            break;
                        }
                        case 5:
                            if (a.sessionManager.getResumeSeries().size() > 0) {
                                a.showClearRecentDialog(2);
                                break;
                            } else {
                                Toast.makeText(a, a.words.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        case 6: {
                            // The preselected theme row is 1 (horizontal) when
                            // DateFormats.isTvMode is true and 0 (portrait) otherwise. This
                            // matches the order in which the two labels are added below.
                            boolean horizontal = DateFormats.isTvMode(a);
                            ArrayList<String> themes = new ArrayList<String>();
                            themes.add(a.words.getPortrait_theme());
                            themes.add(a.words.getHorizontal_theme());
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment existing = fm.findFragmentByTag("fragment_theme");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                SelectionDialog.newInstance(a, themes, horizontal ? 1 : 0, a.words.getChange_theme(), true, new SettingChangeListener(a, 1)).show(fm, "fragment_theme");
                            }
                            break;
                        }
                        case 7: {
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                            Fragment existing = fm.findFragmentByTag("fragment_parent");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                ParentControlDialog dialog = new ParentControlDialog();
                                dialog.show(fm, "fragment_parent");
                            }
                            break;
                        }
                        case 8: {
                            // When a PIN is already required, a lockOnly parent-control dialog
                            // opens with a MultiTargetListener as its controls listener. Otherwise
                            // parental control is switched on directly, and the settings rows are
                            // rebuilt with buildSettingItems and refreshed in full.
                            if (a.sessionManager.requiresPin()) {
                                FragmentManager fm = a.getSupportFragmentManager();
                                FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                                Fragment existing = fm.findFragmentByTag("fragment_lock");
                                if (existing != null) {
                                    ViewInflater.removeFragment(ft, existing, false);
                                } else {
                                    ParentControlDialog dialog = new ParentControlDialog();
                                    dialog.lockOnly = true;
                                    dialog.controlsListener = new MultiTargetListener(10, a);
                                    dialog.show(fm, "fragment_lock");
                                }
                            } else {
                                a.sessionManager.setParentControl(true);
                                a.settingItems = a.buildSettingItems(a.words);
                                MultiTypeAdapter adapter = a.settingsAdapter;
                                adapter.items = a.settingItems;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                        case 9: {
                            // The stored time_format preference, defaulting to 0, is the
                            // preselected row. It lines up with the 12-hour entry at 0 and the
                            // 24-hour entry at 1, and the choice goes to a SettingChangeListener
                            // of kind 2.
                            int stored = a.sessionManager.preferences.getInt("time_format", 0);
                            ArrayList<String> formats = new ArrayList<String>();
                            formats.add(a.words.get_12_hour_format());
                            formats.add(a.words.get_24_hour_format());
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment existing = fm.findFragmentByTag("fragment_live_sort");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                SelectionDialog.newInstance(a, formats, stored, a.words.getTime_format(), true, new SettingChangeListener(a, 2)).show(fm, "fragment_live_sort");
                            }
                            break;
                        }
                        case 10: {
                            // The stored player type is the preselected index into the three
                            // player entries, in the order they are added. The choice goes to a
                            // SettingChangeListener of kind 4.
                            int pos = a.sessionManager.getPlayerType();
                            ArrayList<String> players = new ArrayList<String>();
                            players.add(a.words.getString_default());
                            players.add(a.words.getVlc_player());
                            players.add(a.words.getMx_player());
                            FragmentManager fm = a.getSupportFragmentManager();

                            FragmentTransaction ft = fm.beginTransaction();

                            Fragment existing = fm.findFragmentByTag("fragment_external_player");

                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                ListPickerDialog.newInstance(a, players, a.words.getExternal_player(), pos, true, new SettingChangeListener(a, 4)).show(fm, "fragment_external_player");
                            }
                            break;
                        }
                        case 11: {
                            // The language dialog receives the index from
                            // DateFormats.getLanguageIndex and the session's language list. A
                            // BoundAction of kind 4 over the same list is set as its
                            // languageState.
                            int index = DateFormats.getLanguageIndex(a);
                            List langs = a.sessionManager.getLanguages();
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                            Fragment existing = fm.findFragmentByTag("fragment_language");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                BoundAction languageCallback = new BoundAction(a, 4, langs);
                                LanguagePickerDialog dialog = new LanguagePickerDialog();
                                dialog.context = a;
                                dialog.languages = langs;
                                dialog.selectedIndex = index;
                                dialog.languageState = languageCallback;
                                dialog.show(fm, "fragment_language");
                            }
                            break;
                        }
                        case 12: {
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                            Fragment existing = fm.findFragmentByTag("fragment_subtitle_setting");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                // The subtitle settings dialog is given the activity as context
                                // and always opens with useTvLayout set to true.
                                SubtitleSettingsFragment frag = new SubtitleSettingsFragment();
                                frag.context = a;
                                frag.useTvLayout = true;
                                frag.show(fm, "fragment_subtitle_setting");
                            }
                            break;
                        }
                        case 13: {
                            a.showHideCategoryDialog(2);
                            break;
                        }
                        case 14:
                            a.showHideCategoryDialog(0);
                            break;
                        case 15: {
                            // The preselected row is 0 when the stored stream format equals 'ts'
                            // ignoring case, and 1 for any other value. This matches MPEG(ts) then
                            // HLS(m3u8) in the list, and the choice goes to a
                            // SettingChangeListener of kind 5.
                            int lastCheck = !a.sessionManager.getStreamFormat().equalsIgnoreCase("ts") ? 1 : 0;
                            ArrayList<String> list = new ArrayList<String>();
                            list.add("MPEG(ts)");
                            list.add("HLS(m3u8)");
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
                            Fragment existing = fm.findFragmentByTag("fragment_live_format");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                SelectionDialog.newInstance(a, list, lastCheck, a.words.getLive_stream_format(), true, new SettingChangeListener(a, 5)).show(fm, "fragment_live_format");
                            }
                            break;
                        }
                        case 16: {
                            // The stored update interval is the preselected index among the three
                            // auto-update choices. The picker reports the choice to a
                            // SettingChangeListener of kind 0.
                            int freq = a.sessionManager.getUpdateInterval();
                            ArrayList<String> opts = new ArrayList<String>();
                            opts.add(a.words.getAuto_update_everytime());
                            opts.add(a.words.getAuto_update_everyday());
                            opts.add(a.words.getAuto_update_2day());
                            FragmentManager fm = a.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment existing = fm.findFragmentByTag("fragment_automation");
                            if (existing != null) {
                                ViewInflater.removeFragment(ft, existing, false);
                            } else {
                                ListPickerDialog.newInstance(a, opts, a.words.getAutomatic(), freq, true, new SettingChangeListener(a, 0)).show(fm, "fragment_automation");
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
