package app.input;

import com.prinono.cloud.core.device.Player;

import java.util.ArrayList;
import java.util.List;

/** Input synchronisation: what is done on the source player is done on the targets too. */
public class SyncStatus {
    public Player source;
    public List<Player> targets = new ArrayList<>();

    public boolean isSyncing() {
        return source != null && !targets.isEmpty();
    }

    public boolean isSyncTarget(String deviceId, int playerIndex) {
        for (Player target : targets) {
            if (target.deviceId.equals(deviceId) && target.playerIndex == playerIndex) {
                return true;
            }
        }
        return false;
    }

    public void start(Player source, List<Player> targets) {
        this.source = source;
        this.targets = new ArrayList<>(targets);
    }

    public void stop() {
        source = null;
        targets = new ArrayList<>();
    }
}
