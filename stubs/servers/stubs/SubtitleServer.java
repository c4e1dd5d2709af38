// Stand-in for the subtitle service the movie players use (an OpenSubtitles-style REST API), on 127.0.0.1. The app's
// `subtitle.url` setting is url(): a GET of url() + tmdb id searches (app.category.LinkDialog), a POST of "{}" logs in
// (app.category.CategoryLoader) and a POST of {"file_id": n} with the login's token gives the file's link
// (category.SubtitleDownloader); the link serves the SRT text. Every answer comes from the "subtitles" of
// stubs/data/catalogue.json (per tmdb id: file id, language, SRT text) and the request.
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
import java.util.HashSet;
import java.util.Set;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class SubtitleServer {
    private final JsonObject subtitles;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Set<String> tokens = new HashSet<>();

    public SubtitleServer(Path cataloguePath) throws IOException {
        try (Reader reader = Files.newBufferedReader(cataloguePath)) {
            subtitles = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("subtitles");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's `subtitle.url` setting takes; the search appends the tmdb id. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/subtitles/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/") && path.endsWith(".srt")) {
            JsonObject file = file(path.substring("/files/".length(), path.length() - ".srt".length()));
            if (file == null) {
                ProviderServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                ProviderServer.send(exchange, 200, "application/x-subrip", file.get("srt").getAsString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (!path.startsWith("/subtitles/")) {
            ProviderServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject reply = new JsonObject();
        if (exchange.getRequestMethod().equals("GET")) {
            // the search: the files found for the tmdb id at the end of the path
            JsonArray data = new JsonArray();
            JsonArray found = subtitles.getAsJsonArray(path.substring("/subtitles/".length()));
            for (JsonElement element : found == null ? new JsonArray() : found) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject fileEntry = new JsonObject();
                fileEntry.add("file_id", entry.get("file_id"));
                JsonArray files = new JsonArray();
                files.add(fileEntry);
                JsonObject attributes = new JsonObject();
                attributes.add("language", entry.get("language"));
                attributes.add("files", files);
                JsonObject item = new JsonObject();
                item.addProperty("type", "subtitle");
                item.add("attributes", attributes);
                data.add(item);
            }
            reply.addProperty("total_count", data.size());
            reply.add("data", data);
        } else {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!body.has("file_id")) {
                // the login: a new token, which later downloads must carry
                String token = "tok" + (tokens.size() + 1);
                tokens.add(token);
                reply.addProperty("token", token);
            } else {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                JsonObject file = file(body.get("file_id").getAsString());
                boolean loggedIn = authorization != null && tokens.contains(authorization.replaceFirst("^Bearer ", ""));
                if (!loggedIn || file == null) {
                    ProviderServer.send(exchange, loggedIn ? 404 : 401, "application/json", "{\"message\":\"refused\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.addProperty("link", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + file.get("file_id").getAsString() + ".srt");
                reply.addProperty("file_name", file.get("file_id").getAsString() + "." + file.get("language").getAsString() + ".srt");
            }
        }
        ProviderServer.send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts one subtitle stand-in before the first test and gives its address to the `subtitle.url` setting (the app
     * reads that setting once, when its classes load, so every test of a run shares it).
     */
    public static final class Setting extends RunListener {
        @Override
        public void testRunStarted(Description description) throws IOException {
            if (System.getProperty("subtitle.url") == null) {
                System.setProperty("subtitle.url", new SubtitleServer(Path.of("stubs/data/catalogue.json")).url());
            }
        }
    }

    /** The catalogue entry of a file id, or null. */
    private JsonObject file(String fileId) {
        for (String tmdbId : subtitles.keySet()) {
            for (JsonElement element : subtitles.getAsJsonArray(tmdbId)) {
                if (element.getAsJsonObject().get("file_id").getAsString().equals(fileId)) return element.getAsJsonObject();
            }
        }
        return null;
    }
}
