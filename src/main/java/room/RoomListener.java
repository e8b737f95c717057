package room;

import com.prinono.cloud.core.device.Player;

import java.util.List;

/**
 * What RoomController tells the room screens: rooms loaded or changed, login, members, streams,
 * sound levels and operate permissions.
 */
public interface RoomListener {
    void onOperateAuth(String roomId, String uid, int id, int state);

    void onStreamChange(String roomId, String uid, String streamId, boolean isAdd);

    void onPlayerChange(Player player);

    void onPublishState(String streamId, int state, int code);

    void onRoomChange(Room room);

    void onRoomsLoaded(int type, List<Room> rooms);

    void onLoginState(String roomId, int state);

    void onUserChange(String roomId, String uid, String userName, boolean state);

    void onSoundLevel(String roomId, String streamId, float level);

    void onLoudestSpeaker(String roomId, String uid, String streamId, float level);
}
