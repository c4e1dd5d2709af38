/*
 * Routes many unrelated callback interfaces through one object. The int kind picks which branch
 * runs, and the Object target holds the activity, fragment, extractor, layout manager or helper
 * that the branch casts to and changes. Network callbacks fill catch-up and series screens from
 * Retrofit responses and fall back to one-request Volley queues. Favorite and channel callbacks
 * query live streams or start playback, a Matroska element parser fills an MkvExtractor, and
 * single-letter methods drive a leanback layout manager. The two final fields are the only state
 * here, so most calls work entirely on the target, and a target of the wrong class fails with
 * ClassCastException.
 */
package app.host;

import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.I;
import androidx.leanback.widget.V_2;
import androidx.lifecycle.ViewModel;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.ParserException;

import app.catchup.CatchUpAdapterHolder;
import app.category.TaggedWrapper;
import app.data.FavoriteCallback;
import app.grid.ChannelActionListener;
import app.grid.EpisodeAdapter;
import app.grid.PlaylistAdapter;
import app.guide.CategoryChannelFragment;
import app.guide.EpgInfoFragment;
import app.guide.EpgLoadCallback;
import app.list.MultiTypeAdapter;
import app.list2.CatchUpPagerAdapter;
import app.list2.EpisodeAdapter2;
import app.menu.CategoryFilters;
import app.player.handlers.CatchUpCallback;
import app.player.handlers.LiveChannelCallback;
import app.player.handlers.SeriesInfoResponseListener;
import app.player.internal.ViewModelProviderImpl;
import app.list.MultiTypeAdapter;
import app.ui.ConfirmCallback;
import app.ui.CreationCallback;
import app.ui.list.ListAdapter;
import app.util.AppHelper;

import bytes.ParsableBytes;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ObjectConstructor;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCCatchUpActivity;
import com.ib.player.xc.activities.XCCatchUpDetailActivity;
import com.ib.player.xc.activities.XCChangePlaylistActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.activities.XCSettingActivity;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileLiveActivity;
import com.ib.player.xc.mobile.activities.MobileLivePlayActivity;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchUpEpgResponse;
import com.ib.player.xc.model.CatchupModel;
import com.ib.player.xc.model.Episode;
import com.ib.player.xc.model.EpisodeInfoModel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Info;
import com.ib.player.xc.model.InfoSerie;
import com.ib.player.xc.model.Season;

import okhttp3.internal.connection.RealConnectionPool;

import extract.CryptoData;
import androidx.media3.extractor.ExtractorInput;

import androidx.lifecycle.viewmodel.CreationExtras;

import headers.HeaderBuilder;

import images.FragmentTreeNode;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import layout.AxisPair;

import mkv.MkvExtractor;
import mkv.MkvTrack;
import mkv.VarintReader;

import okhttp3.Route;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import runtime.ClassRef;
import runtime.ClassRefs;

import state.ViewStateBundle;

import com.google.android.material.tabs.TabLayout.Tab;

import com.google.android.material.sidesheet.SideSheetInternals;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

// Shared implementation of several callbacks; kind selects the behavior applied to target.
public final class MultiTargetListener implements Callback, ConfirmCallback, CreationCallback, FragmentTreeNode, ActivityResultCallback, ChannelActionListener, I, ObjectConstructor {

    /**
     * Selects the branch in the methods that switch on it. Constructors that take no kind fix it
     * themselves (14, 15, 23, 27), and the single-int constructor also uses it to decide what
     * target to build. Methods without a switch, such as construct or parseBlock, ignore it and
     * depend only on the target's class.
     */
    public final int kind;

    /**
     * Receiver of every branch, cast at each use to the class that branch expects. For example,
     * kind 4 needs an XCCatchUpActivity, and removeRoute needs the LinkedHashSet that kind 13
     * builds.
     */
    public final Object target;

    /**
     * General constructor: nothing is checked, so the caller must pair each kind with a target of
     * the class that kind's branches cast to.
     */
    public MultiTargetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 wraps the view in an EmojiTextViewHelper, created as soon as this listener is built.
     */
    public MultiTargetListener(TextView view) {
        this.kind = 15;
        this.target = new EmojiTextViewHelper(view);
    }

