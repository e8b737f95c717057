package media;

import com.ld.cloud.core.LdMessage;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import play.DebugInfo;

/** The state of one player tile of a MediaRequest. */
public interface PlayStateListener {

    /** code 0: the stream plays. */
    void onPlayResult(int code, String description, String requestId, int playerIndex, int width, int height, MediaCallback callback);

    void onQualityChanged(String streamId, ZegoStreamQualityLevel upstream, ZegoStreamQualityLevel downstream);

    void onDebugInfo(DebugInfo info);

    // home: the tiles' stream messages (none for a plain tile)
    default void onControlMessage(int streamType, LdMessage.Msg msg) {
    }

    default void onMessage(int streamType, LdMessage.Msg msg) {
    }
}
