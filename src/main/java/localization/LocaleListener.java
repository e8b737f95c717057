package localization;

import java.util.Locale;

/**
 * Told before and after the app's locale changes.
 */
public interface LocaleListener {
    void onBeforeChange(Locale oldLocale, Locale newLocale);

    void onAfterChange(Locale oldLocale, Locale newLocale);
}
