package media;

import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.MyVideoView;

import java.util.List;

import play.PlayResult;

/**
 * A request to play the screens of some players of one device, as one composite stream or one
 * stream each (contentType, layoutType, streamConfig are LdMessage numbers).
 */
public class MediaRequest {
    public final String requestId;
    public final int type;
    public final List<PlaySession> sessions;
    public int contentType;
    public int layoutType;
    public int playMode;
    public int flags;
    public int streamConfig;
    public PlayCallback callback;

    public MediaRequest(String requestId, int type, List<PlaySession> sessions) {
        this.requestId = requestId;
        this.type = type;
        this.sessions = sessions;
    }

    /** One player tile of the request. */
    public static class PlaySession {
        public Player player;
        public MyVideoView videoView;
        public int sizeType;
        public int orientation;
        public PlayStateListener listener;
        /** Set once the tile has its own result; a later request-wide code passes it by. */
        public boolean finished;
    }

    public interface PlayCallback {
        /** code 0: the request's stream plays. */
        void onResult(PlayResult result, int code);

        void onFinish(PlayResult result);
    }
}
