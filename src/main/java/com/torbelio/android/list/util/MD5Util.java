/*
 * Builds an account signature as the MD5 of the user name concatenated with the password.
 */
package com.torbelio.android.list.util;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Util {

	public static final String TAG = "MD5Util";

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 账号签名：用户名与密码拼接后的MD5（32位小写十六进制）
	 */
	public static String getAccountS(String userName, String passWord) {
		return md5(userName + passWord);
	}

	private static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Each byte becomes two hex characters, high half first; masking with 0x0f drops
				// the sign bits, e.g. byte -1 yields ff.
				sb.append(HEX_DIGITS[(digest[i] >> 4) & 0x0f]);
				sb.append(HEX_DIGITS[digest[i] & 0x0f]);
			}
			return sb.toString();
		} catch (Exception e) {
			LogManager.printE(TAG, "md5 error: " + e);
			// Any failure returns an empty string instead of throwing.
			return "";
		}
	}
}
