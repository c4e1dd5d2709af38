package com.ib.player.parent.parentmodel;

/**
 * The subtitle service's login answer; its token goes with each download request.
 */
public class SubTitleUserModel {
    private String token;

    public String getToken() {
        return token;
    }
}
