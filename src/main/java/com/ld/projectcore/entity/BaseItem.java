package com.ld.projectcore.entity;

/**
 * A selectable item: id, key, icon and the label shown.
 */
public class BaseItem {
    public int id;
    public String key;
    public String icon;
    public String name;

    public BaseItem(int id, String key, String icon, String name) {
        this.id = id;
        this.key = key;
        this.icon = icon;
        this.name = name;
    }

    // home: a menu entry of the tile and computer menus (BubblePop): label, action id, icon
    public int iconRes;

    public BaseItem(String name, int id, int iconRes) {
        this.name = name;
        this.id = id;
        this.iconRes = iconRes;
    }
}
