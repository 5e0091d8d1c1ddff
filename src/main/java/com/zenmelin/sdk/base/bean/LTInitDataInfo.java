package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds the SDK's init settings. Some switches are kept as String and others as int, so compare
 * each in its own type: the String "1" never equals the int 1. Setters store values as given and
 * check no range. Fields without a default below stay null, 0 or false until set.
 */
public class LTInitDataInfo implements Serializable {

    private String billingUrl;
    private String statisticsUrl;
    private String userCentreUrl;
    private String userCoreUrl;
    private String heartbeatUrl;
    /**
     * The interval is kept as text. Callers parse it themselves; nothing here checks that it is
     * numeric or non-empty.
     */
    private String heartbeatTime;
    /**
     * mobileSwitch uses 2 for "not allowed" while emailSwitch uses 0, so the two cannot be tested
     * with the same value.
     */
    private String mobileSwitch;
    private String emailSwitch;
    private String analysisAppinfoRes;
    /**
     * Defaults to "0" until set. payUpgradeSwitch, sandBoxSwitch, forceTouristBindSwitch,
     * agreementSwitch, agreementVersion and isLimit also start at "0", so for these an unset value
     * reads as "0", never null.
     */
    private String logSwitch = "0";
    private boolean tipExitGame = false;
    private String tipExitGameText;
    /**
     * Starts at -1, which the getter documents as the normal display case, rather than 0, which
     * turns ads off. An unset value therefore lets ads show.
     */
    private int adOpen = -1;
    private String sessionId;
    private String personalCenterUrl;
    private String gscFrontUrl;
    /**
     * The int switches noticeSwitch, activateCodeSwitch, openActivateWin, protocolSwitch,
     * identityAuth and payIdentityAuth read 0 until set. What 0 means differs per field: for
     * activateCodeSwitch the getter documents 0 as showing the window, while for openActivateWin 0
     * means not showing it.
     */
    private int noticeSwitch;
    private String noticeContent;
    private int activateCodeSwitch;
    private int openActivateWin;
    private String noticeUrl;
    private String activateTokenId;
    private String activateCode;
    private int protocolSwitch;
    private int identityAuth;
    private int payIdentityAuth;
    private String accountIndex;
    private String accountLoginUrl;
    private String accountSwittchLoginUrl;
    private String accountBindUrl;
    private String accountUpgradeUrl;
    private String accountMenuUrl;
    private String accountPromptUrl;
    private String accountQuestionUrl;
    private String pcenterIndexUrl;
    private String pushServerUrl;
    private String identityAuthUrl;
    private String payUpgradeUrl;
    private String cdkPromptUrl;
    private String experienceOverUrl;
    private String ucenterPrivacy;
    private String payUpgradeSwitch = "0";
    /**
     * JSONObject does not implement Serializable. Java serialization of this class therefore works
     * only while initNetRes is null; otherwise it throws NotSerializableException.
     */
    private JSONObject initNetRes;
    private String sandBoxSwitch = "0";
    private String forceTouristBindSwitch = "0";
    private String cdnPathList;
    private String userVersion;
    private String agreementSwitch = "0";
    /**
     * A version of "0" can mean either that none was set or that the server sent "0"; this class
     * keeps no separate flag to tell the two apart.
     */
    private String agreementVersion = "0";
    /**
     * Capitalised unlike the other fields. Its accessors are getInitIP and setInitIP, and toString
     * labels it "InitIP".
     */
    private String InitIP;
    private String float_customer;
    private String locationCountry;
    private String locationProvince;
    private String isLimit = "0";
    /**
     * Unlike the switches above, scanCodeSwitch has no default and reads null until set, so an
     * equals check must be made on a constant.
     */
    private String scanCodeSwitch;


    public String getZenmelinId() {
        return zenmelinId;
    }

    public void setZenmelinId(String zenmelinId) {
        this.zenmelinId = zenmelinId;
    }

