/*
 * Plain stand-in for the Zego Express RTC engine (im.zego.zegoexpress.ZegoExpressEngine), a native SDK
 * that no registry serves. Nothing leaves this process: logging in to a room, publishing and playing
 * always succeed, a played stream renders one blank (opaque black) frame, and real-time sequential data goes to the
 * managers of the same room. Only the members the project's stream code uses are here.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

public class ZegoExpressEngine {
    /** Size of the blank RGBA frame a played stream renders. */
    public static final int BLANK_FRAME_WIDTH = 360;
    public static final int BLANK_FRAME_HEIGHT = 640;

    private static ZegoExpressEngine engine;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Application application;
    final List<ZegoRealTimeSequentialDataManager> dataManagers = new ArrayList<>();
    private IZegoEventHandler eventHandler;
    private IZegoCustomVideoRenderHandler renderHandler;
    private ZegoUser user;
    private final String[] publishing = new String[ZegoPublishChannel.values().length];

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.application = profile.application;
        this.eventHandler = eventHandler;
    }

    /** One engine per application: a new application (a new start of the app) gets a new engine. */
    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null || engine.application != profile.application) {
            engine = new ZegoExpressEngine(profile, eventHandler);
        }
        return engine;
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine() {
        engine = null;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler) {
        this.renderHandler = handler;
    }

    public void loginRoom(String roomID, ZegoUser user) {
        this.user = user;
        post(handler -> handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject()));
        post(handler -> handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
    }

    public void logoutRoom(String roomID) {
        post(handler -> handler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
    }

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        publishing[channel.value()] = streamID;
        post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = publishing[channel.value()];
        publishing[channel.value()] = null;
        if (streamID != null) {
            post(handler -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        }
    }

    /** The canvas may be null when frames go to the custom render handler; the view stays blank. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        mainHandler.post(() -> {
            if (renderHandler != null) {
                int stride = BLANK_FRAME_WIDTH * 4;
                ByteBuffer frame = ByteBuffer.allocateDirect(stride * BLANK_FRAME_HEIGHT);
                for (int alpha = 3; alpha < frame.capacity(); alpha += 4) {
                    frame.put(alpha, (byte) 0xFF); // opaque black, as a decoded picture is
                }
                ZegoVideoFrameParam param = new ZegoVideoFrameParam();
                param.width = BLANK_FRAME_WIDTH;
                param.height = BLANK_FRAME_HEIGHT;
                param.strides = new int[]{stride, 0, 0, 0};
                renderHandler.onRemoteVideoFrameRawData(new ByteBuffer[]{frame}, new int[]{frame.capacity()}, param, streamID);
            }
        });
        post(handler -> handler.onPlayerRenderVideoFirstFrame(streamID));
        // Nothing travels over a network here: no bitrate, no delay, a perfect link.
        post(handler -> handler.onPlayerQualityUpdate(streamID, new ZegoPlayStreamQuality()));
        post(handler -> handler.onNetworkQuality(user == null ? "" : user.userID, ZegoStreamQualityLevel.EXCELLENT, ZegoStreamQualityLevel.EXCELLENT));
    }

    public void stopPlayingStream(String streamID) {
        post(handler -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    // No microphone, speaker or sound levels here: these settings change nothing.
    public void muteMicrophone(boolean mute) {
    }

    public void enableAudioCaptureDevice(boolean enable) {
    }

    public void setCaptureVolume(int volume) {
    }

    public void setPlayVolume(String streamID, int volume) {
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
    }

    public void muteAllPlayStreamAudio(boolean mute) {
    }

    public void startSoundLevelMonitor() {
    }

    public void stopSoundLevelMonitor() {
    }

    public ZegoRealTimeSequentialDataManager createRealTimeSequentialDataManager(String roomID) {
        ZegoRealTimeSequentialDataManager manager = new ZegoRealTimeSequentialDataManager(this, roomID);
        dataManagers.add(manager);
        return manager;
    }

    public void destroyRealTimeSequentialDataManager(ZegoRealTimeSequentialDataManager manager) {
        dataManagers.remove(manager);
    }

    private void post(EventCall call) {
        mainHandler.post(() -> {
            if (eventHandler != null) {
                call.on(eventHandler);
            }
        });
    }

    private interface EventCall {
        void on(IZegoEventHandler handler);
    }
}
