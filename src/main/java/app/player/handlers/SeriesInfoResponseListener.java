/*
 * Receives the outcomes of work done for a MobileSeriesInfoActivity and applies them to that
 * screen, with operation choosing the behaviour. As a Volley listener it turns a series-info JSON
 * string into Season objects holding EpisodeModel lists, stores them in host.seasons and shows the
 * season at host.seasonPosition; on a network error it shows the no-episode message. As a
 * ResizeListener it refreshes the favorite button or the resume list and saves them to the
 * session. Operation 0 reads episodes as an array of per-season arrays; any other operation reads
 * them as an object keyed by season.
 */
package app.player.handlers;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import app.common.ResizeListener;
import app.category.TaggedWrapper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ib.player.xc.mobile.activities.MobileSeriesInfoActivity;
import com.ib.player.xc.model.EpisodeInfoModel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Info;
import com.ib.player.xc.model.Season;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeriesInfoResponseListener implements Response.Listener, Response.ErrorListener, ResizeListener {
    public final int operation;
    public final MobileSeriesInfoActivity activity;

    public SeriesInfoResponseListener(MobileSeriesInfoActivity activity, int code) {
        this.operation = code;
        this.activity = activity;
    }

    @Override
    public void onResize() {
        MobileSeriesInfoActivity host = this.activity;
        // Operation 3 copies the recent series resumes into the session; 4 shows the
        // add-to-favorite state with a white icon, and any other code shows the remove state with
        // a colored icon. Both favorite branches save the current favorite series names.
        switch (this.operation) {
            case 3:
                host.session.setResumeSeries(TaggedWrapper.getRealmInstance().getRecentSeriesResumes());
                break;
            case 4:
                host.favoriteLabel.setText(host.words.getAdd_to_favorite());
                host.favoriteIcon.setColorFilter(Color.parseColor("#ffffff"));
                host.session.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                break;
            default:
                host.favoriteLabel.setText(host.words.getRemove_favorites());
                host.favoriteIcon.setColorFilter(Color.parseColor("#FFE91E63"));
                host.session.saveFavoriteSeries(TaggedWrapper.getRealmInstance().getFavoriteSeriesNames());
                break;
        }
    }

    /**
     * Code 6: the season chosen in the season picker (FilterFragment) becomes the current one and
     * its episodes are shown.
     */
    public void onSeasonSelected(Season season, Integer position) {
        MobileSeriesInfoActivity host = this.activity;
        // seasonPosition is set first, so the adapter receives the newly chosen index together
        // with its episodes.
        host.seasonPosition = position;
        host.episodes = season.getEpisodeModels();
        host.episodesAdapter.updateSeason(host.seasonPosition, host.episodes);
        host.episodesList.scrollToPosition(0);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Every operation shows the same short no-episode toast.
        switch (this.operation) {
            default:
                MobileSeriesInfoActivity host = this.activity;
                Toast.makeText(host, host.words.getNo_episode(), 0).show();
                break;
            case 1:
                MobileSeriesInfoActivity host2 = this.activity;
                Toast.makeText(host2, host2.words.getNo_episode(), 0).show();
                break;
        }
    }

    @Override
    public void onResponse(Object string) {
        MobileSeriesInfoActivity host = this.activity;
        switch (this.operation) {
            case 0: {
                String response = (String) string;

                // Any exception in this block ends parsing and shows the no-episode toast. That
                // includes a missing "seasons" or "episodes" array, and a Gson syntax error, which
                // is not a JSONException and so slips past the inner catches. host.seasons keeps
                // whatever seasons were added before the failure.
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("info")) {
                        JSONObject backdropUrl = jsonObject.getJSONObject("info");
                        host.loadBackdrop(backdropUrl.toString());
                    }

                    JSONArray seasonsArray = jsonObject.getJSONArray("seasons");
                    // host.seasons is replaced before parsing, so the previous list is gone even
                    // if parsing then fails.
                    host.seasons = new ArrayList();
                    ArrayList parsedSeasons = new ArrayList(
                            (Collection) gson.fromJson(seasonsArray.toString(), new SeasonListTypeToken().getType()));
                    JSONArray episodesArray = jsonObject.getJSONArray("episodes");

                    for (int i1 = 0; i1 < episodesArray.length(); ++i1) {
                        ArrayList candidates = new ArrayList(parsedSeasons);
                        // Episode group i1 belongs to season number i1 + 1, matched against
                        // season_number by its string form. If the seasons list holds only number
                        // 1 and there are two episode groups, group 0 takes that entry and group 1
                        // gets a generated "Season 2".
                        String number = String.valueOf(i1 + 1);
                        Season season = null;
                        for (int j = 0; j < candidates.size(); ++j) {
                            Season candidate = (Season) candidates.get(j);
                            if (number.equals(String.valueOf(candidate.getSeason_number()))) {
                                season = candidate;
                                break;
                            }
                        }
                        // episode groups without a matching season entry get a generated season
                        if (season == null) {
                            season = new Season("Season " + number, Integer.parseInt(number), "");
                        }

                        try {
                            // If a group is not an array, the season is still added, but
                            // setEpisodeModels is not called on it.
                            JSONArray seasonEpisodes = episodesArray.getJSONArray(i1);
                            ArrayList episodeModels = new ArrayList();

                            for (int index = 0; index < seasonEpisodes.length(); ++index) {
                                try {
                                    // An element that is not a JSON object is logged and skipped,
                                    // so a season keeps only the episodes that parsed.
                                    JSONObject episodeObject = seasonEpisodes.getJSONObject(index);
                                    EpisodeModel episodeModel = gson.fromJson(episodeObject.toString(), EpisodeModel.class);
                                    // The nested info object is reduced to its image and plot; a
                                    // JSONException there keeps the episode without info.
                                    if (episodeObject.has("info")) {
                                        try {
                                            Info info = gson.fromJson(episodeObject.getJSONObject("info").toString(), Info.class);
                                            EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                                            episodeInfoModel.setMovie_image(info.getMovie_image());
                                            episodeInfoModel.setPlot(info.getPlot());
                                            episodeModel.setInfo(episodeInfoModel);
                                        } catch (JSONException infoError) {
                                            Log.e("info error", "info _error");
                                        }
                                    }

                                    episodeModels.add(episodeModel);
                                } catch (JSONException episodeError) {
                                    Log.e("episode error", "episode error");
                                }
                            }

                            season.setEpisodeModels(episodeModels);
                        } catch (JSONException seasonError) {
                            seasonError.printStackTrace();
                        }
                        host.seasons.add(season);
                    }

                    // seasonPosition is not range-checked: if it is past the parsed seasons, get
                    // throws and the outer catch shows the toast. When no group was parsed, the
                    // display is left unchanged.
                    if (host.seasons.size() > 0) {
                        host.episodes = ((Season) host.seasons.get(host.seasonPosition)).getEpisodeModels();
                        ((Season) host.seasons.get(host.seasonPosition)).getName();
                        host.episodesAdapter.updateSeason(host.seasonPosition, host.episodes);
                        host.episodesList.scrollToPosition(0);
                    }
                } catch (Exception parseError) {
                    Toast.makeText(host, host.words.getNo_episode(), 0).show();
                }
                break;
            }
            default: {
                String response = (String) string;

                Gson gson;
                JSONObject jsonObject;
                try {
                    gson = new Gson();
                    // Only a failure to parse the body or to find the "episodes" object returns
                    // early; because host.seasons is reassigned only after both succeed, it is
                    // then left as it was.
                    jsonObject = (new JSONObject(response)).getJSONObject("episodes");
                    host.seasons = new ArrayList();
                } catch (Exception parseError) {
                    Toast.makeText(host, host.words.getNo_episode(), 0).show();
                    return;
                }

                try {
                    Iterator<String> keys = jsonObject.keys();
                    // Seasons are numbered 1, 2, ... in the order keys() yields them, while the
                    // name uses the key itself: keys "1" and "3" give "Season 1" numbered 1 and
                    // "Season 3" numbered 2.
                    int index = 1;

                    while (keys.hasNext()) {
                        String key = keys.next();
                        Season season = new Season("Season " + key, index, "");
                        // A key whose value is not an array throws out of the loop; seasons added
                        // before it stay, the toast is shown, and display still proceeds below.
                        JSONArray seasonEpisodes = jsonObject.getJSONArray(key);
                        ArrayList episodeModels = new ArrayList();

                        for (int position = 0; position < seasonEpisodes.length(); ++position) {
                            try {
                                JSONObject episodeObject = seasonEpisodes.getJSONObject(position);
                                EpisodeModel episodeModel = gson.fromJson(episodeObject.toString(), EpisodeModel.class);
                                if (episodeObject.has("info")) {
                                    try {
                                        Info info = gson.fromJson(episodeObject.getJSONObject("info").toString(), Info.class);
                                        EpisodeInfoModel episodeInfoModel = new EpisodeInfoModel();
                                        episodeInfoModel.setMovie_image(info.getMovie_image());
                                        episodeInfoModel.setPlot(info.getPlot());
                                        episodeModel.setInfo(episodeInfoModel);
                                    } catch (JSONException infoError) {
                                        Log.e("info error", "info _error");
                                    }
                                }

                                episodeModels.add(episodeModel);
                            } catch (JSONException episodeError) {
                                Log.e("episode error", "episode error");
                            }
                        }

                        season.setEpisodeModels(episodeModels);
                        host.seasons.add(season);
                        ++index;
                    }
                } catch (Exception parseError) {
                    Toast.makeText(host, host.words.getNo_episode(), 0).show();
                }

                try {
                    // This display step runs even after a parse error above, so a partial list can
                    // be shown; if this step fails as well, a second toast appears.
                    if (host.seasons.size() > 0) {
                        host.episodes = ((Season) host.seasons.get(host.seasonPosition)).getEpisodeModels();
                        ((Season) host.seasons.get(host.seasonPosition)).getName();
                        host.episodesAdapter.updateSeason(host.seasonPosition, host.episodes);
                        host.episodesList.scrollToPosition(0);
                    }
                } catch (Exception displayError) {
                    Toast.makeText(host, host.words.getNo_episode(), 0).show();
                }
                break;
            }
        }
    }
}
