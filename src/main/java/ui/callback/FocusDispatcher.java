/*
 * Forwards FocusListener focus changes, view and flag unchanged, to a Kotlin function; nothing
 * happens until setFocusChangeCallback stores one.
 */
package ui.callback;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class FocusDispatcher implements FocusListener {
    public Function2<? super View,? super Boolean,Unit> focusChangeCallback = null;

    public final void setFocusChangeCallback(@NotNull Function2<? super View, ? super Boolean, Unit> onFocusChange) {
        focusChangeCallback = onFocusChange;
    }

    @Override
    public void onFocusChange(@Nullable View view, boolean hasFocus) {
        // A local copy keeps the null check and the call on the same function, even if the field
        // changes.
        Function2<? super View, ? super Boolean, Unit> callback = focusChangeCallback;
        if (callback != null) {
            callback.invoke(view, hasFocus);
        }

    }
}
