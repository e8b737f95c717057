/*
 * Resolves the effective locale, preferring the in-app setting over the system one, and maps
 * locales to underscore codes and fixed indexes. It also builds an ordered language list on first
 * use. Building that list also registers a listener that posts every locale change to the app
 * event bus, so getItems must run before changes are broadcast.
 */
package app.util;

import com.ld.projectcore.entity.BaseItem;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfAppEventBus;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.config.ServerMode;
import localization.LocaleListener;

public class LocaleUtils {
    /**
     * Set by getItems after the first initItems call, so the list and the listener are created
     * once through that path.
     */
    public static boolean initialized;

    /**
     *  获取当前生效的语言/区域，App内的配置优先于系统配置
     */
    public static Locale getCurrentLocale() {
        // 系统的 语言/区域 配置
        Locale systemLocale = localization.LocaleUtils.getSystemLocale();

        // App内的 语言/区域 配置
        Locale appLocale = localization.LocaleUtils.getAppLocale();

        // A null app locale means none was chosen in the app, so the system locale is used.
        return (appLocale != null) ? appLocale : systemLocale;
    }

    public static String getCountryCode() {
        return getCurrentLocale().getCountry();
    }

    public static String getLocaleCode() {
        return toLocaleCode(getCurrentLocale());
    }

    public static String getSystemCountry() {
        // 系统的 语言/区域 配置
        Locale systemLocale = localization.LocaleUtils.getSystemLocale();
        return systemLocale.getCountry();
    }

    /**
     * LinkedHashMap keeps insertion order, so the display order follows initItems. Keys use
     * hyphens, while toLocaleCode returns underscores.
     */
    public static Map<String, BaseItem> items = new LinkedHashMap<>();

    public static void initItems() {
        items.put("en-US", new BaseItem(0, "en-US", "", "English"));
        items.put("zh-CN", new BaseItem(0, "zh-CN", "", "简体中文"));
        items.put("zh-TW", new BaseItem(0, "zh-TW", "", "繁體中文"));
        items.put("ko-KR", new BaseItem(0, "ko-KR", "", "한국어"));
        items.put("ja-JP", new BaseItem(0, "ja-JP", "", "日本語"));
        items.put("vi-VN", new BaseItem(0, "vi-VN", "", "Tiếng Việt"));
        items.put("th-TH", new BaseItem(0, "th-TH", "", "ไทย"));
        items.put("pt-PT", new BaseItem(0, "pt-PT", "", "Português"));
        items.put("es-ES", new BaseItem(0, "es-ES", "", "Español"));
        items.put("ru-RU", new BaseItem(0, "ru-RU", "", "Русский"));
        items.put("ar-IL", new BaseItem(0, "ar-IL", "", "العربية"));

        // Both callbacks post the new locale, so subscribers receive the same locale twice per
        // change.
        localization.LocaleUtils.addListener(new LocaleListener() {
            @Override
            public void onBeforeChange(Locale oldLocale, Locale newLocale) {
                EventDefineOfAppEventBus.onLocaleChange().post(newLocale);
            }

            @Override
            public void onAfterChange(Locale oldLocale, Locale newLocale) {
                EventDefineOfAppEventBus.onLocaleChange().post(newLocale);
            }
        });
    }

    public static Map<String, BaseItem> getItems() {
        if (!initialized) {
            initItems();
            initialized = true;
        }
        return items;
    }

    public static String toLocaleCode(Locale locale) {
        // Only debug builds map by language. Every other build returns "zh_CN" whatever the
        // locale.
        if (ServerMode.isDebugBuild()) {
            String lan = locale.getLanguage();
            String country = locale.getCountry();

            // Chinese is split by country. CN and SG give zh_CN, and any other country, such as TW
            // or HK, gives zh_TW.
            if (lan.startsWith("zh")) {
                return (country.equals("CN") || country.equals("SG")) ? "zh_CN" : "zh_TW";
            }

            if (lan.startsWith("ko")) {
                return "ko_KR";
            }

            if (lan.startsWith("ja")) {
                return "ja_JP";
            }

            if (lan.startsWith("vi")) {
                return "vi_VN";
            }

            if (lan.startsWith("th")) {
                return "th_TH";
            }

            if (lan.startsWith("pt")) {
                return "pt_PT";
            }

            if (lan.startsWith("es")) {
                return "es_ES";
            }

            if (lan.startsWith("ru")) {
                return "ru_RU";
            }

            if (lan.startsWith("ar")) {
                return "ar_IL";
            }

            // Any language not listed above, for example French, falls back to en_US.
            return "en_US";
        }

        return "zh_CN";
    }

    public static String getDefaultLocaleCode() {
        // 系统的 语言/区域 配置
        Locale systemLocale = localization.LocaleUtils.getSystemLocale();
        // Ignores the in-app setting and maps only the system locale.
        return toLocaleCode(systemLocale);
    }

    /**
     * Maps the current language to fixed indexes: zh 0, ko 3, ja 6, vi 7. Every other language
     * returns 2.
     */
    public static int getLanguageIndex() {
        Locale locale = getCurrentLocale();
        if (locale.getLanguage().equals("zh")) {
            return 0;
        } else if (locale.getLanguage().equals("ja")) {
            return 6;
        } else if (locale.getLanguage().equals("ko")) {
            return 3;
        } else if (locale.getLanguage().equals("vi")) {
            return 7;
        } else {
            return 2;
        }
    }
}
