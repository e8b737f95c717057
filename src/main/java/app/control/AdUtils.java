/*
 * Asks the server for the VIP reward after a rewarded video and turns its answer into a Boolean
 * for the caller. The static syncReward forwards to the shared Companion instance. Its requestAd
 * runs the request on RxSchedulers' threads with RetryWithDelay retries, updates the per-user ad
 * count in AdManager according to the outcome, and then invokes the callback.
 */
package app.control;

import com.ld.projectcore.entity.VipRewardInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.AppConfig;

import session.UserSession;
import app.ads.AdManager;
import app.api.ApiClient;
import app.api.ApiObserver;
import reactive.RetryWithDelay;
import rx.RxSchedulers;
import app.util.Callbacks;
import cloud.alvanex.CloudLog;

public final class AdUtils {
    public static final java.lang.String TAG = "AD--ADUtils:";
    public static final app.control.AdUtils.Companion Companion = new app.control.AdUtils.Companion();
    
    public AdUtils() {
        super();
    }

    /** The ad center's call after a rewarded video: the shared instance's requestAd. */
    public static void syncReward(app.util.Callbacks.Callback<java.lang.Boolean> callback) {
        Companion.requestAd(callback);
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        /**
         * On success the user's ad count is reset and the callback gets true. On code 351 the
         * count is set to AppConfig.adInfo.videothreshold and the callback gets false, and any
         * other code also gives false. If the stream ends in onError, only a log line is written
         * and the callback is never invoked, so callers must not wait on it to learn that the
         * request finished.
         */
        public final void requestAd(app.util.Callbacks.Callback<java.lang.Boolean> callback1) {
            CloudLog.info(TAG, "handleView start");
            ApiClient.getInstance().getVipRewardInfo()
                    .compose(RxSchedulers.applySchedulers())
                    .retryWhen(new RetryWithDelay(10, 100, 50, 500, null))
                    .subscribe(new ApiObserver<ApiResponse<VipRewardInfo>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            CloudLog.info(TAG, "handleView e ==> " + e);
                        }

                        @Override
                        public void onNext(ApiResponse<VipRewardInfo> data) {
                            super.onNext(data);
                            CloudLog.info(TAG, "handleView end %s", data);
                            if (data.isSuccess()) {
                                AdManager.getInstance().resetAdCount(UserSession.getUserId());
                                callback1.invoke(Boolean.TRUE);
                            } else if (data.code == 351) {
                                AdManager.getInstance().setAdCount(UserSession.getUserId(), AppConfig.adInfo.videothreshold);
                                callback1.invoke(Boolean.FALSE);
                            } else {
                                callback1.invoke(Boolean.FALSE);
                            }
                        }
                    });
        }
    }
}
