// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: RBaseHelper plus the text
// colour for the normal and selected states (app:text_color_normal, app:text_color_selected).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {
    private int textColorNormal;
    private Integer textColorSelected;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        textColorNormal = view.getCurrentTextColor();
        int[] at = new int[2];
        TypedArray a = obtain(context, attrs, at, "text_color_normal", "text_color_selected");
        if (a == null) return;
        if (a.hasValue(at[0]) || a.hasValue(at[1])) {
            textColorNormal = a.getColor(at[0], textColorNormal);
            if (a.hasValue(at[1])) textColorSelected = a.getColor(at[1], 0);
            applyTextColor();
        }
        a.recycle();
    }

    public RTextViewHelper setTextColorNormal(int color) {
        textColorNormal = color;
        applyTextColor();
        return this;
    }

    private void applyTextColor() {
        if (textColorSelected == null) {
            mView.setTextColor(textColorNormal);
        } else {
            mView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{textColorSelected, textColorNormal}));
        }
    }
}
