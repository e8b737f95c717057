/*
 * Fails a remote update that is still running when the delay posted by UpdateRequestListener ends,
 * marking the group and its players FAILED with code 4000.
 */
package com.prinono.cloud.core.device;

import app.listener.DeviceGroup;

public class UpdateTimeoutTask implements Runnable {
    private final UpdateRequestListener listener;

    public UpdateTimeoutTask(UpdateRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DeviceGroup group = listener.group;
        // Only the group status is checked. If the update finished or failed in the meantime,
        // nothing changes and the callback is not called a second time.
        if (group.linkInfo.remoteUpdateStatus == LinkInfo.REMOTE_STATUS_UPDATING) {
            group.linkInfo.remoteUpdateStatus = LinkInfo.REMOTE_STATUS_FAILED;
            group.linkInfo.updateErrorCode = 4000;

            // Each player gets the same FAILED status and error code 4000 as the group, and the
            // callback receives that code too.
            for (Player player : group.players.values()) {
                player.link.remoteUpdateStatus = LinkInfo.REMOTE_STATUS_FAILED;
                player.link.updateErrorCode = 4000;
            }

            // 更新超时，刷新组UI
            listener.controller.notifyGroupUpdated(listener.group);
            listener.callback.onAction(listener.group, 4000);
        }
    }
}
