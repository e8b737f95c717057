package app.util;

import android.widget.Toast;

/**
 * Short toasts over whatever screen is showing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
