package app.input;

import com.prinono.cloud.view.game.GameKeyConfig;

import java.util.ArrayList;
import java.util.List;

import touchinput.KeyHandler;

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

    // keymap
    /** The computer player that the game's keys play. */
    public String keyDeviceId;
    public int keyPlayerIndex;

    public void setKeyTarget(String deviceId, int playerIndex) {
        keyDeviceId = deviceId;
        keyPlayerIndex = playerIndex;
    }

    /** A game key held down sends its key (or its combination), lifting it releases; keys being edited send nothing. */
    public void dispatchKeyTouch(GameKeyConfig.GameKey key, MotionEvent event, KeyHandler handler) {
        if (handler.isActive() || keyDeviceId == null) {
            return;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            List<LdMessage.KeyEvent> keys = new ArrayList<>();
            if (key.combineKeyList.isEmpty()) {
                addKey(keys, key.keyCode);
            }
            for (GameKeyConfig.GameKey.SingleKeyConfig single : key.combineKeyList) {
                addKey(keys, single.keyCode);
            }
            KeyInjector.sendKeys(keyDeviceId, keyPlayerIndex, keys, 0, 0, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            KeyInjector.sendKeys(keyDeviceId, keyPlayerIndex, null, 0, 0, 0);
        }
    }

    private static void addKey(List<LdMessage.KeyEvent> keys, int keyCode) {
        LdMessage.KeyEvent keyEvent = LdMessage.KeyEvent.forNumber(keyCode);
        if (keyEvent != null) {
            keys.add(keyEvent);
        }
    }

    /** A joystick key's direction keys, in order. */
    public static List<Number> getJoystickValues(GameKeyConfig.GameKey key) {
        List<Number> values = new ArrayList<>();
        for (GameKeyConfig.GameKey.SingleKeyConfig single : key.combineKeyList) {
            values.add(single.keyCode);
        }
        return values;
    }

    /** Pushes a joystick: its keys go down together with the keys given; the pointer and x, y say where it is held. */
    public static void sendJoystick(String deviceId, int playerIndex, List<LdMessage.KeyEvent> keys, List<Number> values, int pointerIndex, float x, float y) {
        List<LdMessage.KeyEvent> down = keys != null ? new ArrayList<>(keys) : new ArrayList<>();
        for (Number value : values) {
            addKey(down, value.intValue());
        }
        KeyInjector.sendKeys(deviceId, playerIndex, down, x, y, 0);
    }

    /** The Windows key stays the computer's own: its code when a combination holds it, else 0. */
    public static int findConflictingKeyCode(List<GameKeyConfig.GameKey.SingleKeyConfig> keys) {
        for (GameKeyConfig.GameKey.SingleKeyConfig key : keys) {
            if (key.keyCode == LdMessage.KeyEvent.LD_LWIN.getNumber()) {
                return key.keyCode;
            }
        }
        return 0;
    }
}
