package ui.display;

import android.content.res.Resources;

public final class DensityUtils {

     /* ------------------------------------------------------------
        Converts density-independent pixel (dp) value to screen pixel (px) value.
        ------------------------------------------------------------ */
    public static final float dpToPx(float dp) {
        // Uses the system resources, so this is the device density, not a per-context override; 10
        // dp at density 2.75 gives 27.5 px.
        float metricsDensity = Resources.getSystem().getDisplayMetrics().density;
        return dp * metricsDensity;
    }

     /* ------------------------------------------------------------
        Converts scale density-independent pixel (sp) value to screen pixel (px) value.
        ------------------------------------------------------------ */
    public static final float spToPx(float sp) {
        // scaledDensity includes the user's font scale, so sp sizes follow the text-size setting.
        float metricsScaleDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return sp * metricsScaleDensity;
    }
}
