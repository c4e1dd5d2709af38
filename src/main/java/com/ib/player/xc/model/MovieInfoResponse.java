package com.ib.player.xc.model;

/**
 * The answer of get_vod_info.
 */
public class MovieInfoResponse {
    private Info info;

    public Info getInfo() {
        return info;
    }
}
