/*
 * Shows the players of the selected device for one group and lets the user remove them or open
 * GroupPlayerAddActivity to add more. The list is rebuilt from the device manager on every
 * onResume, so changes made on the add screen appear on return. Each removal goes through
 * deleteGroupItem and refreshes the list only on a result code of 0. finish always hands the group
 * id, the name and an action code back to the caller.
 */
package com.prinono.cloud.view.group;

import app.listener.DeviceGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ld.playstream.databinding.ActivityGroupingManagerBinding;
import com.ld.projectcore.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.view.ContentView;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.group.adapter.GroupPlayerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

public class GroupPlayerManagerActivity extends LDActivity<ActivityGroupingManagerBinding> {


    @Override
    public ActivityGroupingManagerBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityGroupingManagerBinding.inflate(inflater);
    }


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

    private void setupViewportListener() {
        getContentView().setOnViewportMetricsChangeListener(this::applyHeaderPadding);
    }

    public final void applyHeaderPadding(@NonNull ContentView.ViewportMetrics metrics) {
        findViewById(com.ld.playstream.R.id.header).setPadding(0, metrics.topInset, 0, 0);
    }

    /**
     * Result code handed back in finish; it is 10000 unless the launching intent supplies
     * groupAction.
     */
    public int resultCode = 10000;
    public int groupId = -1;
    public String groupName;
    public LinearLayout rootLayout;

    public GroupPlayerAdapter playerAdapter;
    public TextView titleView;

    public RecyclerView recyclerView;


    public View emptyView;


    public View addButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews because it writes the group name into titleView.
        readIntentExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPlayers();
    }

    public void initViews() {

        findViewById(com.ld.playstream.R.id.iv_back).setOnClickListener(this::onBackClicked);

        // The same view as addButton below; it opens the add screen for the current group.
        findViewById(com.ld.playstream.R.id.add_device).setOnClickListener(this::onAddDeviceClicked);
        titleView = findViewById(com.ld.playstream.R.id.tv_center);

        emptyView = findViewById(com.ld.playstream.R.id.empty);
        recyclerView = findViewById(com.ld.playstream.R.id.add_player_recycler);
        addButton = findViewById(com.ld.playstream.R.id.add_device);
        rootLayout = findViewById(com.ld.playstream.R.id.root_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        playerAdapter = new GroupPlayerAdapter();
        recyclerView.setAdapter(playerAdapter);

        playerAdapter.setOnItemChildClickListener(this::onItemChildClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAddDeviceClicked(View view) {
        Intent intent = new Intent(GroupPlayerManagerActivity.this, GroupPlayerAddActivity.class);
        intent.putExtra("groupId", groupId);
        // The name is passed under the key mGroupName, while this screen reads its own name from
        // groupName.
        intent.putExtra("mGroupName", groupName);
        startActivity(intent);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", -1);
        groupName = intent.getStringExtra("groupName");
        resultCode = intent.getIntExtra("groupAction", 10000);
        titleView.setText(groupName);
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("mGroupName", groupName);
        // Setting the result inside finish means every path that calls finish, including the back
        // arrow, returns the group id and name.
        setResult(resultCode, intent);
        super.finish();

    }


    public final void refreshPlayers() {
        DeviceGroup deviceGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
        // Starts empty, so a missing selected device shows the empty view instead of failing.
        List<Player> mPlayers = new ArrayList<>();
        if (deviceGroup != null) {
            mPlayers = AppContext.getInstance().getDeviceManager().getSelectedDevice().getPlayers();
        }

        if (mPlayers.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The adapter gets the list even when it is empty, so stale rows from an earlier refresh
        // are cleared.
        playerAdapter.setNewData(mPlayers);
    }

    public final void onRemoveResult(Player playerRemove, int opId, int resultCode) {
        // A code of 0 is success and reloads the list; on failure the list is left as is and only
        // a toast names the player.
        if (resultCode == 0) {
            ToastUtils.show(playerRemove.disPlayName() + getString(com.ld.playstream.R.string.remove_success));
            refreshPlayers();
        } else {
            ToastUtils.show(playerRemove.disPlayName() + getString(com.ld.playstream.R.string.remove_fail));
        }
    }

    public final void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Every child click the adapter reports is taken as a remove request for the player at
        // that position.
        Player playerRemove = playerAdapter.getData().get(position);
        AppContext.getInstance().getDeviceManager().deleteGroupItem(
                groupId,
                playerRemove,
                (key, code) -> onRemoveResult(playerRemove, key, code));
    }


}
