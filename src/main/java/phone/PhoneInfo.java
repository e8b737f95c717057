package phone;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.util.AppContextHolder;

/**
 * The phone's own identifiers.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    /** The IMEI; throws where the app lacks the permission to read it. */
    public static String getImei() {
        return ((TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
    }
}
