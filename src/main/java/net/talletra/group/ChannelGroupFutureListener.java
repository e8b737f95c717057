package net.talletra.group;

import io.netty.util.concurrent.FutureListener;

/**
 * Receives notification when the operations associated with the
 * {@link ChannelGroup} are completed.
 *
 * @see ChannelGroupFuture
 */
public interface ChannelGroupFutureListener extends FutureListener<ChannelGroupFuture> {
}
