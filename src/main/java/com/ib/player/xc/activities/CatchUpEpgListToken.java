/*
 * Captures List<CatchUpEpg> as a Gson type so JSON arrays deserialize into that list.
 */
package com.ib.player.xc.activities;

import com.ib.player.xc.model.CatchUpEpg;

import java.util.List;

class CatchUpEpgListToken extends com.google.gson.reflect.TypeToken<List<CatchUpEpg>> {
    public CatchUpEpgListToken() {}
}
