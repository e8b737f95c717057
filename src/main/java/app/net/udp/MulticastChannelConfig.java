/*
 * Extends netty's ChannelConfig with datagram socket options: broadcast, loopback, time-to-live,
 * traffic class, outgoing interface address or network interface, send and receive buffer sizes,
 * and address reuse. Every inherited setter is redeclared to return MulticastChannelConfig. As a
 * result, a chain of setter calls keeps the narrower type and needs no casts.
 */
package app.net.udp;

import io.netty.buffer.ByteBufAllocator;

import io.netty.channel.MessageSizeEstimator;
import io.netty.channel.WriteBufferWaterMark;

import java.net.InetAddress;
import java.net.NetworkInterface;

import io.netty.channel.ChannelConfig;
import io.netty.channel.RecvByteBufAllocator;

/**
 * Configuration of a {@link MulticastDatagramChannel}.
 */
public interface MulticastChannelConfig extends ChannelConfig {

    int getTimeToLive();

    boolean isLoopbackModeDisabled();

    /**
     * Two separate setters choose the multicast interface, this one by address and
     * setNetworkInterface by NetworkInterface object.
     */
    MulticastChannelConfig setInterfaceAddress(InetAddress interfaceAddress);

    boolean isBroadcast();

    int getTrafficClass();

    InetAddress getInterfaceAddress();

    /**
     * Kept deprecated, matching the inherited method it narrows.
     */
    @Deprecated
    MulticastChannelConfig setMaxMessagesPerRead(int maxMessagesPerRead);

    MulticastChannelConfig setReceiveAllocator(RecvByteBufAllocator allocator);

    MulticastChannelConfig setSizeEstimator(MessageSizeEstimator estimator);

    MulticastChannelConfig setAutoRead(boolean autoRead);

    MulticastChannelConfig setNetworkInterface(NetworkInterface networkInterface);

    MulticastChannelConfig setConnectTimeoutMillis(int connectTimeoutMillis);

    MulticastChannelConfig setWriteSpinCount(int writeSpinCount);

    MulticastChannelConfig setBroadcast(boolean broadcast);

    MulticastChannelConfig setBufferAllocator(ByteBufAllocator allocator);

    MulticastChannelConfig setWriteBufferWaterMark(WriteBufferWaterMark writeBufferWaterMark);

    MulticastChannelConfig setLoopbackModeDisabled(boolean loopbackModeDisabled);

    NetworkInterface getNetworkInterface();

    MulticastChannelConfig setSendBufferSize(int sendBufferSize);

    MulticastChannelConfig setAutoClose(boolean autoClose);

    MulticastChannelConfig setReceiveBufferSize(int receiveBufferSize);

    int getSendBufferSize();

    MulticastChannelConfig setTimeToLive(int ttl);

    int getReceiveBufferSize();

    boolean isReuseAddress();

    MulticastChannelConfig setReuseAddress(boolean reuseAddress);

    MulticastChannelConfig setTrafficClass(int trafficClass);
}
