/*
 * Holds the single orderString that the Alipay payment endpoint returns for an order.
 */
package com.pellatia.wholesalemall.bean;

/**
 * 支付宝支付的实体类
 */
public class AlipayInfo {
    public String orderString;
}