    /**
     * Also persists the id through LTSDKSPUtil under the key "ltbase_sp_ZenmeLinID", with the
     * collector's current activity as context. setZenmelinId changes only the in-memory value, so a
     * later read of the stored key still sees the old id.
     */
    public void setZenmelinIdSave(String zenmelinId) {
        this.zenmelinId = zenmelinId;
        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_sp_ZenmeLinID", getZenmelinId());
    }

    /** 平台用户ID **/
    private String zenmelinId;

    /**
     * 获取计费URL
     * @return 计费URL
     */
    public String getBillingUrl() {
        return billingUrl;
    }

    /**
     * 设置计费URL
     *
     * @param billingUrl 计费URL
     */
    public void setBillingUrl(String billingUrl) {
        this.billingUrl = billingUrl;
    }

    /**
     * 获取统计URL
     *
     * @return 统计URL
     */
    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    /**
     * 设置统计URL
     *
     * @param statisticsUrl 统计URL
     */
    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    /**
     * 获取用户中心URL
     * @return 用户中心URL
     */
    public String getUserCentreUrl() {
        return userCentreUrl;
    }

    /**
     * 设置用户中心URL
     *
     * @param userCentreUrl 用户中心URL
     */
    public void setUserCentreUrl(String userCentreUrl) {
        this.userCentreUrl = userCentreUrl;
    }

    /**
     * 获取用户相关URL
     * @return 用户相关URL
     */
    public String getUserCoreUrl() {
        return userCoreUrl;
    }

    /**
     * 设置用户相关URL
     *
     * @param userCoreUrl 用户相关URL
     */
    public void setUserCoreUrl(String userCoreUrl) {
        this.userCoreUrl = userCoreUrl;
    }

    /**
     * 获取心跳URL
     * @return 心跳URL
     */
    public String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    /**
     * 设置心跳URL
     *
     * @param heartbeatUrl 心跳URL
     */
    public void setHeartbeatUrl(String heartbeatUrl) {
        this.heartbeatUrl = heartbeatUrl;
    }

    /**
     * 获取心跳间隔
     * @return 心跳间隔 单位秒
     */
    public String getHeartbeatTime() {
        return heartbeatTime;
    }

