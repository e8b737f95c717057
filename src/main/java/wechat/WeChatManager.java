package wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppContextHolder;

/** The app's one WeChat API (share and pay), registered with the app id on first use. */
public class WeChatManager {

    public static final String APP_ID = "wx_app_id";

    private static IWXAPI api;

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(AppContextHolder.context, APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }
}
