// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written for this project: a view on which each added
// danmaku, from its time on, crosses from the right edge to the left on the first free line.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** Time a danmaku takes to cross the view at scroll speed factor 1. */
    private static final long DURATION = 3800;
    private static final int STYLE_STROKE = 2;
    private final List<BaseDanmaku> pending = new ArrayList<>();
    /** Danmakus on screen, with their line. */
    private final Map<BaseDanmaku, Integer> shown = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private long startTime = -1;
    private boolean showFps;
    private long lastFrame;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null && parser.getDanmakus() != null) {
            synchronized (pending) {
                pending.addAll(parser.getDanmakus().getCollection());
            }
        }
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    /** May be called from any thread. */
    public void addDanmaku(BaseDanmaku item) {
        synchronized (pending) {
            pending.add(item);
        }
        postInvalidate();
    }

    public void release() {
        synchronized (pending) {
            pending.clear();
        }
        shown.clear();
        startTime = -1;
        callback = null;
        invalidate();
    }

    private float textWidth(BaseDanmaku danmaku) {
        return Layout.getDesiredWidth(danmaku.text, paint) + 2 * danmaku.padding;
    }

    private void setupPaint(BaseDanmaku danmaku) {
        paint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 25 * getResources().getDisplayMetrics().density) * config.scaleTextSize);
        paint.setColor(danmaku.textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.clearShadowLayer();
    }

    /** The first line whose last danmaku has fully entered the view, else -1. */
    private int freeLine(int lines, long now, long duration) {
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Integer> entry : shown.entrySet()) {
                if (entry.getValue() != line) continue;
                setupPaint(entry.getKey());
                if (x(entry.getKey(), now, duration) + textWidth(entry.getKey()) > getWidth()) free = false;
            }
            if (free) return line;
        }
        return -1;
    }

    private float x(BaseDanmaku danmaku, long now, long duration) {
        return getWidth() - (getWidth() + textWidth(danmaku)) * (now - danmaku.getTime()) / (float) duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime < 0 || config == null) return;
        long now = getCurrentTime();
        long duration = (long) (DURATION * config.scrollSpeedFactor);
        boolean wasDrawing = !shown.isEmpty();
        List<BaseDanmaku> due = new ArrayList<>();
        synchronized (pending) {
            for (Iterator<BaseDanmaku> it = pending.iterator(); it.hasNext(); ) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.getTime() <= now) {
                    due.add(danmaku);
                    it.remove();
                }
            }
        }
        for (BaseDanmaku danmaku : due) place(danmaku, now, duration);
        for (Iterator<Map.Entry<BaseDanmaku, Integer>> it = shown.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<BaseDanmaku, Integer> entry = it.next();
            BaseDanmaku danmaku = entry.getKey();
            if (now - danmaku.getTime() > duration) {
                it.remove();
                if (config.mProxy != null) config.mProxy.releaseResource(danmaku);
                continue;
            }
            setupPaint(danmaku);
            float left = x(danmaku, now, duration) + danmaku.padding;
            float top = entry.getValue() * (paint.getFontSpacing() + 2 * danmaku.padding + config.danmakuMargin) + danmaku.padding;
            String line = String.valueOf(danmaku.text);
            if (config.danmakuStyle == STYLE_STROKE) {
                Paint stroke = new Paint(paint);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(config.danmakuStyleValues.length > 0 ? config.danmakuStyleValues[0] : 1f);
                config.mCacheStuffer.drawStroke(danmaku, line, canvas, left, top, stroke);
            }
            config.mCacheStuffer.drawText(danmaku, line, canvas, left, top, paint, false);
        }
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        if (showFps) {
            long frameTime = SystemClock.uptimeMillis();
            canvas.drawText("FPS " + (frameTime > lastFrame ? 1000 / (frameTime - lastFrame) : 0), 10, getHeight() - 10, paint);
            lastFrame = frameTime;
        }
        boolean waiting;
        synchronized (pending) {
            waiting = !pending.isEmpty();
        }
        if (!shown.isEmpty() || waiting) postInvalidateDelayed(config.frameUpdateRate);
        else if (wasDrawing && callback != null) callback.drawingFinished();
    }

    private void place(BaseDanmaku danmaku, long now, long duration) {
        if (config.duplicateMergingEnabled) {
            for (BaseDanmaku other : shown.keySet()) {
                if (String.valueOf(other.text).equals(String.valueOf(danmaku.text))) return;
            }
        }
        Integer maxLines = config.maximumLines.get(danmaku.getType());
        setupPaint(danmaku);
        int lines = maxLines != null ? maxLines
                : Math.max(1, (int) (getHeight() / (paint.getFontSpacing() + 2 * danmaku.padding + config.danmakuMargin)));
        int line = freeLine(lines, now, duration);
        if (line < 0) {
            if (Boolean.TRUE.equals(config.overlappingPrevented.get(danmaku.getType()))) return;
            line = (int) (now / 100 % lines);
        }
        shown.put(danmaku, line);
        if (config.mProxy != null) config.mProxy.prepareDrawing(danmaku, false);
        if (callback != null) callback.danmakuShown(danmaku);
    }
}
