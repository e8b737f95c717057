// Stand-in for XPopup (com.lxj.xpopup), written for this project: the settings XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public View atView;
    public PopupAnimation popupAnimation;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
    public PopupAnimator customAnimator;
    public boolean isMoveUpToKeyboard = true;
    public int offsetX;
    public int offsetY;
    public boolean enableDrag = true;
    public boolean isRequestFocus = true;
    public boolean isViewMode = false;
    public boolean isDestroyOnDismiss = false;
    public boolean isClickThrough = false;
    public boolean isTouchThrough = false;
    public float borderRadius = 15;
    public int shadowBgColor = 0x7F000000;
    public int animationDuration = 300;
}
