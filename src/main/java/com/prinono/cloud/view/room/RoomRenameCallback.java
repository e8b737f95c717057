/*
 * Handles the reply to a nickname change sent from NicknameDialogListener. Only a successful
 * response writes the new nickname into the listener's RoomUser. Failed responses and errors leave
 * it unchanged and show a failure toast.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;

import app.api.ApiObserver;

public class RoomRenameCallback extends ApiObserver<ApiResponse> {

    private final NicknameDialogListener listener;
    private final String nickname;

    public RoomRenameCallback(NicknameDialogListener listener, String nickname) {
        this.listener = listener;
        this.nickname = nickname;
    }

    @Override
    public void onNext(@NonNull ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtils.show(listener.activity.getString(R.string.modify_success));
            // The local nickname changes only after the server accepts it, so it follows the
            // server's state.
            listener.user.nickname = nickname;
        } else {
            ToastUtils.show(listener.activity.getString(R.string.modify_fail));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(listener.activity.getString(R.string.modify_fail));
    }
}
