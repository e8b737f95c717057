/*
 * Forwards each ClickListener click, view possibly null, to the Kotlin function set by
 * setClickBeforeCallback; with none set, clicks are ignored.
 */
package ui.callback;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class ClickDispatcher implements ClickListener {
    public Function1<? super View, Unit> clickBeforeCallback = null;

    @Override
    public void onClick(@Nullable View v){
        // One read of the field makes the checked value the invoked one.
        Function1<? super View, Unit> callback = clickBeforeCallback;
        if (callback != null) {
            callback.invoke(v);
        }

    }
    public final void setClickBeforeCallback(@NotNull Function1<? super View, Unit> onClickBefore) {
        clickBeforeCallback = onClickBefore;
    }
}
