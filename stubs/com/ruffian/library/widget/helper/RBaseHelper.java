// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: draws a view's background
// from its normal/pressed/selected colours or drawables, border and corner radius, set in code or in the layout
// through the app attributes named in the constructor (looked up by name among the app's attributes).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;

public class RBaseHelper<T extends View> {
    protected final T mView;
    private int backgroundColorNormal;
    private Integer backgroundColorPressed;
    private Integer backgroundColorSelected;
    private Drawable backgroundDrawableNormal;
    private Drawable backgroundDrawablePressed;
    private Drawable backgroundDrawableSelected;
    private int borderWidthNormal;
    private int borderColorNormal;
    private Integer borderColorSelected;
    private final float[] cornerRadii = new float[8];

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        int[] at = new int[7];
        TypedArray a = obtain(context, attrs, at, "background_normal", "background_pressed", "background_selected",
                "border_color_normal", "border_color_selected", "border_width_normal", "corner_radius");
        if (a == null) return;
        if (a.getIndexCount() > 0) {
            if (isColor(a, at[0])) backgroundColorNormal = a.getColor(at[0], 0); else backgroundDrawableNormal = a.getDrawable(at[0]);
            if (isColor(a, at[1])) {
                if (a.hasValue(at[1])) backgroundColorPressed = a.getColor(at[1], 0);
            } else backgroundDrawablePressed = a.getDrawable(at[1]);
            if (isColor(a, at[2])) {
                if (a.hasValue(at[2])) backgroundColorSelected = a.getColor(at[2], 0);
            } else backgroundDrawableSelected = a.getDrawable(at[2]);
            borderColorNormal = a.getColor(at[3], 0);
            if (a.hasValue(at[4])) borderColorSelected = a.getColor(at[4], 0);
            borderWidthNormal = a.getDimensionPixelSize(at[5], 0);
            Arrays.fill(cornerRadii, a.getDimension(at[6], 0));
            apply();
        }
        a.recycle();
    }

    /**
     * Reads the app attributes of the given names; at[i] receives the index of names[i] in the returned array.
     * Null without attributes. Attributes that the app's resources don't declare read as absent.
     */
    protected static TypedArray obtain(Context context, AttributeSet attrs, int[] at, String... names) {
        if (attrs == null) return null;
        long[] pairs = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            long id = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            pairs[i] = (id << 8) | i;
        }
        Arrays.sort(pairs);
        int[] ids = new int[names.length];
        for (int i = 0; i < pairs.length; i++) {
            ids[i] = (int) (pairs[i] >> 8);
            at[(int) (pairs[i] & 0xFF)] = i;
        }
        return context.obtainStyledAttributes(attrs, ids);
    }

    private static boolean isColor(TypedArray a, int index) {
        TypedValue value = a.peekValue(index);
        return value == null || (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        backgroundDrawableNormal = null;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorPressed(int color) {
        backgroundColorPressed = color;
        backgroundDrawablePressed = null;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundDrawableNormal(Drawable drawable) {
        backgroundDrawableNormal = drawable;
        apply();
        return this;
    }

    public RBaseHelper<T> setBackgroundDrawablePressed(Drawable drawable) {
        backgroundDrawablePressed = drawable;
        apply();
        return this;
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        borderWidthNormal = width;
        apply();
        return this;
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        borderColorNormal = color;
        apply();
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        Arrays.fill(cornerRadii, radius);
        apply();
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        System.arraycopy(radii, 0, cornerRadii, 0, 8);
        apply();
        return this;
    }

    private Drawable shape(int color, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii.clone());
        if (borderWidthNormal > 0) drawable.setStroke(borderWidthNormal, borderColor);
        return drawable;
    }

    private void apply() {
        StateListDrawable states = new StateListDrawable();
        if (backgroundDrawablePressed != null || backgroundColorPressed != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, backgroundDrawablePressed != null
                    ? backgroundDrawablePressed : shape(backgroundColorPressed, borderColorNormal));
        }
        if (backgroundDrawableSelected != null || backgroundColorSelected != null || borderColorSelected != null) {
            states.addState(new int[]{android.R.attr.state_selected}, backgroundDrawableSelected != null ? backgroundDrawableSelected
                    : shape(backgroundColorSelected != null ? backgroundColorSelected : backgroundColorNormal,
                    borderColorSelected != null ? borderColorSelected : borderColorNormal));
        }
        states.addState(new int[0], backgroundDrawableNormal != null ? backgroundDrawableNormal : shape(backgroundColorNormal, borderColorNormal));
        mView.setBackground(states);
    }
}
