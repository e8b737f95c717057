package rtc;

import android.app.Application;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataEventHandler;
import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataSentCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import render.MyVideoFrame;

/**
 * The app's one RTC engine over Zego Express: voice rooms (ZegoCallbacks), the streams the device
 * grids play, and the phone-to-phone streams (video, audio, message and control streams).
 * Engine events come on the main looper and go to the listener kept for the room or stream.
 */
public class ZegoEngine implements ZegoCallbacks {

    public interface StreamSubscribingCallback {
        void onMessage(String streamId, byte[] message) throws Exception;
    }

    public interface SoundLevelCallback {
        void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels);

        void onCaptureSoundLevelUpdate(float soundLevel);
    }

    private final ZegoExpressEngine engine;
    private final ZegoUser user = new ZegoUser(UUID.randomUUID().toString(), "");
    private final Map<String, RoomCallback> roomCallbacks = new HashMap<>();
    private final Map<String, IZegoEventListener> publishListeners = new HashMap<>();
    private final Map<String, PlayEventListener> playListeners = new HashMap<>();
    private final Map<String, StreamStatusListener> statusListeners = new HashMap<>();
    /** Stream id to room id of every stream being played. */
    private final Map<String, String> playing = new HashMap<>();
    private final Map<String, ZegoRealTimeSequentialDataManager> dataManagers = new HashMap<>();
    private final List<SoundLevelCallback> soundLevelCallbacks = new ArrayList<>();

    public ZegoEngine(Application application) {
        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.application = application;
        engine = ZegoExpressEngine.createEngine(profile, eventHandler);
        engine.setEventHandler(eventHandler);
        engine.setCustomVideoRenderHandler(renderHandler);
    }

    private final IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
            RoomCallback callback = roomCallbacks.get(roomID);
            if (callback == null) return;
            RoomLoginState state = reason == ZegoRoomStateChangedReason.LOGINED ? RoomLoginState.CONNECTED
                    : reason == ZegoRoomStateChangedReason.LOGIN_FAILED ? RoomLoginState.FAILED
                    : reason == ZegoRoomStateChangedReason.LOGOUT ? RoomLoginState.LOGOUT : RoomLoginState.LOGINING;
            callback.onLoginStateChange(roomID, state);
        }

        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
            IZegoEventListener listener = publishListeners.get(streamID);
            if (listener == null) return;
            if (state == ZegoPublisherState.PUBLISHING) {
                listener.onPublishing(streamID, errorCode);
            } else {
                listener.onNoPublish(streamID, errorCode);
            }
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
            PlayEventListener play = playListeners.get(streamID);
            StreamStatusListener status = statusListeners.get(streamID);
            if (state == ZegoPlayerState.PLAYING) {
                if (play != null) play.onPlayStart();
                if (status != null) status.onConnect();
            } else {
                if (play != null) play.onPlayStop();
                if (status != null) status.onDisConnect();
            }
        }

        @Override
        public void onPlayerRenderVideoFirstFrame(String streamID) {
            StreamStatusListener status = statusListeners.get(streamID);
            if (status != null) status.onFirstFrame();
        }

        @Override
        public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
            PlayEventListener play = playListeners.get(streamID);
            StreamStatusListener status = statusListeners.get(streamID);
            if (play != null) play.onPlayQualityUpdate(quality);
            if (status != null) status.onQuality(quality);
        }

        @Override
        public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
            for (String streamId : playing.keySet()) {
                StreamStatusListener status = statusListeners.get(streamId);
                if (status != null) status.onNetworkQuality(streamId, upstreamQuality, downstreamQuality);
            }
        }
    };

    private final IZegoCustomVideoRenderHandler renderHandler = new IZegoCustomVideoRenderHandler() {
        @Override
        public void onRemoteVideoFrameRawData(ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
            MyVideoFrame frame = new MyVideoFrame(data[0], param.width, param.height, param.strides[0]);
            StreamStatusListener status = statusListeners.get(streamID);
            if (status != null) status.onData(frame);
            PlayEventListener play = playListeners.get(streamID);
            if (play != null) play.onFrame(frame);
        }
    };

    @Override
    public void start() {
        engine.startSoundLevelMonitor();
    }

    @Override
    public void stop() {
        engine.stopSoundLevelMonitor();
    }

    @Override
    public void loginRoom(String roomId, RoomCallback callback) {
        if (callback != null) roomCallbacks.put(roomId, callback);
        engine.loginRoom(roomId, user);
    }

    @Override
    public void logoutRoom(String roomId, RoomCallback callback) {
        engine.logoutRoom(roomId);
        roomCallbacks.remove(roomId);
    }

    @Override
    public void startPublishing(String roomId, String streamId, ZegoPublishChannel channel, IZegoEventListener listener) {
        publishListeners.put(streamId, listener);
        engine.startPublishingStream(streamId, channel);
    }

    @Override
    public void stopPublishing(String roomId, String streamId, ZegoPublishChannel channel, IZegoEventListener listener) {
        engine.stopPublishingStream(channel);
    }

    @Override
    public void startPlaying(String roomId, String streamId, PlayEventListener listener) {
        if (listener != null) playListeners.put(streamId, listener);
        playing.put(streamId, roomId);
        engine.startPlayingStream(streamId, null);
    }

    @Override
    public void stopPlaying(String roomId, String streamId, PlayEventListener listener) {
        playing.remove(streamId);
        engine.stopPlayingStream(streamId);
    }

    @Override
    public void stopPublishAndPull() {
        engine.stopPublishingStream(ZegoPublishChannel.MAIN);
        for (String streamId : new ArrayList<>(playing.keySet())) {
            stopPlaying(playing.get(streamId), streamId, null);
        }
    }

    @Override
    public void stopCapture() {
        engine.enableAudioCaptureDevice(false);
    }

    @Override
    public void setCaptureVolume(int volume) {
        engine.setCaptureVolume(volume);
    }

    @Override
    public void setPlayVolume(String streamId, int volume) {
        engine.setPlayVolume(streamId, volume);
    }

    @Override
    public void muteAllPlayStreamAudio(boolean mute) {
        engine.muteAllPlayStreamAudio(mute);
    }

    @Override
    public void mutePlayStreamAudio(String streamId, boolean mute) {
        engine.mutePlayStreamAudio(streamId, mute);
    }

    @Override
    public void muteMicrophone(boolean mute) {
        engine.muteMicrophone(mute);
    }

    @Override
    public void enableAudioCaptureDevice(boolean enable) {
        engine.enableAudioCaptureDevice(enable);
    }

    @Override
    public void addSoundLevelCallback(SoundLevelCallback callback) {
        soundLevelCallbacks.add(callback);
    }

    @Override
    public void removeSoundLevelCallback(SoundLevelCallback callback) {
        soundLevelCallbacks.remove(callback);
    }

    // ---- phone-to-phone ----

    /** Subscribes the video stream: it plays, and its events and frames go to listener. */
    public void subscribeStreamStatus(String roomId, String streamId, StreamStatusListener listener) {
        startVideoStream(roomId, streamId, listener);
    }

    public void startVideoStream(String roomId, String streamId, StreamStatusListener listener) {
        if (listener != null) statusListeners.put(streamId, listener);
        loginRoom(roomId, null);
        StreamStatusListener status = statusListeners.get(streamId);
        if (status != null) status.onConnecting();
        startPlaying(roomId, streamId, null);
    }

    public void startAudioStream(String roomId, String streamId) {
        startPlaying(roomId, streamId, null);
    }

    public void setStreamEnabled(String streamId, boolean enabled) {
        engine.mutePlayStreamAudio(streamId, !enabled);
    }

    /** Messages of the stream go to callback. */
    public void subscribeMessageStream(String roomId, String streamId, StreamSubscribingCallback callback) {
        ZegoRealTimeSequentialDataManager manager = dataManager(roomId);
        manager.setEventHandler(new IZegoRealTimeSequentialDataEventHandler() {
            @Override
            public void onReceiveRealTimeSequentialData(ZegoRealTimeSequentialDataManager manager, byte[] data, String streamID) {
                try {
                    callback.onMessage(streamID, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        manager.startSubscribing(streamId);
    }

    /** This device broadcasts its touches and keys on the control stream. */
    public void subscribeControlStream(String roomId, String streamId, PublishEventListener listener) {
        dataManager(roomId).startBroadcasting(streamId);
    }

    public void sendStreamMessage(String streamId, String roomId, byte[] bytes, IZegoRealTimeSequentialDataSentCallback callback) {
        dataManager(roomId).sendRealTimeSequentialData(bytes, streamId, callback);
    }

    public void stopStreams(String roomId, RoomCallback callback) {
        for (String streamId : new ArrayList<>(playing.keySet())) {
            if (roomId.equals(playing.get(streamId))) stopPlaying(roomId, streamId, null);
        }
        ZegoRealTimeSequentialDataManager manager = dataManagers.remove(roomId);
        if (manager != null) engine.destroyRealTimeSequentialDataManager(manager);
    }

    public void leaveRoom(String roomId, RoomCallback callback) {
        stopStreams(roomId, callback);
        logoutRoom(roomId, callback);
    }

    private ZegoRealTimeSequentialDataManager dataManager(String roomId) {
        ZegoRealTimeSequentialDataManager manager = dataManagers.get(roomId);
        if (manager == null) {
            manager = engine.createRealTimeSequentialDataManager(roomId);
            dataManagers.put(roomId, manager);
        }
        return manager;
    }
}
