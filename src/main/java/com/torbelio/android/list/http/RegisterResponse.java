/*
 * Registration result holding the user passed to setUser; no getter reads it back.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.User;

/**
 * 注册结果，成功时带有注册的用户
 */
public class RegisterResponse extends Response {

	private User user;

	public void setUser(User user) {
		this.user = user;
	}
}
