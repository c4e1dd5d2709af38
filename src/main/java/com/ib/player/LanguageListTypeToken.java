package com.ib.player;

import com.ib.player.parent.parentmodel.LanguageModel;

import java.util.List;

/**
 * MainActivity reads b from an instance as the Gson type for languages.json.
 */
class LanguageListTypeToken extends j3.a_2<List<LanguageModel>> {
    public LanguageListTypeToken() {}
}
