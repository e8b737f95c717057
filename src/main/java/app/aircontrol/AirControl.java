package app.aircontrol;

import android.content.Context;
import android.provider.Settings;

import app.util.AppContextHolder;

/** Air control: the computer controls this phone through the app's accessibility service. */
public class AirControl {

    /** Whether the app's accessibility service is switched on in the system settings. */
    public boolean isEnabled() {
        Context context = AppContextHolder.context;
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
