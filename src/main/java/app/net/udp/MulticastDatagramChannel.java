package app.net.udp;

import io.netty.channel.Channel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;

import transport.OperationFuture;
import transport.OperationPromise;

/**
 * Datagram {@link Channel} with multicast group membership operations.
 */
public interface MulticastDatagramChannel extends Channel {

    /**
     * Blocks datagrams from sourceToBlock on a group that is already joined. This form names no
     * interface.
     */
    OperationFuture blockWithPromise(InetAddress multicastAddress, InetAddress sourceToBlock, OperationPromise promise);

    /**
     * Each operation has a plain form and a WithPromise form that also takes an OperationPromise.
     */
    OperationFuture joinGroup(InetSocketAddress multicastAddress, NetworkInterface networkInterface);

    OperationFuture joinGroupWithPromise(InetSocketAddress multicastAddress, NetworkInterface networkInterface,
                                         OperationPromise promise);

    /**
     * These narrow Channel's address types to InetSocketAddress.
     */
    InetSocketAddress localAddress();

    /**
     * A join that names a source accepts only datagrams from that sender on the group.
     */
    OperationFuture joinGroupWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                         InetAddress source, OperationPromise promise);

    InetSocketAddress remoteAddress();

    MulticastChannelConfig datagramConfig();

    OperationFuture block(InetAddress multicastAddress, InetAddress sourceToBlock);

    /**
     * Forms that take only an InetAddress name no network interface.
     */
    OperationFuture joinGroup(InetAddress multicastAddress);

    OperationFuture leaveGroupWithPromise(InetSocketAddress multicastAddress, NetworkInterface networkInterface,
                                          OperationPromise promise);

    OperationFuture joinGroupWithPromise(InetAddress multicastAddress, OperationPromise promise);

    OperationFuture joinGroup(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress source);

    OperationFuture leaveGroup(InetSocketAddress multicastAddress, NetworkInterface networkInterface);

    OperationFuture block(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress sourceToBlock);

    OperationFuture blockWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                     InetAddress sourceToBlock, OperationPromise promise);

    /**
     * For UDP this reports whether the channel is bound to one remote peer.
     */
    boolean isConnected();

    OperationFuture leaveGroupWithPromise(InetAddress multicastAddress, NetworkInterface networkInterface,
                                          InetAddress source, OperationPromise promise);

    OperationFuture leaveGroup(InetAddress multicastAddress, NetworkInterface networkInterface, InetAddress source);

    OperationFuture leaveGroup(InetAddress multicastAddress);

    OperationFuture leaveGroupWithPromise(InetAddress multicastAddress, OperationPromise promise);
}
