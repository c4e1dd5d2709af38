/*
 * Subclass of MobileMoviePlayerActivity that replaces its subtitle, aspect-ratio and exit dialogs.
 * showSubtitles reads the current track info, finds the text renderer through textRenderer, lists
 * the language of every text format plus a closing "None" entry, and hands the list and groups to
 * ContentSaveCallback; selectSubtitleTrack turns a group and track into a selection override or
 * clears the overrides. Each dialog method is a toggle: when a fragment with its tag is already
 * shown, that fragment is removed and nothing new opens.
 */
package com.ib.player.xc.activities.mobile;

import app.menu.ContentSaveCallback;
import app.ui.ConfirmDialogFragment;
import app.ui.OptionListFragment;
import app.ui.SubtitleListFragment;
import app.util.AppHelper;
import app.view.ViewInflater;
import app.xc.listeners.MoviePlayerCallback;
import app.xc.listeners.MoviePlayerFinishListener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;

import java.util.ArrayList;

/**
 * The movie player the Xtream screens open on phones and tablets (extras "name", "stream_id",
 * "description", "category_name", "tmdb_id"). It plays like MobileMoviePlayerActivity; its
 * subtitle button lists the stream's own text tracks first and searches online only without them.
 */
public class XCMobileMoviePlayer extends MobileMoviePlayerActivity {

    /** The chosen aspect-ratio option (set by MoviePlayerCallback). */
    public int aspectMode = 0;

    @Override
    public int resolutionKind() {
        return 3;
    }

    @Override
    public int subtitleListKind() {
        return 6;
    }

    @Override
    public void showSubtitles() {
        // info is null when there is no track selector or no tracks are mapped yet; textRenderer
        // then returns INDEX_UNSET, and the short-circuit below keeps getTrackGroups from being
        // called on null.
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        int renderer = textRenderer(info);
        if (renderer == C.INDEX_UNSET || info.getTrackGroups(renderer).length == 0) {
            super.showSubtitles();
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        ArrayList<String> list = new ArrayList<>();
        // The list is flat, with one entry per format across all groups, so a list position is not
        // a group index: groups of 2 and 1 tracks give positions 0, 1, 2, with "None" at 3.
        for (int i = 0; i < groups.length; i++) {
            TrackGroup group = groups.get(i);
            for (int j = 0; j < group.length; j++) {
                list.add(AppHelper.getLanguageName(group.getFormat(j).language));
            }
        }
        // "None" always lands at the position equal to the total track count.
        list.add("None");
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        // subtitlePosition marks the entry shown as chosen; the list and the groups go to the
        // callback together, so both must be built from the same track info.
        SubtitleListFragment.newInstance(this, list, subtitlePosition, new ContentSaveCallback(this, list, groups, 5)).show(fm, "fragment_subtitle");
    }

    /** The index of the text renderer, or C.INDEX_UNSET. */
    public static int textRenderer(MappingTrackSelector.MappedTrackInfo info) {
        // Returns the first renderer whose type is text; a null info gives INDEX_UNSET.
        if (info != null) {
            for (int i = 0; i < info.getRendererCount(); i++) {
                if (info.getRendererType(i) == C.TRACK_TYPE_TEXT) return i;
            }
        }
        return C.INDEX_UNSET;
    }

    /** Plays track trackIndex of group groupIndex of the text renderer; -1 turns the choice off. */
    public final void selectSubtitleTrack(TrackGroupArray groups, int groupIndex, int trackIndex) {
        // The inherited subtitle view is hidden on every call, whether an override is set or
        // cleared.
        subtitleView.setVisibility(View.GONE);
        int renderer = textRenderer(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
        // A value of -1 in any of the three indices falls to the else branch;
        // clearSelectionOverrides with no argument drops the overrides of every renderer, not only
        // the text one.
        if (renderer != C.INDEX_UNSET && groupIndex != C.INDEX_UNSET && trackIndex != C.INDEX_UNSET) {
            builder.setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
        } else {
            builder.clearSelectionOverrides();
        }
        // setParameters hands the new parameters to the track selector, which then selects tracks
        // again for the playing stream.
        trackSelector.setParameters(builder);
    }

    @Override
    public void showAspectRatios() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_resolution");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        // aspectMode marks the current option; the pick is handled by MoviePlayerCallback with
        // kind 0.
        OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), aspectMode, new MoviePlayerCallback(this, 0)).show(fm, "fragment_resolution");
    }

    @Override
    public void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_exit");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo(), true);
        // The dialog's answer goes to MoviePlayerFinishListener rather than the parent's handler.
        exitDialog.callback = new MoviePlayerFinishListener(this, 0);
        exitDialog.show(fm, "fragment_exit");
    }
}
