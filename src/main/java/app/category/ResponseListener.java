package app.category;

import org.json.JSONObject;

/**
 * Receives the subtitle service's download reply (the link of the chosen subtitle file), or null
 * when the request failed.
 */
public interface ResponseListener {
    void onSubtitleLinkLoaded(JSONObject jsonObject);
}
