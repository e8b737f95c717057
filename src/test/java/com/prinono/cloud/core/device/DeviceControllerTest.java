package com.prinono.cloud.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppContext;
import app.api.ApiClient;
import app.config.AppServiceProxy;
import devices.DeviceItem;
import room.Room;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;
import stubs.device.DeviceServer;

/** The device model over the long link: the cloud's computers come online with their players. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerTest {
    private static final String PC = "1001";
    private static int phones = 0;

    private DeviceServer deviceServer;
    private DeviceController controller;

    private static CloudServer cloud;

    /** Before the Application, so that its clients take the stand-in's address. */
    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudServer.start();
    }

    @Before
    public void connect() throws Exception {
        String phone = "1390000" + String.format("%04d", ++phones);
        AccountApiClient account = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<ApiResponse> sent = new AtomicReference<>();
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
        UserSession.setSession(user);
        ApiClient.getInstance().setIdentity(user.userId, user.token, UserSession.getDeviceId(), "12345");
        cloud.addDevice(user.userId, PC, "aa:bb:cc:dd:ee:01", "Office PC");

        deviceServer = new DeviceServer();
        deviceServer.setDevices(Collections.singletonMap(PC, Arrays.asList("Phone A", "Phone B")));
        NettyTcpClientImpl.serverAddress = deviceServer.getAddress();
        controller = AppContext.getInstance().getDeviceManager();
        AppContext.getInstance().connectDevices();
        await(() -> playersOnline(2));
    }

    @After
    public void close() throws Exception {
        AppContext.getInstance().getChannelManager().disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        controller.releaseController();
        deviceServer.stop();
    }

    private boolean playersOnline(int count) {
        DeviceItem pc = controller.findDevice(PC);
        if (pc == null || !pc.online || pc.players.size() != count) {
            return false;
        }
        for (Player player : pc.getPlayers()) {
            if (player.playerStatus != Player.PLAYER_STATUS_OPEN) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void cloudComputersShowTheirPlayersOnline() {
        DeviceItem pc = controller.findDevice(PC);
        assertEquals("Office PC", pc.name);
        assertEquals(pc, controller.getSelectedDevice());
        assertEquals("Phone A", DeviceController.findPlayer(PC, 0).playerName);
        assertEquals("Phone B", DeviceController.findPlayer(PC, 1).playerName);
    }

    @Test
    public void rebootIsAcknowledged() {
        DeviceItem pc = controller.findDevice(PC);
        AtomicInteger code = new AtomicInteger(-1);
        controller.rebootDevice(pc, (group, result) -> code.set(result));
        await(() -> code.get() != -1);
        assertEquals(0, code.get());
        assertFalse(pc.online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 0).playerStatus);
    }

    @Test
    public void lostLinkIsNoticedAndTheDevicesComeBack() throws Exception {
        deviceServer.dropSessions();
        await(() -> !controller.findDevice(PC).online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 1).playerStatus);
        await(() -> playersOnline(2));
        assertTrue(AppContext.getInstance().getChannelManager().isConnected());
    }

    @Test
    public void aComputerSilentForMoreThan45SecondsGoesOffline() {
        DeviceItem pc = controller.findDevice(PC);
        long now = System.currentTimeMillis();
        pc.link.lastActiveTime = now - DeviceController.TIMEOUT_MS;
        assertFalse(DeviceController.isTimedOut(pc.link.lastActiveTime, now));
        pc.link.lastActiveTime = now - DeviceController.TIMEOUT_MS - 1000;
        controller.checkTimeouts();
        assertFalse(pc.online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 0).playerStatus);
    }

    @Test
    public void cloudRoomsJoinTheDeviceListByTheirIds() {
        long first = ApiClient.getInstance().createRoom("Room 1").blockingFirst().data.wjroomid;
        long second = ApiClient.getInstance().createRoom("Room 2").blockingFirst().data.wjroomid;
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        controller.fetchRoomDevices(loaded::set);
        await(() -> loaded.get() != null);
        assertTrue(loaded.get());
        assertEquals(2, controller.getPlayerController().getRoomList().size());
        assertEquals(first, controller.getPlayerController().getRoomById(first).id);
        assertEquals(second, ((Room) controller.findDevice("wjroomid-" + second)).id);
    }

    private static void await(BooleanSupplier condition) {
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
