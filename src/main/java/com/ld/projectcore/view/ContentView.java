package com.ld.projectcore.view;

import android.content.Context;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Root view of a page: reports the window's top inset to one listener as ViewportMetrics.
 */
public class ContentView extends FrameLayout {

    public static class ViewportMetrics {
        public int topInset;
        public int statusBarHeight;
        public int paddingTop;
    }

    public interface OnViewportMetricsChangeListener {
        void onViewportMetricsChanged(ViewportMetrics metrics);
    }

    private final ViewportMetrics metrics = new ViewportMetrics();
    private OnViewportMetricsChangeListener listener;

    public ContentView(Context context) {
        super(context);
    }

    /** The listener gets the current metrics at once and again on each change. */
    public void setOnViewportMetricsChangeListener(OnViewportMetricsChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onViewportMetricsChanged(metrics);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int top = insets.getSystemWindowInsetTop();
        if (top != metrics.topInset) {
            metrics.topInset = top;
            metrics.statusBarHeight = top;
            metrics.paddingTop = top;
            if (listener != null) {
                listener.onViewportMetricsChanged(metrics);
            }
        }
        return super.onApplyWindowInsets(insets);
    }
}
