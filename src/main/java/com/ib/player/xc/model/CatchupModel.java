/*
 * Groups one day of guide entries under a label and weekday text through plain unchecked
 * accessors; it and its CatchUpEpg entries are Serializable, so a day can be serialized whole.
 */
package com.ib.player.xc.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a channel's catch-up guide: its date, its weekday and its programmes.
 */
public class CatchupModel implements Serializable {
    private String name;
    private String dayofweek;
    private List<CatchUpEpg> epgEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek) {
        this.dayofweek = dayofweek;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }

    /**
     * Keeps the given list itself, not a copy, and the field stays null until this runs.
     */
    public void setEpgEvents(List<CatchUpEpg> epgEvents) {
        this.epgEvents = epgEvents;
    }
}
