package com.bralavan.connect.pay.entry;

import java.util.Map;

/** A payment channel's answer: resultStatus "9000" is paid (Alipay's codes; WXPay and the store's billing use them too). */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult() {
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isSuccessful() {
        return "9000".equals(resultStatus);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
