package rtc;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;

import render.MyVideoFrame;
import stream.PlayEvent;

/**
 * The room side of the RTC engine (voice rooms): login, publishing the own microphone, playing the
 * other members' streams, volumes. ZegoEngine implements it; the listener types live here.
 */
public interface ZegoCallbacks {

    void start();

    void stop();

    void loginRoom(String roomId, RoomCallback callback);

    void logoutRoom(String roomId, RoomCallback callback);

    void startPublishing(String roomId, String streamId, ZegoPublishChannel channel, IZegoEventListener listener);

    void stopPublishing(String roomId, String streamId, ZegoPublishChannel channel, IZegoEventListener listener);

    void startPlaying(String roomId, String streamId, PlayEventListener listener);

    void stopPlaying(String roomId, String streamId, PlayEventListener listener);

    void stopPublishAndPull();

    void stopCapture();

    void setCaptureVolume(int volume);

    void setPlayVolume(String streamId, int volume);

    void muteAllPlayStreamAudio(boolean mute);

    void mutePlayStreamAudio(String streamId, boolean mute);

    void muteMicrophone(boolean mute);

    void enableAudioCaptureDevice(boolean enable);

    void addSoundLevelCallback(ZegoEngine.SoundLevelCallback callback);

    void removeSoundLevelCallback(ZegoEngine.SoundLevelCallback callback);

    enum RoomLoginState {
        LOGINING(1), CONNECTED(0), FAILED(-1), LOGOUT(2);

        private final int value;

        RoomLoginState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    interface RoomCallback {
        void onStreamChange(String roomID, String userID, String streamId, boolean streamIsAdd);

        void onUserChange(String roomID, String userId, String userName, boolean add);

        void onLoginStateChange(String roomID, RoomLoginState state);
    }

    /** Publish states of one stream. */
    interface IZegoEventListener {
        void onNoPublish(String streamID, int retCode);

        void onPublishing(String streamID, int retCode);

        void onPublish(String streamID, int retCode);
    }

    /** A played stream; each event is ignored unless overridden. */
    interface PlayEventListener {
        default void onQualityLevelUpdate(String streamId, ZegoStreamQualityLevel upstream, ZegoStreamQualityLevel downstream) {
        }

        default void onPlayStart() {
        }

        default void onPlayEvent(PlayEvent event) {
        }

        default void onPlayQualityUpdate(ZegoPlayStreamQuality quality) {
        }

        default void onMessage(String message) {
        }

        default void onPlayStop() {
        }

        default void onData(byte[] bytes) {
        }

        /** A decoded video frame of the stream. */
        default void onFrame(MyVideoFrame frame) {
        }

        default void onConnect() {
        }

        default void onConnecting() {
        }

        default void onError(int code) {
        }
    }

    /** A stream this device broadcasts messages on (the control stream of phone-to-phone). */
    interface PublishEventListener {
        void onSend(String streamId, int msgId);

        void onStateChanged(String streamId, int state);

        void onSendFailed(String streamId, int errCode);
    }

    /** The video stream of a controlled phone. */
    interface StreamStatusListener {
        void onNetworkQuality(String streamId, ZegoStreamQualityLevel upstreamLevel, ZegoStreamQualityLevel downstreamLevel);

        void onExtraData(byte[] data);

        void onData(MyVideoFrame frame);

        void onFirstFrame();

        void onQuality(ZegoPlayStreamQuality quality);

        void onResourceTypeChange(String resourceType);

        void onDisConnect();

        void onConnecting();

        void onConnect();

        void onError(int code);
    }
}
