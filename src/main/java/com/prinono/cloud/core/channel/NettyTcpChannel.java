package com.prinono.cloud.core.channel;

import android.os.Handler;
import android.os.Looper;

import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;
import com.prinono.cloud.core.channel.tcp.TCPResponse;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The channel over NettyTcpClientImpl: sends requests, hands each reply to its request's listener
 * (or error 1003 after the timeouts and retries), and every received message to the listeners.
 */
public class NettyTcpChannel implements IChannel {

    private final NettyTcpClientImpl client = NettyTcpClientImpl.getInstance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<OnChannelListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, MsgRequest> pending = new ConcurrentHashMap<>();
    private final SpeedTester speedTester = new SpeedTester(this);

    public NettyTcpChannel() {
        client.setChannel(this);
    }

    @Override
    public void connect() {
        client.connect();
    }

    @Override
    public void disConnect() {
        client.disconnect();
    }

    @Override
    public boolean isConnected() {
        return client.connectStatus == NettyTcpClientImpl.STATUS_CONNECTED;
    }

    @Override
    public void addListener(OnChannelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnChannelListener listener) {
        listeners.remove(listener);
    }

    @Override
    public SpeedTester getSpeedTester() {
        return speedTester;
    }

    @Override
    public void sendMessage(MsgRequest request) {
        if (request.reqId == 0) {
            request.reqId = MessageUtils.getNextSeq();
        }
        if (!request.sendOnly && request.listener != null) {
            pending.put(request.reqId, request);
            if (request.timeout > 0) {
                mainHandler.postDelayed(() -> onTimeout(request), request.timeout);
            }
        }
        TCPResponse frame = new TCPResponse(request.msgId != 0 ? request.msgId : NettyTcpClientImpl.MSG_TYPE_LD,
                toSourceId(request.channelId), request.reqId, request.respId, 0, request.msgBody.toByteArray());
        client.send(frame);
    }

    private void onTimeout(MsgRequest request) {
        if (pending.get(request.reqId) != request) {
            return;
        }
        if (request.retryCount-- > 0) {
            pending.remove(request.reqId);
            request.reqId = 0;
            sendMessage(request);
            return;
        }
        pending.remove(request.reqId);
        MsgWrapper wrapper = new MsgWrapper();
        wrapper.channelId = request.channelId;
        wrapper.msgId = NettyTcpClientImpl.MSG_TYPE_LD;
        wrapper.error = MsgWrapper.ERROR_TIMEOUT;
        wrapper.reqId = request.reqId;
        wrapper.isResponseMsg = true;
        request.listener.onReceive(wrapper);
    }

    /**
     * A channel id is the peer's source id, or an alias given to MessageUtils.setChannel.
     */
    private static long toSourceId(String channelId) {
        for (Map.Entry<String, String> entry : MessageUtils.sChannelToSourceMap.entrySet()) {
            if (entry.getValue().equals(channelId)) {
                return Long.parseLong(entry.getKey());
            }
        }
        return Long.parseLong(channelId);
    }

    /**
     * Called by the client on its thread for each frame that is not the link's own.
     */
    public void onFrame(TCPResponse frame) {
        mainHandler.post(() -> {
            MsgWrapper wrapper = MessageUtils.buildMsgWrapper(frame, frame.getResponseSeqId() != 0);
            MsgRequest request = wrapper.isResponseMsg ? pending.remove(wrapper.reqId) : null;
            if (request != null) {
                request.listener.onReceive(wrapper);
            }
            for (OnChannelListener listener : listeners) {
                listener.onReceive(wrapper);
                if (frame.getMsgType() == NettyTcpClientImpl.MSG_TYPE_LD) {
                    try {
                        listener.onMessage(wrapper.channelId, frame.body());
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    public void onStatusChanged(int status, int code) {
        mainHandler.post(() -> {
            for (OnChannelListener listener : listeners) {
                if (status == NettyTcpClientImpl.STATUS_CONNECTED) {
                    listener.onConnect();
                } else if (status == NettyTcpClientImpl.STATUS_CONNECTING) {
                    listener.onConnecting();
                } else {
                    listener.onDisConnect(code);
                }
            }
        });
    }
}
