package cloud.alvanex;

import android.os.Build;

/**
 * A one-line description of this device for feedback and logs.
 */
public final class BrandInfo {

    private BrandInfo() {
    }

    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The system's API level, which the developer-option steps are kept by. */
    public static int getRomVersion() {
        return Build.VERSION.SDK_INT;
    }
}
