package com.ld.projectcore.entity;

public class PushExtObj {
    public java.util.Map<String, Object> param;
    public String url;
}
