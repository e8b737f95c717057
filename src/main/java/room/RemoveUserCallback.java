/*
 * Dialog callback built by RoomController.showRemoveUserDialog. On confirm it sends the kick
 * request for the stored user in the stored room and passes the reply to
 * RemoveUserResponseObserver, which uses these fields to update the view and the room state.
 */
package room;

import app.api.ApiClient;

import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.room.RoomRemoveUserView;

import rx.Schedulers;

public class RemoveUserCallback extends DialogHelper.DialogCallback {

    public final RoomController controller;
    public final Room room;
    public final String userId;
    public final RoomRemoveUserView view;

    public RemoveUserCallback(RoomController controller, Room room, String userId, RoomRemoveUserView view) {
        this.controller = controller;
        this.room = room;
        this.userId = userId;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        ApiClient.getInstance()
                .kickRoomUser(room.id, userId)
                .compose(Schedulers.ioMain())
                .subscribe(new RemoveUserResponseObserver(this));
    }

}
