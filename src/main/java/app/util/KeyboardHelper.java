/*
 * Thin wrappers over the utilcode KeyboardUtils that show or hide the soft keyboard, either for an
 * activity or together with an EditText's visibility.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;

public class KeyboardHelper {
    public static void hideKeyboard(@NonNull Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    /**
     * The field is hidden first, and then the keyboard is dismissed through that same view. A null
     * argument is ignored despite the annotation.
     */
    public static void hideEditText(@NonNull EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(editText);
    }

    public static boolean isKeyboardActive(@NonNull Activity activity) {
        return KeyboardUtils.isSoftInputVisible(activity);
    }

    public static void showKeyboard(@NonNull Activity activity) {
        KeyboardUtils.showSoftInput(activity);
    }

    /**
     * The field is made visible before the keyboard is requested, so the input has a shown view to
     * attach to.
     */
    public static void showEditText(@NonNull EditText editText) {
        editText.setVisibility(View.VISIBLE);
        KeyboardUtils.showSoftInput(editText);
    }
}
