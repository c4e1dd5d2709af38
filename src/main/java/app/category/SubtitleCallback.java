package app.category;

import org.json.JSONObject;

/**
 * Receives the subtitle service's search answer (the subtitles found for a movie) that LinkDialog
 * fetched: the JSON object, or null when the request failed, and the HTTP status (0 without one).
 */
public interface SubtitleCallback {
    void onSubtitlesLoaded(JSONObject jsonObject, int code);
}
