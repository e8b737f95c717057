/*
 * Runs the controlling side of a remote-control session with another device over two paths.
 * Connect, power-on and disconnect go as protobuf Msg requests on the IChannel, while touch and
 * key input go as serialized bytes in stream messages to a room. onMessage parses incoming channel
 * bytes and dispatchMessage routes them, giving package names to the single PackageNameListener
 * and posting other states as events; onReceive does likewise for wrapped messages.
 * subscribeStreams resets a room's streams before starting video, control and audio. Delete and
 * rename calls run on an IO scheduler, answer a listener on the main thread, then update the
 * shared PhonePlayerViewModel.
 */
package app.phone2phone;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.aircontrol.SmsPackageGuard;
import app.api.ApiClient;
import app.api.ApiObserver;
import app.config.BuildInfo;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ld.cloud.core.LdMessage;
import com.ld.cloud.core.LdMessage.AirControlAndroidKeyCode;
import com.ld.cloud.core.LdMessage.AirControlDisConnect;
import com.ld.cloud.core.LdMessage.AirControlPowerOn;
import com.ld.cloud.core.LdMessage.AirControlTouchMsg;
import com.ld.cloud.core.LdMessage.AndroidKeyCode;
import com.ld.cloud.core.LdMessage.ControlPhoneTouchInfo;
import com.ld.cloud.core.LdMessage.Msg;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.Phone2PhoneReqInfo;
import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.MessageUtils;
import com.prinono.cloud.core.channel.MsgRequest;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.channel.OnChannelListener;
import com.prinono.cloud.core.phone2phone.PhonePlayer;
import com.prinono.cloud.core.phone2phone.view.Phone2PhoneActivity;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPhone2PhoneEvent;

import java.util.concurrent.ConcurrentHashMap;

import mainthread.MainScheduler;
import background.IoScheduler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.AppContext;
import session.UserSession;
import rtc.ZegoCallbacks;
import rtc.ZegoEngine;

/**
 * Of the channel callbacks, only onMessage and onReceive do work; the connect, state and send
 * callbacks are empty.
 */
public final class Phone2PhoneController implements OnChannelListener, ZegoEngine.StreamSubscribingCallback, ZegoCallbacks.PublishEventListener {

    public static final String TAG = "Phone2Phone";

    public static final Companion companion = new Companion(null);
    /**
     * Codes sent as vipType in the connect request: 1 for a non-VIP user, 2 for mid, 3 for high.
     * sendConnectRequest uses -1 for a VIP who is neither.
     */
    public final int vipTypeBasic = 1;
    public final int vipTypeMid = 2;
    public final int vipTypeHigh = 3;
    public final IChannel channel;
    /**
     * Latest request sequence sent per channel id by sendWithSeq. Each send overwrites the earlier
     * value for that channel, so only the newest sequence is kept.
     */
    public final ConcurrentHashMap<String, Integer> seqByChannel;

    /**
     * Single receiver of package-name messages. setListener replaces any earlier one and
     * clearListener drops it, after which package names are discarded.
     */
    public PackageNameListener listener;

    /**
     * Requires a non-null channel. SmsPackageGuard is initialized here only when the application
     * reports agreement; initSdk performs the same init without that check.
     */
    public Phone2PhoneController(@NotNull IChannel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        if (BaseApplication.getInstance().isAgree()) {
            SmsPackageGuard instance = SmsPackageGuard.INSTANCE;
            instance.init();
        }
        this.seqByChannel = new ConcurrentHashMap<>();
    }

    private ZegoEngine getStreamSdk2() {
        // Looked up on every call rather than cached, so each stream operation uses whatever
        // engine the stream manager holds at that moment. A null result throws
        // NullPointerException at the check below.
        ZegoEngine streamSdk = AppContext.getInstance().getStreamManager().getStreamSdk();
        Intrinsics.checkNotNullExpressionValue(streamSdk, "getStreamSdk(...)");
        return streamSdk;
    }

