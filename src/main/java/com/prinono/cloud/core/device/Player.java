/*
 * Models one cloud instance identified by deviceId plus playerIndex. The top 8 bits of playerIndex
 * carry a type and the low 24 bits a real index. Static helpers classify an index as an old-style
 * Windows screen (99999 up to, but not including, 2^24) or a game player (type 100 to 103). The
 * updatePlayerFrom methods fill the instance from server responses, and it carries a LinkInfo, an
 * owner User, share lists, a room map and keyboard state. Placeholder subclasses reuse deviceId
 * and playerIndex to stand for list headers, empty areas, groups and add entries.
 */
package com.prinono.cloud.core.device;

import android.util.Log;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.room.entry.RoomPlayerBean;
import com.prinono.cloud.core.server.bean.GroupPlayerItemRsp;
import com.prinono.cloud.core.server.entity.EumResp;

import session.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Player implements Serializable {
    // 全屏
    public static final int PLAYER_INDEX_WINDOWS = 0x1869f;  // 99999
    // 多屏的最大范围
    public static final int PLAYER_INDEX_WINDOWS_MAX = 0x1000000;  // len < 24bit
    // 无分屏
    public static final int PLAYER_INDEX_USELESS = -1;

    // ===============from MNQ==================
    public static final int PLAYER_STATUS_OFFLINE = -1;
    public static final int PLAYER_STATUS_REBOOTING = -2;
    public static final int PLAYER_STATUS_INSTALLING = -3;
    public static final int PLAYER_STATUS_NOT_EXIST = -4;
    // init status
    public static final int PLAYER_STATUS_CLOSE = 0;
    public static final int PLAYER_STATUS_OPEN = 1;
    public static final int PLAYER_STATUS_OPENING = 2;
    public static final int PLAYER_STATUS_COPYING = 3;
    public static final int PLAYER_STATUS_CREATING = 4;
    public static final int PLAYER_STATUS_DIED = 5;

    /**
     * prop 1
     */
    public String deviceId;
    /**
     * prop 2
     */
    public int playerIndex;

    /**
     * Builds the same string as the instance getPlayerId(), so "abc" and 5 give "abc_5"; equals
     * and hashCode use the same pair.
     */
    public static String getPlayerId(String deviceId, int playerIndex) {
        return deviceId + "_" + playerIndex;
    }

    public String getPlayerId() {
        return deviceId + "_" + playerIndex;
    }

    public int getPlayerType() {
        //通过云手机的序列号，获取类型
        int masked = playerIndex & 0xFF000000;// 31~24
        // This is an arithmetic shift after masking: 0x64000005 gives type 100, while an index
        // with bit 31 set gives a negative type.
        int playerType = masked >> 24;
        return playerType;
    }

    public boolean isWindows() {
        return isWindowsAll(playerIndex);
    }

    public String getPhoneId() {
        return deviceId;
    }

    /**
     * 老幻影的机型
     */
    public static boolean isWindows(int playerIndex) {
        // The old-style range 99999 to 16777215 keeps the top 8 bits zero, so it never overlaps
        // game player indexes.
        return playerIndex >= PLAYER_INDEX_WINDOWS && playerIndex < PLAYER_INDEX_WINDOWS_MAX;
    }


    public static boolean isWindowsAll(int playerIndex) {
        // 旧幻影逻辑兼容
        if (isWindows(playerIndex)) {
            return true;
        }

        if (isGamePlayer(playerIndex)) {
            return true;
        }
        return false;
    }

    public static int getPlayerType(int playerIndex) {
        int masked = playerIndex & 0xFF000000;// 31~24
        int playerType = masked >> 24;
        return playerType;
    }

    public static boolean isGamePlayer(int playerIndex) {
        // The index is shifted without masking, but the result matches getPlayerType because the
        // low 24 bits are shifted out anyway.
        int playerType = playerIndex >> 24;
        // 高8位为 100~103 时是游戏版本
        if (playerType == 100 || playerType == 101 || playerType == 102 || playerType == 103) {
            return true;
        }
        return false;
    }

    public static int parseStatus(LdMessage.Emulator emulator) {
        // When getNumber throws IllegalArgumentException, the emulator is logged and the result
        // stays PLAYER_STATUS_OFFLINE.
        int status = PLAYER_STATUS_OFFLINE;
        try {
            status = emulator.getStatus().getNumber();
        } catch (IllegalArgumentException ge) {
            Log.d("Device--", "parseStatus error: " + emulator);
        }
        return status;
    }

    public String disPlayName() {
        return playerName;
    }

    // 主屏幕
    public boolean isWindowsMainScreen() {
        // isWindows() also accepts game players, but only the exact index 99999 counts as a main
        // screen.
        return isWindows() && playerIndex == 99999;
    }

    /**
     * 对于一个多开的实例，找到他的主屏幕实例(用于一些直观展示，可以不存在)
     */
    public Player findMainScreenPlayer() {
        // Returns this for the main screen; any other Windows or game player looks up index 99999
        // on the same device through DeviceController, and a non-Windows player gets null.
        if (isWindows()) {
            return isWindowsMainScreen() ? this : DeviceController.findPlayer(deviceId, PLAYER_INDEX_WINDOWS);
        }
        return null;
    }

    public int getRealPlayerIndex() {
        // Drops the type byte, so 0x64000005 gives 5.
        return playerIndex & 0x00FFFFFF;
    }

    /**
     * prop 3
     */
    public int playerStatus = PLAYER_STATUS_OFFLINE;

    public static final int PLAYER_VIDEO_STREAM_STATUS_OK = 0;
    public static final int PLAYER_VIDEO_STREAM_STATUS_PC_NO_LOGIN = 10;
    public static final int PLAYER_VIDEO_STREAM_STATUS_PC_NO_PUBLISHING = 11;
    public static final int PLAYER_VIDEO_STREAM_STATUS_PC_NO_DATA = 12;
    /**
     * video stream
     * 0 正常
     * 10 没有登录
     * 11 没推流
     * 12 推流中断
     */
    public int videoStreamStatus = PLAYER_VIDEO_STREAM_STATUS_OK;

    /**
     * prop 4
     */
    public String playerName;

    @Override
    public String toString() {
        return String.format("[%s-%s %s %s]", deviceId, playerIndex, playerStatus, playerName);
    }

    public boolean offline() {
        // Every negative status (offline, rebooting, installing, not exist) counts as offline.
        return playerStatus < 0;
    }

    /**
     * 备注名
     */
    public String remarkName;

    public String channelId;

    /**
     * prop 6
     */
    public int serverId;

    public int apiLevel;

    /**
     * prop 9
     */
    public LinkInfo link = new LinkInfo();

    /**
     * prop 10
     */
    public User user = new User();

    /**
     * prop 11
     */
    public List<User> shares = new ArrayList<>();

    public List<User> waitShares = new ArrayList<>();

    /**
     * 对应多个房间数据
     */
    public Map<Long, RoomInfo> roomInfoMap = new LinkedHashMap<>();

    /**
     * Bit 19 of the first entry holds caps lock, which updateCapsLock reads.
     */
    public int[] keyboardEvents = new int[8];

    public boolean isCapsLock;

    public boolean isInRoom() {
        return !roomInfoMap.isEmpty();
    }

    public RoomInfo putRoomInfoIfAbsent(long orderId, RoomInfo roomInfo) {
        // Returns null when orderId had no entry and roomInfo was stored, because put returns the
        // absent old value. Otherwise the existing RoomInfo is kept and returned.
        if (roomInfoMap.get(orderId) == null) {
            return roomInfoMap.put(orderId, roomInfo);
        }
        return roomInfoMap.get(orderId);
    }

    public String previewTitleName(){
        return disPlayName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Player player = (Player) o;
        // Equality uses the same deviceId and playerIndex pair as getPlayerId, and the getClass
        // check means a placeholder never equals a plain Player with the same ids.
        return playerIndex != player.playerIndex ? false : Objects.equals(deviceId, player.deviceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, playerIndex);
    }

    public boolean isMyPlayer() {
        // True when the session uid equals the owner's uid.
        return UserSession.getUid().equals(user.uid);
    }

    public Set<Integer> monitors = new HashSet<>();

    public HardwareInfo hwInfo = new HardwareInfo();

    // =============================================================
    // -1 loading; 0 success; 1 limit; 2 fail.
    public static final int PLAYER_STREAM_LOADING = -1;
    public static final int PLAYER_STREAM_SUCCESS = 0;
    public static final int PLAYER_STREAM_LIMIT = 1;
    public static final int PLAYER_STREAM_FAIL = 2;

    public int bootProgress;  //启动进度

    public int position;

    public int layoutPosition = 0;

    public int copyTime;

    /**
     * Keeps its own IDLE or ADDING status, separate from playerStatus.
     */
    public static class AddPlaceholderPlayer extends Player {
        public static final int TYPE_IDLE = 1;
        public static final int TYPE_ADDING = 2;

        public int status = TYPE_IDLE;
        public int size;

        public boolean isAdding() {
            return status == TYPE_ADDING;
        }
    }

    /**
     * 用于包含 分租表头的 localGroup 中，插入header
     */
    public static class HeaderPlaceholderPlayer extends Player {
        /**
         * deviceId and playerIndex hold the group id and header id, so equals and hashCode tell
         * placeholders apart.
         */
        public HeaderPlaceholderPlayer(String groupId, int headerId) {
            this.deviceId = groupId;
            playerIndex = headerId;
        }
    }

    /**
     * 用于包含 空内容区域的 localGroup 中，插入空内容占位
     */
    public static class EmptyPlaceholderPlayer extends Player {
        public EmptyPlaceholderPlayer(String groupId, int emptyId) {
            this.deviceId = groupId;
            playerIndex = emptyId;
        }
    }

    public static class GroupPlaceholderPlayer extends Player {
        public GroupPlaceholderPlayer(String groupId, int groupType) {
            this.deviceId = groupId;
            playerIndex = groupType;
        }
    }

    // =======接口数据=========
    public void updatePlayerFromRoomDevice(RoomPlayerBean bean) {
        // Overwrites deviceId, which changes equals and hashCode, so a Player held in a hash set
        // or used as a map key must be removed before this call and re-added after. An optionauth
        // of 1 grants operation rights, any other value denies them, and the avatar is reset to
        // empty.
        channelId = bean.channelid;
        link.deviceMac = bean.rcmac;
        link.roomId = bean.roomId;
        user.isEnableOperate = bean.optionauth == 1;
        user.uid = bean.shareruid;
        user.name = bean.sharername;
        user.avatar = "";
        serverId = bean.mnqid;
        deviceId = bean.sourceid;
    }

    public void updatePlayerFromGroupRsp(GroupPlayerItemRsp rspBean) {
        // An existing name is kept; the name is filled only when unset.
        if (playerName == null) {
            playerName = rspBean.mnqname;
        }
        // A zero mnqid keeps the current serverId, while the MAC below is always overwritten, even
        // with null.
        if (rspBean.mnqid != 0) {
            serverId = rspBean.mnqid;
        }
        link.deviceMac = rspBean.rcmac;
    }

    public void updatePlayerFromShareRequest(EumResp eum, String userId) {
        // A null response or null list leaves waitShares untouched, while an empty list clears it.
        if (eum != null && eum.userShareList != null) {
            // The pending share users are replaced by the users in this response.
            waitShares.clear();
            for (EumResp.userShareBean share : eum.userShareList) {
                User user = User.createShareUser(share);
                waitShares.add(user);
            }
        }
    }

    public void updateCapsLock() {
        final int capsLockPos = 19;
        final int bit = 0x01;
        // For example, keyboardEvents[0] = 0x80000 (only bit 19 set) gives true, and 0 gives
        // false.
        isCapsLock = ((keyboardEvents[0] >> capsLockPos) & bit) == 1;
    }
}
