package media;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import app.util.AppContextHolder;
import cloud.alvanex.LogDye;
import play.PlayResult;
import rtc.ZegoCallbacks;
import rtc.ZegoEngine;

/**
 * Plays the streams of the device grids (one stream per MediaRequest, in the device's room) and
 * holds the app's RTC engine.
 */
public class StreamManager {
    private ZegoEngine streamSdk;
    /** Stream id to room id of the streams being played. */
    private final Map<String, String> streams = new HashMap<>();

    public ZegoEngine getStreamSdk() {
        if (streamSdk == null) {
            streamSdk = new ZegoEngine((Application) AppContextHolder.context.getApplicationContext());
        }
        return streamSdk;
    }

    /**
     * Once the stream plays, the request's callback gets code 0 and then onFinish; its sessions are
     * finished from then on. A stream stopped before it plays reports nothing.
     */
    public void startPlay(MediaRequest request) {
        PlayResult result = new PlayResult(request);
        result.contentId = System.nanoTime();
        LogDye.INSTANCE.start(result.contentId); // the session's stage codes, reported with its result
        String roomId = request.sessions.get(0).player.deviceId;
        String streamId = roomId + "_" + request.requestId;
        streams.put(streamId, roomId);
        getStreamSdk().loginRoom(roomId, null);
        getStreamSdk().startPlaying(roomId, streamId, new ZegoCallbacks.PlayEventListener() {
            @Override
            public void onPlayStart() {
                if (!streams.containsKey(streamId) || request.callback == null) return;
                LogDye.INSTANCE.setLoginCode(result.contentId, LogDye.okCode);
                LogDye.INSTANCE.setPullCode(result.contentId, LogDye.okCode);
                request.callback.onResult(result, 0);
                for (MediaRequest.PlaySession session : request.sessions) {
                    session.finished = true;
                }
                request.callback.onFinish(result);
            }
        });
    }

    public void stopAllPlay() {
        for (Map.Entry<String, String> stream : streams.entrySet()) {
            getStreamSdk().stopPlaying(stream.getValue(), stream.getKey(), null);
        }
        streams.clear();
    }
}
