package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppContext;

import com.ld.playstream.databinding.ActivityRoomBinding;
import com.ld.projectcore.base.LDActivity;

import room.Room;
import room.RoomController;

/**
 * The room screen opened from the room list: entering it joins the current room's voice and chat,
 * leaving it exits them.
 */
public class RoomActivity extends LDActivity<ActivityRoomBinding> {
    public RoomController roomController;
    public Room room;

    public static Room roomOf(RoomActivity activity) {
        return activity.room;
    }

    @NonNull
    @Override
    public ActivityRoomBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityRoomBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomController = AppContext.getInstance().getDeviceManager().getPlayerController();
        room = roomController.getCurrentRoom();
        if (room == null) {
            finish();
            return;
        }
        setTitle(room.name);
        roomController.enterRoom(room);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (room != null) {
            roomController.exitRoom(room);
        }
    }
}
