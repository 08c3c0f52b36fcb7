/*
 * Static text checks: a null-or-empty test, and an e-mail format check built on that test.
 */
package com.torbelio.android.list.util;

import java.util.regex.Pattern;

/**
 * 文本工具类
 */
public class TextUtil {

	/**
	 * The whole string must match, and the final dot label needs two or more letters, so name@host
	 * fails.
	 */
	private static final Pattern MAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * 邮箱格式检查，如 name@example.com
	 */
	public static boolean checkMailFormat(String mail) {
		return !isEmpty(mail) && MAIL_PATTERN.matcher(mail).matches();
	}
}
