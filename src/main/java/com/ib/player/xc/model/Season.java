/*
 * Describes a season and can carry its EpisodeModel list through plain unchecked accessors; a
 * fresh Season has a null list until setEpisodeModels runs.
 */
package com.ib.player.xc.model;

import java.io.Serializable;
import java.util.List;

/**
 * A season of a series (a "seasons" row of get_series_info, or one built from the episodes) and
 * its episodes.
 */
public class Season implements Serializable {
    private String name;
    /**
     * InfoSerie.Episodes looks seasons up by String.valueOf of this number, so season 3 matches
     * the key "3", and getListSerieDisp drops a season that has no such key.
     */
    private int season_number;
    private String category_name;
    private List<EpisodeModel> episodeModels;

    public Season() {
    }

    public Season(String name, int season_number, String category_name) {
        this.name = name;
        this.season_number = season_number;
        this.category_name = category_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeason_number() {
        return season_number;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
