/*
 * Adds spacing around each grid item from a GridSpec. Every item gets horizontal spacing on both
 * sides. Vertical spacing is doubled above the first row and below the last row, so the grid has
 * wider outer margins.
 */
package com.prinono.cloud.view.computer;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.control.GridSpec;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public GridSpec config;

    public GridItemDecoration(GridSpec config) {
        this.config = config;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % config.spanCount;
        int row = position / config.spanCount;
        // This is the index of the last row, not a count: 7 items with spanCount 3 give (7 - 1) /
        // 3 = 2, so the rows run 0 to 2. With a single row, row 0 takes the first-row branch, so
        // only its top spacing is doubled.
        int totalRows = (parent.getAdapter().getItemCount() - 1) / config.spanCount;

        outRect.left = config.horizontalSpacing;
        outRect.right = config.horizontalSpacing;
        if (row == 0) {
            outRect.top = config.verticalSpacing * 2;
            outRect.bottom = config.verticalSpacing;
        } else if (row == totalRows) {
            outRect.top = config.verticalSpacing;
            outRect.bottom = config.verticalSpacing * 2;
        } else {
            outRect.top = config.verticalSpacing;
            outRect.bottom = config.verticalSpacing;
        }

    }
}
