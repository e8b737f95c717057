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
import com.prinono.cloud.view.home.adpter.HomePhoneAdapter;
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

/** Controlling another phone: the Phone page (this phone, rename, delete), the connect request, the streams, touches, and the free time. */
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

    /**
     * On the Phone page, taps the peer, another copy of this app: the server lists it among the user's phones and the link
     * reports its version. Returns the control screen, listening to its control stream.
     */
    private ActivityController<Phone2PhoneActivity> control() {
        cloud.stored(UserSession.getUserId(), "phones").add(new java.util.HashMap<>(java.util.Map.of("channel", PHONE, "devicename", "Pixel",
                "devicetype", LdMessage.DevicesType.TYPE_ANDROID_VALUE, "rcmac", "pixel-mac", "pcid", 9, "deviceUID", PHONE)));
        AppContext.getInstance().connectDevices();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == 1 && listed(PHONE) != null && listed(PHONE).link.protoVersionRemote != null);
        AtomicReference<LdMessage.AirControlConnectRes> answer = new AtomicReference<>();
        EventDefineOfPhone2PhoneEvent.onAirControlConnectRes().observeForever(answer::set);
        tap(phoneList(), PHONE);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
        return screen;
    }

    private static PhonePlayer listed(String deviceId) {
        return AppContext.getInstance().getDeviceManager().phoneManager.playerMapLiveData.get().get(deviceId);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.layout(0, 0, 1080, 1920);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 960, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoCopiesOfTheAppMeetAndTheSessionStreams() throws Exception {
        Phone2PhoneActivity screen = control().get();
        LdMessage.Msg request = sent(LdMessage.Msg.Type.AirControlConnectReq);
        assertEquals(UserSession.getDeviceId(), request.getAirControlConnectReq().getDeviceID());

        touch(screen.findViewById(com.ld.playstream.R.id.touchView));
        assertEquals(1, touches.size());
        LdMessage.ControlPhoneTouchInfo point = touches.get(0).getAirControlTouchMsg().getControlPhoneTouchInfo(0);
        assertEquals(0.5, point.getDX(), 0.001);
        assertEquals(0.5, point.getDY(), 0.001);

        // the same request reaching the other copy asks its user (no "version too low" prompt)
        deviceServer.pushMsg(PHONE, request);
        await(() -> screen.getWindow().getDecorView().findViewById(com.ld.playstream.R.id.btn_confirm) != null);
    }

    private LdMessage.Msg sent(LdMessage.Msg.Type type) {
        return deviceServer.getReceived().stream().filter(m -> m.getType() == type).findFirst().orElse(null);
    }

    @Test
    public void expiredFreeTimeBlocksTouchesAndOffersVip() {
        cloud.noVipApp2appUse = 0;
        Phone2PhoneActivity screen = control().get();
        View touchView = screen.findViewById(com.ld.playstream.R.id.touchView);
        // once the stream is up the server's zero free seconds run out: a touch opens the VIP offer
        await(() -> {
            touch(touchView);
            return screen.getWindow().getDecorView().findViewById(com.ld.playstream.R.id.tv_pay) != null;
        });
        touches.clear();
        touch(touchView);
        assertTrue(touches.isEmpty());

        // the offer's close control can be seen and tapped, and closes it
        View close = ((View) screen.getWindow().getDecorView().findViewById(com.ld.playstream.R.id.tv_pay).getParent()).findViewById(com.ld.playstream.R.id.iv_close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        await(() -> screen.getWindow().getDecorView().findViewById(com.ld.playstream.R.id.tv_pay) == null);
    }

    @Test
    public void freeTimeUsedInASessionIsReportedWhenItCloses() throws Exception {
        ActivityController<Phone2PhoneActivity> screen = control();
        Thread.sleep(1100);
        View settings = screen.get().findViewById(com.ld.playstream.R.id.iv_float_setting);
        long now = SystemClock.uptimeMillis();
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().getWindow().getDecorView().findViewById(com.ld.playstream.R.id.setting_control).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        await(() -> ((Number) cloud.user(UserSession.getUserId()).getOrDefault("controlapp2apptime", 0)).intValue() >= 1);
    }

    /** The phone list of the computers tab. */
    private PhoneListFragment phoneList() {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", PhoneListFragment.class.getName());
        LDFragmentActivity activity = Robolectric.buildActivity(LDFragmentActivity.class, host).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PhoneListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The row of this phone in the list. */
    private static View row(PhoneListFragment list, String deviceId) {
        RecyclerView rows = list.requireView().findViewById(com.ld.playstream.R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (deviceId.equals(((PhonePlayer) ((HomePhoneAdapter) rows.getAdapter()).getItem(i)).deviceId)) {
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static PhoneListFragment tap(PhoneListFragment list, String deviceId) {
        row(list, deviceId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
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

    /** The phone list of the computers tab with only this phone in it, tapped. */
    private PhoneListFragment tapTheOnlyPhone(PhonePlayer phone) {
        AppContext.getInstance().getDeviceManager().phoneManager.playerMapLiveData.set(new java.util.LinkedHashMap<>(Collections.singletonMap(phone.deviceId, phone)));
        return tap(phoneList(), phone.deviceId);
    }

    /** This phone registered as at sign-in, and the Phone page pulled to refresh until the server lists it. */
    private PhoneListFragment thisPhoneListed() {
        ApiClient.getInstance().registerDevice(UserSession.getUserId(), UserSession.getSession().token, true).blockingFirst();
        PhoneListFragment list = phoneList();
        View refresh = list.requireView().findViewById(com.ld.playstream.R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        await(() -> row(list, UserSession.getUserId()) != null);
        return list;
    }

    @Test
    public void neitherThisPhoneItselfNorAnIphoneIsControlled() {
        PhoneListFragment list = tap(thisPhoneListed(), UserSession.getUserId());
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
        PhoneListFragment list = thisPhoneListed();
        list.editPhoneName("Kitchen phone", listed(UserSession.getUserId()));
        await(() -> "Kitchen phone".equals(listed(UserSession.getUserId()).playerName));
    }

    @Test
    public void aDeletedPhoneLeavesTheListAndTheServer() {
        PhoneListFragment list = thisPhoneListed();
        row(list, UserSession.getUserId()).findViewById(com.ld.playstream.R.id.item_setting_small).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = list.requireActivity().getWindow().getDecorView();
        clickText(page, list.getString(com.ld.playstream.R.string.ac_delete_phone));
        page.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> row(list, UserSession.getUserId()) == null);
        assertTrue(cloud.stored(UserSession.getUserId(), "phones").isEmpty());
        assertEquals(list.getString(com.ld.playstream.R.string.ac_delete_phone_success), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    private static void clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            clickText(((android.view.ViewGroup) view).getChildAt(i), text);
        }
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
