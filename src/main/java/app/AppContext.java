package app;

import com.prinono.cloud.core.account.AccountManager;
import com.prinono.cloud.core.AppConfig;

import android.os.Handler;
import android.os.Looper;

import app.aircontrol.AirControl;
import app.phone2phone.Phone2PhoneController;
import chat.ChatModule;

import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.NettyTcpChannel;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.file.FileManager;

import media.StreamManager;
import session.KvUserSession;
import app.util.AppContextHolder;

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

    // device
    private NettyTcpChannel channelManager;
    private DeviceController deviceManager;
    private StreamManager streamManager;
    private KvUserSession session;

    /** The one long link to the device server. */
    public IChannel getChannelManager() {
        if (channelManager == null) {
            channelManager = new NettyTcpChannel();
        }
        return channelManager;
    }

    /** The one device controller, on the link and the main thread. */
    public DeviceController getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new DeviceController(getChannelManager(), new Handler(Looper.getMainLooper()));
            getChannelManager().addListener(deviceManager);
        }
        return deviceManager;
    }

    /** After login: the device controller starts for the user and the long link connects. */
    public void connectDevices() {
        getHomeViewModel(); // listens before the first fetch, so its selection waits for the home tab
        getDeviceManager().initController();
        getAirControlManager();
        getChannelManager().connect();
        AppConfig.load();
    }

    public StreamManager getStreamManager() {
        if (streamManager == null) {
            streamManager = new StreamManager();
        }
        return streamManager;
    }

    public KvUserSession getSession() {
        if (session == null) {
            session = new KvUserSession();
        }
        return session;
    }

    // login
    private AccountManager accountManager;

    /** The account: login, the user's info, logout. */
    public AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager();
        }
        return accountManager;
    }

    // mine
    private AirControl airControl;

    public AirControl getAirControl() {
        if (airControl == null) {
            airControl = new AirControl();
        }
        return airControl;
    }

    private AppConfig config;

    public AppConfig getConfig() {
        if (config == null) {
            config = new AppConfig();
        }
        return config;
    }

    // upload
    public FileManager fileManager;

    public FileManager getFileManager() {
        if (fileManager == null) {
            fileManager = new FileManager(AppContextHolder.context);
        }
        return fileManager;
    }

    // home
    private com.prinono.cloud.view.home.DeviceHandler homeViewModel;

    public com.prinono.cloud.view.home.DeviceHandler getHomeViewModel() {
        if (homeViewModel == null) {
            homeViewModel = new com.prinono.cloud.view.home.DeviceHandler(getDeviceManager());
        }
        return homeViewModel;
    }

    private app.control.DialogManager dialogManager;

    public app.control.DialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new app.control.DialogManager();
        }
        return dialogManager;
    }

    // p2p
    private Phone2PhoneController phone2PhoneController;

    /** Phone-to-phone control on the one long link; it hears the link's connect answers. */
    public Phone2PhoneController getPhone2PhoneController() {
        if (phone2PhoneController == null) {
            phone2PhoneController = new Phone2PhoneController(getChannelManager());
            getChannelManager().addListener(phone2PhoneController);
        }
        return phone2PhoneController;
    }

    // p2p2
    private app.aircontrol.AirControlManager airControlManager;

    /** This phone being controlled, on the one long link: it hears the connect requests pushed to it. */
    public app.aircontrol.AirControlManager getAirControlManager() {
        if (airControlManager == null) {
            airControlManager = new app.aircontrol.AirControlManager(getChannelManager());
            getChannelManager().addListener(airControlManager);
        }
        return airControlManager;
    }
}
