/*
 * Handles the reply to a remote update request for one DeviceGroup. On success it marks the group
 * link and every player's link as UPDATING, resets progress, schedules an UpdateTimeoutTask and
 * reports 0 to the callback. On failure it reports the message's error code instead.
 * UpdateTimeoutTask reads the public final fields.
 */
package com.prinono.cloud.core.device;

import app.listener.ActionListener;
import app.listener.DeviceGroup;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.channel.OnMsgListener;

public class UpdateRequestListener implements OnMsgListener {
    public final DeviceController controller;
    public final DeviceGroup group;
    public final ActionListener callback;

    public UpdateRequestListener(DeviceController controller, DeviceGroup group, ActionListener callback) {
        this.controller = controller;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public void onReceive(MsgWrapper msg) {
        // A null payload, or one that is not an LdMessage.Msg, returns without calling the
        // callback.
        if (msg.msg == null) {
            return;
        }

        if (msg.msg instanceof LdMessage.Msg) {
            if (MsgWrapper.isMsgSuccess(msg.error, (LdMessage.Msg) msg.msg)) {
                group.linkInfo.remoteUpdateStatus = LinkInfo.REMOTE_STATUS_UPDATING;
                // Remotes that fail isAdaptPCUpdateVersion start install progress at 91; newer
                // ones start at 0.
                if (group.linkInfo.isAdaptPCUpdateVersion() == false) {
                    group.linkInfo.updateProgress = 91;
                } else {
                    group.linkInfo.updateProgress = 0;
                }
                group.linkInfo.currentProgress = 0;
                for (Player player : group.players.values()) {
                    player.link.remoteUpdateStatus = LinkInfo.REMOTE_STATUS_UPDATING;
                }

                // 5 分钟后仍在更新则判定超时
                DeviceController.getMainHandler(controller).postDelayed(new UpdateTimeoutTask(this), 300000L);

                callback.onAction(group, 0);
            } else {
                callback.onAction(group, MsgWrapper.getMsgError(msg.error, (LdMessage.Msg) msg.msg));
            }
        }
    }
}
