package com.prinono.cloud.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppContext;
import app.api.ApiClient;
import app.config.AppServiceProxy;
import devices.DeviceItem;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;
import stubs.device.DeviceServer;

/** Signed in on the stand-ins, with computer PC online, its two phones and its desktop open. */
public abstract class SignedInWithPhones {
    protected static final String PC = "1001";
    private static int phones = 100;

    protected CloudServer cloud;
    protected DeviceServer deviceServer;
    protected DeviceController controller;

    /** Before the Application starts, so that its clients are made for this stand-in even when another run holds the usual port. */
    @BeforeClass
    public static void startCloud() throws Exception {
        CloudServer.start();
    }

    @Before
    public void signIn() throws Exception {
        cloud = CloudServer.start();
        UserInfo user = signIn(cloud, "1391000" + String.format("%04d", ++phones));
        ApiClient.getInstance().setIdentity(user.userId, user.token, UserSession.getDeviceId(), "12345");
        cloud.addDevice(user.userId, PC, "aa:bb:cc:dd:ee:01", "Office PC");
        deviceServer = new DeviceServer();
        deviceServer.setDevices(Collections.singletonMap(PC, Arrays.asList("Phone A", "Phone B")));
        NettyTcpClientImpl.serverAddress = deviceServer.getAddress();
        controller = AppContext.getInstance().getDeviceManager();
        AppContext.getInstance().connectDevices();
        await(() -> {
            DeviceItem pc = controller.findDevice(PC);
            return pc != null && pc.online && pc.players.size() == 3
                    && pc.getPlayers().stream().allMatch(p -> p.playerStatus == Player.PLAYER_STATUS_OPEN);
        });
    }

    /** Signs a phone in by its texted code (a new phone becomes a user) and makes it the session. */
    public static UserInfo signIn(CloudServer cloud, String phone) {
        AccountApiClient account = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<Object> sent = new AtomicReference<>();
        account.sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        await(() -> sent.get() != null);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = cloud.smsCode(phone);
        AtomicReference<LoginResultInfo> login = new AtomicReference<>();
        account.login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> login.set(response));
        await(() -> login.get() != null);
        UserInfo user = new UserInfo();
        user.userId = login.get().data.uid;
        user.token = login.get().data.token;
        user.userName = login.get().data.username;
        UserSession.setSession(user);
        return user;
    }

    @After
    public void signOut() throws Exception {
        AppContext.getInstance().getChannelManager().disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        controller.releaseController();
        deviceServer.stop();
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
