/*
 * Implements PushSdk on top of Umeng push and analytics, plus a separate event reporter. init
 * always pre-initializes, but it registers for push only once the user has agreed; onAgreement
 * registers directly when consent comes later. Successful registration caches the device token,
 * which is later handed to the analysis listener together with login and alias results. Events go
 * to MobclickAgent or, for LD events, to EventReporter, and the Once variants keep a per-user flag
 * in SpHelper. The listener has no null check, so it must be set before any callback that uses it
 * fires.
 */
package com.bralavan.connect.umeng;

import android.app.Activity;
import android.os.Handler;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.bralavan.connect.umeng.helper.PushHelper;

import java.util.Map;

import o9.PushSdk;
import s9.PushLog;
import t9.SpHelper;
import u9.AppContext;
import mg.RxEvents;
import eg.EventReporter;

public class UmengSDK  implements PushSdk {

    /**
     * Null until a push registration succeeds; onLogin and the alias callbacks pass it on as it
     * is, even while it is still null.
     */
    private String deviceToken;
    private PushSdk.AnalysisListener onAnalysisPushSDKListener;
    public final String TAG = "PushHelper--UmengSDK:";


    private void initUmengSDK() {
        // 关闭日志开关
        UMConfigure.setLogEnabled(false);
        // 预初始化
        PushHelper.preInit(BaseApplication.getInstance());

        // 同意隐私协议
        if (!BaseApplication.getInstance().isAgree()) {
            // Without agreement only the pre-init runs; registration waits for onAgreement.
            return;
        }
        // 延迟初始化并注册推送
        new Handler().post(() -> {
            PushHelper.init(BaseApplication.getInstance());
            PushAgent mPushAgent = PushAgent.getInstance(BaseApplication.getInstance());

            // 注册友盟push
            mPushAgent.register(new UPushRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    UmengSDK.this.deviceToken = deviceToken;
                    PushLog.log(TAG,"register deviceToken:" + deviceToken);
                    onAnalysisPushSDKListener.onDeviceToken(deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    PushLog.log(TAG,"register code:" + s + " msg:" + s1);
                }
            });
        });
    }

    @Override
    public void addAlias(String alias) {
        PushLog.log(TAG, "addAlias uid: " + alias);
        PushAgent mPushAgent = PushAgent.getInstance(BaseApplication.getInstance());
        // The alias type "bralavan" must match the one in delAlias, or the delete misses the alias.
        mPushAgent.addAlias(alias,"bralavan", (isSuccess, message) -> {
            if (isSuccess) {
                onAnalysisPushSDKListener.onAliasAdded(deviceToken,alias);
            }
            PushLog.log(TAG, "setAlias isSuccess:" + isSuccess+", message:"+ message);
        });
    }

    @Override
    public void delAlias(String alias){
        PushLog.log(TAG, "delAlias uid: " + alias);
        PushAgent mPushAgent = PushAgent.getInstance(BaseApplication.getInstance());
        mPushAgent.deleteAlias(alias,"bralavan", (isSuccess, message) -> {
            if (isSuccess) {
                onAnalysisPushSDKListener.onAliasDeleted(deviceToken,alias);
            }
            PushLog.log(TAG, "delAlias isSuccess:" + isSuccess+", message:"+ message);
        });
    }


    @Override
    public void init() {
        initUmengSDK();
    }

    @Override
    public void onAgreement() {
        // Unlike init, this path neither checks agreement nor posts to a Handler; it registers at
        // once.
        PushHelper.init(BaseApplication.getInstance());
        PushAgent mPushAgent = PushAgent.getInstance(BaseApplication.getInstance());
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The token is only cached here and not sent to the listener; it reaches the
                // listener on the next onLogin.
                UmengSDK.this.deviceToken = deviceToken;
                PushLog.log(TAG,"deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                PushLog.log(TAG,"code:" + s + " msg:" + s1);
            }
        });
    }

    @Override
    public void onAppStart(Activity activity) {
        if (BaseApplication.getInstance().isAgree()) {
            PushAgent.getInstance(activity).onAppStart();
        }
    }

    @Override
    public void onEvent(String id, Map<String, String> kv) {
        // A null or empty map falls back to the overload that takes only the id.
        if (kv != null && !kv.isEmpty()) {
            MobclickAgent.onEvent(AppContext.context, id, kv);
        } else {
            MobclickAgent.onEvent(AppContext.context, id);
        }
    }

    @Override
    public void onEventOnce(String id, Map<String, String> kv) {
        // The key combines the userId and the id, so user "42" firing "pay" sets "42_pay". The
        // flag is written before the event is sent, so each user sends each id once across
        // restarts, as long as SpHelper keeps the value. getUserInfo() must be non-null.
        String key = BaseApplication.getInstance().getUserInfo().userId + "_" + id;
        if (!SpHelper.getBoolean(key, false)) {
            SpHelper.putBoolean(key, true);
            onEvent(id, kv);
        }
    }

    @Override
    public void onLDEvent(String id, Map<String, String> kv) {
        // The key is fetched asynchronously. From kv only "orderId" is used and it is sent as ""
        // when absent; a null key drops the event.
        RxEvents.fetchKey(enterKey -> {
            String orderId = null;
            if (kv != null) {
                orderId = kv.get("orderId");
            }
            if (enterKey != null) {
                EventReporter.report(id, enterKey, orderId == null ? "" : orderId);
            }
        });
    }

    @Override
    public void onLDEventOnce(String id, Map<String, String> kv) {
        // The "_ld_" infix keeps these flags apart from the onEventOnce flags, for example
        // "42_ld_pay" against "42_pay", so the same id fires once on each path.
        String key = BaseApplication.getInstance().getUserInfo().userId +"_ld_"+ id;
        if (!SpHelper.getBoolean(key, false)) {
            SpHelper.putBoolean(key, true);
            onLDEvent(id, kv);
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onLogin(UserInfo userInfo) {
        // userInfo is ignored; the cached token is sent again, and it may be null if registration
        // has not yet succeeded.
        onAnalysisPushSDKListener.onDeviceToken(deviceToken);
    }

    @Override
    public void setOnAnalysisPushSDKListener(PushSdk.AnalysisListener onAnalysisPushSDKListener) {
        this.onAnalysisPushSDKListener = onAnalysisPushSDKListener;
    }

    /**
     * Adjust events are accepted and dropped.
     */
    @Override
    public void onAdjustEvent(String id, Map<String, String> kv) {
    }

    @Override
    public void onAdjustEventOnce(String id, Map<String, String> kv) {
    }
}
