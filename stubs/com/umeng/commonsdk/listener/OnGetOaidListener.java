/*
 * Plain stand-in for Umeng's com.umeng.commonsdk.listener.OnGetOaidListener (see UMConfigure).
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
