/*
 * Handles the reply to a room-delete request made from DisbandRoomCallback. An error or an
 * unsuccessful response shows a failure toast and reports false. A success may exit the room and
 * close the activity, then leaves the chat room if it is the deleted one, strips the room from
 * every known player and refetches room devices before reporting true.
 */
package room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;

import app.AppContext;

import chat.ChatManager;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.device.RoomInfo;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import java.util.Iterator;

import cloud.alvanex.CloudLog;

import session.KvUserSession;

import app.util.ResourceUtils;
import app.util.ToastUtils;

public class DisbandRoomResponseObserver extends ApiObserver<ApiResponse> {

    public final DisbandRoomCallback callback;

    public DisbandRoomResponseObserver(DisbandRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(ResourceUtils.getString(R.string.failure));
        // The result callback is optional; with null, nobody is told the outcome.
        if (callback.callback != null) {
            callback.callback.invoke(false);
        }
    }

    @Override
    public void onNext(@NonNull ApiResponse response) {
        if (response.isSuccess()) {
            // The room is exited and the activity finished only when the caller asked for it and
            // supplied an activity; otherwise the current screen stays open.
            if (callback.activity != null && callback.closeActivity) {
                callback.controller.exitRoom(callback.room);
                callback.activity.finish();
            }

            KvUserSession session = AppContext.getInstance().getSession();
            if (session != null && session.getChatManager() != null) {
                ChatManager chatManager = session.getChatManager();
                Room forward = chatManager.room;
                // Chat is left only if the chat manager is in this same room, compared by numeric
                // id.
                if (forward != null && callback.room.id == forward.id) {
                    chatManager.leaveRoom(callback.room.getRoomId());
                }
            }
            Iterator<Player> iterator = AppContext.getInstance().getDeviceManager().getAllPlayers().iterator();
            while (iterator.hasNext()) {
                Player next = iterator.next();
                // Each player drops its info for the deleted room. Listeners and the home event
                // bus are told even when the player had no entry, in which case remove returns
                // null and the log shows null.
                RoomInfo remove = next.roomInfoMap.remove(callback.room.id);
                CloudLog.infoFormatted(RoomController.LOG_TAG, "delRoom info: %s roomInfoMap: %s", remove, next.roomInfoMap);
                AppContext.getInstance().getDeviceManager().notifyPlayerChanged(next);
                EventDefineOfHomeEventBus.playerRoomInfoChange().post(next);
            }
            AppContext.getInstance().getDeviceManager().fetchRoomDevices(null);

            ToastUtils.show(ResourceUtils.getString(R.string.succeed));
            if (callback.callback != null) {
                callback.callback.invoke(true);
            }
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.failure));
            if (callback.callback != null) {
                callback.callback.invoke(false);
            }
        }
    }
}
