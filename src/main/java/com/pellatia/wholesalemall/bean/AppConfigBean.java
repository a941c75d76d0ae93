/*
 * Holds the app configuration returned inside BaseBean by the config endpoint, as plain fields
 * with a getter and a setter for each. Most values are strings, including flags and amounts, while
 * four feature switches are primitive booleans that stay false until set. SplashActivity reads
 * only androidVersion, androidUrl and isUpgrade to decide whether to prompt for an update.
 * toString prints every field for logging.
 */
package com.pellatia.wholesalemall.bean;

public class AppConfigBean {

    private String store_title;//APP首页的标题

    private String store_desc;//APP首页的描述

    /**
     * The time limits are raw strings with no unit or parsing applied here, so callers must
     * convert them before comparing.
     */
    private String wholesaleTimeLimit;

    private String city;

    private String qq3;

    private String qq2;

    private String province;

    /**
     * Download address for the update; SplashActivity shows the update dialog only when this is
     * non-empty.
     */
    private String androidUrl;

    private String record_no;

    private String contact;

    private String appId;

    private String store_name;

    /**
     * Because this is a string rather than a boolean, any check must compare the text; nothing in
     * this class converts it.
     */
    private String systemMaintenance;//系统维护的开关(true或false-是否正在维护)

    private String qq;

    private String address;

    private String store_logo;

    private String mobile;

    private String generalTimeLimit;

    private String iosVersion;

    private String form_submit;

    private String store_user_logo;

    private String resaleTimeLimit;

    private String site_url;

    private String phone;

    private String store_keyword;

    /**
     * A dotted numeric version such as "3.10". SplashActivity compares it part by part against
     * 3.4. A non-numeric part makes that comparison throw, and the app then falls back to the home
     * page.
     */
    private String androidVersion;

    private String district;

    /**
     * Forced-update flag held as text. Only the exact lowercase "true" counts, so "TRUE", "1" or
     * null are all treated as an optional update.
     */
    private String isUpgrade;

    /**
     * Amount limits are strings, so any numeric check must parse them first; null means the server
     * did not provide a value.
     */
    private String maxDailyAmount;

    private String minEveryTimeAmount;

    /**
     * The four switches are primitives, so a missing value reads as false rather than null.
     */
    private boolean consignmentSearch;//开启寄卖搜索功能

    private boolean retailInventoryHidden;//隐藏消费者页面中的库存

    private boolean userMoneyTransfer;//消费者之间转账

    private boolean frozenMoneyTransfer;//冻结金额转账

    public boolean isUserMoneyTransfer() {
        return userMoneyTransfer;
    }

    public void setUserMoneyTransfer(boolean userMoneyTransfer) {
        this.userMoneyTransfer = userMoneyTransfer;
    }

    public boolean isFrozenMoneyTransfer() {
        return frozenMoneyTransfer;
    }

    public void setFrozenMoneyTransfer(boolean frozenMoneyTransfer) {
        this.frozenMoneyTransfer = frozenMoneyTransfer;
    }

    public boolean isRetailInventoryHidden() {
        return retailInventoryHidden;
    }

    public void setRetailInventoryHidden(boolean retailInventoryHidden) {
        this.retailInventoryHidden = retailInventoryHidden;
    }

    public String getMaxDailyAmount() {
        return maxDailyAmount;
    }

    public void setMaxDailyAmount(String maxDailyAmount) {
        this.maxDailyAmount = maxDailyAmount;
    }

    public String getMinEveryTimeAmount() {
        return minEveryTimeAmount;
    }

    public void setMinEveryTimeAmount(String minEveryTimeAmount) {
        this.minEveryTimeAmount = minEveryTimeAmount;
    }

    public boolean isConsignmentSearch() {
        return consignmentSearch;
    }

    public void setConsignmentSearch(boolean consignmentSearch) {
        this.consignmentSearch = consignmentSearch;
    }

    /**
     * The accessors keep the underscore field names, such as setStore_title and getStore_title,
     * and callers must use them as they stand.
     */
    public void setStore_title(String store_title) {
        this.store_title = store_title;
    }

    public String getStore_title() {
        return store_title;
    }

