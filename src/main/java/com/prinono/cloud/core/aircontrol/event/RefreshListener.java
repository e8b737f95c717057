/*
 * Event-bus group that declares a single event, connectPhoneRefresh, which carries no arguments.
 */
package com.prinono.cloud.core.aircontrol.event;

import com.pengxr.modular.eventbus.facade.annotation.EventGroup;

@EventGroup
public interface RefreshListener {
    void connectPhoneRefresh();
}
