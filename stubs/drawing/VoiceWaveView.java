// Stand-in for the voice-wave view library the room panel names under the package drawing (not served), written
// for this project: draws its waves as sine lines whose height is the set share of the view's height.
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class VoiceWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path line = new Path();
    private DrawOptions options = DrawOptions.create();
    private float heightPercent;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDrawOptions(DrawOptions options) {
        this.options = options;
        invalidate();
    }

    /** The waves' height as a share (0..1) of the view's height. */
    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        clip.reset();
        int step = 4;
        if (options.renderer != null) {
            step = Math.max(1, options.renderer.render(canvas, clip, width, height));
            canvas.save();
            canvas.clipPath(clip);
        }
        float seconds = options.animated ? SystemClock.uptimeMillis() / 1000f : 0;
        float amplitude = heightPercent * height / 2 * (options.reversed ? -1 : 1);
        for (StrokeSpec wave : options.waves) {
            line.reset();
            for (int x = 0; x <= width; x += step) {
                double angle = 2 * Math.PI * (x / (float) width * wave.periods + wave.phase + seconds * wave.speed);
                float y = (float) (height / 2f - Math.sin(angle) * amplitude);
                if (x == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            paint.setStrokeWidth(wave.width);
            if (wave.colors.size() > 1) {
                int[] colors = new int[wave.colors.size()];
                for (int i = 0; i < colors.length; i++) colors[i] = wave.colors.get(i);
                paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(wave.colors.isEmpty() ? 0xFF31E9A7 : wave.colors.get(0));
            }
            canvas.drawPath(line, paint);
        }
        if (options.renderer != null) canvas.restore();
        if (options.animated) postInvalidateOnAnimation();
    }
}
