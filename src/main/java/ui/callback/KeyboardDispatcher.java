/*
 * Forwards each keyboard open/close event and its height to a Kotlin function set through
 * setKeyboardChangeCallback; while it is unset, events are dropped.
 */
package ui.callback;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class KeyboardDispatcher implements KeyboardListener {
    public Function2<? super Boolean,? super Integer,Unit> keyboardChangeCallback = null;

    public final void setKeyboardChangeCallback(@NotNull Function2<? super Boolean, ? super Integer, Unit> onKeyboardChange) {
        keyboardChangeCallback = onKeyboardChange;
    }

    @Override
    public void onKeyboardChange(boolean isOpen, int keyboardHeight) {
        // A single read means a concurrent reset to null cannot slip between check and invoke.
        Function2<? super Boolean, ? super Integer, Unit> callback = keyboardChangeCallback;
        if (callback != null) {
            callback.invoke(isOpen, keyboardHeight);
        }

    }
}
