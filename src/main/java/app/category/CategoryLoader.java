package app.category;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Logs in to the subtitle service for the movie and series screens: an HTTP POST to the login
 * address with the service's key and user agent. The answer (the user with its token) reaches
 * {@link #handler} on the main thread; any failure gives null.
 */
public final class CategoryLoader {
    public final Context context;
    public SubtitleListener handler;

    public CategoryLoader(Context context) {
        this.context = context;
    }

    public void load(String url, String apiKey, String userAgent) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Api-Key", apiKey);
                connection.setRequestProperty("User-Agent", userAgent);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write("{}".getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() / 100 == 2) {
                    reply = new JSONObject(LinkDialog.read(connection.getInputStream()));
                }
            } catch (Exception e) {
                reply = null;
            }
            JSONObject answer = reply;
            main.post(() -> {
                if (handler != null) handler.applySubtitles(answer);
            });
        }, "CategoryLoader").start();
    }
}
