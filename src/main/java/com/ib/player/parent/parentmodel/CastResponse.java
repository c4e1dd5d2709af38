package com.ib.player.parent.parentmodel;

import java.util.List;

/**
 * The movie database's credits answer for one movie.
 */
public class CastResponse {
    private List<CastModel> cast;

    public List<CastModel> getCast() {
        return cast;
    }
}
