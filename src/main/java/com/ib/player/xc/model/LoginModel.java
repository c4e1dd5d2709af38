/*
 * Carries the account part of a login answer, with every value kept as the text the server sends,
 * counts and expiry included; it has only getters, so its values are set when the answer is
 * parsed.
 */
package com.ib.player.xc.model;

/**
 * The "user_info" object of the Xtream login answer.
 */
public class LoginModel {
    private String username;
    private String status;
    private String exp_date;
    private String max_connections;
    private String active_cons;

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getExp_date() {
        return exp_date;
    }

    public String getMax_connections() {
        return max_connections;
    }

    public String getActive_cons() {
        return active_cons;
    }
}
