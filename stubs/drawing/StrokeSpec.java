// Stand-in for the voice-wave view library the room panel names under the package drawing (not served), written
// for this project: one wave line of a VoiceWaveView.
package drawing;

import java.util.List;

public class StrokeSpec {
    /** Where the wave starts, as a fraction of one period. */
    public final float phase;
    /** How many periods fit the view's width. */
    public final int periods;
    /** How many periods the wave moves in a second while animated. */
    public final int speed;
    /** The colours the line shades through from left to right. */
    public final List<Integer> colors;
    /** The line's width in px. */
    public final float width;

    public StrokeSpec(float phase, int periods, int speed, List<Integer> colors, float width) {
        this.phase = phase;
        this.periods = periods;
        this.speed = speed;
        this.colors = colors;
        this.width = width;
    }
}
