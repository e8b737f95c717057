package app.net.udp;

import buffer.DataBuffer;
import buffer.DataBufferHolder;

import java.net.InetSocketAddress;

import transport.AddressedMessage;

/**
 * UDP packet: a buffer together with its recipient and sender addresses.
 */
public final class AddressedPacket extends AddressedMessage<DataBuffer, InetSocketAddress> implements DataBufferHolder {

    public AddressedPacket(DataBuffer message, InetSocketAddress recipient, InetSocketAddress sender) {
        super(message, recipient, sender);
    }

    public AddressedPacket(DataBuffer message, InetSocketAddress recipient) {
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
    public AddressedPacket replace(DataBuffer content) {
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
