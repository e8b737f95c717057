/*
 * Dialog callback that reboots one player through the device manager when the user confirms, then
 * reports the outcome as a toast. Cancelling does nothing.
 */
package com.prinono.cloud.view.room;

import app.AppContext;

import app.util.ToastUtils;

import com.ld.playstream.R;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;

public class RebootDialogListener extends DialogHelper.DialogCallback {

    private final RoomActivity activity;
    private final Player player;

    public RebootDialogListener(RoomActivity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onConfirm() {
        // The outcome arrives later in onRebootResult, which is given the player again but uses
        // only the result code.
        AppContext.getInstance().getDeviceManager().rebootPlayer(player, this::onRebootResult);
    }

    @Override
    public void onCancel() {
    }

    private void onRebootResult(Player player, int result) {
        // 0 means the reboot request was accepted
        if (result == 0) {
            ToastUtils.show(activity.getString(R.string.rebooting));
        } else {
            ToastUtils.show(activity.getString(R.string.reboot_fail));
        }
    }
}
