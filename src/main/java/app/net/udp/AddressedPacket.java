/*
 * Wraps a netty ByteBuf with a recipient and an optional sender address, and narrows each
 * ByteBufHolder method to return AddressedPacket. copy, duplicate and retainedDuplicate all go
 * through replace, so each new packet keeps this packet's addresses around its new buffer. retain
 * and touch act on the content through the superclass and return this for chaining.
 */
package app.net.udp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufHolder;

import java.net.InetSocketAddress;

import io.netty.channel.DefaultAddressedEnvelope;

/**
 * UDP packet: a buffer together with its recipient and sender addresses.
 */
public final class AddressedPacket extends DefaultAddressedEnvelope<ByteBuf, InetSocketAddress> implements ByteBufHolder {

    public AddressedPacket(ByteBuf message, InetSocketAddress recipient, InetSocketAddress sender) {
        super(message, recipient, sender);
    }

    /**
     * This form leaves the sender null.
     */
    public AddressedPacket(ByteBuf message, InetSocketAddress recipient) {
        super(message, recipient);
    }

    @Override
    public AddressedPacket copy() {
        return replace(content().copy());
    }

    @Override
    public AddressedPacket duplicate() {
        return replace(content().duplicate());
    }

    @Override
    public AddressedPacket replace(ByteBuf content) {
        return new AddressedPacket(content, recipient(), sender());
    }

    @Override
    public AddressedPacket retain() {
        super.retain();
        return this;
    }

    @Override
    public AddressedPacket retain(int increment) {
        super.retain(increment);
        return this;
    }

    @Override
    public AddressedPacket retainedDuplicate() {
        // The new buffer holds its own reference count, so the returned packet must be released
        // separately from this one.
        return replace(content().retainedDuplicate());
    }

    @Override
    public AddressedPacket touch() {
        super.touch();
        return this;
    }

    @Override
    public AddressedPacket touch(Object hint) {
        super.touch(hint);
        return this;
    }
}
