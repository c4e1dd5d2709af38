/*
 * Runs one of four playlist jobs off the main thread and returns its output on the main thread.
 * doInBackground picks the job by kind and turns any exception into a null result. onPostExecute
 * then picks one of the two listeners by whether that result is null. The finished flag is set
 * whether the task completes or is cancelled. cancelled is only read here, so the owner sets it to
 * make a late result go unreported. Both listeners are plain fields, so they must be assigned
 * before onPostExecute runs for anything to reach them.
 */
package tasks;

import android.os.AsyncTask;

import app.menu.StreamSortCallback;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import playlist.PlaylistEntry;
import playlist.PlaylistParser;

/**
 * The background steps of an M3U playlist load. Kind 0 builds the channels from the app's live
 * entries, kind 1 the movies from its movie entries, kind 2 the series and their episodes from
 * its series entries, and kind 3 downloads and parses the playlist at the first execute argument.
 * The result goes to resultListener; when the work fails, finishListener is dispatched instead.
 */
public class BackgroundTask extends AsyncTask<Object, Void, Object> {
    /**
     * Group 1 is the lazy text before the marker, with trailing spaces, dots, underscores or
     * dashes taken by the separator class; group 2 is the season digits after S or s; group 3 is
     * the episode digits after E or e, which buildSeries does not read. For "Show.S01E02", group 1
     * is "Show" and group 2 is "01".
     */
    private static final Pattern EPISODE = Pattern.compile("^(.*?)[\\s._-]*[Ss](\\d{1,3})[\\s._-]*[Ee](\\d{1,4})");

    /**
     * Selects the job in doInBackground; any value other than 0, 1 or 2 means download, which
     * needs a URL string as the first execute argument.
     */
    public final int kind;
    /**
     * True once onPostExecute or onCancelled has run.
     */
    public boolean finished;
    /**
     * Set by the owner; when true, onPostExecute calls neither listener.
     */
    public boolean cancelled;
    /**
     * Called only with a non-null result.
     */
    public ResultListener resultListener;
    /**
     * Dispatched when the job returned null, which doInBackground also returns after any
     * exception.
     */
    public StreamSortCallback finishListener;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Kinds 0 to 2 read their entries from the app singleton, not from the execute
            // arguments.
            PurpleApp app = PurpleApp.getInstance();
            switch (kind) {
                case 0:
                    return buildChannels(app.liveEntries);
                case 1:
                    return buildMovies(app.movieEntries);
                case 2:
                    return buildSeries(app.seriesEntries);
                default:
                    // A missing or non-String first argument throws here and is caught below like
                    // any load failure.
                    return download((String) params[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null routes onPostExecute to finishListener.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Set before the cancelled check, so finished is true even when the result is dropped.
        finished = true;
        if (cancelled) {
            return;
        }
        // An empty list is not null, so kinds 0 to 2 with no entries still reach resultListener,
        // with an empty list.
        if (result != null) {
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        } else if (finishListener != null) {
            finishListener.dispatch();
        }
    }

    @Override
    protected void onCancelled() {
        finished = true;
    }

    private static List<PlaylistEntry> download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // The connection must open within 15 s and each read must return within 60 s; a timeout
        // throws and ends as a null result.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setInstanceFollowRedirects(true);
        try {
            // Status codes of 400 and above throw before parsing, so an error body is never parsed
            // as a playlist.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                return PlaylistParser.parse(in);
            }
        } finally {
            // Runs on success and failure alike, after try-with-resources has closed the stream.
            connection.disconnect();
        }
    }

    private static List<EPGChannel> buildChannels(List<PlaylistEntry> entries) {
        List<EPGChannel> channels = new ArrayList<>();
        for (PlaylistEntry entry : entries) {
            EPGChannel channel = new EPGChannel();
            // num counts from 1 in entry order, so the third entry gets 3.
            channel.setNum(channels.size() + 1);
            channel.setName(entry.name);
            channel.setStream_icon(entry.logo);
            // An M3U entry has only a group name, so the group serves as both category id and
            // category name.
            channel.setCategory_id(entry.group);
            channel.setCategory_name(entry.group);
            channel.setUrl(entry.url);
            channels.add(channel);
        }
        return channels;
    }

    private static List<MovieModel> buildMovies(List<PlaylistEntry> entries) {
        List<MovieModel> movies = new ArrayList<>();
        for (PlaylistEntry entry : entries) {
            MovieModel movie = new MovieModel();
            movie.setNum(movies.size() + 1);
            movie.setName(entry.name);
            movie.setStream_icon(entry.logo);
            movie.setCategory_id(entry.group);
            movie.setCategory_name(entry.group);
            movie.setUrl(entry.url);
            movies.add(movie);
        }
        return movies;
    }

    /**
     * Episode names such as "Show S01 E02" give the series "Show" and the season "Season 01";
     * other names make a series of one season. The list holds each series, then its episodes.
     */
    private static List<Object> buildSeries(List<PlaylistEntry> entries) {
        // A LinkedHashMap keeps the series in the order of their first episode, so series numbers
        // follow the playlist.
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        List<EpisodeModel> episodes = new ArrayList<>();
        for (PlaylistEntry entry : entries) {
            Matcher matcher = EPISODE.matcher(entry.name);
            String seriesName = entry.name;
            int season = 1;
            // A marker with nothing before it, as in "S01E02 Pilot", names no series; the full
            // entry name is kept and the season stays 1.
            if (matcher.find() && !matcher.group(1).trim().isEmpty()) {
                seriesName = matcher.group(1).trim();
                // The digits parse as an int, so "S001" and "S1" both give season 1.
                season = Integer.parseInt(matcher.group(2));
            }
            // The first entry of a series supplies its logo and group; later episodes with another
            // logo or group leave the series unchanged.
            if (!series.containsKey(seriesName)) {
                SeriesModel model = new SeriesModel();
                model.setNum(series.size() + 1);
                model.setName(seriesName);
                model.setStream_icon(entry.logo);
                model.setCategory_id(entry.group);
                model.setCategory_name(entry.group);
                series.put(seriesName, model);
            }
            EpisodeModel episode = new EpisodeModel();
            // Episode ids count from 1 across all series, not within each series.
            episode.setId(String.valueOf(episodes.size() + 1));
            episode.setTitle(entry.name);
            episode.setUrl(entry.url);
            episode.setStream_icon(entry.logo);
            episode.setSeries_name(seriesName);
            // Zero-pads to two digits: season 1 gives "Season 01" and season 112 gives "Season
            // 112". Locale.ROOT keeps the digits ASCII whatever the device locale.
            episode.setSeason_name(String.format(Locale.ROOT, "Season %02d", season));
            episode.setCategory_name(entry.group);
            // The query string is cut off first, so a dot inside it cannot pose as the extension.
            String path = entry.url.contains("?") ? entry.url.substring(0, entry.url.indexOf('?')) : entry.url;
            int dot = path.lastIndexOf('.');
            // An extension counts only when the last dot comes after the last slash: ".../ep1.mkv"
            // gives "mkv", while ".../v1.2/ep1" gives "" because its dot sits in a directory name.
            episode.setContainer_extension(dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "");
            episodes.add(episode);
        }
        // Every SeriesModel comes before every EpisodeModel; two series and five episodes give
        // seven items, with the episodes at indices 2 to 6.
        List<Object> items = new ArrayList<>(series.values());
        items.addAll(episodes);
        return items;
    }
}
