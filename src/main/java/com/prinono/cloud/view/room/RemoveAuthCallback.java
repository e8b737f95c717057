package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRoomEvent;

import app.util.ResourceUtils;
import app.util.ToastUtils;

/**
 * Handles the revoke request. On success, it sets memberType to 0 locally, posts "0" so
 * RoomPanel.onOpChanged redraws the list, calls dismiss() on the popup and hides the info card. A failed
 * response shows the server message.
 */
public class RemoveAuthCallback extends ApiObserver<ApiResponse> {
    public final RemoveAuthConfirm confirm;

    public RemoveAuthCallback(RemoveAuthConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        super.onError(throwable);
        ToastUtils.show(ResourceUtils.getString(R.string.network_error));
    }

    @Override
    public void onNext(@NonNull ApiResponse updateOrQuitResult) {
        super.onNext(updateOrQuitResult);
        if (updateOrQuitResult.isSuccess()) {
            confirm.user.memberType = 0;
            EventDefineOfRoomEvent.onRoomUserOpChange().post("0");
            if(confirm.roomPanel.popupView!=null){
                confirm.roomPanel.popupView.dismiss();
            }
            confirm.roomPanel.giftHidden = true;
            confirm.roomPanel.refreshGiftButton();
            ToastUtils.show(ResourceUtils.getString(R.string.set_success));
        } else {
            ToastUtils.show(updateOrQuitResult.message);
        }
    }
}
