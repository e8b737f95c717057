package ui.callback;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ll.f2_2;

/**
 * Forwards clicks to the function set through setClickBeforeCallback. Without it, clicks do
 * nothing.
 */
public final class ClickDispatcher implements ClickListener {
    public Function1<? super View, f2_2> clickBeforeCallback = null;

    @Override
    public void onClick(@br.l View v){
        Function1<? super View, f2_2> callback = clickBeforeCallback;
        if (callback != null) {
            callback.invoke(v);
        }

    }
    public final void setClickBeforeCallback(@br.k Function1<? super View, f2_2> onClickBefore) {
        clickBeforeCallback = onClickBefore;
    }
}
