package app.util;

import android.content.Context;

/**
 * The application context for code that has none at hand; the Application sets it in onCreate.
 */
public class AppContextHolder {
    public static Context context;
}
