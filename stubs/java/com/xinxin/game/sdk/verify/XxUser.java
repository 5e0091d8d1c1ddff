package com.xinxin.game.sdk.verify;

/**
 * Stand-in for the xinxin game SDK's signed-in user (the SDK is not served by any registry).
 */
public class XxUser {
	private final int userID;
	private final String username;
	private final String token;

	public XxUser(int userID, String username, String token) {
		this.userID = userID;
		this.username = username;
		this.token = token;
	}

	public int getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}
}
