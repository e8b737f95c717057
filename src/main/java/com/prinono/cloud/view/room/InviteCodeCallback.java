/*
 * Handles the reply to an invite-code request. On success it builds share text from the room name,
 * the invitation code and its valid hours, then copies it to the clipboard and shows a toast. It
 * then opens a share dialog on the host activity. That activity is reached through the
 * InviteNotFriendCallback and InviteResultCallback that started the request.
 */
package com.prinono.cloud.view.room;

import androidx.annotation.NonNull;

import clipboard.ClipboardUtils;

import app.api.ApiObserver;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.room.entry.RoomInvitationCodeBean;
import com.prinono.cloud.view.dialog.DialogHelper;

import share.DeviceNameResolver;

public class InviteCodeCallback extends ApiObserver<ApiResponse<RoomInvitationCodeBean>> {

  public final InviteNotFriendCallback notFriendCallback;

  public InviteCodeCallback(InviteNotFriendCallback notFriendCallback) {
    this.notFriendCallback = notFriendCallback;
  }

  @Override
  public void onError(@NonNull Throwable e) {

  }

  @Override
  public void onNext(@NonNull ApiResponse<RoomInvitationCodeBean> response) {
    super.onNext(response);

    if (response.isSuccess()) {
      // The room comes from the InviteNotFriendCallback that made this request, so that callback's
      // room must be non-null by the time a reply arrives.
      String content = DeviceNameResolver
          .buildShareText(notFriendCallback.room.name, response.data.invitationCode, response.data.codevalidhour);
      ClipboardUtils.copy(content);
      ToastUtils.show(ResourceUtils.getString(R.string.copy_has_been_copied_automatically));

      DialogHelper.showShareDialog(notFriendCallback.resultCallback.fragment.getHostActivity(), content,
          new InviteCodeDialogCallback(this));
    }
  }
}
