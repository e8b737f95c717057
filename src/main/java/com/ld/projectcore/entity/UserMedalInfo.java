package com.ld.projectcore.entity;

public class UserMedalInfo {
    public int status;
    public int award;
}
