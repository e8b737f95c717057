// Stand-in for EasyFloat (com.lzf.easyfloat), written for this project: base type of a float window's switch view.
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseSwitchView extends RelativeLayout {
    public BaseSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
