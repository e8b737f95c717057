package net.talletra.group;

import io.netty.channel.ServerChannel;

import io.netty.channel.Channel;

/**
 * A set of pre-defined {@link ChannelMatcher}s, and factory methods to
 * create more.
 */
public final class ChannelMatchers {

    /**
     * Shared stateless instance. all() returns it, so identity checks against all() hold.
     */
    public static final ChannelMatcher matchAll = new ChannelMatcher() {
        @Override
        public boolean matches(Channel channel) {
            return true;
        }
    };

    /**
     * Built once at class load. isInstanceDefault and isNotInstanceDefault return these same
     * objects.
     */
    public static final ChannelMatcher matchServerChannel =
            isInstance(ServerChannel.class);

    public static final ChannelMatcher matchNonServerChannel =
            isNotInstance(ServerChannel.class);

    /**
     * Returns the {@link ChannelMatcher} which matches all.
     */
    public static ChannelMatcher all() {
        return matchAll;
    }

    /**
     * Returns the {@link ChannelMatcher} which matches a {@link Channel} by
     * the specified {@code instance}.
     */
    public static ChannelMatcher isChannel(Channel channel) {
        return new ChannelEqualsMatcher(channel);
    }

    /**
     * Returns the {@link ChannelMatcher} which matches a {@link Channel} by
     * the specified {@link Class}.
     */
    public static ChannelMatcher isInstance(Class<? extends Channel> clazz) {
        return new InstanceMatcher(clazz);
    }

    /**
     * Returns the {@link ChannelMatcher} which matches a {@link Channel} by
     * the {@link ServerChannel} type.
     */
    public static ChannelMatcher isInstanceDefault() {
        return matchServerChannel;
    }

    /**
     * Returns the {@link ChannelMatcher} which not matches a {@link Channel}
     * by the specified {@code instance}.
     */
    public static ChannelMatcher isNotChannel(Channel channel) {
        return not(isChannel(channel));
    }

    /**
     * Returns the {@link ChannelMatcher} which not matches a {@link Channel}
     * by the specified {@link Class}.
     */
    public static ChannelMatcher isNotInstance(Class<? extends Channel> clazz) {
        return not(isInstance(clazz));
    }

    /**
     * Returns the {@link ChannelMatcher} which not matches a {@link Channel}
     * by the {@link ServerChannel} type.
     */
    public static ChannelMatcher isNotInstanceDefault() {
        return matchNonServerChannel;
    }

    /**
     * Returns the {@link ChannelMatcher} which acts as an invert operation
     * on the given {@link ChannelMatcher}.
     */
    public static ChannelMatcher not(ChannelMatcher matcher) {
        return new NotMatcher(matcher);
    }

    /**
     * Returns the {@link ChannelMatcher} which is only {@code true} if all
     * given {@link ChannelMatcher}s match. A single matcher is returned as is.
     */
    public static ChannelMatcher and( ChannelMatcher... matchers) {
        // A null varargs array throws NullPointerException here; an empty one throws
        // IllegalArgumentException.
        if (matchers.length < 1) {
            throw new IllegalArgumentException(
                    "matchers must at least contain one element");
        }

        // A single matcher is returned unwrapped, so the result may be the caller's own object.
        if (matchers.length == 1) {
            return matchers[0];
        }

        return new AndMatcher(matchers);
    }

    /**
     * Matches by reference, not equals(); a null channel matches only null.
     */
    public static final class ChannelEqualsMatcher implements ChannelMatcher {

        public final Channel channel;

        public ChannelEqualsMatcher( Channel channel) {
            this.channel = channel;
        }

        @Override
        public boolean matches(Channel ch) {
            return channel == ch;
        }
    }

    public static final class InstanceMatcher implements ChannelMatcher {

        public final Class<? extends Channel> clazz;

        public InstanceMatcher( Class<? extends Channel> clazz) {
            this.clazz = clazz;
        }

        @Override
        public boolean matches(Channel channel) {
            // Class.isInstance is false for null, so a null channel never matches.
            return clazz.isInstance(channel);
        }
    }

    public static final class NotMatcher implements ChannelMatcher {

        public final ChannelMatcher matcher;

        /**
         * A null matcher is accepted here and fails only when matches() runs.
         */
        public NotMatcher( ChannelMatcher matcher) {
            this.matcher = matcher;
        }

        @Override
        public boolean matches(Channel channel) {
            return !matcher.matches(channel);
        }
    }

    public static final class AndMatcher implements ChannelMatcher {

        public final ChannelMatcher[] matchers;

        public AndMatcher( ChannelMatcher... matchers) {
            // Keeps the caller's array, not a copy, so later changes to it change the result.
            this.matchers = matchers;
        }

        @Override
        public boolean matches(Channel channel) {
            // Stops at the first miss, so put cheap matchers first.
            for (ChannelMatcher m: matchers) {
                if (!m.matches(channel)) {
                    return false;
                }
            }
            return true;
        }
    }
}
