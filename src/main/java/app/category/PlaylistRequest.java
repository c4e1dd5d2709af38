package app.category;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the app's backend. Wire format: HTTP POST to the given URL, header
 * "Content-Type: application/json; charset=utf-8", body = the payload JSON object (see
 * codec.CodecUtils: {"data": salted payload}); the six tokens go in the headers "token1" ..
 * "token6", in the order they are passed. The reply body must be a JSON object; it is handed to
 * {@link #listener} (set after {@link #send}) with the handler code on the main thread. A status
 * other than 2xx, a body that is not a JSON object, or any I/O failure gives null.
 */
public class PlaylistRequest {
    public JsonResponseListener listener;
    private final int handler;

    public PlaylistRequest(Context context, int handler) {
        this.handler = handler;
    }

    public void send(JSONObject payload, String url, String... tokens) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply = post(payload, url, tokens);
            mainHandler.post(() -> {
                if (listener != null) listener.onResponse(reply, handler);
            });
        }, "PlaylistRequest").start();
    }

    private static JSONObject post(JSONObject payload, String url, String[] tokens) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (int i = 0; i < tokens.length; i++) {
                connection.setRequestProperty("token" + (i + 1), tokens[i]);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
            }
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
