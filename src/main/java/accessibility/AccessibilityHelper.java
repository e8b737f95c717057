package accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.prinono.cloud.core.aircontrol.accessibility.LdAccessibilityService;

import app.AppContext;

/**
 * The state of the app's accessibility service as the permission screen shows it.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /** Switched on in the system settings. */
    public static boolean isAccessibilityEnabled(Context context) {
        return AppContext.getInstance().getAirControl().isEnabled();
    }

    /** Switched on in the settings, yet the service does not run: the system failed to start it. */
    public static boolean isClickAutoDev(Context context) {
        return isAccessibilityEnabled(context) && LdAccessibilityService.getInstance() == null;
    }

    /** TalkBack (touch exploration) is on; it takes the touches the controlling side sends. */
    public static boolean isTalkBackOpen(Context context) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    /** The virtual screen-off view is showing. */
    public static boolean isScreenOffEnabled() {
        LdAccessibilityService service = LdAccessibilityService.getInstance();
        return service != null && service.floatRestViewIsShow();
    }
}
