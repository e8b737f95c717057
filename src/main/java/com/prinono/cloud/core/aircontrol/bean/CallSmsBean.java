package com.prinono.cloud.core.aircontrol.bean;

import java.util.List;

/** The packages the server forbids while this phone's screen is cast (loadFkParam's otherSetting). */
public class CallSmsBean {
    public List<String> astrict_package;
}
