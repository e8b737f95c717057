package net.talletra.group;

import io.netty.channel.ChannelFuture;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelGroupException;

import java.util.Iterator;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;

/**
 * The result of an asynchronous operation on a {@link ChannelGroup}.
 */
public interface ChannelGroupFuture extends Future<Void>, Iterable<ChannelFuture> {

    /**
     * Returns the {@link ChannelGroup} which is associated with this future.
     */
    ChannelGroup group();

    /**
     * Returns the {@link ChannelFuture} associated with the specified {@link Channel}.
     */
    ChannelFuture channelFutureFor(Channel channel);

    /**
     * Redeclared from Future. Per-channel outcomes come from iterator() or channelFutureFor().
     */
    @Override
    boolean isSuccess();

    boolean isPartialFailure();

    boolean isPartialSuccess();

    /**
     * Netty's ChannelGroupException can carry a cause for each failed channel.
     */
    ChannelGroupException groupCause();

    /**
     * The bound Future<? super Void> admits ChannelGroupFutureListener as well as generic
     * listeners. Returning a ChannelGroupFuture allows chained calls.
     */
    ChannelGroupFuture attachListener(FutureListener<? extends Future<? super Void>> listener);

    ChannelGroupFuture attachListeners(FutureListener<? extends Future<? super Void>>... listeners);

    ChannelGroupFuture detachListener(FutureListener<? extends Future<? super Void>> listener);

    ChannelGroupFuture detachListeners(FutureListener<? extends Future<? super Void>>... listeners);

    /**
     * @return this future instance
     *
     * @throws InterruptedException
     *         if the current thread was interrupted while waiting
     */
    ChannelGroupFuture await() throws InterruptedException;

    /**
     * @return this future instance
     */
    ChannelGroupFuture awaitUninterruptibly();

    /**
     * @return this future instance
     */
    ChannelGroupFuture awaitChannels();

    /**
     * Unlike awaitChannels, this can throw InterruptedException.
     */
    ChannelGroupFuture syncChannels() throws InterruptedException;

    /**
     * Returns the {@link Iterator} over the {@link ChannelFuture}s
     * which are associated with this future.
     */
    @Override
    Iterator<ChannelFuture> iterator();
}
