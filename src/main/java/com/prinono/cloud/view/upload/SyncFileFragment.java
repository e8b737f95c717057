/*
 * Lets the user pick target players for one upload file and start pushing it to them. initData
 * looks the file up from the "fileMd5" argument and lists players from the selected device group
 * whose playerStatus is 1 and that are not Windows. It then wires row taps and a TaskManager
 * status listener. Row taps, the toolbar's select-all toggle, the adapter's check icons and the
 * confirm button's enabled state all read or change the shared selectedPlayers set. A player whose
 * push status is finished cannot be toggled. The confirm button passes the set to
 * TaskManager.pushFiles. playerListener is unregistered in onDestroyView.
 */
package com.prinono.cloud.view.upload;

import app.control.PlayerUtils;
import app.listener.DeviceChangeListener;
import app.listener.DeviceGroup;
import app.listener.PushStatus;
import app.listener.TaskManager;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import upload.UploadFile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.SelectDeviceLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.FlagTextView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.AppContext;

public class SyncFileFragment extends LDFragment<SelectDeviceLayoutBinding> implements View.OnClickListener {
    // 目标云机集合
    public Set<Player> selectedPlayers = new HashSet<>();
    /**
     * Eligible players in list order; the status listener treats an index in this list as an
     * adapter position.
     */
    public List<Player> devices = new ArrayList<>();

    public RecyclerView recyclerView;
    public PlayerAdapter adapter;
    public TextView confirmButton;
    public TextView selectAllText;

    /**
     * Tracks only the toolbar toggle; individual row taps never change it, so the toolbar label
     * can disagree with the actual selection.
     */
    public boolean allSelected = false;
    /**
     * Set from the arguments in initData; convert and the select-all handler read targetFile.kind
     * and targetFile.state without a null check.
     */
    public UploadFile targetFile;

    public TaskManager taskManager;
    /**
     * Kept so onDestroyView can unregister the same instance that initData registered.
     */
    public DeviceChangeListener playerListener;

