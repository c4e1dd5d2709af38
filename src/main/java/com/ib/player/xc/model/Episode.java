package com.ib.player.xc.model;

/**
 * An episode row of get_series_info. info is kept as parsed (servers send an object or an empty
 * array) and read again as Info by the caller.
 */
public class Episode {
    private String id;
    private String title;
    private String container_extension;
    private Object info;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public Object getInfo() {
        return info;
    }
}
