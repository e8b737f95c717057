/*
 * Builds and unpacks messages for the TCP channel. buildMsgWrapper turns a TCPResponse into a
 * MsgWrapper: it takes the channel id from the static map filled by setChannel and decodes the
 * body according to its message type. getCommand builds LdMessage.Msg requests stamped with the
 * session uid and device id.
 */
package com.prinono.cloud.core.channel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.tcp.TCPResponse;
import com.prinono.cloud.core.channel.tcp.message.ChangeResponseBody;
import com.prinono.cloud.core.channel.tcp.message.DeviceResponseBody;
import com.prinono.cloud.core.channel.tcp.message.PushResponseBody;
import com.prinono.cloud.core.channel.tcp.message.UserResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import session.UserSession;

public class MessageUtils {

    private static final String TAG = "Tcp--";
    /**
     * Starts at 0, so the first getNextSeq call returns 1, then 2, and so on. AtomicInteger stops
     * concurrent callers from getting the same number, and past Integer.MAX_VALUE the count wraps
     * to negative values.
     */
    private static AtomicInteger totalSeq = new AtomicInteger();
    NettyTcpChannel nettyTcpChannel;
    public static Map<String, String> sChannelToSourceMap = new HashMap<>();

    public MessageUtils(NettyTcpChannel nettyTcpChannel) {
        this.nettyTcpChannel = nettyTcpChannel;
    }

    public static int getNextSeq() {
        return totalSeq.addAndGet(1);
    }

    public static void setChannel(String sourceId, String channelId) {
        // A null or empty id is ignored, so a mapping is never cleared here. A repeated sourceId
        // overwrites its earlier channelId.
        if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(channelId)) {
            sChannelToSourceMap.put(sourceId, channelId);
        }
    }

    public static MsgWrapper buildMsgWrapper(TCPResponse tcpResponse, boolean isResponseMsg) {
        MsgWrapper msg = new MsgWrapper();
        String sourceId = String.valueOf(tcpResponse.getSourceId());
        if (sChannelToSourceMap.containsKey(sourceId)) {
            msg.channelId = sChannelToSourceMap.get(sourceId);
        } else {
            msg.channelId = tcpResponse.getSourceId() + "";
        }
        if (tcpResponse.getMsgType() == 10001) {
            try {
                // If parsing fails, the exception is swallowed and msg.msg stays unset, but the
                // rest of the wrapper is still filled in.
                msg.msg = LdMessage.Msg.parseFrom(tcpResponse.body());
            } catch (Throwable e) {
            }
        } else if (tcpResponse.getMsgType() == 10003) {
            // Types 10003, 10004, 10005 and 10007 read the body as text with the default charset
            // and parse it as JSON into their matching response class, using a new Gson on each
            // call. Any other type keeps the raw body.
            msg.msg = new Gson().fromJson(new String(tcpResponse.body()), PushResponseBody.class);
        } else if (tcpResponse.getMsgType() == 10004) {
            msg.msg =
                    new Gson()
                            .fromJson(new String(tcpResponse.body()), DeviceResponseBody.class);
        } else if (tcpResponse.getMsgType() == 10005) {
            msg.msg =
                    new Gson().fromJson(new String(tcpResponse.body()), ChangeResponseBody.class);
        } else if (tcpResponse.getMsgType() == 10007) {
            msg.msg =
                    new Gson().fromJson(new String(tcpResponse.body()), UserResponseBody.class);
        } else {
            msg.msg = tcpResponse.body();
        }
        msg.isResponseMsg = isResponseMsg;
        msg.msgId = tcpResponse.getMsgType();
        msg.error = tcpResponse.getError();
        msg.reqId = tcpResponse.getResponseSeqId();
        msg.respId = tcpResponse.getRequestSeqId();
        return msg;
    }

    public static LdMessage.Msg getCommand(int index, String commandStr) {
        // Builds a CommandReq that carries commandStr as its parameter and the given index in
        // uniIndexEmu. The uid and device id are read from UserSession at call time.
        return LdMessage.Msg.newBuilder()
                .setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.CommandReq)
                .setUniIndexEmu(index)
                .setCommandReq(LdMessage.CommandReq.newBuilder().setParameter(commandStr).build())
                        .setDeviceID(
                                UserSession.getDeviceId())
                .build();
    }

    public static LdMessage.Msg getCommand(LdMessage.Msg.Type type) {
        // Same envelope with no payload: only the type changes, and uniIndexEmu is fixed at -1.
        return LdMessage.Msg.newBuilder()
                .setUid(UserSession.getUid())
                .setType(type)
                .setUniIndexEmu(-1)
                        .setDeviceID(UserSession.getDeviceId())
                .build();
    }
}
