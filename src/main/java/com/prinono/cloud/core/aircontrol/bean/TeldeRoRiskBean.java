/*
 * Serializable data holder for a risk check result: mirror id, source id, signature, verify time,
 * aduseful and a numeric risk score. hasRisk turns the score into a yes/no answer, and the other
 * members only get and set fields.
 */
package com.prinono.cloud.core.aircontrol.bean;

import java.io.Serializable;

public class TeldeRoRiskBean implements Serializable {

private int aduseful;

// 镜像Id
private int mirrorid;

// 风险值
private int risk;

// 签名值
private String sign;

// 源Id
private String sourceid;

// 验证时间
private int verifytime;

public int getAduseful() {
    return this.aduseful;
}

// 当前镜像Id
public int getMirrorid() {
    return this.mirrorid;
}

// 风险值
public int getRisk() {
    return this.risk;
}

// 签名值
public String getSign() {
    return this.sign;
}

// 源Id
public String getSourceid() {
    return this.sourceid;
}

// 验证时间
public int getVerifytime() {
    return this.verifytime;
}

// 风险值达到100及以上即视为有风险
public boolean hasRisk() {
    // The threshold is inclusive. A risk of 99 gives false, while 100 or 150 gives true, and the
    // unset default of 0 gives false.
    if (risk >= 100) {
        return true;
    } else {
        return false;
    }
}

public void setAduseful(int aduseful) {
    this.aduseful = aduseful;
}

// 设置当前镜像Id
public void setMirrorid(int mirrorid) {
    this.mirrorid = mirrorid;
}

// 设置风险值
public void setRisk(int risk) {
    this.risk = risk;
}

// 设置签名值
public void setSign(String sign) {
    this.sign = sign;
}

// 设置源Id
public void setSourceid(String sourceid) {
    this.sourceid = sourceid;
}

// 设置验证时间
public void setVerifytime(int verifytime) {
    this.verifytime = verifytime;
}
}
