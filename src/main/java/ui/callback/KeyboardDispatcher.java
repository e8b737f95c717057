package ui.callback;

import kotlin.jvm.functions.Function2;

import ll.f2_2;

/**
 * Forwards keyboard changes to one optional function. Calls are dropped while it is null.
 */
public final class KeyboardDispatcher implements KeyboardListener {
    public Function2<? super Boolean,? super Integer,f2_2> keyboardChangeCallback = null;

    public final void setKeyboardChangeCallback(@br.k Function2<? super Boolean, ? super Integer, f2_2> onKeyboardChange) {
        keyboardChangeCallback = onKeyboardChange;
    }

    @Override
    public void onKeyboardChange(boolean isOpen, int keyboardHeight) {
        // One read, so the null check and the call see the same function.
        Function2<? super Boolean, ? super Integer, f2_2> callback = keyboardChangeCallback;
        if (callback != null) {
            callback.invoke(isOpen, keyboardHeight);
        }

    }
}
