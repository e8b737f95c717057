package com.prinono.cloud.view.home.adpter;

import com.blankj.utilcode.util.SizeUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a two-column grid. Outer edges get 8dp, and each side of the middle gets 4dp, giving
 * an 8dp gap between columns.
 */
public class HomePhoneItemDecoration extends RecyclerView.ItemDecoration {
    public final int outerSpacing = SizeUtils.dp2px(8.0F);
    public final int innerSpacing = SizeUtils.dp2px(4.0F);

    public HomePhoneItemDecoration() {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int total = parent.getAdapter().getItemCount();
        // Index of the last row. For example, 5 items give rows 0 to 2 and lastRow = 2, so only position
        // 4 gets bottom spacing. 4 items give lastRow = 1, so positions 2 and 3 get it.
        int lastRow = (total - 1) / 2;
        int column = (pos % 2);
        int row = pos / 2;
        if (column == 0) {
            //首列
            outRect.top = outerSpacing;
            outRect.left = outerSpacing;
            outRect.right = innerSpacing;
            outRect.bottom = (row == lastRow) ? outerSpacing : 0;
        } else {
            //非首列
            outRect.top = outerSpacing;
            outRect.left = innerSpacing;
            outRect.right = outerSpacing;
            outRect.bottom = (row == lastRow) ? outerSpacing : 0;
        }
    }
}
