package app.input;

import android.view.MotionEvent;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.MsgRequest;
import com.prinono.cloud.core.device.Player;

import app.AppContext;
import session.UserSession;

/**
 * Sends the viewer's input to the device being controlled, over the long link (sent only: the
 * device answers none of it). Touches go as AirControlTouchMsg with positions relative to the
 * video (0..1).
 */
public class InputDispatcher {
    private static final InputDispatcher INSTANCE = new InputDispatcher();

    public static InputDispatcher getInstance() {
        return INSTANCE;
    }

    /** A touch on a video of width x height; only the first pointer is sent. */
    public void sendTouch(String deviceId, int playerIndex, MotionEvent event, int width, int height) {
        int action = event.getActionMasked();
        LdMessage.ControlPhoneTouchInfo.TouchState state = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                ? LdMessage.ControlPhoneTouchInfo.TouchState.Touch_Released : LdMessage.ControlPhoneTouchInfo.TouchState.Touch_Pressing;
        LdMessage.ControlPhoneTouchInfo touch = LdMessage.ControlPhoneTouchInfo.newBuilder()
                .setDX(width > 0 ? event.getX() / width : 0).setDY(height > 0 ? event.getY() / height : 0).setState(state).build();
        AppContext.getInstance().getDeviceManager().getRecordManager(deviceId).capture(playerIndex, touch, event.getEventTime());
        sendTouch(deviceId, playerIndex, touch);
        SyncStatus sync = AppContext.getInstance().getDeviceManager().getSyncStatus();
        if (sync.isSyncing() && sync.source.deviceId.equals(deviceId) && sync.source.playerIndex == playerIndex) {
            for (Player target : sync.targets) {
                sendTouch(target.deviceId, target.playerIndex, touch);
            }
        }
    }

    /** One touch, as a macro replays it. */
    public void sendTouch(String deviceId, int playerIndex, LdMessage.ControlPhoneTouchInfo touch) {
        send(deviceId, newMsg(LdMessage.Msg.Type.AirControlTouchMsg, playerIndex)
                .setAirControlTouchMsg(LdMessage.AirControlTouchMsg.newBuilder().addControlPhoneTouchInfo(touch)).build());
    }

    /** Back, home or menu of an Android player. */
    public void sendAndroidKey(String deviceId, int playerIndex, LdMessage.AndroidKeyCode keyCode) {
        send(deviceId, newMsg(LdMessage.Msg.Type.AirControlAndroidKeyCode, playerIndex)
                .setAirControlAndroidKeyCode(LdMessage.AirControlAndroidKeyCode.newBuilder().setAndroidKeyCode(keyCode)).build());
    }

    static LdMessage.Msg.Builder newMsg(LdMessage.Msg.Type type, int playerIndex) {
        return LdMessage.Msg.newBuilder().setUid(UserSession.getUid()).setType(type).setUniIndexEmu(playerIndex)
                .setDeviceID(UserSession.getDeviceId());
    }

    static void send(String deviceId, LdMessage.Msg msg) {
        IChannel channel = AppContext.getInstance().getChannelManager();
        if (!channel.isConnected()) {
            return;
        }
        MsgRequest request = new MsgRequest();
        request.channelId = deviceId;
        request.msgBody = msg;
        request.sendOnly = true;
        channel.sendMessage(request);
    }
}
