/*
 * Wraps one target object, whose type depends on the constructor used, and implements many
 * unrelated callback and adapter interfaces by casting that target to the type each method
 * expects. The largest part runs Realm queries over movies, series, episodes and channels when
 * target is the Realm held by the getRealmInstance singleton, while a second singleton holds a
 * Volley request queue. Other methods forward to a ContentInfo or its builder, a MediaCodec, a
 * video renderer, a DASH time-resolve task, a coordinator layout, a swipe behavior, an input
 * stream or an EPG dialog. The kind field, fixed at construction, picks the branch in toString and
 * createDataExtractor, so callers must only invoke methods that match the target the wrapper was
 * built with; a mismatched call fails with ClassCastException.
 */
package app.category;

import app.player.internal.CallbackAdapter;
import app.player.internal.ContentCompatOps;
import app.player.internal.DisplaySource;
import app.player.internal.TaggedHolder;

import app.video.PlayerSurfaceHost;
import app.video.SurfaceRenderTask;
import app.video.PlayerEventSink;
import app.video.RendererErrorInfo;
import app.video.VideoRenderer;

import app.viewcompat.ContentBuilder;
import app.viewcompat.ContentPayload;
import app.viewcompat.ContentSource;
import app.viewcompat.InsetsListener;
import app.viewcompat.ViewCompatHelper;
import app.viewcompat.WindowInsetsHolder;

import androidx.coordinatorlayout.widget.CoordinatorLayoutInternals;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.util.SntpClient;

import app.accessibility.AccessibilityInfoCompat;
import app.accessibility.LegacyNodeProvider;
import app.accessibility.ModernNodeProvider;
import app.accessibility.NodeProviderSource;

import app.menu.CategoryFilters;
import app.ui.ConfirmCallback;
import app.ui.EpgDialog;
import app.list2.EpgListAdapter;

import app.view.ViewInflater;
import app.common.ResizeListener;
import app.util.AppHelper;
import app.factories.ExtractorFactoryHolder;

