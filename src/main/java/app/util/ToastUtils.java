package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context, shown on the main thread whatever thread asks.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        MAIN.post(() -> Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(AppContextHolder.context.getString(resId));
    }
}
