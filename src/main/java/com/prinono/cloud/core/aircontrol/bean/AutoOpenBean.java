package com.prinono.cloud.core.aircontrol.bean;

import java.util.List;

/**
 * The steps that open the developer options (type 1) or USB debugging (type 2) on one ROM, from
 * the resource server's devConf files.
 */
public class AutoOpenBean {
    public int status;
    public List<ListJsonBean> listJson;

    public int getStatus() {
        return status;
    }

    public List<ListJsonBean> getListJson() {
        return listJson;
    }

    /** One step: the text of the settings entry to tap. */
    public static class ListJsonBean {
        public String text;
    }
}
