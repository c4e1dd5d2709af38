package com.ib.player.xc.model;

import java.io.Serializable;

/**
 * One programme of a channel's guide (an epg_listings row of get_short_epg or
 * get_simple_data_table). start and end are server times ("yyyy-MM-dd HH:mm:ss"), the timestamps
 * are Unix seconds, and title and description come base64-encoded.
 */
public class CatchUpEpg implements Serializable {
    private long epg_id;
    private String title;
    private String description;
    private String start;
    private String end;
    private long start_timestamp;
    private long stop_timestamp;
    private int now_playing;
    private int has_archive;

    public long getEpg_id() {
        return epg_id;
    }

    public void setEpg_id(long epg_id) {
        this.epg_id = epg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(long stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public void setNow_playing(int now_playing) {
        this.now_playing = now_playing;
    }

    public int getHas_archive() {
        return has_archive;
    }

    public void setHas_archive(int has_archive) {
        this.has_archive = has_archive;
    }

    /**
     * The Xtream timeshift address of this programme on channel streamId: its length in minutes
     * and its server start time as "yyyy-MM-dd:HH-mm", in format ("ts" or "m3u8").
     */
    public String getUrl(String server, String username, String password, String streamId, String format) {
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        long minutes = Math.max(1L, (stop_timestamp - start_timestamp) / 60L);
        String begin = start == null || start.length() < 16 ? "" : start.substring(0, 10) + ":" + start.substring(11, 16).replace(':', '-');
        return base + "/timeshift/" + username + "/" + password + "/" + minutes + "/" + begin + "/" + streamId + "." + format;
    }

    /**
     * How much of the programme has aired by now, in percent (0 to 100).
     */
    public int getProgress() {
        long now = System.currentTimeMillis() / 1000L;
        if (stop_timestamp <= start_timestamp || now <= start_timestamp) {
            return 0;
        }
        if (now >= stop_timestamp) {
            return 100;
        }
        return (int) ((now - start_timestamp) * 100 / (stop_timestamp - start_timestamp));
    }
}
