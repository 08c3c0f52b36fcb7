/*
 * Builds folders under TripTraces on external storage and manages the trip-cover files kept there.
 * Each directory getter creates its folder on demand. The cover helpers resolve a file by cover
 * name inside the pics folder, store through ImageUtil at quality 100, and log every store and
 * delete result.
 */
package com.torbelio.android.list.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * SD卡目录工具类：封面图片和广告图片的存放目录
 */
public class EnvironmentUtil {

	public static final String TAG = "EnvironmentUtil";

	private static final String DIR_ROOT = "TripTraces";
	private static final String DIR_PICS = "pics";
	private static final String DIR_ADVERT = "advert";

	/**
	 * SD卡是否可用
	 */
	public static boolean sdcardIsEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 图片目录（行程封面），不存在时创建
	 */
	public static File getSdcardPicsDir() {
		return getSdcardDir(DIR_PICS);
	}

	/**
	 * 广告图片缓存目录，不存在时创建
	 */
	public static File getSdcardAdvertDir() {
		return getSdcardDir(DIR_ADVERT);
	}

	private static File getSdcardDir(String name) {
		// Example: name pics resolves to TripTraces/pics under the external storage directory.
		File dir = new File(new File(Environment.getExternalStorageDirectory(), DIR_ROOT), name);
		if (!dir.exists()) {
			// mkdirs also creates TripTraces when it is missing.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 行程封面文件：图片目录下以封面名命名
	 */
	public static File getTripCoverImageFile(String coverName) {
		return new File(getSdcardPicsDir(), coverName);
	}

	public static boolean storeTripCoverImage(Bitmap bitmap, String coverName) {
		boolean result = ImageUtil.storeBitmap(bitmap, getTripCoverImageFile(coverName), 100);
		LogManager.printD(TAG, "storeTripCoverImage " + coverName + " result = " + result);
		return result;
	}

	public static boolean deleteTripCoverImage(String coverName) {
		// File.delete returns false when the file does not exist, so deleting an unknown cover
		// just logs false.
		boolean result = getTripCoverImageFile(coverName).delete();
		LogManager.printD(TAG, "deleteTripCoverImage " + coverName + " result = " + result);
		return result;
	}
}
