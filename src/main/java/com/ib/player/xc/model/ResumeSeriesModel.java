/*
 * Plain holder of a series resume point by name; season_pos and episode_pos start at 0, so an
 * unset instance looks the same as one at position 0.
 */
package com.ib.player.xc.model;

/**
 * Where a series was left: the season and episode positions.
 */
public class ResumeSeriesModel {
    private String name;
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }
}
