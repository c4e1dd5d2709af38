/*
 * Each load call runs one GET on a new background thread and posts the parsed JSON object and the
 * HTTP status back to the main thread. The listener is read when that post runs, not when load
 * starts, so a listener set after load still gets the answer. read drains a stream into a UTF-8
 * string.
 */
package app.category;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Searches the subtitle service: an HTTP GET of the search address (the movie's id appended) with
 * the service's key. The answer reaches {@link #listener} on the main thread; any failure gives
 * null.
 */
public final class LinkDialog {
    public final Context context;
    public SubtitleCallback listener;

    public LinkDialog(Context context) {
        this.context = context;
    }

    public void load(String url, String apiKey) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // code stays 0 when opening the connection or getResponseCode throws, so the listener
            // then sees 0 with null.
            int code = 0;
            JSONObject reply = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Api-Key", apiKey);
                code = connection.getResponseCode();
                // Integer division accepts any 2xx: 204 / 100 is 2. A 404 gives 4 and leaves reply
                // null, but its status still reaches the listener.
                if (code / 100 == 2) {
                    reply = new JSONObject(read(connection.getInputStream()));
                }
            } catch (Exception e) {
                reply = null;
            }
            JSONObject answer = reply;
            int status = code;
            main.post(() -> {
                if (listener != null) listener.onSubtitlesLoaded(answer, status);
            });
        }, "LinkDialog").start();
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
