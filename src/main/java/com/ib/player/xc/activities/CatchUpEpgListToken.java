package com.ib.player.xc.activities;

import com.ib.player.xc.model.CatchUpEpg;

import java.util.List;

/**
 * Subclassing keeps List<CatchUpEpg> readable from the generic superclass at runtime.
 */
class CatchUpEpgListToken extends j3.a_2<List<CatchUpEpg>> {
    public CatchUpEpgListToken() {}
}
