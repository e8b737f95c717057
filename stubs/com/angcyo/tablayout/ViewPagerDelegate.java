// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: the pager a tab layout drives.
package com.angcyo.tablayout;

public interface ViewPagerDelegate {
    int onGetCurrentIndex();

    /** Called when a tab is selected; fromUser is true for a tap on the tab. */
    void onSetCurrentItem(int fromIndex, int toIndex, boolean reselect, boolean fromUser);
}
