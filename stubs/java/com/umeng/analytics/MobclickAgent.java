package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: the calls the app makes are accepted and nothing is reported.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
