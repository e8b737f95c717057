// Stand-in for XPopup (com.lxj.xpopup), written for this project: an attached popup drawn as a rounded bubble
// with a shadow and an arrow pointing at the anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends AttachPopupView {
    private final GradientDrawable bubble = new GradientDrawable();
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int arrowHeight;
    private int arrowWidth;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        setBubbleBgColor(0xFFFFFFFF);
        getPopupContentView().setBackground(bubble);
    }

    @Override
    protected int getAttachGap() {
        return arrowHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (popupInfo == null || popupInfo.atView == null || arrowHeight == 0) return;
        View content = getPopupContentView();
        int[] anchor = new int[2];
        int[] own = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        getLocationInWindow(own);
        float x = anchor[0] - own[0] + popupInfo.atView.getWidth() / 2f;
        float top = content.getTop() + content.getTranslationY();
        boolean below = top >= anchor[1] - own[1];
        float base = below ? top : top + content.getHeight();
        float tip = below ? base - arrowHeight : base + arrowHeight;
        Path path = new Path();
        path.moveTo(x - arrowWidth / 2f, base);
        path.lineTo(x, tip);
        path.lineTo(x + arrowWidth / 2f, base);
        path.close();
        canvas.drawPath(path, arrowPaint);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble.setColor(color);
        arrowPaint.setColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= 28) {
            getPopupContentView().setOutlineAmbientShadowColor(color);
            getPopupContentView().setOutlineSpotShadowColor(color);
        }
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        getPopupContentView().setElevation(size);
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        requestLayout();
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowPaint.setPathEffect(new CornerPathEffect(radius));
        return this;
    }
}
