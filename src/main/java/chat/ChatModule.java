package chat;

/** The chat part of the app: one ChatManager. */
public class ChatModule {
    private ChatManager chatManager;

    public ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }
}
