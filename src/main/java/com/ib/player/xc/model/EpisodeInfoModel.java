/*
 * Keeps an episode's picture address and plot text as a Realm object, so EpisodeModel can link to
 * it; both are free text with no checks and start null.
 */
package com.ib.player.xc.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The picture and plot of an episode.
 */
public class EpisodeInfoModel extends RealmObject implements Serializable {
    private String movie_image;
    private String plot;

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }
}
