package com.ld.projectcore.entity;

/**
 * A row of a list: id, name, icon and a description shown beside the name.
 */
public class BaseItem {
    public int id;
    public String name;
    public String icon;
    public String desc;

    public BaseItem(int id, String name, String icon, String desc) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
    }

    // mine: a row with a description and a drawable (the VIP value list)
    public int iconRes;

    public BaseItem() {
    }

    public BaseItem(String name, String desc, int iconRes) {
        this.name = name;
        this.desc = desc;
        this.iconRes = iconRes;
    }

    // home: a menu entry of the tile and computer menus (BubblePop): label, action id, icon

    public BaseItem(String name, int id, int iconRes) {
        this.name = name;
        this.id = id;
        this.iconRes = iconRes;
    }

    // viewer: a tool of the viewer's panel
    public BaseItem(int id, int iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }
}