    public final void sendWithSeq(String channelId, Msg msg) {
        // The sequence comes from MessageUtils, doubles as the request's reqId and is recorded for
        // the channel before sending.
        int seq = MessageUtils.getNextSeq();
        seqByChannel.put(channelId, seq);
        MsgRequest msgRequest = new MsgRequest();
        msgRequest.msgId = 0;
        msgRequest.reqId = seq;
        msgRequest.channelId = channelId;
        msgRequest.msgBody = msg;
        // Timeout is 25000 with zero retries. sendPowerOn and sendDisconnect differ: they use
        // timeout 0 and never set reqId.
        msgRequest.timeout = 25000;
        msgRequest.retryCount = 0;
        this.channel.sendMessage(msgRequest);
    }

    /**
     * Builds and sends a connect request to the device addressed by reqDeviceId, which is used
     * only as the channel id; the payload carries this device's own id from UserSession.
     */
    public final void sendConnectRequest(@NotNull String reqDeviceId,
                                         @NotNull String deviceName,
                                         @NotNull String ipPort,
                                         int noScanCodeType) {
        Intrinsics.checkNotNullParameter(reqDeviceId, "reqDeviceID");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(ipPort, "ipPort");

        LdMessage.Msg.Builder msgBuilder = LdMessage.Msg.newBuilder();
        // noScanCodeType 1 selects the simple connect type, and every other value selects the full
        // type. The raw value is also copied into the request further down.
        if (noScanCodeType == 1) {
            msgBuilder.setType(LdMessage.Msg.Type.AirControlConnectReqSimple);
        } else {
            msgBuilder.setType(LdMessage.Msg.Type.AirControlConnectReq);
        }

        msgBuilder.setUid(UserSession.getUid());
        msgBuilder.setUniIndexEmu(-1);

        // 构建 AirControlConnectReq 消息
        LdMessage.AirControlConnectReq.Builder reqBuilder = LdMessage.AirControlConnectReq.newBuilder();
        // Fixed stream parameters: bitrate 4000, 60 fps, max size 1280 and mode 0. Callers cannot
        // change them.
        reqBuilder.setBitrate(4000);
        reqBuilder.setFps(60);
        reqBuilder.setMaxSize(1280);
        reqBuilder.setDeviceID(UserSession.getDeviceId());
        reqBuilder.setDeviceName(deviceName);
        reqBuilder.setMode(0);
        reqBuilder.setDevicesType(LdMessage.DevicesType.TYPE_ANDROID);
        reqBuilder.setClientVersion(AppUtils.getAppVersionName());
        reqBuilder.setIpPort(ipPort);
        reqBuilder.setZegoUid(UserSession.getZegoUserId());
        reqBuilder.setWjUid(UserSession.getUid());
        reqBuilder.setUserName(UserSession.getUsername());
        reqBuilder.setClientType("android");

        // Mid is tested before high, so a user reported as both gets 2. Trace: non-VIP gives 1;
        // VIP and mid gives 2; VIP, not mid, high gives 3; VIP with neither gives -1.
        int vipType;
        if (!UserSession.isVip()) {
            vipType = vipTypeBasic;
        } else if (UserSession.isMidVip()) {
            vipType = vipTypeMid;
        } else {
            vipType = UserSession.isHighVip() ? vipTypeHigh : -1;
        }
        reqBuilder.setVipType(vipType);

        // Proxy is sent as 1 when the network is behind a proxy or uses a VPN, otherwise as 2; no
        // other value is sent.
        boolean proxy = NetworkUtils.isBehindProxy() || NetworkUtils.isUsingVPN();
        reqBuilder.setProxy(!proxy ? 2 : 1);
        reqBuilder.setNoScanCodeType(noScanCodeType);

        msgBuilder.setAirControlConnectReq(reqBuilder);
        Msg msg = msgBuilder.build();
        Intrinsics.checkNotNullExpressionValue(msg, "build(...)");
        sendWithSeq(reqDeviceId, msg);
    }

    /**
     * Registers this controller as the callback for control stream data. subscribeControl makes
     * the same call without the null checks.
     */
    public final void subscribeControlStream(@NotNull String roomId, @NotNull String controlStreamId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(controlStreamId, "controlStreamId");
        getStreamSdk2().subscribeControlStream(roomId, controlStreamId, this);
    }

