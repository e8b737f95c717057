package com.prinono.cloud.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.device.DeviceServer;

@RunWith(RobolectricTestRunner.class)
public class LongLinkTest {
    private DeviceServer server;
    private NettyTcpChannel channel;
    private final List<String> events = new ArrayList<>();
    private final List<MsgWrapper> replies = new ArrayList<>();
    private final List<MsgWrapper> received = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        server = new DeviceServer();
        server.setDevices(Collections.singletonMap("1001", Arrays.asList("Player A", "Player B")));
        NettyTcpClientImpl.serverAddress = server.getAddress();
        channel = new NettyTcpChannel();
        channel.addListener(new OnChannelListener() {
            public void onConnecting() {
                events.add("connecting");
            }

            public void onConnect() {
                events.add("connect");
            }

            public void onDisConnect(int code) {
                events.add("disconnect");
            }

            public void onReceive(MsgWrapper msgWrapper) {
                received.add(msgWrapper);
            }
        });
        channel.connect();
        await(() -> events.contains("connect"));
    }

    @After
    public void close() throws Exception {
        channel.disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        server.stop();
    }

    @Test
    public void sessionOpensAndDevicesAnswer() {
        assertEquals(Arrays.asList("connecting", "connect"), events);
        assertEquals(1, server.getSessionCount());

        send("1001", LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.OnlineNotify).build(), 10000);
        send("1001", MessageUtils.getCommand(-1, "list3 --index 1"), 10000);
        await(() -> replies.size() == 2);
        assertEquals(LdMessage.Msg.Type.OnlineNotifyRsp, ((LdMessage.Msg) replies.get(0).msg).getType());
        assertTrue(replies.get(0).isSuccess());
        List<LdMessage.Emulator> players = ((LdMessage.Msg) replies.get(1).msg).getCommandRsp().getEmulatorList();
        assertEquals(1, players.size());
        assertEquals("Player B", players.get(0).getName());

        MsgRequest heartbeat = new MsgRequest();
        heartbeat.channelId = "1001";
        heartbeat.msgBody = MessageUtils.getCommand(LdMessage.Msg.Type.HeartBeat);
        heartbeat.sendOnly = true;
        channel.sendMessage(heartbeat);
        await(() -> received.size() == 3);
        MsgWrapper beat = received.get(2);
        assertEquals("1001", beat.channelId);
        assertEquals(LdMessage.Msg.Type.HeartBeat, ((LdMessage.Msg) beat.msg).getType());
        assertFalse(beat.isResponseMsg);
    }

    @Test
    public void offlineDeviceAndMissingReplyReportErrors() {
        send("2002", MessageUtils.getCommand(LdMessage.Msg.Type.RebootWindowsReq), 10000);
        send("1001", MessageUtils.getCommand(LdMessage.Msg.Type.DeleteGameNotify), 1000);
        await(() -> replies.size() == 2);
        assertEquals(105, replies.get(0).error);
        assertEquals(MsgWrapper.ERROR_TIMEOUT, replies.get(1).error);
    }

    @Test
    public void lostLinkIsNoticedAndReconnected() throws Exception {
        server.dropSessions();
        await(() -> events.contains("disconnect"));
        assertEquals(NettyTcpClientImpl.STATUS_DISCONNECTED, NettyTcpClientImpl.getInstance().connectStatus);
        await(() -> events.size() == 5);
        assertTrue(channel.isConnected());
        assertEquals(Arrays.asList("connecting", "connect", "disconnect", "connecting", "connect"), events);
    }

    private void send(String channelId, LdMessage.Msg msg, int timeout) {
        MsgRequest request = new MsgRequest();
        request.channelId = channelId;
        request.msgBody = msg;
        request.timeout = timeout;
        request.listener = replies::add;
        channel.sendMessage(request);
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
