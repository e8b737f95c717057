package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import android.view.Window;

import com.blankj.utilcode.util.BarUtils;

import com.blankj.utilcode.util.KeyboardUtils;

public class ActivityHelper {
    public static void hideKeyboard(Window window) {
        KeyboardUtils.hideSoftInput(window);
    }

    // misc
    /** Full-screen pages: the content is laid out under a transparent status bar. */
    public static void setupWindow(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // p2p
    /** A stream is shown: the status bar makes room for it. */
    public static void refresh(Activity activity) {
        BarUtils.setStatusBarVisibility(activity, false);
    }
}
