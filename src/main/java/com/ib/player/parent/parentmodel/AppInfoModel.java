package com.ib.player.parent.parentmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app info the backend sends for this device (the decoded "data" of the device request): the
 * device's MAC address and key, the subscription (expired_date "yyyy-MM-dd", is_trial, price), the
 * parental PIN and the playlists ("result").
 */
public class AppInfoModel implements Serializable {
    private String mac_address;
    private String device_key;
    @SerializedName("expired_date")
    private String expiredDate;
    private int is_trial;
    private String price;
    private String parent_control;
    private int parent_synced;
    private List<UrlModel> result = new ArrayList<>();
    @SerializedName("testing_model")
    private TestingModel testingModel = new TestingModel();

    public String getMac_address() {
        return mac_address;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public String getPrice() {
        return price;
    }

    public String getParent_control() {
        return parent_control;
    }

    public int getParent_synced() {
        return parent_synced;
    }

    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public TestingModel getTestingModel() {
        return testingModel;
    }

    /**
     * One playlist of the device: type "general" (M3U), "xc" or "portal". A playlist the app saves
     * after adding or editing it has only id, name and URL: its type follows the URL as the edit
     * screen reads it (xc with username and password) and it is not protected.
     */
    public static class UrlModel implements Serializable {
        private String id;
        private String name;
        private String url;
        private String type;
        private String is_protected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type != null ? type : url != null && url.contains("username") && url.contains("password") ? "xc" : "general";
        }

        public String getIs_protected() {
            return is_protected != null ? is_protected : "0";
        }
    }

    /** is_vu marks an account the backend exempts from the expiry notice. */
    public static class TestingModel implements Serializable {
        private boolean is_vu;

        public boolean isIs_vu() {
            return is_vu;
        }
    }
}
