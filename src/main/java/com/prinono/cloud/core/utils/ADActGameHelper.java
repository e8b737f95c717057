/*
 * Stores per-user timestamps for an advertised game package and polls on a background thread until
 * that package is installed. Each record sits under the key user id + "act_game_pkg_ad" + package
 * name. Every setter reads the record, changes one field and writes it back, so the other three
 * times are kept. startCheck and stopCheck share the static thread, handler, task and package
 * name, and both lock on the class. When a poll sees the install, it posts onADActGameInstall with
 * the package name and calls stopCheck, and the next startCheck then builds a fresh thread.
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
 * 广告活动游戏安装检测
 */
public class ADActGameHelper {

    /**
     * Null until the first startCheck and again after stopCheck; stopCheck treats a null thread as
     * nothing to stop.
     */
    public static HandlerThread handlerThread;
    public static Handler handler;

    /**
     * The newest poll task; a running task compares itself with this and exits once it is no
     * longer the current one.
     */
    public static Runnable checkRunnable;

    /**
     * Volatile because the polling thread reads it while startCheck and stopCheck write it;
     * stopCheck resets it to the empty string.
     */
    public static volatile String gamePageName;

    /**
     * 当前游戏安装信息
     */
    public static ActGameInstallTimeInfo getInstallTimeInfo(String gamepagename) {
        ActGameInstallTimeInfo info = KvStore.getParcelable(UserSession.getUserId() + "act_game_pkg_ad" + gamepagename,
                ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        return info;
    }

    /**
     * 是否下载过游戏
     */
    public static boolean hasInstallTime(String gamepagename) {
        // Checks only downloadTime, not installTime; a missing record yields the default with 0
        // and so false.
        return KvStore.getParcelable(UserSession.getUserId() + "act_game_pkg_ad" + gamepagename,
                ADActGameHelper.ActGameInstallTimeInfo.class, new ADActGameHelper.ActGameInstallTimeInfo()).downloadTime > 0;
    }

    /**
     * 设置当前游戏下载时间
     */
    public static void setDownloadTime(String gamepagename, long downloadTime) {
        String key = UserSession.getUserId() + "act_game_pkg_ad" + gamepagename;
        Logger.log("Event--ActGame:", "setDTime %s %s", gamepagename, downloadTime);
        // Reading first matters: writing a fresh object would reset the install, launch and update
        // times to 0.
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.downloadTime = downloadTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏安装时间
     */
    public static void setInstallTime(String gamepagename, long installTime) {
        String key = UserSession.getUserId() + "act_game_pkg_ad" + gamepagename;
        Logger.log("Event--ActGame:", "setITime %s %s", gamepagename, installTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.installTime = installTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏启动时间
     */
    public static void setLaunchTime(String gamepagename, long launchTime) {
        String key = UserSession.getUserId() + "act_game_pkg_ad" + gamepagename;
        Logger.log("Event--ActGame:", "setLTime %s %s", gamepagename, launchTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.launchTime = launchTime;
        KvStore.putParcelable(key, info);
    }

    /**
     * 设置当前游戏更新时间
     */
    public static void setUpdateTime(String gamepagename, long updateTime) {
        String key = UserSession.getUserId() + "act_game_pkg_ad" + gamepagename;
        Logger.log("Event--ActGame:", "setUTime %s %s", gamepagename, updateTime);
        ActGameInstallTimeInfo info = KvStore.getParcelable(key, ActGameInstallTimeInfo.class, new ActGameInstallTimeInfo());
        info.updateTime = updateTime;
        KvStore.putParcelable(key, info);
    }


    /**
     * 开始检测
     */
    public static synchronized void startCheck(AppConfig.AdGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        // Set before the installed check; the poll task reads this static field, not a captured
        // copy, so it always sees the newest package.
        gamePageName = gameInfo.gamepagename;
        Logger.log("Event--ActGame:", "start ==> " + gameInfo);
        // Built only when absent; after stopCheck nulls it, the next call starts a new thread,
        // because a quit looper cannot run posts again.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("check_install_ad");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Removes a delay still queued from an earlier call, so only one poll chain stays
        // scheduled.
        if (checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        }

        boolean gameInstalled = AppUtils.isAppInstalled(gamePageName);
        if (gameInstalled) {
            Logger.log("Event--ActGame:", "start %s ==> installed", gamePageName);
            // An already installed game posts no event and starts no poll, but a thread built
            // above keeps running.
            return;
        } else {
            Logger.log("Event--ActGame:", "start check");
        }
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ADActGameHelper.class) {
                    // Exits if stopCheck ran or a later startCheck replaced checkRunnable, so a
                    // superseded task never posts itself again.
                    if (handler == null || checkRunnable != this) {
                        return;
                    }
                    boolean gameInstalled = AppUtils.isAppInstalled(gamePageName);
                    Logger.log("Event--ActGame:", "check  %s ==> %s", gamePageName, gameInstalled ? "installed" : "uninstalled");
                    if (gameInstalled) {
                        EventDefineOfHomeEventBus.onADActGameInstall().post(gamePageName);
                        // stopCheck locks the same class monitor this block already holds, and the
                        // lock is reentrant, so the call does not block.
                        stopCheck();
                    } else {
                        handler.postDelayed(this, 5000);
                    }
                }
            }
        };
        // The first check runs 5000 ms after the start, then every 5000 ms while the package is
        // missing.
        handler.postDelayed(checkRunnable, 5000);
    }

    public static synchronized void stopCheck() {
        Logger.log("Event--ActGame:", "stop");
        if (handlerThread != null) {
            handler.removeCallbacks(checkRunnable);
            handler.getLooper().quit();
            handlerThread = null;
            handler = null;
            gamePageName = "";
        }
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
