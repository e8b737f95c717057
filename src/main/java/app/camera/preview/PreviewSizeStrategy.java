package app.camera.preview;

import android.graphics.Rect;
import android.util.Log;

import app.camera.ImageSize;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewSizeStrategy {
    public static final String TAG = "q";

    /**
     * Sorts the caller's list in place and returns that same list. With a null desiredSize the
     * order is left unchanged.
     */
    public List<ImageSize> sortByPreference(List<ImageSize> previewSizes, final ImageSize desiredSize) {
        if (desiredSize != null) {
            Collections.sort(previewSizes, new Comparator<ImageSize>() {
                @Override
                public int compare(ImageSize a, ImageSize b) {
                    float aScore = score(a, desiredSize);
                    float bScore = score(b, desiredSize);
                    // The arguments are reversed so the highest score comes first. Scores are
                    // recomputed on every comparison.
                    return Float.compare(bScore, aScore);
                }
            });
        }
        return previewSizes;
    }

    /**
     * Gets the best preview size for the given list of preview sizes.
     *
     * @param previewSizes    list of supported preview sizes
     * @param desiredSize     the viewfinder size
     * @return the best available preview size
     */
    public ImageSize getBestSize(List<ImageSize> previewSizes, ImageSize desiredSize) {
        List<ImageSize> sortedSupportedPreviewSizes = sortByPreference(previewSizes, desiredSize);

        Log.i(TAG, "Viewfinder size: " + desiredSize);
        Log.i(TAG, "Preview in order of preference: " + sortedSupportedPreviewSizes);

        // An empty list throws IndexOutOfBoundsException.
        return sortedSupportedPreviewSizes.get(0);
    }

    /**
     * Finds the framing rect within the preview, that is, the area that should be displayed to the
     * user.
     *
     * @param previewSize  the current preview size
     * @param viewfinderSize the viewfinder into which the user can look
     * @return a rect specifying a sub rect of the preview to show
     */
    public abstract Rect getFramingRect(ImageSize previewSize, ImageSize viewfinderSize);

    /**
     * Scores how well the preview size fits the desired size; higher is better.
     */
    public float score(ImageSize size, ImageSize desiredSize) {
        // A constant score makes every size tie. Collections.sort is stable, so the list keeps its
        // original order.
        return 0.5f;
    }
}
