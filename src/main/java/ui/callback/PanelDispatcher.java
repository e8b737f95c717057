/*
 * Implements PanelListener by forwarding each of its four events to a separately settable function
 * field: onKeyboard and onNone pass no arguments, onPanel passes the panel info, and
 * onPanelSizeChange passes the panel info, show flag and x, y, w, h. Every field starts null and
 * each event is silently dropped until its setter has run, so setters can be called in any order
 * and replaced at any time.
 */
package ui.callback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ll.f2_2;

import lm.q;

import panel.PanelInfo;

public final class PanelDispatcher implements PanelListener {
    public Function0<f2_2> keyboardCallback = null;
    public Function0<f2_2> noneCallback = null;
    public Function1<? super PanelInfo, f2_2> panelCallback = null;
    /**
     * Called with six arguments in the same order onPanelSizeChange receives them.
     */
    public q<? super PanelInfo, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, f2_2> panelSizeCallback = null;

    public final void setKeyboardCallback(@br.k Function0<f2_2> onKeyboard) {
        keyboardCallback = onKeyboard;
    }

    @Override
    public void onNone() {
        Function0<f2_2> callback = noneCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    @Override
    public void onKeyboard() {
        Function0<f2_2> callback = keyboardCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    @Override
    public void onPanel(@br.l PanelInfo panelInfo) {
        Function1<? super PanelInfo, f2_2> callback = panelCallback;
        if (callback != null) {
            callback.invoke(panelInfo);
        }

    }

    public final void setNoneCallback(@br.k Function0<f2_2> onNone) {
        noneCallback = onNone;
    }

    public final void setPanelCallback(@br.k Function1<? super PanelInfo, f2_2> onPanel) {
        panelCallback = onPanel;
    }

    @Override
    public void onPanelSizeChange(@br.l PanelInfo panelInfo, boolean isShow, int x, int y, int w, int h) {
        // Each forwarding method reads its field once into a local, so the checked function is the
        // one invoked.
        q<? super PanelInfo, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, f2_2> callback = panelSizeCallback;
        if (callback != null) {
            callback.invoke(panelInfo, isShow, x, y, w, h);
        }

    }

    public final void setPanelSizeCallback(@br.k q<? super PanelInfo, ? super Boolean, ? super Integer, ? super Integer, ? super Integer, ? super Integer, f2_2> onPanelSizeChange) {
        panelSizeCallback = onPanelSizeChange;
    }
}
