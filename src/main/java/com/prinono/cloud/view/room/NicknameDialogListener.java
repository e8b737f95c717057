/*
 * Handles confirmation of a nickname input dialog in RoomActivity. Empty input shows a toast and
 * keeps the dialog open. Otherwise a nickname rename request for the current room is sent, and the
 * dialog closes at once without waiting for the reply. RoomRenameCallback writes the new name into
 * the user on success.
 */
package com.prinono.cloud.view.room;

import android.text.TextUtils;

import app.api.ApiClient;
import rx.RxSchedulers;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.lxj.xpopup.core.BasePopupView;

public class NicknameDialogListener extends DialogHelper.DialogCallback {

    /**
     * Public so RoomRenameCallback can show toasts through this activity and update this user.
     */
    public final RoomActivity activity;
    public final RoomUser user;

    public NicknameDialogListener(RoomActivity activity, RoomUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onInputConfirm(BasePopupView popupView, String s) {
        if (TextUtils.isEmpty(s)) {
            ToastUtils.show(activity.getString(R.string.input_cannot_empty));
            return;
        }

        ApiClient.getInstance()
                .renameRoomNickname(RoomActivity.roomOf(activity).getRoomId() + "", "", s)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new RoomRenameCallback(this, s));

        popupView.dismiss();
    }
}
