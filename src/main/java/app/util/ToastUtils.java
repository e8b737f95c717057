package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, shown on the main thread whatever thread asks; empty
 * texts are not shown.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(AppContextHolder.context.getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }

    public static void showWarningToast(CharSequence text) {
        show(text);
    }

    public static void showStringRes(int resId) {
        show(resId);
    }

    public static void showLong(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_LONG).show());
    }
}
