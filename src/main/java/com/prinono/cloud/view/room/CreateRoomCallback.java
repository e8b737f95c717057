/*
 * Handles the server reply to a create-room request sent from CreateRoomFragment. On success it
 * shows a toast and asks the device manager to refresh room devices. Only once that refresh
 * reports back does it, if possible, make the new room current and open RoomActivity. It then
 * returns RESULT_OK with the typed name to the caller and closes the host activity. A failed
 * response or a transport error only shows a failure toast, so the form stays open for another
 * try.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.api.ApiObserver;
import app.AppContext;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.room.entry.RoomItemBean;

import room.Room;
import room.RoomController;

public class CreateRoomCallback extends ApiObserver<ApiResponse<RoomItemBean>> {

    /**
     * Fragment whose host activity receives the result and is then finished.
     */
    private final CreateRoomFragment fragment;
    /**
     * Name the user typed, echoed back under the "roomName" extra; nothing from the server
     * response is used for it.
     */
    private final String roomName;

    public CreateRoomCallback(CreateRoomFragment fragment, String roomName) {
        this.fragment = fragment;
        this.roomName = roomName;
    }

    @Override
    public void onNext(@NonNull ApiResponse<RoomItemBean> stringApiResponse) {
        if (stringApiResponse.isSuccess()) {
            ToastUtils.show(ResourceUtils.getString(R.string.create_room_success));
            Intent intent = new Intent();
            intent.putExtra("roomName", roomName);
            // The result is delivered only after the device refresh, so the controller can then
            // find the new room by the id in the response.
            AppContext.getInstance().getDeviceManager().fetchRoomDevices(isLockSuccess -> {
                handleResult(stringApiResponse, intent, isLockSuccess);
            });
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.create_room_fail));
        }
    }

    /**
     * The room is made current and RoomActivity started only when the refresh succeeded and a
     * controller exists. In every case the result is set before finish(), so the caller still sees
     * RESULT_OK.
     */
    private void handleResult(ApiResponse<RoomItemBean> stringApiResponse, Intent intent, Boolean isLockSuccess) {
        if (isLockSuccess) {
            RoomController controller = AppContext.getInstance().getDeviceManager().getPlayerController();
            if (controller != null) {
                Room room = controller.getRoomById(stringApiResponse.data.wjroomid);
                AppContext.getInstance().getDeviceManager().getPlayerController().setCurrentRoom(room);
                fragment.startActivity(RoomActivity.class, null, null);
            }
        }
        CreateRoomFragment.activityOf(fragment).setResult(Activity.RESULT_OK, intent);
        CreateRoomFragment.hostActivityOf(fragment).finish();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ToastUtils.show(ResourceUtils.getString(R.string.create_room_fail));
    }
}
