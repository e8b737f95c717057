/*
 * Told when a non-full video region begins, changes and ends.
 */
package video.region;

import android.graphics.RectF;

public interface RegionListener {
    void onRegionBegin(int videoWidth, int videoHeight, RectF rect);

    void onRegionChange(RectF rect);

    void onRegionEnd();
}
