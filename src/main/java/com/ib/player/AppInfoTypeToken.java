package com.ib.player;

import com.ib.player.parent.parentmodel.AppInfoModel;

/**
 * MainActivity reads b from an instance as the Gson type for the cached app info.
 */
class AppInfoTypeToken extends j3.a_2<AppInfoModel> {
    public AppInfoTypeToken() {}
}
