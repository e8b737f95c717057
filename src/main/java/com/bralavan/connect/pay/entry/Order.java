package com.bralavan.connect.pay.entry;

public class Order {
    public int productid;
    public String productname;
    public String orderno;
    public String payment;
    public int signed;
    public String externalAgreementNo;
    public String period;
    public String periodType;
    public String executeTime;
    public String singleAmount;
}
