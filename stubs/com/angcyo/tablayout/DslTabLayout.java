// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: a row of tab views of equal
// width; the selected one is marked selected, taps select it and move the attached pager, page changes select
// the tab.
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {
    private ViewPagerDelegate viewPagerDelegate;
    private int currentItemIndex = -1;
    private boolean drawIndicator = true;
    private final Paint indicatorPaint = new Paint();

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        child.setOnClickListener(v -> select(indexOfChild(v), true));
        if (currentItemIndex < 0) select(0, false);
        else child.setSelected(indexOfChild(child) == currentItemIndex);
    }

    public void setupViewPager(ViewPagerDelegate viewPagerDelegate) {
        this.viewPagerDelegate = viewPagerDelegate;
        select(viewPagerDelegate.onGetCurrentIndex(), false);
    }

    private void select(int index, boolean fromUser) {
        if (index < 0 || index >= getChildCount()) return;
        int from = currentItemIndex;
        currentItemIndex = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        invalidate();
        if (viewPagerDelegate != null && fromUser) viewPagerDelegate.onSetCurrentItem(from, index, from == index, true);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        select(position, false);
    }

    /** A bar under the selected tab, shown unless switched off. */
    public void setDrawIndicator(boolean drawIndicator) {
        this.drawIndicator = drawIndicator;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawIndicator || currentItemIndex < 0 || currentItemIndex >= getChildCount()) return;
        View tab = getChildAt(currentItemIndex);
        indicatorPaint.setColor(0xFF2F80ED);
        canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicatorPaint);
    }
}
