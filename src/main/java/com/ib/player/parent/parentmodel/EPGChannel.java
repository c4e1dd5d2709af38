/*
 * Holds one live channel that Gson can read from three JSON shapes and Realm stores. The alternate
 * names let one set of fields take Xtream, portal or M3U data. The flags at the end are changed
 * through setters after loading. Because it extends RealmObject, adding, renaming or retyping a
 * field changes the Realm schema.
 */
package com.ib.player.parent.parentmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A live channel, stored in Realm. Xtream rows come from get_live_streams (JSON names as the
 * fields); M3U rows carry url and category_name; portal rows (get_all_channels) id, name, number,
 * tv_genre_id, cmd and logo. is_favorite, is_selected (recently watched, at
 * selected_time) and is_lock are local flags.
 */
public class EPGChannel extends RealmObject implements Serializable {
    /**
     * Gson fills this from either "num" or "number". If both appear in one object, the later one
     * wins. A missing key leaves 0.
     */
    @SerializedName(value = "num", alternate = "number")
    private int num;
    private String name;
    /**
     * Kept as a String, so a numeric id in the JSON is read as its digits: 1234 becomes "1234".
     * There is no setter for it in this class.
     */
    @SerializedName(value = "stream_id", alternate = "id")
    private String stream_id;
    @SerializedName(value = "stream_icon", alternate = "logo")
    private String stream_icon;
    @SerializedName(value = "category_id", alternate = "tv_genre_id")
    private String category_id;
    private String category_name;
    private int tv_archive;
    /**
     * Holds the M3U address or, for portal rows, the cmd value. setUrl overwrites either one.
     */
    @SerializedName(value = "url", alternate = "cmd")
    private String url;
    /**
     * Gson fills these flags only if the JSON has these exact keys; otherwise they stay false and
     * selected_time stays 0. On a Realm-managed object, the setters must run inside a write
     * transaction.
     */
    private boolean is_favorite;
    private boolean is_selected;
    private long selected_time;
    private boolean is_lock;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getTv_archive() {
        return tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setSelected_time(long selected_time) {
        this.selected_time = selected_time;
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
