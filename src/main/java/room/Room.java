package room;

import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.device.RoomInfo;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.core.room.entry.RoomItemBean;
import com.prinono.cloud.core.room.entry.RoomPlayerBean;

import devices.DeviceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import session.UserSession;

/**
 * A voice room the user is in; in the device list it is the item "wjroomid-&lt;id&gt;" holding the
 * room's players. id and roomId are the room's number; the members come from the server's room
 * item, who is online and the streams from the voice engine.
 */
public class Room extends DeviceItem {
    public long id;
    public long roomId;
    public String roomNo;
    /** Rows of the room list: headers carry groupType 1000 (created) or 2000 (joined) and total. */
    public int groupType;
    public int total;
    public int memberLimit = 10;
    public int onlineCount;
    public int deviceCount;
    public boolean forceRefresh;
    public boolean locked;
    /** 1: members operate freely, 2: the owner decides who may operate the room's devices ("model"). */
    public int authModel = 1;
    /** The operate switch of the room's settings ("m2_set"), 1 on. */
    public int m2Set;
    public RoomUser owner = new RoomUser();
    public RoomUser host = owner;
    /** Members by uid. */
    public final Map<String, RoomUser> users = new LinkedHashMap<>();
    /** Uids of the members logged into the room now. */
    public final Set<String> onlineUsers = new LinkedHashSet<>();
    public final Set<String> publishStreams = new LinkedHashSet<>();
    public final Set<String> playStreams = new LinkedHashSet<>();
    public final Set<String> publishers = publishStreams;
    public final Set<String> speakers = playStreams;

    public String getRoomId() {
        return "" + id;
    }

    public String getRoomKey() {
        return getRoomId();
    }

    public long getId() {
        return id;
    }

    public String getRoomNumber() {
        return roomNo;
    }

    /** The server's room item: name, owner, members and their rights, lock, modes and the players shared in it. */
    public void update(RoomItemBean bean) {
        id = bean.wjroomid;
        roomId = bean.wjroomid;
        roomNo = "" + bean.wjroomid;
        name = bean.wjroomname;
        locked = bean.lockstatus == 1;
        authModel = bean.model;
        m2Set = bean.m2_set;
        users.clear();
        if (bean.userlist != null) {
            for (RoomUser user : bean.userlist) {
                users.put(user.uid, user);
                if (user.uid.equals(bean.ownuid)) {
                    owner = host = user;
                }
            }
        }
        total = users.size();
        players.clear();
        if (bean.rcmnqlist != null) {
            for (RoomPlayerBean device : bean.rcmnqlist) {
                Player player = DeviceController.getOrCreatePlayer(device.sourceid, device.msid);
                player.updatePlayerFromRoomDevice(device);
                player.putRoomInfoIfAbsent(id, new RoomInfo(id));
                player.roomInfoMap.get(id).roomPlayerAuth = device.optionauth;
                players.put(player.getPlayerId(), player);
            }
        }
        deviceCount = players.size();
    }

    public boolean isOwner() {
        return owner != null && UserSession.getUid().equals(owner.uid);
    }

    public List<RoomUser> getUsers() {
        return new ArrayList<>(users.values());
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPublishing(String streamId) {
        return publishStreams.contains(streamId);
    }

    public boolean isMicOpen(String streamId) {
        return isPublishing(streamId);
    }

    public boolean isOnline(String uid) {
        return onlineUsers.contains(uid);
    }

    public RoomUser findUser(String uid) {
        return users.get(uid);
    }

    /** The member whose stream this is (a stream id starts with the user id). */
    public RoomUser findUserBySid(String sid) {
        return sid == null ? null : users.get(sid.split("-")[0]);
    }

    /** Forgets who is online and the streams, as after leaving the room. */
    public void reset() {
        onlineUsers.clear();
        publishStreams.clear();
        playStreams.clear();
    }

    /** The room's players grouped by their channel. */
    public Map<String, List<Player>> getDevicePlayers() {
        Map<String, List<Player>> result = new LinkedHashMap<>();
        for (Player player : players.values()) {
            result.computeIfAbsent(player.deviceId, k -> new ArrayList<>()).add(player);
        }
        return result;
    }
}