    /**
     * Builds its own target from the kind. Kind 13 gets an empty insertion-ordered LinkedHashSet
     * that removeRoute later edits. Every other value gets a RealConnectionPool built with 5, 5
     * and minutes, so passing for example 4 here yields a pool, and any kind-4 branch would then
     * fail its cast.
     */
    public MultiTargetListener(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = new LinkedHashSet<>();
                return;
            default: {
                // Runs TimeUnit.MINUTES through Kotlin's null check, which cannot fail for this
                // constant.
                Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
                RealConnectionPool pool = new RealConnectionPool(5, 5L, TimeUnit.MINUTES);
                this.target = pool;
                return;
            }
        }
    }

    /**
     * Kind 14 wraps the EditText in an EmojiEditTextHelper built immediately.
     */
    public MultiTargetListener(EditText text) {
        this.kind = 14;
        this.target = new EmojiEditTextHelper(text);
    }

    /**
     * Kind 23 bundles the store, the factory and empty CreationExtras into the
     * ViewModelProviderImpl that create uses. The store is null-checked, while the factory is
     * passed on unchecked.
     */
    public MultiTargetListener(androidx.lifecycle.ViewModelStore store, androidx.lifecycle.ViewModelProvider.Factory factory) {
        this.kind = 23;
        Intrinsics.checkNotNullParameter(store, "store");
        // No extras are supplied by callers, so the provider only ever receives the shared empty
        // instance.
        CreationExtras extras = CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        ViewModelProviderImpl provider = new ViewModelProviderImpl(store, factory, extras);
        this.target = provider;
    }

    /**
     * Kind 27 copies the builder's headers into a new HashMap and wraps that copy read-only. Later
     * changes to the builder do not show through, and holders of the map cannot modify it.
     */
    public MultiTargetListener(HeaderBuilder builder) {
        this.kind = 27;
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.headers));
    }

    /**
     * Creates an object by calling the no-argument Constructor held in target; a null argument
     * array is accepted by reflection for a zero-parameter constructor. When the constructor
     * itself throws, its own exception, not the reflection wrapper, becomes the cause of the
     * RuntimeException. An access failure is raised as AssertionError.
     */
    @Override
    public Object construct() {
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends requestLiveStreams(channel name, true, callback) through
     * TaggedWrapper.getRealmInstance(), unless the id of the currently shown category is in
     * CategoryFilters.cachedRows, in which case nothing is sent. Kind 18 reads the category
     * position from MobileLiveActivity.selectedPosition; every other kind treats target as a
     * CategoryChannelFragment and uses its categoryIndex.
     */
    @Override
    public void addFavorite(EPGChannel channel, int position) {
        switch (this.kind) {
            case 18:
                if (!CategoryFilters.cachedRows.contains(((CategoryModel) PurpleApp.liveCategories.get(((MobileLiveActivity) this.target).selectedPosition)).getId())) {
                    // LiveChannelCallback variant 0 goes with true here and variant 1 with false
                    // in removeFavorite. The EpgLoadCallback path uses the opposite numbers, so
                    // keep each pair as it is unless the callbacks' variants change with them.
                    TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), true, new LiveChannelCallback(this, position, 0));
                }
                return;
            default:
                if (!CategoryFilters.cachedRows.contains(((CategoryModel) PurpleApp.liveCategories.get(((CategoryChannelFragment) this.target).categoryIndex)).getId())) {
                    TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), true, new EpgLoadCallback(this, position, 1));
                }
                return;
        }
    }

    /**
     * Mirror of addFavorite: it passes false, swaps the callback variants, and the same cachedRows
     * check suppresses the request.
     */
    @Override
    public void removeFavorite(EPGChannel channel, int position) {
        switch (this.kind) {
            case 18:
                if (!CategoryFilters.cachedRows.contains(((CategoryModel) PurpleApp.liveCategories.get(((MobileLiveActivity) this.target).selectedPosition)).getId())) {
                    TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), false, new LiveChannelCallback(this, position, 1));
                }
                return;
            default:
                if (!CategoryFilters.cachedRows.contains(((CategoryModel) PurpleApp.liveCategories.get(((CategoryChannelFragment) this.target).categoryIndex)).getId())) {
                    TaggedWrapper.getRealmInstance().requestLiveStreams(channel.getName(), false, new EpgLoadCallback(this, position, 0));
                }
                return;
        }
    }

    /**
     * Calls finishAffinity on the XCChangePlaylistActivity target for the task's activities, then
     * ends the process with status 0. Nothing after this call runs.
     */
    @Override
    public void onConfirm() {
        ((XCChangePlaylistActivity) this.target).finishAffinity();
        System.exit(0);
    }

    /**
     * Writes parental control as off into the session, then rebuilds the settings item list from
     * the activity's words. The new list object is stored on the activity and handed to the
     * adapter; notifyDataSetChanged redraws every row because the whole list was replaced.
     */
    @Override
    public void onParentControlDisabled() {
        XCSettingActivity settings = (XCSettingActivity) this.target;
        settings.sessionManager.setParentControl(false);
        ArrayList list = settings.settingItems = settings.buildSettingItems(settings.words);
        MultiTypeAdapter adapter = settings.settingsAdapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancelling either parental-control prompt needs no action, and the settings list stays as it
     * was.
     */
    @Override
    public void onCancel() {}

    /**
     * Same steps as onParentControlDisabled, with the session flag set to true.
     */
    @Override
    public void onParentControlEnabled() {
        XCSettingActivity settings = (XCSettingActivity) this.target;
        settings.sessionManager.setParentControl(true);
        ArrayList list = settings.settingItems = settings.buildSettingItems(settings.words);
        MultiTypeAdapter adapter = settings.settingsAdapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the playlist screen only when the launched activity returned RESULT_OK (-1) with a
     * non-null data Intent; a cancel or a result without data leaves the list untouched. App info
     * is re-read from the session and stored on the activity. Its result list then becomes both
     * activity.playlists and the adapter's items.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult event = (ActivityResult) result;
        MobileChangePlaylistActivity activity = (MobileChangePlaylistActivity) this.target;
        if (event.getResultCode() == -1 && event.getData() != null) {
            List list = activity.playlists = (activity.appInfo = activity.session.getAppInfo()).getResult();
            PlaylistAdapter adapter = activity.playlistAdapter;
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a failed Retrofit call by kind. The two catch-up screens stop their spinner and show
     * a message. The two series screens request the same series again as a raw GET through a new
     * Volley queue. Any other kind hands null to the EPG fragment.
     */
    @Override
    public void onFailure(Call call, Throwable error) {
        switch (this.kind) {
            case 4: {
                XCCatchUpActivity activity = (XCCatchUpActivity) this.target;
                // 8 is View.GONE and the toast length 0 is LENGTH_SHORT. Focus then moves to the
                // back button, the one control left active while the lists stay empty.
                activity.progressBar.setVisibility(8);
                Toast.makeText(activity, activity.words.getNo_epg_avaliable(), 0).show();
                new ArrayList();
                activity.backButton.setFocusable(true);
                activity.backButton.requestFocus();
                return;
            }
            case 5: {
                XCCatchUpDetailActivity activity = (XCCatchUpDetailActivity) this.target;
                activity.progressBar.setVisibility(8);
                // 0 is View.VISIBLE, so the screen's message view takes the place of the hidden
                // spinner.
                activity.message.setVisibility(0);
                new ArrayList();
                return;
            }
            case 9: {
                XCSeriesInfoActivity activity = (XCSeriesInfoActivity) this.target;
                // Each retry gets a new queue. The finished-listener stops the queue once its
                // request completes, so each queue carries exactly one request.
                RequestQueue queue = Volley.newRequestQueue(activity);
                // Server URL, username, password and series id are read fresh from the session
                // manager and put into the query string of player_api.php with action
                // get_series_info.
                String url = activity.sessionManager.getServerUrl() + "/player_api.php?action=get_series_info&username=" + activity.sessionManager.getUsername()
                        + "&password=" + activity.sessionManager.getPassword() + "&series_id=" + activity.seriesId;
                queue.addRequestFinishedListener(request -> queue.stop());
                // Volley method 0 is GET. FavoriteCallback variant 0 receives the response body
                // and variant 6 the error, both bound to the activity.
                queue.add(new StringRequest(0, url, new FavoriteCallback(activity, 0), new FavoriteCallback(activity, 6)));
                return;
            }
            case 19: {
                MobileSeriesInfoActivity activity = (MobileSeriesInfoActivity) this.target;
                RequestQueue queue = Volley.newRequestQueue(activity);
                String url = activity.session.getServerUrl() + "/player_api.php?action=get_series_info&username=" + activity.session.getUsername()
                        + "&password=" + activity.session.getPassword() + "&series_id=" + activity.seriesId;
                queue.addRequestFinishedListener(request -> queue.stop());
                // Same retry for the mobile screen: SeriesInfoResponseListener variant 0 receives
                // the body and variant 2 the error.
                queue.add(new StringRequest(0, url, new SeriesInfoResponseListener(activity, 0), new SeriesInfoResponseListener(activity, 2)));
                return;
            }
            default:
                ((EpgInfoFragment) this.target).showEpgInfo(null);
                return;
        }
    }

    /**
     * Handles a successful Retrofit call by kind. Kind 4 groups catch-up EPG entries into days.
     * Kind 5 sorts them into today, yesterday and two days ago as pager tabs. Kinds 9 and 19 build
     * seasons with episode models, and any other kind forwards the listing to an EpgInfoFragment.
     * A null body takes each kind's empty-result path instead of throwing.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 4: {
                XCCatchUpActivity activity = (XCCatchUpActivity) this.target;
                // A null body or an empty listing goes to the else branch, which hides the spinner
                // and shows the no-EPG toast.
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() != 0) {
                    List<CatchUpEpg> listings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    activity.epgModels = listings;
                    DateFormat dateFormat = activity.monthDayFormat;
                    DateFormat dayOfWeekFormat = activity.weekDayFormat;
                    // catchupDays is replaced rather than cleared, so the day adapter keeps its
                    // old list until it is handed this one below.
                    activity.catchupDays = new ArrayList<>();
                    List<CatchUpEpg> dayEvents = new ArrayList<>();
                    String currentDay = null;
                    String dayOfWeek = null;
                    // count tracks how many listings have been visited, so the last one can close
                    // the final day inside the loop.
                    int count = 0;
                    // Group the listings into one CatchupModel per calendar day.
                    for (CatchUpEpg epg : listings) {
                        count++;
                        Calendar calendar = Calendar.getInstance();
                        // start_timestamp is in seconds; multiplying by 1000 gives the
                        // milliseconds Calendar expects. The day key is that instant formatted
                        // with monthDayFormat, and the weekday name uses weekDayFormat.
                        calendar.setTimeInMillis(epg.getStart_timestamp() * 1000L);
                        String day = dateFormat.format(calendar.getTime());
                        // The first listing opens the first group and fixes its weekday name from
                        // its own start instant.
                        if (currentDay == null) {
                            dayOfWeek = dayOfWeekFormat.format(calendar.getTime());
                            dayEvents = new ArrayList<>();
                            currentDay = day;
                        }
                        // A change of formatted day closes the open group, so listings must arrive
                        // sorted by start time. For example, days A, A, B, A would produce two
                        // separate groups for A.
                        if (!day.equals(currentDay)) {
                            CatchupModel model = new CatchupModel();
                            model.setName(currentDay);
                            model.setDayofweek(dayOfWeek);
                            model.setEpgEvents(dayEvents);
                            activity.catchupDays.add(model);
                            dayOfWeek = dayOfWeekFormat.format(calendar.getTime());
                            dayEvents = new ArrayList<>();
                            currentDay = day;
                        }
                        dayEvents.add(epg);
                        // The last listing closes the open group here. Trace for days A, A, B: the
                        // B listing first flushes A with two events, then starts a new group and,
                        // being the third of three, flushes B with one event. A single listing
                        // yields one group.
                        if (count == listings.size()) {
                            CatchupModel model = new CatchupModel();
                            model.setName(currentDay);
                            dayOfWeek = dayOfWeekFormat.format(calendar.getTime());
                            model.setDayofweek(dayOfWeek);
                            model.setEpgEvents(dayEvents);
                            activity.catchupDays.add(model);
                        }
                    }
                    activity.progressBar.setVisibility(8);
                    // At least one group always exists here, because the non-empty listing reaches
                    // the count == size flush on its final element.
                    if (activity.catchupDays.size() > 0) {
                        ArrayList days = activity.catchupDays;
                        int todayIndex = 0;
                        // Looks for the day whose name matches today's date in the same format,
                        // ignoring case. If no day matches, the index is reset to 0 so the first
                        // day is chosen. For days [D1, D2] where D2 is today's formatted date,
                        // todayIndex becomes 1.
                        while (true) {
                            if (todayIndex >= days.size()) {
                                todayIndex = 0;
                                break;
                            }
                            if (dateFormat.format(new Date()).equalsIgnoreCase(((CatchupModel) days.get(todayIndex)).getName())) {
                                break;
                            }
                            todayIndex++;
                        }
                        activity.dayPosition = todayIndex;
                        ListAdapter dayAdapter = activity.dayAdapter;
                        dayAdapter.items = activity.catchupDays;
                        dayAdapter.selectedPosition = todayIndex;
                        dayAdapter.notifyDataSetChanged();
                        activity.programModels = ((CatchupModel) activity.catchupDays.get(activity.dayPosition)).getEpgEvents();
                        // The loop does not break, so if several programs carry now_playing 1, the
                        // last one wins. A result of -1 means none is flagged, and programPosition
                        // falls back to 0.
                        int nowPlaying = -1;
                        for (int i = 0; i < activity.programModels.size(); i++) {
                            if (((CatchUpEpg) activity.programModels.get(i)).getNow_playing() == 1) {
                                nowPlaying = i;
                            }
                        }
                        if (nowPlaying == -1) {
                            activity.programPosition = 0;
                        } else {
                            activity.programPosition = nowPlaying;
                        }
                        ListAdapter programAdapter = activity.programAdapter;
                        programAdapter.items = activity.programModels;
                        programAdapter.notifyDataSetChanged();
                        // Selection is applied after the adapter holds the new items, so the
                        // chosen position exists in the list.
                        activity.programList.setSelectedPosition(activity.programPosition);
                        activity.programAdapter.notifyItemChanged(activity.programPosition);
                        ListAdapter currentProgramAdapter = activity.programAdapter;
                        // The adapter's highlighted row is nowPlaying itself, which stays -1 when
                        // no program is flagged, while programPosition has been moved to 0.
                        currentProgramAdapter.selectedPosition = nowPlaying;
                        currentProgramAdapter.notifyItemChanged(nowPlaying);
                        // Focus ends on the day list, selected at today's index.
                        activity.dayList.requestFocus();
                        activity.dayList.setSelectedPosition(activity.dayPosition);
                        return;
                    }
                    Toast.makeText(activity, activity.words.getNo_epg_avaliable(), 0).show();
                } else {
                    new ArrayList();
                    activity.progressBar.setVisibility(8);
                    Toast.makeText(activity, activity.words.getNo_epg_avaliable(), 0).show();
                }
                return;
            }
            case 5: {
                XCCatchUpDetailActivity activity = (XCCatchUpDetailActivity) this.target;
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() != 0) {
                    // The three bucket lists belong to the activity and are cleared first, so a
                    // repeated response replaces their contents rather than appending to them.
                    List list = activity.epgItems = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    ArrayList todayPrograms = activity.todayPrograms;
                    todayPrograms.clear();
                    ArrayList yesterdayPrograms = activity.yesterdayPrograms;
                    yesterdayPrograms.clear();
                    ArrayList twoDaysAgoPrograms = activity.twoDaysAgoPrograms;
                    twoDaysAgoPrograms.clear();
                    for (CatchUpEpg epg : (List<CatchUpEpg>) list) {
                        // Seconds to milliseconds, as in kind 4.
                        long startMillis = epg.getStart_timestamp() * 1000L;
                        Date date = new Date(startMillis);
                        TimeZone zone = TimeZone.getDefault();
                        Locale locale = Locale.ENGLISH;
                        Calendar start = Calendar.getInstance(zone, locale);
                        start.setTime(date);
                        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and
                        // MILLISECOND. Zeroing them gives local midnight of the program's start
                        // day, which is compared with midnight of the current time computed the
                        // same way.
                        start.set(11, 0);
                        start.set(12, 0);
                        start.set(13, 0);
                        start.set(14, 0);
                        long dayStart = start.getTimeInMillis();
                        Date now = new Date();
                        Calendar today = Calendar.getInstance(TimeZone.getDefault(), locale);
                        today.setTime(now);
                        today.set(11, 0);
                        today.set(12, 0);
                        today.set(13, 0);
                        today.set(14, 0);
                        // Exact equality of the two midnights puts the program in today's bucket.
                        // For example, programs starting at 00:05 and 23:50 on the current day
                        // share one dayStart and both land here.
                        if (today.getTimeInMillis() == dayStart) {
                            Calendar label = Calendar.getInstance();
                            label.setTimeInMillis(dayStart);
                            // The label is rewritten for every matching program, always to the
                            // same day text in dd MMM yyyy form.
                            activity.todayLabel = android.text.format.DateFormat.format("dd MMM yyyy", label).toString();
                            todayPrograms.add(epg);
                        }
                        // Yesterday and two days ago are decided by AppHelper.isDaysAgo with -1
                        // and -2. The three checks are separate ifs, so each program's buckets
                        // depend only on what those tests return for its dayStart.
                        if (AppHelper.isDaysAgo(-1, dayStart)) {
                            Calendar label = Calendar.getInstance();
                            label.setTimeInMillis(dayStart);
                            activity.yesterdayLabel = android.text.format.DateFormat.format("dd MMM yyyy", label).toString();
                            yesterdayPrograms.add(epg);
                        }
                        if (AppHelper.isDaysAgo(-2, dayStart)) {
                            Calendar label = Calendar.getInstance();
                            label.setTimeInMillis(dayStart);
                            activity.twoDaysAgoLabel = android.text.format.DateFormat.format("dd MMM yyyy", label).toString();
                            twoDaysAgoPrograms.add(epg);
                        }
                    }
                    activity.progressBar.setVisibility(8);
                    // A new pager adapter is built for every response. Pages are appended oldest
                    // first (two days ago, then yesterday, then today), and each appears only if
                    // its label field is non-null and non-empty.
                    activity.pagerAdapter = new CatchUpPagerAdapter(activity.getSupportFragmentManager());
                    String twoDaysAgoLabel = activity.twoDaysAgoLabel;
                    if (twoDaysAgoLabel != null && !twoDaysAgoLabel.isEmpty()) {
                        CatchUpPagerAdapter pagerAdapter = activity.pagerAdapter;
                        int streamId = activity.streamId;
                        WordModels words = activity.words;
                        // Each page gets the host activity, stream id, words and that day's
                        // program list. The list objects cleared above are assigned by reference.
                        CatchUpAdapterHolder page = new CatchUpAdapterHolder();
                        page.host = activity;
                        page.programs = twoDaysAgoPrograms;
                        page.streamId = streamId;
                        page.words = words;
                        String title = activity.twoDaysAgoLabel;
                        pagerAdapter.fragments.add(page);
                        pagerAdapter.titles.add(title);
                    }
                    String yesterdayLabel = activity.yesterdayLabel;
                    if (yesterdayLabel != null && !yesterdayLabel.isEmpty()) {
                        CatchUpPagerAdapter pagerAdapter = activity.pagerAdapter;
                        int streamId = activity.streamId;
                        WordModels words = activity.words;
                        CatchUpAdapterHolder page = new CatchUpAdapterHolder();
                        page.host = activity;
                        page.programs = yesterdayPrograms;
                        page.streamId = streamId;
                        page.words = words;
                        String title = activity.yesterdayLabel;
                        pagerAdapter.fragments.add(page);
                        pagerAdapter.titles.add(title);
                    }
                    String todayLabel = activity.todayLabel;
                    if (todayLabel != null && !todayLabel.isEmpty()) {
                        CatchUpPagerAdapter pagerAdapter = activity.pagerAdapter;
                        int streamId = activity.streamId;
                        WordModels words = activity.words;
                        CatchUpAdapterHolder page = new CatchUpAdapterHolder();
                        page.host = activity;
                        page.programs = todayPrograms;
                        page.streamId = streamId;
                        page.words = words;
                        String title = activity.todayLabel;
                        pagerAdapter.fragments.add(page);
                        pagerAdapter.titles.add(title);
                    }
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                    // setupWithViewPager creates one tab per pager page, in page order, so the
                    // last tab is the newest day that got a page.
                    activity.tabLayout.setupWithViewPager(activity.viewPager);
                    TabLayout layout = activity.tabLayout;
                    // Selects the last tab; when today had programs, that is today's page.
                    Tab tab = layout.getTabAt(layout.getTabCount() - 1);
                    TabLayout parent = tab.parent;
                    // A tab with no parent layout is reported as IllegalArgumentException instead
                    // of being selected.
                    if (parent == null) {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    parent.selectTab(tab, true);
                } else {
                    new ArrayList();
                    activity.progressBar.setVisibility(8);
                    activity.message.setVisibility(0);
                }
                return;
            }
            case 9: {
                // Without a body, only a no-episode toast is shown. With a body, the series info
                // is serialized back to JSON for loadBackdrop, and seasons are rebuilt from
                // getListSerieDisp.
                XCSeriesInfoActivity activity = (XCSeriesInfoActivity) this.target;
                if (response.body() != null) {
                    activity.loadBackdrop(new Gson().toJson(((InfoSerie) response.body()).getInfo()));
                    InfoSerie serie = (InfoSerie) response.body();
                    activity.seasons = new ArrayList<>();
                    List<Season> seasonList = serie.getEpisodes().getListSerieDisp(serie.getSeasons());
                    // A null season list does nothing further. An empty one falls back to fetching
                    // the same series as a raw string through a one-request Volley queue.
                    if (seasonList != null) {
                        if (seasonList.size() > 0) {
                            for (int i = 0; i < seasonList.size(); i++) {
                                Season season = seasonList.get(i);
                                int seasonNumber = seasonList.get(i).getSeason_number();
                                ArrayList<EpisodeModel> models = new ArrayList<>();
                                // Episodes are looked up by the season's number, not by its
                                // position in seasonList.
                                List<Episode> episodes = serie.getEpisodes().getEpisodesBySaison(seasonNumber);
                                for (int j = 0; j < episodes.size(); j++) {
                                    Episode episode = episodes.get(j);
                                    EpisodeModel model = new EpisodeModel();
                                    model.setTitle(episode.getTitle());
                                    model.setId(episode.getId());
                                    model.setContainer_extension(episode.getContainer_extension());
                                    EpisodeInfoModel infoModel = new EpisodeInfoModel();
                                    // Episode info arrives as a loosely typed object. Serializing
                                    // it to JSON and reading it back as Info gives typed access to
                                    // image and plot. Any failure in that round trip leaves the
                                    // EpisodeInfoModel empty, and the season still loads.
                                    Gson gson = new GsonBuilder().create();
                                    if (episode.getInfo() != null) {
                                        try {
                                            Info info = gson.fromJson(gson.toJson(episode.getInfo()), Info.class);
                                            infoModel.setMovie_image(info.getMovie_image());
                                            infoModel.setPlot(info.getPlot());
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    model.setInfo(infoModel);
                                    models.add(model);
                                }
                                // Episode models are stored on the Season objects from seasonList,
                                // so activity.seasons holds those same instances.
                                season.setEpisodeModels(models);
                                activity.seasons.add(season);
                            }
                            ListAdapter seasonAdapter = activity.seasonAdapter;
                            seasonAdapter.items = activity.seasons;
                            seasonAdapter.notifyDataSetChanged();
                            // The saved season position from activity.series is used only if it
                            // fits the rebuilt list. For example, a saved 4 with 3 seasons is
                            // reset to 0.
                            if ((activity.seasonPosition = activity.series.getSeason_pos()) > activity.seasons.size() - 1) {
                                activity.seasonPosition = 0;
                            }
                            List episodeModels = activity.episodes = ((Season) activity.seasons.get(activity.seasonPosition)).getEpisodeModels();
                            EpisodeAdapter2 episodeAdapter = activity.episodeAdapter;
                            String name = ((Season) activity.seasons.get(activity.seasonPosition)).getName();
                            episodeAdapter.episodes = episodeModels;
                            // keyPart is set to the season's name together with the episode list,
                            // before a single notify.
                            episodeAdapter.keyPart = name;
                            episodeAdapter.notifyDataSetChanged();
                            // The saved episode position is checked the same way against the
                            // chosen season's episode count.
                            if ((activity.episodePosition = activity.series.getEpisode_pos()) > activity.episodes.size() - 1) {
                                activity.episodePosition = 0;
                            }
                            // The episode grid scrolls to the chosen episode. The season is then
                            // selected in both adapter and grid, and the season grid takes focus
                            // last.
                            activity.episodeGrid.scrollToPosition(activity.episodePosition);
                            activity.seasonAdapter.setSelectedPosition(activity.seasonPosition);
                            activity.seasonGrid.setSelectedPosition(activity.seasonPosition);
                            activity.seasonGrid.requestFocus();
                        } else {
                            // Same one-request Volley fetch as in onFailure, but with
                            // FavoriteCallback variants 2 and 3 instead of 0 and 6.
                            RequestQueue queue = Volley.newRequestQueue(activity);
                            String url = activity.sessionManager.getServerUrl() + "/player_api.php?action=get_series_info&username="
                                    + activity.sessionManager.getUsername() + "&password=" + activity.sessionManager.getPassword() + "&series_id=" + activity.seriesId;
                            queue.addRequestFinishedListener(request -> queue.stop());
                            queue.add(new StringRequest(0, url, new FavoriteCallback(activity, 2), new FavoriteCallback(activity, 3)));
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.words.getNo_episode(), 0).show();
                }
                return;
            }
            case 19: {
                // Builds seasons exactly as kind 9 does, then shows the episodes at
                // activity.seasonPosition through the mobile EpisodeAdapter.
                MobileSeriesInfoActivity activity = (MobileSeriesInfoActivity) this.target;
                if (response.body() != null) {
                    String infoJson = new Gson().toJson(((InfoSerie) response.body()).getInfo());
                    activity.loadBackdrop(infoJson);
                    InfoSerie serie = (InfoSerie) response.body();
                    activity.seasons = new ArrayList<>();
                    List<Season> seasonList = serie.getEpisodes().getListSerieDisp(serie.getSeasons());
                    if (seasonList != null) {
                        if (seasonList.size() > 0) {
                            for (int i = 0; i < seasonList.size(); i++) {
                                Season season = seasonList.get(i);
                                int seasonNumber = seasonList.get(i).getSeason_number();
                                ArrayList<EpisodeModel> models = new ArrayList<>();
                                List<Episode> episodes = serie.getEpisodes().getEpisodesBySaison(seasonNumber);
                                for (int j = 0; j < episodes.size(); j++) {
                                    Episode episode = episodes.get(j);
                                    EpisodeModel model = new EpisodeModel();
                                    model.setTitle(episode.getTitle());
                                    model.setId(episode.getId());
                                    model.setContainer_extension(episode.getContainer_extension());
                                    EpisodeInfoModel infoModel = new EpisodeInfoModel();
                                    Gson gson = new GsonBuilder().create();
                                    if (episode.getInfo() != null) {
                                        try {
                                            Info info = gson.fromJson(gson.toJson(episode.getInfo()), Info.class);
                                            infoModel.setMovie_image(info.getMovie_image());
                                            infoModel.setPlot(info.getPlot());
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    model.setInfo(infoModel);
                                    models.add(model);
                                }
                                season.setEpisodeModels(models);
                                activity.seasons.add(season);
                            }
                            // seasonPosition is used as it stands, so it must already be a valid
                            // index into the rebuilt seasons. The list is then scrolled back to
                            // the top.
                            activity.episodes = ((Season) activity.seasons.get(activity.seasonPosition)).getEpisodeModels();
                            ((Season) activity.seasons.get(activity.seasonPosition)).getName();
                            EpisodeAdapter episodesAdapter = activity.episodesAdapter;
                            List episodeModels = activity.episodes;
                            episodesAdapter.updateSeason(activity.seasonPosition, episodeModels);
                            activity.episodesList.scrollToPosition(0);
                        } else {
                            RequestQueue queue = Volley.newRequestQueue(activity);
                            String url = activity.session.getServerUrl() + "/player_api.php?action=get_series_info&username="
                                    + activity.session.getUsername() + "&password=" + activity.session.getPassword() + "&series_id=" + activity.seriesId;
                            queue.addRequestFinishedListener(request -> queue.stop());
                            // Mobile fallback: SeriesInfoResponseListener variant 7 receives the
                            // body and variant 1 the error.
                            queue.add(new StringRequest(0, url, new SeriesInfoResponseListener(activity, 7), new SeriesInfoResponseListener(activity, 1)));
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.words.getNo_episode(), 0).show();
                }
                return;
            }
            default: {
                // Checks the listing for null as well as empty and passes null in either case, so
                // the fragment receives either a non-empty list or null.
                EpgInfoFragment fragment = (EpgInfoFragment) this.target;
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings() != null
                        && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() > 0) {
                    fragment.showEpgInfo(((CatchUpEpgResponse) response.body()).getEpg_listings());
                } else {
                    fragment.showEpgInfo(null);
                }
                return;
            }
        }
    }

    /**
     * Builds the default ViewModel key from the class's Kotlin-style qualified name and asks the
     * provider in target for the model under that key. The name comes from ClassRef.FQ_NAMES when
     * the Java name is in that map, and from getCanonicalName otherwise. For example, a top-level
     * class pkg.MainVm not in the map gives key
     * androidx.lifecycle.ViewModelProvider.DefaultKey:pkg.MainVm. The same class always yields the
     * same key.
     */
    public ViewModel create(Class modelClass) {
        ClassRef classRef = ClassRefs.of(modelClass);
        ViewModelProviderImpl provider = (ViewModelProviderImpl) this.target;
        HashMap names = ClassRef.FQ_NAMES;
        Class javaClass = classRef.javaClass;
        boolean anonymousClass = javaClass.isAnonymousClass();
        String name = null;
        // Local and anonymous classes have no canonical name, so name stays null and they are
        // rejected below.
        if (!anonymousClass && !javaClass.isLocalClass()) {
            // Arrays of primitives use the mapped primitive name followed by Array. Every other
            // array, including a primitive component with no mapping, becomes kotlin.Array; for
            // example, a String[] class gives kotlin.Array.
            if (javaClass.isArray()) {
                Class componentType = javaClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String componentName = (String) names.get(componentType.getName());
                    if (componentName != null) {
                        name = componentName.concat("Array");
                    }
                }
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                name = (String) names.get(javaClass.getName());
                if (name == null) {
                    // getCanonicalName writes nested classes with dots, for example Outer.Inner
                    // rather than Outer$Inner.
                    name = javaClass.getCanonicalName();
                }
            }
        }
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return provider.getViewModel(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
    }

    /**
     * Kind 18 starts MobileLivePlayActivity with the channel name, its position, the category
     * position, an empty key and is_example false. Any other kind is the in-player channel list.
     * It closes the fullscreen dialog and reloads the player's channel list for the fragment's
     * category with an empty filter. It then records the channel and category indexes and plays
     * the chosen position.
     */
    @Override
    public void onChannelSelected(EPGChannel channel, int position) {
        switch (this.kind) {
            case 18: {
                MobileLiveActivity activity = (MobileLiveActivity) this.target;
                Intent intent = new Intent(activity, MobileLivePlayActivity.class);
                intent.putExtra("name", channel.getName());
                intent.putExtra("channel_pos", position);
                intent.putExtra("category_pos", activity.selectedPosition);
                intent.putExtra("key", "");
                intent.putExtra("is_example", false);
                activity.startActivity(intent);
                return;
            }
            default: {
                CategoryChannelFragment fragment = (CategoryChannelFragment) this.target;
                CatchUpCallback presenter = fragment.playerPresenter;
                int categoryIndex = fragment.categoryIndex;
                MobileLivePlayActivity player = presenter.activity;
                player.pendingDialog.dismissFullscreen();
                // channelList, channelIndex and categoryIndex are all set before playChannel runs
                // with the same position.
                player.channelList = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) PurpleApp.liveCategories.get(categoryIndex), "", player.isXcMode);
                player.channelIndex = position;
                player.categoryIndex = categoryIndex;
                player.playChannel(position);
                return;
            }
        }
    }

    /**
     * Reads one binary Matroska element for the MkvExtractor in target, chosen by element id. Ids
     * 161 and 163 are blocks decoded in steps tracked by blockState: 0 reads the track number, 1
     * the header and lacing, 2 the samples. Id 165 reads block additional data. The remaining
     * listed ids copy bytes into the current track entry or into the seek entry id, and any other
     * id throws ParserException.
     */
    public void parseBlock(int id, int contentSize, ExtractorInput input) throws IOException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        VarintReader varintReader = extractor.varintReader;
        SparseArray tracks = extractor.tracks;
        ParsableBytes seekEntryIdBytes = extractor.seekEntryIdBytes;
        ParsableBytes scratch = extractor.scratch;
        // blockState lives on the extractor, and each step moves it forward only after that step's
        // reads return. A repeated call therefore continues from the last completed step instead
        // of reading the header again.
        if (id == 161 || id == 163) {
            if (extractor.blockState == 0) {
                // The track number is an unsigned varint of at most 8 bytes. Its byte length is
                // kept because every size below subtracts it from contentSize.
                extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                extractor.blockTrackNumberLength = varintReader.lastLength;
                // Set to -9223372036854775807, Long.MIN_VALUE + 1, at the start of every block, so
                // no earlier block's duration carries over.
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                // reset(0) starts scratch over for the header bytes read in state 1.
                scratch.reset(0);
            }
            MkvTrack track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
            // A block whose track number is not in tracks is skipped whole: the bytes after the
            // track number are consumed and the state returns to 0.
            if (track == null) {
                input.skipFully(contentSize - extractor.blockTrackNumberLength);
                extractor.blockState = 0;
                return;
            }
            // getClass on a null output throws NullPointerException, so a known track without an
            // output fails here before any sample is written.
            track.output.getClass();
            if (extractor.blockState == 1) {
                extractor.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte give the lacing mode; for example, flags 0x06
                // give (0x06 & 6) >> 1 = 3. Mode 0 means a single sample fills the block.
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    extractor.blockSampleCount = 1;
                    int[] sizes = extractor.blockSampleSizes;
                    // The sample-size array is reused across blocks and only ever grows; when it
                    // grows, it at least doubles. For example, length 4 with 6 samples becomes
                    // max(8, 6) = 8.
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    extractor.blockSampleSizes = sizes;
                    // One sample takes everything after the track number and the 3 header bytes;
                    // contentSize 1000 with a 1-byte track number gives 996.
                    sizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
                } else {
                    extractor.readScratch(input, 4);
                    // The fourth header byte stores the sample count minus one, so 0xff means 256
                    // samples.
                    int sampleCount = (scratch.data[3] & 0xff) + 1;
                    extractor.blockSampleCount = sampleCount;
                    int[] sizes = extractor.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    extractor.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing
                            int sampleIndex = 0;
                            // Each of the first n-1 sizes is a run of bytes summed until one is
                            // below 255; bytes 255, 10 give 265, and a single 100 gives 100.
                            // headerSize counts the header bytes consumed so far, starting after
                            // the 4 fixed ones.
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                while (true) {
                                    int nextHeaderSize = headerSize + 1;
                                    // readScratch is called with the running header length plus
                                    // one, and the new byte is then read at index headerSize.
                                    extractor.readScratch(input, nextHeaderSize);
                                    int value = scratch.data[headerSize] & 0xff;
                                    int size = extractor.blockSampleSizes[sampleIndex] += value;
                                    if (value != 255) {
                                        totalSize += size;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // The last size is whatever remains. With contentSize 600, a 1-byte
                            // track number, lace bytes 255, 10, 100 (headerSize 7) and sizes 265 +
                            // 100, the last is 600 - 1 - 7 - 365 = 227.
                            extractor.blockSampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer("Unexpected lacing value: " + lacing,
                                        null);
                            }
                            // EBML lacing
                            int sampleIndex = 0;
                            // Sizes are EBML varints. The first is absolute, and each later one is
                            // a signed difference from the previous size, stored with a bias. The
                            // leading byte's first set bit gives the length: maskIndex extra bytes
                            // follow it.
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0;
                                int readPosition = headerSize + 1;
                                extractor.readScratch(input, readPosition);
                                // A zero leading byte has no set length bit, which is malformed.
                                if (scratch.data[headerSize] == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found",
                                            null);
                                }
                                int maskIndex = 0;
                                int end;
                                long value;
                                while (true) {
                                    if (maskIndex >= 8) {
                                        value = 0L;
                                        end = readPosition;
                                        break;
                                    }
                                    // Scans from the top bit down. The first set bit's position is
                                    // the number of extra bytes, and that bit is removed from the
                                    // value before the following bytes are appended.
                                    int mask = 1 << 7 - maskIndex;
                                    if ((scratch.data[headerSize] & mask) == 0) {
                                        maskIndex++;
                                        continue;
                                    }
                                    end = readPosition + maskIndex;
                                    extractor.readScratch(input, end);
                                    value = scratch.data[headerSize] & 0xff & ~mask;
                                    for (; readPosition < end; readPosition++) {
                                        value = value << 8 | scratch.data[readPosition] & 0xff;
                                    }
                                    if (sampleIndex > 0) {
                                        // Later sizes subtract the bias 2^(7k+6) - 1 for a varint
                                        // of k+1 bytes, so the difference can be negative. A
                                        // one-byte 0xC2 gives 0x42 = 66, minus 63, which is +3.
                                        value -= (1L << maskIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // The decoded value must fit in an int before it is narrowed.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.",
                                            null);
                                }
                                int size = (int) value;
                                int[] sampleSizes = extractor.blockSampleSizes;
                                // Trace: lace bytes 0x40 0x64 then 0xC2 give a first size of 100
                                // (two bytes, no bias) and a second of 100 + 3 = 103. headerSize
                                // moves from 4 to 6 and then to 7.
                                if (sampleIndex != 0) {
                                    size += sampleSizes[sampleIndex - 1];
                                }
                                sampleSizes[sampleIndex] = size;
                                totalSize += size;
                                sampleIndex++;
                                headerSize = end;
                            }
                            // Remainder again: with contentSize 500, a 1-byte track number,
                            // headerSize 7 and total 203, the last sample is 500 - 1 - 7 - 203 =
                            // 289.
                            extractor.blockSampleSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // Fixed-size lacing
                        int size = contentSize - extractor.blockTrackNumberLength - 4;
                        // Fixed-size lacing splits the payload after the track number and the 4
                        // header bytes evenly. For example, 997 - 1 - 4 = 992 over 4 samples gives
                        // 248 each; any remainder of the integer division is not assigned to a
                        // sample.
                        int count = extractor.blockSampleCount;
                        Arrays.fill(sizes, 0, count, size / count);
                    }
                }
                byte[] data = scratch.data;
                // The relative timecode is a signed 16-bit value, because data[0] keeps its sign
                // when shifted. Bytes 0xFF 0xFE give -256 | 254 = -2, two units before the cluster
                // time.
                int high = data[0] << 8;
                int timecode = data[1] & 0xff | high;
                long clusterTimecodeUs = extractor.clusterTimecodeUs;
                // Block time is the scaled relative timecode plus the cluster time, which is
                // already in microseconds.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
                // Flags become 1 when the track's type is 2, or when this is an id-163 block whose
                // flags byte has its top bit set; otherwise they are 0.
                extractor.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                // Header finished: state 2 means samples come next, starting at index 0.
                extractor.blockState = 2;
                extractor.blockSampleIndex = 0;
            }
            // Id-163 blocks write and commit each sample in turn. Sample i is timed at blockTimeUs
            // plus i times the default duration converted from ns to µs; index 2 with 20,000,000
            // ns adds 40,000 µs.
            if (id == 163) {
                while (true) {
                    int sampleIndex = extractor.blockSampleIndex;
                    if (sampleIndex >= extractor.blockSampleCount) {
                        break;
                    }
                    // The size returned by writeSampleData is the one committed with the sample.
                    int size = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false);
                    long blockTimeUs = extractor.blockTimeUs;
                    extractor.commitSampleToOutput(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, extractor.blockFlags, size, 0);
                    extractor.blockSampleIndex++;
                }
                // State returns to 0 only after every sample is committed, so the next block
                // starts by reading a track number.
                extractor.blockState = 0;
                return;
            }
            // Id-161 blocks write samples with the last argument true and store the returned sizes
            // back into blockSampleSizes. The state stays 2, which lets a following id-165 element
            // find this block's track.
            while (true) {
                int sampleIndex = extractor.blockSampleIndex;
                if (sampleIndex >= extractor.blockSampleCount) {
                    return;
                }
                int[] sizes = extractor.blockSampleSizes;
                sizes[sampleIndex] = extractor.writeSampleData(input, track, sizes[sampleIndex], true);
                extractor.blockSampleIndex++;
            }
        }
        // Each remaining id copies contentSize bytes into a field of the track entry being parsed,
        // after assertInTrackEntry checks the context. The exception is the seek entry id, which
        // is read without that check.
        if (id != 165) {
            if (id != 16877) {
                if (id != 16981) {
                    if (id != 18402) {
                        if (id != 21419) {
                            if (id != 25506) {
                                if (id != 30322) {
                                    throw ParserException.createForMalformedContainer("Unexpected id: " + id, null);
                                }
                                extractor.assertInTrackEntry(id);
                                // A new array of exactly contentSize bytes is allocated for each
                                // element, replacing any earlier value on this track.
                                input.readFully(extractor.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                                return;
                            }
                            extractor.assertInTrackEntry(id);
                            input.readFully(extractor.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                            return;
                        }
                        // The seek entry id is read into a zeroed 4-byte buffer at offset 4 -
                        // contentSize, so two bytes land at offsets 2 and 3 and leave 0 and 1
                        // zero. It is then read back with readUnsignedInt from position 0.
                        // contentSize must be at most 4 for that offset to be valid.
                        Arrays.fill(seekEntryIdBytes.data, (byte) 0);
                        input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize);
                        seekEntryIdBytes.setPosition(0);
                        extractor.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
                        return;
                    }
                    // The key id bytes are read before the track-entry check. The track then gets
                    // a CryptoData built from the fixed values 1, 0, 0 and that key.
                    byte[] keyId = new byte[contentSize];
                    input.readFully(keyId, 0, contentSize);
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.cryptoData = new CryptoData(1, 0, 0, keyId);
                    return;
                }
                extractor.assertInTrackEntry(id);
                input.readFully(extractor.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
                return;
            }
            extractor.assertInTrackEntry(id);
            MkvTrack currentTrack = extractor.currentTrack;
            int addIdType = currentTrack.blockAddIdType;
            // Only tracks whose blockAddIdType is one of these two values keep the bytes; for all
            // others the element is skipped.
            if (addIdType != 1685485123 && addIdType != 1685480259) {
                input.skipFully(contentSize);
                return;
            }
            input.readFully(currentTrack.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
            return;
        }
        // Id 165 is handled only in state 2, where blockTrackNumber still names the block just
        // parsed.
        if (extractor.blockState == 2) {
            MkvTrack track = (MkvTrack) tracks.get(extractor.blockTrackNumber);
            int additionalId = extractor.blockAdditionalId;
            ParsableBytes supplementalData = extractor.supplementalData;
            // Data is kept only for additional id 4 on a track whose codec id is V_VP9, after
            // supplementalData is resized to contentSize; otherwise the bytes are skipped.
            if (additionalId == 4 && "V_VP9".equals(track.codecId)) {
                supplementalData.reset(contentSize);
                input.readFully(supplementalData.data, 0, contentSize);
                return;
            }
            input.skipFully(contentSize);
        }
    }

    /**
     * Converts the index to an adapter position by subtracting manager.u and fetches that view
     * with manager.s. It then branches on the low two bits of manager.z: value 1 calls C0 with y,
     * the result of a.k(view) and the view, and anything else calls w0(view, y).
     */
    public void s(int index) {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        View view = manager.s(index - manager.u);
        if ((manager.z & 3) == 1) {
            manager.C0(manager.y, manager.a.k(view), view);
            return;
        }
        manager.w0(view, manager.y);
    }

    /**
     * Returns the item count plus manager.u, the same offset the other methods subtract, so valid
     * indexes here run from u to count + u - 1.
     */
    public int n() {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        return manager.t.getItemCount() + manager.u;
    }

    /**
     * Returns the view's decorated end from manager.s when bit 0x40000 of manager.z is set, and
     * its decorated start otherwise.
     */
    public int o(int index) {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        View view = manager.s(index - manager.u);
        if ((manager.z & 0x40000) != 0) {
            return manager.s.getDecoratedEnd(view);
        }
        return manager.s.getDecoratedStart(view);
    }

    /**
     * Writes the view's bounds into the shared static Rect c0 through B, then returns its width
     * when manager.r is 0 and its height otherwise. The next call overwrites that Rect, so the
     * value is taken at once.
     */
    public int q(int index) {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        View view = manager.s(index - manager.u);
        Rect bounds = androidx.leanback.widget.o_2.c0;
        manager.B(bounds, view);
        if (manager.r == 0) {
            return bounds.width();
        }
        return bounds.height();
    }

    /**
     * Gets the view for adapter position index - u from the recycler y and adds it unless its
     * layout params report the item removed. It returns the view's size through W0 when manager.r
     * is 0 and through V0 otherwise, and also hands the view back in item[0].
     */
    public int l(int index, boolean append, Object[] item, boolean disappearing) {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        int adapterIndex = index - manager.u;
        View view = manager.y.getViewForPosition(adapterIndex);
        androidx.leanback.widget.l_2 layoutParams = (androidx.leanback.widget.l_2) view.getLayoutParams();
        manager.q.getChildViewHolder(view);
        layoutParams.getClass();
        // A removed item is still returned through item[0], but it is neither added nor given any
        // focus handling.
        if (!layoutParams.isItemRemoved()) {
            // The insert position is -1 when appending and 0 otherwise, and the third argument
            // carries the disappearing flag; the four branches differ only in these two values.
            if (disappearing) {
                if (append) {
                    manager.b(view, -1, true);
                } else {
                    manager.b(view, 0, true);
                }
            } else if (append) {
                manager.b(view, -1, false);
            } else {
                manager.b(view, 0, false);
            }
            // F of -1 leaves the view's visibility as the recycler gave it; any other value is
            // applied to the view.
            int visibility = manager.F;
            if (visibility != -1) {
                view.setVisibility(visibility);
            }
            // When a pending move D exists and its s flag is clear, t counts the steps still to
            // take. The loop walks positions from owner.B in steps of Q in the direction of t's
            // sign.
            androidx.leanback.widget.m_2 pendingMove = manager.D;
            if (pendingMove != null) {
                androidx.leanback.widget.o_2 owner = pendingMove.u;
                if (!pendingMove.s) {
                    int remaining = pendingMove.t;
                    if (remaining != 0) {
                        int position;
                        if (remaining > 0) {
                            position = owner.B + owner.Q;
                        } else {
                            position = owner.B - owner.Q;
                        }
                        View focusView = null;
                        // Each visible candidate, which must also be focusable when owner.R() is
                        // true, becomes owner.B and moves t one step toward 0. The walk ends when
                        // t reaches 0 or no view exists at the position. For example, B 5, Q 1, t
                        // 2 with usable views at 6 and 7 leaves B at 7 and t at 0.
                        while (pendingMove.t != 0) {
                            View candidate = pendingMove.b.w.s(position);
                            if (candidate == null) {
                                break;
                            }
                            if (candidate.getVisibility() == 0 && (!owner.R() || candidate.hasFocusable())) {
                                owner.B = position;
                                int moves = pendingMove.t;
                                if (moves > 0) {
                                    moves--;
                                    pendingMove.t = moves;
                                } else {
                                    moves++;
                                    pendingMove.t = moves;
                                }
                                focusView = candidate;
                            }
                            if (pendingMove.t > 0) {
                                position += owner.Q;
                                continue;
                            }
                            position -= owner.Q;
                        }
                        // Only the last accepted candidate takes focus, and bit 0x20 of owner.z is
                        // set only for the duration of that requestFocus call.
                        if (focusView != null && owner.R()) {
                            owner.z |= 0x20;
                            focusView.requestFocus();
                            owner.z &= ~0x20;
                        }
                    }
                }
            }
            if (view.findFocus() != null) {
                ((androidx.leanback.widget.l_2) view.getLayoutParams()).getClass();
            }
            // When the low two bits of z are not 1, the view at B triggers S0 only if no move is
            // pending. When they are 1 and bit 4 is clear, bit 0x10 decides. If it is clear, S0
            // runs for index B. If it is set, the first focusable view at or after B becomes B,
            // the bit is cleared and S0 runs.
            int flags = manager.z;
            if ((flags & 3) != 1) {
                if (index == manager.B && manager.D == null) {
                    manager.S0();
                }
            } else if ((flags & 4) == 0) {
                int pendingFocus = flags & 0x10;
                if (pendingFocus == 0 && index == manager.B) {
                    manager.S0();
                } else if (pendingFocus != 0 && index >= manager.B && view.hasFocusable()) {
                    manager.B = index;
                    manager.z &= ~0x10;
                    manager.S0();
                }
            }
            manager.g1(view);
        }
        // item is an out parameter with at least one slot; the view goes into slot 0 whether or
        // not it was added.
        item[0] = view;
        if (manager.r == 0) {
            return androidx.leanback.widget.o_2.W0(view);
        }
        return androidx.leanback.widget.o_2.V0(view);
    }

    /**
     * Places a view along the main axis at edge with the given length, and on rowIndex along the
     * secondary axis. The flag S.c decides whether edge is the view's start or its end.
     */
    public void h(Object item, int index, int length, int rowIndex, int edge) {
        androidx.leanback.widget.o_2 manager = (androidx.leanback.widget.o_2) this.target;
        AxisPair alignment = manager.U;
        View view = (View) item;
        // Integer.MIN_VALUE or MAX_VALUE means no edge was given. In that case the main
        // alignment's j is used, or i - k when S.c is set.
        if (edge == Integer.MIN_VALUE || edge == Integer.MAX_VALUE) {
            if (!manager.S.c) {
                edge = ((V_2) alignment.main).j;
            } else {
                V_2 mainAxis = (V_2) alignment.main;
                edge = mainAxis.i - mainAxis.k;
            }
        }
        int end;
        int start;
        // For example, edge 100 and length 40 span 100 to 140 when S.c is clear, and 60 to 100
        // when it is set.
        if (!manager.S.c) {
            end = length + edge;
            start = edge;
        } else {
            start = edge - length;
            end = edge;
        }
        // The secondary offset is the row position from Z0 plus the secondary alignment's j, minus
        // G.
        int secondaryOffset = manager.Z0(rowIndex) + ((V_2) alignment.secondary).j - manager.G;
        ViewStateBundle states = manager.Z;
        // Saved child state is looked up with the item index as a String key. A missing cache or a
        // missing entry restores nothing.
        if (states.childStates != null) {
            String key = Integer.toString(index);
            SparseArray savedState = (SparseArray) ((LruCache) states.childStates).get(key);
            if (savedState != null) {
                view.restoreHierarchyState(savedState);
            }
        }
        manager.e1(view, rowIndex, start, end, secondaryOffset);
        // A1 runs only in a real layout pass, never during pre-layout.
        if (!manager.t.isPreLayout()) {
            manager.A1();
        }
        // Pending moves advance here only when the low two bits of z are not 1. With s set, k1
        // consumes steps from t. The move finishes, storing owner.B in a and calling h, once t is
        // 0, or positive while c1 holds, or negative while H is 0 or adapter position 0 has a
        // holder.
        if ((manager.z & 3) != 1) {
            androidx.leanback.widget.m_2 pendingMove = manager.D;
            if (pendingMove != null) {
                androidx.leanback.widget.o_2 owner = pendingMove.u;
                if (pendingMove.s) {
                    int moves = pendingMove.t;
                    if (moves != 0) {
                        pendingMove.t = owner.k1(moves, true);
                    }
                }
                int moves = pendingMove.t;
                if (moves == 0 || moves > 0 && owner.c1() || pendingMove.t < 0 && (owner.H() == 0 || owner.q.findViewHolderForAdapterPosition(0) != null)) {
                    pendingMove.a = owner.B;
                    pendingMove.h();
                }
            }
        }
    }

    /**
     * Applies one unsigned integer element to the extractor by id. Most ids store the value on the
     * current track after assertInTrackEntry, narrowed to int where the field is an int; some set
     * block, cluster, cue or seek state. A group of ids only validate the value and throw
     * ParserException when it is not accepted. Ids not listed are ignored.
     */
    public void parseUnsignedIntegerElement(int id, long value) throws ParserException {
        MkvExtractor extractor = (MkvExtractor) this.target;
        // Ids 20529 and 20530 must carry 0 and 1 respectively; any other value throws, with the
        // names given in the messages.
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.type = (int) value;
                        return;
                    case 136:
                        extractor.assertInTrackEntry(id);
                        // Only exactly 1 counts as true; 0 and every other value give false, as
                        // with id 21930 below.
                        extractor.currentTrack.flagDefault = value == 1L;
                        return;
                    case 155:
                        // Stored in microseconds after scaleTimecodeToUs, like the cluster time
                        // and cue times below.
                        extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.width = (int) value;
                        return;
                    case 179:
                        extractor.assertInCues(id);
                        // Each cue time is appended after assertInCues checks the context; the
                        // cue's cluster position comes from id 241.
                        extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.height = (int) value;
                        return;
                    case 215:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.number = (int) value;
                        return;
                    case 231:
                        extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        extractor.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position of a cue point is recorded; later ones
                        // for the same cue point are ignored while the flag is set.
                        if (!extractor.seenClusterPositionForCurrentCuePoint) {
                            extractor.assertInCues(id);
                            extractor.cueClusterPositions.add(value);
                            extractor.seenClusterPositionForCurrentCuePoint = true;
                            return;
                        }
                        break;
                    case 251:
                        // The value is not read; the element's presence alone sets the flag.
                        extractor.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.blockAddIdType = (int) value;
                        return;
                    case 16980:
                        // Validation-only ids: an accepted value leaves all state unchanged. For
                        // example, ContentCompAlgo must be 3 and DocTypeReadVersion must be 1 or
                        // 2.
                        if (value != 3L) {
                            throw ParserException.createForMalformedContainer("ContentCompAlgo " + value + " not supported",
                                    null);
                        }
                        break;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ParserException.createForMalformedContainer("DocTypeReadVersion " + value
                                    + " not supported", null);
                        }
                        break;
                    case 17143:
                        if (value != 1L) {
                            throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported",
                                    null);
                        }
                        break;
                    case 18401:
                        if (value != 5L) {
                            throw ParserException.createForMalformedContainer("ContentEncAlgo " + value + " not supported",
                                    null);
                        }
                        break;
                    case 18408:
                        if (value != 1L) {
                            throw ParserException.createForMalformedContainer("AESSettingsCipherMode " + value
                                    + " not supported", null);
                        }
                        break;
                    case 21420:
                        // Stored as an absolute offset by adding the start of the segment's
                        // content.
                        extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                        return;
                    case 21432: {
                        // Stereo mode values map 0 to 0, 1 to 2, 3 to 1 and 15 to 3; any other
                        // value leaves the track's stereoMode unchanged.
                        int stereoMode = (int) value;
                        extractor.assertInTrackEntry(id);
                        if (stereoMode != 0) {
                            if (stereoMode != 1) {
                                if (stereoMode != 3) {
                                    if (stereoMode != 15) {
                                        break;
                                    }
                                    extractor.currentTrack.stereoMode = 3;
                                    return;
                                }
                                extractor.currentTrack.stereoMode = 1;
                                return;
                            }
                            extractor.currentTrack.stereoMode = 2;
                            return;
                        }
                        extractor.currentTrack.stereoMode = 0;
                        return;
                    }
                    case 21680:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.flagForced = value == 1L;
                        return;
                    case 21938: {
                        extractor.assertInTrackEntry(id);
                        MkvTrack currentTrack = extractor.currentTrack;
                        // Storing bits per channel also marks the track as carrying color info.
                        currentTrack.hasColorInfo = true;
                        currentTrack.bitsPerChannel = (int) value;
                        return;
                    }
                    case 21998:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        extractor.blockGroupDiscardPaddingNs = value;
                        return;
                    case 30321: {
                        extractor.assertInTrackEntry(id);
                        // Projection types 0 to 3 are stored unchanged; other values are ignored.
                        int projectionType = (int) value;
                        if (projectionType != 0) {
                            if (projectionType != 1) {
                                if (projectionType != 2) {
                                    if (projectionType != 3) {
                                        break;
                                    }
                                    extractor.currentTrack.projectionType = 3;
                                    return;
                                }
                                extractor.currentTrack.projectionType = 2;
                                return;
                            }
                            extractor.currentTrack.projectionType = 1;
                            return;
                        }
                        extractor.currentTrack.projectionType = 0;
                        return;
                    }
                    case 2352003:
                        extractor.assertInTrackEntry(id);
                        extractor.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        // Stored raw, with no track-entry check.
                        extractor.timecodeScale = value;
                        return;
                    default:
                        switch (id) {
                            case 21945: {
                                extractor.assertInTrackEntry(id);
                                // Range 1 is stored as 2 and range 2 as 1; any other value leaves
                                // colorRange unchanged.
                                int range = (int) value;
                                if (range != 1) {
                                    if (range != 2) {
                                        break;
                                    }
                                    extractor.currentTrack.colorRange = 1;
                                    return;
                                }
                                extractor.currentTrack.colorRange = 2;
                                return;
                            }
                            case 21946: {
                                extractor.assertInTrackEntry(id);
                                // ColorInfo maps the ISO code. A result of -1 means no mapping,
                                // and the field keeps its earlier value.
                                int colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer((int) value);
                                if (colorTransfer != -1) {
                                    extractor.currentTrack.colorTransfer = colorTransfer;
                                    return;
                                }
                                break;
                            }
                            case 21947: {
                                extractor.assertInTrackEntry(id);
                                // hasColorInfo is set before the mapping, so even an unmapped
                                // color primaries value marks the track as having color info.
                                extractor.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorInfo.isoColorPrimariesToColorSpace((int) value);
                                if (colorSpace != -1) {
                                    extractor.currentTrack.colorSpace = colorSpace;
                                    return;
                                }
                                break;
                            }
                            case 21948:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                break;
                        }
                        break;
                }
            } else if (value != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope " + value + " not supported", null);
            }
        } else if (value != 0L) {
            throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value + " not supported", null);
        }
    }

    /**
     * Kinds 11 and 12 append the held Glide request-manager fragment to the default text, and
     * other kinds return Object's default. A target of the wrong class for 11 or 12 throws
     * ClassCastException here.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return super.toString() + "{fragment=" + (RequestManagerFragment) this.target + "}";
            case 12:
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Removes route from the LinkedHashSet built by the kind-13 constructor, synchronized on this
     * listener so removals do not overlap. Removing a route that is not present changes nothing; a
     * null route fails the Kotlin null check first.
     */
    public synchronized void removeRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        ((LinkedHashSet) this.target).remove(route);
    }

    /**
     * Returns the parent's width minus the sheet child's width, never below 0. For example, 1080
     * and 400 give 680, and a child wider than its parent gives 0.
     */
    public int getSideSheetOffset() {
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        return Math.max(0, SideSheetInternals.parentWidth(behavior) - SideSheetInternals.childWidth(behavior));
    }
}
