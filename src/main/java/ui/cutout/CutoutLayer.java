package ui.cutout;

import android.graphics.Canvas;

/**
 * Hooks that a host ViewGroup forwards from its own onLayout and draw.
 */
public interface CutoutLayer {

    /**
     * 视图大小或位置发生改变时调用。
     * @param changed If this ViewGroup's bounds changed
     * @param left Left position
     * @param top Top position
     * @param right Right position
     * @param bottom Bottom position
     */
    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void draw(Canvas canvas);
}
