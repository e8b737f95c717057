package session;

import app.AppContext;
import chat.ChatManager;
import rtc.ZegoCallbacks;

/**
 * The logged-in user's voice-room session: the RTC engine and the room chat.
 */
public class KvUserSession {

    public ZegoCallbacks getRoomEngine() {
        return AppContext.getInstance().getStreamManager().getStreamSdk();
    }

    public ChatManager getChatManager() {
        return AppContext.getInstance().getChatModule().getChatManager();
    }
}