    /**
     * 设置心跳间隔
     *
     * @param heartbeatTime 心跳间隔 单位秒
     */
    public void setHeartbeatTime(String heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    /**
     * 获取手机验证后是否可以绑定三方账号
     * @return  1 允许，2 不允许
     */
    public String getMobileSwitch() {
        return mobileSwitch;
    }

    /**
     * 设置手机验证后是否可以绑定三方账号
     * @param mobileSwitch 1 允许，2 不允许
     */
    public void setMobileSwitch(String mobileSwitch) {
        this.mobileSwitch = mobileSwitch;
    }

    /**
     * 获取邮件验证后是否可以绑定三方账号
     * @return 1 允许，0 不允许
     */
    public String getEmailSwitch() {
        return emailSwitch;
    }

    /**
     * 设置邮件验证后是否可以绑定三方账号
     * @param emailSwitch 1 允许，0 不允许
     */
    public void setEmailSwitch(String emailSwitch) {
        this.emailSwitch = emailSwitch;
    }

    /**
     * 获取是否需要CP采集第三方联运版本信息
     * @return -1:不采集，其他，采集
     */
    public String getAnalysisAppinfoRes() {
        return analysisAppinfoRes;
    }

    /**
     * 获取记录打印log开关
     * @return 0:关闭; 1:开启; 默认0
     */
    public String getLogSwitch() {
        return logSwitch;
    }

    /**
     * 设置是否需要CP采集第三方联运版本信息
     * @param analysisAppinfoRes -1:不采集，其他，采集
     */
    public void setAnalysisAppinfoRes(String analysisAppinfoRes) {
        this.analysisAppinfoRes = analysisAppinfoRes;
    }

    /**
     * 设置记录打印log开关
     * @param logSwitch 0:关闭; 1:开启; 默认0
     */
    public void setLogSwitch(String logSwitch) {
        // Takes any string; nothing limits it to the documented "0" or "1".
        this.logSwitch = logSwitch;
    }

    /**
     * 获取洞见广告，退出游戏时是否弹出最后一个广告
     * @return true:弹出，false:不弹出（默认不弹出）
     */
    public boolean isTipExitGame() {
        return tipExitGame;
    }

    /**
     * 设置洞见广告，退出游戏时是否弹出最后一个广告
     * @param tipExitGame true:弹出，false:不弹出
     */
    public void setTipExitGame(boolean tipExitGame) {
        this.tipExitGame = tipExitGame;
    }

    /**
     * 获取洞见广告，退出游戏时是否弹出最后一个广告文字
     * @return 广告文字
     */
    public String getTipExitGameText() {
        return tipExitGameText;
    }

    /**
     * 设置洞见广告，退出游戏时是否弹出最后一个广告文字
     * @param tipExitGameText 广告文字
     */
    public void setTipExitGameText(String tipExitGameText) {
        this.tipExitGameText = tipExitGameText;
    }

    /**
     * 获取广告开关状态
     * @return -1: 广告弹出时默认正常弹出; 0: 广告不弹出; 默认-1
     */
    public int getAdOpen() {
        return adOpen;
    }

    /**
     * 设置广告开关状态
     * @param adOpen -1: 广告弹出时默认正常弹出; 0: 广告不弹出;
     */
    public void setAdOpen(int adOpen) {
        // Any int is stored. Only -1 and 0 are documented, so other values have no meaning defined
        // in this class.
        this.adOpen = adOpen;
    }

    /**
     * 获取详见sessionid
     * @return sessionid
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置详见sessionid
     * @param sessionId sessionid
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取个人中心页面URL
     * @return 个人中心页面URL
     */
    public String getPersonalCenterUrl() {
        return personalCenterUrl;
    }

    /**
     * 设置个人中心页面URL
     * @param personalCenterUrl 个人中心页面URL
     */
    public void setPersonalCenterUrl(String personalCenterUrl) {
        this.personalCenterUrl = personalCenterUrl;
    }

    /**
     * 获取GSC共享URL
     * @return GSC共享URL
     */
    public String getGscFrontUrl() {
        return gscFrontUrl;
    }

    /**
     * 设置GSC共享URL
     * @param gscFrontUrl GSC共享URL
     */
    public void setGscFrontUrl(String gscFrontUrl) {
        this.gscFrontUrl = gscFrontUrl;
    }

    /**
     * 获取系统公告开关 -1:根据游戏设置，0其他
     * @return 公告开关 1 公告 0 不公告
     */
    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    /**
     * 设置系统公告开关 -1:根据游戏设置，0其他
     * @param noticeSwitch 公告开关
     */
    public void setNoticeSwitch(int noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }

    /**
     * 获取系统公告内容
     * @return 公告内容
     */
    public String getNoticeContent() {
        return noticeContent;
    }

    /**
     * 设置系统公告内容
     * @param noticeContent 公告内容
     */
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * 获取是否弹出激活码
     * @return 1:不弹出 0其他:弹出
     */
    public int getActivateCodeSwitch() {
        return activateCodeSwitch;
    }

    /**
     * 设置是否弹出激活码
     * @param activateCodeSwitch 1:不弹出 0其他:弹出
     */
    public void setActivateCodeSwitch(int activateCodeSwitch) {
        this.activateCodeSwitch = activateCodeSwitch;
    }

    /**
     * 是否弹出
     * @return 1:弹出 0其他:不弹出
     */
    public int getOpenActivateWin() {
        return openActivateWin;
    }

    /**
     * 设置是否弹出激活码
     * @param openActivateWin 1:弹出 0其他:不弹出
     */
    public void setOpenActivateWin(int openActivateWin) {
        this.openActivateWin = openActivateWin;
    }

    /**
     * 获取公告URL
     * @return 公告URL
     */
    public String getNoticeUrl() {
        return noticeUrl;
    }

    /**
     * 设置公告URL
     * @param noticeUrl 公告URL
     */
    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * 获取激活码交换的tokenid
     * @return 激活码交换的tokenid
     */
    public String getActivateTokenId() {
        return activateTokenId;
    }

    /**
     * 设置激活码交换的tokenid
     * @param activateTokenId 激活码交换的tokenid
     */
    public void setActivateTokenId(String activateTokenId) {
        this.activateTokenId = activateTokenId;
    }

    /**
     * 获取渠道激活码
     * @return 激活码
     */
    public String getActivateCode() {
        return activateCode;
    }


    /**
     * 设置渠道激活码
     * @param activateCode 激活码
     */
    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    /**
     * 获取协议开关
     * @return 1:弹出协议 其它:不弹出
     */
    public int getProtocolSwitch() {
        return protocolSwitch;
    }

    /**
     * 设置协议开关
     * @param protocolSwitch 1:弹出协议 其它:不弹出
     */
    public void setProtocolSwitch(int protocolSwitch) {
        this.protocolSwitch = protocolSwitch;
    }

    /**
     * 获取实名制开关
     * @return 1:弹出 其它:不弹出
     */
    public int getIdentityAuth() {
        return identityAuth;
    }

    /**
     * 设置实名制开关
     * @param identityAuth 1:弹出 其它:不弹出
     */
    public void setIdentityAuth(int identityAuth) {
        this.identityAuth = identityAuth;
    }

    /**
     * 支付是否弹出
     * @return  1:弹出 其他:不弹出
     */
    public int getPayIdentityAuth() {
        return payIdentityAuth;
    }

    /**
     * 设置支付是否弹出
     * @param payIdentityAuth 1:弹出 其他:不弹出
     */
    public void setPayIdentityAuth(int payIdentityAuth) {
        this.payIdentityAuth = payIdentityAuth;
    }

    /**
     * 账号页
     * @return 账号页地址
     */
    public String getAccountIndex() {
        return accountIndex;
    }

    /**
     * 设置账号页地址
     * @param accountIndex 地址
     */
    public void setAccountIndex(String accountIndex) {
        this.accountIndex = accountIndex;
    }

    /**
     * 扫码登录概览页
     * @return 地址
     */
    public String getAccountLoginUrl() {
        return accountLoginUrl;
    }

    /**
     * 设置扫码登录概览页
     * @param accountLoginUrl 地址
     */
    public void setAccountLoginUrl(String accountLoginUrl) {
        this.accountLoginUrl = accountLoginUrl;
    }

    /**
     * 账号切换登录
     * @return 地址
     */
    public String getAccountSwittchLoginUrl() {
        return accountSwittchLoginUrl;
    }

    /**
     * 设置账号切换登录
     * @param accountSwittchLoginUrl 地址
     */
    public void setAccountSwittchLoginUrl(String accountSwittchLoginUrl) {
        this.accountSwittchLoginUrl = accountSwittchLoginUrl;
    }

    /**
     * 账号绑定页
     * @return 地址
     */
    public String getAccountBindUrl() {
        return accountBindUrl;
    }

    /**
     * 设置账号绑定页
     * @param accountBindUrl 地址
     */
    public void setAccountBindUrl(String accountBindUrl) {
        this.accountBindUrl = accountBindUrl;
    }


    /**
     * 账号升级页
     * @return 地址
     */
    public String getAccountUpgradeUrl() {
        return accountUpgradeUrl;
    }

    /**
     * 设置账号升级页
     * @param accountUpgradeUrl 地址
     */
    public void setAccountUpgradeUrl(String accountUpgradeUrl) {
        this.accountUpgradeUrl = accountUpgradeUrl;
    }

    /**
     * 账号绑定广告页
     * @return 地址
     */
    public String getAccountMenuUrl() {
        return accountMenuUrl;
    }

    /**
     * 设置账号绑定广告页
     * @param accountMenuUrl 地址
     */
    public void setAccountMenuUrl(String accountMenuUrl) {
        this.accountMenuUrl = accountMenuUrl;
    }

    /**
     * 账号升级推荐页
     * @return 地址
     */
    public String getAccountPromptUrl() {
        return accountPromptUrl;
    }

    /**
     * 设置账号升级推荐页
     * @param accountPromptUrl 地址
     */
    public void setAccountPromptUrl(String accountPromptUrl) {
        this.accountPromptUrl = accountPromptUrl;
    }

    /**
     *问题反馈页
     * @return 问题反馈页
     */
    public String getAccountQuestionUrl() {
        return accountQuestionUrl;
    }

    /**
     * 设置问题反馈页
     * @param accountQuestionUrl 问题反馈页
     */
    public void setAccountQuestionUrl(String accountQuestionUrl) {
        this.accountQuestionUrl = accountQuestionUrl;
    }

    /**
     * 平台的账号页
     * @return 平台的账号页的URL
     */
    public String getPcenterIndexUrl() {
        return pcenterIndexUrl;
    }

    /**
     * 设置平台的账号页的URL
     * @param pcenterIndexUrl 平台的账号页的URL
     */
    public void setPcenterIndexUrl(String pcenterIndexUrl) {
        this.pcenterIndexUrl = pcenterIndexUrl;
    }

    /**
     * 消息推送
     * @return 消息推送url
     */
    public String getPushServerUrl() {
        return pushServerUrl;
    }

    /**
     * 设置消息推送url
     * @param pushServerUrl 消息推送url
     */
    public void setPushServerUrl(String pushServerUrl) {
        this.pushServerUrl = pushServerUrl;
    }

    /**
     *实名认证
     * @return 实名认证URL
     */
    public String getIdentityAuthUrl() {
        return identityAuthUrl;
    }

    /**
     * 设置实名认证URL
     * @param identityAuthUrl 实名认证URL
     */
    public void setIdentityAuthUrl(String identityAuthUrl) {
        this.identityAuthUrl = identityAuthUrl;
    }

    /**
     *支付升级页
     * @return 支付升级页URL
     */
    public String getPayUpgradeUrl() {
        return payUpgradeUrl;
    }

    /**
     * 设置支付升级页
     * @param payUpgradeUrl 支付升级页URL
     */
    public void setPayUpgradeUrl(String payUpgradeUrl) {
        this.payUpgradeUrl = payUpgradeUrl;
    }

    /**
     *cdkey指引页
     * @return cdkey指引页URL
     */
    public String getCdkPromptUrl() {
        return cdkPromptUrl;
    }

    /**
     * 设置cdkey指引页
     * @param cdkPromptUrl cdkey指引页URL
     */
    public void setCdkPromptUrl(String cdkPromptUrl) {
        this.cdkPromptUrl = cdkPromptUrl;
    }

    /**
     * 体验结束页面URL
     * @return 体验结束页面URL
     */
    public String getExperienceOverUrl() {
        return experienceOverUrl;
    }

    /**
     * 设置体验结束页面URL
     * @param experienceOverUrl 体验结束页面URL
     */
    public void setExperienceOverUrl(String experienceOverUrl) {
        this.experienceOverUrl = experienceOverUrl;
    }

    /**
     * UCenter隐私政策URL
     * @return UCenter隐私政策URL
     */
    public String getUcenterPrivacy() {
        return ucenterPrivacy;
    }

    /**
     * 设置UCenter隐私政策URL
     * @param ucenterPrivacy UCenter隐私政策URL
     */
    public void setUcenterPrivacy(String ucenterPrivacy) {
        this.ucenterPrivacy = ucenterPrivacy;
    }

    /**
     * 支付升级开关
     * @return  升级开关
     */
    public String getPayUpgradeSwitch() {
        return payUpgradeSwitch;
    }

    /**
     * 设置支付升级开关
     *
     * @param payUpgradeSwitch 支付升级开关
     */
    public void setPayUpgradeSwitch(String payUpgradeSwitch) {
        this.payUpgradeSwitch = payUpgradeSwitch;
    }

    /**
     * 获取初始化信息
     * @return 初始化信息
     */
    public JSONObject getInitNetRes() {
        // Returns the stored JSONObject itself, not a copy, so changes made through it show in
        // this object and in toString.
        return initNetRes;
    }

    /**
     * 首次进入初始化信息接口，用来返回给调用者初始化信息
     * @param initNetRes 初始化信息
     */
    public void setInitNetRes(JSONObject initNetRes) {
        // Keeps the reference passed in; later changes the caller makes to that object are visible
        // here.
        this.initNetRes = initNetRes;
    }

    /**
     * 获取沙盒开关
     * @return 沙盒开关值
     */
    public String getSandBoxSwitch() {
        return sandBoxSwitch;
    }

    /**
     * 设置沙盒开关
     * @param sandBoxSwitch 新的沙盒开关
     */
    public void setSandBoxSwitch(String sandBoxSwitch) {
        this.sandBoxSwitch = sandBoxSwitch;
    }

    /**
     * 获取游客强迫登录开关
     * @return 游客强迫登录开关
     */
    public String getForceTouristBindSwitch() {
        return forceTouristBindSwitch;
    }

    /**
     * 设置游客强迫登录开关
     * @param forceTouristBindSwitch 游客强迫登录开关
     */
    public void setForceTouristBindSwitch(String forceTouristBindSwitch) {
        this.forceTouristBindSwitch = forceTouristBindSwitch;
    }

    /**
     * 获取cdn路径列表
     * @return cdn路径列表
     */
    public String getCdnPathList() {
        return cdnPathList;
    }

    /**
     * 设置cdn路径列表
     * @param cdnPathList cdn路径列表
     */
    public void setCdnPathList(String cdnPathList) {
        this.cdnPathList = cdnPathList;
    }

    /**
     * 获取当前userCenter版本，未设置时为2
     */
    public int getUserVersionInteger() {
        // A value that LTSDKUtils.isEmpty reports as empty falls back to 2. Any other text must be
        // a plain decimal int: "3" gives 3, while "3.0" or " 3" throws NumberFormatException,
        // which is not caught here.
        if (LTSDKUtils.isEmpty(userVersion))
            return 2;
        return Integer.parseInt(userVersion);
    }

    /**
     * 设置当前userCenter版本
     */
    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }

