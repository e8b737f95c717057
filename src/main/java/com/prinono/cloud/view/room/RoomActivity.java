package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppContext;

import com.ld.playstream.databinding.ActivityRoomBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.playstream.R;
import com.lxj.xpopup.XPopup;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogRoomChatBottomView;

import room.Room;
import room.RoomController;

/**
 * The room screen opened from the room list: entering it joins the current room's voice and chat,
 * leaving it exits them. The header lists the members (a member opens its sheet, an empty slot the
 * invite) and the room's settings; the mic button turns one's voice on and off, the chat button
 * opens the room's chat. The room panel floats over it all: the members, the chat with its
 * danmaku, the voice and each member's card (remove, report, grant or revoke control).
 */
public class RoomActivity extends LDActivity<ActivityRoomBinding> {
    public RoomController roomController;
    public Room room;
    public RoomPanel panel;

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
        RoomUserHeaderView header = new RoomUserHeaderView(this);
        header.setOnItemViewClickListener(this::onUserClick);
        binding.header.addView(header);
        binding.roomFloatMic.getRoot().setOnClickListener(v -> roomController.startLocalAudio(this));
        binding.roomHeaderBg.setOnClickListener(this::onRenameClick);
        binding.roomFloatChat.getRoot().setOnClickListener(v -> new XPopup.Builder(this)
                .asCustom(new DialogRoomChatBottomView(this, AppContext.getInstance().getChatModule().getChatManager().getUnreadCount())).show());
        panel = new RoomPanel(this);
        panel.setRoomPanelListener(() -> room.getPlayers().isEmpty() ? null : room.getPlayers().get(0));
        ((ViewGroup) binding.getRoot()).addView(panel);
        panel.restoreFloating();
    }

    /** The owner renames the room, a member sets a nickname in it. */
    private void onRenameClick(View view) {
        if (room.isOwner()) {
            Bundle arguments = new Bundle();
            arguments.putLong("roomId", room.id);
            arguments.putString("roomName", room.name);
            startFragment(ModifyRoomNameFragment.class, arguments, (code, data) -> {
                if (code == RESULT_OK) setTitle(room.name = data.getStringExtra("roomName"));
            });
        } else {
            RoomUser me = room.users.get(roomController.getUserId());
            DialogHelper.showInputDialog(this, getString(R.string.modify_room_name), "", getString(R.string.please_input_name),
                    getString(R.string.cancel), getString(R.string.sure), new NicknameDialogListener(this, me));
        }
    }

    private void onUserClick(View view, View container, RoomUser user) {
        if (user instanceof RoomUser.InviteRoomUser) {
            roomController.showInviteDialog(this, room);
            return;
        }
        RoomRemoveUserView sheet = new RoomRemoveUserView(this, user, room.getDevicePlayers().size());
        sheet.setCallback1(member -> roomController.showRemoveUserDialog(this, room, member.uid, member.displayNameInRoom(), sheet));
        new XPopup.Builder(this).asCustom(sheet).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (room != null) {
            roomController.exitRoom(room);
        }
    }
}
