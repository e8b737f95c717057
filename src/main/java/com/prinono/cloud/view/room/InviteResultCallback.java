/*
 * Handles the reply to inviting an account by name. On success the name is added to the fragment's
 * shareNames, a waiting_for_owner_agree dialog is shown, and the list is saved under
 * "shareNameList", which RoomInviteFragment reads back in onCreate. Code 2109 shows a toast. Code
 * 2102 opens a dialog whose invite button starts the InviteNotFriendCallback invite-code flow for
 * the player's current room. Other failures toast the server message, and a thrown error toasts
 * invite_fail.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.util.ResourceUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.view.dialog.DialogHelper;

import app.AppContext;

import room.Room;

public class InviteResultCallback extends ApiObserver<ApiResponse> {

  public final String shareName;
  public final RoomInviteFragment fragment;

  public InviteResultCallback(RoomInviteFragment fragment, String shareName) {
    this.fragment = fragment;
    this.shareName = shareName;
  }

  @Override
  public void onError(@NonNull Throwable e) {
    ToastUtils.show(ResourceUtils.getString(R.string.invite_fail));
  }

  @Override
  public void onNext(@NonNull ApiResponse response) {
    super.onNext(response);
    if (response.isSuccess()) {
      // The contains check keeps the saved list free of duplicates, so a name invited twice still
      // appears once among the suggestions.
      if (!fragment.shareNames.contains(shareName)) {
        fragment.shareNames.add(shareName);
      }

      DialogHelper.showMessageDialog(
          fragment.getHostActivity(),
          ResourceUtils.getString(R.string.waiting_for_owner_agree),
          "",
          ResourceUtils.getString(R.string.sure),
          new InviteResultConfirmCallback(this));
      // Saved after the dialog is requested, so the preference always holds the list including
      // this name.
      PrefsUtils.putList(fragment.getHostActivity(), "shareNameList", fragment.shareNames);
    } else if (response.code == 2109) {
      ToastUtils.show(ResourceUtils.getString(R.string.room_owner_can_invite));
    } else if (response.code == 2102) {
      // The room handed on comes from the player controller, not from the fragment's roomId.
      Room room = AppContext.getInstance().getDeviceManager().getPlayerController().getCurrentRoom();
      DialogHelper.showMessageDialog(
          fragment.getHostActivity(),
          ResourceUtils.getFormattedString(R.string.your_friend_not_wj_user, ResourceUtils.getString(R.string.app_name)),
          ResourceUtils.getString(R.string.next_time),
          ResourceUtils.getString(R.string.invite),
          new InviteNotFriendCallback(this, room));
    } else {
      ToastUtils.show(response.message);
    }
  }
}
