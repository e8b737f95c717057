package com.prinono.cloud.core.control.keyboard;

/**
 * The viewer's keyboard input to a device, as a scroll bar's listener hands it out
 * (ScrollBarViewVertical.VirtualScrollBarListener); nothing calls a member of it yet.
 */
public class KeyboardController {
}
