package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small values kept in the app's shared preferences.
 */
public final class PrefsUtils {

    private static final String NAME = "app_prefs";
    private static final String LIST_SEPARATOR = "\n";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static List<String> getList(Context context, String key) {
        String value = prefs(context).getString(key, null);
        List<String> list = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            list.addAll(Arrays.asList(value.split(LIST_SEPARATOR)));
        }
        return list;
    }

    public static void putList(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, String.join(LIST_SEPARATOR, list)).apply();
    }

    public static void putSerializable(Context context, String key, Serializable value) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            remove(context, key);
        }
    }

    public static Object getSerializable(Context context, String key) {
        String value = prefs(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
