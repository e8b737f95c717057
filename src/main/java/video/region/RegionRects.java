/*
 * Bundles last, target and current rectangles as plain public fields.
 */
package video.region;

import android.graphics.RectF;

public class RegionRects {
    public RectF lastRect;
    public RectF targetRect;
    public RectF currentRect;
}
