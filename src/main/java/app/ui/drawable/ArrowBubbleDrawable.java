/*
 * Fills a down-pointing arrow across the bounds with the inherited paint, keeping the built Path
 * and the size it was built for in public fields.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import shape.PaintedDrawable;

/**
 * Downward arrow: tip at the bottom centre, head spanning the full width, stem up to the top edge.
 * The path is rebuilt only when the bounds change.
 */
public class ArrowBubbleDrawable extends PaintedDrawable {

    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public final Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Both cached sizes start at 0, so empty bounds skip the build and draw the still-empty
        // path.
        if (cachedWidth != width || cachedHeight != height) {
            // The stem width is 30/225 of the width in integer division, e.g. width 100 gives
            // 3000/225 = 13.
            int arrowWidth = width * 30 / 225;
            path.reset();

            // 0.70710677 is 1/√2, so cornerRadius is the side offset of a 45° step of length
            // arrowWidth; arrowWidth 30 gives about 21.2.
            float cornerRadius = arrowWidth * 0.70710677f;
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(cornerRadius, height / 2f - cornerRadius);

            // This is the point where the stem meets the head, e.g. height 200 and arrowWidth 30
            // give 200 − 42.4 − 15 = 142.6.
            float arrowBottom = height - (arrowWidth / 0.70710677f) - (arrowWidth / 2f);
            path.lineTo(width / 2f - arrowWidth / 2f, arrowBottom);
            path.lineTo(width / 2f - arrowWidth / 2f, 0);
            path.lineTo(width / 2f + arrowWidth / 2f, 0);
            path.lineTo(width / 2f + arrowWidth / 2f, arrowBottom);
            path.lineTo(width - cornerRadius, height / 2f - cornerRadius);
            path.lineTo(width, height / 2f);

            path.close();
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
