/*
 * Reads an M3U stream as UTF-8 lines: tag lines fill a pending entry, and the next non-empty line
 * that is not a comment adds that entry with its URL. Each entry gets a name and a non-null group;
 * logo may stay null.
 */
package playlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U playlist: each #EXTINF line (attributes tvg-logo and group-title, the name after
 * the comma) or #EXTGRP line describes the next URL line.
 */
public final class PlaylistParser {
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public static List<PlaylistEntry> parse(InputStream in) throws IOException {
        List<PlaylistEntry> entries = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        PlaylistEntry entry = new PlaylistEntry();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // A new #EXTINF starts over, so an #EXTGRP line seen before it is dropped, while
                // one seen after it replaces group-title.
                entry = new PlaylistEntry();
                Matcher matcher = ATTRIBUTE.matcher(line);
                while (matcher.find()) {
                    if (matcher.group(1).equalsIgnoreCase("tvg-logo")) entry.logo = matcher.group(2);
                    if (matcher.group(1).equalsIgnoreCase("group-title")) entry.group = matcher.group(2);
                }
                // Searches for the comma after the last quote, so commas inside attribute values
                // are skipped: in -1 group-title="News, UK",BBC One the name is BBC One; with no
                // quote, the search starts at 0.
                int comma = line.indexOf(',', Math.max(line.lastIndexOf('"'), 0));
                entry.name = comma >= 0 ? line.substring(comma + 1).trim() : "";
            } else if (line.startsWith("#EXTGRP:")) {
                entry.group = line.substring(8).trim();
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                entry.url = line;
                if (entry.name == null || entry.name.isEmpty()) entry.name = line;
                if (entry.group == null) entry.group = "";
                entries.add(entry);
                // A fresh entry means a URL line with no tags before it takes its own text as its
                // name.
                entry = new PlaylistEntry();
            }
        }
        return entries;
    }
}
