/*
 * Adds multicast group control and datagram-typed accessors to a netty Channel. Join and leave
 * each come in overloads that name the group in one of three ways: by InetAddress alone, by
 * InetSocketAddress with a NetworkInterface, or by InetAddress with an interface and a source
 * address. block has no InetAddress-only form and takes the source to block instead. Every
 * operation returns a ChannelFuture.
 */
package app.net.udp;

import io.netty.channel.Channel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelPromise;

/**
 * Datagram {@link Channel} with multicast group membership operations.
 */
public interface MulticastDatagramChannel extends Channel {

    ChannelFuture blockWithPromise(InetAddress multicastAddress, InetAddress sourceToBlock, ChannelPromise promise);

    /**
     * Each operation has a plain form and a WithPromise form that also takes an ChannelPromise.
     */
    ChannelFuture joinGroup(InetSocketAddress multicastAddress, NetworkInterface networkInterface);

    ChannelFuture joinGroupWithPromise(InetSocketAddress multicastAddress, NetworkInterface networkInterface,
                                         ChannelPromise promise);

    /**
     * Narrowed from SocketAddress to InetSocketAddress, as is remoteAddress.
     */
    InetSocketAddress localAddress();

    ChannelFuture joinGroupWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                         InetAddress source, ChannelPromise promise);

    InetSocketAddress remoteAddress();

    /**
     * Named datagramConfig instead of overriding config(), so config() still returns plain
     * ChannelConfig and the multicast options are reached through this method.
     */
    MulticastChannelConfig datagramConfig();

    /**
     * This form of block leaves out the interface; the overload further down adds it.
     */
    ChannelFuture block(InetAddress multicastAddress, InetAddress sourceToBlock);

    ChannelFuture joinGroup(InetAddress multicastAddress);

    ChannelFuture leaveGroupWithPromise(InetSocketAddress multicastAddress, NetworkInterface networkInterface,
                                          ChannelPromise promise);

    ChannelFuture joinGroupWithPromise(InetAddress multicastAddress, ChannelPromise promise);

    ChannelFuture joinGroup(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress source);

    ChannelFuture leaveGroup(InetSocketAddress multicastAddress, NetworkInterface networkInterface);

    ChannelFuture block(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress sourceToBlock);

    ChannelFuture blockWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                     InetAddress sourceToBlock, ChannelPromise promise);

    boolean isConnected();

    ChannelFuture leaveGroupWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                          InetAddress source, ChannelPromise promise);

    ChannelFuture leaveGroup(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress source);

    ChannelFuture leaveGroup(InetAddress multicastAddress);

    ChannelFuture leaveGroupWithPromise(InetAddress multicastAddress, ChannelPromise promise);
}
