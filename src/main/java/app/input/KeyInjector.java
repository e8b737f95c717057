package app.input;

import com.ld.cloud.core.LdMessage;

import java.util.List;

/**
 * Sends the keys held down on a computer: each send replaces the last, so a send with no keys
 * releases them all. deltaY turns the mouse wheel.
 */
public class KeyInjector {

    public static void sendKeys(String deviceId, int playerIndex, List<LdMessage.KeyEvent> keys, float x, float y, float deltaY) {
        LdMessage.KeyEventMsg.Builder keyEvents = LdMessage.KeyEventMsg.newBuilder().setX(x).setY(y).setDeltaY(deltaY);
        if (keys != null) {
            keyEvents.addAllKeyEvents(keys);
        }
        InputDispatcher.send(deviceId, InputDispatcher.newMsg(LdMessage.Msg.Type.KeyEventMsg, playerIndex)
                .setKeyEventMsg(keyEvents).build());
    }

    /** Text typed on the phone's keyboard, as the computer's input takes it. */
    public static void sendText(String deviceId, int playerIndex, String text) {
        InputDispatcher.send(deviceId, InputDispatcher.newMsg(LdMessage.Msg.Type.InputTextMsg, playerIndex)
                .setInputTextMsg(LdMessage.InputTextMsg.newBuilder().setText(text)).build());
    }
}
