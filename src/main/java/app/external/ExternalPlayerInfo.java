package app.external;

/** An installed app that can open a stream: its package and the activity to start. */
public class ExternalPlayerInfo {
    public String packageName;
    public String className;

    public ExternalPlayerInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
