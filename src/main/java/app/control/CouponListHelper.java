/*
 * Keeps one process-wide list of usable coupons and fills it from the server on demand.
 * fetchUsableCoupons serves the list from memory when it is non-empty and no refresh is forced;
 * otherwise it requests ApiClient.getCouponList and replaces the list only on a successful
 * response. Every path hands the callback the same coupons list, plus a flag that is true for a
 * successful fetch or a cache hit. clearCache empties the list, so the next call goes to the
 * network.
 */
package app.control;

import androidx.annotation.NonNull;

import app.api.ApiClient;
import app.api.ApiObserver;
import rx.RxSchedulers;
import app.util.Callbacks;
import cloud.alvanex.CloudLog;

import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.vip.CouponItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券列表缓存（单例）
 */
public class CouponListHelper {
    public static final String TAG = "Coupon--UsableCouponListHelper:";
    /**
     * Mutable and handed directly to callbacks, so a caller that edits the list it receives also
     * edits the cache.
     */
    public List<CouponItemInfo> coupons = new ArrayList<>();

    public static CouponListHelper sInstance;

    public static CouponListHelper getInstance() {
        // Double-checked lookup: the outer check skips locking once an instance exists, and the
        // inner one stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (CouponListHelper.class) {
                if (sInstance == null) {
                    sInstance = new CouponListHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清空优惠券缓存
     */
    public void clearCache() {
        coupons.clear();
    }

    /**
     * 从后台获取当前可用的优惠券列表。
     * 
     * @param forceRefresh 为 false 且本地已有缓存时直接返回缓存，否则从网络拉取
     * @param callback 回传请求结果
     */
    public void fetchUsableCoupons(boolean forceRefresh, Callbacks.BiCallback<Boolean, List<CouponItemInfo>> callback) {
        // An empty list counts as no cache, so when the server returns zero coupons, every call
        // makes a network request.
        if (forceRefresh || coupons.size() <= 0) {
            ApiClient.getInstance().getCouponList().compose(RxSchedulers.ioToMain())
                    .subscribe(new ApiObserver<ApiResponse<List<CouponItemInfo>>>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            CloudLog.infoFormatted(TAG, "getUsableCouponList e:" + e);

                            if (callback != null) {
                                // 请求失败时返回现有缓存
                                callback.invoke(false, coupons);
                            }

                        }

                        @Override
                        public void onNext(@NonNull ApiResponse<List<CouponItemInfo>> response) {
                            super.onNext(response);
                            CloudLog.infoFormatted(TAG, "getUsableCouponList: " + response);
                            // A response that is not successful keeps the old cache, and the
                            // callback below reports false.
                            if (response.isSuccess()) {
                                // Clearing before addAll replaces the contents rather than
                                // appending, so coupons from an earlier fetch are not kept twice.
                                coupons.clear();
                                coupons.addAll(response.data);
                            }

                            if (callback != null) {
                                callback.invoke(response.isSuccess(), coupons);
                            }

                        }
                    });
        } else {
            CloudLog.infoFormatted(TAG, "getUsableCouponList: use cache");
            if (callback != null) {
                callback.invoke(true, coupons);
            }
        }
    }
}
