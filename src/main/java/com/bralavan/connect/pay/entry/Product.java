/*
 * Serializable product entry for the purchase flow. It carries prices both as integers times 100
 * and as floats in yuan, display titles, store product ids, and the subscription type. Equality
 * and hashing use productid alone, so two instances with the same id are treated as one product in
 * sets and maps, even if their prices or titles differ.
 */
package com.bralavan.connect.pay.entry;

import java.io.Serializable;
import java.util.Objects;

public class Product implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized products readable after a recompile, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 产品id
     */
    public int productid;

    /**
     * 产品名称
     */
    public String productname;

    /**
     * 图片地址
     */
    public String imageurl;

    /**
     * 原价（价格*100）
     */
    public int price;

    /**
     * 有效期
     */
    public int period;

    /**
     * 有效期单位（M-月|Y-年）
     */
    public String periodunit;

    /**
     * 折扣率
     */
    public float discount;

    /**
     * 实际售价（整数方式，（int）actualpriceyuan*100）
     */
    public int actualprice;

    /**
     * 实际售价（单位元）
     */
    public float actualpriceyuan;

    /**
     * 原价（单位元）
     */
    public float priceyuan;

    /**
     * 备注
     */
    public String remark;

    /**
     * 折扣提示
     */
    public String cardtitle;

    /**
     * 原价标题
     */
    public String cardtitle2;

    /**
     * 原价部分
     */
    public String downtitle;

    /**
     * 价格标题分布显示冗余
     */
    public String pricetitle;

    /**
     * 总价显示和优惠信息分步显示冗余
     */
    public String subtitle;

    /**
     * google商店的产品id
     */
    public String googlepid = "";

    /**
     * apple商店的产品id
     */
    public String applesubpid;

    /**
     * google商店的订阅产品id
     */
    public String googlesubpid;

    /**
     * google商店的产品id（subscriptionbase版本code）
     * 默认（当 googlesubbasepid 为空时）：
     * 使用 googlesubpid 处理订单，沿用原逻辑
     * 非默认（当 googlesubbasepid 有值时）：
     * 根据规则由 googlesubbasepid 得到新的 productId 走后台处理
     * 新的 productId 规则： 月数m成品，成品为x(1月)、6m、12m、24m
     * |期限 产品id
     * |1个月 x
     * |6个月 6m
     * |12个月 12m
     * |24个月 24m
     * 例：
     * vip.1m12m 1个月
     * vip.1m12m 1个月
     */
    public String googlesubbasepid;

    /**
     * 折扣类型（1，期限优惠；0，非期限优惠）
     */
    public int viptype;

    /**
     * 订阅方式：0--订阅，1--一次付清
     */
    public int pType;

    public int showtitle;

    public int showprice;

    public int origactualprice;

    /**
     * Only productid is compared. Because of the getClass check, an instance of a subclass never
     * equals a plain Product, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        return productid == product.productid;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the hash consistent with
        // equals. Objects.hash wraps the int in a one-element array, so productid 5 gives 31 + 5 =
        // 36.
        return Objects.hash(productid);
    }

    @Override
    public String toString() {
        // Lists the price, title and type fields plus googlepid; the Apple and subscription store
        // ids are not printed.
        return "Product{" +
                "productid=" + productid +
                ", productname='" + productname + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", price=" + price +
                ", period=" + period +
                ", periodunit='" + periodunit + '\'' +
                ", discount=" + discount +
                ", actualprice=" + actualprice +
                ", actualpriceyuan=" + actualpriceyuan +
                ", priceyuan=" + priceyuan +
                ", remark='" + remark + '\'' +
                ", cardtitle='" + cardtitle + '\'' +
                ", cardtitle2='" + cardtitle2 + '\'' +
                ", downtitle='" + downtitle + '\'' +
                ", pricetitle='" + pricetitle + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", googlepid='" + googlepid + '\'' +
                ", viptype=" + viptype +
                ", pType=" + pType +
                ", showtitle=" + showtitle +
                ", showprice=" + showprice +
                '}';
    }
}
