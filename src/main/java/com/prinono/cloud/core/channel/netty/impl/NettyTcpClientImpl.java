package com.prinono.cloud.core.channel.netty.impl;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.MessageUtils;
import com.prinono.cloud.core.channel.NettyTcpChannel;
import com.prinono.cloud.core.channel.tcp.TCPResponse;

import java.util.List;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.ByteToMessageCodec;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultThreadFactory;
import session.UserSession;

/**
 * The TCP connection of the long link. Once connected it opens the session with an OnlineNotify
 * to the server (sourceId 0); the server's OnlineNotifyRsp makes the link usable (connectStatus
 * 1). A HeartBeat goes to the server after 10 s without sending; 45 s without receiving counts
 * as a lost link. A link lost by anything but disconnect() is connected again after
 * RECONNECT_DELAY_MS.
 */
public class NettyTcpClientImpl {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int MSG_TYPE_LD = 10001;
    public static final int HEARTBEAT_SECONDS = 10;
    public static final int OFFLINE_SECONDS = 45;
    public static final int RECONNECT_DELAY_MS = 2000;

    /**
     * The long-link server, "host:port". The start command and the tests set it.
     */
    public static String serverAddress;

    private static final NettyTcpClientImpl INSTANCE = new NettyTcpClientImpl();

    public volatile int connectStatus = STATUS_DISCONNECTED;
    private final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("long-link", true));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NettyTcpChannel channel;
    private volatile Channel link;
    private boolean wanted;

    public static NettyTcpClientImpl getInstance() {
        return INSTANCE;
    }

    public void setChannel(NettyTcpChannel channel) {
        this.channel = channel;
    }

    /**
     * Called on the main thread.
     */
    public synchronized void connect() {
        wanted = true;
        if (link != null || serverAddress == null) {
            return;
        }
        LdMessage.AppVersion.Builder appVersion = LdMessage.AppVersion.newBuilder()
                .setType(LdMessage.AppVersion.Type.Android).setVersion(AppUtils.getAppVersionCode());
        TCPResponse onlineNotify = toServer(LdMessage.Msg.Type.OnlineNotify, LdMessage.Msg.newBuilder().setAppVersion(appVersion));
        setStatus(STATUS_CONNECTING, 0);
        int colon = serverAddress.lastIndexOf(':');
        link = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new IdleStateHandler(OFFLINE_SECONDS, HEARTBEAT_SECONDS, 0),
                                new LengthFieldBasedFrameDecoder(1 << 24, 0, 4, 0, 4),
                                new LengthFieldPrepender(4), new LinkHandler(onlineNotify));
                    }
                })
                .connect(serverAddress.substring(0, colon), Integer.parseInt(serverAddress.substring(colon + 1)))
                .channel();
        Channel opened = link;
        link.closeFuture().addListener(f -> onClosed(opened));
    }

    public synchronized void disconnect() {
        wanted = false;
        if (link != null) {
            link.close();
        }
    }

    /**
     * Frames are sent only while the session is open; others are dropped.
     */
    public void send(TCPResponse frame) {
        Channel ch = link;
        if (ch != null && connectStatus == STATUS_CONNECTED) {
            ch.writeAndFlush(frame);
        }
    }

    private synchronized void onClosed(Channel closed) {
        if (closed != link) {
            return;
        }
        link = null;
        setStatus(STATUS_DISCONNECTED, wanted ? 1 : 0);
        if (wanted) {
            mainHandler.postDelayed(() -> {
                if (wanted) {
                    connect();
                }
            }, RECONNECT_DELAY_MS);
        }
    }

    private void setStatus(int status, int code) {
        connectStatus = status;
        if (channel != null) {
            channel.onStatusChanged(status, code);
        }
    }

    private static TCPResponse toServer(LdMessage.Msg.Type type, LdMessage.Msg.Builder msg) {
        msg.setType(type).setUid(UserSession.getUid()).setDeviceID(UserSession.getDeviceId()).setUniIndexEmu(-1);
        return new TCPResponse(MSG_TYPE_LD, 0, MessageUtils.getNextSeq(), 0, 0, msg.build().toByteArray());
    }

    private class LinkHandler extends ByteToMessageCodec<TCPResponse> {
        private final TCPResponse onlineNotify;

        LinkHandler(TCPResponse onlineNotify) {
            this.onlineNotify = onlineNotify;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            ctx.channel().writeAndFlush(onlineNotify);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
            if (!(evt instanceof IdleStateEvent)) {
                return;
            }
            if (((IdleStateEvent) evt).state() == IdleState.READER_IDLE) {
                ctx.close();
            } else if (connectStatus == STATUS_CONNECTED) {
                ctx.channel().writeAndFlush(toServer(LdMessage.Msg.Type.HeartBeat,
                        LdMessage.Msg.newBuilder().setHeatBeat(LdMessage.HeartBeat.newBuilder().setResponse(true))));
            }
        }

        @Override
        protected void encode(ChannelHandlerContext ctx, TCPResponse frame, ByteBuf out) {
            out.writeInt(frame.getMsgType()).writeLong(frame.getSourceId()).writeInt(frame.getRequestSeqId())
                    .writeInt(frame.getResponseSeqId()).writeInt(frame.getError()).writeBytes(frame.body());
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
            TCPResponse frame = new TCPResponse(in.readInt(), in.readLong(), in.readInt(), in.readInt(), in.readInt(),
                    new byte[in.readableBytes()]);
            in.readBytes(frame.body());
            if (frame.getSourceId() != 0 || frame.getMsgType() != MSG_TYPE_LD) {
                channel.onFrame(frame);
                return;
            }
            LdMessage.Msg.Type type = LdMessage.Msg.parseFrom(frame.body()).getType();
            if (type == LdMessage.Msg.Type.OnlineNotifyRsp) {
                setStatus(STATUS_CONNECTED, 0);
            } else if (type == LdMessage.Msg.Type.SpeedTestRsp) { // the server's answers to the speed tester
                channel.onFrame(frame);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
