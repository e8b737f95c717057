package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other symbols out of a device name being typed.
 */
public class NameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (!Character.isSurrogate(c) && type != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
