package app.player.handlers;

import com.google.gson.reflect.TypeToken;

import com.ib.player.xc.model.Season;

import java.util.List;

// Captures the List<Season> type for JSON deserialization.
class SeasonListTypeToken extends TypeToken<List<Season>> {
    /**
     * As a subclass it keeps the List<Season> type argument at runtime despite erasure.
     */
    public SeasonListTypeToken() {}
}
