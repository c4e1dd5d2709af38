// Stand-in for a MAG portal (Stalker middleware), on 127.0.0.1: portal.php?type=stb&action=handshake (a token for the
// device's MAC), then type=itv&action=get_genres and get_all_channels with that token, every answer computed from the
// live part of one catalogue file (stubs/data/catalogue.json: genres = live categories, channels = live streams) and
// the request. A request without the cookie mac=<MAC> is refused, and so is one after the handshake without its token.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortalServer {
    private static final Pattern MAC = Pattern.compile("(?:^|;\\s*)mac=([^;]+)");
    private final JsonObject catalogue;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public PortalServer(Path cataloguePath) throws IOException {
        try (Reader reader = Files.newBufferedReader(cataloguePath)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The portal's address as a playlist gives it, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ProviderServer.parseQuery(exchange.getRequestURI().getRawQuery());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher mac = MAC.matcher(cookie == null ? "" : cookie);
        try {
            if (path.startsWith("/images/")) {
                ProviderServer.send(exchange, 200, "image/png", ProviderServer.png(path));
            } else if (!path.equals("/portal.php")) {
                ProviderServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (!mac.find()) {
                ProviderServer.send(exchange, 401, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
            } else if ("stb".equals(query.get("type")) && "handshake".equals(query.get("action"))) {
                String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                tokens.put(mac.group(1), token);
                JsonObject js = new JsonObject();
                js.addProperty("token", token);
                answer(exchange, js);
            } else if (!("Bearer " + tokens.get(mac.group(1))).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                ProviderServer.send(exchange, 401, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
            } else if ("itv".equals(query.get("type")) && "get_genres".equals(query.get("action"))) {
                answer(exchange, genres());
            } else if ("itv".equals(query.get("type")) && "get_all_channels".equals(query.get("action"))) {
                answer(exchange, channels("http://" + exchange.getRequestHeaders().getFirst("Host")));
            } else {
                ProviderServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            ProviderServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A portal's answer: {"js": ...}. */
    private void answer(HttpExchange exchange, JsonElement js) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("js", js);
        ProviderServer.send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The live categories as genres: id, title. */
    private JsonArray genres() {
        JsonArray genres = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("live_categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject genre = new JsonObject();
            genre.add("id", category.get("category_id"));
            genre.add("title", category.get("category_name"));
            genres.add(genre);
        }
        return genres;
    }

    /** The live streams as channels, numbered in turn, with the genre, the play command and the logo, on one page. */
    private JsonObject channels(String host) {
        JsonArray data = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("live_streams")) {
            JsonObject stream = element.getAsJsonObject();
            String id = stream.get("stream_id").getAsString();
            JsonObject channel = new JsonObject();
            channel.addProperty("id", id);
            channel.add("name", stream.get("name"));
            channel.addProperty("number", String.valueOf(data.size() + 1));
            channel.add("tv_genre_id", stream.get("category_id"));
            channel.addProperty("cmd", "ffmpeg http://localhost/ch/" + id + "_");
            channel.addProperty("logo", host + "/images/live" + id + ".png");
            data.add(channel);
        }
        JsonObject js = new JsonObject();
        js.addProperty("total_items", data.size());
        js.addProperty("max_page_items", data.size());
        js.addProperty("cur_page", 0);
        js.add("data", data);
        return js;
    }
}