import app.bounded.BoundedStore;
import app.codec.InputBufferQueue;
import app.contextcache.ContextCache;
import app.crypto.CryptoData;
import app.dash.DashSource;
import app.dash.TimeResolveTask;
import app.defaults.SharedDefaults;
import app.encode.DataEncoder;
import app.encode.EncodeOptions;
import app.engine.DecodeFactoryArgs;
import app.events.VideoEventDispatcher;
import app.executors.TaskExecutor;
import app.factory.InstanceFactory;
import app.gesture.SwipeCommand;
import app.header.ByteReader;
import app.header.StreamEndException;
import app.inputcontent.ContentDescriptor;
import app.jobs.CacheProvider;
import app.jobs.DecodeTaskFactory;
import app.jobs.EngineTaskFactory;
import app.jobs.JobListener;
import app.loader.LoadCallback;
import app.loader.LoadTask;
import app.loader.RetryAction;
import app.loader.TaskLoader;
import app.media.Diagnostics;
import app.pool.BufferPool;
import app.support.TaggedInstance;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissInternals;
import com.ib.player.MainActivity;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchUpEpgResponse;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.ResumeModel;
import com.ib.player.xc.model.ResumeSeriesModel;
import com.ib.player.xc.model.Season;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaggedWrapper implements ContentBuilder, DisplaySource, NodeProviderSource, InputBufferQueue, SwipeCommand, LoadCallback,
        PlayerEventSink, PlayerSurfaceHost, InstanceFactory,
        ConfirmCallback, ContentSource, InsetsListener, DataEncoder,
        Callback, ByteReader {
    /**
     * Accessibility node callbacks do nothing: no virtual node info is created, no focused node is
     * found, and every action reports that it was not handled.
     */
    public AccessibilityInfoCompat createNodeInfo(int virtualViewId) {
        return null;
    }

    public AccessibilityInfoCompat findFocusedNode(int focus) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Builds detached resume records from every series flagged is_recent, copying only the name,
     * season position and episode position. Target must be the Realm from getRealmInstance, and
     * findAll runs synchronously on the calling thread.
     */
    public ArrayList getRecentSeriesResumes() {
        ArrayList<ResumeSeriesModel> res = new ArrayList<>();
        RealmQuery<SeriesModel> query = ((Realm) target).where(SeriesModel.class);
        query.equalTo("is_recent", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            SeriesModel model = (SeriesModel) it.next();
            ResumeSeriesModel resume = new ResumeSeriesModel();
            resume.setName(model.getName());
            resume.setSeason_pos(model.getSeason_pos());
            resume.setEpisode_pos(model.getEpisode_pos());
            res.add(resume);
        }
        return res;
    }

    /**
     * Returns the names of all favorite channels in Realm result order, or an empty list when none
     * are flagged.
     */
    public ArrayList getFavoriteChannelNames() {
        ArrayList<String> res = new ArrayList<>();
        RealmQuery<EPGChannel> query = ((Realm) target).where(EPGChannel.class);
        query.equalTo("is_favorite", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            res.add(((EPGChannel) it.next()).getName());
        }
        return res;
    }

    /**
     * Same pattern as the channel version, over movies flagged is_favorite.
     */
    public ArrayList getFavoriteMovieNames() {
        ArrayList<String> res = new ArrayList<>();
        RealmQuery<MovieModel> query = ((Realm) target).where(MovieModel.class);
        query.equalTo("is_favorite", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            res.add(((MovieModel) it.next()).getName());
        }
        return res;
    }

    /**
     * Copies name, pro, stored time (into last_position) and tmdb id from each recent movie into a
     * newly created ResumeModel, so callers get plain objects rather than Realm-managed ones.
     */
    public ArrayList getRecentMovieResumes() {
        ArrayList<ResumeModel> res = new ArrayList<>();
        RealmQuery<MovieModel> query = ((Realm) target).where(MovieModel.class);
        query.equalTo("is_recent", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            MovieModel movie = (MovieModel) it.next();
            ResumeModel resume = new ResumeModel();
            resume.setName(movie.getName());
            resume.setPro(movie.getPro());
            resume.setLast_position(movie.getTime());
            resume.setTmdb_id(movie.getTmdb_id());
            res.add(resume);
        }
        return res;
    }

    /**
     * Same pattern over series flagged is_favorite.
     */
    public ArrayList getFavoriteSeriesNames() {
        ArrayList<String> res = new ArrayList<>();
        RealmQuery<SeriesModel> query = ((Realm) target).where(SeriesModel.class);
        query.equalTo("is_favorite", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            res.add(((SeriesModel) it.next()).getName());
        }
        return res;
    }

    /**
     * Channel names flagged is_selected, in Realm result order.
     */
    public ArrayList getSelectedChannelNames() {
        ArrayList<String> res = new ArrayList<>();
        RealmQuery<EPGChannel> query = ((Realm) target).where(EPGChannel.class);
        query.equalTo("is_selected", true);
        RealmResults results = query.findAll();
        Iterator it = results.iterator();
        while (it.hasNext()) {
            res.add(((EPGChannel) it.next()).getName());
        }
        return res;
    }

    /**
     * Runs a PositionTransaction with page and limit through Realm's asynchronous transaction, so
     * the work leaves the calling thread; results reach resizeListener through a CallbackAdapter
     * instead of being returned.
     */
    public void requestPagedStreams(String name, boolean z, int page, int limit, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new PositionTransaction(page, limit, name, z), new CallbackAdapter(7, resizeListener));
    }

    /**
     * The four stream requests differ only in the code passed as FlagTransaction's third argument:
     * this one passes 3, the series request 0, the VOD request 2 and the live request 1.
     */
    public void requestCatchUpStreams(String name, boolean isNetworkAvailable, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new FlagTransaction(name, isNetworkAvailable, 3), new CallbackAdapter(7, resizeListener));
    }

    public void requestSeriesStreams(String name, boolean isNetworkAvailable, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new FlagTransaction(name, isNetworkAvailable, 0), new CallbackAdapter(7, resizeListener));
    }

    public void requestVodStreams(String name, boolean isNetworkAvailable, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new FlagTransaction(name, isNetworkAvailable, 2), new CallbackAdapter(7, resizeListener));
    }

    public void requestLiveStreams(String name, boolean isNetworkAvailable, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new FlagTransaction(name, isNetworkAvailable, 1), new CallbackAdapter(7, resizeListener));
    }

    /**
     * Episode request: passes both names, the id, the stream id and the network flag to a
     * ProgressTransaction on the same asynchronous path.
     */
    public void requestEpisodeInfo(String name, String name2, boolean isNetworkAvailable, long id, int streamId, ResizeListener resizeListener) {
        ((Realm) this.target).executeTransactionAsync(new ProgressTransaction(id, name, name2, streamId, isNetworkAvailable), new CallbackAdapter(7, resizeListener));
    }

    /**
     * Replaced with a fresh map on each groupEpisodesBySeason call and keyed by season name; being
     * static, it is shared by every wrapper and holds only the series grouped most recently.
     */
    public static HashMap episodesBySeason;
    /**
     * Volley singleton, created once by getVolleyInstance.
     */
    public static TaggedWrapper instance;

    /**
     * Set only when the Volley singleton is first created; later calls with another context leave
     * it unchanged.
     */
    public static Context appContext ;

    /**
     * Fixed at construction. toString and createDataExtractor branch on it, while the other
     * methods rely on target's runtime type.
     */
    public final int kind;
    /**
     * The wrapped object that each interface method casts to its own expected type. The (int,
     * boolean) constructor leaves it null until a caller assigns it.
     */
    public Object target;

    /**
     * Lazily builds the wrapper around a Volley request queue made from the application context,
     * so the queue does not hold on to the passed context. The method is synchronized so that
     * concurrent first calls create only one queue.
     */
    public static synchronized TaggedWrapper getVolleyInstance(Context context) {
        if (instance == null) {
            TaggedWrapper wrapper = new TaggedWrapper(0, false);
            appContext = context;
            if (wrapper.target == null) {
                wrapper.target = Volley.newRequestQueue(context.getApplicationContext());
            }
            wrapper.target = (RequestQueue) wrapper.target;
            instance = wrapper;
        }
        return instance;
    }

    public static TaggedWrapper realmInstance;
    /**
     * Lazily opens the app's Realm. Unlike the Volley getter this method is not synchronized; only
     * the Realm.init call runs under a lock on Realm.class.
     */
    public static TaggedWrapper getRealmInstance() {
        if (realmInstance == null) {
            PurpleApp app = PurpleApp.getInstance();
            synchronized (Realm.class) {
                // Realm has to be initialized with a context before a configuration is built or an
                // instance is opened.
                Realm.init(app);
            }
            TaggedWrapper wrapper = new TaggedWrapper(28, false);
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            // The file name and schema version 1 decide which on-disk database is opened. Because
            // of deleteRealmIfMigrationNeeded, a schema change deletes the stored data instead of
            // throwing.
            builder.name("PurpleTV.realm");
            builder.schemaVersion(1L);
            builder.deleteRealmIfMigrationNeeded();
            // Lets synchronous writes on this shared instance run on the main thread without Realm
            // rejecting them.
            builder.allowWritesOnUiThread(true);
            // The opened instance is then shared by every query method of this wrapper.
            wrapper.target = Realm.getInstance(builder.build());
            realmInstance = wrapper;
        }
        return realmInstance;
    }

    @Override
    public void onConfirm() {
        // Confirming the exit dialog ends the process with System.exit and then killProcess on its
        // own pid. The remaining steps cast target to MainActivity, mark the first app task as
        // excluded from recents and finish the task.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        MainActivity activity = (MainActivity) this.target;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null && appTasks.size() > 0) {
                appTasks.get(0).setExcludeFromRecents(true);
            }
        }
        activity.finishAndRemoveTask();
    }

    /**
     * Kind 18: cancelling the exit dialog only closes it, and the app keeps running.
     */
    @Override
    public void onCancel() {
    }

    /**
     * General constructor that stores any target as given under the given kind.
     */
    public TaggedWrapper(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Sets only kind; the boolean is ignored and target stays null until the caller assigns it, as
     * both singleton getters do.
     */
    public TaggedWrapper(int i, boolean isNetworkAvailable) {
        this.kind = i;
    }

    /**
     * Kind 16 wrapper around a new ContextCache for the given context.
     */
    public TaggedWrapper(Context context) {
        this.kind = 16;
        this.target = new ContextCache(context, false);
    }

    /**
     * Builds the target from the kind alone: 7 shares SharedDefaults.instance, 8 gets a new
     * CopyOnWriteArrayList, 23 gets an accessibility node provider, 24 gets a BoundedStore, and
     * any other kind gets a TaggedInstance(27) while keeping the kind that was passed.
     */
    public TaggedWrapper(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.target = SharedDefaults.instance;
                return;
            case 8:
                this.target = new CopyOnWriteArrayList<>();
                return;
            case 23:
                // API 26 and newer get the modern node provider and older versions the legacy one;
                // both are given this wrapper.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new ModernNodeProvider(this);
                    return;
                } else {
                    this.target = new LegacyNodeProvider(this);
                    return;
                }
            case 24:
                this.target = new BoundedStore(500L);
                return;
            default:
                this.target = new TaggedInstance(27);
                return;
        }
    }
    /**
     * Looks up a movie whose name field equals name through ViewInflater.findFirst on the Realm
     * target and casts the result to MovieModel.
     */
    public MovieModel findMovieByName(String name) {
        return (MovieModel) ViewInflater.findFirst((Realm) this.target, MovieModel.class, "name", name);
    }

    /**
     * Same lookup keyed on stream_id, passed as a string.
     */
    public MovieModel findMovieByStreamId(String id) {
        return (MovieModel) ViewInflater.findFirst((Realm) this.target, MovieModel.class, "stream_id", id);
    }

    /**
     * Series lookup by exact name, using the same helper.
     */
    public SeriesModel findSeriesByName(String name) {
        return (SeriesModel) ViewInflater.findFirst((Realm) this.target, SeriesModel.class, "name", name);
    }

    /**
     * Kind 20 wrapper, used by the ContentInfo getters and toString. getClass() throws
     * NullPointerException at once for a null argument, so a wrapper is never built around a null
     * ContentInfo.
     */
    public TaggedWrapper(ContentInfo contentInfo) {
        this.kind = 20;
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    @Override
    public void flush() {
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Valid only on a kind 19 wrapper whose target is a ContentInfo.Builder. The built ContentInfo
     * is wrapped in a new kind 20 wrapper inside a ContentPayload.
     */
    @Override
    public ContentPayload build() {
        return new ContentPayload(new TaggedWrapper(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Stores a renderer exception created with code 7001 and the error's format in pendingError
     * instead of throwing it.
     */
    @Override
    public void onRendererError(RendererErrorInfo rendererErrorInfo) {
        VideoRenderer renderer = (VideoRenderer) this.target;
        renderer.pendingError = renderer.createRendererException(rendererErrorInfo, rendererErrorInfo.format, 7001);
    }

    /**
     * Requires a non-null output surface. The rendered-frame event is posted with the current
     * elapsedRealtime only when the dispatcher has a handler, but firstFrameRendered is set either
     * way.
     */
    @Override
    public void renderFrame() {
        VideoRenderer renderer = (VideoRenderer) this.target;
        Diagnostics.checkPresent(renderer.outputSurface);
        VideoEventDispatcher dispatcher = renderer.eventDispatcher;
        Surface surface = renderer.outputSurface;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            handler.post(new SurfaceRenderTask(dispatcher, surface, elapsedRealtime));
        }
        renderer.firstFrameRendered = true;
    }

    /**
     * Target is a WindowManager; its default display is passed to updateRefreshRate on the
     * adapter.
     */
    @Override
    public void setDisplayRequest(CallbackAdapter callbackAdapter) {
        WindowManager windowManager = (WindowManager) this.target;
        callbackAdapter.updateRefreshRate(windowManager.getDefaultDisplay());
    }

    /**
     * Work happens only when the insets differ from the layout's last ones, so a repeated
     * identical dispatch neither changes the drawing flags nor triggers another layout pass. The
     * original holder is returned, not the insets that child behaviors may have consumed.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder) {
        WindowInsetsCompat insetsState = windowInsetsHolder.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        boolean z = true;
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insetsState)) {
            CoordinatorLayoutInternals.setLastInsets(coordinatorLayout, insetsState);
            // A positive top inset, for example 24, turns on the status-bar background.
            // willNotDraw stays true only when there is no top inset and the layout has no
            // background of its own; otherwise drawing must run.
            boolean z2 = windowInsetsHolder.getTopInset() > 0;
            CoordinatorLayoutInternals.setDrawStatusBarBackground(coordinatorLayout, z2);
            if (z2 || coordinatorLayout.getBackground() != null) {
                z = false;
            }
            coordinatorLayout.setWillNotDraw(z);
            // Offers the insets to each child that fits system windows and has a behavior, in
            // child order. Each result is fed to the next child, and the loop stops at the first
            // one that consumes them.
            if (!insetsState.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap tags = ViewCompatHelper.viewTags;
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                    if (childAt.getFitsSystemWindows() && behavior != null) {
                        insetsState = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insetsState);
                        if (insetsState.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return windowInsetsHolder;
    }

    /**
     * These three setters apply to a kind 19 builder target through ContentCompatOps.
     */
    @Override
    public void setExtras(Bundle bundle) {
        ContentCompatOps.applyExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setContentFlags(int flags) {
        ContentCompatOps.applyFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void setUri(Uri uri) {
        ContentCompatOps.applyLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * In the codec role, target is the MediaCodec itself, so parameters and input buffers go
     * straight to it.
     */
    @Override
    public void setMediaParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    /**
     * Secure input always starts at offset 0 and takes its crypto description from
     * cryptoData.platformInfo.
     */
    @Override
    public void queueSecureInput(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoData.platformInfo, presentationTimeUs, flags);
    }

    /**
     * Queues size bytes from offset 0 of the buffer at index, with the given timestamp and flags.
     */
    @Override
    public void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * The queue has no worker of its own, so waiting, error checks and lifecycle calls have
     * nothing to do.
     */
    @Override
    public void awaitQueueing() {
    }

    @Override
    public void checkQueueError() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Time-resolve failure: logs the error, refreshes the DASH manifest with true, and returns
     * NO_RETRY so the loader does not retry this task.
     */
    @Override
    public RetryAction onLoadFailed(LoadTask task, long startMs, long durationMs, IOException error, int errorCount) {
        DashSource source = ((TimeResolveTask) this.target).source;
        Diagnostics.logError("DashMediaSource", "Failed to resolve time offset.", error);
        source.refreshManifest(true);
        return TaskLoader.NO_RETRY;
    }

    @Override
    public void onLoadCompleted(LoadTask task, long startMs, long durationMs, boolean released) {
    }

    /**
     * If SntpClient reports that it is not initialized, the onLoadFailed steps are repeated with a
     * locally created IOException. Otherwise the task's onResolved runs.
     */
    @Override
    public void onLoadError(LoadTask task, long startMs, long durationMs) {
        TimeResolveTask resolveTask = (TimeResolveTask) this.target;
        boolean z = false;
        z = SntpClient.isInitialized();
        if (!z) {
            IOException iOException = new IOException(new ConcurrentModificationException());
            DashSource source = resolveTask.source;
            Diagnostics.logError("DashMediaSource", "Failed to resolve time offset.", iOException);
            source.refreshManifest(true);
            return;
        }
        resolveTask.onResolved();
    }

    /**
     * A seek start is reported to the renderer through updateDroppedFrames with arguments 0 and 1.
     */
    @Override
    public void onSeekStarted() {
        ((VideoRenderer) this.target).updateDroppedFrames(0, 1);
    }


    /**
     * Copies the whole input stream to file through a 64 KiB buffer borrowed from the BufferPool
     * target. Returns true only if copying and the first close succeed. On IOException it logs at
     * DEBUG when that level is enabled and returns false. The finally block closes the stream on
     * every path and always returns the buffer to the pool.
     */
    @Override
    public boolean encodeStreamToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool pool = (BufferPool) this.target;
        byte[] buffer = (byte[]) pool.obtain(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // A 150000-byte stream takes three reads of 65536, 65536 and 18928 bytes; the next
            // read returns -1 and the loop ends.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            pool.release(buffer);
        }
        return success;
    }

    @Override
    public Object createDataExtractor() {
        // Kind 14 builds a DecodeTaskFactory from DecodeFactoryArgs. Any other kind expects an
        // ExtractorFactoryHolder and builds an EngineTaskFactory from its four executors, two
        // listeners and holder.
        switch (this.kind) {
            case 14:
                DecodeFactoryArgs args = (DecodeFactoryArgs) this.target;
                return new DecodeTaskFactory((CacheProvider) args.cacheProvider, (TaggedHolder) args.holder);
            default:
                ExtractorFactoryHolder factoryHolder = (ExtractorFactoryHolder) this.target;
                return new EngineTaskFactory((TaskExecutor) factoryHolder.firstExecutor, (TaskExecutor) factoryHolder.secondExecutor, (TaskExecutor) factoryHolder.thirdExecutor, (TaskExecutor) factoryHolder.fourthExecutor, (JobListener) factoryHolder.firstListener, (JobListener) factoryHolder.secondListener, (TaggedHolder) factoryHolder.holder);
        }
    }

    /**
     * Skips up to count bytes and returns how many were actually skipped; a negative count skips
     * nothing. When InputStream.skip makes no progress, one byte is read to tell a stall apart
     * from the end of the stream.
     */
    @Override
    public long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            // Example: with count 5, on a stream whose skip returns 0 but that has 3 bytes left,
            // the bytes are read one at a time, then read returns -1 and the method returns 5 − 2
            // = 3.
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skip = 1;
            }
            remaining -= skip;
        }
        return count - remaining;
    }

    /**
     * Swipe-to-dismiss action. If the behavior allows dismissing view, the view is shifted one
     * full width off screen and made transparent, and the method returns true; otherwise it is
     * left alone and the method returns false.
     */
    @Override
    public boolean onSwipeView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        boolean r = behavior.canSwipeDismissView(view);
        int i = 0;
        if (r) {
            WeakHashMap tags = ViewCompatHelper.viewTags;
            // Layout direction 1 is right-to-left.
            if (view.getLayoutDirection() == 1) {
                i = 1;
            }
            int direction = SwipeDismissInternals.swipeDirection(behavior);
            // Direction 0 on a right-to-left view, or direction 1 on a left-to-right view, moves
            // the view left; every other pair moves it right. Example: a 300-pixel-wide
            // left-to-right view with direction 0 is offset by +300.
            ViewCompatHelper.offsetHorizontally(view, direction == 0 && i != 0 || direction == 1 && i == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }


    /**
     * Source and flags are read from the kind 20 ContentInfo target.
     */
    @Override
    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Kind 29: API 25 and newer store a ContentDescriptor, older versions a TaggedHolder with the
     * same three values.
     */
    public TaggedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 29;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentDescriptor(uri, clipDescription, uri2);
        } else {
            this.target = new TaggedHolder(uri, clipDescription, uri2, 7);
        }
    }

    /**
     * Kind 19: target becomes a ContentInfo.Builder, created by ContentCompatOps from the clip and
     * source, which the setters and build later use.
     */
    public TaggedWrapper(ClipData clipData, int i) {
        this.kind = 19;
        this.target = ContentCompatOps.createBuilder(clipData, i);
    }


    /**
     * Only kind 20 has a custom form, which wraps the ContentInfo's own text in
     * ContentInfoCompat{...}.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 20:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Reads one byte as a value from 0 to 255. End of stream throws StreamEndException instead of
     * returning -1.
     */
    @Override
    public short readShort() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new StreamEndException();
    }

    /**
     * Big-endian: Java evaluates the left readShort first, so that byte becomes the high byte. The
     * bytes 0x12 then 0x34 give 0x1234, which is 4660.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return readShort() << 8 | readShort();
    }

    /**
     * Retrofit failure path for the catch-up EPG request. It hides the progress bar (8 is
     * View.GONE), dismisses the dialog, shows a short No EPG toast and resets the listings to an
     * empty list.
     */
    @Override
    public void onFailure(Call call, Throwable error) {
        EpgDialog dialog = (EpgDialog) this.target;
        dialog.progressBar.setVisibility(8);
        dialog.dismissDialog(false, false);
        Toast.makeText(dialog.getHostContext(), "No EPG", 0).show();
        dialog.epgListings = new ArrayList<>();
    }

    /**
     * A null body or an empty listing takes the same path as onFailure, at the end of this method.
     * Otherwise the listings are stored, rows are built with a header before each day's first
     * entry, the adapter is refreshed, and the row airing now is selected and focused.
     */
    @Override
    public void onResponse(Call call, Response response) {
        EpgDialog dialog = (EpgDialog) this.target;
        Object body = response.body();
        if (body != null && ((CatchUpEpgResponse) response.body()).getEpg_listings().size() != 0) {
            List listings = dialog.epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
            dialog.epgRows = new ArrayList<>();
            String currentDay = null;
            for (CatchUpEpg epg : (List<CatchUpEpg>) listings) {
                // The day key is the entry's start shifted by PurpleApp.timeOffset and formatted
                // as yyyy-MM-dd, so entries are grouped by the adjusted calendar day.
                String day = AppHelper.formatTime(AppHelper.parseDate(epg.getStart()).getTime() + PurpleApp.timeOffset, "yyyy-MM-dd");
                // an empty header row goes before the first entry of each day
                if (currentDay == null) {
                    CatchUpEpg header = new CatchUpEpg();
                    // Header rows carry Integer.MAX_VALUE as epg_id, an empty title, zero archive
                    // and now-playing flags, and the times of the entry they precede.
                    header.setEpg_id(2147483647L);
                    header.setTitle("");
                    header.setHas_archive(0);
                    header.setNow_playing(0);
                    header.setStart(epg.getStart());
                    header.setEnd(epg.getEnd());
                    header.setStop_timestamp(epg.getStop_timestamp());
                    header.setStart_timestamp(epg.getStart_timestamp());
                    dialog.epgRows.add(header);
                    currentDay = day;
                }
                // For a later day the header is built the same way. For the first entry, the
                // branch above has just set currentDay to day, so this check adds no second
                // header. Example: entries A1 and A2 on one day and B1 on the next give the rows
                // header, A1, A2, header, B1.
                if (!day.equals(currentDay)) {
                    CatchUpEpg header = new CatchUpEpg();
                    header.setEpg_id(2147483647L);
                    header.setTitle("");
                    header.setHas_archive(0);
                    header.setNow_playing(0);
                    header.setStart(epg.getStart());
                    header.setEnd(epg.getEnd());
                    header.setStop_timestamp(epg.getStop_timestamp());
                    header.setStart_timestamp(epg.getStart_timestamp());
                    dialog.epgRows.add(header);
                    currentDay = day;
                }
                dialog.epgRows.add(epg);
            }
            EpgListAdapter adapter = dialog.epgAdapter;
            adapter.items = dialog.epgRows;
            adapter.notifyDataSetChanged();
            ArrayList rows = dialog.epgRows;
            // The current time is shifted back by timeOffset before it is compared with the parsed
            // start and end, and both bounds are inclusive.
            long now = System.currentTimeMillis() - PurpleApp.timeOffset;
            // select the programme that is airing now, or -1 if none
            int selected = -1;
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    CatchUpEpg epg = (CatchUpEpg) rows.get(i);
                    // A header copies the start and end of its entry, so when the airing entry
                    // opens its day, the header just before it matches first.
                    if (AppHelper.parseDate(epg.getStart()).getTime() <= now && AppHelper.parseDate(epg.getEnd()).getTime() >= now) {
                        selected = i;
                        break;
                    }
                }
            }
            // When nothing matches, -1 is passed to both setSelectedPosition and scrollToPosition.
            dialog.gridView.setSelectedPosition(selected);
            dialog.gridView.scrollToPosition(selected);
            dialog.gridView.requestFocus();
            dialog.progressBar.setVisibility(8);
            return;
        }
        dialog.epgListings = new ArrayList<>();
        dialog.progressBar.setVisibility(8);
        dialog.dismissDialog(false, false);
        Toast.makeText(dialog.getHostContext(), "No EPG", 0).show();
    }


    /**
     * Returns a plain ArrayList copy of all episodes whose series name and season name match
     * exactly.
     */
    public ArrayList findEpisodesBySeries(String seriesName, String season) {
        RealmQuery<EpisodeModel> query = ((Realm) target).where(EpisodeModel.class);
        query.equalTo("series_name", seriesName);
        query.equalTo("season_name", season);
        RealmResults results = query.findAll();
        return new ArrayList<>(results);
    }


    /**
     * The name search is a case-insensitive substring match, so lowercasing name first does not
     * change the result.
     */
    public RealmResults searchMovies(String name, boolean isMoreMenu) {
        Realm result = (Realm) this.target;

        String filterField = isMoreMenu ? "category_name" : "category_id";

        // The more-menu search drops movies whose category_name contains xxx, adult or porn in any
        // case. Each not() negates only the contains that follows it, and all conditions are
        // ANDed.
        if (isMoreMenu) {
            RealmQuery query = result.where(MovieModel.class);
            query.contains("name", name.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            query.not();
            query.contains(filterField, "xxx", Case.INSENSITIVE);
            query.not();
            query.contains(filterField, "adult", Case.INSENSITIVE);
            query.not();
            query.contains(filterField, "porn", Case.INSENSITIVE);
            return query.findAll();
        } else {
            RealmQuery query = result.where(MovieModel.class);
            query.contains("name", name.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            // Otherwise, only the category whose id equals the first cached section is excluded;
            // with no cached sections the comparison value is an empty string.
            ArrayList<String> sections = CategoryFilters.cachedSections;
            query.notEqualTo("category_id", sections.size() > 0 ? sections.get(0) : "");
            return query.findAll();
        }
    }

    /**
     * Channel counterpart of searchMovies with the same two filters; the path outside the more
     * menu reads CategoryFilters.cachedRows instead of cachedSections.
     */
    public RealmResults queryChannelsByName(String name, boolean isMoreMenu) {
        Realm result = (Realm) this.target;
        if (isMoreMenu) {
            RealmQuery query = result.where(EPGChannel.class);
            query.contains("name", name.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            query.not();
            query.contains("category_name", "xxx", Case.INSENSITIVE);
            query.not();
            query.contains("category_name", "adult", Case.INSENSITIVE);
            query.not();
            query.contains("category_name", "porn", Case.INSENSITIVE);
            return query.findAll();
        }
        RealmQuery query = result.where(EPGChannel.class);
        query.contains("name", name.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
        ArrayList<String> sections = CategoryFilters.cachedRows;
        query.notEqualTo("category_id", sections.size() > 0 ? sections.get(0) : "");
        return query.findAll();
    }

    /**
     * The special ids all_id, fav_id and resume_id, compared ignoring case, select every channel,
     * the favorites, or the selected channels with the newest selected_time first. Any other id
     * matches category_id exactly, and search is matched as a case-insensitive substring in every
     * branch.
     */
    public RealmResults queryChannelsByCategory(CategoryModel category, String search) {
        Realm result = (Realm) this.target;
        if (category.getId().equalsIgnoreCase("all_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.and();
            query.contains("name", search, Case.INSENSITIVE);
            return query.findAll();
        }
        if (category.getId().equalsIgnoreCase("fav_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.equalTo("is_favorite", true);
            query.and();
            query.contains("name", search, Case.INSENSITIVE);
            return query.findAll();
        }
        if (category.getId().equalsIgnoreCase("resume_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.equalTo("is_selected", true);
            query.and();
            query.contains("name", search, Case.INSENSITIVE);
            query.sort("selected_time", Sort.DESCENDING);
            return query.findAll();
        }
        RealmQuery query = result.where(EPGChannel.class);
        query.equalTo("category_id", category.getId());
        query.and();
        query.contains("name", search, Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Same special ids plus lock_id, which selects locked channels. A regular category matches
     * category_name when filter is true and category_id otherwise.
     */
    public RealmResults queryChannelsByCategoryFilter(CategoryModel category, String search, boolean filter) {
        Realm result = (Realm) this.target;
        String filterField = filter ? "category_name" : "category_id";
        // With filter true, the value is the piece after the first !@#% marker, so a name like
        // Group!@#%Sports matches Sports; without a marker the whole name is used. The name is
        // read even when a special id is taken below, so it must be non-null whenever filter is
        // true.
        String filterValue = filter ? (category.getName().contains("!@#%") ? category.getName().split("!@#%")[1] : category.getName()) : category.getId();

        if (category.getId().equalsIgnoreCase("fav_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.equalTo("is_favorite", true);
            query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
            return query.findAll();
        }
        if (category.getId().equalsIgnoreCase("resume_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.equalTo("is_selected", true);
            query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
            query.sort("selected_time", Sort.DESCENDING);
            return query.findAll();
        }
        if (category.getId().equalsIgnoreCase("lock_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.equalTo("is_lock", true);
            query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
            return query.findAll();
        }
        if (category.getId().equalsIgnoreCase("all_id")) {
            RealmQuery query = result.where(EPGChannel.class);
            query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
            return query.findAll();
        }
        RealmQuery query = result.where(EPGChannel.class);
        query.equalTo(filterField, filterValue);
        query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
        return query.findAll();
    }

    /**
     * Movie browse query. sortIndex picks the order: 1 added newest first, 2 rating highest first,
     * 3 name A to Z, 4 name Z to A, and anything else num ascending. resume_id ignores sortIndex
     * and orders recent movies by recent_mil, newest first.
     */
    public RealmResults queryMoviesByCategorySort(CategoryModel category, String search, boolean filter, int sortIndex) {
        Realm result = (Realm) this.target;
        String filterField = filter ? "category_name" : "category_id";
        String filterValue = filter ? (category.getName().contains("!@#%") ? category.getName().split("!@#%")[1] : category.getName()) : category.getId();

        if (category.getId().equalsIgnoreCase("resume_id")) {
            RealmQuery query = result.where(MovieModel.class);
            query.equalTo("is_recent", true);
            query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
            query.sort("recent_mil", Sort.DESCENDING);
            return query.findAll();
        }

        // all_id applies only the name search before ordering.
        if (category.getId().equalsIgnoreCase("all_id")) {
            switch (sortIndex) {
                case 1: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("added", Sort.DESCENDING);
                    return query.findAll();
                }
                case 2: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("rating", Sort.DESCENDING);
                    return query.findAll();
                }
                case 3: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name");
                    return query.findAll();
                }
                case 4: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name", Sort.DESCENDING);
                    return query.findAll();
                }
                default: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("num");
                    return query.findAll();
                }
            }
        }

        // fav_id adds the is_favorite condition before the same five orders.
        if (category.getId().equalsIgnoreCase("fav_id")) {
            switch (sortIndex) {
                case 1: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("added", Sort.DESCENDING);
                    return query.findAll();
                }
                case 2: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("rating", Sort.DESCENDING);
                    return query.findAll();
                }
                case 3: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name");
                    return query.findAll();
                }
                case 4: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name", Sort.DESCENDING);
                    return query.findAll();
                }
                default: {
                    RealmQuery query = result.where(MovieModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("num");
                    return query.findAll();
                }
            }
        }

        // Regular categories filter on filterField equal to filterValue, computed as in
        // queryChannelsByCategoryFilter.
        switch (sortIndex) {
            case 1: {
                RealmQuery query = result.where(MovieModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("added", Sort.DESCENDING);
                return query.findAll();
            }
            case 2: {
                RealmQuery query = result.where(MovieModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("rating", Sort.DESCENDING);
                return query.findAll();
            }
            case 3: {
                RealmQuery query = result.where(MovieModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("name");
                return query.findAll();
            }
            case 4: {
                RealmQuery query = result.where(MovieModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("name", Sort.DESCENDING);
                return query.findAll();
            }
            default: {
                RealmQuery query = result.where(MovieModel.class);
                query.equalTo(filterField, filterValue);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("num");
                return query.findAll();
            }
        }
    }

    /**
     * Series counterpart of the movie sort, with last_modified instead of added for order 1. Here
     * resume_id keeps the chosen order rather than a fixed one, and there is no lock_id case.
     */
    public RealmResults querySeriesByCategorySort(CategoryModel category, String search, boolean isMoreMenu, int sort) {
        Realm result = (Realm) this.target;

        String filterField = isMoreMenu ? "category_name" : "category_id";
        String filter = isMoreMenu ? (category.getName().contains("!@#%") ? category.getName().split("!@#%")[1] : category.getName()) : category.getId();

        if (category.getId().equalsIgnoreCase("all_id")) {
            switch (sort) {
                case 1: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("last_modified", Sort.DESCENDING);
                    return query.findAll();
                }
                case 2: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("rating", Sort.DESCENDING);
                    return query.findAll();
                }
                case 3: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name");
                    return query.findAll();
                }
                case 4: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name", Sort.DESCENDING);
                    return query.findAll();
                }
                default: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("num");
                    return query.findAll();
                }
            }
        }

        if (category.getId().equalsIgnoreCase("fav_id")) {
            switch (sort) {
                case 1: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("last_modified", Sort.DESCENDING);
                    return query.findAll();
                }
                case 2: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("rating", Sort.DESCENDING);
                    return query.findAll();
                }
                case 3: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name");
                    return query.findAll();
                }
                case 4: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name", Sort.DESCENDING);
                    return query.findAll();
                }
                default: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_favorite", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("num");
                    return query.findAll();
                }
            }
        }

        // resume_id uses is_recent with the same five orders.
        if (category.getId().equalsIgnoreCase("resume_id")) {
            switch (sort) {
                case 1: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_recent", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("last_modified", Sort.DESCENDING);
                    return query.findAll();
                }
                case 2: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_recent", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("rating", Sort.DESCENDING);
                    return query.findAll();
                }
                case 3: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_recent", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name");
                    return query.findAll();
                }
                case 4: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_recent", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("name", Sort.DESCENDING);
                    return query.findAll();
                }
                default: {
                    RealmQuery query = result.where(SeriesModel.class);
                    query.equalTo("is_recent", true);
                    query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                    query.sort("num");
                    return query.findAll();
                }
            }
        }

        // Regular categories match filterField against filter, which is taken from the part after
        // the !@#% marker when isMoreMenu is true.
        switch (sort) {
            case 1: {
                RealmQuery query = result.where(SeriesModel.class);
                query.equalTo(filterField, filter);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("last_modified", Sort.DESCENDING);
                return query.findAll();
            }
            case 2: {
                RealmQuery query = result.where(SeriesModel.class);
                query.equalTo(filterField, filter);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("rating", Sort.DESCENDING);
                return query.findAll();
            }
            case 3: {
                RealmQuery query = result.where(SeriesModel.class);
                query.equalTo(filterField, filter);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("name");
                return query.findAll();
            }
            case 4: {
                RealmQuery query = result.where(SeriesModel.class);
                query.equalTo(filterField, filter);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("name", Sort.DESCENDING);
                return query.findAll();
            }
            default: {
                RealmQuery query = result.where(SeriesModel.class);
                query.equalTo(filterField, filter);
                query.contains("name", search.toLowerCase(), Case.INSENSITIVE);
                query.sort("num");
                return query.findAll();
            }
        }
    }

    /**
     * Groups a series' episodes by season name into episodesBySeason and returns one Season per
     * name in sorted order. Each Season holds its episodes in query order and takes the category
     * name of its first episode.
     */
    public ArrayList groupEpisodesBySeason(String seriesName) {
        RealmQuery<EpisodeModel> query = ((Realm) target).where(EpisodeModel.class);
        query.equalTo("series_name", seriesName);

        RealmResults episodes = query.findAll();

        // Convert the query results to an ArrayList
        ArrayList<EpisodeModel> episodeList = new ArrayList<>(episodes);

        // Group by season
        episodesBySeason = new HashMap<>();
        // A new list is created for the first episode of each season; put stores it again every
        // time, which leaves the mapping unchanged for later episodes.
        for (EpisodeModel episode : episodeList) {
            String season = episode.getSeason_name();
            List<EpisodeModel> list = (List<EpisodeModel>) episodesBySeason.get(season);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(episode);
            episodesBySeason.put(season, list);
        }

        // Sort by season
        TreeSet<String> sortedSeasons = new TreeSet<>(episodesBySeason.keySet());
        ArrayList<Season> seasonModels = new ArrayList<>();
        // Keys come in the TreeSet's plain string order, so Season 10 is listed before Season 2.
        // An episode with a null season name makes the TreeSet constructor throw
        // NullPointerException.
        for (String key : sortedSeasons) {
            List<EpisodeModel> list = (List<EpisodeModel>) episodesBySeason.get(key);
            if (list != null && list.size() > 0) {
                Season season = new Season();
                season.setName(key);
                season.setCategory_name(list.get(0).getCategory_name());
                season.setEpisodeModels(list);
                seasonModels.add(season);
            }
        }

        return seasonModels;
    }

}