    /**
     * 协议开关
     * @return 0 不弹出 1 弹出
     */
    public String getAgreementSwitch() {
        return agreementSwitch;
    }

    /**
     * 设置协议开关
     * @param agreementSwitch 0 不弹出 1 弹出
     */
    public void setAgreementSwitch(String agreementSwitch) {
        this.agreementSwitch = agreementSwitch;
    }

    /**
     * 协议版本
     * @return 协议版本
     */
    public String getAgreementVersion() {
        return agreementVersion;
    }

    /**
     * 设置协议版本
     * @param agreementVersion 协议版本
     */
    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public String getFloat_customer() {
        return float_customer;
    }

    public void setFloat_customer(String float_customer) {
        this.float_customer = float_customer;
    }

    /**
     * Returns the raw text, null when unset, unlike getUserVersionInteger, which maps that case to
     * 2.
     */
    public String getUserVersion() {
        return userVersion;
    }

    /**
     * 用户所在国家
     */
    public String getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }
    /**
     * 用户所在省份
     */
    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public String getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(String isLimit) {
        this.isLimit = isLimit;
    }

    public String getScanCodeSwitch() {
        return scanCodeSwitch;
    }

    public void setScanCodeSwitch(String scanCodeSwitch) {
        this.scanCodeSwitch = scanCodeSwitch;
    }

    @Override
    public String toString() {
        // Prints every field, including sessionId, activateTokenId and activateCode as plain text,
        // so any log of this string carries those values. A new field shows up here only if it is
        // added by hand; zenmelinId is not printed.
        return "LTInitDataInfo{" +
                "billingUrl='" + billingUrl + '\'' +
                ", statisticsUrl='" + statisticsUrl + '\'' +
                ", userCentreUrl='" + userCentreUrl + '\'' +
                ", userCoreUrl='" + userCoreUrl + '\'' +
                ", heartbeatUrl='" + heartbeatUrl + '\'' +
                ", heartbeatTime='" + heartbeatTime + '\'' +
                ", mobileSwitch='" + mobileSwitch + '\'' +
                ", emailSwitch='" + emailSwitch + '\'' +
                ", analysisAppinfoRes='" + analysisAppinfoRes + '\'' +
                ", logSwitch='" + logSwitch + '\'' +
                ", tipExitGame=" + tipExitGame +
                ", tipExitGameText='" + tipExitGameText + '\'' +
                ", adOpen=" + adOpen +
                ", sessionId='" + sessionId + '\'' +
                ", personalCenterUrl='" + personalCenterUrl + '\'' +
                ", gscFrontUrl='" + gscFrontUrl + '\'' +
                ", noticeSwitch=" + noticeSwitch +
                ", noticeContent='" + noticeContent + '\'' +
                ", activateCodeSwitch=" + activateCodeSwitch +
                ", openActivateWin=" + openActivateWin +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", activateTokenId='" + activateTokenId + '\'' +
                ", activateCode='" + activateCode + '\'' +
                ", protocolSwitch=" + protocolSwitch +
                ", identityAuth=" + identityAuth +
                ", payIdentityAuth=" + payIdentityAuth +
                ", accountIndex='" + accountIndex + '\'' +
                ", accountLoginUrl='" + accountLoginUrl + '\'' +
                ", accountSwittchLoginUrl='" + accountSwittchLoginUrl + '\'' +
                ", accountBindUrl='" + accountBindUrl + '\'' +
                ", accountUpgradeUrl='" + accountUpgradeUrl + '\'' +
                ", accountMenuUrl='" + accountMenuUrl + '\'' +
                ", accountPromptUrl='" + accountPromptUrl + '\'' +
                ", accountQuestionUrl='" + accountQuestionUrl + '\'' +
                ", pcenterIndexUrl='" + pcenterIndexUrl + '\'' +
                ", pushServerUrl='" + pushServerUrl + '\'' +
                ", identityAuthUrl='" + identityAuthUrl + '\'' +
                ", payUpgradeUrl='" + payUpgradeUrl + '\'' +
                ", cdkPromptUrl='" + cdkPromptUrl + '\'' +
                ", experienceOverUrl='" + experienceOverUrl + '\'' +
                ", ucenterPrivacy='" + ucenterPrivacy + '\'' +
                ", payUpgradeSwitch='" + payUpgradeSwitch + '\'' +
                ", initNetRes=" + initNetRes +
                ", sandBoxSwitch='" + sandBoxSwitch + '\'' +
                ", forceTouristBindSwitch='" + forceTouristBindSwitch + '\'' +
                ", cdnPathList='" + cdnPathList + '\'' +
                ", userVersion='" + userVersion + '\'' +
                ", agreementSwitch='" + agreementSwitch + '\'' +
                ", agreementVersion='" + agreementVersion + '\'' +
                ", InitIP = '" + InitIP + '\'' +
                ", float_customer='" + float_customer + '\'' +
                ", locationCountry='" + locationCountry + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", isLimit='" + isLimit + '\'' +
                ", scanCodeSwitch='" + scanCodeSwitch + '\'' +
                '}';
    }

    public String getInitIP() {
        return InitIP;
    }

    public void setInitIP(String initIP) {
        // Writes the capitalised field InitIP; the parameter name differs only in case.
        InitIP = initIP;
    }
}
