package com.ib.player.xc.model;

/**
 * The "info" object of get_vod_info, and of an episode in get_series_info (which uses
 * movie_image and plot).
 */
public class Info {
    private String movie_image;
    private String cover_big;
    private String plot;
    private String description;
    private String director;
    private String genre;
    private String releasedate;
    private String duration;
    private String duration_secs;
    private String rating;
    private String tmdb_id;
    private String youtube_trailer;

    public String getMovie_image() {
        return movie_image;
    }

    public String getCover_big() {
        return cover_big;
    }

    public String getPlot() {
        return plot;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getDuration() {
        return duration;
    }

    public String getDuration_secs() {
        return duration_secs;
    }

    /**
     * The rating as a number; servers send it as text, which may be empty (then 0).
     */
    public float getRating() {
        try {
            return Float.parseFloat(rating);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
