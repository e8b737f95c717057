package app.storage;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.util.AppContextHolder;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * Static facade over the default MMKV instance. init() must run before any other method, otherwise
 * kv is still null and every call throws NullPointerException.
 */
public class KvStore {
    public static    MMKV   kv;
    public final static String STORE_NAME = "Store";


    /**
     * Needs AppContextHolder.context to be set already, since MMKV is initialized with it.
     */
    public static void init() {
        MMKV.initialize(AppContextHolder.context);
        kv = MMKV.defaultMMKV();
    }

    public static void putInt(String key, int value) {
        kv.encode(key, value);
    }

    public static int getInt(String key, int defValue) {
        return kv.getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        kv.encode(key, value);
    }

    public static long getLong(String key, long defValue) {
        return kv.getLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        kv.encode(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return kv.getFloat(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return kv.getBoolean(key, defValue);
    }

    public static void putString(String key, @Nullable String value) {
        kv.encode(key, value);
    }

    @Nullable
    public static String getString(String key, @Nullable String defValue) {
        return kv.decodeString(key, defValue);
    }

    public static void putStringSet(String key, @Nullable Set<String> value) {
        kv.encode(key, value);
    }

    @Nullable
    public static Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return kv.getStringSet(key, defValues);
    }

    /**
     * Stores obj as Java-serialized bytes, so obj and everything it references must be
     * Serializable. On any IOException nothing is written, the previous value under key stays, and
     * the error is only printed.
     */
    public static void putObject(String key, Object obj) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            oo.flush();
            byte[] objData = bo.toByteArray();
            putBytes(key, objData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bo.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns defValue when the key is absent, when the bytes cannot be read back, or when the
     * stored class cannot be found. The caller must cast the result.
     */
    public static Object getObject(String key, Object defValue) {

        // A null default lets an absent key be told apart from stored bytes.
        byte[] objData = getBytes(key, null);

        if (objData == null) {
            return defValue;
        }

        ByteArrayInputStream bi;
        ObjectInput oi = null;
        try {
            bi = new ByteArrayInputStream(objData);
            oi = new ObjectInputStream(bi);

            return oi.readObject();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            if (oi != null) {
                try {
                    oi.close();
                } catch (IOException ignored) {
                }
            }
        }
        return defValue;
    }

    public static void putBytes(String key, @Nullable byte[] value) {
        kv.encode(key, value);
    }

    @Nullable
    public static byte[] getBytes(String key, @Nullable byte[] defValue) {
        return kv.getBytes(key, defValue);
    }

    public static void putParcelable(String key, @Nullable Parcelable value) {
        kv.encode(key, value);
    }

    @Nullable
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass,
                                                         @Nullable T defValue) {
        return kv.decodeParcelable(key, tClass, defValue);
    }

    public static boolean contains(String key) {
        return kv.contains(key);
    }

    public static void remove(String key) {
        kv.remove(key);
    }

    public static void clear() {
        kv.clear();
    }
}
