/*
 * Holds one episode for either source as a Realm object, so it can be stored and queried, and as
 * Serializable, so it can be passed whole. Xtream rows fill the server fields and info, while M3U
 * rows fill url and the naming fields; accessors only move values and check nothing.
 */
package com.ib.player.xc.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * An episode. Xtream episodes come from get_series_info (id, episode_num, title,
 * container_extension, info); M3U episodes are stored in Realm with url, stream_icon and the
 * names of their series, season and category.
 */
public class EpisodeModel extends RealmObject implements Serializable {
    private String id;
    private String episode_num;
    private String title;
    private String container_extension;
    /**
     * A link to a separate EpisodeInfoModel Realm object rather than inline columns, so the
     * picture and plot are stored as their own object.
     */
    private EpisodeInfoModel info;
    private String stream_icon;
    private String url;
    private String series_name;
    private String season_name;
    private String category_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public EpisodeInfoModel getInfo() {
        return info;
    }

    /**
     * On a managed instance this, like every setter here, must run inside a Realm write
     * transaction; on an unmanaged instance it just sets the field.
     */
    public void setInfo(EpisodeInfoModel info) {
        this.info = info;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getUrl() {
        return url;
    }

    public String getSeason_name() {
        return season_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
