/*
 * Account state for a logged-in user: three user id fields, login and third-party tokens, identity
 * verification details, login limits, user-type strings, an extension parameter string and the raw
 * server response. Besides plain getters and setters, isTour classifies the user from a prefix of
 * currentUserType, deepclone copies the whole object through Java serialization,
 * getSdkExtParamInfo and getUserReturnJson parse stored JSON text again on each call, and the two
 * setUserReturnJson overloads store "{}" in place of empty or null input. JSON content is kept as
 * strings, except for the bind platform list, which is a transient JSONArray and so needs separate
 * handling whenever the object is serialized or copied.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTUserInfo implements Serializable {
    /**
     * The code groups below reuse small numbers: 0 is a member user type, an LT user flag, the LT
     * login type, automatic login and unlimited login. So a stored int means something only
     * together with the field it sits in, and no setter here checks that a value belongs to its
     * group.
     */
    public static final int USER_TYPE_Member = 0;
    public static final int USER_TYPE_Tourist = 1;
    public static final int USER_TYPE_OtherUser = 2;
    public static final int USER_Flag_IS_LTUser = 0;
    public static final int USER_Flag_IS_OTHERUSER = 1;
    public static final int USER_OTHERLOGIN_TYPE_LT = 0;
    public static final int USER_OTHERLOGIN_TYPE_QQ = 1;
    public static final int USER_OTHERLOGIN_TYPE_WECHAT = 2;
    public static final int USER_OTHERLOGIN_TYPE_GOOGLE = 3;
    public static final int USER_OTHERLOGIN_TYPE_FACEBOOK = 4;
    public static final int USER_OTHERLOGIN_TYPE_AppleSign = 5;
    public static final int USER_OTHERLOGIN_TYPE_TwitterSign = 6;
    public static final int USER_OTHERLOGIN_TYPE_WEIBO = 7;
    public static final int USER_OTHERLOGIN_TYPE_HUAWEI = 8;
    public static final int USER_LOGIN_AUTOM = 0;//自动登录
    public static final int USER_LOGIN_MANUAL = 1;//手动登录
    public static final int USER_LOGIN_LIMIT_LIMITED = 1;//有限制
    public static final int USER_LOGIN_LIMIT_UNLIMITED = 0;//无限制

    public static final String ImplicitLogin_RandomDeviceId = "RandomDeviceId";

    public int getUserIsLTUser() {
        return userIsLTUser;
    }

    // 当前用户类型以 "speedy" 开头时视为游客
    public int isTour() {
        // Returns an int code, USER_TYPE_Tourist (1) or USER_TYPE_Member (0), never
        // USER_TYPE_OtherUser, and ignores userType. The check is case-sensitive: "speedy_x" gives
        // 1, while "Speedy_x" gives 0. currentUserType must be set first, because calling
        // startsWith on null throws NullPointerException.
        if (getCurrentUserType().startsWith("speedy"))
            return USER_TYPE_Tourist;
        return USER_TYPE_Member;
    }

    public void setUserIsLTUser(int userIsLTUser) {
        this.userIsLTUser = userIsLTUser;
    }

    /**
     * Three independent fields; setting one never changes the other two.
     */
    private String userID;
    private String userID_V1;
    private String userID_V2;

    private int userIsLTUser = USER_Flag_IS_LTUser;
    private String userOtherID;
    private String userOtherToken;
    private int userLoginOtherType;
    private String userLoginToken;
    private String userPlatformID;

    private int userIsPayedUser;
    private String userName;
    private String userPwd;
    private String userToken;
    private String userNick;
    private String userEmail;
    private String userPhone;
    private String userHeadUrl;
    private String userLoginType;
    private String userThirdType;
    private String userAge;
    private String userisAdult;
    private int userType;
    private String identityId;
    private int userLoginFlag;
    private int userBindPhoneisNeed;

    /**
     * Transient, so Java serialization skips it and a deserialized instance holds null here; that
     * is why deepclone rebuilds it from its JSON text.
     */
    private transient JSONArray userBindPlatformId;
    private String userLoginTime;//登录时间
    private String userDeviceType;//设备类型

    private int userLoginIsLimit;//该用户登录渠道是否有限制
    private String userLoginLimitDesc;//限制描述

    /**
     * isTour reads this value, so changing it through setCurrentUserType can turn a member into a
     * tourist or back.
     */
    private String currentUserType;
    private String originalUserType;

    private String userRandomDeviceId;//用于无感登录的deviceId
    private String speedyLoginforceBindUIShowSwitch;//"1"开， "0"关，

    private String userIdentity;//实名认证状态
    private String userIdentityRealName;
    private String userIdentityIdNum;

    private String userSnid;
    /**
     * Kept as text rather than a JSONObject, so it survives serialization and deepclone with the
     * other fields; getUserReturnJson turns it back into an object on each call.
     */
    private String userReturnJson;//sdk服务器返回的原始json,无法获取的字段都在这里面
    /**
     * Read one key at a time by getSdkExtParamInfo, which parses the whole text again on every
     * call.
     */
    private String sdkExtParam;//扩展参数(JSON)

    private String viewName;//渠道下发的码值
    private String viewType;

    /**
     * Deep copy made by serializing to bytes and reading them back, so nested objects are
     * duplicated rather than shared. Every field value must be serializable, but for the bind
     * platform list (a JSONArray is not), which is copied through its text. Any IOException or
     * ClassNotFoundException is printed and null is returned, so callers must check the result.
     */
    public LTUserInfo deepclone(){
        LTUserInfo copy = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bo);// 将对象放到OutputStream中
            oos.writeObject(this);// 将对象转换成byte数组，并将其序列化
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bi);// 将对象从流中取出
            copy = (LTUserInfo) ois.readObject();// 返回生成的新对象
            // After readObject the copy's bind list is null because the field is transient, so it
            // is rebuilt from this object's text, giving the copy its own JSONArray. If that parse
            // throws JSONException, copy is already assigned, so the method returns the copy with
            // a null bind list rather than null.
            if (userBindPlatformId != null) copy.userBindPlatformId = new JSONArray(userBindPlatformId.toString());
        } catch (IOException|ClassNotFoundException|JSONException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public String getCurrentUserType() {
        return currentUserType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getOriginalUserType() {
        return originalUserType;
    }

    public String getSdkExtParam() {
        return sdkExtParam;
    }

    /**
     * Example: with sdkExtParam set to {"a":"x"}, key "a" gives "x" and key "b" gives "".
     */
    public String getSdkExtParamInfo(String key){
        try {
            // Parses the stored text again on every call. A missing key or malformed JSON is
            // printed and yields "", as does a parameter never set. That means an empty result
            // cannot be told apart from a key whose value is an empty string.
            JSONObject jsonObject = new JSONObject(LTSDKUtils.getNotNull(getSdkExtParam()));
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSpeedyLoginforceBindUIShowSwitch() {
        return speedyLoginforceBindUIShowSwitch;
    }

    public String getUserAge() {
        return userAge;
    }

    public int getUserBindPhoneisNeed() {
        return userBindPhoneisNeed;
    }

    /**
     * Returns the stored JSONArray itself, so edits made through it change this object.
     */
    public JSONArray getUserBindPlatformId() {
        return userBindPlatformId;
    }

    public String getUserDeviceType() {
        return userDeviceType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserID_V1() {
        return userID_V1;
    }

    public String getUserID_V2() {
        return userID_V2;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public String getUserIdentityIdNum() {
        return userIdentityIdNum;
    }

    public String getUserIdentityRealName() {
        return userIdentityRealName;
    }

    public int getUserIsPayedUser() {
        return userIsPayedUser;
    }

    public int getUserLoginFlag() {
        return userLoginFlag;
    }

    public int getUserLoginIsLimit() {
        return userLoginIsLimit;
    }

    public String getUserLoginLimitDesc() {
        return userLoginLimitDesc;
    }

    public int getUserLoginOtherType() {
        return userLoginOtherType;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public String getUserLoginToken() {
        return userLoginToken;
    }

    public String getUserLoginType() {
        return userLoginType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }


    public String getUserOtherID() {
        return userOtherID;
    }

    public String getUserOtherToken() {
        return userOtherToken;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPlatformID() {
        return userPlatformID;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public String getUserRandomDeviceId() {
        return userRandomDeviceId;
    }

    /**
     * When LTSDKUtils.isEmpty reports the text empty, a new empty JSONObject is returned, but text
     * that fails to parse is printed and gives null, so null comes back only in that case. Each
     * call builds a fresh object, so changes to the result are never written back to
     * userReturnJson.
     */
    public JSONObject getUserReturnJson() {
        if(LTSDKUtils.isEmpty(userReturnJson)){
            return new JSONObject();
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(userReturnJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getUserSnid() {
        return userSnid;
    }

    public String getUserThirdType() {
        return userThirdType;
    }

    public String getUserToken() {
        return userToken;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserisAdult() {
        return userisAdult;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewType() {
        return viewType;
    }

    public void setCurrentUserType(String currentUserType) {
        this.currentUserType = currentUserType;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setOriginalUserType(String originalUserType) {
        this.originalUserType = originalUserType;
    }

    public void setSdkExtParam(String sdkExtParam) {
        this.sdkExtParam = sdkExtParam;
    }

    public void setSpeedyLoginforceBindUIShowSwitch(String speedyLoginforceBindUIShowSwitch) {
        this.speedyLoginforceBindUIShowSwitch = speedyLoginforceBindUIShowSwitch;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserBindPhoneisNeed(int userBindPhoneisNeed) {
        this.userBindPhoneisNeed = userBindPhoneisNeed;
    }

    /**
     * Keeps the caller's reference, so the array stays shared with the caller; only deepclone
     * makes a separate copy.
     */
    public void setUserBindPlatformId(JSONArray userBindPlatformId) {
        this.userBindPlatformId = userBindPlatformId;
    }

    public void setUserDeviceType(String userDeviceType) {
        this.userDeviceType = userDeviceType;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserID_V1(String userID_V1) {
        this.userID_V1 = userID_V1;
    }

    public void setUserID_V2(String userID_V2) {
        this.userID_V2 = userID_V2;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserIdentityIdNum(String userIdentityIdNum) {
        this.userIdentityIdNum = userIdentityIdNum;
    }

    public void setUserIdentityRealName(String userIdentityRealName) {
        this.userIdentityRealName = userIdentityRealName;
    }

    public void setUserIsPayedUser(int userIsPayedUser) {
        this.userIsPayedUser = userIsPayedUser;
    }

    public void setUserLoginFlag(int userLoginFlag) {
        this.userLoginFlag = userLoginFlag;
    }

    public void setUserLoginIsLimit(int userLoginIsLimit) {
        this.userLoginIsLimit = userLoginIsLimit;
    }

    public void setUserLoginLimitDesc(String userLoginLimitDesc) {
        this.userLoginLimitDesc = userLoginLimitDesc;
    }

    public void setUserLoginOtherType(int userLoginOtherType) {
        this.userLoginOtherType = userLoginOtherType;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    public void setUserLoginType(String userLoginType) {
        this.userLoginType = userLoginType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserOtherID(String userOtherID) {
        this.userOtherID = userOtherID;
    }

    public void setUserOtherToken(String userOtherToken) {
        this.userOtherToken = userOtherToken;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPlatformID(String userPlatformID) {
        this.userPlatformID = userPlatformID;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserRandomDeviceId(String userRandomDeviceId) {
        this.userRandomDeviceId = userRandomDeviceId;
    }

    /**
     * Empty input, as judged by LTSDKUtils.isEmpty, is stored as "{}", so getUserReturnJson then
     * returns an empty object. Other text is stored without checking that it parses, so malformed
     * text shows up only later, as null from getUserReturnJson.
     */
    @Deprecated
    public void setUserReturnJson(String userReturnJson) {
        if(LTSDKUtils.isEmpty(userReturnJson)){
            this.userReturnJson = new JSONObject().toString();
        } else {
            this.userReturnJson = userReturnJson;
        }
    }

    /**
     * Null is stored as "{}"; otherwise the object's text at call time is stored, so later changes
     * to the passed JSONObject do not reach this field. An untyped null argument does not compile,
     * because it matches both overloads; cast it to pick one.
     */
    public void setUserReturnJson(JSONObject jsonObject) {
        if(jsonObject != null){
            this.userReturnJson = jsonObject.toString();
        } else {
            this.userReturnJson = new JSONObject().toString();
        }
    }

    public void setUserSnid(String userSnid) {
        this.userSnid = userSnid;
    }

    public void setUserThirdType(String userThirdType) {
        this.userThirdType = userThirdType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserisAdult(String userisAdult) {
        this.userisAdult = userisAdult;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Besides userReturnJson, the bind platform list and speedyLoginforceBindUIShowSwitch are left
     * out, while userName, userEmail and userPhone print in full.
     */
    @Override
    public String toString() {
        // Starts with Object.toString, so two instances with the same content still print
        // differently because of the identity hash. userReturnJson is not included, and the
        // password, tokens, ID number and real name print as ***.
        return "LTUserInfo = " + super.toString() + "  {"
                +" userID : " + userID
                +" userIDV1 : "+userID_V1
                +" userIDV2 : "+userID_V2
                +" isPayedUser : " + userIsPayedUser
                + " userName : " + userName
                + " userPwd : ***"
                + " userToken : ***"
                + " userNick : " + userNick
                + " userEmail : " + userEmail
                + " userPhone : " + userPhone
                + " userHeadUrl : " + userHeadUrl
                + " userType : " + userType
                + " userLoginType : " + userLoginType
                + " userThirdType : " + userThirdType
                + " userLoginFlag : " + userLoginFlag
                + " userBindPhoneisNeed : " + userBindPhoneisNeed
                + " userLoginTime : " + userLoginTime
                + " userLoginIsLimit : " + userLoginIsLimit
                + " userLoginLimitDesc : " + userLoginLimitDesc
                + " userRandomDeviceId : " + userRandomDeviceId
                + " originalUserType : " + originalUserType
                + " currentUserType : " + currentUserType
                + " userIdentity : " + userIdentity
                + " userIdentityIdNum : ***"
                + " userIdentityRealName : ***"
                + " UserIsLTUser : " + userIsLTUser
                + " UserOtherID : " + userOtherID
                + " userOtherToken : ***"
                + " userLoginOtherType : " + userLoginOtherType
                + " userLoginToken : ***"
                + " userPlatformID : " + userPlatformID
                + " userAge : " + userAge
                + " userisAdult : " + userisAdult
                + " identityId : " + identityId
                + " userDeviceType : " + userDeviceType
                + " userSnid : " + userSnid
                + " sdkExtParam : " + sdkExtParam
                + " viewName : " + viewName
                + " viewType : " + viewType
                + "}";
    }
}
