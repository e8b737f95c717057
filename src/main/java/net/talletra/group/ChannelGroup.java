/*
 * Declares a named set of Netty channels that can be ordered against other groups and driven in
 * bulk: write, flush, disconnect, close and deregister. Operations return a ChannelGroupFuture for
 * the whole group, except flush and flushMatching, which return the group itself for chaining. The
 * Matching variants take a ChannelMatcher to narrow the channels affected.
 */
package net.talletra.group;

import io.netty.channel.Channel;
import io.netty.channel.ChannelId;

import java.util.Set;

/**
 * A {@link Set} of {@link Channel}s that provides bulk operations on them.
 */
public interface ChannelGroup extends Set<Channel>, Comparable<ChannelGroup> {
    /**
     * The name of this group.
     */
    String name();

    /**
     * Returns the {@link Channel} which has the specified {@link ChannelId}.
     */
    Channel find(ChannelId id);

    ChannelGroupFuture write(Object message);

    ChannelGroupFuture writeAndFlush(Object message);

    ChannelGroupFuture writeMatching(Object message,  ChannelMatcher matcher);

    ChannelGroupFuture writeAndFlushMatching(Object message,  ChannelMatcher matcher);

    ChannelGroupFuture writeMatchingChecked(Object message,  ChannelMatcher matcher, boolean checked);

    ChannelGroupFuture writeAndFlushMatchingChecked(Object message,  ChannelMatcher matcher, boolean checked);

    /**
     * @return itself
     */
    ChannelGroup flush();

    /**
     * @return itself
     */
    ChannelGroup flushMatching(ChannelMatcher matcher);

    ChannelGroupFuture disconnect();

    ChannelGroupFuture close();

    ChannelGroupFuture disconnectMatching(ChannelMatcher matcher);

    ChannelGroupFuture closeMatching(ChannelMatcher matcher);

    /**
     * Counterpart of flushMatching that returns a future instead of the group, so the caller can
     * wait on or listen for the flush.
     */
    ChannelGroupFuture flushMatchingAsync(ChannelMatcher matcher);

    ChannelGroupFuture deregister();

    @Deprecated
    ChannelGroupFuture deregisterMatching(ChannelMatcher matcher);

    @Deprecated
    ChannelGroupFuture awaitCloseAll();

    @Deprecated
    ChannelGroupFuture writeAll(Object message);

    @Deprecated
    ChannelGroupFuture writeToMatching(Object message,  ChannelMatcher matcher);
}
