package category;

import android.app.Activity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.category.ResponseListener;

/**
 * Asks the subtitle service for the download link of one subtitle file. Wire format: HTTP POST of
 * the body (CodecUtils.forFileId) to the service's address, with the service's key and user agent
 * and the login token in the headers. The reply (a JSON object holding the link) reaches
 * {@link #listener} on the main thread; any failure gives null.
 */
public final class SubtitleDownloader {
    /** The subtitle service's address comes from the subtitle.url setting, as its search does. */
    public static final String DOWNLOAD_URL = System.getProperty("subtitle.url", "");

    public final Activity activity;
    public ResponseListener listener;

    public SubtitleDownloader(Activity activity) {
        this.activity = activity;
    }

    public void download(String body, String apiKey, String userAgent, String token) {
        new Thread(() -> {
            JSONObject reply = post(body, apiKey, userAgent, token);
            activity.runOnUiThread(() -> {
                if (listener != null) listener.onSubtitleLinkLoaded(reply);
            });
        }, "SubtitleDownloader").start();
    }

    private static JSONObject post(String body, String apiKey, String userAgent, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(DOWNLOAD_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Api-Key", apiKey);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) reply.write(buffer, 0, n);
            }
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
