/*
 * Plain holder of where a movie was left, keyed by name: every field is set and read without
 * checks, and a fresh instance has 0 for pro and last_position and null for its strings.
 */
package com.ib.player.xc.model;

/**
 * Where a movie was left: percent watched (pro), position in ms and its tmdb id.
 */
public class ResumeModel {
    private String name;
    private int pro;
    private long last_position;
    private String tmdb_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public long getLast_position() {
        return last_position;
    }

    public void setLast_position(long last_position) {
        this.last_position = last_position;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
