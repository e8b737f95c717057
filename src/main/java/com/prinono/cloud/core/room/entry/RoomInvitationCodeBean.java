package com.prinono.cloud.core.room.entry;

public class RoomInvitationCodeBean {
    public String invitationCode;
    public int codevalidhour;
}
