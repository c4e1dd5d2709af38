package com.ib.player.xc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The answer of get_series_info: the series info (kept as parsed), its seasons and its episodes
 * keyed by season number.
 */
public class InfoSerie {
    private Object info;
    private List<Season> seasons;
    private Episodes episodes;

    public Object getInfo() {
        return info;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public Episodes getEpisodes() {
        return episodes;
    }

    /**
     * The "episodes" object: season number (as text) to that season's episodes.
     */
    public static class Episodes extends HashMap<String, List<Episode>> {
        /**
         * The given seasons that have episodes, in their order. None when seasons is null.
         */
        public List<Season> getListSerieDisp(List<Season> seasons) {
            List<Season> available = new ArrayList<>();
            if (seasons != null) {
                for (Season season : seasons) {
                    if (!getEpisodesBySaison(season.getSeason_number()).isEmpty()) {
                        available.add(season);
                    }
                }
            }
            return available;
        }

        public List<Episode> getEpisodesBySaison(int seasonNumber) {
            List<Episode> list = get(String.valueOf(seasonNumber));
            return list != null ? list : new ArrayList<>();
        }
    }
}
