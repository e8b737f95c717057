package net.talletra.group;

import io.netty.channel.Channel;

/**
 * Matches a {@link Channel} in a {@link ChannelGroup}.
 */
public interface ChannelMatcher {
    /**
     * Returns {@code true} if the specified {@link Channel} matches this
     * matcher.
     */
    boolean matches(Channel channel);
}
