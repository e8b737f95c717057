package app.common;

/**
 * An installed app the user may pick for upload.
 */
public class AppInfo {
    public String packageName;
    /** size in bytes */
    public long size;
}
