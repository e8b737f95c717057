// Stand-in for the voice-wave view library the room panel names under the package drawing (not served), written
// for this project: what a VoiceWaveView draws.
package drawing;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class DrawOptions {
    /** Adds the view's outline to path (the waves are clipped to it) and returns the step in px between wave points. */
    public interface Renderer {
        int render(Canvas canvas, Path path, int width, int height);
    }

    public List<StrokeSpec> waves = new ArrayList<>();
    public boolean reversed;
    public boolean animated;
    public Renderer renderer;

    public static DrawOptions create() {
        return new DrawOptions();
    }

    public DrawOptions setWaves(List<StrokeSpec> waves) {
        this.waves = waves;
        return this;
    }

    /** Draws the waves upside down. */
    public DrawOptions setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    /** Moves the waves at their speed. */
    public DrawOptions setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public DrawOptions setRenderer(Renderer renderer) {
        this.renderer = renderer;
        return this;
    }
}
