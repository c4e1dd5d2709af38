package app.player.internal;

import androidx.media3.common.TrackGroup;

import java.util.List;

/**
 * Stands in for the private track-info factory of media3's DefaultTrackSelector.
 */
public interface TrackInfoFactory {
    List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
