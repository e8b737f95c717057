// Stand-in for XPopup (com.lxj.xpopup), written for this project: the popup unrolls from its top edge.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScrollScaleAnimator extends ScaleAlphaAnimator {
    public ScrollScaleAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }
}
