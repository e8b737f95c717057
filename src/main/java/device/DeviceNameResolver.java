package device;

import com.ld.playstream.R;

import com.prinono.cloud.core.device.Player;

import app.util.ResourceUtils;

/** Display texts built from devices and rooms. */
public final class DeviceNameResolver {

    /** The text shared for a room's invite code: room, code and how many hours it stays valid. */
    public static String buildShareText(String roomName, String code, int validHours) {
        return ResourceUtils.getString(R.string.room_share_text, roomName, code, validHours);
    }

    /** A player's own name, without its device. */
    public static String getName(Player player) {
        return player.disPlayName();
    }
}
