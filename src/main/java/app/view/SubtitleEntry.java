package app.view;

/**
 * One subtitle cue of SubtitleView: its end time in ms and its text (the start time is its key).
 */
public final class SubtitleEntry {
    public long endTime;
    public String text;
}
