/*
 * When the user confirms the revoke dialog, sends updateRoomOutUser for the room id and member uid
 * with value 0 through Schedulers.ioToMain; RemoveAuthCallback then updates memberType, redraws
 * the grid and closes the dialog.
 */
package com.prinono.cloud.view.room;

import app.api.ApiClient;

import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;

import room.Room;

import rx.Schedulers;

public class RemoveAuthConfirm extends DialogHelper.DialogCallback {
    public final RoomPanel roomPanel;
    public final Room room;
    public final RoomUser user;

    public RemoveAuthConfirm(RoomPanel roomPanel, Room room, RoomUser user) {
        this.roomPanel = roomPanel;
        this.room = room;
        this.user = user;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        ApiClient.getInstance().updateRoomOutUser(room.id, "m2_userpower", 0, user.uid)
                .compose(Schedulers.ioToMain())
                .subscribe(new RemoveAuthCallback(this));
    }
}
