/*
 * Coordinates the user's audio rooms. It holds the known rooms, drives the RTC engine for room
 * login, microphone publishing, stream pulling and sound levels, and passes events on to the
 * registered RoomListeners. enterRoom is the main path: it installs a sound-level callback, starts
 * the engine, logs in, joins chat, fetches operate permissions and schedules a delayed enter
 * notification. exitRoom stops streams, logs out and cancels that notification. Server changes,
 * pushes and invites arrive through onChangeNotify, onPushMessage and handleInvite. Engine calls
 * go through isEngineReady, which loads the engine from the session on first use and otherwise
 * skips the call.
 */
package room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.api.ApiClient;
import app.api.ApiObserver;

import app.AppContext;

import chat.ChatManager;

import clipboard.ClipboardUtils;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.channel.tcp.message.ChangeResponseBody;
import com.prinono.cloud.core.channel.tcp.message.PushResponseBody;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.entry.InviteBean;
import com.prinono.cloud.core.room.entry.RoomInvitationCodeBean;
import com.prinono.cloud.core.room.entry.RoomItemBean;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.core.room.entry.RoomUserPermissionsBean;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogPermissionAudioView;
import com.prinono.cloud.view.preview.PreviewActivity;
import com.prinono.cloud.view.room.RoomActivity;
import com.prinono.cloud.view.room.RoomInviteFragment;
import com.prinono.cloud.view.room.RoomRemoveUserView;
import com.prinono.cloud.view.room.SettingRoomFragment;
import com.lxj.xpopup.core.BasePopupView;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cloud.alvanex.CloudLog;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Schedulers;

import session.KvUserSession;

import share.DeviceNameResolver;

import app.storage.KvStore;

import stream.PlayEvent;

import session.UserSession;

import app.util.AppContextHolder;
import app.util.Callbacks;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import rtc.ZegoCallbacks;
import rtc.ZegoEngine;

public class RoomController {

    /**
     * Log tag shared with the room observers and callbacks, so their lines group with this
     * controller's.
     */
    public static final String LOG_TAG = "Room--RoomController:";
    public static final String ROOM_ID_PREFIX = "RID-";
    /**
     * Publish start and stop both pass this same channel to the engine.
     */
    public static final ZegoPublishChannel PUBLISH_CHANNEL = ZegoPublishChannel.MAIN;

    /**
     * Registered listeners. Being a HashSet, adding the same object twice keeps one entry, and the
     * order of notification is unspecified.
     */
    public final Set<RoomListener> listeners = new HashSet<>();
    /**
     * Known rooms keyed by room id, kept in insertion order because access order is off.
     * getRoomList returns rooms in the order they were first added, and putting an existing id
     * again keeps its place.
     */
    public final Map<Long, Room> rooms = new LinkedHashMap<>(10, 0.75f, false);

    /**
     * Main-looper handler used for the delayed enter notifications and for the follow-up close
     * posted from onRoomClosed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled on the first getEngine call from the session and reused afterwards; stays null while
     * the session has no engine.
     */
    public ZegoCallbacks engine;

    /**
     * Created in loginRoom only when null and cleared in logoutRoom. A login after a logout
     * therefore builds a callback bound to the new room, while a second login without a logout
     * reuses the existing callback.
     */
    public ZegoCallbacks.RoomCallback roomListener;
    /**
     * Replaced by each enterRoom and removed from the engine in exitRoom.
     */
    public ZegoEngine.SoundLevelCallback soundLevelListener;
    public Room currentRoom;
    /**
     * The last operate-permission dialog, kept so that a newer one dismisses it first.
     */
    public BasePopupView popupView;
    /**
     * 正在推/拉流，音量
     */
    public Map<String, Float> soundLevels = new ConcurrentHashMap<>();

    /**
     * Room keys (the decimal room id) whose enter notification the server accepted; emptied by
     * clearListeners.
     */
    public Map<String, Boolean> notifiedRooms = new HashMap<>();
    /**
     * Posted enter-notification runnables per room key, kept so that a reschedule or
     * cancelPendingNotifies can remove them from the handler.
     */
    public Map<String, Runnable> pendingNotifies = new HashMap<>();
    /**
     * Publish listener per stream id. It is reused when the same stream starts again and removed
     * on stop, where the stored object is handed back to the engine.
     */
    public Map<String, ZegoCallbacks.IZegoEventListener> publishCallbacks = new HashMap<>();
    /**
     * Invite ids whose confirm dialog is showing, so the same invite cannot stack a second dialog;
     * each id is removed when its dialog is dismissed.
     */
    public List<String> invitedIds = new ArrayList<>();

    public List<Room> getRoomList() {
        // Returns a new list, so callers can reorder or edit it without touching the map.
        List<Room> roomList = new ArrayList<>(rooms.values());
        return roomList;
    }

    public void stopEngine() {
        if (!isEngineReady()) return;
        engine.stop();
    }

    public Map<Long, Room> getRoomMap() {
        // Returns the live map; changes made by callers change the controller's rooms.
        return rooms;
    }

    public void setCaptureVolume(int volume) {
        if (!isEngineReady()) return;
        engine.setCaptureVolume(volume);
    }

    public void setRemoteVolume(String streamId, int volume) {
        if (!isEngineReady()) return;
        engine.setPlayVolume(streamId, volume);
    }

