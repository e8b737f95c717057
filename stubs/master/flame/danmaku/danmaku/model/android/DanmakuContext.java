// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written for this project: the settings a DanmakuView
// draws with.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int frameUpdateRate = 16;
    public int danmakuStyle = -1;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    public int danmakuMargin;
    public BaseCacheStuffer mCacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy mProxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Milliseconds between two frames. */
    public DanmakuContext setFrameUpateRate(int rate) {
        frameUpdateRate = Math.max(rate, 1);
        return this;
    }

    /** Style 2 draws an outline (values[0] = its width) under each text. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    /** Drops a danmaku whose text is the same as one on screen. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    /** Above 1 a danmaku takes longer to cross the view. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Per danmaku type, the number of lines it may use. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) maximumLines.putAll(pairs);
        return this;
    }

    /** Per danmaku type, true keeps danmakus from overlapping: one finding no free line is dropped. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        if (pairs != null) overlappingPrevented.putAll(pairs);
        return this;
    }

    /** Space between two lines. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        mCacheStuffer = cacheStuffer;
        mProxy = cacheStufferAdapter;
        return this;
    }
}
