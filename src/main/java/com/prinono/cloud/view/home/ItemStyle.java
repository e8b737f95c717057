package com.prinono.cloud.view.home;

/**
 * How HomePageAdapter draws its tiles: large or small home tiles, or room tiles.
 */
public enum ItemStyle {
    HOME_LARGE, HOME_SMALL, ROOM
}
