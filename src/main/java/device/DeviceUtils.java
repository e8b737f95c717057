package device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Form factor of the device: tablet (large screen) and orientation.
 */
public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    public static boolean isTablet() {
        return isTablet(Resources.getSystem().getConfiguration());
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static boolean isTablet(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
