/*
 * Handles the reply to the enter notification sent by RoomController.notifyEnterRoom. On success
 * it marks the room key in the controller's notifiedRooms, so scheduleEnterNotify will not send it
 * again.
 */
package room;

import androidx.annotation.NonNull;

import com.ld.sdk.account.api.result.ApiResponse;

import cloud.alvanex.CloudLog;

import app.api.ApiObserver;

public class EnterRoomNotifyObserver extends ApiObserver<ApiResponse> {

    public final RoomController controller;
    public final String roomKey;

    public EnterRoomNotifyObserver(RoomController controller, String roomKey) {
        this.controller = controller;
        this.roomKey = roomKey;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(@NonNull ApiResponse enterRoomNotifyResponse) {
        super.onNext(enterRoomNotifyResponse);
        CloudLog.infoFormatted(RoomController.LOG_TAG, "notifyEnterRoom onNext -> [%s %s]", roomKey, enterRoomNotifyResponse);
        if (enterRoomNotifyResponse.isSuccess()) {
            // Only a successful reply records the key; a failure leaves it unset, so a later
            // scheduleEnterNotify call schedules a new notification.
            controller.notifiedRooms.put(roomKey, true);
        }
    }

}
