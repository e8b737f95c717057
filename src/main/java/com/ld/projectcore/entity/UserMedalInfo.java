package com.ld.projectcore.entity;

public class UserMedalInfo {
    public int id;
    public int status;
    public int award;
}
