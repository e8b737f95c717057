package com.ld.projectcore.entity;

import java.util.List;

/** A medal of the medal list (rcmnq/medal/medalList) with its pictures per language. */
public class UserMedalResInfo {
    public int medaltype;
    public List<Item> items;

    public static class Item {
        public String language;
        public String brighturl;
        public String greyurl;
    }

    /** The pictures of the first language listed, or an empty item. */
    public Item getUserMedalResInfoItem() {
        return items == null || items.isEmpty() ? new Item() : items.get(0);
    }
}
