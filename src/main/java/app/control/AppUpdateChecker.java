/*
 * Checks the server for a newer app version and shows an AppTipsDialog when the returned
 * version_code exceeds the installed one. Each check method returns silently when ServerMode
 * blocks or disables updates, and otherwise fetches an AppUpdateBean on RxSchedulers' threads. A
 * newer version goes through checkAndShow to showUpdateDialog, and dismissal of that dialog
 * reaches the caller through onTipsDismissed. Results go back through the UpdateCallback
 * interface, which may be null in the check methods, or through a plain Callback.
 */
package app.control;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.config.ServerMode;
import rx.RxSchedulers;
import com.blankj.utilcode.util.AppUtils;
import app.util.Callbacks;
import app.util.ToastUtils;
import cloud.alvanex.CloudLog;

import com.blankj.utilcode.util.RomUtils;
import com.ld.playstream.R;
import com.ld.projectcore.entity.AppUpdateBean;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.AppConfig;
import com.bralavan.connect.update.AppTipsDialog;

public class AppUpdateChecker {

    /**
     * Outcome hooks for the check methods: onFailure for a network or stream error, onNoUpdate
     * when no newer version is reported or the response is not successful, and onConfirm once the
     * update dialog is dismissed.
     */
    public interface UpdateCallback {
        void onFailure();

        void onConfirm();

        void onNoUpdate();
    }

    public static void checkAndShow(Activity activity, ApiResponse<AppUpdateBean> response,
                                    boolean forceUpdate, Callbacks.Callback<Boolean> callback) {
        showUpdateDialog(activity, response, forceUpdate, callback);
    }

    /**
     * Checks against the expected version passed by the caller and always shows the dialog as
     * forced. Example: with the app installed at 120, a server version_code of 125 shows the
     * dialog, while 120 or an unsuccessful response gives onNoUpdate.
     */
    public static void checkUpdateTips(Activity context, int expectedVer, UpdateCallback updateCallback) {
        if (ServerMode.isUpdateBlocked()){ return;}
        if (ServerMode.isUpdateDisabled()){ return;}
        ApiClient.getInstance().getAppUpdateExpected(expectedVer)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ApiResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<AppUpdateBean> data) {
                        CloudLog.info("AppUpdate--", "checkTips: data=%s", data.data);
                        int versionCode = AppUtils.getAppVersionCode();
                        if (data.isSuccess() && data.data.version_code > versionCode) {//版本更新
                            // The confirm value is not read, so every dismissal the dialog reports
                            // reaches the caller as onConfirm. If showUpdateDialog skips the
                            // dialog, no UpdateCallback method is called at all.
                            checkAndShow(context, data, true, confirm -> {
                                if (updateCallback != null) {
                                    updateCallback.onConfirm();
                                }
                            });
                        } else {
                            if (updateCallback != null) {
                                updateCallback.onNoUpdate();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (updateCallback != null) {
                            updateCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Same flow as checkUpdateTips, but against the general update endpoint, with the forced flag
     * taken from the caller and an optional toast when the app is already current.
     */
    public static void checkUpdateManual(Activity context, boolean showToast, boolean forceUpdate, UpdateCallback updateCallback) {
        if (ServerMode.isUpdateBlocked()){ return;}
        if (ServerMode.isUpdateDisabled()){ return;}
        ApiClient.getInstance().getAppUpdate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ApiResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<AppUpdateBean> data) {
                        CloudLog.info("AppUpdate--", "checkTips: data=%s", data.data);
                        int versionCode = AppUtils.getAppVersionCode();
                        if (data.isSuccess() && data.data.version_code > versionCode) {//版本更新
                            checkAndShow(context, data, forceUpdate, confirm -> {
                                if (updateCallback != null) {
                                    updateCallback.onConfirm();
                                }
                            });
                        } else {
                            if (showToast) {
                                ToastUtils.show(context.getString(R.string.the_current_version_is_the_latest));
                            }

                            if (updateCallback != null) {
                                updateCallback.onNoUpdate();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (updateCallback != null) {
                            updateCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Hands the raw AppUpdateBean to the callback without comparing versions or showing a dialog.
     * The callback runs only on a successful response, so on errors, unsuccessful responses or
     * blocked updates it is never invoked; it must be non-null for the success path.
     */
    public static void fetchUpdate(Callbacks.Callback<AppUpdateBean> callback) {
        if (ServerMode.isUpdateBlocked()){ return;}
        if (ServerMode.isUpdateDisabled()){ return;}
        ApiClient.getInstance().getAppUpdate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ApiResponse<AppUpdateBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<AppUpdateBean> data) {
                        CloudLog.info("AppUpdate--", "checkTips: data=%s", data.data);
                        if (data.isSuccess()) {
                            callback.invoke(data.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Reports false to a non-null callback on every dismissal of the dialog; the DialogInterface
     * argument is not read.
     */
    public static void onTipsDismissed(Callbacks.Callback callback, DialogInterface confirm) {
        if (callback != null) {
            callback.invoke(false);
        }
    }

    public static void showUpdateDialog(Activity context, ApiResponse<AppUpdateBean> response,
                                         boolean forceUpdate, Callbacks.Callback<Boolean> callback) {
        // In release builds the dialog is skipped on two ROM families when the matching AppConfig
        // flag is set. The method then returns before registering a dismiss listener, so the
        // callback is never invoked.
        if (!ServerMode.isDebugBuild() && RomUtils.isXiaomi() && AppConfig.isMiRVing()) {
            CloudLog.info("AppUpdate--","Env.isXiaoMi() && AppConfig.isMiRVing()");
            return;
        }

        if (!ServerMode.isDebugBuild() && RomUtils.isHuawei() && AppConfig.isHwRVing()) {
            CloudLog.info("AppUpdate--","Env.isHuawei() && AppConfig.isHwRVing()");
            return;
        }

        AppTipsDialog tips = new AppTipsDialog(context);
        tips.showUpdateInfo(response.data, forceUpdate);
        // Dismissal from any cause goes to onTipsDismissed, which is the only route by which the
        // callback runs.
        tips.setOnDismissListener(confirm -> onTipsDismissed(callback, confirm));
    }

}
