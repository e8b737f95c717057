/*
 * Decides whether to warn the user that VIP membership is ending, and opens the buy-VIP screen.
 * checkVipExpire branches on VIP state: a current VIP triggers a user-info fetch and then a
 * last-day warning, while an expired VIP gets a renew dialog. Each dialog shows at most once per
 * user and cutofftime, tracked by a boolean flag in KvStore under a key built from those values.
 * Confirming any dialog calls startBuyVipFragment, which chooses the fragment class from
 * ServerMode.isDebugBuild(). currentScene is a static holder with a getter and a setter.
 */
package app.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.config.ServerMode;
import app.AppContext;
import session.UserSession;
import app.storage.KvStore;
import app.util.AppContextHolder;
import cloud.alvanex.CloudLog;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.OnResultListener;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.view.dialog.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayUtils {
    public static final String TAG = "Pay--PayUtils:";

    public static final int SCENE_BUY_VIP = 1; // 默认
    public static final int SCENE_RENEW_VIP = 2;
    /**
     * Defaults to SCENE_BUY_VIP; the dialogs here put SCENE_BUY_VIP in their bundle directly
     * rather than reading this field.
     */
    public static int currentScene = SCENE_BUY_VIP;

    public static final int REQUEST_CODE_BUY_VIP = 101;

    public static final int STATUS_ACTIVE = 1;

    public static final int RETRY_LIMIT = 5;

    public static final int MAX_RETRIES = 10;

    public static final int TIMEOUT_SECONDS = 15;

    public static final int PAGE_SIZE = 20;

    public static void checkVipExpire(LDActivity<?> activity) {
        // When ServerMode.isDebugBuild() is false, this branch handles every user and returns. The
        // branch below differs only in skipping lifetime VIPs and in calling showExpireTips
        // instead of showExpireTipsAlt.
        if (!ServerMode.isDebugBuild()) {
            if (UserSession.isVip()) {
                // 判断是否过期
                AppContext.getInstance().getAccountManager().fetchUserInfo(info -> {
                    showExpireTipsAlt(activity, info);
                });
            } else if (UserSession.isExpiredVip()) { //已过期
                // The -100 suffix separates this flag from the last-day flag, whose suffix is the
                // day count 0; for user id 42 and cutofftime 1000, the key is 42-1000-100.
                String key = UserSession.getUserId() + "-" + UserSession.getUserInfo().cutofftime + "-100";

                CloudLog.infoFormatted(TAG, "checkVipExpire isExpiredVip key:%s", key);
                boolean isChecked = KvStore.getBoolean(key, false);
                // The flag is stored before the dialog is shown, so the prompt appears at most
                // once per key even if it is dismissed; a new cutofftime produces a new key and a
                // new prompt.
                if (!isChecked) {
                    KvStore.putBoolean(key, true);
                    String message = activity.getString(R.string.member_expired_please_renew);

                    CloudLog.infoFormatted(TAG, "checkVipExpire isExpiredVip toshow");
                    DialogHelper.ClickDialogFactory.showClickDialog(activity, message, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // activity is captured from the outer call; confirming opens the buy
                            // screen with scene SCENE_BUY_VIP and index 0, and ignores the result.
                            if (activity != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("scene", SCENE_BUY_VIP);
                                bundle.putInt("index", 0);

                                startBuyVipFragment(activity, bundle, new OnResultListener() {
                                    @Override
                                    public void onResult(int resultCode, Intent data) {

                                    }
                                });
                            }
                        }
                    });
                }
            }
            return;
        }
        // Lifetime VIPs are excluded from both checks in this branch, so they see neither dialog
        // here.
        if (UserSession.isVip()&&!UserSession.isLifetimeVip()) {
            // 判断是否过期
            AppContext.getInstance().getAccountManager().fetchUserInfo(info -> {
                showExpireTips(activity, info);
            });
        } else if (UserSession.isExpiredVip()&&!UserSession.isLifetimeVip()) { //已过期
            String key = UserSession.getUserId() + "-" + UserSession.getUserInfo().cutofftime + "-100";

            CloudLog.infoFormatted(TAG, "checkVipExpire isExpiredVip key:%s", key);
            boolean isChecked = KvStore.getBoolean(key, false);
            if (!isChecked) {
                KvStore.putBoolean(key, true);
                
                String message = activity.getString(R.string.member_expired_please_renew);

                CloudLog.infoFormatted(TAG, "checkVipExpire isExpiredVip toshow");
                DialogHelper.ClickDialogFactory.showClickDialog(activity, message, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("scene", SCENE_BUY_VIP);
                            bundle.putInt("index", 0);

                            startBuyVipFragment(activity, bundle, new OnResultListener() {
                                @Override
                                public void onResult(int resultCode, Intent data) {

                                }
                            });
                        }
                    }

                });
            }
        }
    }

    public static int getCurrentScene() {
        return currentScene;
    }

    public static void showExpireTips(LDActivity activity, UserInfo info) {
        // residuetime is in seconds and integer division truncates, so 50000 seconds gives
        // leftTime 0 and 90000 gives 1.
        long leftTime = UserSession.getUserInfo().residuetime / SECONDS_PER_DAY;
        CloudLog.infoFormatted(TAG, "checkVipExpire leftTime: " + leftTime);

        // True only on the final day: under 86400 seconds left but still positive. Zero or
        // negative remaining time shows nothing.
        if(leftTime == 0 && UserSession.getUserInfo().residuetime > 0){
            // With leftTime fixed at 0 here, the key ends in -0, which keeps it apart from the
            // expired-dialog key ending in -100.
            String key = UserSession.getUserId() + "-" + UserSession.getUserInfo().cutofftime + "-" + leftTime;

            CloudLog.infoFormatted(TAG, "checkVipExpire leftTime: %s key:%s", leftTime, key);
            boolean isChecked = KvStore.getBoolean(key, false);
            if (!isChecked) {
                KvStore.putBoolean(key, true);
                // cutofftime is in seconds; multiplying by the long 1000L gives milliseconds for
                // Date in long arithmetic, formatted in the default time zone.
                String expireDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(UserSession.getUserInfo().cutofftime * 1000L));
                DialogHelper.ClickDialogFactory.showClickDialog(activity, AppContextHolder.context.getString(R.string.member_expire_tips, expireDate), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("scene", SCENE_BUY_VIP);
                            bundle.putInt("index", 0);

                            startBuyVipFragment(activity, bundle, new OnResultListener() {
                                @Override
                                public void onResult(int resultCode, Intent data) {

                                }
                            });
                        }
                    }

                });
            }
        }

    }

    public static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    /**
     * 86400, the divisor that turns residuetime into whole days.
     */
    public static long SECONDS_PER_DAY = 24 * 60 * 60L;

    /**
     * Same steps as showExpireTips; checkVipExpire calls this version when
     * ServerMode.isDebugBuild() is false.
     */
    public static void showExpireTipsAlt(LDActivity activity, UserInfo info) {
        long leftTime = UserSession.getUserInfo().residuetime / SECONDS_PER_DAY;
        CloudLog.infoFormatted(TAG, "checkVipExpire leftTime: " + leftTime);

        if(leftTime == 0 && UserSession.getUserInfo().residuetime > 0){
            String key = UserSession.getUserId() + "-" + UserSession.getUserInfo().cutofftime + "-" + leftTime;

            CloudLog.infoFormatted(TAG, "checkVipExpire leftTime: %s key:%s", leftTime, key);
            boolean isChecked = KvStore.getBoolean(key, false);
            if (!isChecked) {
                KvStore.putBoolean(key, true);
                String expireDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(UserSession.getUserInfo().cutofftime * 1000L));
                DialogHelper.ClickDialogFactory.showClickDialog(activity, AppContextHolder.context.getString(R.string.member_expire_tips, expireDate), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("scene", SCENE_BUY_VIP);
                            bundle.putInt("index", 0);

                            startBuyVipFragment(activity, bundle, new OnResultListener() {
                                @Override
                                public void onResult(int resultCode, Intent data) {

                                }
                            });
                        }
                    }

                });
            }
        }
    }

    public static void setCurrentScene(int scene) {
        currentScene = scene;
    }

    public static void startBuyVip(LDActivity activity, Bundle bundle) {
        startBuyVipFragment(activity, bundle, null);
    }

    /**
     * The fragment is named by a class string, so renaming either fragment class is not caught at
     * compile time; listener may be null, as in startBuyVip.
     */
    public static void startBuyVipFragment(LDActivity activity, Bundle bundle, OnResultListener listener) {
        if(ServerMode.isDebugBuild()){
            activity.startFragment("com.ld.mine.fragment.GlobalBuyVipFragment", bundle, listener);
        }else {
            activity.startFragment("com.ld.mine.fragment.BuyVipFragment", bundle, listener);
        }
    }

    public static Activity currentActivity;

}
