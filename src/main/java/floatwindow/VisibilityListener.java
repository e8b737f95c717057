package floatwindow;

/**
 * Only the new visibility is passed; the previous state must be tracked by the listener.
 */
public interface VisibilityListener {
    /**
     * 悬浮窗可见属性变化
     * @param isShow true显示，反之false
     */
    void onVisibilityChanged(boolean isShow);
}
