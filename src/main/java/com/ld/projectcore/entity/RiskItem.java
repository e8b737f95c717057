package com.ld.projectcore.entity;

/**
 * The server's risk assessment of a device that asks to control this phone (rcmnq/assessDevice):
 * risk from 100 shows the account tips, risk2 the security notice, risk3 from 200 blocks it.
 */
public class RiskItem {
    public int risk;
    public int risk2;
    public int risk3;
    public String username;

    public int getRisk() {
        return risk;
    }

    public int getRisk2() {
        return risk2;
    }

    public int getRisk3() {
        return risk3;
    }

    public String getUsername() {
        return username;
    }
}
