package com.ib.player.xc.model;

/**
 * The Xtream login answer (player_api.php without action): user_info and server_info.
 */
public class LoginResponse {
    private LoginModel user_info;
    private ServerModel server_info;

    public LoginModel getUser_info() {
        return user_info;
    }

    public ServerModel getServerModel() {
        return server_info;
    }

    /**
     * The server's clock: Unix seconds and the same moment as server time text.
     */
    public static class ServerModel {
        private long timestamp_now;
        private String time_now;

        public long getTimestamp_now() {
            return timestamp_now;
        }

        public String getTime_now() {
            return time_now;
        }
    }
}
