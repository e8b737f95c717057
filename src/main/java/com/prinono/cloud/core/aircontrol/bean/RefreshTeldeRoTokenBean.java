/*
 * Serializable data holder for a token refresh result: mirror id, signature, state, verify time
 * and aduseful. Each field only has a plain getter and setter with no checks, so an unset field
 * reads as 0, or null for sign.
 */
package com.prinono.cloud.core.aircontrol.bean;

import java.io.Serializable;

public class RefreshTeldeRoTokenBean implements Serializable {
    /**
     * No description is given for this field, and the class only stores it and returns it.
     */
    private int aduseful;

    // 当前镜像Id
    private int mirrorid;

    // 签名值
    private String sign;

    // 狀態值
    private int state;

    // 验证时间
    private int verifytime;

    public int getAduseful() {
        return this.aduseful;
    }

    public int getMirrorid() {
        return this.mirrorid;
    }

    public String getSign() {
        return this.sign;
    }

    public int getState() {
        return this.state;
    }

    public int getVerifytime() {
        return this.verifytime;
    }

    public void setAduseful(int aduseful) {
        this.aduseful = aduseful;
    }

    public void setMirrorid(int mirrorid) {
        this.mirrorid = mirrorid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVerifytime(int verifytime) {
        this.verifytime = verifytime;
    }
}
