package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.AppContextHolder;

/**
 * The system clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
