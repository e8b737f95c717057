/*
 * Lets the user pick online cloud-phone instances to add to the room whose id arrives in the
 * "roomId" argument. initData keeps the online device groups and counts them in pendingCount. Each
 * group below the room protocol version gets an update dialog. Each ready group, and each ignored,
 * failed or finished update, decrements the count and calls loadPlayers, which builds the list
 * only once the count reaches zero. Taps toggle entries in selectedPlayers, capped together with
 * existing room members at 20. The add button sends the selection to the server and, on success,
 * closes the activity with RESULT_OK.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.SelectDeviceLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.device.RoomInfo;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.preview.FlagTextView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;
import com.ruffian.library.widget.RTextView;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.control.PlayerUtils;
import app.listener.ActionListener;
import app.listener.DeviceGroup;
import devices.DeviceItem;

import cloud.alvanex.CloudLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.AppContext;

import rx.RxSchedulers;

/**
 * 选择要加入房间的设备
 */
public class SelectRoomDeviceFragment extends LDFragment<SelectDeviceLayoutBinding> {
    public static final String TAG = "Room--SelectRoomDeviceFragment:";
    public RecyclerView recyclerView;
    public DeviceAdapter adapter;
    public TextView addButton;
    public long roomId;
    /**
     * Mirrors the checkbox and is passed as the boolean argument of setRoomPlayers; it stays true
     * if the user never touches the box.
     */
    public boolean checked = true;
    /**
     * Keyed by adapter position rather than by player, so onItemClick and DeviceAdapter.convert
     * look selections up by row index.
     */
    public Map<Integer, Player> selectedPlayers =new HashMap<>();
    /**
     * Assigned in loadPlayers only when pendingCount reaches zero, which happens before the
     * adapter receives any rows that could be tapped or drawn.
     */
    public List<Player> existingPlayers;
    /**
     * Number of online groups whose version check is still unresolved; every path (ready, ignored,
     * update failed, update succeeded) decrements it once and then calls loadPlayers.
     */
    public int pendingCount;

