package com.ib.player.xc.model;

import java.util.List;

/**
 * The answer of get_short_epg and get_simple_data_table.
 */
public class CatchUpEpgResponse {
    private List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
