/*
 * Routes row events from many list dialogs and fragments to the one that owns the list. The kind
 * field picks a branch, and that branch casts target to the owner's class. It then updates the
 * owner's selection state, saves a choice, or opens the next screen. The two listener methods and
 * invoke all lead into the same switch, so check-list rows, single-choice rows and Kotlin lambda
 * callers behave alike. For most kinds, first is the row position (Integer) and second is whether
 * the row is now checked (Boolean). For kinds 4, 10 and 12 to 15 and the default, first is the
 * row's model and second is its position. Every branch returns null.
 */
package app.list;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.exoplayer.source.TrackGroupArray;

import category.SubtitleDownloader;

import codec.CodecUtils;

import app.callback.CheckChangeListener;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.LanguageModel;
import com.ib.player.parent.parentmodel.SubtitleModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.mobile.activities.MobileLiveActivity;
import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Season;

import app.guide.CategoryChannelFragment;
import app.guide.ChannelGridFragment;
import app.guide.ChannelListFragment;
import app.guide.FilterFragment;
import app.guide.HideCategoryFragment;
import app.guide.LanguageFragment;
import app.guide.MoreEpisodesFragment;

import app.player.handlers.CatchUpCallback;

import app.view.ViewInflater;

import app.player.internal.GenericTaskHolder;

import app.menu.CategoryFilters;
import app.menu.ContentSaveCallback;

import session.AccountSession;

import tasks.DelayedTask;

import app.ui.CategoryPickerDialog;
import app.ui.ClearHistoryFragment;
import app.ui.EpgDialog;
import app.ui.ItemsChosenListener;
import app.ui.LanguagePickerDialog;
import app.ui.ListPickerDialog;
import app.ui.OptionListFragment;
import app.ui.PinDialog;
import app.ui.SubtitleListFragment;
import app.ui.SubtitleStyleDialog;

import app.ui2.PlaylistGroupFragment;

import java.util.ArrayList;
import java.util.Collections;

public final class ChoiceCallback implements Function2, CheckChangeListener, PositionSelectionListener {
    /**
     * Chooses the branch in invoke, and with it the class target must have: 0 SelectionDialog, 1
     * OptionListFragment, 2 the app.ui ClearHistoryFragment, 3 ListPickerDialog, 4 EpgDialog, 5
     * CategoryPickerDialog, 6 LanguagePickerDialog, 7 SubtitleStyleDialog, 8 SubtitleListFragment,
     * 9 the app.guide ClearHistoryFragment, 10 MoreEpisodesFragment, 11 HideCategoryFragment, 12
     * LanguageFragment, 13 ChannelListFragment, 14 FilterFragment, 15 ChannelGridFragment, and any
     * other value PlaylistGroupFragment; a mismatch throws ClassCastException at the cast.
     */
    public final int kind;
    /**
     * The owner whose fields the chosen branch reads and writes; it is never null-checked, so a
     * null target fails as soon as a branch touches one of its fields.
     */
    public final Fragment target;

