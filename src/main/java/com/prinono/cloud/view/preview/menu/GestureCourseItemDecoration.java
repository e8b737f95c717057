package com.prinono.cloud.view.preview.menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the cells of a course's grid (item type 1); headers keep the full row.
 */
public class GestureCourseItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public GestureCourseItemDecoration(int left, int top, int right, int bottom, boolean useNormalIcons) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RvGestureCourseAdapter adapter = (RvGestureCourseAdapter) parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return;
        GestureCourseItem item = adapter.getItem(position);
        if (item != null && item.getItemType() == 1) {
            outRect.set(left, top, right, bottom);
        }
    }
}
