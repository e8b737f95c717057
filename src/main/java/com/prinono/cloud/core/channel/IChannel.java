package com.prinono.cloud.core.channel;

/**
 * The long link as the controllers use it: one connection to the device server that carries
 * requests to devices (by channel id) and the server's notifications back.
 */
public interface IChannel {

    void connect();

    void disConnect();

    boolean isConnected();

    void sendMessage(MsgRequest request);

    void addListener(OnChannelListener listener);

    void removeListener(OnChannelListener listener);

    SpeedTester getSpeedTester();
}
