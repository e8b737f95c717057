package com.ld.projectcore.entity;

/** The newest version the server offers (rcmnq/checkVersion); update_type 1 forced, 2 warned, 3 on a manual check only. */
public class AppUpdateBean {
    public int version_code;
    public String version_name;
    public String update_content;
    public String download_url;
    public int update_type;

    public boolean isForcedUpdate() {
        return update_type == 1;
    }

    public boolean isWarnUpdate() {
        return update_type == 2;
    }

    public boolean isCheckUpdate() {
        return update_type == 3;
    }
}