    @Override
    public SelectDeviceLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return SelectDeviceLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    public void initViews() {
        recyclerView = binding.recyclerView;
        addButton = binding.addButton;

        binding.checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
        // Stays disabled until onItemClick puts at least one player into selectedPlayers.
        addButton.setEnabled(false);
        addButton.setOnClickListener(this::onAddClick);
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    public void initData() {
        roomId = getArguments().getLong("roomId");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // Works on a copy, so filtering here never changes the device manager's own list.
        List<DeviceGroup> deviceGroups = new ArrayList<>(AppContext.getInstance().getDeviceManager().getOnlineDevices());
        List<DeviceGroup> onlineWinGroups = new ArrayList<>();
        for (DeviceGroup deviceGroup : deviceGroups) {
            if (deviceGroup.online) {
                onlineWinGroups.add(deviceGroup);
            }
        }

        // With no online group there is nothing to choose from, so the screen closes right after
        // the toast.
        if (onlineWinGroups.size() < 1) {
            // 没有联机的云机设备
            ToastUtils.show(ResourceUtils.getString(R.string.please_connect_win_first));
            activity.finish();
            return;
        }
        // The count is set before the loop. Ready groups decrement it inside the loop, and dialog
        // results decrement it later. With three groups and one outdated, the two ready ones bring
        // it to 1 and loadPlayers returns early; the dialog outcome brings it to 0. If all three
        // are ready, the last iteration reaches 0 and the list loads.
        pendingCount = onlineWinGroups.size();
        for (DeviceGroup deviceGroup : onlineWinGroups) {
            if (!deviceGroup.linkInfo.isAdaptRoomVersion()) {
                // win 需要更新
                CloudLog.infoFormatted(TAG, "%s 需要更新: %s", deviceGroup.name, deviceGroup.linkInfo.protoVersionRemote);
                String content = ResourceUtils.getFormattedString(R.string.check_win_version_low, deviceGroup.name);
                // "Ignore" routes to UpdateConfirmCallback.onCancel and "update now" to onConfirm;
                // the count for this group is not touched until one of them resolves.
                DialogHelper.showDialog(activity, "", content,
                        ResourceUtils.getString(R.string.ignore),
                        ResourceUtils.getString(R.string.update_now),
                        false, new UpdateConfirmCallback(deviceGroup));

            } else {
                // win 已就绪
                pendingCount--;
                loadPlayers();
            }
        }
    }

    public final void loadPlayers() {
        if (pendingCount == 0) {
            // 所有winGroup已处理完成
            CloudLog.infoFormatted(TAG, "handleResult");
            // Players already in the room come from the player controller's current room and are
            // used to filter this list, to block taps and to draw the "in room" icon.
            existingPlayers = AppContext.getInstance().getDeviceManager().getPlayerController().getCurrentRoom().getPlayers();
            List<DeviceGroup> deviceGroups = new ArrayList<>(AppContext.getInstance().getDeviceManager().getOnlineDevices());
            List<DeviceGroup> onlineWinGroups = new ArrayList<>();
            for (DeviceGroup deviceGroup : deviceGroups) {
                // The version is checked again, so groups whose update was ignored or failed drop
                // out while groups that updated successfully are now included.
                if (deviceGroup.online && deviceGroup.linkInfo.isAdaptRoomVersion()) {
                    onlineWinGroups.add(deviceGroup);
                }
            }
            if (onlineWinGroups.size() <= 0) {
                // If no room-capable group remains, confirming this dialog closes the activity.
                DialogHelper.showDialog(activity, "", ResourceUtils.getString(R.string.no_cloud_phone_to_add), "", ResourceUtils.getString(R.string.sure), false, new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        activity.finish();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                });
                return;
            }

            List<Player> allPlayers = new ArrayList<>();
            for (DeviceGroup deviceGroup : onlineWinGroups) {
                allPlayers.addAll(deviceGroup.getPlayers());
            }
            // 去除 Windows 实例（保留 playerIndex 为 99999 的）
            Iterator<Player> iterator =allPlayers.iterator();
            while (iterator.hasNext()) {
                Player player = iterator.next();
                if (player.isWindows() && player.playerIndex != 99999 ) {
                    iterator.remove();
                }
            }
            // 去除已经加入房间的实例
            allPlayers.removeAll(existingPlayers);
            if (allPlayers.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
            // The visibility of the empty view follows allPlayers; setNewData then replaces
            // whatever rows the adapter held.
            adapter.setNewData(allPlayers);
        }
    }

    /**
     * Handles the update dialog for one outdated group and keeps that group for the nested
     * listener and poll task.
     */
    public class UpdateConfirmCallback extends DialogHelper.DialogCallback {
        private final DeviceGroup deviceGroup;

        public UpdateConfirmCallback(DeviceGroup deviceGroup) {
            this.deviceGroup = deviceGroup;
        }

        @Override
        public void onCancel() {
            super.onCancel();
            pendingCount--;
            loadPlayers();
        }

        @Override
        public void onConfirm() {
            // The group is cast to DeviceItem for the upgrade call, and progress comes back
            // through UpdateProgressListener.onAction.
            AppContext.getInstance().getDeviceManager().upgradeDevice((DeviceItem) deviceGroup, new UpdateProgressListener());
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
        }

        /**
         * State 0 means the update started: it shows a loading popup and starts polling every 2
         * seconds. Any other state is handled as a failure that resolves the group.
         */
        public class UpdateProgressListener implements ActionListener {
            public LoadingPopupView loadingPopup;
            public Runnable timeoutRunnable;

            public UpdateProgressListener() {
                // A single Runnable instance is created, so postDelayed, removeCallbacks and the
                // task's self-repost all refer to the same object.
                this.timeoutRunnable = new PollUpdateTask();
            }

            @Override
            public void onAction(DeviceGroup deviceGroup, int state) {
                if (state ==0) {
                    CloudLog.infoFormatted(TAG, "%s 更新中：", deviceGroup.name);
                    loadingPopup = DialogHelper.showLoading(SelectRoomDeviceFragment.this.activity, ResourceUtils.getString(R.string.updating_with_ellipsis), false, new DialogHelper.DialogCancelCallback() {
                        @Override
                        public void onCancel() {
                            // 取消时停止检查
                            recyclerView.removeCallbacks(timeoutRunnable);
                        }
                    });
                    // recyclerView serves as the handler; View.postDelayed runs the task on the UI
                    // thread, so it may touch the popup and the adapter.
                    recyclerView.postDelayed(timeoutRunnable, 2 * 1000);
                } else {
                    CloudLog.infoFormatted(TAG, "%s 更新失败：", deviceGroup.name);
                    // On failure, polling stops and the popup closes before the group is counted
                    // as resolved.
                    recyclerView.removeCallbacks(timeoutRunnable);
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    pendingCount--;
                    loadPlayers();
                }
            }


            /**
             * 定时检查
             */
            public class PollUpdateTask implements Runnable {
                public PollUpdateTask() {
                }

                @Override
                public void run() {
                    CloudLog.infoFormatted(TAG, "%s 检查是否更新成功：", deviceGroup.name);
                    if (deviceGroup.online && deviceGroup.linkInfo.isAdaptRoomVersion()) {
                        CloudLog.infoFormatted(TAG, "%s 更新成功：", deviceGroup.name);
                        // 在主线程中关闭加载框
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        pendingCount--;
                        loadPlayers();
                    } else {
                        // 继续检查
                        recyclerView.postDelayed(this, 2 * 1000);
                    }
                }

            }
        }
    }


    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
    }

