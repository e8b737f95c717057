/*
 * Handles the reply to a kick request from RemoveUserCallback. Errors and unsuccessful replies
 * only show a failure toast. A success dismisses the removal view, exits the room when a non-owner
 * removed themself, leaves the chat if it is in this room, and removes the room's info from every
 * known player with change notices.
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

import session.UserSession;

import app.util.ResourceUtils;
import app.util.ToastUtils;

public class RemoveUserResponseObserver extends ApiObserver<ApiResponse> {

    public final RemoveUserCallback callback;

    public RemoveUserResponseObserver(RemoveUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(ResourceUtils.getString(R.string.operate_fail));
    }

    @Override
    public void onNext(@NonNull ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtils.show(ResourceUtils.getString(R.string.operate_successfully));
            if (callback.view != null) {
                callback.view.dismiss();
            }

            if (callback.room.isOwner()) {
                callback.userId.equals(callback.room.owner.uid);
            } else if (callback.userId.equals(UserSession.getUserId())) {
                callback.controller.exitRoom(callback.room);
            }

            KvUserSession session = AppContext.getInstance().getSession();
            if (session != null && session.getChatManager() != null) {
                ChatManager chatManager = session.getChatManager();
                Room forward = chatManager.room;
                // This check looks only at the room, not at which user was removed, so any
                // successful kick while chatting in this room also leaves that chat.
                if (forward != null && callback.room.id == forward.id) {
                    chatManager.leaveRoom(callback.room.getRoomId());
                }
            }
            Iterator<Player> iterator = AppContext.getInstance().getDeviceManager().getAllPlayers().iterator();
            while (iterator.hasNext()) {
                Player next = iterator.next();
                // Each player drops its info for this room and is re-announced to the device
                // manager and the home event bus. Remove returns null, and the log shows null,
                // when the player had no entry.
                RoomInfo remove = next.roomInfoMap.remove(callback.room.id);
                CloudLog.infoFormatted(RoomController.LOG_TAG, "inviteOutRoom info: %s roomInfoMap: %s", remove, next.roomInfoMap);
                AppContext.getInstance().getDeviceManager().notifyPlayerChanged(next);
                EventDefineOfHomeEventBus.playerRoomInfoChange().post(next);
            }
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.operate_fail));
        }
    }
}
