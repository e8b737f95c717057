/*
 * A static front for the Logger class. Each level method passes its tag, message and varargs
 * straight through, and the overloads without a tag use DEFAULT_TAG. infoFormatted does its own
 * formatting before printing. getLogDirectory builds a log folder path from the application's
 * external files directory. The class keeps no state beyond constant strings.
 */
package cloud.alvanex;

import com.ld.projectcore.base.application.BaseApplication;

import java.io.File;
import java.util.Arrays;
import java.util.IllegalFormatException;

import logging.Logger;

public class CloudLog {

    public static final String DEFAULT_TAG = "BRALAVAN";

    /**
     * These prefix constants are for callers to pass as a tag or prefix; nothing in this class
     * reads them.
     */
    public final static String TAG_CLOUD = "CloudSdk--";
    public final static String TAG_STREAM = "Stream--";
    public final static String TAG_PREVIEW = "Preview--";
    public final static String TAG_HOME = "Home--";
    public final static String TAG_APP_UPDATE = "AppUpdate--";
    public final static String TAG_GAME_KEY = "GameKey--";

    public static void debug(String tag, String msg, Object... objects) {
        Logger.debug(tag, msg, objects);
    }

    public static void debug(String msg, Object... objects) {
        Logger.debug(DEFAULT_TAG, msg, objects);
    }

    public static void info(String tag, String msg, Object... objects) {
        Logger.info(tag, msg, objects);
    }

    public static void info(String msg, Object... objects) {
        Logger.info(DEFAULT_TAG, msg, objects);
    }

    public static void log(String tag, String msg, Object... objects) {
        Logger.log(tag, msg, objects);
    }

    public static void warn(String tag, String msg, Object... objects) {
        Logger.warn(tag, msg, objects);
    }

    public static void warn(String msg, Object... objects) {
        Logger.warn(DEFAULT_TAG, msg, objects);
    }

    public static void print(String msg) {
        Logger.print(DEFAULT_TAG, msg);
    }

    /**
     * The prefix is joined into the format pattern, so any % inside it is read as a specifier. A
     * bad pattern or missing argument throws IllegalFormatException, which is caught here and
     * replaced by the plain text plus Arrays.toString(args), so the caller never sees the
     * exception. Example: prefix "T:", msg "id %s", args {5} gives "T:id 5".
     */
    public static void infoFormatted(String prefix, String msg, Object... args) {
        String result;
        try {
            result = String.format(prefix + msg, args);
        } catch (IllegalFormatException e) {
            result = prefix + msg + " args: " + Arrays.toString(args);
        }
        Logger.print(DEFAULT_TAG, result);
    }

    public static String getLogDirectory() {
        File file = BaseApplication.getInstance().getExternalFilesDir(null);
        // The path is built by string concatenation on the File, so a null directory becomes the
        // text "null/log".
        return file + "/log";
    }

    public static void error(String tag, String msg, Object... objects) {
        Logger.error(tag, msg, objects);
    }

    public static void error(String msg, Object... objects) {
        Logger.error(DEFAULT_TAG, msg, objects );
    }

    public static void fatal(String tag, String msg, Object... objects) {
        Logger.fatal(tag, msg, objects);
    }

    public static void fatal(String msg, Object... objects) {
        Logger.fatal(DEFAULT_TAG, msg, objects);
    }

}
