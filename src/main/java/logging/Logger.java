package logging;

import android.util.Log;

import com.ld.projectcore.base.application.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

import cloud.alvanex.CloudLog;

/**
 * The app's log: each line goes to logcat and to a buffer that is written to
 * {@link CloudLog#getLogDirectory()}/app.log on flush() (and whenever the buffer grows large),
 * so a feedback upload finds the lines printed before it.
 */
public class Logger {

    public static final String FILE_NAME = "app.log";
    private static final int FLUSH_SIZE = 16 * 1024;
    private static final StringBuilder buffer = new StringBuilder();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static void debug(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        write(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        write(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, msg, args);
    }

    public static void fatal(String tag, String msg, Object... args) {
        write(Log.ASSERT, tag, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        write(Log.INFO, tag, msg, args);
    }

    public static void infoFormatted(String tag, String msg, Object... args) {
        write(Log.INFO, tag, msg, args);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    private static void write(int priority, String tag, String msg, Object[] args) {
        String text = String.valueOf(msg);
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        Log.println(priority, tag, text);
        synchronized (buffer) {
            buffer.append(TIME.format(new Date())).append(' ').append("--VDIWEF".charAt(priority))
                    .append('/').append(tag).append(": ").append(text).append('\n');
            if (buffer.length() >= FLUSH_SIZE) {
                flush();
            }
        }
    }

    /**
     * Appends the buffered lines to the log file.
     */
    public static void flush() {
        synchronized (buffer) {
            if (BaseApplication.getInstance() == null) {
                buffer.setLength(0);
                return;
            }
            File dir = new File(CloudLog.getLogDirectory());
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, FILE_NAME), true)) {
                writer.write(buffer.toString());
                buffer.setLength(0);
            } catch (IOException e) {
                Log.w("Logger", "flush failed: " + e);
            }
        }
    }
}
