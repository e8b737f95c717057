package com.prinono.cloud.core.server.entity;

public class AuthReq {
    public String uid;
    public String token;
    public String deviceid;
}
