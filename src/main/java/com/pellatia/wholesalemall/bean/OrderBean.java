/*
 * Order detail that Gson reads from the order answer: the order id and its product lines. Java
 * serialization of it also needs each product line object to be Serializable, since the list is
 * written with the order.
 */
package com.pellatia.wholesalemall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderBean implements Serializable{
	private String id;
	private List<AppProductOrderList> appProductOrderList;//订单中的商品
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setAppProductOrderList(List<AppProductOrderList> appProductOrderList) {
		this.appProductOrderList = appProductOrderList;
	}
	public List<AppProductOrderList> getAppProductOrderList() {
		return appProductOrderList;
	}
}
