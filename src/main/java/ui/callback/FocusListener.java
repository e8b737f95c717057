package ui.callback;

import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Callback for a view gaining or losing focus.
 */
public interface FocusListener {
    /**
     * Called when the focus state of a view has changed.
     *
     * @param view     The view whose focus changed.
     * @param hasFocus True if the focus state has changed and the target view now hasFocus.
     */
    void onFocusChange(@Nullable View view, boolean hasFocus);
}
