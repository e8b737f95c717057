package localization;

import android.content.Context;
import android.content.res.Configuration;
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

    /**
     * Makes locale the app's language: the listeners hear of it before and after, and the app's
     * resources switch to it.
     */
    public static void setLocale(Context context, Locale locale) {
        Locale oldLocale = appLocale;
        for (LocaleListener listener : listeners) listener.onBeforeChange(oldLocale, locale);
        appLocale = locale;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        for (LocaleListener listener : listeners) listener.onAfterChange(oldLocale, locale);
    }

    public static void addListener(LocaleListener listener) {
        listeners.add(listener);
    }
}
