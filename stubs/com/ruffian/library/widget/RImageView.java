// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a AppCompatImageView whose background
// RBaseHelper draws.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RImageView extends AppCompatImageView {
    private final RBaseHelper<RImageView> mHelper;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    public RBaseHelper<RImageView> getHelper() {
        return mHelper;
    }

    public void setBorderWidth(int width) {
        mHelper.setBorderWidthNormal(width);
    }
}