    /**
     * Rows already in the room are rejected. A new pick is refused once existing plus selected
     * players reach 20, but deselecting is always allowed. With 15 in the room and 5 selected,
     * tapping an unselected row shows "room full", while tapping a selected row removes it and
     * leaves 19.
     */
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Player player = (Player) adapter.getItem(position);
        if (existingPlayers.contains(player)) {
            ToastUtils.show(ResourceUtils.getString(R.string.the_device_is_in_room));
            return;
        }

        int totalSize = existingPlayers.size() + selectedPlayers.size();
        if (totalSize >= 20 && selectedPlayers.get(position) == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.room_device_full));
            return;
        }

        if (selectedPlayers.get(position) == null) {
            selectedPlayers.put(position, (Player) adapter.getItem(position));
        } else {
            selectedPlayers.remove(position);
        }

        // The add button is enabled exactly when at least one player is selected.
        if (selectedPlayers.isEmpty()) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
        // A full refresh makes convert redraw every radio icon, not just the tapped row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws each candidate with one of three icons: already in the room, selected in this screen,
     * or unselected.
     */
    public class DeviceAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.select_mnq_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Player item) {
            ImageView select_img = helper.getView(R.id.select_img);
            RTextView install_btn = helper.getView(R.id.install_btn);
            // The install button from the shared row layout is always hidden here.
            install_btn.setVisibility(View.GONE);
            if (existingPlayers.contains(item)) {
                select_img.setImageResource(R.drawable.radio_select);
            } else if (selectedPlayers.get(helper.getLayoutPosition()) != null) {
                select_img.setImageResource(R.drawable.radio_check);
                // Re-enables the add button as a side effect whenever a selected row is drawn.
                addButton.setEnabled(true);

            } else {
                select_img.setImageResource(R.drawable.radio_unckeck);
            }

            FlagTextView mnq_name = helper.getView(R.id.mnq_name);
            String name = PlayerUtils.buildNameWithDevice(item, true);
            // The name label gets the player index, the name built with device info, text size 14
            // and a dark color, plus the trailing numeric argument.
            mnq_name.updateFlag(item.playerIndex, name, 14, Color.parseColor("#020614"), 200);
        }
    }


    /**
     * If any selected player is a Windows instance, a single confirmation dialog is shown and the
     * request waits for its confirm button; otherwise the request is sent at once.
     */
    private void onAddClick(View v) {
        CloudLog.infoFormatted("Room--RoomController:", "addDeviceToRoom selected: %s", selectedPlayers);
        for (Player player : selectedPlayers.values()) {
            if (player.isWindows()) {
                DialogHelper.showConfirmDialog(activity, ResourceUtils.getString(R.string.room_join_device_tips), getString(R.string.cancel), getString(R.string.goingon_sharing), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        addDeviceToRoom();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                });
                return;
            }
       }

        addDeviceToRoom();
    }

    public final void addDeviceToRoom() {
        // Sends roomId, the checkbox state and the selected players; the response is handled on
        // the schedulers that applySchedulers sets up.
        ApiClient.getInstance().setRoomPlayers(roomId, checked, selectedPlayers.values()).compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(@NonNull ApiResponse data) {
                CloudLog.infoFormatted("Room--RoomController:", "addDeviceToRoom data: %s", data);
                if (data.isSuccess()) {
                    // On success, each player records the room only if absent, then the device
                    // manager and the home event bus subscribers are notified about it.
                    for (Player player : selectedPlayers.values()) {
                        RoomInfo roomInfo = player.putRoomInfoIfAbsent(roomId, new RoomInfo(roomId));
                        CloudLog.infoFormatted("Room--RoomController:", "addDeviceToRoom info: %s roomInfoMap: %s", roomInfo, player.roomInfoMap);
                        AppContext.getInstance().getDeviceManager().notifyPlayerChanged(player);
                        EventDefineOfHomeEventBus.playerRoomInfoChange().post(player);
                    }
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // On failure or error the selection is kept, so the user can tap add again.
                    ToastUtils.show(ResourceUtils.getString(R.string.add_fail));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.show(ResourceUtils.getString(R.string.add_fail));
                CloudLog.infoFormatted("Room--RoomController:", "addDeviceToRoom e: %s", e);
            }
        });
    }

    // 设置标题
    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title comes from the "title" fragment argument.
        toolbar.setTitle(getArguments().getString("title"));

    }
}
