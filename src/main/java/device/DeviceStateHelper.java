package device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;

/**
 * What the requests say about this device: its id, name, brand, the open id of the install
 * channel and the client version.
 */
public final class DeviceStateHelper {

    private DeviceStateHelper() {
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? Build.SERIAL : id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** The sub-channel the app was installed from ("10502" in the common parameters). */
    public static String getOpenId() {
        return "10502";
    }

    public static String getMnqVersion() {
        return AppUtils.getAppVersionName();
    }
}
