// Stand-in for the movie database's credits API (the cast of a movie, asked by its tmdb id), on 127.0.0.1:
// GET <base><tmdbId>/credits?api_key=... answers {id, cast: [{id, name, character, order, profile_path}], crew}, and the
// profile pictures it names, all computed from the "credits" (by tmdb id) and "vod_streams" parts of
// stubs/data/catalogue.json. Its url() is what the app's `tmdb.url` setting takes.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MovieDbServer {
    private static final Pattern CREDITS = Pattern.compile("/3/movie/(\\d+)/credits");
    private static final Pattern PROFILE = Pattern.compile("/t/p/w185/(\\d+)\\.png");
    private final JsonObject catalogue;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public MovieDbServer(Path cataloguePath) throws IOException {
        try (Reader reader = Files.newBufferedReader(cataloguePath)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The movie API's base, which the app's `tmdb.url` setting takes, e.g. http://127.0.0.1:40123/3/movie/ */
    public String url() {
        return host() + "/3/movie/";
    }

    public void stop() {
        server.stop(0);
    }

    private String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher credits = CREDITS.matcher(path);
        Matcher profile = PROFILE.matcher(path);
        if (credits.matches() && catalogue.getAsJsonObject("credits").has(credits.group(1))) {
            byte[] body = gson.toJson(credits(credits.group(1))).getBytes(StandardCharsets.UTF_8);
            ProviderServer.send(exchange, 200, "application/json", body);
        } else if (profile.matches()) {
            ProviderServer.send(exchange, 200, "image/png", ProviderServer.png(profile.group(1)));
        } else {
            // what the movie database answers for an unknown movie or path
            byte[] body = "{\"success\":false,\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}"
                    .getBytes(StandardCharsets.UTF_8);
            ProviderServer.send(exchange, 404, "application/json", body);
        }
    }

    /** The cast in billing order with their pictures, and the director of the movie as its crew. */
    private JsonObject credits(String tmdbId) {
        JsonArray cast = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonObject("credits").getAsJsonArray(tmdbId)) {
            JsonObject person = element.getAsJsonObject().deepCopy();
            person.addProperty("order", cast.size());
            person.addProperty("profile_path", host() + "/t/p/w185/" + person.get("id").getAsString() + ".png");
            cast.add(person);
        }
        JsonArray crew = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("vod_streams")) {
            JsonObject movie = element.getAsJsonObject();
            if (tmdbId.equals(movie.get("tmdb_id").getAsString())) {
                JsonObject director = new JsonObject();
                director.add("name", movie.get("director"));
                director.addProperty("job", "Director");
                crew.add(director);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Integer.parseInt(tmdbId));
        answer.add("cast", cast);
        answer.add("crew", crew);
        return answer;
    }
}
