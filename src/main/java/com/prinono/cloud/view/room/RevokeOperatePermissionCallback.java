/*
 * Handles the reply to revoking a member's operate permission. On success it sets the shown user's
 * memberType to 0 in place and posts "0" on the room-user-op-change event. It then closes the
 * confirm dialog kept in the popup's field and the user popup itself. A failed response toasts the
 * server message, and a thrown error toasts network_error.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRoomEvent;

public class RevokeOperatePermissionCallback extends ApiObserver<ApiResponse> {

  public final RevokeOperatePermissionConfirm confirm;

  public RevokeOperatePermissionCallback(RevokeOperatePermissionConfirm confirm) {
    this.confirm = confirm;
  }

  @Override
  public void onError(@NonNull Throwable e) {
    super.onError(e);
    ToastUtils.show(ResourceUtils.getString(R.string.network_error));
  }

  @Override
  public void onNext(@NonNull ApiResponse response) {
    super.onNext(response);
    if (response.isSuccess()) {
      // Writing the shared RoomUser directly means later reads of memberType in RoomRemoveUserView
      // see 0.
      confirm.removeUserView.user.memberType = 0;
      EventDefineOfRoomEvent.onRoomUserOpChange().post("0");
      if (confirm.removeUserView.popup != null) {
        confirm.removeUserView.popup.dismiss();
      }
      confirm.removeUserView.dismiss();
      ToastUtils.show(ResourceUtils.getString(R.string.set_success));
    } else {
      ToastUtils.show(response.message);
    }
  }
}
