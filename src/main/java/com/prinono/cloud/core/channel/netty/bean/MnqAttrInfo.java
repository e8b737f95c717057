package com.prinono.cloud.core.channel.netty.bean;

import java.io.Serializable;

/**
 * A cloud phone's hardware settings as the settings screen edits them; resolution is
 * "width,height,dpi".
 */
public class MnqAttrInfo implements Serializable {
    public boolean isModify;
    public String resolution;
    public int cpu;
    public int memory;
    public boolean isRoot;
}
