/*
 * Dialog callback that, when confirmed, sends updateRoomOutUser for the popup's user in the given
 * room, with the "m2_userpower" key and value 0. RevokeOperatePermissionCallback handles the reply
 * and reaches back through removeUserView to update and close the popup.
 */
package com.prinono.cloud.view.room;

import app.api.ApiClient;

import com.prinono.cloud.view.dialog.DialogHelper;

import room.Room;

import rx.Schedulers;

public class RevokeOperatePermissionConfirm extends DialogHelper.DialogCallback {

  public final RoomRemoveUserView removeUserView;
  public final Room room;

  public RevokeOperatePermissionConfirm(RoomRemoveUserView removeUserView, Room room) {
    this.removeUserView = removeUserView;
    this.room = room;
  }

  @Override
  public void onConfirm() {
    super.onConfirm();

    ApiClient.getInstance()
        .updateRoomOutUser(room.id, "m2_userpower", 0, removeUserView.user.uid)
        .compose(Schedulers.ioToMain())
        .subscribe(new RevokeOperatePermissionCallback(this));
  }
}
