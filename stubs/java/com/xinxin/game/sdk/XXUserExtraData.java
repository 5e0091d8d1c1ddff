/*
 * Holds a role report as write-only fields: each setter stores its argument unchanged, and no
 * method in this class reads any field back.
 */
package com.xinxin.game.sdk;

/**
 * Stand-in for the xinxin game SDK's role report (the SDK is not served by any registry): what MsdkProxy sets.
 */
public class XXUserExtraData {
	private int dataType;
	private int userId;
	private String additionalParameters;
	private String eventType;
	private String roleGradeDesc;
	private int roleGradeUTime;
	private String balance;
	private String totalPayAmount;
	private int totalOnlineTime;
	private String serverID;
	private String serverName;
	private String roleName;
	private String roleLevel;
	private String roleID;
	private String moneyNum;
	private int roleCreateTime;
	private String guildId;
	private String guildName;
	private String guildLevel;
	private String guildLeader;
	private int power;
	private int professionid;
	private String profession;
	private String gender;
	private int professionroleid;
	private String professionrolename;
	private int vip;
	private int guildroleid;
	private String guildrolename;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAdditionalParameters(String additionalParameters) {
		this.additionalParameters = additionalParameters;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setRoleGradeDesc(String roleGradeDesc) {
		this.roleGradeDesc = roleGradeDesc;
	}

	public void setRoleGradeUTime(int roleGradeUTime) {
		this.roleGradeUTime = roleGradeUTime;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setTotalPayAmount(String totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public void setTotalOnlineTime(int totalOnlineTime) {
		this.totalOnlineTime = totalOnlineTime;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(int roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setGuildId(String guildId) {
		this.guildId = guildId;
	}

	public void setGuildName(String guildName) {
		this.guildName = guildName;
	}

	public void setGuildLevel(String guildLevel) {
		this.guildLevel = guildLevel;
	}

	public void setGuildLeader(String guildLeader) {
		this.guildLeader = guildLeader;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setProfessionid(int professionid) {
		this.professionid = professionid;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setProfessionroleid(int professionroleid) {
		this.professionroleid = professionroleid;
	}

	public void setProfessionrolename(String professionrolename) {
		this.professionrolename = professionrolename;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setGuildroleid(int guildroleid) {
		this.guildroleid = guildroleid;
	}

	public void setGuildrolename(String guildrolename) {
		this.guildrolename = guildrolename;
	}
}
