package app.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;
import com.ib.player.xc.activities.mobile.XCMobileSeriesPlayer;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Season;

import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.external.ExternalPlayerInfo;
import app.listener.CategoryListener;
import app.util.AppHelper;

/**
 * The season row (kind 0) and episode list (kind 1) of XCSeriesInfoActivity. A season that is
 * focused or clicked shows its episodes. A focused episode is only recorded; a clicked one plays in
 * the player the settings name (1 VLC, 2 MX Player, else the TV's or the phone's series player).
 */
public final class SeasonSelectListener implements CategoryListener {
    public final XCSeriesInfoActivity activity;
    public final int kind;

    public SeasonSelectListener(XCSeriesInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Object item, Integer position, Boolean isClick) {
        XCSeriesInfoActivity a = activity;
        if (kind == 0) {
            Season season = (Season) item;
            a.horizontalPosition = position;
            if (a.seasonPosition != position || isClick) {
                a.seasonPosition = position;
                a.episodes = season.getEpisodeModels();
                a.episodeAdapter.episodes = a.episodes;
                a.episodeAdapter.keyPart = season.getName();
                a.episodeAdapter.notifyDataSetChanged();
                a.episodeGrid.scrollToPosition(0);
            }
            return;
        }
        EpisodeModel episode = (EpisodeModel) item;
        a.verticalPosition = position;
        if (!isClick) {
            return;
        }
        a.episodePosition = position;
        // The season and episode are kept for every player type, so the series screen resumes there.
        TaggedWrapper.getRealmInstance().requestPagedStreams(a.seriesName, true, a.seasonPosition, position, new FavoriteCallback(a, 5));
        String seasonName = ((Season) a.seasons.get(a.seasonPosition)).getName();
        switch (a.sessionManager.getPlayerType()) {
            case 1:
                if (AppHelper.findVlc(a) != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("org.videolan.vlc");
                    intent.setDataAndTypeAndNormalize(Uri.parse(streamUrl(episode)), "video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    a.startActivity(intent);
                } else {
                    a.showExternalPlayerDialog(1);
                }
                break;
            case 2:
                ExternalPlayerInfo player = AppHelper.findExternalPlayer(a);
                if (player != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName(player.packageName, player.className);
                        intent.setDataAndType(Uri.parse(streamUrl(episode)), "application/x-mpegURL");
                        a.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    a.showExternalPlayerDialog(2);
                }
                break;
            default:
                // The player reads an Xtream season's episodes from the session.
                if (!a.isM3u) {
                    a.sessionManager.setEpisodes(a.episodes);
                }
                Intent intent = new Intent(a, DateFormats.isTvDevice(a) ? XCSeriesPlayActivity.class : XCMobileSeriesPlayer.class);
                intent.putExtra("series_name", a.seriesName);
                intent.putExtra("season_name", seasonName);
                intent.putExtra("season_pos", a.seasonPosition);
                intent.putExtra("position", position);
                a.startActivity(intent);
                break;
        }
    }

    /** M3U episodes keep their own URL; Xtream ones are built from the account. */
    private String streamUrl(EpisodeModel episode) {
        XCSeriesInfoActivity a = activity;
        if (a.isM3u) {
            return episode.getUrl();
        }
        return DateFormats.buildEpisodeUrl(a.sessionManager.getServerUrl(), a.sessionManager.getUsername(),
                a.sessionManager.getPassword(), episode.getId(), episode.getContainer_extension());
    }
}
