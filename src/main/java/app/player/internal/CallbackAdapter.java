/*
 * Routes many unrelated callbacks through one class: the constructor stores a kind code and a
 * target, and each interface method casts target to the type it needs, such as a series player, a
 * parent-control dialog, track-selector parameters or FLAC stream metadata. An instance therefore
 * works only through the callback that matches its target, and any other method fails with a
 * ClassCastException. Only onRefresh and the one-argument invoke read kind, to choose between two
 * variants, and every other method ignores it.
 */
package app.player.internal;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.category.JsonResponseListener;
import app.category.TaggedWrapper;
import app.common.ResizeListener;
import app.ui.ParentControlDialog;
import app.ui.RefreshListener;
import app.ui.ResetListener;
import app.ui.SubtitleSettingsFragment;
import app.ui2.AddM3uFragment;
import app.ui2.AddXtreamFragment;
import app.util.AppHelper;

import com.google.common.base.Function;
import com.google.common.collect.CollectInternals;
import com.google.common.collect.ImmutableList;

import com.ib.player.xc.activities.mobile.XCMobileSeriesPlayer;
import com.ib.player.xc.model.SeriesModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class CallbackAdapter implements FormatScorer, TrackInfoFactory, Consumer, io.realm.Realm.Transaction, io.realm.Realm.Transaction.OnSuccess, JsonResponseListener, ResetListener,
        ListenerSet.Event, ListenerSet.IterationFinishedEvent, Function, RefreshListener, SeekTimestampConverter
{
    /**
     * Read only by onRefresh (17 picks the M3U form) and invoke(Object) (11 picks track changes);
     * any other value takes the default branch there.
     */
    public final int kind;
    /**
     * Object each callback casts to its own expected type; it is set once and never replaced.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(int i) {
        // The chosen index is stored on the player before it is mapped, so the player keeps the
        // last selection.
        XCMobileSeriesPlayer player = (XCMobileSeriesPlayer) target;
        player.progressUpdater = i;

        String aspectRatioString = (String) AppHelper.getAspectRatioNames().get(player.progressUpdater);
        float targetAspectRatio = 0;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

        // Index 0 fills the frame, 1 fits with no forced ratio, and 2 to 5 force a fixed ratio
        // with fixed height; for example, index 4 gives 4/3 ≈ 1.333. Any other index keeps ratio 0
        // and fit mode.
        switch (player.progressUpdater) {
            case 0:
                targetAspectRatio = 0;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 1: // Fit
                targetAspectRatio = 0;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            case 2: // 16:9
                targetAspectRatio = 16f / 9f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 3: // 16:10
                targetAspectRatio = 16f / 10f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 4: // 4:3
                targetAspectRatio = 4f / 3f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            case 5: // 3:2
                targetAspectRatio = 3f / 2f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
        }

        // The ratio and the resize mode are applied together, so the layout and the player view
        // show the same choice.
        player.aspectRatioLayout.setAspectRatio(targetAspectRatio);
        player.playerView.setResizeMode(resizeMode);
    }

    /**
     * Appends each timed cue to the ImmutableList.Builder held in target.
     */
    @Override
    public void accept(Object obj) {
        ((ImmutableList.Builder) this.target).add((CuesWithTiming) obj);
    }

    /**
     * Identity function that returns its argument unchanged, including null.
     */
    @Override
    public Object apply(Object obj) {
        return obj;
    }

    /**
     * Only a true status saves the new password and closes the dialog, and a false status changes
     * nothing. A null body or a JSON error, such as a missing "status" key, shows a network-error
     * toast.
     */
    @Override
    public void onResponse(JSONObject jsonObject, int code) {

        ParentControlDialog dialog = (ParentControlDialog) this.target;
        if (jsonObject != null) {
            try {

                if (jsonObject.getBoolean("status")) {
                    String pass = dialog.newPassword;
                    // The password is saved under "parent_control" with apply(), before the inputs
                    // are cleared and the dialog is dismissed.
                    SharedPreferences.Editor editor = dialog.prefs.preferences.edit();
                    editor.putString("parent_control", pass);
                    editor.apply();

                    Toast.makeText(dialog.requireContext(), dialog.words.getParent_pass_changed(), Toast.LENGTH_SHORT).show();

                    dialog.currentPassInput.setText("");
                    dialog.newPassInput.setText("");
                    dialog.confirmPassInput.setText("");
                    dialog.dismiss();

                }

            } catch (Exception ignored) {
                Toast.makeText(dialog.requireContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(dialog.requireContext(), "Network Error!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds one track entry per format in the group, pairing index i with support[i], so support
     * needs at least trackGroup.length entries. Storage starts with 4 slots and grows through
     * expandedCapacity: a group of 6 tracks reallocates once, at the fifth entry, and only the
     * first size slots are wrapped.
     */
    @Override
    public ImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] support) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.target;
        CollectInternals.checkNonnegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        int size = 0;
        for (int index = 0; index < trackGroup.length; index++) {
            F0.i_2 trackInfo = new F0.i_2(rendererIndex, trackGroup, index, parameters, support[index]);
            int newSize = size + 1;
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, CollectInternals.expandedCapacity(elements.length, newSize));
            } else if (0 != 0) {
                elements = (Object[]) elements.clone();
            }
            elements[size] = trackInfo;
            size = newSize;
        }
        return CollectInternals.asImmutableList(elements, size);
    }

    /**
     * Scores 1 when the codec's MIME type matches the format's sample MIME type or its alternative
     * codec MIME type and the codec functionally supports the format; otherwise 0.
     */
    @Override
    public int scoreFormat(Object obj) {
        Format format = (Format) this.target;
        MediaCodecInfo formatCandidate = (MediaCodecInfo) obj;
        if (formatCandidate.mimeType.equals(format.sampleMimeType) || formatCandidate.mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) {
            return formatCandidate.isFormatFunctionallySupported(format) ? 1 : 0;
        }
        return 0;
    }

    /**
     * Wraps the flag set in Player.Events and passes it to the listener together with the player
     * held in target.
     */
    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        ((Player.Listener) obj).onEvents((SimpleBasePlayer) this.target, new Player.Events(flagSet));
    }

    /**
     * Kind 17 resubmits the M3U playlist form; every other kind resubmits the Xtream login form.
     */
    @Override
    public void onRefresh() {
        switch (kind) {
            case 17:
                ((AddM3uFragment) target).submitPlaylist();
                break;

            default:
                ((AddXtreamFragment) target).submitXtreamLogin();
                break;
        }
    }

    /**
     * Replaces every stored SeriesModel row with the given list. Deleting before inserting keeps
     * the new rows from being removed.
     */
    @Override
    public void execute(io.realm.Realm realm) {
        ArrayList seriesModels = (ArrayList) this.target;
        realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
        realm.insert(seriesModels);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if either saved subtitle color string
     * cannot be parsed.
     */
    public void updateBackgroundColors() {
        SubtitleSettingsFragment fragment = (SubtitleSettingsFragment) this.target;
        fragment.textColorPreview.setBackgroundColor(Color.parseColor(fragment.subtitlePrefs.getSubtitleTextColor()));
        fragment.backgroundColorPreview.setBackgroundColor(Color.parseColor(fragment.subtitlePrefs.getSubtitleBackgroundColor()));
    }

    /**
     * Inserts content from an input method into the edit text. On API 25 and above, when flag bit
     * 1 is set, read permission is requested first, and a failure logs a warning and returns
     * false.
     */
    public boolean commitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The caller's bundle is copied rather than changed, and the unwrapped platform
            // content info is added to the copy.
            Parcelable parcelable = (Parcelable) contentInfo.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat inputContent = contentInfo;
        // The content becomes a one-item ClipData for the content URI, with source 2, and the link
        // URI and the extras are attached to it.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            ContentInfoCompat.Builder compatBuilder = new ContentInfoCompat.Builder(clipData, 2);
            builder = compatBuilder;
            compatBuilder.setClip(clipData);
            compatBuilder.setSource(2);
        }
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when performReceiveContent returns null, meaning the view consumed all
        // of the content.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null;
    }

    /**
     * Kind 11 reports the Tracks in target as changed; any other kind reports the MediaMetadata in
     * target.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 11:
                ((Player.Listener) obj).onTracksChanged((Tracks) this.target);
                return;
            default:
                ((Player.Listener) obj).onMediaMetadataChanged((MediaMetadata) this.target);
                return;
        }
    }

    /**
     * With a display, k becomes 1e9 divided by the refresh rate, truncated, and l becomes 80% of
     * k: at 60 Hz, k = 16,666,666 and l = 13,333,332. Without a display, a warning is logged and
     * both get the same large negative value.
     */
    public void updateRefreshRate(Display display) {
        I0.F_2 releaseHelper = (I0.F_2) this.target;
        releaseHelper.getClass();
        if (display != null) {
            releaseHelper.k = (long) ((1.0E9d / ((double) display.getRefreshRate())));
            releaseHelper.l = (releaseHelper.k * 80) / 100;
            return;
        }
        androidx.media3.common.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        releaseHelper.k = -9223372036854775807L;
        releaseHelper.l = -9223372036854775807L;
    }

    /**
     * Kind 7: the Realm write started by a TaggedWrapper request method has been committed.
     */
    @Override
    public void onSuccess() {
        refreshPlayer();
    }

    /**
     * Forwards to the ResizeListener in target, so a committed write triggers onResize.
     */
    public void refreshPlayer() {
        ((ResizeListener) this.target).onResize();
    }

    /**
     * Converts microseconds to a sample index by computing timeUs × sampleRate / 1,000,000 and
     * clamping the result to the range 0 to totalSamples − 1. At 44,100 Hz, 2,000,000 µs gives
     * 88,200.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata seekMap = (FlacStreamMetadata) this.target;
        return Util.constrainValue((timeUs * seekMap.sampleRate) / 1000000L, 0L, seekMap.totalSamples - 1L);
    }

}
