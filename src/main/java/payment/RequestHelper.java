package payment;

import android.app.Activity;

import com.bralavan.connect.pay.entry.PayResult;

import java.util.Map;

/** Starts a payment through the channel registered for a launcher. */
public class RequestHelper {

    private boolean cancelled;

    /** Results of payments started here are no longer handed on (the page is gone). */
    public void cancel(boolean cancel) {
        cancelled = cancel;
    }

    public void startPayment(Activity activity, boolean showLoading, PayChannel.Launcher launcher, Map<String, Object> params,
                             PayChannel.OnPayResultListener listener) {
        PayChannel channel = PayChannel.CHANNELS.get(launcher);
        if (channel == null) {
            PayResult result = new PayResult();
            result.resultStatus = "4000";
            result.memo = "no pay channel " + launcher.type;
            listener.onResult(result);
            return;
        }
        channel.pay(activity, params, result -> {
            if (!cancelled) listener.onResult(result);
        });
    }
}
