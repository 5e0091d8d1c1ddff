/*
 * Role data for the SDK: server id and name, role id, name and levels, laborunion name, creation
 * and level-change times, an extension string and a send type. Several values can be reached under
 * two names: getRoleId and getPlayerid both read roleId, and setRoleId and setPlayerid both write
 * it, while getGameServerId, getRoleLv and getRoleVipLv just call getServerid, getRolelevel and
 * getViplevel. Role and server names pass through LTSDKUtils.toUtf8 on the way in; every other
 * setter stores its argument unchanged.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.Serializable;

/**
 * @description LTSDK所需角色信息bean
 */
public class LTRoleInfo implements Serializable {

    /**
     * setSendtype accepts any string, and nothing here checks that sendtype holds one of these
     * four codes.
     */
    public static String LTROLE_SENDTYPE_CHANGE = "0";//更换角色
    public static String LTROLE_SENDTYPE_LOGIN = "1";//角色登入
    public static String LTROLE_SENDTYPE_REGISTER = "2";//角色注册
    public static String LTROLE_SENDTYPE_LOGOUT = "3";//角色登出

    private String gameServerId;
    private String gameServerName;
    private String roleId;
    private String roleName;
    private String roleLv;
    private String roleLaborunion;//角色商会名称
    private String roleVipLv;
    /**
     * Both times are plain strings; no format or unit is enforced here.
     */
    private String roleCreateTime;
    private String roleLevelMTime;
    /**
     * Kept as one raw string; nothing here splits, validates or encodes the key=value pairs.
     */
    private String extension;//扩展参数，如："key1=value1&key2=value2"

    /**
     * The only field toString leaves out.
     */
    private String sendtype;

    public String getExtension() {
        return extension;
    }

    public String getGameServerId() {
        return getServerid();
    }

    public String getLaborunion() {
        return roleLaborunion;
    }

    public String getPlayerid() {
        return roleId;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public String getRoleLv() {
        return getRolelevel();
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleVipLv() {
        return getViplevel();
    }


    public String getRolelevel() {
        return roleLv;
    }

    public String getSendtype() {
        return sendtype;
    }

    public String getServerid() {
        return gameServerId;
    }

    public String getServername() {
        return gameServerName;
    }

    public String getViplevel() {
        return roleVipLv;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLaborunion(String laborunion) {
        this.roleLaborunion = laborunion;
    }

    public void setPlayerid(String playerid) {
        this.roleId = playerid;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Writes the same field as setPlayerid, so whichever of the two is called last wins.
     */
    public void setRoleId(String roleid) {
        this.roleId = roleid;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    /**
     * Stores the result of LTSDKUtils.toUtf8, so getRoleName may return a different string from
     * the one passed in; setServername does the same for the server name.
     */
    public void setRoleName(String rolename) {
        this.roleName = LTSDKUtils.toUtf8(rolename);
    }

    public void setRolelevel(String rolelevel) {
        this.roleLv = rolelevel;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public void setServerid(String serverid) {
        this.gameServerId = serverid;
    }

    public void setServername(String servername) {
        this.gameServerName = LTSDKUtils.toUtf8(servername);
    }

    public void setViplevel(String viplevel) {
        this.roleVipLv = viplevel;
    }

    @Override
    public String toString(){
        return " LTRoleInfo = {" + " roleId : " + roleId + " roleName : " + roleName + " gameServerId : " + gameServerId
                + " gameServerName : " + gameServerName + " roleLv : " + roleLv + " roleVipLv : " + roleVipLv
                + " roleLaborunion : " + roleLaborunion + " roleCreateTime : " + roleCreateTime
                + " roleLevelMTime : " + roleLevelMTime + " extension : " + extension + " }";
    }

}
