/*
 * Serializable account record built from a name and password, optionally with an email; the uid is
 * set separately.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private int uid;
	private String userName = "";
	private String passWord = "";
	private String email = "";

	public User() {
		super();
	}

	public User(String userName, String passWord) {
		super();
		setUserName(userName);
		setPassWord(passWord);
	}

	/**
	 * Delegates first, so both setters run before email is assigned.
	 */
	public User(String userName, String email, String passWord) {
		this(userName, passWord);
		this.email = email;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getEmail() {
		return email;
	}
}
