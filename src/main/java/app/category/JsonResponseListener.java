package app.category;

import org.json.JSONObject;

/** Receives the reply of a PlaylistRequest: the JSON object, or null on any failure. */
public interface JsonResponseListener {
    void onResponse(JSONObject response, int handler);
}
