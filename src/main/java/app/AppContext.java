package app;

import chat.ChatModule;
import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.NettyTcpChannel;

/**
 * The one application-wide context: the getters hand out the app's managers.
 * Imported under several package names in the first commit; those imports point here.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    private ChatModule chatModule;

    public ChatModule getChatModule() {
        if (chatModule == null) {
            chatModule = new ChatModule();
        }
        return chatModule;
    }

    // viewer
    private IChannel channelManager;

    /** The long link to the devices. */
    public IChannel getChannelManager() {
        if (channelManager == null) {
            channelManager = new NettyTcpChannel();
        }
        return channelManager;
    }
}
