// Stand-in for XPopup (com.lxj.xpopup), written for this project: the popup animations it names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromCenter, ScaleAlphaFromLeftTop, ScrollAlphaFromTop
}
