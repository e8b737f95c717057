package room;

import com.prinono.cloud.core.device.Player;

import java.util.List;

/** What RoomController tells the room screens: rooms, members, streams, voice levels and rights. */
public interface RoomListener {
    void onStreamChange(String roomId, String uid, String streamId, boolean isAdd);

    void onUserChange(String roomId, String uid, String userName, boolean state);

    void onPlayerChange(Player player);

    void onRoomsLoaded(int type, List<Room> rooms);

    void onRoomChange(Room room);

    void onPublishState(String streamId, int state, int code);

    void onLoudestSpeaker(String roomId, String uid, String streamId, float level);

    void onLoginState(String roomId, int state);

    void onSoundLevel(String roomId, String streamId, float level);

    void onOperateAuth(String roomId, String uid, int id, int state);
}
