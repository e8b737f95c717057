package com.prinono.cloud.core.phone2phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ld.cloud.core.LdMessage;
import com.ld.projectcore.entity.UserInfo;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPhone2PhoneEvent;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;
import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.LinkInfo;
import com.prinono.cloud.view.computer.PhoneListFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.prinono.cloud.core.phone2phone.view.Phone2PhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppContext;
import app.api.ApiClient;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;
import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataEventHandler;
import session.UserSession;
import com.prinono.cloud.view.SignedInWithPhones;
import standin.cloud.CloudServer;
import stubs.device.DeviceServer;

/** Controlling another phone: the connect request, the streams, touches, and the free-time limit. */
@RunWith(RobolectricTestRunner.class)
public class Phone2PhoneTest {
    private static final String PHONE = "2001";
    private static int users = 0;

    private static CloudServer cloud;
    private DeviceServer deviceServer;
    private final List<LdMessage.Msg> touches = new ArrayList<>();

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudServer.start();
    }

    @Before
    public void login() throws Exception {
        String phone = "1391000" + String.format("%04d", ++users);
        UserInfo user = SignedInWithPhones.signIn(cloud, phone);
        ApiClient.getInstance().setIdentity(user.userId, user.token, UserSession.getDeviceId(), "12345");
        // the phone has no VPN up (the connect request says whether one is)
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.DISCONNECTED));
        deviceServer = new DeviceServer();
        deviceServer.setDevices(Collections.singletonMap(PHONE, Collections.emptyList()));
        NettyTcpClientImpl.serverAddress = deviceServer.getAddress();
    }

    @After
    public void close() throws Exception {
        AppContext.getInstance().getChannelManager().disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        AppContext.getInstance().getDeviceManager().releaseController();
        deviceServer.stop();
    }

    /** Opens the control screen on the phone once the link is up, and listens to its control stream. */
    private Phone2PhoneActivity control() {
        AppContext.getInstance().connectDevices();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == 1);
        AtomicReference<LdMessage.AirControlConnectRes> answer = new AtomicReference<>();
        EventDefineOfPhone2PhoneEvent.onAirControlConnectRes().observeForever(answer::set);
        PhonePlayer phone = new PhonePlayer();
        phone.deviceId = PHONE;
        phone.playerName = "Pixel";
        phone.link.protoVersionRemote = new LinkInfo.ProtoVersion(1040000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Phone2PhoneActivity.class).putExtra("phonePlayer", phone);
        ActivityController<Phone2PhoneActivity> screen = Robolectric.buildActivity(Phone2PhoneActivity.class, intent).setup();
        await(() -> answer.get() != null);
        ZegoRealTimeSequentialDataManager peer = ZegoExpressEngine.getEngine()
                .createRealTimeSequentialDataManager(String.valueOf(answer.get().getRoomId()));
        peer.setEventHandler(new IZegoRealTimeSequentialDataEventHandler() {
            @Override
            public void onReceiveRealTimeSequentialData(ZegoRealTimeSequentialDataManager manager, byte[] data, String streamID) {
                try {
                    touches.add(LdMessage.Msg.parseFrom(data));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        peer.startSubscribing(answer.get().getControlStreamID());
        return screen.get();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.layout(0, 0, 1080, 1920);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 960, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTouchReachesTheControlledPhone() {
        Phone2PhoneActivity screen = control();
        LdMessage.Msg request = deviceServer.getReceived().get(0);
        assertEquals(LdMessage.Msg.Type.AirControlConnectReq, request.getType());
        assertEquals(UserSession.getDeviceId(), request.getAirControlConnectReq().getDeviceID());

        touch(screen.findViewById(com.ld.playstream.R.id.touchView));
        assertEquals(1, touches.size());
        LdMessage.ControlPhoneTouchInfo point = touches.get(0).getAirControlTouchMsg().getControlPhoneTouchInfo(0);
        assertEquals(0.5, point.getDX(), 0.001);
        assertEquals(0.5, point.getDY(), 0.001);
    }

    @Test
    public void expiredFreeTimeBlocksTouchesAndOffersVip() {
        cloud.noVipApp2appUse = 0;
        Phone2PhoneActivity screen = control();
        View touchView = screen.findViewById(com.ld.playstream.R.id.touchView);
        // once the stream is up the server's zero free seconds run out: a touch opens the VIP offer
        await(() -> {
            touch(touchView);
            return screen.getWindow().getDecorView().findViewById(com.ld.playstream.R.id.tv_pay) != null;
        });
        touches.clear();
        touch(touchView);
        assertTrue(touches.isEmpty());
    }

    /** The phone list of the computers tab, with one phone of this user in it. */
    private PhoneListFragment phoneList(PhonePlayer phone) {
        AppContext.getInstance().getDeviceManager().phoneManager.playerMapLiveData.set(new java.util.LinkedHashMap<>(Collections.singletonMap(phone.deviceId, phone)));
        Intent host = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", PhoneListFragment.class.getName());
        LDFragmentActivity activity = Robolectric.buildActivity(LDFragmentActivity.class, host).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PhoneListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aPhoneIsNotControlledWhileTheLinkIsDown() {
        PhonePlayer phone = new PhonePlayer();
        phone.deviceId = PHONE;
        phone.playerName = "Pixel";
        PhoneListFragment list = tapTheOnlyPhone(phone);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ld.playstream.R.string.ac_network_not_initialized),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list.requireActivity()).getNextStartedActivity());
    }

    private PhoneListFragment tapTheOnlyPhone(PhonePlayer phone) {
        PhoneListFragment list = phoneList(phone);
        RecyclerView rows = list.requireView().findViewById(com.ld.playstream.R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void neitherThisPhoneItselfNorAnIphoneIsControlled() {
        PhonePlayer own = new PhonePlayer();
        own.deviceId = UserSession.getUserId();
        own.playerName = "This phone";
        PhoneListFragment list = tapTheOnlyPhone(own);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ld.playstream.R.string.ac_current_phone),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list.requireActivity()).getNextStartedActivity());

        PhonePlayer iphone = new PhonePlayer();
        iphone.deviceId = PHONE;
        iphone.playerName = "iPhone";
        iphone.setDevicesType(LdMessage.DevicesType.TYPE_IOS_VALUE);
        list = tapTheOnlyPhone(iphone);
        String refusal = RuntimeEnvironment.getApplication().getString(com.ld.playstream.R.string.ac_iphone_remote_control_unavailable);
        assertTrue(((android.widget.TextView) list.requireActivity().getWindow().getDecorView().findViewById(com.ld.playstream.R.id.tv_content)).getText().toString().contains(refusal));
        assertEquals(null, shadowOf(list.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void aRenamedPhoneKeepsItsNewNameInTheList() {
        ApiClient.getInstance().registerDevice(UserSession.getUserId(), UserSession.getSession().token, true).blockingFirst();
        PhonePlayer phone = DeviceController.getOrCreatePhonePlayer(PHONE);
        phone.link.deviceMac = UserSession.getDeviceId();
        PhoneListFragment list = phoneList(phone);
        list.editPhoneName("Kitchen phone", phone);
        await(() -> "Kitchen phone".equals(AppContext.getInstance().getDeviceManager().phoneManager.playerMapLiveData.get().get(PHONE).playerName));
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
