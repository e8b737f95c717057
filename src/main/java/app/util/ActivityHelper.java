package app.util;

import android.app.Activity;
import android.view.Window;

import com.blankj.utilcode.util.BarUtils;

import com.blankj.utilcode.util.KeyboardUtils;

public class ActivityHelper {
    public static void hideKeyboard(Window window) {
        KeyboardUtils.hideSoftInput(window);
    }

    // p2p
    /** A stream is shown: the status bar makes room for it. */
    public static void refresh(Activity activity) {
        BarUtils.setStatusBarVisibility(activity, false);
    }
}
