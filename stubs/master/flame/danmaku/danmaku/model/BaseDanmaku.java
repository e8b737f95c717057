// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written for this project: one danmaku (a text that
// crosses the view) and the time it enters.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    private final int type;
    private long time;
    public CharSequence text;
    public int padding;
    public byte priority;
    public float textSize = -1;
    public int textColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
