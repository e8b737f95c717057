package devices;

import com.prinono.cloud.core.device.Player;

/**
 * Result of an action on one player: 0 success, 1 refused before sending, otherwise the error.
 */
public interface PlayerCallback {
    void onResult(Player player, int code);
}
