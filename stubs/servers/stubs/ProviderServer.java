// Stand-in for an IPTV playlist provider (an Xtream-Codes style panel), on 127.0.0.1: player_api.php, get.php (M3U),
// stream files (a live channel also as an HLS playlist) and images, every answer computed from one catalogue file
// (stubs/data/catalogue.json) and the request.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ProviderServer {
    private final JsonObject catalogue;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public ProviderServer(Path cataloguePath) throws IOException {
        try (Reader reader = Files.newBufferedReader(cataloguePath)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The Xtream playlist URL of an account, in the form a user enters it. */
    public String playlistUrl(String username, String password) {
        return url() + "/get.php?username=" + username + "&password=" + password + "&type=m3u_plus&output=ts";
    }

    /** The same playlist as a plain M3U file URL, as a provider that is not an Xtream panel gives it. */
    public String m3uUrl(String username, String password) {
        return url() + "/playlist/" + username + "/" + password + ".m3u";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/player_api.php")) {
                JsonObject account = account(query.get("username"), query.get("password"));
                if (account == null) {
                    // what a panel answers to wrong credentials
                    JsonObject denied = new JsonObject();
                    JsonObject userInfo = new JsonObject();
                    userInfo.addProperty("auth", 0);
                    denied.add("user_info", userInfo);
                    send(exchange, 200, "application/json", gson.toJson(denied).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonElement answer = api(query, account, exchange);
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get.php") || path.matches("/playlist/[^/]+/[^/]+\\.m3u")) {
                // the M3U playlist, asked for by query (Xtream style) or by path (/playlist/<user>/<password>.m3u)
                if (path.startsWith("/playlist/")) {
                    String[] parts = path.substring(0, path.length() - 4).split("/");
                    query.put("username", parts[2]);
                    query.put("password", parts[3]);
                }
                JsonObject account = account(query.get("username"), query.get("password"));
                if (account == null || !"Active".equals(account.get("status").getAsString())) {
                    send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "audio/x-mpegurl", m3u(query, host(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.matches("/(live|movie|series|timeshift)/.+")) {
                String[] parts = path.split("/");
                if (account(parts[2], parts[3]) == null) {
                    send(exchange, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (parts[1].equals("timeshift") && !archived(parts)) {
                    send(exchange, 404, "text/plain", "Not in the archive".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (parts[1].equals("live") && path.endsWith(".m3u8")) {
                    send(exchange, 200, "application/vnd.apple.mpegurl", hls(parts[4]).getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith(".m4s")) {
                    send(exchange, 200, "audio/mp4", mp4(path));
                } else {
                    // Whatever the extension (.ts, .mp4, .mkv or a timeshift file), the body is a
                    // WAV tone, unlike a panel, which serves the stream's video in that container.
                    send(exchange, 200, "audio/wav", wav(path, seconds(parts)));
                }
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement api(Map<String, String> query, JsonObject account, HttpExchange exchange) {
        String action = query.getOrDefault("action", "");
        String host = host(exchange);
        switch (action) {
            case "":
                return login(account, exchange);
            case "get_live_categories":
                return catalogue.get("live_categories");
            case "get_vod_categories":
                return catalogue.get("vod_categories");
            case "get_series_categories":
                return catalogue.get("series_categories");
            case "get_live_streams":
                return streams("live_streams", query.get("category_id"), host, "live");
            case "get_vod_streams":
                return streams("vod_streams", query.get("category_id"), host, "movie");
            case "get_series":
                return streams("series", query.get("category_id"), host, "series");
            case "get_vod_info":
                return vodInfo(query.get("vod_id"), host);
            case "get_series_info":
                return seriesInfo(query.get("series_id"), host);
            case "get_short_epg":
                return epg(query.get("stream_id"), Integer.parseInt(query.getOrDefault("limit", "4")), false);
            case "get_simple_data_table":
                return epg(query.get("stream_id"), Integer.MAX_VALUE, true);
            default:
                return new JsonArray();
        }
    }

    private JsonObject login(JsonObject account, HttpExchange exchange) {
        JsonObject userInfo = account.deepCopy();
        userInfo.addProperty("auth", 1);
        userInfo.addProperty("message", "");
        userInfo.addProperty("active_cons", "0");
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        userInfo.add("allowed_output_formats", formats);
        // This server_info has no https_port or rtmp_port, unlike a panel's login answer, which
        // includes both next to port.
        JsonObject serverInfo = new JsonObject();
        InetSocketAddress local = exchange.getLocalAddress();
        serverInfo.addProperty("url", local.getHostString());
        serverInfo.addProperty("port", String.valueOf(local.getPort()));
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("timezone", "UTC");
        long now = System.currentTimeMillis();
        serverInfo.addProperty("timestamp_now", now / 1000);
        serverInfo.addProperty("time_now", format(now));
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        answer.add("server_info", serverInfo);
        return answer;
    }

    /** The rows of one list, filtered by category_id when given, numbered and with their icon URLs. */
    private JsonArray streams(String list, String categoryId, String host, String kind) {
        JsonArray rows = new JsonArray();
        int num = 0;
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            num++;
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (categoryId != null && !categoryId.equals(row.get("category_id").getAsString())) continue;
            row.addProperty("num", num);
            String id = row.has("stream_id") ? row.get("stream_id").getAsString() : row.get("series_id").getAsString();
            String icon = host + "/images/" + kind + id + ".png";
            if (kind.equals("series")) {
                row.remove("seasons");
                row.addProperty("cover", icon);
                JsonArray backdrops = new JsonArray();
                backdrops.add(host + "/images/backdrop" + id + ".png");
                row.add("backdrop_path", backdrops);
            } else {
                row.addProperty("stream_type", kind);
                row.addProperty("stream_icon", icon);
            }
            if (row.has("rating")) row.addProperty("rating_5based", row.get("rating").getAsDouble() / 2);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject find(String list, String key, String id) {
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get(key).getAsString().equals(id)) return row;
        }
        return null;
    }

    private JsonElement vodInfo(String vodId, String host) {
        JsonObject movie = find("vod_streams", "stream_id", vodId);
        if (movie == null) return new JsonArray();
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "plot", "genre", "director", "cast", "releasedate", "rating", "tmdb_id", "youtube_trailer"}) {
            info.add(key, movie.get(key));
        }
        int seconds = movie.get("duration_secs").getAsInt();
        info.addProperty("duration_secs", seconds);
        info.addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        info.addProperty("movie_image", host + "/images/movie" + vodId + ".png");
        info.addProperty("cover_big", host + "/images/cover" + vodId + ".png");
        info.add("description", movie.get("plot"));
        JsonArray backdrops = new JsonArray();
        backdrops.add(host + "/images/backdrop" + vodId + ".png");
        info.add("backdrop_path", backdrops);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) {
            data.add(key, movie.get(key));
        }
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        answer.add("movie_data", data);
        return answer;
    }

    private JsonElement seriesInfo(String seriesId, String host) {
        JsonObject series = find("series", "series_id", seriesId);
        if (series == null) return new JsonArray();
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement element : series.getAsJsonArray("seasons")) {
            JsonObject season = element.getAsJsonObject();
            int number = season.get("season_number").getAsInt();
            JsonArray list = season.getAsJsonArray("episodes");
            JsonObject seasonRow = new JsonObject();
            seasonRow.addProperty("season_number", number);
            seasonRow.add("name", season.get("name"));
            seasonRow.addProperty("episode_count", list.size());
            seasonRow.addProperty("cover", host + "/images/season" + seriesId + "_" + number + ".png");
            seasons.add(seasonRow);
            JsonArray rows = new JsonArray();
            int episodeNum = 0;
            for (JsonElement e : list) {
                JsonObject episode = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", episode.get("id"));
                row.addProperty("episode_num", ++episodeNum);
                row.add("title", episode.get("title"));
                row.add("container_extension", episode.get("container_extension"));
                row.addProperty("season", number);
                JsonObject info = new JsonObject();
                info.addProperty("movie_image", host + "/images/episode" + episode.get("id").getAsString() + ".png");
                info.add("plot", episode.get("plot"));
                row.add("info", info);
                rows.add(row);
            }
            episodes.add(String.valueOf(number), rows);
        }
        JsonObject info = series.deepCopy();
        info.remove("seasons");
        info.addProperty("cover", host + "/images/series" + seriesId + ".png");
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    /**
     * The schedule of a channel: the catalogue's programmes in turn, from three days ago (on the hour) to a day ahead.
     * The short EPG lists the programme on air and the next ones; the data table lists them all, with now_playing and
     * has_archive (past programmes of a channel with tv_archive, within its tv_archive_duration days).
     */
    private JsonObject epg(String streamId, int limit, boolean table) {
        JsonObject channel = find("live_streams", "stream_id", streamId);
        JsonArray listings = new JsonArray();
        if (channel != null && !channel.get("epg_channel_id").getAsString().isEmpty()) {
            JsonArray programmes = catalogue.getAsJsonArray("epg");
            long now = System.currentTimeMillis() / 1000;
            long start = (now - 3 * 86400) / 3600 * 3600;
            boolean archive = channel.get("tv_archive").getAsInt() == 1;
            int offset = Integer.parseInt(streamId) % programmes.size();
            for (int i = 0; start < now + 86400 && listings.size() < limit; i++) {
                JsonObject programme = programmes.get((i + offset) % programmes.size()).getAsJsonObject();
                long stop = start + programme.get("minutes").getAsLong() * 60;
                if (table || stop > now) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", streamId + "_" + start);
                    row.addProperty("epg_id", String.valueOf(i + 1));
                    // The title and description are sent as plain text, unlike a panel's
                    // get_short_epg and get_simple_data_table, which give both base64-encoded.
                    row.add("title", programme.get("title"));
                    row.add("description", programme.get("description"));
                    row.addProperty("lang", "en");
                    row.add("channel_id", channel.get("epg_channel_id"));
                    row.addProperty("start", format(start * 1000));
                    row.addProperty("end", format(stop * 1000));
                    row.addProperty("start_timestamp", String.valueOf(start));
                    row.addProperty("stop_timestamp", String.valueOf(stop));
                    if (table) {
                        row.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                        row.addProperty("has_archive", archive && stop <= now && start >= now - channel.get("tv_archive_duration").getAsLong() * 86400 ? 1 : 0);
                    }
                    listings.add(row);
                }
                start = stop;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    /**
     * Whether a timeshift path (/timeshift/user/password/minutes/yyyy-MM-dd:HH-mm/id.ext, server time UTC) names a
     * programme that has started, on a channel with tv_archive, within its tv_archive_duration days.
     */
    private boolean archived(String[] parts) {
        if (parts.length != 7) return false;
        JsonObject channel = find("live_streams", "stream_id", parts[6].replaceFirst("\\..*$", ""));
        if (channel == null || channel.get("tv_archive").getAsInt() != 1) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long start;
        try {
            start = format.parse(parts[5]).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        return Integer.parseInt(parts[4]) > 0 && start <= now && start >= now - channel.get("tv_archive_duration").getAsLong() * 86400;
    }

    /** The M3U playlist of every live channel, movie and episode, with the account's stream URLs. */
    private String m3u(Map<String, String> query, String host) {
        String user = query.get("username"), pass = query.get("password");
        // The type parameter is never read, so every playlist carries tvg-id, tvg-name, tvg-logo
        // and group-title as a panel's m3u_plus does, even for type=m3u, which a panel serves
        // without those attributes. Only output changes anything, and only the live entries'
        // extension.
        String extension = "m3u8".equals(query.get("output")) ? "m3u8" : "ts";
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        Map<String, String> groups = new HashMap<>();
        for (String list : new String[]{"live_categories", "vod_categories", "series_categories"}) {
            for (JsonElement c : catalogue.getAsJsonArray(list)) {
                groups.put(c.getAsJsonObject().get("category_id").getAsString(), c.getAsJsonObject().get("category_name").getAsString());
            }
        }
        for (JsonElement e : catalogue.getAsJsonArray("live_streams")) {
            JsonObject row = e.getAsJsonObject();
            String id = row.get("stream_id").getAsString();
            entry(out, row.get("name").getAsString(), row.get("epg_channel_id").getAsString(), host + "/images/live" + id + ".png",
                    groups.get(row.get("category_id").getAsString()), host + "/live/" + user + "/" + pass + "/" + id + "." + extension);
        }
        for (JsonElement e : catalogue.getAsJsonArray("vod_streams")) {
            JsonObject row = e.getAsJsonObject();
            String id = row.get("stream_id").getAsString();
            entry(out, row.get("name").getAsString(), "", host + "/images/movie" + id + ".png", groups.get(row.get("category_id").getAsString()),
                    host + "/movie/" + user + "/" + pass + "/" + id + "." + row.get("container_extension").getAsString());
        }
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            JsonObject row = e.getAsJsonObject();
            for (JsonElement s : row.getAsJsonArray("seasons")) {
                JsonObject season = s.getAsJsonObject();
                int episodeNum = 0;
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    JsonObject episode = ep.getAsJsonObject();
                    String name = String.format("%s S%02d E%02d", row.get("name").getAsString(), season.get("season_number").getAsInt(), ++episodeNum);
                    entry(out, name, "", host + "/images/series" + row.get("series_id").getAsString() + ".png",
                            groups.get(row.get("category_id").getAsString()),
                            host + "/series/" + user + "/" + pass + "/" + episode.get("id").getAsString() + "." + episode.get("container_extension").getAsString());
                }
            }
        }
        return out.toString();
    }

    private static void entry(StringBuilder out, String name, String tvgId, String logo, String group, String url) {
        out.append("#EXTINF:-1 tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                .append(logo).append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(url).append('\n');
    }

    private JsonObject account(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement element : catalogue.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(username) && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16x16 PNG of one colour, taken from the file name, so each image tells itself apart. */
    static byte[] png(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        int rgb = (int) crc.getValue();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** An episode's stream lasts its catalogue duration_secs, when it has one; every other stream two seconds. */
    private int seconds(String[] parts) {
        for (JsonElement series : parts[1].equals("series") ? catalogue.getAsJsonArray("series") : new JsonArray()) {
            for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject episode = e.getAsJsonObject();
                    if (parts[4].equals(episode.get("id").getAsString() + "." + episode.get("container_extension").getAsString())
                            && episode.has("duration_secs")) return episode.get("duration_secs").getAsInt();
                }
            }
        }
        return 2;
    }

    /** That many seconds of a quiet tone (8 kHz, 16-bit mono WAV) whose pitch follows the stream path. */
    private static byte[] wav(String path, int seconds) {
        int rate = 8000, samples = seconds * rate;
        double pitch = 200 + Math.abs(path.hashCode() % 600);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 36 + samples * 2);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 16);
        writeShortLe(out, 1);
        writeShortLe(out, 1);
        writeIntLe(out, rate);
        writeIntLe(out, rate * 2);
        writeShortLe(out, 2);
        writeShortLe(out, 16);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShortLe(out, (int) (Math.sin(2 * Math.PI * pitch * i / rate) * 3000));
        }
        return out.toByteArray();
    }

    /** The HLS media playlist of a channel (<id>.m3u8): one segment, <id>.m4s, titled with the channel's name. */
    private String hls(String file) {
        String id = file.substring(0, file.length() - ".m3u8".length());
        String name = find("live_streams", "stream_id", id).get("name").getAsString();
        // #EXT-X-ENDLIST and the single .m4s segment make this a finished fragmented-MP4 playlist,
        // unlike a panel's live .m3u8, which has no end tag and keeps adding MPEG-TS segments. The
        // segment name is relative, so it resolves to /live/<user>/<password>/<id>.m4s and is
        // served by mp4().
        return "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0," + name + "\n" + id + ".m4s\n#EXT-X-ENDLIST\n";
    }

    /**
     * The tone of wav(path, 2) as one fragmented MP4 segment (raw 16-bit PCM, 'sowt', in 0.1 s samples): a moov with the
     * boxes that media3's fragmented MP4 extractor reads (the fields it skips left zero), one moof and the mdat.
     */
    private static byte[] mp4(String path) {
        byte[] wav = wav(path, 2);
        byte[] pcm = Arrays.copyOfRange(wav, 44, wav.length);
        int rate = 8000, sample = 1600;
        byte[] sound = box("sowt", ints(0, 1, 0, 0, 1 << 16 | 16, 0, rate << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sound), box("stsz", ints(0, 0, 0)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, rate, pcm.length / 2, 0x55c4 << 16)),   // language "und"
                box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), new byte[13]), box("minf", stbl));
        byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, rate, pcm.length / 2), new byte[80]),
                box("trak", box("tkhd", ints(3, 0, 0, 1, 0, 0), new byte[60]), mdia),
                box("mvex", box("trex", ints(0, 1, 1, sample / 2, sample, 0))));
        byte[] moof = box("moof", box("traf", box("tfhd", ints(0, 1)), box("trun", ints(1, pcm.length / sample, 0))));
        ByteBuffer.wrap(moof).putInt(moof.length - 4, moof.length + 8);   // trun data_offset: the mdat's data
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : new byte[][]{box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0)), moov, moof, box("mdat", pcm)}) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 8 + Arrays.stream(parts).mapToInt(part -> part.length).sum());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) buffer.putInt(value);
        return buffer.array();
    }

    private static void writeIntLe(ByteArrayOutputStream out, int value) {
        writeShortLe(out, value);
        writeShortLe(out, value >>> 16);
    }

    private static void writeShortLe(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >>> 8);
    }
}
