/*
 * Holds the connection and version state for one remote device link, and decides from packed
 * protocol version numbers whether the local app or the remote side needs updating. initVersion
 * stores the remote ProtoVersion and OS version, then sets isAppNeedUpdate and remoteUpdateStatus.
 * UpdateRequestListener and UpdateTimeoutTask later move that status to UPDATING and FAILED. The
 * isAdapt methods gate features by the remote version, and most of them read protoVersionRemote
 * with no null check, so initVersion or copy must have set it first. Two instances are equal when
 * their deviceMac values match.
 */
package com.prinono.cloud.core.device;

import com.prinono.cloud.core.AppConfig;

import cloud.alvanex.CloudLog;

import app.config.ServerMode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class LinkInfo implements Serializable {
    // 控制设备的cloud-phone-server Id
    public int deviceServerId;
    public String deviceName;
    public String deviceMac;

    public String roomId;
    public String bigStreamId;
    public String smallStreamId;
    public String controlStreamId;

    public long lastActiveTime = System.currentTimeMillis(); //连接上后发送心跳的时间刻度
    public Set<Integer> playerVersions = new HashSet<>();

    public boolean isAppNeedUpdate;
    public static final int REMOTE_STATUS_LATEST = 0;
    public static final int REMOTE_STATUS_TIP = 1;
    public static final int REMOTE_STATUS_UPDATE = 2;
    public static final int REMOTE_STATUS_UPDATING = 3;
    public static final int REMOTE_STATUS_FAILED = 4;
    /**
     * One of the REMOTE_STATUS_* codes, starting at LATEST. initVersion moves it to TIP or UPDATE
     * only while it is still LATEST, so an UPDATING or FAILED state survives a later version
     * check.
     */
    public int remoteUpdateStatus = REMOTE_STATUS_LATEST;
    public long lastErrorTime = 0;
    /**
     * Starts at 0; UpdateTimeoutTask sets it to 4000 when an update is still running after the
     * timeout.
     */
    public int updateErrorCode = 0;
    public int updateProgress;  //安装进度
    public int currentProgress; //下载进度
    public ProtoVersion protoVersionRemote;
    public int osVersion;  //远端电脑操作系统的版本

    /**
     * Copies identity, stream ids, activity time, OS and version state from info. deviceServerId,
     * lastErrorTime, updateErrorCode and both progress fields keep this instance's own values.
     */
    public void copy(LinkInfo info) {
        this.roomId = info.roomId;
        this.bigStreamId = info.bigStreamId;
        this.smallStreamId = info.smallStreamId;
        this.controlStreamId = info.controlStreamId;
        this.deviceMac = info.deviceMac;
        this.deviceName = info.deviceName;
        this.lastActiveTime = info.lastActiveTime;
        this.osVersion = info.osVersion;

        // Clears and refills this instance's own set instead of pointing at info's set, so later
        // changes to one set do not show up in the other.
        this.playerVersions.clear();
        for (int version : info.playerVersions) {
            playerVersions.add(version);
        }

        this.isAppNeedUpdate = info.isAppNeedUpdate;
        this.remoteUpdateStatus = info.remoteUpdateStatus;
        // The ProtoVersion object is shared by reference with info, not duplicated.
        this.protoVersionRemote = info.protoVersionRemote;
    }

    /**
     * Splits a packed decimal version into parts. For example, 1023000 gives bigVer 1, midVer 2,
     * smallVer 30 and dailyVer 0, and toString prints [1,2,30,0].
     */
    public static class ProtoVersion implements Serializable {
        public int originVersion;
        public int bigVer;    // xxxx000000
        public int midVer;    // 0000xx0000
        public int smallVer;  // 000000xx00
        public int dailyVer;  // 00000000xx

        public ProtoVersion(int pVersion) {
            this.originVersion = pVersion;
            this.dailyVer = pVersion % 100;
            this.smallVer = pVersion / 100 % 100;
            this.midVer = pVersion / 10000 % 100;
            // There is no %100 here, so bigVer keeps every digit above the sixth.
            this.bigVer = pVersion / 1000000;
        }

        @Override
        public String toString() {
            return "[" + bigVer + "," + midVer + "," + smallVer + "," + dailyVer + "]";
        }
    }

    public LinkInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LinkInfo linkInfo = (LinkInfo) o;
        // Identity depends only on deviceMac, matching hashCode, so two links that both have a
        // null MAC compare equal.
        return Objects.equals(deviceMac, linkInfo.deviceMac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceMac);
    }

    public void initVersion(ProtoVersion local, ProtoVersion remote, int remoteServerMinVer, int osVersion) {
        // Remote version and OS version are stored before the guards below, so they are kept even
        // when the early return skips the update decision.
        protoVersionRemote = remote;
        this.osVersion = osVersion;
        int appServerMinVer = AppConfig.getServerMinVersion();
        CloudLog.infoFormatted("Device--LinkInfo::", "initVersion deviceName:%s local:%s remote: %s remoteServerMinVer: %s appServerMinVer: %s",
                deviceName, local.originVersion, remote.originVersion, remoteServerMinVer, appServerMinVer);

        // remote error
        if ((remote.originVersion == 0) || (remoteServerMinVer == 0)) {
            // A zero remote version or a zero remote minimum leaves isAppNeedUpdate and
            // remoteUpdateStatus unchanged.
            return;
        }
        // local error
        if ((local.originVersion < appServerMinVer) || (local.originVersion < remoteServerMinVer)) {
            // The local version is below at least one of the two required minimums, so the app
            // must update and the remote is treated as current.
            isAppNeedUpdate = true;
            remoteUpdateStatus = REMOTE_STATUS_LATEST;
        } else {
            // remote need update
            if (remote.originVersion < appServerMinVer) {
                isAppNeedUpdate = false;
                remoteUpdateStatus = REMOTE_STATUS_UPDATE;
                return;
            }
            // exactly compare version
            if (local.bigVer == remote.bigVer) {
                if (local.midVer == remote.midVer) {
                    isAppNeedUpdate = false;
                    remoteUpdateStatus = REMOTE_STATUS_LATEST;
                } else if (local.midVer > remote.midVer) {
                    isAppNeedUpdate = false;
                    if (remoteUpdateStatus == REMOTE_STATUS_LATEST) {
                        remoteUpdateStatus = REMOTE_STATUS_TIP;
                    }
                } else {
                    // local < remote
                    isAppNeedUpdate = false;
                    remoteUpdateStatus = REMOTE_STATUS_LATEST;
                }
            } else if (local.bigVer > remote.bigVer) {
                isAppNeedUpdate = false;
                if (remoteUpdateStatus == REMOTE_STATUS_LATEST) {
                    remoteUpdateStatus = REMOTE_STATUS_UPDATE;
                }
            } else {
                // local < remote
                isAppNeedUpdate = true;
                remoteUpdateStatus = REMOTE_STATUS_LATEST;
            }
        }
    }

    // =============================adapt=================================
    public boolean isAdaptPCPort() {
        // Threshold checks compare the whole packed remote version. Here 1023000 splits to
        // [1,2,30,0].
        return protoVersionRemote.originVersion >= 1023000;
    }

    public boolean isAdaptPCSort() {
        return protoVersionRemote.originVersion >= 1022700;
    }

    public boolean isAdaptMultiMonitor() {
        return protoVersionRemote.originVersion >= 1021900;
    }

    /**
     * Unlike the threshold checks, this returns false when no remote version is set. The test is
     * made part by part, so every part must be at or below its limit: [1,1,16,x] passes but
     * [1,0,17,x] fails.
     */
    public boolean isAdaptChannelId() {
        ProtoVersion protoVersion = protoVersionRemote;
        if (protoVersion == null) return false;

        return protoVersion.bigVer <= 1 && protoVersion.midVer <= 1 && protoVersion.smallVer <= 16;
    }

    public boolean isAdaptCaptureChannelId() {
        ProtoVersion protoVersion = protoVersionRemote;
        if (protoVersion == null) return false;

        return protoVersion.bigVer <= 1 && protoVersion.midVer <= 2 && protoVersion.smallVer < 15;
    }

    public boolean isAdaptRegionVersion() {
        return protoVersionRemote.originVersion >= 1021400;
    }

    public boolean isAdaptTouchMode() {
        return protoVersionRemote.originVersion >= 1022600;
    }

    public boolean isAdaptPCGameVer() {
        return protoVersionRemote.originVersion >= 1022400;
    }

    /**
     * True when any part goes past [1,1,22], so [1,2,0,0] passes through midVer alone.
     * UpdateRequestListener uses this to choose the starting install progress.
     */
    public boolean isAdaptPCUpdateVersion() {
        ProtoVersion protoVersion = protoVersionRemote;
        return (protoVersion.bigVer > 1 || protoVersion.midVer > 1 || protoVersion.smallVer > 22);
    }

    public boolean isAdaptTestSpeed() {
        return false;
    }

    public boolean isAdaptRoomVersion() {
        ProtoVersion protoVersion = protoVersionRemote;
        return (protoVersion.bigVer > 1 || protoVersion.midVer > 1 || protoVersion.smallVer > 18);
    }

    /**
     * All three parts must reach their floors at once, so [2,0,20,0] fails because midVer 0 is
     * below 2.
     */
    public boolean isAdaptNonVipFreeTime() {
        ProtoVersion protoVersion = protoVersionRemote;
        return protoVersion.bigVer >= 1 && protoVersion.midVer >= 2 && protoVersion.smallVer >= 13;
    }

    public boolean isAdaptNonVipRoomOp() {
        // Debug builds always report false; other builds report true from 1031400 upward.
        if (ServerMode.isDebugBuild()) {
            return false;
        }

        int normal = protoVersionRemote.originVersion;
        return normal >= 1031400 ? true : false;
    }

    public boolean isAdaptEnablePlaySeiEmulationPrevent() {
        return protoVersionRemote.originVersion >= 1022200;
    }

    /**
     * Debug builds and other builds use different minimum versions.
     */
    public boolean isAdapt16Item() {
        if (ServerMode.isDebugBuild()) {
            if (protoVersionRemote.originVersion < 1023200) {
                return false;
            }
        } else {
            if (protoVersionRemote.originVersion < 1030401) {
                return false;
            }
        }
        return true;
    }

    public boolean isWin7OrOlder() {
        // Compares osVersion with the ordinal of WINDOWS_VERSION_7, which is 10. The default
        // osVersion of 0 therefore counts as Windows 7 or older.
        return osVersion <= WJ_SYSTEM_VERSION.WINDOWS_VERSION_7.ordinal();
    }

    /**
     * Ordinals of these constants are compared with osVersion, so reordering them or inserting
     * entries before WINDOWS_VERSION_7 changes isWin7OrOlder.
     */
    public enum WJ_SYSTEM_VERSION {
        WINDOWS_VERSION_UNKNOW,
        WINDOWS_VERSION_XP_OLDER,
        WINDOWS_VERSION_2000,
        WINDOWS_VERSION_XP,
        WINDOWS_VERSION_XP64,
        WINDOWS_VERSION_SERVER_2003,
        WINDOWS_VERSION_2003R2,
        WINDOWS_VERSION_VISTA,
        WINDOWS_VERSION_SERVER_2008,
        WINDOWS_VERSION_SERVER_2008R2,
        WINDOWS_VERSION_7,                  //windows_7
        WINDOWS_VERSION_SERVER_2012,
        WINDOWS_VERSION_8,
        WINDOWS_VERSION_SERVER_2012R2,
        WINDOWS_VERSION_8_1,
        WINDOWS_VERSION_SERVER_2016,
        WINDOWS_VERSION_SERVER_2019,
        WINDOWS_VERSION_SERVER_2022,
        WINDOWS_VERSION_10,
        WINDOWS_VERSION_11
    }

    @Override
    public String toString() {
        // The output leaves out deviceMac and the stream ids.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("deviceName='").append(deviceName).append('\'');
        sb.append(", playerVersions=").append(playerVersions);
        sb.append(", isAppNeedUpdate=").append(isAppNeedUpdate);
        sb.append(", remoteUpdateStatus=").append(remoteUpdateStatus);
        sb.append(", protoVersionRemote=").append(protoVersionRemote);
        sb.append(", osVersion=").append(osVersion);
        sb.append("}");
        return sb.toString();
    }
}
