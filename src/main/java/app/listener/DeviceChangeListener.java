package app.listener;

import com.prinono.cloud.core.device.Player;

/**
 * Told when a player's push status changes.
 */
public interface DeviceChangeListener {
    void onPlayerStatusChanged(Player player, int change);
}
