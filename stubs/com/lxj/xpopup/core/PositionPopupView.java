// Stand-in for XPopup (com.lxj.xpopup), written for this project: a popup placed at popupInfo.offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(@NonNull Context context) {
        super(context);
        // like the library, the content is inflated at construction, so its views can be set up before show()
        addInnerContent();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo == null) return;
        getPopupContentView().setTranslationX(popupInfo.offsetX);
        getPopupContentView().setTranslationY(popupInfo.offsetY);
    }
}
