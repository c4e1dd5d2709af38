package app.data;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.model.EpisodeInfoModel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Info;
import com.ib.player.xc.model.Season;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.category.TaggedWrapper;
import app.common.ResizeListener;

/**
 * Callbacks of XCSeriesInfoActivity. Kinds 0 and 2 receive the Volley answer of get_series_info
 * (MultiTargetListener's fallback): kind 0 reads "episodes" as an array with one group per season,
 * kind 2 as an object keyed by season; both fill the season row and the episode list. Kinds 3 and
 * 6 are that request's failure. Kinds 1 and 4 follow a favourite change (off / on) and save the
 * favourite series names; kind 5 follows a played episode and saves the recent series.
 */
public final class FavoriteCallback implements Response.Listener, Response.ErrorListener, ResizeListener {
    public final XCSeriesInfoActivity activity;
    public final int kind;

    public FavoriteCallback(XCSeriesInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResize() {
        if (kind == 5) {
            activity.sessionManager.setResumeSeries(TaggedWrapper.getRealmInstance().getRecentSeriesResumes());
            return;
        }
        activity.sessionManager.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(activity, activity.words.getNo_episode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        XCSeriesInfoActivity a = activity;
        try {
            Gson gson = new Gson();
            JSONObject json = new JSONObject((String) response);
            if (json.has("info")) {
                a.loadBackdrop(json.getJSONObject("info").toString());
            }
            ArrayList seasons = new ArrayList();
            if (kind == 0) {
                // Group i is season i+1; a group without a listed season gets a generated one.
                List<Season> listed = gson.fromJson(json.getJSONArray("seasons").toString(), new TypeToken<List<Season>>() {}.getType());
                JSONArray groups = json.getJSONArray("episodes");
                for (int i = 0; i < groups.length(); i++) {
                    Season season = null;
                    for (Season candidate : listed) {
                        if (candidate.getSeason_number() == i + 1) {
                            season = candidate;
                            break;
                        }
                    }
                    if (season == null) {
                        season = new Season("Season " + (i + 1), i + 1, "");
                    }
                    season.setEpisodeModels(readEpisodes(gson, groups.getJSONArray(i)));
                    seasons.add(season);
                }
            } else {
                // Seasons are numbered from 1 in key order and named after their key.
                JSONObject groups = json.getJSONObject("episodes");
                Iterator<String> keys = groups.keys();
                int number = 1;
                while (keys.hasNext()) {
                    String key = keys.next();
                    Season season = new Season("Season " + key, number++, "");
                    season.setEpisodeModels(readEpisodes(gson, groups.getJSONArray(key)));
                    seasons.add(season);
                }
            }
            a.seasons = seasons;
            if (seasons.size() > 0) {
                // The saved season and episode are restored as for an M3U series.
                a.seasonPosition = a.series.getSeason_pos();
                if (a.seasonPosition > seasons.size() - 1) {
                    a.seasonPosition = 0;
                }
                a.seasonAdapter.items = seasons;
                a.seasonAdapter.notifyDataSetChanged();
                Season season = (Season) seasons.get(a.seasonPosition);
                a.episodes = season.getEpisodeModels();
                a.episodeAdapter.episodes = a.episodes;
                a.episodeAdapter.keyPart = season.getName();
                a.episodeAdapter.notifyDataSetChanged();
                a.episodePosition = a.series.getEpisode_pos();
                if (a.episodePosition > a.episodes.size() - 1) {
                    a.episodePosition = 0;
                }
                a.episodeGrid.scrollToPosition(a.episodePosition);
                a.seasonAdapter.setSelectedPosition(a.seasonPosition);
                a.seasonGrid.setSelectedPosition(a.seasonPosition);
                a.seasonGrid.requestFocus();
            }
        } catch (Exception e) {
            Toast.makeText(a, a.words.getNo_episode(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The episodes of one group; of each episode's info only the image and plot are kept. */
    private static ArrayList readEpisodes(Gson gson, JSONArray group) throws JSONException {
        ArrayList episodes = new ArrayList();
        for (int i = 0; i < group.length(); i++) {
            JSONObject object = group.getJSONObject(i);
            EpisodeModel episode = gson.fromJson(object.toString(), EpisodeModel.class);
            if (object.has("info") && object.get("info") instanceof JSONObject) {
                Info info = gson.fromJson(object.getJSONObject("info").toString(), Info.class);
                EpisodeInfoModel infoModel = new EpisodeInfoModel();
                infoModel.setMovie_image(info.getMovie_image());
                infoModel.setPlot(info.getPlot());
                episode.setInfo(infoModel);
            }
            episodes.add(episode);
        }
        return episodes;
    }
}
