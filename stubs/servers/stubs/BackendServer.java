// Stand-in for the app's own backend (a licence server), on 127.0.0.1. It decodes the requests as codec.CodecUtils
// encodes them, registers each device, and always refuses: the app info says the trial has ended (an expiry date in
// the past, is_trial 1, the price to pay). Its playlist calls store and return what was sent, per device.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private final HttpServer server;
    private final String price;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> devicesByMac = new HashMap<>();
    private int nextPlaylistId = 1;

    public BackendServer(String price) throws IOException {
        this.price = price;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's `backend.url` setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject request = JsonParser.parseString(unsalt(body.get("data").getAsString())).getAsJsonObject();
            if (request.has("app_device_id")) {
                String androidId = new String(Base64.getMimeDecoder().decode(request.get("app_device_id").getAsString()), StandardCharsets.UTF_8);
                // token5 and token6 are the two digests of the device id: a request whose tokens do not match is refused
                if (!hash("SHA-256", androidId).equals(exchange.getRequestHeaders().getFirst("token5"))
                        || !hex(hash("SHA-1", androidId)).equals(exchange.getRequestHeaders().getFirst("token6"))) {
                    ProviderServer.send(exchange, 403, "application/json", "{\"status\":false}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject device = register(androidId);
                reply = new JsonObject();
                reply.addProperty("data", Base64.getEncoder().encodeToString(gson.toJson(device).getBytes(StandardCharsets.UTF_8)));
            } else {
                reply = playlistCall(request);
            }
        } catch (RuntimeException e) {
            ProviderServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ProviderServer.send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The app info of a device, made on its first request: a MAC address and a key derived from its id. */
    private JsonObject register(String androidId) {
        byte[] digest = Base64.getDecoder().decode(hash("SHA-1", androidId));
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) mac.append(i == 0 ? "" : ":").append(String.format("%02x", digest[i] & 0xff));
        JsonObject device = devicesByMac.get(mac.toString());
        if (device == null) {
            device = new JsonObject();
            device.addProperty("mac_address", mac.toString());
            device.addProperty("device_key", String.valueOf(100000 + (digest[6] & 0xff) * 3000 + (digest[7] & 0xff)));
            device.addProperty("is_trial", 1);
            device.addProperty("price", price);
            device.addProperty("parent_control", "0000");
            device.addProperty("parent_synced", 1);
            JsonObject testing = new JsonObject();
            testing.addProperty("is_vu", false);
            device.add("testing_model", testing);
            device.add("result", new JsonArray());
            devicesByMac.put(mac.toString(), device);
        }
        // the trial ended yesterday, whenever the device asks
        device.addProperty("expired_date", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 86400000L));
        return device;
    }

    /** Add or edit ({playlist_url}), delete ({playlist_id} alone), or sync ({device_key}) for a registered device. */
    private JsonObject playlistCall(JsonObject request) {
        JsonObject reply = new JsonObject();
        JsonObject device = request.has("mac_address") ? devicesByMac.get(request.get("mac_address").getAsString()) : null;
        if (device == null) {
            reply.addProperty("status", false);
            return reply;
        }
        JsonArray playlists = device.getAsJsonArray("result");
        if (request.has("playlist_url")) {
            String id = request.get("playlist_id").getAsString();
            JsonObject playlist = null;
            for (int i = 0; i < playlists.size(); i++) {
                if (playlists.get(i).getAsJsonObject().get("id").getAsString().equals(id)) playlist = playlists.get(i).getAsJsonObject();
            }
            if (playlist == null) {
                playlist = new JsonObject();
                playlist.addProperty("id", String.valueOf(nextPlaylistId++));
                playlist.addProperty("is_protected", "0");
                playlists.add(playlist);
            }
            playlist.add("name", request.get("playlist_name"));
            playlist.add("url", request.get("playlist_url"));
            playlist.add("type", request.get("playlist_type"));
            reply = playlist.deepCopy();
        } else if (request.has("playlist_id")) {
            String id = request.get("playlist_id").getAsString();
            boolean removed = false;
            for (int i = playlists.size() - 1; i >= 0; i--) {
                if (playlists.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    playlists.remove(i);
                    removed = true;
                }
            }
            reply.addProperty("status", removed);
            return reply;
        }
        reply.addProperty("status", true);
        return reply;
    }

    /** The request's JSON from a salted payload: the last four digits give the salt's place and length. */
    static String unsalt(String salted) {
        int point = Integer.parseInt(salted.substring(salted.length() - 4, salted.length() - 2));
        int length = Integer.parseInt(salted.substring(salted.length() - 2));
        String encoded = salted.substring(0, salted.length() - 4);
        encoded = encoded.substring(0, point) + encoded.substring(point + length);
        return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    private static String hash(String algorithm, String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String base64) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Base64.getDecoder().decode(base64)) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
