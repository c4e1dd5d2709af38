/*
 * Keeps one movie row for both sources as a Realm object, mixing server fields with local
 * favourite, recent and resume state, so one record serves listing, favourites and resuming.
 * Accessors only move values, and nothing validates or clamps them.
 */
package com.ib.player.xc.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A movie, stored in Realm. Xtream rows come from get_vod_streams (JSON names as the fields); M3U
 * rows carry url and category_name. is_favorite, is_recent (at recent_mil), and the resume state
 * (time in ms, pro in percent, tmdb_id) are local.
 */
public class MovieModel extends RealmObject implements Serializable {
    private int num;
    private String name;
    private String stream_id;
    private String stream_icon;
    /**
     * Kept as raw text; unlike SeriesModel.getRating, nothing here parses it, so callers convert
     * it themselves.
     */
    private String rating;
    private String added;
    private String category_id;
    private String category_name;
    private String container_extension;
    private String tmdb_id;
    private String url;
    private boolean is_favorite;
    private boolean is_recent;
    private long recent_mil;
    /**
     * time and pro are written by separate setters and nothing ties them together, so one can
     * change without the other; a new row has 0 for both.
     */
    private long time;
    private int pro;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * Exposes container_extension under a shorter name; the field keeps its long name because the
     * JSON key and the Realm column both follow the field name.
     */
    public String getExtension() {
        return container_extension;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    /**
     * Like every setter here, on a managed instance this must run inside a Realm write
     * transaction.
     */
    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setRecent_mil(long recent_mil) {
        this.recent_mil = recent_mil;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
