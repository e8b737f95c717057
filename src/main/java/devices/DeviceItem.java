package devices;

import app.listener.DeviceGroup;

import com.ld.cloud.core.LdMessage;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.LinkInfo;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.server.bean.GroupingRsp;
import com.prinono.cloud.core.server.bean.UserDeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device as DeviceController keeps it: the computer's players come from its "list3" replies,
 * a group's from the cloud list. link is the group's linkInfo under the controller's name.
 */
public class DeviceItem extends DeviceGroup {
    public LinkInfo link = linkInfo;
    public boolean frozen;
    public final Map<Integer, GamePlayer> gamePlayers = new LinkedHashMap<>();
    public String ownerUid;
    public String ownerName;

    public void bindUserDevice(UserDeviceBean bean, UserInfo owner) {
        name = bean.devicename;
        link.deviceName = bean.devicename;
        link.deviceMac = bean.rcmac;
        link.deviceServerId = bean.pcid;
        ownerUid = bean.deviceUID != null ? bean.deviceUID : owner.userId;
        ownerName = owner.nikeName;
    }

    public void bindGroup(GroupingRsp group) {
        name = group.groupname;
        playerCount = group.num;
        online = true;
    }

    /** Players of a computer share its link and owner. */
    public void initPlayers() {
        for (Player player : players.values()) {
            initPlayer(player);
        }
    }

    private void initPlayer(Player player) {
        player.link.copy(link);
        player.user.uid = ownerUid;
        player.user.name = ownerName;
    }

    public Player getOrCreatePlayer(String deviceId, int playerIndex) {
        Player player = DeviceController.getOrCreatePlayer(deviceId, playerIndex);
        players.put(player.getPlayerId(), player);
        return player;
    }

    public GamePlayer getOrCreateGamePlayer(String deviceId, int gameId) {
        GamePlayer player = gamePlayers.get(gameId);
        if (player == null) {
            player = (GamePlayer) DeviceController.getOrCreateGamePlayer(deviceId, Player.PLAYER_INDEX_WINDOWS, gameId);
            gamePlayers.put(gameId, player);
        }
        return player;
    }

    public boolean hasPlayer(String deviceId, int playerIndex) {
        return players.containsKey(Player.getPlayerId(deviceId, playerIndex));
    }

    public List<Player> getPlayerList() {
        return getPlayers();
    }

    public String getSummary() {
        return id + ":" + name + ":" + online;
    }

    public void markOffline() {
        online = false;
        for (Player player : players.values()) {
            player.playerStatus = Player.PLAYER_STATUS_OFFLINE;
        }
    }

    private static LdMessage.Msg successMsg(MsgWrapper wrapper) {
        if (wrapper.msg instanceof LdMessage.Msg && MsgWrapper.isMsgSuccess(wrapper.error, (LdMessage.Msg) wrapper.msg)) {
            return (LdMessage.Msg) wrapper.msg;
        }
        return null;
    }

    /**
     * The computer's full player list: players it no longer lists leave the item. A failed reply
     * keeps the players as they were.
     */
    public void applyPlayerListRsp(MsgWrapper wrapper) {
        LdMessage.Msg msg = successMsg(wrapper);
        if (msg == null) {
            return;
        }
        Map<String, Player> listed = new LinkedHashMap<>();
        for (LdMessage.Emulator emulator : msg.getCommandRsp().getEmulatorList()) {
            Player player = DeviceController.getOrCreatePlayer(id, emulator.getIndex());
            player.playerName = emulator.getName();
            player.playerStatus = Player.parseStatus(emulator);
            initPlayer(player);
            listed.put(player.getPlayerId(), player);
        }
        players.clear();
        players.putAll(listed);
        playerCount = (int) listed.values().stream().filter(player -> !player.isWindows()).count(); // phones, not the desktop
    }

    /**
     * Updates the given indexes of the channel from a "list3 --index" reply and returns the players
     * that changed; an index missing from the reply, or a failed reply, marks that player offline.
     */
    public List<Player> queryPlayers(MsgWrapper wrapper, String deviceId, List<Integer> playerIndexes) {
        LdMessage.Msg msg = successMsg(wrapper);
        Map<Integer, LdMessage.Emulator> emulators = new LinkedHashMap<>();
        if (msg != null) {
            for (LdMessage.Emulator emulator : msg.getCommandRsp().getEmulatorList()) {
                emulators.put(emulator.getIndex(), emulator);
            }
        }
        List<Player> changed = new ArrayList<>();
        for (Integer playerIndex : playerIndexes) {
            Player player = players.get(Player.getPlayerId(deviceId, playerIndex));
            if (player == null) {
                continue;
            }
            LdMessage.Emulator emulator = emulators.get(playerIndex);
            player.playerStatus = emulator == null ? Player.PLAYER_STATUS_OFFLINE : Player.parseStatus(emulator);
            if (emulator != null && player.playerName == null) {
                player.playerName = emulator.getName();
            }
            changed.add(player);
        }
        return changed;
    }

    public void applyGameInfoRsp(MsgWrapper wrapper) {
        LdMessage.Msg msg = successMsg(wrapper);
        gamePlayers.clear();
        if (msg != null) {
            for (LdMessage.GameInfo game : msg.getGameInfoRsp().getGamesList()) {
                GamePlayer player = getOrCreateGamePlayer(id, game.getGameId());
                player.name = game.getName();
                player.icon = game.getIcon();
                player.status = game.getStatusValue();
            }
        }
    }

    public boolean applyStartGameRsp(MsgWrapper wrapper) {
        return successMsg(wrapper) != null;
    }

    public void applyDeleteGameRsp(MsgWrapper wrapper) {
        LdMessage.Msg msg = successMsg(wrapper);
        if (msg != null) {
            gamePlayers.remove(msg.getDeleteGameNotify().getGameId());
        }
    }

    public void applyStopGameRsp(MsgWrapper wrapper) {
        LdMessage.Msg msg = successMsg(wrapper);
        if (msg != null) {
            GamePlayer player = gamePlayers.get(msg.getStopGameReq().getGameId());
            if (player != null) {
                player.playerStatus = Player.PLAYER_STATUS_CLOSE;
            }
        }
    }
}
