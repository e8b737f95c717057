/*
 * List adapter for players, where each row shows the player's flag and name in a FlagTextView, a
 * highlighted background when selected, and a sync tip. A row counts as selected when both
 * deviceId and playerIndex match selectedPlayer. For that reason, setSelectedPlayer must be called
 * before rows are bound, and the list must be refreshed after it changes. The sync tip reads the
 * app-wide sync manager each time a row is bound.
 */
package com.prinono.cloud.view.preview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.core.device.Player;

import sync.SyncStatus;

import naming.DeviceNameResolver;

import app.AppContext;

import app.control.PlayerUtils;

public class CutDeviceAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    public Player selectedPlayer;
    /**
     * Chooses the naming scheme in describePlayer: 2 uses DeviceNameResolver, and any other value
     * uses PlayerUtils.
     */
    public int displayMode;

    public CutDeviceAdapter(int displayMode) {
        super(R.layout.item_cut_device_list);
        this.displayMode = displayMode;
    }

    @Override
    public void convert(BaseViewHolder holder, Player playerEntity) {
        if (playerEntity == null) return;

        FlagTextView tvTitle = holder.getView(R.id.deviceName);
        TextView syncTip = holder.getView(R.id.syncTip);
        boolean isSelected = playerEntity.deviceId.equals(selectedPlayer.deviceId) && playerEntity.playerIndex == selectedPlayer.playerIndex;

        if (isSelected) {
            tvTitle.updateFlag(playerEntity.playerIndex, describePlayer(playerEntity), 14, Color.parseColor("#FFFFFF"), 0);
            holder.itemView.setBackgroundResource(R.drawable.shape_item_list_selected);
        } else {
            tvTitle.updateFlag(playerEntity.playerIndex, describePlayer(playerEntity), 14, Color.parseColor("#FFFFFF"), 0);
            // A fully transparent color clears any selected background left on a recycled row.
            holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }



        // The tip is shown only while sync is active and this exact device and player index are
        // part of it.
        SyncStatus sync = AppContext.getInstance().getSyncManager().getSyncStatus();
        if (sync != null && sync.isActive() && sync.isSynced(playerEntity.deviceId, playerEntity.playerIndex)) {
            syncTip.setVisibility(View.VISIBLE);
        } else {
            syncTip.setVisibility(View.GONE);
        }

    }

    public String describePlayer(Player player) {
        return displayMode == 2 ? DeviceNameResolver.resolve(player) : PlayerUtils.buildNameForCurrentMode(player);
    }

    public void setSelectedPlayer(Player selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }
}