    public ChoiceCallback(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    /** A check list row flipped: same as invoke(position, checked). */
    @Override
    public final void onCheckChanged(int position, boolean checked) {
        // Autoboxing turns the int and boolean into the Integer and Boolean that invoke casts
        // back, so this entry fits only the kinds whose first argument is a position.
        invoke(position, checked);
    }

    /** A single-choice row picked: same as invoke(position, selected). */
    @Override
    public final void onPositionSelected(int position, boolean selected) {
        invoke(position, selected);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each case casts its two arguments to the shapes listed for kind; wrong types throw
        // ClassCastException, and a null Integer or Boolean throws NullPointerException when
        // unboxed.
        switch (this.kind) {
            case 0:
                {
                    SelectionDialog target = (SelectionDialog) this.target;
                    Integer position = (Integer) first;
                    // Only a selection is recorded; a deselect leaves selectedPosition at its last
                    // value, and SelectionDialog's OK button reports whatever is stored there.
                    if ((Boolean) second) {
                        target.selectedPosition = position;
                    }
                    return null;
                }
            case 1:
                {
                    OptionListFragment target = (OptionListFragment) this.target;
                    Integer position = (Integer) first;
                    if ((Boolean) second) {
                        // Dismissal is requested first, then selectedIndex is stored and the
                        // callback is told the position, so the callback runs while the list is
                        // already closing.
                        target.dismiss();
                        int selected = target.selectedIndex = position;
                        target.callback.onItemSelected(selected);
                    }
                    return null;
                }
            case 2:
                {
                    ClearHistoryFragment target = (ClearHistoryFragment) this.target;
                    Integer position = (Integer) first;
                    // A true flag removes the row's name from selectedNames and a false flag adds
                    // it; the contains checks keep each name in the list at most once.
                    if ((Boolean) second) {
                        if (target.selectedNames.contains(target.itemNames[position.intValue()])) {
                            // removeAll with a one-element list drops every copy of the name, not
                            // only the first.
                            target.selectedNames.removeAll(Collections.singletonList(target.itemNames[position.intValue()]));
                        }
                    } else if (!target.selectedNames.contains(target.itemNames[position.intValue()])) {
                        target.selectedNames.add(target.itemNames[position.intValue()]);
                    }
                    return null;
                }
            case 3:
                {
                    ListPickerDialog target = (ListPickerDialog) this.target;
                    Integer position = (Integer) first;
                    // Like kind 0, a selection is only stored here; no listener is told.
                    if ((Boolean) second) {
                        target.selectedIndex = position;
                    }
                    return null;
                }
            case 4:
                {
                    EpgDialog target = (EpgDialog) this.target;
                    CatchUpEpg epg = (CatchUpEpg) first;
                    Integer position = (Integer) second;
                    // Only programmes whose has_archive value is 1 go further: the dialog closes
                    // and the listener gets the tapped position with the whole epgRows list; any
                    // other value only shows a short toast and leaves the dialog open.
                    if (epg.getHas_archive() == 1) {
                        target.dismiss();
                        ItemsChosenListener listener = target.listener;
                        ArrayList items = target.epgRows;
                        listener.onItemsChosen(position, items);
                    } else {
                        Toast.makeText(target.getContext(), "This program can not be play.", 0).show();
                    }
                    return null;
                }
            case 5:
                {
                    CategoryPickerDialog target = (CategoryPickerDialog) this.target;
                    Integer position = (Integer) first;
                    // Checked adds the id once and unchecked removes every copy; position must be
                    // below ids.length, or the array access throws ArrayIndexOutOfBoundsException.
                    if ((Boolean) second) {
                        if (!target.selectedIds.contains(target.ids[position.intValue()])) {
                            target.selectedIds.add(target.ids[position.intValue()]);
                        }
                    } else if (target.selectedIds.contains(target.ids[position.intValue()])) {
                        target.selectedIds.removeAll(Collections.singletonList(target.ids[position.intValue()]));
                    }
                    return null;
                }
            case 6:
                {
                    LanguagePickerDialog target = (LanguagePickerDialog) this.target;
                    Integer position = (Integer) first;
                    // A deselect is ignored, so selectedIndex always holds the last row selected.
                    if ((Boolean) second) {
                        target.selectedIndex = position;
                    }
                    return null;
                }
            case 7:
                {
                    SubtitleStyleDialog target = (SubtitleStyleDialog) this.target;
                    Integer position = (Integer) first;
                    if ((Boolean) second) {
                        // The index is stored first, then editingTextColor decides whether the row
                        // is read from textColors or backgroundColors; both arrays are indexed by
                        // the same list position.
                        target.selectedIndex = position;
                        if (target.editingTextColor) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, and that happens before anything is saved.
                            target.preview.setTextColor(Color.parseColor(target.textColors[position.intValue()]));
                            AccountSession session = target.session;
                            String color = target.textColors[position.intValue()];
                            // apply() updates the in-memory preferences at once and writes them to
                            // disk in the background, so the new subtitle_color is readable
                            // straight away.
                            SharedPreferences.Editor editor = session.preferences.edit();
                            editor.putString("subtitle_color", color);
                            editor.apply();
                        } else {
                            // Same two steps for the background: the preview background changes
                            // and the colour is saved under subtitle_bg_color.
                            target.preview.setBackgroundColor(Color.parseColor(target.backgroundColors[position.intValue()]));
                            AccountSession session = target.session;
                            String color = target.backgroundColors[position.intValue()];
                            SharedPreferences.Editor editor = session.preferences.edit();
                            editor.putString("subtitle_bg_color", color);
                            editor.apply();
                        }
                    }
                    return null;
                }
            case 8:
                {
                    SubtitleListFragment target = (SubtitleListFragment) this.target;
                    Integer position = (Integer) first;
                    if ((Boolean) second) {
                        // The list is dismissed and selectedIndex set before
                        // ContentSaveCallback.mode decides how the row is applied. Modes 1, 3 and
                        // 5 select an embedded track from a TrackGroupArray. Modes 2, 4 and 6 and
                        // the default work from a list of SubtitleModel.DataModel entries and may
                        // start a download.
                        target.dismiss();
                        // value starts as the flat row position; the track branches use it up
                        // while searching the groups, so subtitlePosition is assigned before that
                        // loop and keeps the flat position.
                        int value = position;
                        target.selectedIndex = value;
                        ContentSaveCallback listener = target.listener;
                        // appContext and words are set only by a download branch whose chosen
                        // subtitle has no files; every other path returns before the toast at the
                        // end.
                        Context appContext;
                        WordModels words;
                        switch (listener.mode) {
                            case 1:
                                {
                                    XCMoviePlayerActivity activity = (XCMoviePlayerActivity) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    TrackGroupArray trackGroups = (TrackGroupArray) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    // The last entry turns subtitles off.
                                    if (value == results.size() - 1) {
                                        activity.selectSubtitleTrack(trackGroups, -1, -1);
                                        return null;
                                    }
                                    // Map the flat list position to a group index and a track index.
                                    int groupIndex = 0;
                                    // Worked example with groups of 2 and 3 tracks and value 3: in
                                    // group 0, 3 is not below 2, so value becomes 1 and groupIndex
                                    // becomes 1; in group 1, 1 is below 3, so the loop stops and
                                    // track 1 of group 1 is selected.
                                    for (int g = 0; g < trackGroups.length; g++) {
                                        int length = trackGroups.get(g).length;
                                        if (value < length) {
                                            break;
                                        }
                                        value -= length;
                                        groupIndex++;
                                    }
                                    activity.selectSubtitleTrack(trackGroups, groupIndex, value);
                                    return null;
                                }
                            case 2:
                                {
                                    // Download mode for the movie player; the row lookups use the
                                    // same flat index as the displayed rows, so subtitles and the
                                    // rows must share order, with the off row last.
                                    XCMoviePlayerActivity activity = (XCMoviePlayerActivity) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    ArrayList subtitles = (ArrayList) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        // The off row also hides a downloaded subtitle, as the default mode does.
                                        activity.subtitleView.setVisibility(8);
                                        activity.selectSubtitleTrack(null, -1, -1);
                                        return null;
                                    }
                                    // Only the first file of the chosen entry is used: its file id
                                    // goes through CodecUtils.forFileId and is downloaded together
                                    // with CategoryFilters.textI, the trimmed textD and the login
                                    // token.
                                    if (((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition)).getAttributesModel().getFileModels()
                                            .size() > 0) {
                                        int fileId = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition))
                                                .getAttributesModel().getFileModels().get(0)).getFile_id();
                                        // Without a login no download starts; the branch still
                                        // returns, so no toast is shown either.
                                        if (activity.settings.getLogin() != null) {
                                            String token = activity.settings.getLogin().getToken();
                                            SubtitleDownloader task = new SubtitleDownloader(activity);
                                            task.download(CodecUtils.forFileId(fileId), CategoryFilters.textI, CategoryFilters.textD.trim(), token);
                                            task.listener = activity;
                                        }
                                        return null;
                                    }
                                    // Reached only when the chosen subtitle lists no files; the
                                    // toast after the switch then uses this activity's word set
                                    // and application context.
                                    appContext = activity.getApplicationContext();
                                    words = activity.strings;
                                    break;
                                }
                            case 3:
                                {
                                    // Same group and track mapping as mode 1, applied to the
                                    // series player.
                                    XCSeriesPlayActivity activity = (XCSeriesPlayActivity) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    TrackGroupArray trackGroups = (TrackGroupArray) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        activity.selectSubtitleTrack(trackGroups, -1, -1);
                                        return null;
                                    }
                                    // Map the flat list position to a group index and a track index.
                                    int groupIndex = 0;
                                    for (int g = 0; g < trackGroups.length; g++) {
                                        int length = trackGroups.get(g).length;
                                        if (value < length) {
                                            break;
                                        }
                                        value -= length;
                                        groupIndex++;
                                    }
                                    activity.selectSubtitleTrack(trackGroups, groupIndex, value);
                                    return null;
                                }
                            case 4:
                                {
                                    // Same download path as mode 2, applied to the series player,
                                    // which reads its login from session rather than settings.
                                    XCSeriesPlayActivity activity = (XCSeriesPlayActivity) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    ArrayList subtitles = (ArrayList) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        // The off row also hides a downloaded subtitle, as the default mode does.
                                        activity.subtitleView.setVisibility(8);
                                        activity.selectSubtitleTrack(null, -1, -1);
                                        return null;
                                    }
                                    if (((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition)).getAttributesModel().getFileModels()
                                            .size() > 0) {
                                        int fileId = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition))
                                                .getAttributesModel().getFileModels().get(0)).getFile_id();
                                        if (activity.session.getLogin() != null) {
                                            String token = activity.session.getLogin().getToken();
                                            SubtitleDownloader task = new SubtitleDownloader(activity);
                                            task.download(CodecUtils.forFileId(fileId), CategoryFilters.textI, CategoryFilters.textD.trim(), token);
                                            task.listener = activity;
                                        }
                                        return null;
                                    }
                                    appContext = activity.getApplicationContext();
                                    words = activity.words;
                                    break;
                                }
                            case 5:
                                {
                                    // Same group and track mapping as mode 1, applied to the
                                    // mobile movie player.
                                    XCMobileMoviePlayer activity = (XCMobileMoviePlayer) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    TrackGroupArray trackGroups = (TrackGroupArray) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        activity.selectSubtitleTrack(trackGroups, -1, -1);
                                        return null;
                                    }
                                    // Map the flat list position to a group index and a track index.
                                    int groupIndex = 0;
                                    for (int g = 0; g < trackGroups.length; g++) {
                                        int length = trackGroups.get(g).length;
                                        if (value < length) {
                                            break;
                                        }
                                        value -= length;
                                        groupIndex++;
                                    }
                                    activity.selectSubtitleTrack(trackGroups, groupIndex, value);
                                    return null;
                                }
                            case 6:
                                {
                                    // Same download path as mode 2, applied to the mobile movie
                                    // player.
                                    XCMobileMoviePlayer activity = (XCMobileMoviePlayer) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    ArrayList subtitles = (ArrayList) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        // The off row also hides a downloaded subtitle, as the default mode does.
                                        activity.subtitleView.setVisibility(8);
                                        activity.selectSubtitleTrack(null, -1, -1);
                                        return null;
                                    }
                                    if (((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition)).getAttributesModel().getFileModels()
                                            .size() > 0) {
                                        int fileId = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition))
                                                .getAttributesModel().getFileModels().get(0)).getFile_id();
                                        if (activity.session.getLogin() != null) {
                                            String token = activity.session.getLogin().getToken();
                                            SubtitleDownloader task = new SubtitleDownloader(activity);
                                            task.download(CodecUtils.forFileId(fileId), CategoryFilters.textI, CategoryFilters.textD.trim(), token);
                                            task.listener = activity;
                                        }
                                        return null;
                                    }
                                    appContext = activity.getApplicationContext();
                                    words = activity.words;
                                    break;
                                }
                            default:
                                {
                                    // Unlike modes 2, 4 and 6, the off row here only hides
                                    // subtitleView and does not call selectSubtitleTrack.
                                    MobileMoviePlayerActivity activity = (MobileMoviePlayerActivity) listener.presenter;
                                    ArrayList results = (ArrayList) listener.realmResults;
                                    ArrayList subtitles = (ArrayList) listener.favoriteNames;
                                    activity.subtitlePosition = value;
                                    if (value == results.size() - 1) {
                                        activity.subtitleView.setVisibility(8);
                                        return null;
                                    }
                                    if (((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition)).getAttributesModel().getFileModels()
                                            .size() > 0) {
                                        int fileId = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitles.get(activity.subtitlePosition))
                                                .getAttributesModel().getFileModels().get(0)).getFile_id();
                                        if (activity.session.getLogin() != null) {
                                            String token = activity.session.getLogin().getToken();
                                            SubtitleDownloader task = new SubtitleDownloader(activity);
                                            task.download(CodecUtils.forFileId(fileId), CategoryFilters.textI, CategoryFilters.textD.trim(), token);
                                            task.listener = activity;
                                        }
                                        return null;
                                    }
                                    appContext = activity.getApplicationContext();
                                    words = activity.words;
                                    break;
                                }
                        }
                        // Shown only after a download branch finds no files for the chosen
                        // subtitle.
                        ViewInflater.showToast(words, appContext, 1);
                    }
                    return null;
                }
            case 9:
                {
                    app.guide.ClearHistoryFragment target = (app.guide.ClearHistoryFragment) this.target;
                    Integer position = (Integer) first;
                    // Same toggle as kind 2, for the app.guide ClearHistoryFragment and its names
                    // array: true removes the name and false adds it once.
                    if ((Boolean) second) {
                        if (target.selectedNames.contains(target.names[position.intValue()])) {
                            target.selectedNames.removeAll(Collections.singletonList(target.names[position.intValue()]));
                        }
                    } else if (!target.selectedNames.contains(target.names[position.intValue()])) {
                        target.selectedNames.add(target.names[position.intValue()]);
                    }
                    return null;
                }
            case 10:
                {
                    MoreEpisodesFragment target = (MoreEpisodesFragment) this.target;
                    EpisodeModel model = (EpisodeModel) first;
                    Integer position = (Integer) second;
                    // Every event, whatever the model, reports the position to selectionListener
                    // first and then dismisses the fragment.
                    target.selectionListener.onSelected(position);
                    target.dismiss();
                    break;
                }
            case 11:
                {
                    HideCategoryFragment target = (HideCategoryFragment) this.target;
                    Integer position = (Integer) first;
                    if ((Boolean) second) {
                        // Same add-once and remove-all rule as kind 5, applied to hiddenIds.
                        if (!target.hiddenIds.contains(target.ids[position.intValue()])) {
                            target.hiddenIds.add(target.ids[position.intValue()]);
                        }
                    } else if (target.hiddenIds.contains(target.ids[position.intValue()])) {
                        target.hiddenIds.removeAll(Collections.singletonList(target.ids[position.intValue()]));
                    }
                    return null;
                }
            case 12:
                {
                    LanguageFragment target = (LanguageFragment) this.target;
                    LanguageModel model = (LanguageModel) first;
                    // The second argument goes straight into selectedIndex without any flag check,
                    // and no listener is told.
                    target.selectedIndex = (Integer) second;
                    break;
                }
            case 13:
                {
                    ChannelListFragment target = (ChannelListFragment) this.target;
                    CategoryModel model = (CategoryModel) first;
                    Integer position = (Integer) second;
                    // The presenter leads to the live play activity: its fullscreen group dialog
                    // is dismissed and categoryIndex is recorded before the child fragment is
                    // toggled.
                    CatchUpCallback presenter = target.playerPresenter;
                    int value = position;
                    MobileLivePlayActivity activity = presenter.activity;
                    activity.groupDialog.dismissFullscreen();
                    activity.categoryIndex = value;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
                    // An existing live_child fragment is passed to ViewInflater.removeFragment
                    // with the transaction, and no new fragment is shown in that case. Only when
                    // none exists is a CategoryChannelFragment built for categoryIndex and shown
                    // under that tag. A second event while one is showing therefore never stacks
                    // another.
                    Fragment existing = fragmentManager.findFragmentByTag("live_child");
                    if (existing != null) {
                        ViewInflater.removeFragment(transaction, existing, false);
                    } else {
                        int categoryIndex = activity.categoryIndex;
                        CategoryChannelFragment channelFragment = new CategoryChannelFragment();
                        channelFragment.categoryIndex = categoryIndex;
                        // The activity keeps the shown fragment in pendingDialog, and the fragment
                        // gets its own CatchUpCallback bound to the same activity.
                        activity.pendingDialog = channelFragment;
                        channelFragment.playerPresenter = new CatchUpCallback(activity);
                        channelFragment.show(fragmentManager, "live_child");
                    }
                    return null;
                }
            case 14:
                {
                    FilterFragment target = (FilterFragment) this.target;
                    Season season = (Season) first;
                    Integer position = (Integer) second;
                    // The layout animation starts first. A Handler on the calling thread's looper
                    // then runs DelayedTask kind 4 with the season and position 500 ms later, so
                    // the selection is applied only after that delay.
                    target.animateLayout();
                    new Handler().postDelayed(new DelayedTask(target, season, position, 4), 500L);
                    break;
                }
            case 15:
                {
                    ChannelGridFragment target = (ChannelGridFragment) this.target;
                    CategoryModel model = (CategoryModel) first;
                    Integer position = (Integer) second;
                    // Same deferral as kind 14, using animateLayout(false) and DelayedTask kind 5
                    // with the category model.
                    target.animateLayout(false);
                    new Handler().postDelayed(new DelayedTask(target, model, position, 5), 500L);
                    break;
                }
            default:
                {
                    PlaylistGroupFragment target = (PlaylistGroupFragment) this.target;
                    CategoryModel model = (CategoryModel) first;
                    Integer position = (Integer) second;
                    // A PIN is asked for only when the category id is in
                    // CategoryFilters.cachedRows and settingsRepo.requiresPin() is true. Otherwise
                    // MobileLiveActivity starts directly, with the position passed as the
                    // category_pos extra.
                    if (CategoryFilters.cachedRows.contains(model.getId()) && target.settingsRepo.requiresPin()) {
                        int value = position;
                        FragmentManager fragmentManager = target.getParentFragmentManager();
                        FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
                        Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
                        // As in kind 13, an existing fragment_lock fragment is removed instead of
                        // a second PIN dialog being shown on top of it.
                        if (existing != null) {
                            ViewInflater.removeFragment(transaction, existing, false);
                        } else {
                            PinDialog pinDialog = PinDialog.newInstance(target.settingsRepo.getPin());
                            // The dialog is built from the stored PIN, and its listener is a
                            // GenericTaskHolder of kind 13 that carries the position and this
                            // fragment.
                            pinDialog.listener = new GenericTaskHolder(value, 13, target);
                            pinDialog.show(fragmentManager, "fragment_lock");
                        }
                    } else {
                        Intent intent = new Intent(target.getContext(), MobileLiveActivity.class);
                        intent.putExtra("category_pos", position);
                        target.startActivity(intent);
                    }
                    return null;
                }
        }
        // Reached only by the kinds that break instead of returning: 10, 12, 14 and 15.
        return null;
    }
}
