/*
 * Gson type token carrying the generic type List<LanguageModel>, so parsed language entries become
 * LanguageModel objects.
 */
package com.ib.player;

import com.google.gson.reflect.TypeToken;

import com.ib.player.parent.parentmodel.LanguageModel;

import java.util.List;

class LanguageListTypeToken extends TypeToken<List<LanguageModel>> {
    public LanguageListTypeToken() {}
}
