package com.prinono.cloud.core.channel.tcp.message;

/**
 * msgType 10007: the user's portrait and name changed (changeType 1), the password changed (3)
 * or the account was cancelled (6).
 */
public class UserResponseBody {
    public int changeType;
    public String portrait;
    public String username;
}
