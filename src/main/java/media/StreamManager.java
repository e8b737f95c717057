package media;

import android.app.Application;

import com.ld.cloud.core.LdMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppContextHolder;
import cloud.alvanex.LogDye;
import play.PlayResult;
import render.MyVideoFrame;
import render.OrientationMapper;
import render.RendererHandle;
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
     * finished from then on. A stream stopped before it plays reports nothing. Each frame is drawn
     * into the sessions' video views: a composite stream holds them in a grid of layoutType cells,
     * in the order of the sessions.
     */
    public void startPlay(MediaRequest request) {
        PlayResult result = new PlayResult(request);
        result.contentId = System.nanoTime();
        LogDye.INSTANCE.start(result.contentId); // the session's stage codes, reported with its result
        String roomId = request.sessions.get(0).player.deviceId;
        String streamId = streamId(request);
        streams.put(streamId, roomId);
        boolean composite = request.contentType == LdMessage.ContentType.ContentType_Video_Composite.getNumber();
        int side = composite ? Math.max(1, (int) Math.sqrt(request.layoutType)) : 1;
        List<RendererHandle> renderers = new ArrayList<>();
        for (int i = 0; i < request.sessions.size(); i++) {
            RendererHandle renderer = new RendererHandle();
            float left = (i % side) / (float) side;
            float top = (i / side % side) / (float) side;
            renderer.setup(request.sessions.get(i).videoView, new OrientationMapper(0, 0, left, top, left + 1f / side, top + 1f / side), 0);
            renderers.add(renderer);
        }
        getStreamSdk().loginRoom(roomId, null);
        getStreamSdk().startPlaying(roomId, streamId, new ZegoCallbacks.PlayEventListener() {
            @Override
            public void onFrame(MyVideoFrame frame) {
                if (!streams.containsKey(streamId)) return;
                for (int i = 0; i < renderers.size(); i++) {
                    MediaRequest.PlaySession session = request.sessions.get(i);
                    if (session.videoView != null) renderers.get(i).render(session.videoView, frame);
                }
            }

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

    /** Stops the request's stream; the other streams play on. */
    public void stopPlay(MediaRequest request) {
        String streamId = streamId(request);
        String roomId = streams.remove(streamId);
        if (roomId != null) {
            getStreamSdk().stopPlaying(roomId, streamId, null);
        }
    }

    /** A request's stream: its device's room and the request. */
    private static String streamId(MediaRequest request) {
        return request.sessions.get(0).player.deviceId + "_" + request.requestId;
    }

    public void stopAllPlay() {
        for (Map.Entry<String, String> stream : streams.entrySet()) {
            getStreamSdk().stopPlaying(stream.getValue(), stream.getKey(), null);
        }
        streams.clear();
    }
}
