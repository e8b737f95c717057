package chat;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContextHolder;
import app.util.Callbacks;
import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageQueryConfig;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;
import room.Room;

/**
 * The text chat of the current room over ZIM. Ready once the room's chat is joined; messages of
 * the other members count as unread until markAllRead.
 */
public class ChatManager {

    public interface ChatMessageListener {
        void onMessage(ZIMMessage message);

        void onUnreadCount(int count);

        void onReady();
    }

    public interface SendCallback {
        /** message is null when it was not sent. */
        void onSendResult(ZIMMessage message);
    }

    public Room room;
    private ZIM zim;
    private boolean ready;
    private int unreadCount;
    private final List<ChatMessageListener> listeners = new ArrayList<>();

    private final ZIMEventHandler eventHandler = new ZIMEventHandler() {
        @Override
        public void onReceiveRoomMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromRoomID) {
            if (room == null || !room.getRoomId().equals(fromRoomID)) return;
            unreadCount += messageList.size();
            for (ZIMMessage message : messageList) {
                for (ChatMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessage(message);
                }
            }
            notifyUnreadCount();
        }
    };

    /** Logs in to ZIM as userId and joins the chat of room; listeners hear onReady once joined. */
    public void joinRoom(Room room, String userId) {
        this.room = room;
        if (zim == null) {
            zim = ZIM.create(new ZIMAppConfig(), (Application) AppContextHolder.context.getApplicationContext());
            zim.setEventHandler(eventHandler);
        }
        zim.login(new ZIMUserInfo(userId, userId), "", loginError -> zim.joinRoom(room.getRoomId(), (roomInfo, error) -> {
            if (error.code != ZIMErrorCode.SUCCESS || this.room != room) return;
            ready = true;
            unreadCount = 0;
            for (ChatMessageListener listener : new ArrayList<>(listeners)) {
                listener.onReady();
            }
        }));
    }

    public void leaveRoom(String roomId) {
        ready = false;
        room = null;
        unreadCount = 0;
        if (zim != null) {
            zim.leaveRoom(roomId, (id, error) -> {
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public Room getRoom() {
        return room;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void sendText(String text, SendCallback callback) {
        zim.sendMessage(new ZIMTextMessage(text), room.getRoomId(), ZIMConversationType.ROOM,
                (message, error) -> callback.onSendResult(error.code == ZIMErrorCode.SUCCESS ? message : null));
    }

    public void markAllRead() {
        unreadCount = 0;
        notifyUnreadCount();
    }

    public void addMessageListener(ChatMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(ChatMessageListener listener) {
        listeners.remove(listener);
    }

    private void notifyUnreadCount() {
        for (ChatMessageListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCount(unreadCount);
        }
    }

    // rooms
    /** Up to count messages of the room's chat sent before next (the latest when null), oldest first. */
    public void queryHistoryMessage(int count, ZIMMessage next, Callbacks.Callback<ArrayList<ZIMMessage>> callback) {
        ZIMMessageQueryConfig config = new ZIMMessageQueryConfig();
        config.count = count;
        config.nextMessage = next;
        zim.queryHistoryMessage(room.getRoomId(), ZIMConversationType.ROOM, config, (id, type, messages, error) -> callback.invoke(messages));
    }
}
