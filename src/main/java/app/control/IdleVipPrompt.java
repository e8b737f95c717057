/*
 * Counts down an idle period on a main-thread Handler. When the period expires, it opens
 * TransActivity with type 1000, but only if the app is in the foreground and the device manager
 * lists at least one device. Each scheduleIdlePrompt call clears every pending message on that
 * handler and starts a fresh countdown, so repeated calls act as a reset. A listener, registered
 * once on first use, posts cancelPending ten seconds after the app goes to the background.
 */
package app.control;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.AppContext;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.view.dialog.TransActivity;

/**
 * 闲置提示调度：
 * 到达设定的等待时间后，若应用处于前台且设备列表不为空，则弹出会员购买面板。
 * 应用退到后台 10 秒后会取消挂起的提示。
 */
public class IdleVipPrompt {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Utils.OnAppStatusChangedListener activityCallback;

    /** 弹出提示前的等待时间：600,000ms (10 分钟) */
    public static long IDLE_TIMEOUT_MS = 600000;

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * 取消所有挂起的提示任务。
     */
    public static void cancelPending() {
        // Passing null removes every runnable and message on mainHandler, not only the prompt,
        // including a pending background cancel.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动（或重启复位）闲置提示计时器。
     * @param activity 用于弹出提示的界面。
     */
    public static void scheduleIdlePrompt(LDActivity activity) {
        // Built and passed to AppUtils.registerAppStatusChangedListener only once while the static field is null, however often
        // scheduling is called.
        if (activityCallback == null) {
            activityCallback = new Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground(Activity activity) {
                }

                @Override
                public void onBackground(Activity activity) {
                    // 退到后台 10 秒后取消挂起的提示
                    getHandler().postDelayed(() -> this.onIdleTimeout(), 10000);
                }

                private void onIdleTimeout() {
                    cancelPending();
                }
            };
            AppUtils.registerAppStatusChangedListener(activityCallback);
        }

        // Because cancelPending clears the whole handler, rescheduling also drops a background
        // cancel that was waiting to run.
        cancelPending(); // 先清除老任务，再安排新的，保证始终只计数一个计时周期

        // 重新开始计时
        getHandler().postDelayed(() -> {
            showVipPromptIfNeeded(activity);
        }, IDLE_TIMEOUT_MS);
    }

    /**
     * 条件满足时弹出会员购买面板
     * @param activity 当前界面
     */
    public static void showVipPromptIfNeeded(LDActivity activity) {
        // 应用不在前台时不弹出
        if (!AppUtils.isAppForeground()) {
            return;
        }
        
        // The device list is read when the countdown ends, not when it starts, so devices added
        // during the wait count.
        if (AppContext.getInstance().getDeviceManager().listDevices(false).isEmpty()) {
            return; // 设备列表为空时不弹出
        }
        
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1000);
        activity.startActivity(TransActivity.class, bundle, null);
    }
}
