package com.prinono.cloud.core.server.bean;

/** rcmnq/mirrorQRcodeSkip: flag 1 lets this phone connect without scanning the code. */
public class MirrorQrcodeSkipBean {
    public int flag;
}
