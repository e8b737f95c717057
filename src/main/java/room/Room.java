package room;

import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.core.room.entry.RoomItemBean;

import devices.DeviceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import session.UserSession;

/** A voice room the user is in; in the device list it is the item "wjroomid-<id>" holding the room's players. */
public class Room extends DeviceItem {
    public long id;
    public long roomId;
    public boolean forceRefresh;
    public boolean locked;
    /** 2: the owner decides who may operate the room's devices. */
    public int controlMode;
    public RoomUser owner;
    /** Members by uid. */
    public final Map<String, RoomUser> users = new LinkedHashMap<>();
    /** Uids of the members logged into the room now. */
    public final Set<String> onlineUsers = new LinkedHashSet<>();
    public final Set<String> publishStreams = new LinkedHashSet<>();
    public final Set<String> playStreams = new LinkedHashSet<>();

    public String getRoomId() {
        return "" + id;
    }

    public void update(RoomItemBean bean) {
        id = bean.wjroomid;
        roomId = bean.wjroomid;
    }

    public boolean isOwner() {
        return owner != null && UserSession.getUid().equals(owner.uid);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPublishing(String streamId) {
        return publishStreams.contains(streamId);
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
