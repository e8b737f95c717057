/*
 * Keeps the same four-time record as ADActGameHelper, keyed by user id + "act_game_pkg" + package
 * name, and polls for the game named in AppConfig's event config. startCheck reuses or rebuilds a
 * HandlerThread and skips polling if the game is already installed. Otherwise it checks every 5000
 * ms. On install, the task quits the thread, nulls the handler, posts onActGameInstall and stores
 * the install time in seconds. Nothing here is synchronized, and the poll task keeps its own copy
 * of the package name.
 */
package com.prinono.cloud.core.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;

import app.storage.KvStore;
import com.blankj.utilcode.util.AppUtils;
import com.prinono.cloud.core.AppConfig;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import session.UserSession;
import logging.Logger;

/**
 * 活动游戏安装检测
 */
public class ActGameHelper {

    /**
     * Built when the class loads and rebuilt after a finished check, started only in startCheck.
     * A null handler marks "not started yet" or "stopped".
     */
    public static HandlerThread handlerThread = new HandlerThread("check_install");
    /**
     * Null before the first startCheck and after a poll finds the game; either case makes the next
     * startCheck rebuild the thread.
     */
    public static Handler handler;

    /**
     * Kept so the next startCheck can remove a delay still queued from an earlier call.
     */
    public static Runnable checkRunnable;

    /**
     * 当前游戏安装信息
     */
    public static ActGameInstallTimeInfo getInstallTimeInfo(String packageName) {
        ActGameInstallTimeInfo info = KvStore.getParcelable(UserSession.getUserId() + "act_game_pkg" + packageName,
                ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        return info;
    }

    /**
     * 是否下载过游戏
     */
    public static boolean hasInstallTime(String packageName) {
        // Looks only at downloadTime; a missing record yields the default with 0 and so false.
        return getInstallTimeInfo(packageName).downloadTime > 0;
    }

    public static boolean hasUpdateTime(String packageName) {
        // True once an update time above 0 is stored for this user and package.
        return getInstallTimeInfo(packageName).updateTime > 0;
    }

    /**
     * 开始检测
     */
    public static void startCheck() {
        // Returns with no thread started when there is no event config or it has no game info.
        if (AppConfig.getEventConfig() == null) {
            return;
        }
        if (AppConfig.getEventConfig().gameinfo == null) {
            return;
        }
        String pkg = AppConfig.getEventConfig().gameinfo.gamepagename;
        Logger.log("Event--ActGame:", "init start ==> " + pkg);

        if (handler == null || !handlerThread.isAlive()) {
            // A Java thread can be started only once. The first call finds the class-load thread
            // still NEW and starts it. After a poll has quit it, its state is no longer NEW, so a
            // new HandlerThread is built before start.
            if (handlerThread.getState() != Thread.State.NEW) {
                handlerThread = new HandlerThread("check_install");
            }
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        }
        // An installed game skips polling, but the thread started above stays running.
        if (AppUtils.isAppInstalled(pkg)) {
            Logger.log("Event--ActGame:", "init installed ==> " + pkg);
            return;
        }
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                boolean gameInstalled = AppUtils.isAppInstalled(pkg);
                Logger.log("Event--ActGame:", "check installed ==> %s %s", pkg, gameInstalled);
                if (gameInstalled) {
                    // Both quit calls act on the same looper; nulling handler is what the next
                    // startCheck tests.
                    handler.getLooper().quit();
                    handlerThread.quit();
                    handler = null;
                    EventDefineOfHomeEventBus.onActGameInstall().post(pkg);
                    // Stored in seconds: for example, 1234567 ms becomes 1234 because long
                    // division drops the remainder.
                    setInstallTime(pkg, System.currentTimeMillis() / 1000);
                } else {
                    // Polls every 5000 ms until AppUtils.isAppInstalled(pkg) returns true.
                    handler.postDelayed(this, 5000);
                }
            }
        };
        // The first check runs 5000 ms after the start.
        handler.postDelayed(checkRunnable, 5000);
    }

    /**
     * 设置当前游戏下载时间
     */
    public static void setDownloadTime(String packageName, long downloadTime) {
        String key = UserSession.getUserId() + "act_game_pkg" + packageName;
        Logger.log("Event--ActGame:", "setDTime %s %s", packageName, downloadTime);
        // Reading first keeps the install, launch and update times that a fresh object would reset
        // to 0.
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.downloadTime = downloadTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏安装时间
     */
    public static void setInstallTime(String packageName, long installTime) {
        String key = UserSession.getUserId() + "act_game_pkg" + packageName;
        Logger.log("Event--ActGame:", "setITime %s %s", packageName, installTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.installTime = installTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏启动时间
     */
    public static void setLaunchTime(String packageName, long launchTime) {
        String key = UserSession.getUserId() + "act_game_pkg" + packageName;
        Logger.log("Event--ActGame:", "setLTime %s %s", packageName, launchTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.launchTime = launchTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏更新时间
     */
    public static void setUpdateTime(String packageName, long updateTime) {
        String key = UserSession.getUserId() + "act_game_pkg" + packageName;
        Logger.log("Event--ActGame:", "setUTime %s %s", packageName, updateTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.updateTime = updateTime;
        KvStore.putParcelable(key, info);
    }


    public static class ActGameInstallTimeInfo implements Parcelable {
        public long downloadTime = 0;
        public long installTime = 0;
        public long launchTime = 0;
        public long updateTime = 0;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
            // The order must match the Parcel constructor, which reads the four longs back by
            // position.
            dest.writeLong(downloadTime);
            dest.writeLong(installTime);
            dest.writeLong(launchTime);
            dest.writeLong(updateTime);
        }

        public ActGameInstallTimeInfo() {
        }

        public ActGameInstallTimeInfo(Parcel in) {
            downloadTime = in.readLong();
            installTime = in.readLong();
            launchTime = in.readLong();
            updateTime = in.readLong();
        }

        public static final Creator<ActGameInstallTimeInfo> CREATOR = new Creator<ActGameInstallTimeInfo>() {
            @Override
            public ActGameInstallTimeInfo createFromParcel(Parcel in) {
                return new ActGameInstallTimeInfo(in);
            }

            @Override
            public ActGameInstallTimeInfo[] newArray(int size) {
                return new ActGameInstallTimeInfo[size];
            }
        };
    }
}
