package playlist;

/**
 * One entry of an M3U playlist: the #EXTINF name, tvg-logo and group-title, and the stream URL.
 */
public class PlaylistEntry {
    public String name;
    public String logo;
    public String group;
    public String url;
}
