/*
 * Single-method contract for a click whose view may be null.
 */
package ui.callback;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ClickListener {
    void onClick(@Nullable View v);
}
