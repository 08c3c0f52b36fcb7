/*
 * Converts dip values to pixels for the current screen density.
 */
package com.torbelio.android.list.util;

import android.content.Context;

/**
 * 屏幕密度换算工具类
 */
public class DensityUtil {

	/**
	 * dip转换为px，四舍五入
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3 dip at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
