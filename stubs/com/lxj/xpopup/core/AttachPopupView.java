// Stand-in for XPopup (com.lxj.xpopup), written for this project: a popup attached below (or, without room,
// above) popupInfo.atView, shifted by popupInfo.offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    /** Space left between the anchor and the popup. */
    protected int getAttachGap() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo == null || popupInfo.atView == null) return;
        View content = getPopupContentView();
        int[] anchor = new int[2];
        int[] own = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        getLocationInWindow(own);
        int x = anchor[0] - own[0] + popupInfo.offsetX;
        int below = anchor[1] - own[1] + popupInfo.atView.getHeight() + getAttachGap();
        int above = anchor[1] - own[1] - getAttachGap() - content.getHeight();
        int y = below + content.getHeight() <= getHeight() || above < 0 ? below : above;
        content.setTranslationX(Math.max(0, Math.min(x, getWidth() - content.getWidth())));
        content.setTranslationY(y + popupInfo.offsetY);
    }
}
