/*
 * Handles a click on an episode, given the episode and its list index, for one of two host screens
 * chosen by mode. Mode 0 treats the host as an EpisodeActivity and starts playback according to
 * the session's player type; any other mode treats it as a MobileSeriesInfoActivity and calls its
 * playEpisode. A mismatch between mode and host type fails with ClassCastException, and invoke
 * returns null.
 */
package app.player.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.util.AppHelper;
import app.external.ExternalPlayerInfo;
import kotlin.jvm.functions.Function2;
import app.base.BaseActivity;

import com.ib.player.xc.mobile.activities.EpisodeActivity;
import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;
import com.ib.player.xc.model.EpisodeModel;

public final class EpisodeClickHandler implements Function2 {
    public final int mode;
    public final BaseActivity host;

    public EpisodeClickHandler(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object episode, Object index) {
        switch (this.mode) {
            case 0: {
                EpisodeActivity activity = (EpisodeActivity) this.host;
                EpisodeModel model = (EpisodeModel) episode;
                Integer boxedPosition = (Integer) index;
                // Unboxing throws NullPointerException if index is null.
                int position = boxedPosition;
                // Player types other than 0, 1 and 2 reach the default branch and do nothing.
                switch (activity.session.getPlayerType()) {
                    default:
                        break;
                    case 1:
                        // Player type 1 sends the stream URL to the fixed package that
                        // AppHelper.findVlc checks for; when that lookup returns null, the host
                        // shows its external-player dialog with code 1 instead.
                        if (AppHelper.findVlc(activity) != null) {
                            String streamUrl = activity.getStreamUrl(position);
                            ((EpisodeModel) activity.episodes.get(position)).getTitle();
                            Uri uri = Uri.parse(streamUrl);
                            Intent intent1 = new Intent("android.intent.action.VIEW");
                            intent1.setPackage("org.videolan.vlc");
                            // The normalizing variant lower-cases the URI scheme and the MIME type
                            // before the intent is sent.
                            intent1.setDataAndTypeAndNormalize(uri, "video/*");
                            intent1.setFlags(268435456);
                            activity.startActivity(intent1);
                        } else {
                            activity.showExternalPlayerDialog(1);
                        }
                        break;
                    case 2:
                        // Player type 2 targets the package and class found by
                        // AppHelper.findExternalPlayer and marks the data as an HLS playlist; a
                        // missing activity is swallowed, so the click then has no visible effect.
                        ExternalPlayerInfo player = AppHelper.findExternalPlayer(activity);
                        if (player != null) {
                            String packageName = player.packageName;
                            String className = player.className;
                            String playbackUrl = activity.getStreamUrl(position);

                            try {
                                Uri intent2 = Uri.parse(playbackUrl);
                                Intent intent3 = new Intent("android.intent.action.VIEW");
                                intent3.setPackage(packageName);
                                intent3.setClassName(packageName, className);
                                intent3.setDataAndType(intent2, "application/x-mpegURL");
                                activity.startActivity(intent3);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        } else {
                            activity.showExternalPlayerDialog(2);
                        }
                        break;
                    case 0:
                        // Player type 0 plays inside the app, passing the season index, the
                        // episode position and the season and series names as extras.
                        Intent intent4 = new Intent(activity, MobileEpisodePlayerActivity.class);
                        intent4.putExtra("season_pos", activity.seasonPosition);
                        intent4.putExtra("position", position);
                        intent4.putExtra("season_name", activity.seasonName);
                        intent4.putExtra("series_name", activity.seriesName);
                        activity.startActivity(intent4);
                }
                return null;
            }
            default: {
                MobileSeriesInfoActivity activity = (MobileSeriesInfoActivity) this.host;
                EpisodeModel model = (EpisodeModel) episode;
                Integer position = (Integer) index;
                // Playback is requested only when the host has a non-empty episode list.
                if (activity.episodes != null && activity.episodes.size() > 0) {
                    activity.playEpisode(position);
                }
                return null;
            }
        }
    }
}
