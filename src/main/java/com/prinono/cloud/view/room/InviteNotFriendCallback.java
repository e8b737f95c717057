/*
 * Dialog callback that, when confirmed, requests an invite code for the stored room and subscribes
 * an InviteCodeCallback to the reply. That callback later reads this object's room and
 * resultCallback to build the share text and find the host activity.
 */
package com.prinono.cloud.view.room;

import app.api.ApiClient;

import com.prinono.cloud.view.dialog.DialogHelper;

import room.Room;

import rx.Schedulers;

public class InviteNotFriendCallback extends DialogHelper.DialogCallback {

  public final InviteResultCallback resultCallback;
  public final Room room;

  public InviteNotFriendCallback(InviteResultCallback resultCallback, Room room) {
    this.resultCallback = resultCallback;
    this.room = room;
  }

  @Override
  public void onConfirm() {
    ApiClient.getInstance().getRoomInviteCode(room.id).compose(Schedulers.ioToMain())
        .subscribe(new InviteCodeCallback(this));
  }
}
