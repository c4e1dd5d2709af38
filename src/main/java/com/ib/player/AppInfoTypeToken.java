/*
 * Gson type token whose type is AppInfoModel, used when parsing cached app info.
 */
package com.ib.player;

import com.google.gson.reflect.TypeToken;

import com.ib.player.parent.parentmodel.AppInfoModel;

class AppInfoTypeToken extends TypeToken<AppInfoModel> {
    public AppInfoTypeToken() {}
}
