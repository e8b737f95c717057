package com.ld.projectcore.base.application;

import app.control.VideoFrameCache;
import app.storage.KvStore;
import com.bralavan.connect.pay.alipay.AliPay;
import com.bralavan.connect.pay.wxpay.WXPay;
import payment.PayChannel;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bralavan.connect.login.MainlandLogin;
import com.ld.projectcore.entity.UserInfo;

import app.AppContext;
import app.config.AppServiceProxy;
import app.ads.EventInitHelper;
import app.util.AppContextHolder;
import app.util.PrefsUtils;
import session.UserSession;

/**
 * The Application: keeps the privacy consent ("isAgreement") and wires what nothing else constructs.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.context = this;
        Utils.init(this);
        KvStore.init();
        VideoFrameCache.initCache();
        // mine: payment channels
        PayChannel.register(PayChannel.ALIPAY, new AliPay());
        PayChannel.register(PayChannel.WXPAY, new WXPay());
        PayChannel.register(PayChannel.GOOGLEPAY, new standin.billing.StoreBilling());
        // login: the login plug-in (its one-click helper made at once)
        MainlandLogin login = new MainlandLogin();
        login.initSytaRex();
        AppServiceProxy.INSTANCE.setLoginInterface(login);
        AppContext.getInstance().getAccountManager().init(this);
        // misc: the analytics start (device id, config, "ad_active") once agreed
        if (isAgree()) {
            EventInitHelper.initOaid();
        }
    }

    public UserInfo getUserInfo() {
        return UserSession.getUserInfo();
    }

    public boolean isAgree() {
        return PrefsUtils.getBoolean(this, "isAgreement", false);
    }

    public void onAgree() {
        PrefsUtils.putBoolean(this, "isAgreement", true);
        EventInitHelper.initOaid();
    }
}
