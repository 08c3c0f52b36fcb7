/*
 * Login result whose success depends on the token alone: isSuccess overrides the base check and is
 * true exactly when accessToken is non-empty.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.util.TextUtil;

/**
 * 登录结果。登录成功时服务器只返回access_token而没有status，所以以是否取得token判断成功
 */
public class LoginResponse extends Response {

	private int uid;
	/**
	 * Defaults to empty, so isSuccess stays false until a token is set.
	 */
	private String accessToken = "";
	private long expiresIn;
	private String scope = "";
	private String userName = "";

	@Override
	public boolean isSuccess() {
		return !TextUtil.isEmpty(accessToken);
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
