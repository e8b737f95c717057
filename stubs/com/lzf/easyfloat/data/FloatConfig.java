// Stand-in for EasyFloat (com.lzf.easyfloat), written for this project: a float window's settings.
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

public class FloatConfig {
    private SidePattern sidePattern = SidePattern.DEFAULT;
    private OnFloatAnimator floatAnimator;

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public OnFloatAnimator getFloatAnimator() {
        return floatAnimator;
    }

    public void setFloatAnimator(OnFloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }
}
