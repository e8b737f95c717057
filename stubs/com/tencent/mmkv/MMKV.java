package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tencent MMKV (its native library does not load here): a key-value store kept in
 * memory for the process, with the members KvStore calls.
 */
public class MMKV {
    private static final MMKV DEFAULT = new MMKV();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static String initialize(Context context) {
        return "";
    }

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    public boolean encode(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defValue) {
        Object value = values.get(key);
        return value == null ? defValue : (T) value;
    }

    public int getInt(String key, int defValue) { return get(key, defValue); }

    public long getLong(String key, long defValue) { return get(key, defValue); }

    public float getFloat(String key, float defValue) { return get(key, defValue); }

    public boolean getBoolean(String key, boolean defValue) { return get(key, defValue); }

    public String decodeString(String key, String defValue) { return get(key, defValue); }

    public Set<String> getStringSet(String key, Set<String> defValue) { return get(key, defValue); }

    public byte[] getBytes(String key, byte[] defValue) { return get(key, defValue); }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type, T defValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public void clear() { values.clear(); }
}
