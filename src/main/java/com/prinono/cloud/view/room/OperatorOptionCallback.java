/*
 * Handles the reply to a request that changes a player's operator permission in the current room.
 * On success it shows a toast, closes the operator dialog and updates the player's cached
 * permission for this room, so no refetch is needed. On failure it shows the server's own message.
 * Every delivered response is logged, and so is any error.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.device.RoomInfo;
import com.prinono.cloud.view.dialog.DialogRoomOperatorView;

import cloud.alvanex.CloudLog;

public class OperatorOptionCallback extends ApiObserver<ApiResponse> {

    private final RoomActivity activity;
    private final DialogRoomOperatorView view;
    private final Player player;
    /**
     * The requested permission, cached as 1 for true and 0 for false in roomPlayerAuth.
     */
    private final Boolean auth;

    public OperatorOptionCallback(RoomActivity activity, DialogRoomOperatorView view, Player player, Boolean auth) {
        this.activity = activity;
        this.view = view;
        this.player = player;
        this.auth = auth;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(activity.getString(R.string.failure));
        CloudLog.infoFormatted("Room--RoomActivity:", "modifyOptionauth fail: %s ", e);
    }

    @Override
    public void onNext(@NonNull ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtils.show(activity.getString(R.string.succeed));
            view.dismiss();
            // The cache is keyed by the current room's id. If the player has no entry for that
            // room, nothing is updated, though the success toast has already shown.
            RoomInfo remoteInfo = player.roomInfoMap.get(RoomActivity.roomOf(activity).id);
            if (remoteInfo != null) {
                remoteInfo.roomPlayerAuth = (auth ? 1 : 0);
            }
        } else {
            ToastUtils.show(response.message);
        }
        CloudLog.infoFormatted("Room--RoomActivity:", "modifyOptionauth code: %s message: %s", response.code, response.message);
    }
}
