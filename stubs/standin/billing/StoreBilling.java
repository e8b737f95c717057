/*
 * Plain stand-in for the app store's billing (the overseas pay channel), which is not rebuilt here.
 * Nothing is bought: every purchase answers as cancelled by the user (resultStatus 6001), so the
 * order stays unpaid and no purchase is reported to the server.
 */
package standin.billing;

import android.app.Activity;
import android.content.Context;

import com.bralavan.connect.pay.entry.PayResult;

import java.util.List;
import java.util.Map;

import payment.PayChannel;

public class StoreBilling implements PayChannel {

    @Override
    public void release() {
    }

    @Override
    public void pay(Activity activity, Map<String, Object> reqMap, OnPayResultListener payResultListener) {
        PayResult result = new PayResult();
        result.resultStatus = "6001";
        result.memo = "user cancelled";
        activity.runOnUiThread(() -> payResultListener.onResult(result));
    }

    @Override
    public void handleCallback(Object callbackIntent) {
    }

    @Override
    public void queryProducts(Context context, List<String> paths, OnPayResultListener payParams) {
    }
}
