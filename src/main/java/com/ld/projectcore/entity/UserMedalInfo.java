package com.ld.projectcore.entity;

import java.io.Serializable;

public class UserMedalInfo implements Serializable {
    public int id;
    public int status;
    public int award;
}
