/*
 * Starts the analytics calls from AnalysisApi on the io scheduler and logs their outcome. init()
 * also reports to a caller callback, and trackEvent() only logs. reportEvent() bypasses
 * AnalysisApi and hands the event to AppServiceProxy.
 */
package analytics;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.config.AppServiceProxy;
import logging.Logger;
import app.util.Callbacks;

import com.ld.sdk.account.api.result.ApiResponse;

import java.util.Map;

import rx.Schedulers;

public class LdAnalytics {
    public static final String TAG = "Analysis--AppAnalysis:";

    /**
     * 初始化数据分析模块
     */
    public static void init(final Callbacks.BiCallback<Object, Throwable> callback) {
        Logger.log(TAG, "initAppAnalysis start");
        AnalysisApi.config().subscribeOn(Schedulers.io()).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Logger.log(TAG, "initAppAnalysis error ==> " + e);
                // On failure the callback gets (null, e) and on success (responses.data, null), so
                // callers tell the outcomes apart by the second argument.
                callback.invoke(null, e);
            }

            @Override
            public void onNext(@NonNull ApiResponse responses) {
                super.onNext(responses);
                Logger.log(TAG, "initAppAnalysis ==> " + responses);
                callback.invoke(responses.data, null);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param eventID 事件ID
     * @param relateID 关联账户ID
     * @param userID 账户ID
     * @param regTime 注册时间戳
     */
    public static void trackEvent(String eventID, String oaid, String relateID, String userID, Long regTime) {
        Logger.log(TAG, "onEvent ==> %s %s %s %s %s", eventID, oaid, relateID, userID, regTime);
        // Fire and forget: nothing is returned, and a failed upload is only logged, with no retry
        // here.
        AnalysisApi.upload(eventID, oaid, relateID, userID, regTime).subscribeOn(Schedulers.io()).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Logger.log(TAG, "onEvent error ==> " + e);
            }

            @Override
            public void onNext(@NonNull ApiResponse responses) {
                super.onNext(responses);
                Logger.log(TAG, "onEvent ==> " + responses);
            }
        });
    }
    public static void reportEvent(String eventId, Map<String, Object> map) {
        // The map is passed on unchanged; no timestamp or signature is added here.
        AppServiceProxy.INSTANCE.logEvent(eventId,map);
    }
}
