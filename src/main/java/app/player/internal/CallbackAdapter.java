package app.player.internal;

import N.O_2;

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

import b3.Z_2;

import com.ib.player.xc.activities.mobile.XCMobileSeriesPlayer;
import com.ib.player.xc.model.SeriesModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * One adapter for many callback interfaces. kind picks the branch where one method serves several
 * targets, and target must have the type that method casts to, or a ClassCastException is thrown.
 */
public final class CallbackAdapter implements FormatScorer, F0.r_2, K0.h, io.realm.w_2, JsonResponseListener, ResetListener,
        m0.o_2, m0.p_2, a3.e, RefreshListener, m0.g_2
{
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the chosen index in player.progressUpdater, then maps it to a ratio and a resize
     * mode. An index outside 0–5 keeps ratio 0 with RESIZE_MODE_FIT.
     */
    @Override
    public void setAspectRatioMode(int i) {
        XCMobileSeriesPlayer player = (XCMobileSeriesPlayer) target;
        player.progressUpdater = i;

        String aspectRatioString = (String) AppHelper.getAspectRatioNames().get(player.progressUpdater);
        float targetAspectRatio = 0;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

        switch (player.progressUpdater) {
            case 0:
                targetAspectRatio = 0;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 1: // Fit
                targetAspectRatio = 0;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            // FIXED_HEIGHT keeps the view height and derives the width from the ratio. For
            // example, 1080 px high at 16:9 gives 1920 px wide.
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

        player.aspectRatioLayout.setAspectRatio(targetAspectRatio);
        player.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void accept(Object obj) {
        ((b3.F_2) this.target).a((g1.a_2) obj);
    }

    @Override
    public Object apply(Object obj) {
        d1.j_2 source = (d1.j_2) this.target;
        d1.q_2 result = (d1.q_2) obj;
        return result;
    }

    /**
     * The new PIN is saved only when the response's status is true. A false status does nothing. A
     * null response, or any exception in the block (including a missing or non-boolean status),
     * shows the network error toast.
     */
    @Override
    public void onParentPinResponse(JSONObject jsonObject, int code) {

        ParentControlDialog dialog = (ParentControlDialog) this.target;
        if (jsonObject != null) {
            try {

                if (jsonObject.getBoolean("status")) {
                    String pass = dialog.newPassword;
                    SharedPreferences.Editor editor = dialog.prefs.sharedPreferences.edit();
                    editor.putString("parent_control", pass);
                    // apply() writes to disk asynchronously, but later reads through these
                    // preferences see the new PIN at once.
                    editor.apply();

                    Toast.makeText(dialog.j(), dialog.words.getParent_pass_changed(), Toast.LENGTH_SHORT).show();

                    dialog.currentPassInput.setText("");
                    dialog.newPassInput.setText("");
                    dialog.confirmPassInput.setText("");
                    dialog.J(false, false);

                }

            } catch (Exception ignored) {
                Toast.makeText(dialog.j(), "Network Error!", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(dialog.j(), "Network Error!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds one F0.i_2 per track in the group. support must have at least trackGroup.length
     * entries.
     */
    @Override
    public Z_2 c(int rendererIndex, TrackGroup trackGroup, int[] support) {
        F0.l_2 parameters = (F0.l_2) this.target;
        b3.G_2 defaultInstance = b3.I.k;
        b3.q_2.c(4, "initialCapacity");
        Object[] elements = new Object[4];
        int size = 0;
        for (int index = 0; index < trackGroup.length; index++) {
            F0.i_2 trackInfo = new F0.i_2(rendererIndex, trackGroup, index, parameters, support[index]);
            int newSize = size + 1;
            if (elements.length < newSize) {
                // The array grows only when full, starting from a capacity of 4.
                elements = Arrays.copyOf(elements, b3.C_2.d(elements.length, newSize));
            } else if (0 != 0) {
                elements = (Object[]) elements.clone();
            }
            elements[size] = trackInfo;
            size = newSize;
        }
        // Only the first size slots of elements are used. Spare capacity is ignored.
        return b3.I.g(size, elements);
    }

    /**
     * Returns 1 only if the candidate's MIME type matches the format's sample MIME type or its
     * alternative, and the candidate supports the format. Everything else scores 0.
     */
    @Override
    public int scoreFormat(Object obj) {
        Format format = (Format) this.target;
        FormatCandidate formatCandidate = (FormatCandidate) obj;
        if (formatCandidate.mimeType.equals(format.sampleMimeType) || formatCandidate.mimeType.equals(FormatMimeHelper.getAlternativeMimeType(format))) {
            return formatCandidate.isFormatSupported(format, false) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public void e(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.t((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    /**
     * Only kind 17 treats target as an AddM3uFragment. Every other kind casts it to
     * AddXtreamFragment.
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

    @Override
    public void g(io.realm.x_2 realm) {
        ArrayList seriesModels = (ArrayList) this.target;
        realm.H(SeriesModel.class).e().a();
        realm.F(seriesModels);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * that is neither "#RRGGBB"/"#AARRGGBB" nor a known color name.
     */
    public void updateBackgroundColors() {
        SubtitleSettingsFragment fragment = (SubtitleSettingsFragment) this.target;
        fragment.textColorPreview.setBackgroundColor(Color.parseColor(fragment.subtitlePrefs.getTextColor()));
        fragment.backgroundColorPreview.setBackgroundColor(Color.parseColor(fragment.subtitlePrefs.getBackgroundColor()));
    }

    /**
     * Returns true only when O_2.m returns null.
     */
    public boolean commitContent(TaggedWrapper contentInfo, int flags, Bundle bundle) {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        // On API 25+ with flag bit 1 set, permission is requested before the content is used. If
        // that request throws, the commit is refused.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((S.g_2) contentInfo.target).r();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((S.g_2) contentInfo.target).n();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied so that adding the extra does not change it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        S.g_2 inputContent = (S.g_2) contentInfo.target;
        ClipData clipData = new ClipData(inputContent.d(), new ClipData.Item(inputContent.o()));
        N.c_2 builder;
        // Both branches build from the same clip with source 2. Only the builder type depends on
        // the API level.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new TaggedWrapper(clipData, 2);
        } else {
            N.d_2 compatBuilder = new N.d_2();
            builder = compatBuilder;
            compatBuilder.k = clipData;
            compatBuilder.l = 2;
        }
        builder.x(inputContent.u());
        builder.setExtras(bundle);
        return O_2.m(editText, builder.build()) == null;
    }

    /**
     * Only kind 11 treats target as Tracks. Every other kind treats it as MediaMetadata.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 11:
                SimpleBasePlayer.d((Tracks) this.target, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.G((MediaMetadata) this.target, (Player.Listener) obj);
                return;
        }
    }

    /**
     * Converts the refresh rate to a frame period in nanoseconds. At 60 Hz, k = 16,666,666 ns and
     * l = 80% of it = 13,333,332 ns.
     */
    public void updateRefreshRate(Display display) {
        I0.F_2 releaseHelper = (I0.F_2) this.target;
        releaseHelper.getClass();
        if (display != null) {
            releaseHelper.k = (long) ((1.0E9d / ((double) display.getRefreshRate())));
            releaseHelper.l = (releaseHelper.k * 80) / 100;
            return;
        }
        m0.c_2.E("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both values fall back to Long.MIN_VALUE + 1, the media3 C.TIME_UNSET
        // value.
        releaseHelper.k = -9223372036854775807L;
        releaseHelper.l = -9223372036854775807L;
    }

    public void refreshPlayer() {
        ((ResizeListener) this.target).onResize();
    }

    /**
     * Converts microseconds to an index as timeUs × e / 1,000,000, passed to m0.D_2.j with bounds
     * 0 and j − 1. For example, e = 30 and 2,500,000 µs gives 75. The product is formed in long
     * before the division.
     */
    @Override
    public long q(long timeUs) {
        K0.w_2 seekMap = (K0.w_2) this.target;
        return m0.D_2.j((timeUs * seekMap.e) / 1000000L, 0L, seekMap.j - 1L);
    }

}
