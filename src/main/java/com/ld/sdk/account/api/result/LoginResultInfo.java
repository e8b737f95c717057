package com.ld.sdk.account.api.result;

/**
 * The answer to a login: {code, message, data}; code 200 is a login.
 */
public class LoginResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public boolean isOK() {
        return code == 200;
    }

    public static class DataBean {
        public String uid;
        public String token;
        public String username;
        public String nickname;
        public String portraiturl;
        public String phone;
        public String realname;
        public String cardID;
        public Integer isbindphone;
        public Integer viptype;
        public Integer astrict;
        public Long cutofftime;
        public Long residuetime;
        public Integer pushswitch;
        public Integer saveflowswitch;
        public Integer newgamepushwitch;
        public Integer ronpushwitch;
        public Integer isrealname;
        public Long controlapp2apptime;
        public Long vipexpl;
        public String openid;
        public Long regtime;
        public Long nowtime;
        public Long othercontroltime;
        public String viplist;
        public String medallist;
        public int firstlogin;
    }
}