    public void stopPublishingStream(Room room, String streamId) {
        if (!isEngineReady()) return;
        // Capture is disabled, the microphone muted and the capture volume zeroed before the
        // engine stop, the reverse of the order startPublishStream uses.
        enableAudioCapture(false);
        muteMicrophone(true);
        setCaptureVolume(0);
        ZegoCallbacks.IZegoEventListener listener = publishCallbacks.remove(streamId);
        // Only a stream started through startPublishStream has a stored listener. Without one the
        // engine stop is skipped, but the room and sound-level entries are still cleared.
        if (listener != null) {
            CloudLog.infoFormatted(LOG_TAG, "stopPublishingStream roomId:%s streamId:%s", room, streamId);
            engine.stopPublishing(room.getRoomId(), streamId, PUBLISH_CHANNEL, listener);
        }
        room.publishStreams.remove(streamId);
        soundLevels.remove(streamId);
    }

    public void stopPullingStream(String roomId, String streamId) {
        CloudLog.infoFormatted(LOG_TAG, "startPublishingStream %s", streamId);
        if (!isEngineReady()) return;
        engine.stopPlaying(roomId, streamId, null);
        // The engine stop always runs, but the play-list and sound-level cleanup happens only when
        // roomId names the current room.
        if (currentRoom != null && currentRoom.getRoomId().equals(roomId)) {
            currentRoom.playStreams.remove(streamId);
            soundLevels.remove(streamId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        if (!isEngineReady()) return;
        engine.muteAllPlayStreamAudio(mute);
    }

    /**
     * 关闭部分音频的输出
     * <p>
     * 暂停/恢复播放指定的音频流
     *
     * @param streamId streamID
     * @param mute     是否静音；true 暂停播放；false 恢复播放
     */
    public void setRemoteAudioMute(String streamId, boolean mute) {
        if (!isEngineReady()) return;
        engine.mutePlayStreamAudio(streamId, mute);
    }

    /**
     * Picks the stream with the strictly highest level above zero and returns its text before the
     * first dash. For example, levels {"u7-a": 0.3, "u9-b": 0.8} give "u9". If the map is empty or
     * no level is above zero, it returns null. On ties the first key met wins, and the map's order
     * is unspecified.
     */
    public String getLoudestUserId() {
        String maxKey = "";
        float maxValue = 0;
        for (String key : soundLevels.keySet()) {
            float value = soundLevels.get(key);
            if (value > maxValue) {
                maxValue = value;
                maxKey = key;
            }
        }
        // maxKey streamId
        if (!TextUtils.isEmpty(maxKey)) {
            // An id with no dash, such as the local stream id, comes back whole from split.
            maxKey = maxKey.split("-")[0];
            return maxKey;
        }
        return null;
    }

    public final void stopAllPublishing(Room room) {
        // Iterates a copy because each stopPublishingStream call removes its id from
        // room.publishStreams.
        List<String> streamIds = new ArrayList<>(room.publishStreams);
        for (String streamId : streamIds) {
            stopPublishingStream(room, streamId);
        }
    }

    public final void stopAllPulling(Room room) {
        // Iterates a copy because stopPullingStream may remove ids from currentRoom.playStreams,
        // which can be the set being walked.
        List<String> streamIds = new ArrayList<>(room.playStreams);
        for (String streamId : streamIds) {
            stopPullingStream(room.getRoomId(), streamId);
        }
    }

    /**
     * 按照设备ID分组所有播放器
     *
     * @return
     */
    public Map<String, List<Player>> getPlayersGroupedByDevice() {
        List<Room> rooms = getRoomList();
        Map<String, List<Player>> groups = new HashMap<>();
        // Players come from every known room; a player listed in several rooms is added once per
        // room, so a device's list can contain it more than once.
        for (Room room : rooms) {
            // 遍历房间内的所有玩家
            for (Player player : room.players.values()) {
                List<Player> deviceGroup = groups.get(player.deviceId);
                if (deviceGroup == null) {
                    deviceGroup = new ArrayList<>();
                    groups.put(player.deviceId, deviceGroup);
                }
                deviceGroup.add(player);
            }
        }
        return groups;
    }

    public void clearRooms() {
        rooms.clear();
    }

    public void onReset() {
    }

    /**
     * Fetches the room's invite code. On success it shows it in a dialog whose confirm builds the
     * share text, copies it to the clipboard, shows a toast and opens the share dialog. Errors and
     * unsuccessful replies both show the same invite-code error toast.
     */
    public void fetchAndShareInviteCode(final Context context, final Room room) {
        ApiClient.getInstance()
                .getRoomInviteCode(room.id)
                .compose(Schedulers.ioMain())
                .subscribe(new ApiObserver<ApiResponse<RoomInvitationCodeBean>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.show(context.getString(R.string.get_invite_code_error));
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<RoomInvitationCodeBean> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            DialogHelper.showInviteCodeDialog(context, room.name, response.data.invitationCode, response.data.codevalidhour, new DialogHelper.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    // The share text is built from the fetched code and validity
                                    // hours, so what is copied matches what the dialog showed.
                                    String data = DeviceNameResolver.buildShareText(room.name, response.data.invitationCode, response.data.codevalidhour);
                                    ClipboardUtils.copy(data);
                                    ToastUtils.show(context.getString(R.string.copy_has_been_copied_automatically));
                                    DialogHelper.showShareDialog(context, data, new DialogHelper.DialogCallback() {
                                    });
                                }
                            });
                        } else {
                            ToastUtils.show(context.getString(R.string.get_invite_code_error));
                        }
                    }
                });
    }

    public void stopCapture() {
        if (!isEngineReady()) return;
        engine.stopCapture();
    }

    /**
     * Handles the chosen invite option. Option 1 shares an invite code, unlocking a locked room
     * first. Option 2 opens the invite page unless the room already has 10 or more users. Any
     * other value does nothing.
     */
    public final void showInviteOptionSelected(Room room, LDActivity context, Integer which, Object value) {
        if (which == 1) {
            if (room.locked) {
                // Sharing waits for the unlock result and happens only through onUnlockResult.
                unlockRoom(context, room, (value2) -> onUnlockResult(context, room, value2));
            } else {
                fetchAndShareInviteCode(context, room);
            }
        } else if (which == 2) {
            // With 10 users the toast shows and nothing opens; with 9, inviting is still allowed.
            if (room.users.size() >= 10) {
                ToastUtils.show(ResourceUtils.getString(R.string.room_users_limit));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", room.id);
            context.startFragment(RoomInviteFragment.class, bundle, (requestCode, intent) -> onInviteResult(requestCode, intent));
        }
    }

    /**
     * Any result other than "success", such as the "fail" sent by unlockRoom, ends the flow
     * without sharing.
     */
    public final void onUnlockResult(LDActivity context, Room room, String result) {
        if (result.equals("success")) {
            fetchAndShareInviteCode(context, room);
        }
    }

    /** Opens the current room's settings. */
    public void showSettings(Activity activity) {
        ((LDActivity) activity).startFragment(SettingRoomFragment.class, null, null);
    }

    public void showInviteDialog(LDActivity context, Room room) {
        // Non-owners are stopped with a toast before any dialog appears.
        if (!room.isOwner()) {
            ToastUtils.show(ResourceUtils.getString(R.string.room_owner_can_invite));
            return;
        }
        DialogHelper.showInviteOptionsDialog(context, (integer, o) -> showInviteOptionSelected(room, context, integer, o));
    }

    /**
     * Also forgets which rooms were notified, so the next entry to any room schedules a fresh
     * enter notification.
     */
    public void clearListeners() {
        listeners.clear();
        notifiedRooms.clear();
    }

    /**
     * Goes through getEngine, so the first check also loads and caches the engine. Later methods
     * use the engine field directly once this returns true.
     */
    public final boolean isEngineReady() {
        if (getEngine() == null) {
            return false;
        }
        return true;
    }

    public void removeListener(RoomListener listener) {
        listeners.remove(listener);
    }

    public void addRoom(Room room, RoomItemBean item) {
        // The room is stored before the item data is applied. A room whose id is already present
        // replaces the old object in its original position.
        rooms.put(room.roomId, room);
        room.update(item);
    }

    public final void onRoomUpdated(Room room) {
        // A null room from refreshRoom's fetch is ignored instead of reaching listeners.
        if (room != null) {
            notifyRoomChanged(room);
        }
    }

    public static void onInviteResult(int requestCode, Intent intent) {
    }

    /**
     * Runs from the delayed runnable posted by scheduleEnterNotify. It sends the notification for
     * roomKey to every room user except the caller, and EnterRoomNotifyObserver records a success.
     * notify is only logged.
     */
    public final void notifyEnterRoom(String roomKey, Boolean notify, Room room) {
        CloudLog.infoFormatted(LOG_TAG, "notifyEnterRoom runnable -> [%s %s]", roomKey, notify);
        List<String> uids = new ArrayList<>(room.users.keySet());

        // Drops the caller's session user id so that the request targets only the others.
        uids.remove(UserSession.getUserId());
        ApiClient.getInstance()
                .inviteRoomUsers(roomKey, room.name, uids)
                .compose(Schedulers.ioMain())
                .subscribe(new EnterRoomNotifyObserver(this, roomKey));
    }

    /**
     * Teardown order: stop sound-level updates, then capture, then every published stream and
     * every played stream, then reset the room, log out of the engine room and cancel pending
     * enter notifications. Streams are stopped from the room's lists before room.reset runs.
     */
    public void exitRoom(Room room) {
        if (!isEngineReady()) return;
        engine.removeSoundLevelCallback(soundLevelListener);
        stopCapture();
        stopAllPublishing(room);
        stopAllPulling(room);
        room.reset();
        logoutRoom(room);
        cancelPendingNotifies();
    }

    /**
     * Builds the room callback when none exists, marks the local user online, and logs into the
     * engine room with that callback.
     */
    public void loginRoom(Room room) {
        CloudLog.infoFormatted(LOG_TAG, "loginRoom room:%s", room);
        if (!isEngineReady()) return;
        if (roomListener == null) {
            roomListener = new ZegoCallbacks.RoomCallback() {
                @Override
                public void onStreamChange(String roomID, String userID, String streamId, boolean streamIsAdd) {
                    CloudLog.infoFormatted(LOG_TAG, "onStreamChange roomID:%s userId:%s streamID:%s add:%s", roomID, userID, streamId, streamIsAdd);
                    // Events for any other room id are ignored; the callback is bound to the room
                    // passed to the login that created it.
                    if (room == null || !room.getRoomId().equals(roomID)) return;

                    // An added stream is pulled, unmuted and set to volume 100. A removed stream
                    // is stopped, muted and set to 0. Listeners hear the change in both cases.
                    if (streamIsAdd) {
                        startPullStream(roomID, streamId);
                        setRemoteAudioMute(streamId, false);
                        setRemoteVolume(streamId, 100);
                    } else {
                        stopPullingStream(roomID, streamId);
                        setRemoteAudioMute(streamId, true);
                        setRemoteVolume(streamId, 0);
                    }
                    notifyStreamChange(roomID, userID, streamId, streamIsAdd);
                }

                @Override
                public void onUserChange(String roomID, String userId, String userName, boolean add) {
                    if (room == null || !room.getRoomId().equals(roomID)) return;
                    if (add) {
                        room.onlineUsers.add(userId);
                    } else {
                        room.onlineUsers.remove(userId);
                    }
                    CloudLog.infoFormatted(LOG_TAG, "onUserChange1 roomID:%s userId:%s userName:%s add:%s onlineUsers: %s", roomID, userId, userName, add, room.onlineUsers);
                    notifyUserChange(roomID, userId, userName, add);
                }

                @Override
                public void onLoginStateChange(String roomID, ZegoCallbacks.RoomLoginState state) {
                    CloudLog.infoFormatted(LOG_TAG, "loginRoom roomID: %s RoomLoginState: %s", roomID, state);
                    // Only CONNECTED and FAILED reach listeners, as 0 and -1; other login states
                    // are just logged.
                    if (state.getValue() == ZegoCallbacks.RoomLoginState.CONNECTED.getValue()) {
                        notifyLoginState(room.getRoomId(), 0);
                    } else if (state.getValue() == ZegoCallbacks.RoomLoginState.FAILED.getValue()) {
                        notifyLoginState(room.getRoomId(), -1);
                    }
                }
            };
        }
        // Marks the local user online by Zego user id before the engine login; logoutRoom removes
        // the same id.
        room.onlineUsers.add(getUserId());
        CloudLog.infoFormatted(LOG_TAG, "onUserChange2 roomID:%s userId:%s userName:%s add:%s onlineUsers: %s", room.getRoomId(), getUserId(), getUserId(), true, room.onlineUsers);
        engine.loginRoom(room.getRoomId(), roomListener);
    }

    public void logoutRoom(Room room) {
        CloudLog.infoFormatted(LOG_TAG, "logoutRoom roomId:%s", room);
        // A null room returns here without any effect.
        if (!isEngineReady() || room == null) return;
        room.onlineUsers.remove(getUserId());
        CloudLog.infoFormatted(LOG_TAG, "onUserChange3 roomID:%s userId:%s streamID:%s add:%s onlineUsers: %s", room.getRoomId(), getUserId(), getUserId(), false, room.onlineUsers);
        engine.logoutRoom(room.getRoomId(), roomListener);
        // Clearing the callback makes the next loginRoom build a new one bound to its own room.
        roomListener = null;
    }

    /**
     * 静音
     *
     * @param mute
     */
    public void muteMicrophone(boolean mute) {
        if (!isEngineReady()) return;
        CloudLog.infoFormatted(LOG_TAG, "muteMicrophone %s", mute);
        engine.muteMicrophone(mute);
    }

    /**
     * 是否启用音频采集设备
     *
     * @param enable
     */
    public void enableAudioCapture(boolean enable) {
        if (!isEngineReady()) return;
        CloudLog.infoFormatted(LOG_TAG, "enableAudioCaptureDevice %s", enable);
        engine.enableAudioCaptureDevice(enable);
    }

    public void setCurrentRoom(Room currentRoom) {
        // Stream bookkeeping in startPullStream and stopPullingStream only updates the room set
        // here.
        this.currentRoom = currentRoom;
    }

    public Room getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Delays and de-duplicates the enter notification. It is skipped when ronpushwitch is 0 or the
     * room key was already notified. Otherwise any pending runnable for the key is removed and a
     * new one is posted 10000 ms (10 s) later. For example, entering room 42 twice within 10 s
     * sends one notification, 10 s after the second entry.
     */
    public final void scheduleEnterNotify(Room room) {
        if (UserSession.getCurrent().ronpushwitch == 0) {
            CloudLog.infoFormatted(LOG_TAG, "notifyEnterRoom ronpushwitch -> [%s %s]", room.id, UserSession.getCurrent().ronpushwitch);
            return;
        }
        String roomKey = "" + room.id;
        // notify is captured before the delay, so the runnable logs the value seen at scheduling
        // time.
        Boolean notify = notifiedRooms.get(roomKey);
        if (notify != null && notify) {
            CloudLog.infoFormatted(LOG_TAG, "notifyEnterRoom hasNotify -> [%s %s]", roomKey, notify);
            return;
        }
        handler.removeCallbacks(pendingNotifies.get(roomKey));
        Runnable runnable = () -> notifyEnterRoom(roomKey, notify, room);
        handler.postDelayed(runnable, 10000L);
        pendingNotifies.put(roomKey, runnable);
    }

    public void enterRoom(@NonNull Room room) {
        if (!isEngineReady()) return;

        // A new callback object is built on each entry; exitRoom removes only the one stored last.
        soundLevelListener = new ZegoEngine.SoundLevelCallback() {
            @Override
            public void onRemoteSoundLevelUpdate(HashMap<String, Float> roomCastSoundLevelMap) {
                if (room == null) return;
                for (String s : roomCastSoundLevelMap.keySet()) {
                    // Streams whose id starts with "win" are skipped, as are streams missing from
                    // this room's play list, so only pulled room streams feed the levels.
                    if (s.startsWith("win")) {
                        continue;
                    }

                    if (!room.playStreams.contains(s)) {
                        continue;
                    }
                    Float level = roomCastSoundLevelMap.get(s);
                    notifySoundLevel(room.getRoomId(), s, roomCastSoundLevelMap.get(s));
                    CloudLog.infoFormatted(LOG_TAG, "onRemoteSoundLevelUpdate -> [%s %s]", s, level);
                    // Each stream's level is stored and the loudest speaker is ranked again right
                    // away, so a batch of N streams triggers N rankings.
                    soundLevels.put(s, level);
                    updateLoudestSpeaker();
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(float localSoundLevel) {
                if (room == null) return;
                if (room.getRoomId().equals(room.getRoomId())) {
                    // 屏蔽未被推流的音量
                    if (room.publishStreams.contains(getStreamId())) {
                        // When the local stream is not published, listeners get level 0 while
                        // soundLevels keeps no entry, since stopPublishingStream removed it.
                        notifySoundLevel(room.getRoomId(), getStreamId(), localSoundLevel);
                        soundLevels.put(getStreamId(), localSoundLevel);
                        updateLoudestSpeaker();
                    } else {
                        notifySoundLevel(room.getRoomId(), getStreamId(), 0);
                    }
                }
            }
        };
        // The callback is registered before the engine starts and the login happens.
        engine.addSoundLevelCallback(soundLevelListener);

        startEngine();

        loginRoom(room);
        // Chat joins with the Zego user id, the same id used for the engine login.
        AppContext.getInstance().getChatModule().getChatManager().joinRoom(room, getUserId());
        fetchOperatePermissions(room.id);
        // The notification is only scheduled here; exitRoom cancels it if the user leaves within
        // the 10 s delay.
        scheduleEnterNotify(room);
    }

    /**
     * Caches the session's room engine. While the session returns null, each call asks again. A
     * session must exist.
     */
    public ZegoCallbacks getEngine() {
        if (engine == null) {
            KvUserSession session = AppContext.getInstance().getSession();
            engine = session.getRoomEngine();
        }
        return engine;
    }

    public void startEngine() {
        if (!isEngineReady()) return;
        engine.start();
    }

    /**
     * 变更通知
     *
     * @param message
     */
    public void onChangeNotify(MsgWrapper message) {
        // Routes server change messages by changeType. Type 6 goes to handleRoomChange; 7, 8, 10
        // and 11 refresh the room named by listId; other types are ignored. message.msg must be a
        // ChangeResponseBody.
        ChangeResponseBody changeBody = ((ChangeResponseBody) message.msg);
        CloudLog.infoFormatted(LOG_TAG, "onChangeNotify msg:%s", changeBody);
        int changeType = changeBody.changeType;
        if (changeType == 6) {
            handleRoomChange(changeBody);
        } else if (changeType == 7) {
            refreshRoom(changeBody);
        } else if (changeType == 8) {
            refreshRoom(changeBody);
        } else if (changeType == 10) {
            refreshRoom(changeBody);
        } else if (changeType == 11) {
            refreshRoom(changeBody);

            // All conditions must hold. listId must equal the current room's id as a decimal
            // string, for example "42" for room 42, and detailid must be the caller's own user id.
            boolean changed = currentRoom != null && !currentRoom.isOwner() && changeBody.listId.equals("" + currentRoom.id) && changeBody.operate.equals("update") && changeBody.detailid.equals(UserSession.getUserId());

            if (changed) {
                fetchOperatePermissions(currentRoom.id);
            }
        }
    }

    public final void handleRoomChange(ChangeResponseBody change) {
        // A delete clears the selected room and closes room screens, with a message chosen by
        // replenish: "deleteoutme", "deleteouthe", or anything else for a disband. An append only
        // clears the selected room. Any other operation refreshes the room.
        if (change.isDelete()) {
            clearCurrentRoom();
            if ("deleteoutme".equals(change.replenish)) {
                onRoomClosed(change.listId, AppContextHolder.context.getString(R.string.you_quit_the_room));
                // 退出
            } else if ("deleteouthe".equals(change.replenish)) {
                // 踢出
                onRoomClosed(change.listId, AppContextHolder.context.getString(R.string.you_are_kicked_out_the_room));
            } else {
                onRoomClosed(change.listId, AppContextHolder.context.getString(R.string.room_disbanded));
            }
        } else if (change.isAppend()) {
            clearCurrentRoom();
        } else {
            refreshRoom(change);
        }
    }

    public final void refreshRoom(ChangeResponseBody change) {
        try {
            // listId must parse as a long; a non-numeric value such as "abc" is skipped without a
            // refresh.
            long roomId = Long.parseLong(change.listId);
            // The fetched room goes to onRoomUpdated, which notifies listeners unless it is null.
            AppContext.getInstance().getDeviceManager().fetchRoom(roomId, true, room -> onRoomUpdated(room));
        } catch (NumberFormatException e) {
            // no-op
        }
    }

    /**
     * 推送消息通知
     *
     * @param message
     */
    public void onPushMessage(MsgWrapper message) {
        // Acts only while a live top activity exists. A push with msgType 2 and type 1 is treated
        // as a room invite: the inviter and room names come from contentjson, and the message id
        // becomes the invite id.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        PushResponseBody pushResponse = (PushResponseBody) message.msg;
        if (pushResponse.msgType == 2 && pushResponse.type == 1) {
            // If contentjson fails to parse, the names keep their initial values and the dialog is
            // still shown.
            String uName = "", roomName = "";
            try {
                JSONObject jsonObject = new JSONObject(pushResponse.contentjson);
                uName = jsonObject.optString("uname");
                roomName = jsonObject.optString("roomname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String inviteId = pushResponse.msgid + "";
            showInviteConfirm(inviteId, pushResponse.msgid, uName, roomName);
        }
    }

    public void handleInvite(InviteBean bean) {
        // Same invite path for invites that arrive as beans: only status 1 with msgcode 1 shows a
        // dialog, keyed by the bean id.
        if (bean.status == 1 && bean.msgcode == 1) {
            String uName = "", roomName = "";
            try {
                JSONObject jsonObject = new JSONObject(bean.msgcontent);
                uName = jsonObject.optString("uname");
                roomName = jsonObject.optString("roomname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showInviteConfirm("" + bean.id, bean.wjroomid, uName, roomName);
        }
    }

    public void handlePlayerChange(Player player) {
        notifyPlayerChange(player);
    }

    /**
     * Stream id and user id are both the Zego user id, so the local stream maps back to the user
     * whole in getLoudestUserId.
     */
    public String getStreamId() {
        return UserSession.getZegoUserId();
    }

    public String getUserId() {
        return UserSession.getZegoUserId();
    }

    /**
     * Unmutes the microphone, raises the capture volume to 100 and enables capture, then starts
     * publishing with a listener reused per stream id. The listener reports publish states 400,
     * 200 and 300 from onNoPublish, onPublishing and onPublish, each with the engine's code.
     */
    public void startPublishStream(Room room, String streamId) {
        CloudLog.infoFormatted(LOG_TAG, "startPublishStream roomId:%s streamId:%s", room, streamId);
        if (!isEngineReady()) return;
        muteMicrophone(false);
        setCaptureVolume(100);
        enableAudioCapture(true);

        ZegoCallbacks.IZegoEventListener listener = publishCallbacks.get(streamId);
        if (listener == null) {
            listener = new ZegoCallbacks.IZegoEventListener() {
                @Override
                public void onNoPublish(String streamID, int retCode) {
                    CloudLog.infoFormatted(LOG_TAG, "onNoPublish code:%s", retCode);
                    notifyPublishState(streamID, 400, retCode);
                }

                @Override
                public void onPublishing(String streamID, int retCode) {
                    CloudLog.infoFormatted(LOG_TAG, "onPublishing code:%s", retCode);
                    notifyPublishState(streamID, 200, retCode);
                }

                @Override
                public void onPublish(String streamID, int retCode) {
                    CloudLog.infoFormatted(LOG_TAG, "onPublish code:%s", retCode);
                    notifyPublishState(streamID, 300, retCode);
                }
            };
            publishCallbacks.put(streamId, listener);
        }
        // The id is listed before the engine call; stopPublishingStream and stopAllPublishing read
        // this list.
        room.publishStreams.add(streamId);
        engine.startPublishing(room.getRoomId(), streamId, PUBLISH_CHANNEL, listener);
    }

    public void startLocalAudio(Activity activity) {
        // Does nothing without a current room. Without microphone permission it shows the
        // permission dialog first, which leads through requestRecordPermission and
        // RecordPermissionCallback to the same togglePublishing.
        if (currentRoom == null) return;
        if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getRecordAudioPermission())) {
            DialogHelper.showAudioPermissionDialog(activity, (granted, view) -> requestRecordPermission(activity, granted, view));
        } else {
            togglePublishing(getCurrentRoom(), getStreamId());
        }
    }

    public void startPullStream(String roomId, String streamId) {
        CloudLog.infoFormatted(LOG_TAG, "startPullSteam");
        if (!isEngineReady()) return;

        // The play listener's callbacks all do nothing; play progress and errors are not tracked
        // here.
        engine.startPlaying(roomId, streamId, new ZegoCallbacks.PlayEventListener() {
            @Override
            public void onQualityLevelUpdate(String ss, ZegoStreamQualityLevel zegoStreamQualityLevel, ZegoStreamQualityLevel zegoStreamQualityLevel1) {
            }

            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayEvent(PlayEvent event) {

            }

            @Override
            public void onPlayQualityUpdate(ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onMessage(String ss) {

            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onData(byte[] bytes) {

            }

            @Override
            public void onConnect() {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onError(int i) {

            }
        });
        // Only the current room records the id, and the sound-level callback from enterRoom relies
        // on this list to accept a stream's levels.
        if (currentRoom != null && currentRoom.getRoomId().equals(roomId)) {
            currentRoom.playStreams.add(streamId);
        }
    }

    public final void requestRecordPermission(Activity activity, Boolean value, DialogPermissionAudioView view) {
        // Requests the record-audio permission; RecordPermissionCallback toggles publishing once
        // nothing is denied.
        XXPermissions.with(activity)
                .permission(PermissionLists.getRecordAudioPermission())       //添加麦克风
                .request(new RecordPermissionCallback(this, activity));
    }

    /**
     * Fetches permission messages for the room. Each entry with mtype 2 goes to listeners and,
     * when a room or preview screen is on top, is shown in a confirm dialog. Dismissing that
     * dialog sends a delete for the message.
     */
    public void fetchOperatePermissions(long roomId) {
        CloudLog.infoFormatted(LOG_TAG, "fetchOPInfo roomId:%s", roomId);
        ApiClient.getInstance()
                .getRoomPermissions(roomId)
                .compose(Schedulers.ioMain())
                .subscribe(new ApiObserver<ApiResponse<List<RoomUserPermissionsBean>>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CloudLog.infoFormatted(LOG_TAG, "fetchOPInfo onError:%s", e);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<List<RoomUserPermissionsBean>> response) {
                        super.onNext(response);
                        CloudLog.infoFormatted(LOG_TAG, "fetchOPInfo onNext:%s", response);
                        if (!response.isSuccess()) return;
                        for (RoomUserPermissionsBean roomUserPermissionsBean : response.data) {
                            if (response.isSuccess() && roomUserPermissionsBean.mtype == 2) {
                                notifyOperateAuth(roomId + "", UserSession.getUserId(), roomUserPermissionsBean.id, roomUserPermissionsBean.msgcode);
                                Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                                if (activity instanceof RoomActivity || activity instanceof PreviewActivity) {
                                    // 授权和取消授权
                                    if (popupView != null) {
                                        popupView.dismiss();
                                    }
                                    // msgcode 11 selects the granted text; any other code selects
                                    // the revoked text.
                                    String msg = ResourceUtils.getString(roomUserPermissionsBean.msgcode == 11 ? R.string.room_add_operate_auth_success : R.string.room_delete_operate_auth_success);

                                    popupView = DialogHelper.showConfirmDialog(activity, msg, "", ResourceUtils.getString(R.string.sure), new DialogHelper.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            super.onConfirm();
                                            popupView.dismiss();
                                        }

                                        @Override
                                        public void onDismiss() {
                                            super.onDismiss();
                                            ApiClient.getInstance()
                                                    .deleteRoomMsg(roomId, roomUserPermissionsBean.id)
                                                    .compose(Schedulers.ioMain())
                                                    .subscribe(new ApiObserver<>());
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 邀请确认
     *
     * @param inviteId
     * @param msgId
     * @param uName
     * @param roomName
     */
    public final void showInviteConfirm(String inviteId, int msgId, String uName, String roomName) {
        // Skipped when there is no live top activity or the preview screen is on top. invitedIds
        // blocks a second dialog for an id already showing, and onDismiss frees it so a later
        // message with that id can show again.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (activity instanceof PreviewActivity) {
            return;
        }
        if (invitedIds.contains(inviteId)) return;
        invitedIds.add(inviteId);
        DialogHelper.showConfirmDialog(activity,
                "",
                AppContextHolder.context.getString(R.string.invite_user_to_room,
                        "<font color='#4D70FF'>" + TextUtils.htmlEncode(uName) + "</font>",
                        "<font color='#4D70FF'>" + TextUtils.htmlEncode(roomName) + "</font>"),
                AppContextHolder.context.getString(R.string.reject),
                AppContextHolder.context.getString(R.string.agree),
                true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        // Rejecting sends acceptRoomMessage with false and ignores both the reply
                        // and any error.
                        ApiClient.getInstance().acceptRoomMessage(inviteId, false).compose(Schedulers.ioMain()).subscribe(new ApiObserver<ApiResponse>() {
                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onNext(@NonNull ApiResponse inviteResponseBody) {

                            }
                        });
                    }

                    @Override
                    public void onConfirm() {
                        ApiClient.getInstance()
                                .acceptRoomMessage(inviteId, true)
                                .compose(Schedulers.ioMain())
                                .subscribe(new ApiObserver<ApiResponse>() {
                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ToastUtils.show(AppContextHolder.context.getString(R.string.join_fail));
                                    }

                                    @Override
                                    public void onNext(@NonNull ApiResponse inviteResponseBody) {
                                        super.onNext(inviteResponseBody);
                                        if (inviteResponseBody.isSuccess()) {
                                            ToastUtils.show(AppContextHolder.context.getString(R.string.join_success));
                                            try {
                                                // The reply data is read as a decimal room id, and
                                                // KvStore stores true under "<userId>-<roomId>", for
                                                // example "u1-42". A non-string or non-numeric value
                                                // is caught and only printed.
                                                int roomId = Integer.parseInt((String) inviteResponseBody.data);
                                                KvStore.putBoolean(UserSession.getUserId() + "-" + roomId, true);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.show(inviteResponseBody.message);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onDismiss() {
                        invitedIds.remove(inviteId);
                    }
                });
    }

    @UiThread
    public void notifyOperateAuth(String roomId, String uid, int id, int state) {
        // Like the other notify methods, calls each listener in turn on the caller's thread.
        for (RoomListener listener : listeners) {
            listener.onOperateAuth(roomId, uid, id, state);
        }
    }

    /**
     * 推拉流回调通知
     *
     * @param roomId
     * @param streamId
     * @param isAdd
     */
    @UiThread
    public void notifyStreamChange(String roomId, String uid, String streamId, boolean isAdd) {
        for (RoomListener listener : listeners) {
            listener.onStreamChange(roomId, uid, streamId, isAdd);
        }
    }

    public void stopPublishAndPull() {
        if (!isEngineReady()) return;
        // An engine-wide stop. Unlike stopAllPublishing and stopAllPulling, it leaves
        // publishCallbacks, the room stream lists and soundLevels unchanged.
        engine.stopPublishAndPull();
    }

    public void addListener(final RoomListener listener) {
        listeners.add(listener);
    }

    /**
     * 推拉流
     *
     * @param room     房间
     * @param streamId
     */
    public void togglePublishing(Room room, String streamId) {
        // Decided by room.isPublishing; startPublishStream and stopPublishingStream are the ones
        // that add and remove the id in room.publishStreams.
        if (room.isPublishing(streamId)) {
            stopPublishingStream(room, streamId);
        } else {
            startPublishStream(room, streamId);
        }
    }

    /**
     * 刷新最大音量成员
     */
    public final void updateLoudestSpeaker() {
        // Uses the same ranking as getLoudestUserId, but it notifies whenever a current room
        // exists, even with no level above zero; then both ids are blank and the level is 0. For
        // example, {"u7": 0.5} reports user "u7", stream "u7" and level 0.5.
        String maxKey = "";
        float maxValue = 0;
        for (String key : soundLevels.keySet()) {
            float value = soundLevels.get(key);
            if (value > maxValue) {
                maxValue = value;
                maxKey = key;
            }
        }
        // maxKey streamId
        String userId = maxKey.split("-")[0];
        if (currentRoom != null) {
            notifyLoudestSpeaker(currentRoom.getRoomId(), userId, maxKey, maxValue);
        }
    }

    public void showRemoveUserDialog(Context context, Room room, String thinking, String result, RoomRemoveUserView view) {
        // thinking is the user handed to RemoveUserCallback and result fills the prompt. An owner
        // may remove anyone except the owner; a non-owner may pick only themself, which reads as
        // quitting. Any other case leaves tips empty and returns without a dialog.
        if (room == null) return;
        String tips = "";
        if (room.isOwner()) {
            if (!thinking.equals(room.owner.uid)) {
                tips = ResourceUtils.format(R.string.sure_to_remove_from_room, result);
            }
        } else {
            if (thinking.equals(UserSession.getUserId())) {
                tips = ResourceUtils.getString(R.string.sure_to_quit_room);
            }
        }
        if (TextUtils.isEmpty(tips)) return;
        DialogHelper.showConfirmDialog(context,
                tips,
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure),
                new RemoveUserCallback(this, room, thinking, view));
    }

    public void showDisbandRoomDialog(Activity activity, boolean closeActivity, Room room, Callbacks.Callback<Boolean> callback) {
        // Confirming hands all arguments to DisbandRoomCallback, whose observer closes the
        // activity only when closeActivity is true.
        DialogHelper.showConfirmDialog(activity,
                ResourceUtils.getString(R.string.sure_to_disband_room),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure),
                new DisbandRoomCallback(this, room, activity, closeActivity, callback));
    }

    public static void finishRoomActivity(String message) {
        // Finishes the top room screen only when a message is given, showing it as a toast first;
        // with an empty message the screen stays open.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof RoomActivity) {
            Activity activity = (RoomActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
                activity.finish();
            }
        }
    }

    public void onRoomClosed(String roomId, String message) {
        // Leaves chat when it is in the closed room, comparing roomId with the decimal chat room
        // id. It then finishes the top room or preview screen, but only when a message is given.
        KvUserSession session = AppContext.getInstance().getSession();
        if (session != null && session.getChatManager() != null) {
            ChatManager chatManager = session.getChatManager();
            if (chatManager.room != null && roomId.equals("" + chatManager.room.id)) {
                chatManager.leaveRoom(chatManager.room.getRoomId());
            }
        }
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity instanceof RoomActivity) {
            Activity roomActivity = (RoomActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
                roomActivity.finish();
            }
        } else if (activity instanceof PreviewActivity) {
            Activity previewActivity = (PreviewActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
                previewActivity.finish();
            }
            // 预览页关闭后，顶部若是房间页也一并关闭
            handler.post(() -> finishRoomActivity(message));
        }
    }

    public void unlockRoom(Activity activity, Room room, Callbacks.Callback<String> callback) {
        // Asks for confirmation, then clears the room's auth on the server. The callback receives
        // "success" or "fail" from the server call, and the local room is marked unlocked only on
        // success.
        DialogHelper.showUnlockDialog(activity, ResourceUtils.getString(R.string.sure_to_unlock_room), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                ApiClient.getInstance()
                        .setRoomAuth(room.id, false)
                        .compose(Schedulers.ioMain())
                        .subscribe(new ApiObserver<ApiResponse>() {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                ToastUtils.show(ResourceUtils.getString(R.string.room_unlock_fail));
                                callback.invoke("fail");
                            }

                            @Override
                            public void onNext(@NonNull ApiResponse response) {
                                if (response.isSuccess()) {
                                    room.setLocked(false);
                                    callback.invoke("success");
                                } else {
                                    ToastUtils.show(ResourceUtils.getString(R.string.room_unlock_fail));
                                    callback.invoke("fail");
                                }
                            }
                        });
            }
        });
    }

    public final void clearCurrentRoom() {
        // Clears the device manager's selected room; currentRoom in this controller is not
        // changed.
        AppContext.getInstance().getDeviceManager().setSelectedRoom(null);
    }

    @UiThread
    public void notifyPlayerChange(Player player) {
        for (RoomListener listener : listeners) {
            listener.onPlayerChange(player);
        }
    }

    @UiThread
    public void notifyPublishState(String streamId, int state, int code) {
        for (RoomListener listener : listeners) {
            listener.onPublishState(streamId, state, code);
        }
    }

    @UiThread
    public void notifyRoomChanged(Room room) {
        for (RoomListener listener : listeners) {
            listener.onRoomChange(room);
        }
    }

    /**
     * 加载房间列表
     *
     * @param type
     * @param rooms 房间集合
     */
    @UiThread
    public void notifyRoomsLoaded(int type, List<Room> rooms) {
        for (RoomListener listener : listeners) {
            listener.onRoomsLoaded(type, rooms);
        }
    }

    /**
     * 登录
     */
    @UiThread
    public void notifyLoginState(String roomId, int state) {
        for (RoomListener listener : listeners) {
            listener.onLoginState(roomId, state);
        }
    }

    @UiThread
    public void notifyUserChange(String roomId, String uid, String userName, boolean state) {
        for (RoomListener listener : listeners) {
            listener.onUserChange(roomId, uid, userName, state);
        }
    }

    /**
     * 远程收音
     *
     * @param roomId
     * @param streamId
     * @param level
     */
    @UiThread
    public void notifySoundLevel(String roomId, String streamId, float level) {
        for (RoomListener listener : listeners) {
            listener.onSoundLevel(roomId, streamId, level);
        }
    }

    public final void cancelPendingNotifies() {
        // Removes every posted enter notification from the handler; the map keeps its entries.
        // Removing a runnable that already ran has no effect.
        Set<String> roomIds = pendingNotifies.keySet();
        for (String roomId : roomIds) {
            Runnable enterRoomNotify = pendingNotifies.get(roomId);
            handler.removeCallbacks(enterRoomNotify);
        }
    }

    /**
     * 最大音量参会人员
     *
     * @param roomId
     * @param uid
     * @param level
     */
    @UiThread
    public void notifyLoudestSpeaker(String roomId, String uid, String streamId, float level) {
        for (RoomListener listener : listeners) {
            listener.onLoudestSpeaker(roomId, uid, streamId, level);
        }
    }

    /**
     * Whether this user may control a player shown from the current room: one's own, or one its
     * sharer opened to the room, by a member the room lets operate (every member in the free mode,
     * the owner and those given control in the manual one).
     */
    public boolean canOperate(Player player) {
        RoomUser me = currentRoom == null ? null : currentRoom.findUser(UserSession.getUid());
        // && binds tighter than ||, so the user's own player is always allowed. Otherwise the
        // sharer must allow operating, the caller must be a member of the current room, and either
        // authModel is not 2 or the caller's memberType is not 0.
        return player.isMyPlayer() || player.user.isEnableOperate && me != null && (currentRoom.authModel != 2 || me.memberType != 0);
    }

    public Room getRoomById(long roomId) {
        // Returns null for an id that is not among the known rooms.
        return rooms.get(roomId);
    }

}
