package app.util;

import android.view.Window;

import com.blankj.utilcode.util.KeyboardUtils;

public class ActivityHelper {
    public static void hideKeyboard(Window window) {
        KeyboardUtils.hideSoftInput(window);
    }
}
