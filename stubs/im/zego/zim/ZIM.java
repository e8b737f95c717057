/*
 * Plain stand-in for the Zego ZIM chat SDK (im.zego.zim.ZIM), a native SDK that no registry serves.
 * Nothing leaves this process: each ZIM instance is one member; logging in and joining a room always
 * succeed, a room message sent is reported sent, kept as the room's history and delivered to the
 * event handlers of the other instances in that room. Only room conversations, as the project uses.
 */
package im.zego.zim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.callback.ZIMMessageQueriedCallback;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.callback.ZIMRoomJoinedCallback;
import im.zego.zim.callback.ZIMRoomLeftCallback;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageQueryConfig;
import im.zego.zim.entity.ZIMRoomInfo;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;

public class ZIM {
    private static final List<ZIM> instances = new ArrayList<>();
    private static final Map<String, List<ZIMMessage>> roomHistory = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Application application;
    private final List<String> rooms = new ArrayList<>();
    private ZIMEventHandler eventHandler;
    private ZIMUserInfo user;

    private ZIM(Application application) {
        this.application = application;
    }

    /** A new application (a new start of the app) begins with no members and no history. */
    public static ZIM create(ZIMAppConfig config, Application application) {
        if (!instances.isEmpty() && instances.get(0).application != application) {
            instances.clear();
            roomHistory.clear();
        }
        ZIM zim = new ZIM(application);
        instances.add(zim);
        return zim;
    }

    /** The instance created first (the app's own; later ones stand for other members). */
    public static ZIM getInstance() {
        return instances.isEmpty() ? null : instances.get(0);
    }

    public void destroy() {
        instances.remove(this);
    }

    public void setEventHandler(ZIMEventHandler handler) {
        this.eventHandler = handler;
    }

    public void login(ZIMUserInfo userInfo, String token, ZIMLoggedInCallback callback) {
        user = userInfo;
        mainHandler.post(() -> callback.onLoggedIn(new ZIMError(ZIMErrorCode.SUCCESS, "")));
    }

    public void logout() {
        user = null;
        rooms.clear();
    }

    public void joinRoom(String roomID, ZIMRoomJoinedCallback callback) {
        ZIMError error = user == null ? new ZIMError(ZIMErrorCode.FAILED, "not logged in") : new ZIMError(ZIMErrorCode.SUCCESS, "");
        if (user != null && !rooms.contains(roomID)) {
            rooms.add(roomID);
        }
        mainHandler.post(() -> callback.onRoomJoined(new ZIMRoomInfo(roomID, roomID), error));
    }

    public void leaveRoom(String roomID, ZIMRoomLeftCallback callback) {
        rooms.remove(roomID);
        mainHandler.post(() -> callback.onRoomLeft(roomID, new ZIMError(ZIMErrorCode.SUCCESS, "")));
    }

    public void sendMessage(ZIMMessage message, String toConversationID, ZIMConversationType conversationType, ZIMMessageSentCallback callback) {
        if (conversationType != ZIMConversationType.ROOM || !rooms.contains(toConversationID)) {
            mainHandler.post(() -> callback.onMessageSent(message, new ZIMError(ZIMErrorCode.FAILED, "not in room " + toConversationID)));
            return;
        }
        message.senderUserID = user.userID;
        message.conversationID = toConversationID;
        message.timestamp = System.currentTimeMillis();
        List<ZIMMessage> history = roomHistory.get(toConversationID);
        if (history == null) {
            history = new ArrayList<>();
            roomHistory.put(toConversationID, history);
        }
        history.add(message);
        mainHandler.post(() -> callback.onMessageSent(message, new ZIMError(ZIMErrorCode.SUCCESS, "")));
        for (ZIM member : new ArrayList<>(instances)) {
            if (member != this && member.rooms.contains(toConversationID) && member.eventHandler != null) {
                ArrayList<ZIMMessage> received = new ArrayList<>();
                received.add(message);
                member.mainHandler.post(() -> member.eventHandler.onReceiveRoomMessage(member, received, toConversationID));
            }
        }
    }

    /** Up to config.count messages sent before config.nextMessage (or the latest ones when it is null), oldest first. */
    public void queryHistoryMessage(String conversationID, ZIMConversationType conversationType, ZIMMessageQueryConfig config, ZIMMessageQueriedCallback callback) {
        List<ZIMMessage> history = roomHistory.get(conversationID);
        ArrayList<ZIMMessage> found = new ArrayList<>();
        if (conversationType == ZIMConversationType.ROOM && history != null) {
            int end = config.nextMessage == null ? history.size() : Math.max(history.indexOf(config.nextMessage), 0);
            found.addAll(history.subList(Math.max(end - config.count, 0), end));
        }
        mainHandler.post(() -> callback.onMessageQueried(conversationID, conversationType, found, new ZIMError(ZIMErrorCode.SUCCESS, "")));
    }
}