    public void setStore_desc(String store_desc) {
        this.store_desc = store_desc;
    }

    public String getStore_desc() {
        return store_desc;
    }

    public void setWholesaleTimeLimit(String wholesaleTimeLimit) {
        this.wholesaleTimeLimit = wholesaleTimeLimit;
    }

    public String getWholesaleTimeLimit() {
        return wholesaleTimeLimit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setQq3(String qq3) {
        this.qq3 = qq3;
    }

    public String getQq3() {
        return qq3;
    }

    public void setQq2(String qq2) {
        this.qq2 = qq2;
    }

    public String getQq2() {
        return qq2;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setRecord_no(String record_no) {
        this.record_no = record_no;
    }

    public String getRecord_no() {
        return record_no;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setSystemMaintenance(String systemMaintenance) {
        this.systemMaintenance = systemMaintenance;
    }

    public String getSystemMaintenance() {
        return systemMaintenance;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setGeneralTimeLimit(String generalTimeLimit) {
        this.generalTimeLimit = generalTimeLimit;
    }

    public String getGeneralTimeLimit() {
        return generalTimeLimit;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setForm_submit(String form_submit) {
        this.form_submit = form_submit;
    }

    public String getForm_submit() {
        return form_submit;
    }

    public void setStore_user_logo(String store_user_logo) {
        this.store_user_logo = store_user_logo;
    }

    public String getStore_user_logo() {
        return store_user_logo;
    }

    public void setResaleTimeLimit(String resaleTimeLimit) {
        this.resaleTimeLimit = resaleTimeLimit;
    }

    public String getResaleTimeLimit() {
        return resaleTimeLimit;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public String getSite_url() {
        return site_url;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setStore_keyword(String store_keyword) {
        this.store_keyword = store_keyword;
    }

    public String getStore_keyword() {
        return store_keyword;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    /**
     * Returns the raw string. SplashActivity tests it with "true".equals, which also handles null
     * without throwing.
     */
    public String getIsUpgrade() {
        return isUpgrade;
    }

    /**
     * May return null or an empty string; showUpdateDialog checks it with TextUtils.isEmpty before
     * offering the download.
     */
    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    @Override
    public String toString() {
        // Lists every field, with strings quoted and booleans bare, as in isUpgrade='true' or
        // consignmentSearch=false. A null string prints as 'null'.
        return "AppConfigBean{" +
                "store_title='" + store_title + '\'' +
                ", store_desc='" + store_desc + '\'' +
                ", wholesaleTimeLimit='" + wholesaleTimeLimit + '\'' +
                ", city='" + city + '\'' +
                ", qq3='" + qq3 + '\'' +
                ", qq2='" + qq2 + '\'' +
                ", province='" + province + '\'' +
                ", androidUrl='" + androidUrl + '\'' +
                ", record_no='" + record_no + '\'' +
                ", contact='" + contact + '\'' +
                ", appId='" + appId + '\'' +
                ", store_name='" + store_name + '\'' +
                ", systemMaintenance='" + systemMaintenance + '\'' +
                ", qq='" + qq + '\'' +
                ", address='" + address + '\'' +
                ", store_logo='" + store_logo + '\'' +
                ", mobile='" + mobile + '\'' +
                ", generalTimeLimit='" + generalTimeLimit + '\'' +
                ", iosVersion='" + iosVersion + '\'' +
                ", form_submit='" + form_submit + '\'' +
                ", store_user_logo='" + store_user_logo + '\'' +
                ", resaleTimeLimit='" + resaleTimeLimit + '\'' +
                ", site_url='" + site_url + '\'' +
                ", phone='" + phone + '\'' +
                ", store_keyword='" + store_keyword + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", district='" + district + '\'' +
                ", isUpgrade='" + isUpgrade + '\'' +
                ", maxDailyAmount='" + maxDailyAmount + '\'' +
                ", minEveryTimeAmount='" + minEveryTimeAmount + '\'' +
                ", consignmentSearch=" + consignmentSearch +
                ", retailInventoryHidden=" + retailInventoryHidden +
                ", userMoneyTransfer=" + userMoneyTransfer +
                ", frozenMoneyTransfer=" + frozenMoneyTransfer +
                '}';
    }
}
