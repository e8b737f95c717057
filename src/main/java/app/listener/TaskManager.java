package app.listener;

import android.os.Handler;

import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.MessageUtils;
import com.prinono.cloud.core.channel.MsgRequest;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.device.Player;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import upload.UploadFile;

/**
 * Pushes uploaded files to players through the long link and keeps each push's status, by file
 * (UploadFile.kind, the cloud's file id) and Player.getPlayerId.
 */
public class TaskManager {
    public final IChannel channel;
    public final Map<Integer, Map<String, PushStatus>> pushStatus = new ConcurrentHashMap<>();
    public final Set<DeviceChangeListener> listeners = new CopyOnWriteArraySet<>();

    public TaskManager(IChannel channel) {
        this.channel = channel;
    }

    public void registerListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }

    public Map<String, PushStatus> getPushStatusMap(int kind) {
        return pushStatus.get(kind);
    }

    public PushStatus getPushStatus(int kind, Player player) {
        Map<String, PushStatus> map = pushStatus.get(kind);
        return map == null ? null : map.get(player.getPlayerId());
    }

    /**
     * Sends "push --index N <url> <name>" to each player's computer; the reply marks the push done
     * (0) or failed (-3000), and the listeners are told on the handler's thread.
     */
    public void pushFiles(Handler handler, Set<Player> players, UploadFile file) {
        Map<String, PushStatus> map = pushStatus.computeIfAbsent(file.kind, k -> new ConcurrentHashMap<>());
        for (Player player : players) {
            PushStatus status = new PushStatus();
            status.status = 1;
            status.installName = file.name;
            map.put(player.getPlayerId(), status);
            MsgRequest request = new MsgRequest();
            request.channelId = player.deviceId;
            request.msgBody = MessageUtils.getCommand(player.playerIndex, "push --index " + player.playerIndex + " " + file.extra + " " + file.name);
            request.timeout = 10000;
            request.listener = wrapper -> handler.post(() -> {
                status.status = MsgWrapper.isMsgSuccess(wrapper.error, (com.ld.cloud.core.LdMessage.Msg) wrapper.msg) ? 0 : -3000;
                notifyChanged(player, status.status);
            });
            notifyChanged(player, 1);
            channel.sendMessage(request);
        }
    }

    public void notifyChanged(Player player, int change) {
        for (DeviceChangeListener listener : listeners) {
            listener.onPlayerStatusChanged(player, change);
        }
    }
}
