package com.prinono.cloud.core.aircontrol.event;

import if_.b_2;

@b_2
public interface RefreshListener {
    /**
     * Takes no arguments, so implementers must obtain any state themselves.
     */
    void connectPhoneRefresh();
}
