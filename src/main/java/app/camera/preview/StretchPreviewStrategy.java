package app.camera.preview;

import android.graphics.Rect;

import app.camera.ImageSize;

public class StretchPreviewStrategy extends PreviewSizeStrategy {
    public static final String TAG3 = "n";

    /**
     * Converts scale values below 1.0 that will be used as a penalty into versions that >=1.0 for
     * easier comparison
     */
    public static float inverseIfBelowOne(float measurement) {
        // Maps a ratio and its inverse to the same value, so 0.5 and 2 both give 2.
        return measurement < 1.0f ? 1.0f / measurement : measurement;
    }

    @Override
    public float score(ImageSize previewSize, ImageSize desiredSize) {
        if (previewSize.width <= 0 || previewSize.height <= 0) {
            return 0f;
        }

        float scaleRatioWidth = previewSize.width * 1.0f / desiredSize.width;
        float scaleRatioHeight = previewSize.height * 1.0f / desiredSize.height;

        // Penalize previews whose size differs from the desired size.
        float resolutionScore = 1.0f / inverseIfBelowOne(scaleRatioWidth);
        // Shrinking and enlarging are penalised alike. For example, 640x480 and 2560x1920 against
        // 1280x960 both score 1/2/2 = 0.25.
        resolutionScore /= inverseIfBelowOne(scaleRatioHeight);

        // Penalize previews whose aspect ratio differs from the desired one.
        float aspectRatioScore = inverseIfBelowOne(
                previewSize.width * 1.0f / previewSize.height / (desiredSize.width * 1.0f / desiredSize.height));
        // Cubing makes aspect mismatch dominate. For example, a ratio of 1.2 gives 1/1.728, about
        // 0.58.
        aspectRatioScore = 1 / aspectRatioScore / aspectRatioScore / aspectRatioScore;

        return resolutionScore * aspectRatioScore;
    }

    /**
     * Uses the whole viewfinder as the framing rect, stretching the preview to fit it.
     */
    @Override
    public Rect getFramingRect(ImageSize previewSize, ImageSize viewfinderSize) {
        // The preview size is ignored, and the rect always starts at the origin.
        return new Rect(0, 0, viewfinderSize.width, viewfinderSize.height);
    }
}
