package app.camera.preview;

import android.graphics.Rect;
import android.util.Log;

import app.camera.ImageSize;

public class CenterCropStrategy extends PreviewSizeStrategy {
    public static final String TAG2 = "m";

    @Override
    public float score(ImageSize previewSize, ImageSize desiredSize) {
        // Non-positive preview dimensions score 0 before the divisions below are reached.
        if (previewSize.width <= 0 || previewSize.height <= 0) {
            return 0f;
        }

        ImageSize scaledPreview = previewSize.scaleUpTo(desiredSize);

        // Penalize previews that have to be scaled up to reach the desired size.
        float scaleRatio = scaledPreview.width * 1.0f / previewSize.width;
        if (scaleRatio > 1.0f) {
            // A scale ratio above 1 becomes a penalty below 1. For example, 2 becomes (1/2)^1.1,
            // about 0.47. Ratios at or below 1 are kept as they are.
            scaleRatio = (float) Math.pow(1f / scaleRatio, 1.1);
        }

        // Prefer scaled previews whose area is close to the desired area.
        float viewfinderRatio = desiredSize.width * 1.0f / scaledPreview.width * (desiredSize.height * 1.0f / scaledPreview.height);
        viewfinderRatio = viewfinderRatio * viewfinderRatio * viewfinderRatio;

        return scaleRatio * viewfinderRatio;
    }

    /**
     * Finds the appropriate framing rect within the preview so that the preview area fills the
     * viewfinder while preserving its own aspect ratio. This is done by cropping out some of the
     * preview.
     */
    @Override
    public Rect getFramingRect(ImageSize previewSize, ImageSize viewfinderSize) {
        // Scale the preview to the view's size ...
        ImageSize scaledPreview = previewSize.scaleUpTo(viewfinderSize);
        Log.i(TAG2, "Preview: " + previewSize + "; Scaled: " + scaledPreview + "; Want: " + viewfinderSize);

        // ... and center the viewfinder within the scaled preview.
        int dx = (scaledPreview.width - viewfinderSize.width) / 2;
        int dy = (scaledPreview.height - viewfinderSize.height) / 2;

        // The rect is in viewfinder coordinates. Negative offsets let the scaled preview overhang
        // equally on each side. For example, scaled 1200x800 in a 1000x800 viewfinder gives dx=100
        // and the rect (-100, 0, 1100, 800).
        return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
    }
}
