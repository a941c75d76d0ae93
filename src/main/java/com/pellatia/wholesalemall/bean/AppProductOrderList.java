/*
 * One product line of an order: ids, name, model, image, quantities and prices, plus create and
 * modify timestamps. Being Serializable lets it travel whole, for example inside an Intent or
 * Bundle. The accessors are plain except getQuota, which narrows the stored double to an int.
 */
package com.pellatia.wholesalemall.bean;

import java.io.Serializable;

public class AppProductOrderList implements Serializable{
	private String id;
	private String orderId;
	/**
	 * amout keeps this spelling in the field and its accessors. It is an int count, unlike quota,
	 * which is stored as a double.
	 */
	private int amout;
	private long createDate;
	private boolean enable;
	private String imageUrl;
	private int isSend;
	private long modifyTime;
	private double price;//市场价
    //折扣价
    private double retailPrice;
	private String productCode;//商品编号
	private String productId;
	private String productModelId;//商品型号ID
	private String productModelName;//商品型号名字
	private String productName;//商品名字
	private double quota;//配额商品数量
	 //最大可退数量
	private int mayAmout;
	public void setAmout(int amout) {
		this.amout = amout;
	}
	public int getAmout() {
		return amout;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	/**
	 * getEnable and isEnable further down both return this same field.
	 */
	public boolean getEnable() {
		return enable;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}
	public int getIsSend() {
		return isSend;
	}
	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}
	public long getModifyTime() {
		return modifyTime;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getPrice() {
		return price;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductModelId(String productModelId) {
		this.productModelId = productModelId;
	}
	public String getProductModelId() {
		return productModelId;
	}
	public void setProductModelName(String productModelName) {
		this.productModelName = productModelName;
	}
	public String getProductModelName() {
		return productModelName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}
	public void setQuota(double quota) {
		this.quota = quota;
	}
	/**
	 * The cast truncates toward zero, so a quota of 2.9 reads as 2 and -1.5 reads as -1, while the
	 * field still holds the full value.
	 */
	public int getQuota() {
		return (int) quota;
	}
	public boolean isEnable() {
		return enable;
	}
    public double getRetailPrice() {
        return retailPrice;
    }
    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }
	/**
	 * mayAmout is a separate int from amout, and nothing in this class keeps it at or below amout.
	 */
	public int getMayAmout() {
		return mayAmout;
	}
	public void setMayAmout(int mayAmout) {
		this.mayAmout = mayAmout;
	}
}
