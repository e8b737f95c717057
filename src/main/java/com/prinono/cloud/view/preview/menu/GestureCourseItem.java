package com.prinono.cloud.view.preview.menu;

/**
 * A row of a gesture or key course: a header (its title only) or, with item type 1, a cell with a
 * picture, a title and a description.
 */
public class GestureCourseItem {
    public int titleRes;
    public int descRes;
    public int iconRes;
    private int itemType;

    public GestureCourseItem(int titleRes, int descRes, int iconRes) {
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.iconRes = iconRes;
    }

    public GestureCourseItem(int titleRes, int iconRes) {
        this(titleRes, 0, iconRes);
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
