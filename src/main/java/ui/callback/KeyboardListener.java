/*
 * Reports keyboard visibility changes together with the keyboard's height.
 */
package ui.callback;

public interface KeyboardListener {
    /**
     * 键盘开关
     */
    void onKeyboardChange(boolean isOpen, int keyboardHeight);
}
