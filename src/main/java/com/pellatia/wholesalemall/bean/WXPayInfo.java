/*
 * Carries the fields of a WeChat payment request, read directly as public strings from the payment
 * API response.
 */
package com.pellatia.wholesalemall.bean;

/**
 * 微信支付的实体类
 */
public class WXPayInfo {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

    @Override
    public String toString() {
        // Prints every field, including sign, with each value in single quotes.
        return "WXPayInfo{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
