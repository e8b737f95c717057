/*
 * Confirms a room disband. On confirm it sends the delete request for the room and passes the
 * reply to DisbandRoomResponseObserver, which reads the fields kept here (controller, room,
 * activity, close flag, result callback) to finish up.
 */
package room;

import android.app.Activity;

import app.api.ApiClient;

import com.prinono.cloud.view.dialog.DialogHelper;

import rx.Schedulers;

import app.util.Callbacks;

public class DisbandRoomCallback extends DialogHelper.DialogCallback {

    public final RoomController controller;
    public final Room room;
    public final Activity activity;
    public final boolean closeActivity;
    public final Callbacks.Callback<Boolean> callback;

    public DisbandRoomCallback(RoomController controller, Room room, Activity activity, boolean closeActivity, Callbacks.Callback<Boolean> callback) {
        this.controller = controller;
        this.room = room;
        this.activity = activity;
        this.closeActivity = closeActivity;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // The numeric room id is sent as a string, so id 42 goes out as "42".
        ApiClient.getInstance()
                .deleteRoom(room.id + "")
                .compose(Schedulers.ioMain())
                .subscribe(new DisbandRoomResponseObserver(this));
    }

}
