package app.listener;

import com.prinono.cloud.core.device.LinkInfo;
import com.prinono.cloud.core.device.Player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A computer (type 1), a custom group of players (type 3) or a room (type 4) as the views see it,
 * with its players keyed by Player.getPlayerId.
 */
public class DeviceGroup implements Serializable {
    public static final int TYPE_COMPUTER = 1;
    public static final int TYPE_HIDDEN = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_ROOM = 4;

    public String id;
    public String name;
    public int type;
    public boolean online;
    public int playerCount;
    public LinkInfo linkInfo = new LinkInfo();

    {
        linkInfo.protoVersionRemote = new LinkInfo.ProtoVersion(0); // no client version known yet (a group never has one)
    }
    public final Map<String, Player> players = new LinkedHashMap<>();

    public List<Player> getPlayers() {
        return new ArrayList<>(players.values());
    }

    public boolean isComputer() {
        return type == TYPE_COMPUTER;
    }

    public boolean isPersonal() {
        return type == TYPE_COMPUTER;
    }

    public boolean isHidden() {
        return type == TYPE_HIDDEN;
    }

    public boolean isRoom() {
        return type == TYPE_ROOM;
    }

    // home: what the home pages ask of a group
    public boolean loading;

    public boolean isGroup() {
        return type == TYPE_GROUP;
    }

    /** Phones others share with this user (type 2). */
    public boolean isShared() {
        return type == TYPE_HIDDEN;
    }

    public boolean isUpdating() {
        return linkInfo.remoteUpdateStatus == LinkInfo.REMOTE_STATUS_UPDATING;
    }

    /** The players of this computer itself, without other computers' monitors listed with it. */
    public List<Player> getOwnPlayers() {
        List<Player> own = new ArrayList<>();
        for (Player player : players.values()) {
            if (id.equals(player.deviceId)) {
                own.add(player);
            }
        }
        return own;
    }

    /** All players belong to one computer. */
    public boolean isSingleDevice() {
        java.util.Set<String> deviceIds = new java.util.HashSet<>();
        for (Player player : players.values()) {
            deviceIds.add(player.deviceId);
        }
        return deviceIds.size() <= 1;
    }

    public Player getPlayer(String deviceId, int playerIndex) {
        return players.get(Player.getPlayerId(deviceId, playerIndex));
    }

    public Player getPlayerById(String playerId) {
        return players.get(playerId);
    }

    @Override
    public String toString() {
        return String.format("[%s %s type:%s online:%s players:%s]", id, name, type, online, players.size());
    }
}
