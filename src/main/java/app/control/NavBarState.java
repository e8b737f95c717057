/*
 * Keeps two nav-bar-closed flags in static fields backed by PrefsUtils preferences. load reads the
 * stored values, the getters read only the fields, and each setter updates its field and persists
 * the new value.
 */
package app.control;

import com.ld.projectcore.base.application.BaseApplication;

import app.util.PrefsUtils;

public class NavBarState {

    public static boolean loaded = false;
    public static boolean navBarClosed;
    public static boolean pcGameNavBarClosed;

    /**
     * Must run before the getters can return stored values; until then both flags hold Java's
     * default of false. The keys are isNavBarClose and isPCGameNavBarClose, and both default to
     * false when nothing is stored.
     */
    public static void load() {
        if (loaded)
            return;
        navBarClosed = PrefsUtils.getBoolean(BaseApplication.getInstance(), "isNavBarClose", false);
        pcGameNavBarClosed = PrefsUtils.getBoolean(BaseApplication.getInstance(), "isPCGameNavBarClose", false);
    }

    public static boolean isNavBarClosed() {
        return navBarClosed;
    }

    public static boolean isPcGameNavBarClosed() {
        return pcGameNavBarClosed;
    }

    public static void setNavBarClosed(boolean closed) {
        NavBarState.navBarClosed = closed;
        PrefsUtils.putBoolean(BaseApplication.getInstance(), "isNavBarClose", closed);
    }

    public static void setPcGameNavBarClosed(boolean closed) {
        NavBarState.pcGameNavBarClosed = closed;
        PrefsUtils.putBoolean(BaseApplication.getInstance(), "isPCGameNavBarClose", closed);
    }
}
