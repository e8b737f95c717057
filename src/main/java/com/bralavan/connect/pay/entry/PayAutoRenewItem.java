/*
 * Serializable holder for one auto-renewal record: the product, per-cycle amount, sign, next and
 * end times, platform type and user. Every field is public and set directly.
 */
package com.bralavan.connect.pay.entry;

import java.io.Serializable;

/**
 *续费处理的需要支付的数据
 */

public class PayAutoRenewItem implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized data stay readable after a recompile, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Integer fields are boxed, so they can be null to show a missing value, and toString
     * prints them as "null".
     */
    public Integer productId;

    public String productname;

    public String signTime;

    public Integer singleAmount;

    public String nextTime;

    public Integer id;

    public String endTime;

    public String pltType;

    public String useruid;

    @Override
    public String toString() {
        return "PayAutoRenewItem{" +
                "productId=" + productId +
                ", productname='" + productname + '\'' +
                ", signTime='" + signTime + '\'' +
                ", singleAmount=" + singleAmount +
                ", nextTime=" + nextTime +
                ", id=" + id +
                ", endTime='" + endTime + '\'' +
                ", pltType=" + pltType +
                ", useruid='" + useruid + '\'' +
                '}';
    }
}
