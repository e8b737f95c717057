package com.prinono.cloud.core;

import com.prinono.cloud.core.server.bean.CouponVipEventInfo;
import com.prinono.cloud.core.server.bean.VipEventInfo;

import app.config.AppUrls;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.server.bean.VipEventInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listener.DeviceSettings;
import app.storage.KvStore;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.util.Callbacks;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.api.ApiClient;
import app.config.AppUrls;
import rx.RxSchedulers;

/**
 * The app's server-side configuration (rcmnq/init) and the ad-reward settings (userRelat/getAdJoinInfoV2).
 */
public class AppConfig {

    public static class AppConfigInfo {
        // device
        public int minVersion;
        public int serverMinVersion;
        public String oneKeyUnlockKey;
        // home: how many of a computer's cloud phones a user without VIP may use
        public int nonVipLimitPlayerNum;

        public int getNonVipLimitPlayerNum() {
            return nonVipLimitPlayerNum;
        }

        /** Store reviews under way (Xiaomi, Huawei): no update prompt meanwhile. */
        public boolean miRVing;
        public boolean hwRVing;
        // viewer: the games' QQ group and the link that opens it
        public String gameQQ;
        public String gameQQTokenKey;
        public String gameOpenUri;
        // p2p
        /** Seconds of phone-to-phone control a user without VIP may use. */
        public int noVipApp2appUse;
    }

    public static class AdInfo {
        // mine: minutes per reward and daily limits of the ad rewards
        public int videomin;
        public int videothreshold;
        public int gamemin;
        public int gamethreshold;
        /** Minutes to wait between two videos. */
        public int videointerval;
        public List<AdGameInfo> gamelist = new java.util.ArrayList<>();
    }

    public static class AdGameInfo {
        public String gamepagename;
        public String gamename;
        public String gameicon;
        public int unitegameid;
        /** 3 opens the store page of gamepagename, any other value opens jumppath. */
        public int jumptype;
        public String jumppath;
    }

    public static int getAdVideoIntervalMinutes() {
        return adInfo.videointerval;
    }

    /** The ad rewards' settings (userRelat/getAdJoinInfoV2), read by the ad entry and the ad center. */
    public static void fetchAdInfo() {
        ApiClient.getInstance().getAdInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<AdInfo>>() {
            @Override
            public void onNext(ApiResponse<AdInfo> response) {
                if (response.isSuccess() && response.data != null) {
                    adInfo = response.data;
                }
            }
        });
    }

    // dialogs
    /** The picture of the security reminder, served beside the API. */
    public static final String SECURITY_IMAGE_URL = AppUrls.baseUrl + "/security.png";

    // device
    /** The server configuration (rcmnq/init) as the long link reads it. */
    public static AppConfigInfo config = new AppConfigInfo();

    /** The oldest computer version this app works with. */
    public static int getMinVersion() {
        return config.minVersion;
    }

    /** The oldest app version the server accepts. */
    public static int getServerMinVersion() {
        return config.serverMinVersion;
    }

    // mine: the VIP event, the customer service links and the market-review flags
    public static class ServerConfig {
        public String qq = "";
        public String qqUrl = "";
        public String gameQQ = "";
        public String gameQQTokenKey = "";
        public String openUri = "";
        public String qqTokenKey = "";
    }

    public static AdInfo adInfo = new AdInfo();
    public static ServerConfig serverConfig = new ServerConfig();
    public static String qqGroupUri = "", qqGroupKey = "", qqGroupNumber = "", defaultQq = "", defaultQqTokenKey = "";
    /** market-review states (set from the server's configuration); all off by default */
    public static boolean gping, gper, wjMarketRVing, miRVing, hwRVing;
    private static VipEventInfo vipEventInfo;
    private static long vipEventFetchedAt;

    public static VipEventInfo getVipEventInfo() {
        return vipEventInfo;
    }

    public static VipEventInfo getVipActivity() {
        return vipEventInfo;
    }

    /** Milliseconds left of the VIP event, counted from the server's time at the fetch. */
    public static long getCountDown() {
        if (vipEventInfo == null) return 0;
        return Math.max(0, (vipEventInfo.enddate - vipEventInfo.nowtime) * 1000 - (System.currentTimeMillis() - vipEventFetchedAt));
    }

    public static void fetchVipEventInfo(Callbacks.BiCallback<Integer, VipEventInfo> callback) {
        ApiClient.getInstance().getVipEvent().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<VipEventInfo>>() {
            @Override
            public void onNext(ApiResponse<VipEventInfo> response) {
                if (response.isSuccess() && response.data != null) {
                    vipEventFetchedAt = System.currentTimeMillis();
                    if (response.data.gameinfo != null) response.data.gameinfo.localdate = vipEventFetchedAt;
                    vipEventInfo = eventConfig = response.data; // the act-game page reads the same event
                }
                callback.invoke(response.code, vipEventInfo);
            }

            @Override
            public void onError(Throwable e) {
                callback.invoke(-1, vipEventInfo);
            }
        });
    }

    /** The coupon event (userVip/getSpecificPayInfo) the coupon-event dialogs read; nothing fetches it yet. */
    private static CouponVipEventInfo couponVipEventInfo;

    public static CouponVipEventInfo getCouponVipEventInfo() {
        return couponVipEventInfo;
    }

    public static boolean isGPing() {
        return gping;
    }

    public static boolean isGPer() {
        return gper;
    }

    public static boolean isWJMarketRVing() {
        return wjMarketRVing;
    }


    /** The keys of the problem flags set on this device (see DeviceSettings.setFlag). */
    public Set<String> getFlagKeys() {
        return new HashSet<>(KvStore.getStringSet(DeviceSettings.FLAGS, new HashSet<>()));
    }

    // misc
    /** The running act event (userVip/getGameActivInfo): its game, which the act-game page and its install check read. */
    public static VipEventInfo eventConfig;
    /** Seconds between phone-to-phone usage reports; empty until the server sets it (300 then). */
    public static String clog_gap = "";

    public static VipEventInfo getEventConfig() {
        return eventConfig;
    }

    // home
    public static boolean isMiRVing() {
        return config.miRVing;
    }

    public static boolean isHwRVing() {
        return config.hwRVing;
    }

    // p2p
    public static final AppConfig instance = new AppConfig();

    public int getNoVipApp2appUse() {
        return config.noVipApp2appUse;
    }

    /** Loads the server configuration (rcmnq/init) into config. */
    public static void load() {
        ApiClient.getInstance().getAppConfig().compose(RxSchedulers.ioToMain()).subscribe(response -> {
            if (response.isSuccess() && response.data != null) {
                config = response.data;
            }
        }, error -> { });
    }
}
