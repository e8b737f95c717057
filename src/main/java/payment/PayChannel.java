package payment;

import android.app.Activity;
import android.content.Context;

import com.bralavan.connect.pay.entry.PayResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A payment channel (Alipay, WeChat pay ...). Info names the channel type an order is paid through;
 * a Launcher is a channel the app can start, registered by the Application with its PayChannel.
 */
public interface PayChannel {

    Launcher ALIPAY = new Launcher("alipay", "ALIPAY");
    Launcher WXPAY = new Launcher("wxpay", "WXPAY");
    /** the app store's billing, the overseas channel */
    Launcher GOOGLEPAY = new Launcher("googlepay", "GOOGLEPAY");

    Map<Launcher, PayChannel> CHANNELS = new ConcurrentHashMap<>();

    static void register(Launcher launcher, PayChannel channel) {
        CHANNELS.put(launcher, channel);
    }

    void release();

    void pay(Activity activity, Map<String, Object> reqMap, OnPayResultListener payResultListener);

    void handleCallback(Object callbackIntent);

    void queryProducts(Context context, List<String> paths, OnPayResultListener payParams);

    interface OnPayResultListener {
        void onResult(PayResult result);
    }

    class Info {
        public String type;
    }

    class Launcher extends Info {
        /** the channel id the unified pay order is created with */
        public final String channelId;

        public Launcher(String type, String channelId) {
            this.type = type;
            this.channelId = channelId;
        }
    }
}
