package share;

import app.util.AppContextHolder;

import com.ld.playstream.R;

/**
 * Texts the app shares about rooms and devices.
 */
public final class DeviceNameResolver {
    private DeviceNameResolver() {
    }

    /** The message a friend gets: the room, its invitation code and how many hours it is valid. */
    public static String buildShareText(String roomName, String code, int validHours) {
        return AppContextHolder.context.getString(R.string.room_share_text, roomName, code, validHours);
    }
}
