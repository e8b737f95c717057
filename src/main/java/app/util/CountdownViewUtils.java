/*
 * Sizes a top bar to 44dp plus the status-bar inset, and runs a once-per-second resend countdown
 * on a TextView. The countdown keeps its state on the view itself. The plain tag holds the
 * remaining seconds, and the R.id.obj tag holds the pending Runnable, so calling startCountdown
 * again cancels the earlier tick chain. applyTopInset sets the first layout from the status-bar
 * height, then registers a listener that reapplies the same sizing through applyViewportInsets
 * whenever the content view reports new metrics.
 */
package app.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.projectcore.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.view.ContentView;

public class CountdownViewUtils {

    public static void applyViewportInsets(ViewGroup.LayoutParams params, LDActivity activity, View view, ContentView.ViewportMetrics metrics) {
        int dp = metrics.topInset;
        // The height is the fixed 44dp bar plus the inset, and the inset goes into top padding, so
        // the bar content stays 44dp tall below the inset.
        params.height = (int) (DpUtils.dpToPxInContext(activity, 44.0F) + dp);
        view.setPadding(0, dp, 0, 0);
        view.requestLayout();
    }

    public static void startCountdown(TextView textView) {
        Integer remain = (Integer) textView.getTag();
        // A null or zero tag means no countdown is running, so it starts at 60. Any other value
        // resumes from the stored remaining seconds.
        if (remain == null || remain == 0) {
            remain = 60;
            textView.setTag(remain);
        } else {
            remain = (Integer) textView.getTag();
        }

        // The pending tick is removed first so two chains never decrement the same tag.
        Runnable oldR = (Runnable) textView.getTag(R.id.obj);
        if (oldR != null) {
            textView.removeCallbacks(oldR);
        }
        textView.setTextColor(Color.parseColor("#B4B6BF"));
        textView.setClickable(false);
        textView.setText(AppContextHolder.context.getString(R.string.sent_second, remain + ""));

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (textView == null || textView.getTag() == null) {
                    return;
                }
                // Example: the tag holds 2, so this tick shows 1 and reposts. The next tick
                // reaches 0 and restores the button.
                int dn = (int) textView.getTag();
                --dn;
                if (dn <= 0) {
                    textView.setText(AppContextHolder.context.getString(R.string.get_code));
                    textView.setClickable(true);
                    textView.setTextColor(Color.parseColor("#4D70FF"));
                    // Clearing the tag makes the next startCountdown begin at 60, and makes any
                    // stray tick return early.
                    textView.setTag(null);
                    return;
                }
                textView.setText(AppContextHolder.context.getString(R.string.sent_second, dn + ""));
                textView.postDelayed(this, 1000);
                // The tag is refreshed with the current runnable so a later startCountdown can
                // cancel the pending post.
                textView.setTag(R.id.obj, this);
                textView.setTag(dn);
            }
        };
        textView.postDelayed(r, 1000);
        textView.setTag(R.id.obj, r); // 设置tag 取消延迟任务
    }

    public static void applyTopInset(LDActivity activity, View view) {
        int height = ScreenUtils.getStatusBarHeight(activity);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int)( DpUtils.dpToPxInContext(activity, 44.0F) + height);
        view.setPadding(0, height, 0, 0);
        view.requestLayout();

        ContentView rootView = activity.getContentView();
        // The listener captures this layoutParams object and mutates it in place on each metrics
        // change.
        rootView.setOnViewportMetricsChangeListener(metrics -> applyViewportInsets(layoutParams, activity, view, metrics));
    }

}
