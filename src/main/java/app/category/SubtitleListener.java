package app.category;

import org.json.JSONObject;

/**
 * Receives the subtitle-service login answer (the JSON of a SubTitleUserModel, or null when the
 * login failed) that CategoryLoader fetched.
 */
public interface SubtitleListener {
    void applySubtitles(JSONObject subtitleUser);
}
