package localization;

import android.content.res.Resources;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system locale and the locale chosen inside the app (none until one is chosen).
 */
public final class LocaleUtils {
    private static final List<LocaleListener> listeners = new CopyOnWriteArrayList<>();
    private static Locale appLocale;

    private LocaleUtils() {
    }

    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static Locale getAppLocale() {
        return appLocale;
    }

    public static void addListener(LocaleListener listener) {
        listeners.add(listener);
    }
}