    @Override
    public SelectDeviceLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return SelectDeviceLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because initData uses recyclerView and confirmButton.
        bindViews();
        initData();
    }

    public void bindViews() {
        recyclerView = binding.deviceList;
        confirmButton = binding.installAllBtn;
        confirmButton.setEnabled(false); // 初始禁用按钮
        confirmButton.setOnClickListener(this);
    }

    public void initData() {
        taskManager = AppContext.getInstance().getDeviceManager().getTaskManager();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayerAdapter();
        recyclerView.setAdapter(adapter);
        // 加载设备列表
        Bundle args = getArguments();
        // With no arguments, or no upload file for the key, the list stays empty and neither the
        // click handler nor the status listener is registered.
        if (args != null) {
            String fileMd5 = args.getString("fileMd5");
            targetFile =AppContext.getInstance().getFileManager().getUploadFile(fileMd5);
            if(targetFile ==null)
                return;
            DeviceGroup deviceGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
            if(deviceGroup != null){
                for(Player player : deviceGroup.getPlayers()){
                    // Example: a group of four players, one Windows and one with another
                    // playerStatus, yields two rows.
                    if (player.playerStatus == 1 && !player.isWindows()){
                        devices.add(player);
                    }
                }

                // The empty or content layout is switched only when a device group exists; with
                // none, both keep their layout defaults.
                if (devices.isEmpty()){
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }else{
                    binding.emptyView.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    adapter.setNewData(devices);
                }
            }
            // 设置点击监听
            adapter.setOnItemClickListener((adapter, view, position) -> {
                try{
                    // A stale position can throw here; the catch only logs, so the tap is ignored.
                    Player player = (Player) adapter.getData().get(position);
                    PushStatus status = this.taskManager.getPushStatus(targetFile.kind, player);
                    // Rows whose push has finished are locked; taps on them change nothing.
                    if(status == null || !status.isFinished()) {
                        if (!selectedPlayers.contains(player)) {
                            selectedPlayers.add(player);
                        } else {
                            selectedPlayers.remove(player);
                        }
                        adapter.notifyItemChanged(position);
                        // Re-evaluated after every toggle, so deselecting the last player disables
                        // the button again.
                        confirmButton.setEnabled(selectedPlayers.size() > 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            // regiter playerChanged listener
            this.taskManager.registerListener(playerListener = new DeviceChangeListener() {
                @Override
                public void onPlayerStatusChanged(Player player, int change) {
                     // Players outside this screen's list give -1 and are ignored.
                     int positon = devices.indexOf(player);
                     if(positon != -1) {
                         adapter.notifyItemChanged(positon);
                     }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The selection is cleared and the button disabled once it has been handed to pushFiles,
        // and notifyDataSetChanged redraws every row's icon from the now-empty set.
        if(v.getId() == com.ld.playstream.R.id.install_all_btn){
            // push selected player to targetFile
            this.taskManager.pushFiles(new Handler(), selectedPlayers, targetFile);
            // reset status
            this.selectedPlayers.clear();
            confirmButton.setEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener points back at this fragment's views, so it is removed with the view.
        taskManager.unregisterListener(playerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);

        toolbar.setTitle(getString(R.string.select_cloud_phone));

        // Kept in a field so the click handler can switch its label between select all and
        // unselect all.
        selectAllText = toolbar.getRightText();
        selectAllText.setVisibility(View.VISIBLE);
        toolbar.getRightText().setText(R.string.select_all);
        toolbar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips only when selectAllText exists; the selection code below still
                // runs either way.
                if (selectAllText != null) {
                    if (!allSelected) {
                        // 全选
                        allSelected = true;
                        selectAllText.setText(R.string.unselect_all);
                    } else {
                        // 取消全选
                        allSelected = false;
                        selectAllText.setText(R.string.select_all);
                    }
                }

                // 遍历所有设备并更新选中状态
                if (allSelected) {
                    // The status map is keyed by player id. A player with no entry, or with an
                    // unfinished status, is added, and finished ones are skipped. Example: three
                    // devices with one finished push selects two.
                    Map<String, PushStatus> statusMap =  taskManager.getPushStatusMap(targetFile.kind);
                    for (Player device : devices) {
                        if(statusMap == null || !statusMap.containsKey(device.getPlayerId())){
                            selectedPlayers.add(device);
                        }else {
                            if(statusMap.containsKey(device.getPlayerId())){
                                if(!statusMap.get(device.getPlayerId()).isFinished()){
                                    selectedPlayers.add(device);
                                }
                            }
                        }
                    }
                    confirmButton.setEnabled(true);
                } else {
                    // Turning select-all off clears the whole set, including players picked by
                    // individual taps.
                    selectedPlayers.clear();
                    confirmButton.setEnabled(false);
                }

                // 通知适配器更新
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 云机adapter
    public class PlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

        public PlayerAdapter() {
            // Each row is inflated from select_mnq_item.
            super(R.layout.select_mnq_item);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Player item) {
            ImageView installIcon = holder.getView(R.id.select_img);
            RTextView installBtn = holder.getView(R.id.install_btn);
            FlagTextView flagName = (FlagTextView)holder.getView(R.id.mnq_name);
            String name = PlayerUtils.buildNameWithDevice(item, true);
            flagName.updateFlag(item.playerIndex,name, 14, Color.parseColor("#000000"), 0);

            // The push status is looked up per row on every bind, so a redraw picks up the current
            // state.
            TaskManager taskManager = AppContext.getInstance().getDeviceManager().getTaskManager();
            PushStatus status = taskManager.getPushStatus(targetFile.kind, item);

            // For selectable rows, the icon mirrors selectedPlayers and both labels are blanked,
            // because the row views are recycled and may carry a previous player's text. Finished
            // rows always show the checked icon.
            if(status == null || !status.isFinished()){
                if (selectedPlayers.contains(item)) {
                    installIcon.setImageResource(R.drawable.check_on);
                } else {
                    installIcon.setImageResource(R.drawable.check_off);
                }
                holder.setText(R.id.install_name,"");
                installBtn.setText("");
            } else {
                installIcon.setImageResource(R.drawable.check_on);
            }
            // Maps the status code to a label. Example: status 0 with targetFile.state 1 shows
            // install_success, and with state 0 shows push_success. Codes not listed keep the
            // labels set above.
            if(status != null){
                holder.setText(R.id.install_name, status.installName);
                switch (status.status){
                    case -3001, -3000 -> {
                        installBtn.setText(R.string.push_fail);
                        installBtn.setTextColor(Color.parseColor("#4D70FF"));
                    }
                    case 1, 2 -> {
                        if(targetFile.state ==1 || targetFile.state ==2)
                            installBtn.setText(R.string.installing_ellipsis);
                        else installBtn.setText(R.string.pushing_ellipsis);
                        installBtn.setTextColor(Color.parseColor("#4D70FF"));
                        // Rows with status 1 or 2 show the checked icon even when the player is
                        // not in selectedPlayers.
                        installIcon.setImageResource(R.drawable.check_on);
                    }
                    case 0 ->{
                        if(targetFile.state ==1 || targetFile.state ==2)
                            installBtn.setText(R.string.install_success);
                        else installBtn.setText(R.string.push_success);
                        installBtn.setTextColor(Color.parseColor("#B4B6BF"));
                    }
                    case 4 -> {
                        if(targetFile.state ==1 || targetFile.state ==2)
                            installBtn.setText(R.string.install_timeout);
                        else installBtn.setText(R.string.install_timeout);
                        installBtn.setTextColor(Color.parseColor("#4D70FF"));
                    }
                }
            }
        }
    }
}
