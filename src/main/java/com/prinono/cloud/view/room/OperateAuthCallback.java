package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRoomEvent;

import app.util.ResourceUtils;
import app.util.ToastUtils;

/**
 * Handles the grant request. On success, it sets memberType to 2 locally, posts "2" so
 * RoomPanel.onOpChanged redraws the list, calls dismiss() on the panel's popup and hides the info card.
 * A failed response shows the server message.
 */
public class OperateAuthCallback extends ApiObserver<ApiResponse> {
    public final OperateAuthConfirm confirm;

    public OperateAuthCallback(OperateAuthConfirm confirm) {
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
            confirm.user.memberType = 2;
            EventDefineOfRoomEvent.onRoomUserOpChange().post("2");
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
