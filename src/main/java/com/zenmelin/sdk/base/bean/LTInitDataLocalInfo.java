/*
 * Serializable holder for initialization settings: service, channel and device-group ids, a locale
 * id, several service URLs, notice display options, a CDN path list and an opid. Every setter
 * stores its argument as given and every getter returns the stored value, with no checks or
 * conversion, so the code that fills this object decides what each field holds. Because the class
 * is Serializable with default serialization, its fields are also its stored form, so renaming,
 * retyping or removing a field changes what can be read back from bytes written earlier.
 */
package com.zenmelin.sdk.base.bean;

import java.io.Serializable;

/**
 * @ClassName LTInitDataLocalInfo
 * @Description 本地缓存的初始化信息bean
 */
public class LTInitDataLocalInfo implements Serializable {

    private String serviceId;
    private String channelId;
    private String channelName;
    private String deviceGroupId;
    private String localeId;//语言id

    private String initBillingUrl;
    private String gscUrl;//GSC地址
    private int ltaihelpFloatOpen;// 弹窗内是否显示 AI 助手

    /**
     * This may be null until it is set. toString prints only its length, 0 while it is null.
     */
    private String[] initUrl;
    /**
     * Starts at 0, so a fresh object reports no notice until setIsNotice is called;
     * ltaihelpFloatOpen and promptNotiDelayed also start at 0 by Java default.
     */
    private int isNotice = 0;//是否显示公告
    private long promptNotiDelayed;//公告延迟弹出
    private String promptNotistyle;//公告样式
    /**
     * Capitalized name; setCdnPathList can assign it without "this." because its parameter differs
     * in the case of the first letter.
     */
    private String CdnPathList;
    /**
     * Unlike the other string fields, which start as null, this one starts as "1", so readers get
     * that value whenever the setter is never called.
     */
    private String LTLoginFrontNoticeSwitch = "1";// 登录前公告开关，默认：开
    private String prePrivacyUrl;
    private String statisticsUrl;//数据上报的代理地址
    private String opid;

    public String getCdnPathList() {
        return CdnPathList;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getGscUrl() {
        return gscUrl;
    }

    public String getInitBillingUrl() {
        return initBillingUrl;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's state.
     */
    public String[] getInitUrl() {
        return initUrl;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public String getLTLoginFrontNoticeSwitch() {
        return LTLoginFrontNoticeSwitch;
    }

    public String getLocaleId() {
        return localeId;
    }

    public int getLtaihelpFloatOpen() {
        return ltaihelpFloatOpen;
    }

    public String getOpid() {
        return opid;
    }

    public String getPrePrivacyUrl() {
        return prePrivacyUrl;
    }

    public long getPromptNotiDelayed() {
        return promptNotiDelayed;
    }

    public String getPromptNotistyle() {
        return promptNotistyle;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setCdnPathList(String cdnPathList) {
        CdnPathList = cdnPathList;
    }

    public void setChannelId(String channelId){
        this.channelId = channelId;
    }

    public void setChannelName(String channelName){
        this.channelName = channelName;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setGscUrl(String gscUrl) {
        this.gscUrl = gscUrl;
    }

    public void setInitBillingUrl(String initBillingUrl) {
        this.initBillingUrl = initBillingUrl;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through getInitUrl and toString.
     */
    public void setInitUrl(String[] initUrl){
        this.initUrl = initUrl;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setLTLoginFrontNoticeSwitch(String LTLoginFrontNoticeSwitch) {
        this.LTLoginFrontNoticeSwitch = LTLoginFrontNoticeSwitch;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public void setLtaihelpFloatOpen(int ltaihelpFloatOpen) {
        this.ltaihelpFloatOpen = ltaihelpFloatOpen;
    }

    public void setOpid(String opid){
        this.opid = opid;
    }

    public void setPrePrivacyUrl(String prePrivacyUrl) {
        this.prePrivacyUrl = prePrivacyUrl;
    }

    public void setPromptNotiDelayed(long promptNotiDelayed) {
        this.promptNotiDelayed = promptNotiDelayed;
    }

    public void setPromptNotistyle(String promptNotistyle) {
        this.promptNotistyle = promptNotistyle;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Prints only the number of initUrl entries, not the URLs; 0 when initUrl was never set.
        sb.append("serviceId = ").append(serviceId)
                .append(";channelId = ").append(channelId)
                .append(";deviceGroupId = ").append(deviceGroupId)
                .append(";localeId = ").append(localeId)
                .append(";initUrl len = ").append(initUrl == null ? 0 : initUrl.length);
        return sb.toString();
    }
}
