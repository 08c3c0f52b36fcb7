/*
 * Reads the installed package's version name, falling back to an empty string.
 */
package com.torbelio.android.list.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用信息工具类
 */
public class AppInfoUtil {

	public static final String TAG = "AppInfoUtil";

	/**
	 * 获取当前应用的版本名称，取不到时返回空串
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A package's versionName can be null; the empty default spares callers a null check.
			if (pi.versionName != null) {
				versionName = pi.versionName;
			}
		} catch (Exception e) {
			LogManager.printE(TAG, "getVersionName error: " + e);
		}
		return versionName;
	}
}
