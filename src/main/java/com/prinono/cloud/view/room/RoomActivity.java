package com.prinono.cloud.view.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;

import app.control.PlayerUtils;

import app.AppContext;

import com.ld.playstream.databinding.ActivityRoomBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.playstream.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.view.dialog.DialogRoomOperatorView;
import com.prinono.cloud.view.home.view.ListPopWindow;
import com.prinono.cloud.view.preview.PreviewActivity;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogRoomChatBottomView;

import room.Room;
import room.RoomController;
import rx.RxSchedulers;

/**
 * The room screen opened from the room list: entering it joins the current room's voice and chat,
 * leaving it exits them. The header lists the members (a member opens its sheet, an empty slot the
 * invite) and the room's settings; the list holds the players shared in the room (a tap opens one
 * in the viewer, a long press its menu, the last tile adds one's own); the mic button turns one's
 * voice on and off, the chat button opens the room's chat. The room panel sits below the players: the
 * members, the chat with its danmaku, the voice and each member's card (remove, report, grant or
 * revoke control); the page scrolls.
 */
public class RoomActivity extends LDActivity<ActivityRoomBinding> {
    public RoomController roomController;
    public Room room;
    public RoomPanel panel;
    public BaseQuickAdapter<Player, BaseViewHolder> devices;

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
        devices = new BaseQuickAdapter<Player, BaseViewHolder>(R.layout.list_pop_window_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, Player player) {
                holder.setText(R.id.device_name, player instanceof Player.EmptyPlaceholderPlayer
                        ? getString(R.string.add_cloud_phone) : PlayerUtils.buildNameWithDevice(player, true));
            }
        };
        devices.setOnItemClickListener((adapter, view, position) -> onDeviceClick(devices.getItem(position)));
        devices.setOnItemLongClickListener((adapter, view, position) -> showDeviceMenu(view, devices.getItem(position)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(devices);
        showDevices(true);
        panel = new RoomPanel(this);
        panel.setRoomPanelListener(() -> room.getPlayers().isEmpty() ? null : room.getPlayers().get(0));
        binding.chatContainer.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.restoreFloating();
    }

    /** The room's players, then the tile that adds one's own; reloaded from the server when asked. */
    private void showDevices(Boolean loaded) {
        List<Player> players = room.getPlayers();
        players.add(new Player.EmptyPlaceholderPlayer(room.getRoomId(), 0));
        devices.setNewData(players);
    }

    private void onDeviceClick(Player player) {
        if (player instanceof Player.EmptyPlaceholderPlayer) {
            Bundle arguments = new Bundle();
            arguments.putLong("roomId", room.id);
            arguments.putString("title", getString(R.string.add_cloud_phone));
            startFragment(SelectRoomDeviceFragment.class, arguments, (code, data) -> {
                if (code == RESULT_OK) AppContext.getInstance().getDeviceManager().fetchRoomDevices(this::showDevices);
            });
        } else {
            PreviewActivity.start(this, player.deviceId, player.playerIndex, player.isWindows() ? 3 : 1, -1, true);
        }
    }

    /**
     * A shared player's menu: restart it (for those who may control it), send the logs with a
     * feedback on it, and for its sharer whether the room may operate it; the owner also locks or
     * unlocks the room.
     */
    private boolean showDeviceMenu(View anchor, Player player) {
        if (player instanceof Player.EmptyPlaceholderPlayer) return false;
        List<ListPopWindow.MenuItem> items = new ArrayList<>();
        if (roomController.canOperate(player)) {
            items.add(new ListPopWindow.MenuItem(1, getString(R.string.restart), R.drawable.ic_menu_reboot_24));
        }
        items.add(new ListPopWindow.MenuItem(2, getString(R.string.room_send_logs), R.drawable.ic_menu_upload_24));
        if (player.isMyPlayer()) {
            items.add(new ListPopWindow.MenuItem(3, getString(R.string.room_device_operate), R.drawable.ic_menu_edit_24));
        }
        if (room.isOwner()) {
            items.add(new ListPopWindow.MenuItem(4, getString(room.locked ? R.string.room_unlock : R.string.room_lock), R.drawable.ic_menu_edit_24));
        }
        new XPopup.Builder(this).atView(anchor).hasShadowBg(false).isDestroyOnDismiss(true)
                .asCustom(new ListPopWindow(this, R.layout.list_pop_window_item, items, (name, position) -> {
                    switch (items.get(position).value) {
                        case 1:
                            DialogHelper.showConfirmDialog(this, getString(R.string.restart), getString(R.string.cancel), getString(R.string.sure),
                                    new RebootDialogListener(this, player));
                            break;
                        case 2:
                            LogManager.getInstance().uploadLog(new FeedbackUploadListener(this, player));
                            break;
                        case 3:
                            DialogRoomOperatorView operator = new DialogRoomOperatorView(this, player.roomInfoMap.get(room.id).roomPlayerAuth == 1);
                            operator.setCallback(open -> ApiClient.getInstance().setRoomDeviceAuth(room.id, player.serverId, open)
                                    .compose(RxSchedulers.ioToMain()).subscribe(new OperatorOptionCallback(this, operator, player, open)));
                            new XPopup.Builder(this).asCustom(operator).show();
                            break;
                        default:
                            ApiClient.getInstance().setRoomAuth(room.id, !room.locked).compose(RxSchedulers.ioToMain())
                                    .subscribe(room.locked ? new UnlockCallback(this) : new LockCallback(this));
                    }
                })).show();
        return true;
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
