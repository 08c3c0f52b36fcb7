/*
 * Device and package queries: a stable device identifier, the version code, whether a package is
 * installed, and whether a network is available. getIMEI keeps a generated identifier in a private
 * SharedPreferences file, so later calls return the same value.
 */
package com.torbelio.android.list.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

	public static final String TAG = "DeviceUtil";

	/**
	 * Private prefs file used only for the generated device identifier.
	 */
	private static final String PREFS_DEVICE = "device";
	private static final String PREFS_KEY_DEVICE_ID = "device_id";

	/**
	 * 设备标识。新系统不再开放IMEI，改用ANDROID_ID；取不到时用首次生成并保存的随机标识，
	 * 所以总是返回同一个非空字符串
	 */
	public static String getIMEI(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtil.isEmpty(deviceId)) {
			SharedPreferences sp = context.getSharedPreferences(PREFS_DEVICE, Context.MODE_PRIVATE);
			deviceId = sp.getString(PREFS_KEY_DEVICE_ID, "");
			if (TextUtil.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString();
				// commit writes synchronously, so the identifier is stored before it is returned
				// and reused on the next call.
				sp.edit().putString(PREFS_KEY_DEVICE_ID, deviceId).commit();
			}
		}
		return deviceId;
	}

	/**
	 * 清单中的versionCode，也是数据库的版本号；取不到时返回1（数据库版本最小为1）
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			LogManager.printE(TAG, "getVersionCode error: " + e);
		}
		return versionCode;
	}

	/**
	 * 是否安装了指定包名的应用
	 */
	public static boolean hasApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package yields false; any other exception propagates to the caller.
			return false;
		}
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, and the method returns false.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}
}
