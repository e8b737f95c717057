/*
 * Plain stand-in for the LDGrowing ad SDK's list style (see LDGrowing): the stand-in's list page
 * shows the empty view; the row settings are kept, with no rows to apply them to.
 */
package com.ld.growing;

import android.view.View;

public class CpiThemeStyle {
    public View mainLayoutEmptyView;
    public boolean itemSubLayoutVisible = true;
    public int unDownloadBackground, unDownloadTextColor, downloadedBackground, downloadedTextColor;

    public void setMainLayoutEmptyView(View view) {
        mainLayoutEmptyView = view;
    }

    public void setAdapterItemSubLayoutVisible(boolean visible) {
        itemSubLayoutVisible = visible;
    }

    public void setAdapterItemUnDownloadStatusBackground(int resId) {
        unDownloadBackground = resId;
    }

    public void setAdapterItemUnDownloadStatusTextColor(int color) {
        unDownloadTextColor = color;
    }

    public void setAdapterItemDownloadedStatusBackground(int resId) {
        downloadedBackground = resId;
    }

    public void setAdapterItemDownloadedStatusTextColor(int color) {
        downloadedTextColor = color;
    }
}
