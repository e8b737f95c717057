package com.tencent.mars;

/**
 * Plain stand-in for Tencent Mars' app-state events: nothing listens.
 */
public class BaseEvent {

    public static void onForeground(boolean foreground) {
    }
}
