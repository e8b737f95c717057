package app.util;

import android.content.Context;
import android.content.res.Resources;

public final class DpUtils {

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

    /**
     * Like dpToPx, with the density of the given context's resources.
     */
    public static float dpToPxInContext(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
