package ui.callback;

import android.view.View;

import kotlin.jvm.functions.Function2;

import ll.f2_2;

/**
 * Forwards focus changes to one optional function. While none is set, events are dropped.
 */
public final class FocusDispatcher implements FocusListener {
    public Function2<? super View,? super Boolean,f2_2> focusChangeCallback = null;

    public final void setFocusChangeCallback(@br.k Function2<? super View, ? super Boolean, f2_2> onFocusChange) {
        focusChangeCallback = onFocusChange;
    }

    @Override
    public void onFocusChange(@br.l View view, boolean hasFocus) {
        // One read of the field, so the check and the call use the same function.
        Function2<? super View, ? super Boolean, f2_2> callback = focusChangeCallback;
        if (callback != null) {
            callback.invoke(view, hasFocus);
        }

    }
}
