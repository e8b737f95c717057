package com.ld.projectcore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the app keeps it: identity, token, VIP state and switches.
 */
public class UserInfo implements Serializable {
    public String userId;
    public String token;
    public String sourceId;
    public String userName;
    public String nikeName;
    public String phone = "";
    public String portrait;
    public String realName;
    public String cardID;
    public String openid;
    public int isBindPhone;
    public int isrealname;
    public int viptype;
    public int astrict;
    public int pushswitch;
    public int saveflowswitch;
    public int newgamepushwitch;
    public int ronpushwitch;
    public long cutofftime;
    public long residuetime;
    public long regtime;
    public long nowtime;
    public long othercontroltime;
    public long localLoginTime;
    public long controlapp2apptime;
    public long vipexpl;
    public List<MemberInfo> viplist;
    public List<UserMedalInfo> medallist;

    public static class MemberInfo implements Serializable {
        public int viptype;
        public long cutofftime;
        /** viptype 11 (time earned by ads): when the earned time ends, in seconds. */
        public long minctime;
        public int astrict;
    }
}
