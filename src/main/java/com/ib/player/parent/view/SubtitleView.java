/*
 * A TextView that shows SRT subtitles in step with an ExoPlayer. setSubSource fetches and parses
 * the file on a new thread into a TreeMap from start time in milliseconds to SubtitleEntry, then
 * publishes it through the subtitles field. While the view is attached, run polls the player every
 * 300 ms on the UI thread and shows the cue that covers the current position.
 */
package com.ib.player.parent.view;

import app.view.SubtitleEntry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SubtitleView extends TextView implements Runnable {
    public ExoPlayer player;
    /**
     * Marked volatile because the loader thread writes it and the UI thread reads it in run; it is
     * null until a load succeeds and again after a load fails.
     */
    public volatile TreeMap subtitles;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Parses an SRT timestamp "hh:mm:ss,mmm" into milliseconds
    public static long parseTimestamp(String timestamp) {
        long hours = Long.parseLong(timestamp.split(":")[0].trim());
        long minutes = Long.parseLong(timestamp.split(":")[1].trim());
        // Example: "01:02:03,456" gives 3600000 + 120000 + 3000 + 456 = 3723456; each part is
        // trimmed, so spaces around "-->" are tolerated.
        return 3600000L * hours + 60000L * minutes + Long.parseLong(timestamp.split(":")[2].split(",")[0].trim()) * 1000L + Long.parseLong(timestamp.split(":")[2].split(",")[1].trim());
    }

    // Reads SRT cues into a map from start time to entry
    public static TreeMap parseSubtitles(InputStream inputStream) throws IOException {
        LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(inputStream, "UTF-8"));
        TreeMap treeMap = new TreeMap();
        while (true) {
            // Each block starts with a line that is read and dropped; reaching the end of input
            // here returns the map.
            if (lineNumberReader.readLine() == null)
                return treeMap;
            String timeLine = lineNumberReader.readLine();
            String text = "";
            while (true) {
                String line = lineNumberReader.readLine();
                // Cue text runs until a blank line or the end of input, and each of its lines gets
                // a newline appended.
                if (line == null || line.trim().equals(""))
                    break;
                text = text + line + "\n";
            }
            Long start = Long.valueOf(parseTimestamp(timeLine.split("-->")[0]));
            long end = parseTimestamp(timeLine.split("-->")[1]);
            SubtitleEntry entry = new SubtitleEntry();
            entry.endTime = end;
            entry.text = text;
            // When two cues share a start time, only the later one is kept.
            treeMap.put(start, entry);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300L);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.player != null && this.subtitles != null) {
            this.player.getCurrentPosition();
            String text = "";
            StringBuilder stringBuilder = new StringBuilder("");
            long position = this.player.getCurrentPosition();
            // Entries arrive in ascending start order, and the loop stops at the first cue that
            // starts after the position. Among the earlier cues, the last one whose end is still
            // ahead wins. With cues 1000–3000 and 2500–4000 at position 2800, the second is shown;
            // if no cue matches, the text is cleared.
            for (Map.Entry entry : (Set<Map.Entry>) this.subtitles.entrySet()) {
                if (position < ((Long) entry.getKey()).longValue())
                    break;
                if (position < ((SubtitleEntry) entry.getValue()).endTime)
                    text = ((SubtitleEntry) entry.getValue()).text;
            }
            setText(stringBuilder.append(text).toString());
        }
        // Reschedules even when player or subtitles is null, so polling continues until
        // onDetachedFromWindow removes the callback.
        postDelayed(this, 300L);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    /** Downloads and parses the subtitles at url off the main thread, where network use is not allowed. */
    public void setSubSource(String url) {
        new Thread(() -> loadSubSource(url)).start();
    }

    public void loadSubSource(String url) {
        TreeMap parsed = null;
        InputStream inputStream = null;
        try {
            inputStream = ((HttpURLConnection) (new URL(url)).openConnection()).getInputStream();
            parsed = parseSubtitles(inputStream);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.subtitles = parsed;
    }
}
