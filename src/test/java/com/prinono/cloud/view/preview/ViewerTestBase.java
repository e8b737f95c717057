package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;
import com.prinono.cloud.core.device.DeviceController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.AppContext;
import com.prinono.cloud.view.SignedInWithPhones;
import standin.cloud.CloudServer;
import stubs.device.DeviceServer;

/**
 * The app after its start: a user logged in on the cloud stand-in, whose computer 1001 (players
 * "Phone A", "Phone B") is online on the device server stand-in, the long link up and the device
 * list fetched, as the home screen has it before a tile opens the viewer.
 */
public abstract class ViewerTestBase {
    static final String PC = "1001";
    static CloudServer cloud;
    DeviceServer devices;
    /** The games the computer holds from the start. */
    Map<Integer, String> games = new LinkedHashMap<>();

    /** Before the Application starts, so that its clients are made for the stand-in. */
    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudServer.start();
    }

    @Before
    public void startApp() throws Exception {
        devices = new DeviceServer();
        devices.setDevices(Collections.singletonMap(PC, Arrays.asList("Phone A", "Phone B")));
        devices.setGames(games);
        NettyTcpClientImpl.serverAddress = devices.getAddress();

        String phone = "1390000" + (1000 + (int) (Math.random() * 8999));
        UserInfo user = SignedInWithPhones.signIn(cloud, phone);
        cloud.addDevice(user.userId, PC, "mac-" + PC, "My PC");

        // After login the controller starts and the link connects; it then fetches the devices and their players.
        AppContext.getInstance().connectDevices();
        await(() -> DeviceController.findPlayer(PC, 1) != null
                && devices.getReceived().stream().anyMatch(m -> m.getType() == LdMessage.Msg.Type.GameInfoReq));
    }

    @After
    public void stopApp() throws Exception {
        // As a logout leaves it: link closed, devices forgotten.
        AppContext.getInstance().getChannelManager().disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        AppContext.getInstance().getDeviceManager().releaseController();
        devices.stop();
    }

    /** Opens the viewer the way a tile does. */
    PreviewActivity open(int playerIndex, int type, int gameId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewActivity.start(home, PC, playerIndex, type, gameId, false);
        PreviewActivity viewer = Robolectric.buildActivity(PreviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** The types of the messages the device server got, waiting for count of them. */
    List<LdMessage.Msg> received(LdMessage.Msg.Type type, int count) {
        await(() -> devices.getReceived().stream().filter(m -> m.getType() == type).count() >= count);
        return devices.getReceived().stream().filter(m -> m.getType() == type).collect(Collectors.toList());
    }

    /** A list laid out as on screen, its rows made. */
    static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The row of a tool list named name. */
    static View tool(RecyclerView list, String name) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.name);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
