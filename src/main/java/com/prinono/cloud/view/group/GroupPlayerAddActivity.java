/*
 * Lets the user choose which players belong to a group of the selected device. loadPlayers fills
 * the list from the device manager and keeps a copy of the device's current players as the
 * starting selection. Taps toggle players in selectedPlayers, and the adapter redraws each check
 * mark from that list. Confirm finishes at once when the selection matches the original set;
 * otherwise it sends the selection through addGroupItem and closes only when the result code is 0.
 */
package com.prinono.cloud.view.group;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jaeger.library.StatusBarUtil;
import com.ld.playstream.databinding.ActivityGroupAddPlayerBinding;
import com.ld.projectcore.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.view.ContentView;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.FlagTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.AppContext;

import app.control.PlayerUtils;


public class GroupPlayerAddActivity extends LDActivity<ActivityGroupAddPlayerBinding> {


    @Override
    public ActivityGroupAddPlayerBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityGroupAddPlayerBinding.inflate(inflater);
    }


    /**
     * Makes the status bar transparent with dark icons and installs the listener that keeps the
     * header below it.
     */
    @Override
    public void initStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(
                this,
                getResources().getColor(R.color.transparent),
                0
        );
        setupViewportListener();
    }

    public final void setupViewportListener() {
        getContentView().setOnViewportMetricsChangeListener(this::applyHeaderPadding);
    }

    public final void applyHeaderPadding(@NonNull ContentView.ViewportMetrics metrics) {
        // Pads only the top of the header by the current top inset, so its content stays clear of
        // the status bar whenever the viewport metrics change.
        findViewById(com.ld.playstream.R.id.header).setPadding(0, metrics.topInset, 0, 0);
    }

    public RecyclerView recyclerView;
    public View emptyView;
    public SelectPlayerAdapter playerAdapter;
    /**
     * The working selection, edited by taps; it starts as a copy of originalPlayers, so toggling
     * never touches the device's own list.
     */
    public List<Player> selectedPlayers = new ArrayList<>();
    /**
     * The players the group had when the screen opened, used by onConfirmClick to detect that
     * nothing changed; both lists stay empty when no device is selected.
     */
    public List<Player> originalPlayers = new ArrayList<>();

    public int groupId;
    public List<Player> mPlayers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter must exist before loadPlayers, which fills the adapter and toggles
        // the empty view.
        initViews();
        loadPlayers();
    }

    public void initViews() {
        findViewById(com.ld.playstream.R.id.iv_back).setOnClickListener(this::onBackClicked);


        TextView tvCenter = findViewById(com.ld.playstream.R.id.tv_center);
        tvCenter.setText(com.ld.playstream.R.string.select_cloud_phone);
        recyclerView = findViewById(com.ld.playstream.R.id.add_player_recycler);
        emptyView = findViewById(com.ld.playstream.R.id.empty);


        playerAdapter = new SelectPlayerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(playerAdapter);
        playerAdapter.setOnItemClickListener(this::onPlayerItemClick);


        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    public final void onBackClicked(View view) {
        finish();
    }

    public void loadPlayers() {

        // Falls back to -1 when the caller passed no groupId.
        groupId = getIntent().getIntExtra("groupId", -1);
        if (AppContext.getInstance().getDeviceManager().getSelectedDevice() != null) {
            originalPlayers = AppContext.getInstance().getDeviceManager().getSelectedDevice().getPlayers();
            selectedPlayers = new ArrayList<>(originalPlayers);
        }
        mPlayers = AppContext.getInstance().getDeviceManager().getAllPlayers();
        Iterator<Player> iterator = mPlayers.iterator();
        while (iterator.hasNext()) {
            Player player = iterator.next();
            // Windows players are dropped unless their playerIndex is 99999 and they are online;
            // every non-Windows player is kept. The removal goes through the iterator, which edits
            // the list returned by getAllPlayers in place.
            if (player.isWindows() && (player.playerIndex != 99999 || player.offline())) {
                iterator.remove();
            }
        }
        playerAdapter.setNewData(mPlayers);
        // An empty list hides both the recycler and the confirm button, leaving only the empty
        // view.
        if (mPlayers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            binding.btnConfirm.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            binding.btnConfirm.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    public class SelectPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
        public SelectPlayerAdapter() {
            super(com.ld.playstream.R.layout.group_add_player_layout);
        }

        @Override
        public void convert(BaseViewHolder helper, Player item) {
            ImageView ivSelect = helper.getView(com.ld.playstream.R.id.select_img);

            // Membership uses Player.equals against the enclosing activity's selectedPlayers, so
            // the check mark follows every toggle.
            if (selectedPlayers.contains(item)) {
                ivSelect.setImageResource(com.ld.playstream.R.drawable.check_on);
            } else {
                ivSelect.setImageResource(com.ld.playstream.R.drawable.check_off);
            }

            FlagTextView playerName = helper.getView(com.ld.playstream.R.id.player_name);
            playerName.updateFlag(
                    item.playerIndex,
                    PlayerUtils.buildNameWithDevice(item, true),
                    14,
                    Color.parseColor("#020614"),
                    200
            );

        }
    }

    public final void onPlayerItemClick(BaseQuickAdapter adapter, View view, int position) {
        Player item = (Player) adapter.getData().get(position);

        if (selectedPlayers.contains(item)) {
            selectedPlayers.remove(item);
        } else {
            selectedPlayers.add(item);
        }

        // Rebinds only the tapped row so its check image follows the new membership.
        adapter.notifyItemChanged(position);

    }

    public final void onSaveResult(int opId, int resultCode) {
        // A code of 0 means success, which shows a toast and closes; any other code shows a
        // failure toast and leaves the screen open so the user can retry.
        if (resultCode == 0) {
            ToastUtils.show(ResourceUtils.getString(com.ld.playstream.R.string.operate_successful));
            finish();
            return;
        }
        ToastUtils.show(ResourceUtils.getString(com.ld.playstream.R.string.operate_fail));
    }

    public final void onConfirmClick(View view) {

        // Equal sizes plus containsAll treat the selection as unchanged regardless of order, so no
        // save request is sent.
        if (selectedPlayers.size() == originalPlayers.size() && selectedPlayers.containsAll(originalPlayers)) {
            finish();
            return;
        }


        AppContext.getInstance().getDeviceManager().addGroupItem(groupId, selectedPlayers, (key, code) -> onSaveResult(key, code));
    }
}