    /**
     * Unlike the other subscriptions, status updates go to the caller's listener, not to this
     * controller.
     */
    public final void subscribeStreamStatus(@NotNull String roomId, @NotNull String videoStreamId, @NotNull ZegoCallbacks.StreamStatusListener onStreamStatusListener) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(videoStreamId, "videoStreamId");
        Intrinsics.checkNotNullParameter(onStreamStatusListener, "onStreamStatusListener");
        getStreamSdk2().subscribeStreamStatus(roomId, videoStreamId, onStreamStatusListener);
    }

    public final void subscribeMessageStream(@NotNull String roomId, @NotNull String msgStreamId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(msgStreamId, "msgStreamId");
        getStreamSdk2().subscribeMessageStream(roomId, msgStreamId, this);
    }

    /**
     * Does nothing when the info is incomplete. Otherwise the room's streams are stopped before
     * new ones start. Video, control and audio then start in that order, with the message stream
     * id used for audio.
     */
    public final void subscribeStreams(@NotNull Phone2PhoneReqInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (!info.isComplete()) {
            return;
        }
        stopStreams(info.getRoomId());
        startVideoStream(info.getRoomId(), info.getVideoStreamId());
        subscribeControl(info.getRoomId(), info.getControlStreamId());
        startAudioStream(info.getRoomId(), info.getMsgStreamId());
    }

    public final void subscribeControl(String roomId, String controlStreamId) {
        getStreamSdk2().subscribeControlStream(roomId, controlStreamId, this);
    }

    public final void startVideoStream(String roomId, String videoStreamId) {
        // No callback is passed for the video stream, so its start result is not observed here.
        getStreamSdk2().startVideoStream(roomId, videoStreamId, null);
    }

    public final void startAudioStream(String roomId, String audioStreamId) {
        getStreamSdk2().startAudioStream(roomId, audioStreamId);
    }

    /**
     * Unhooks this controller from the channel it was built with.
     */
    public final void detachChannelListener() {
        channel.removeListener(this);
    }

    @Override
    public void onSend(@Nullable String channelId, int msgId) {
    }

    @Override
    public void onMessage(@Nullable String channelId, @Nullable byte[] message) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException. This method passes
        // the exception on to its caller instead of handling it.
        LdMessage.Msg msg = LdMessage.Msg.parseFrom(message);
        if (msg == null) {
            return;
        }
        dispatchMessage(msg);
    }

    /**
     * Routes five message types and ignores all others. Package names go to the listener and the
     * rest become event posts. Disconnect posts null, and rotation is posted as text, so a
     * rotation of 90 arrives as "90".
     */
    public final void dispatchMessage(LdMessage.Msg msg) {
        LdMessage.Msg.Type type = msg.getType();
        if (type == null) {
            return;
        }
        switch (type) {
            case AirControlAndroidPackageName:
                String packageName = msg.getAirControlAndroidPackageName().getPackageName();
                // Read into a local once, so a clearListener between the null check and the call
                // cannot cause a NullPointerException.
                PackageNameListener lis = this.listener;
                if (lis != null) {
                    lis.onPackageName(packageName);
                }
                break;
            case AirControlScreenState:
                LdMessage.AirControlScreenState screenState = msg.getAirControlScreenState();
                EventDefineOfPhone2PhoneEvent.onAirControlScreenState().post(screenState);
                break;
            case AirControlSupportPowerOn:
                LdMessage.AirControlSupportPowerOn supportPowerOn = msg.getAirControlSupportPowerOn();
                EventDefineOfPhone2PhoneEvent.onAirControlSupportPowerOn().post(supportPowerOn);
                break;
            case AirControlDisConnectNotify:
                EventDefineOfPhone2PhoneEvent.onAirControlDisConnect().post(null);
                break;
            case AirControlRotationChanged:
                int rotation = msg.getAirControlRotationChanged().getRotation();
                EventDefineOfPhone2PhoneEvent.onRotationChanged().post(String.valueOf(rotation));
                break;
            default:
                break;
        }
    }

    public final void setListener(@NotNull PackageNameListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * These channel lifecycle callbacks do nothing in this controller.
     */
    @Override
    public void onConnect() {
    }

    /**
     * Handles wrapped messages only when BuildInfo.airControlEnabled is set; with it off, every
     * message is dropped. Payloads that are not Msg are ignored too.
     */
    @Override
    public void onReceive(@NotNull MsgWrapper msgWrapper) {
        Intrinsics.checkNotNullParameter(msgWrapper, "msgWrapper");
        if (!BuildInfo.airControlEnabled) {
            return;
        }
        Object msg = msgWrapper.msg;
        Msg message = msg instanceof LdMessage.Msg ? (LdMessage.Msg) msg : null;
        if (message == null) {
            return;
        }
        LdMessage.Msg.Type type = message.getType();
        if (type == null) {
            return;
        }
        switch (type) {
            case AirControlAudioPairState:
                LdMessage.AirControlAudioPairState audioState = message.getAirControlAudioPairState();
                EventDefineOfPhone2PhoneEvent.onAudioPairState().post(audioState);
                break;
            case AirControlReject:
                // Reject closes the screen only if the top activity is a Phone2PhoneActivity;
                // otherwise nothing happens.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity instanceof Phone2PhoneActivity) {
                    ((Phone2PhoneActivity) activity).finish();
                    break;
                }
                break;
            case AirControlConnectRes:
                LdMessage.AirControlConnectRes connectRes = message.getAirControlConnectRes();
                EventDefineOfPhone2PhoneEvent.onAirControlConnectRes().post(connectRes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onDisConnect(int code) {
    }

    @Override
    public void onStateChanged(@Nullable String channelId, int state) {
    }

    @Override
    public void onSendFailed(@Nullable String channelId, int errCode) {
    }

    public final void setStreamEnabled(@NotNull String streamId, boolean enabled) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        getStreamSdk2().setStreamEnabled(streamId, enabled);
    }

    /**
     * Unlike the constructor, this does not check the agreement flag before initializing
     * SmsPackageGuard.
     */
    public final void initSdk() {
        SmsPackageGuard instance = SmsPackageGuard.INSTANCE;
        instance.init();
    }

    /**
     * Leaves the whole room, whereas stopStreams only stops its streams. Neither passes a
     * completion callback.
     */
    public final void leaveRoom(@NotNull String roomId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        getStreamSdk2().leaveRoom(roomId, null);
    }

    public final void stopStreams(String roomId) {
        getStreamSdk2().stopStreams(roomId, null);
    }

    /**
     * Sends one pointer's position as a fraction of the view size, so x 540 in a 1080-wide view
     * becomes 0.5. Before layout the view has width or height 0, which yields infinite or NaN
     * fractions.
     */
    public final void sendTouchEvent(@NotNull MotionEvent event, @NotNull View v, @NotNull String roomId, @NotNull String broadcastingId) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(broadcastingId, "broadcastingId");
        Msg.Builder builder = Msg.newBuilder();
        builder.setType(LdMessage.Msg.Type.AirControlTouchMsg);
        builder.setUid(UserSession.getUid());
        builder.setUniIndexEmu(-1);

        AirControlTouchMsg.Builder touchBuilder = AirControlTouchMsg.newBuilder();
        ControlPhoneTouchInfo.Builder touchInfoBuilder = ControlPhoneTouchInfo.newBuilder();
        double width = v.getWidth();
        double height = v.getHeight();
        float x = event.getX();
        float y = event.getY();
        touchInfoBuilder.setDX(x / width);
        touchInfoBuilder.setDY(y / height);
        // Action 1 is MotionEvent.ACTION_UP and marks the release. Down, move and every other
        // action are sent as pressing.
        if (event.getAction() == 1) {
            touchInfoBuilder.setState(ControlPhoneTouchInfo.TouchState.Touch_Released);
        } else {
            touchInfoBuilder.setState(ControlPhoneTouchInfo.TouchState.Touch_Pressing);
        }

        touchBuilder.addControlPhoneTouchInfo(touchInfoBuilder.build());
        builder.setAirControlTouchMsg(touchBuilder);
        Msg msg = builder.build();
        byte[] bytes = msg.toByteArray();
        // Input goes as a stream message to broadcastingId in roomId, not over the channel.
        getStreamSdk2().sendStreamMessage(broadcastingId, roomId, bytes, Phone2PhoneController::onTouchAck);
    }

    /**
     * Ack target for touch sends; it does nothing with reqId.
     */
    public static final void onTouchAck(int reqId) {
    }

    /**
     * Sends one Android key code through the same stream-message path as touch input, with its own
     * empty ack.
     */
    public final void sendKeyCode(
            @NotNull String roomId,
            @NotNull String broadcastingId,
            @NotNull AndroidKeyCode type
    ) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(broadcastingId, "broadcastingId");
        Intrinsics.checkNotNullParameter(type, "type");
        Msg.Builder builder = Msg.newBuilder();
        builder.setType(LdMessage.Msg.Type.AirControlAndroidKeyCode);
        builder.setUid(UserSession.getUid());
        builder.setUniIndexEmu(-1);
        AirControlAndroidKeyCode.Builder keyCodeBuilder = AirControlAndroidKeyCode.newBuilder();
        keyCodeBuilder.setAndroidKeyCode(type);
        builder.setAirControlAndroidKeyCode(keyCodeBuilder);
        getStreamSdk2().sendStreamMessage(broadcastingId, roomId, builder.build().toByteArray(), Phone2PhoneController::onKeyCodeAck);
    }

    public static final void onKeyCodeAck(int reqId) {
    }

    /**
     * Sends every active pointer in one message, each normalized to the view size as in
     * sendTouchEvent.
     */
    public final void sendMultiTouchEvent(@NotNull MotionEvent event, @NotNull View v, @NotNull String roomId, @NotNull String broadcastingId) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(broadcastingId, "broadcastingId");
        Msg.Builder builder = Msg.newBuilder();
        builder.setType(LdMessage.Msg.Type.AirControlTouchMsg);
        builder.setUid(UserSession.getUid());
        builder.setUniIndexEmu(-1);
        AirControlTouchMsg.Builder touchBuilder = AirControlTouchMsg.newBuilder();

        double width = v.getWidth();
        double height = v.getHeight();

        int pointerCount = event.getPointerCount();

        for (int i = 0; i < pointerCount; i++) {
            // findPointerIndex on the id taken from index i returns i again, so this reads the
            // pointer at position i.
            int pointerId = event.getPointerId(i);
            int actionIndex = event.findPointerIndex(pointerId);
            ControlPhoneTouchInfo.Builder touchInfoBuilder = ControlPhoneTouchInfo.newBuilder();
            float x = event.getX(actionIndex);
            float y = event.getY(actionIndex);
            touchInfoBuilder.setDX(x / width);
            touchInfoBuilder.setDY(y / height);
            // The state comes from the whole event, not from the pointer: ACTION_UP (1) or
            // ACTION_POINTER_UP (6) marks every pointer released. With two fingers down and one
            // lifting, both entries are sent as released.
            int action = event.getActionMasked();
            if (action == 1 || action == 6) {
                touchInfoBuilder.setState(ControlPhoneTouchInfo.TouchState.Touch_Released);
            } else {
                touchInfoBuilder.setState(ControlPhoneTouchInfo.TouchState.Touch_Pressing);
            }

            touchBuilder.addControlPhoneTouchInfo(touchInfoBuilder);
        }

        builder.setAirControlTouchMsg(touchBuilder.build());
        Msg msg = builder.build();
        byte[] bytes = msg.toByteArray();
        getStreamSdk2().sendStreamMessage(broadcastingId, roomId, bytes, Phone2PhoneController::onMultiTouchAck);
    }

    public static final void onMultiTouchAck(int reqId) {
    }

    /**
     * Sent on the channel to deviceId with no reqId, no sequence record, timeout 0 and zero
     * retries, unlike the connect request.
     */
    public final void sendPowerOn(@NotNull String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Msg.Builder builder = Msg.newBuilder();
        builder.setType(LdMessage.Msg.Type.AirControlPowerOn);
        builder.setUid(UserSession.getUid());
        builder.setUniIndexEmu(-1);
        builder.setAirControlPowerOn(AirControlPowerOn.newBuilder());

        MsgRequest msgRequest = new MsgRequest();
        msgRequest.msgId = 0;
        msgRequest.channelId = deviceId;
        msgRequest.msgBody = builder.build();
        msgRequest.timeout = 0;
        msgRequest.retryCount = 0;
        channel.sendMessage(msgRequest);
    }

    /**
     * Same request shape as sendPowerOn, carrying an empty disconnect body.
     */
    public final void sendDisconnect(@NotNull String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Msg.Builder builder = Msg.newBuilder();
        builder.setType(LdMessage.Msg.Type.AirControlDisConnect);
        builder.setUid(UserSession.getUid());
        builder.setUniIndexEmu(-1);
        builder.setAirControlDisConnect(AirControlDisConnect.newBuilder());
        MsgRequest msgRequest = new MsgRequest();
        msgRequest.msgId = 0;
        msgRequest.channelId = deviceId;
        msgRequest.msgBody = builder.build();
        msgRequest.timeout = 0;
        msgRequest.retryCount = 0;
        channel.sendMessage(msgRequest);
    }

    /**
     * Calls deleteComputerMobile with the player's server id on the IO scheduler and handles the
     * result on the main thread. Success needs both isSuccess and non-null data; anything else,
     * including an error, calls onFailure.
     */
    public final void connectPlayer(@NotNull PhonePlayer phonePlayer, @NotNull PlayerLinkListener listener) {
        Intrinsics.checkNotNullParameter(phonePlayer, "phonePlayer");
        Intrinsics.checkNotNullParameter(listener, "listener");
        int id = phonePlayer.link.deviceServerId;
        ApiClient.getInstance().deleteComputerMobile(id)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiObserver<ApiResponse>() {
                    // Unlike connectPlayerByName, this error path does not call super.onError.
                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        listener.onFailure();
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        Intrinsics.checkNotNullParameter(apiResponse, "data");
                        if (apiResponse.isSuccess() && apiResponse.data != null) {
                            // The listener is told of success before the deleted phone leaves the
                            // shared view model.
                            listener.onSuccess();
                            PhonePlayerViewModel viewModel = AppContext.getInstance().getDeviceManager().phoneManager;
                            String deviceId = phonePlayer.deviceId;
                            Intrinsics.checkNotNullExpressionValue(deviceId, "deviceId");
                            viewModel.removeDevice(deviceId);
                        } else {
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * Sends a rename with the new name and the player's deviceMac. On success with data, it tells
     * the listener and then binds the name to the player's deviceId in the shared view model.
     */
    public final void connectPlayerByName(@NotNull String deviceName, @NotNull PhonePlayer phonePlayer, @NotNull NamedLinkListener listener) {
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(phonePlayer, "phonePlayer");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ApiClient.getInstance().renameMobileDevice(deviceName, phonePlayer.link.deviceMac)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        listener.onFailure();
                        // The base handler runs after the listener has been told of the failure.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        Intrinsics.checkNotNullParameter(apiResponse, "data");
                        // The base onNext runs before the success check, so it sees every
                        // response, failed ones included.
                        super.onNext(apiResponse);
                        if (apiResponse.isSuccess() && apiResponse.data != null) {
                            listener.onSuccess();
                            PhonePlayerViewModel viewModel = AppContext.getInstance().getDeviceManager().phoneManager;
                            String s = deviceName;
                            String deviceId = phonePlayer.deviceId;
                            Intrinsics.checkNotNullExpressionValue(deviceId, "deviceId");
                            viewModel.bindDevice(s, deviceId);
                        } else {
                            listener.onFailure();
                        }
                    }
                });
    }

    @NotNull
    public final IChannel getChannel() {
        return channel;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Result callbacks for connectPlayerByName. Each response or error produces exactly one of
     * these calls.
     */
    public interface NamedLinkListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Result callbacks for connectPlayer, with the same one-call-per-outcome rule.
     */
    public interface PlayerLinkListener {
        void onSuccess();

        void onFailure();
    }
}
