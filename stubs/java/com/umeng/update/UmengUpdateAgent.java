package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the update service SDK: update() answers "no update" (status 1) to the listener,
 * posted to the main looper, unless a test set another answer with setTestResponse.
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener sListener;
	private static int sStatus = 1;
	private static UpdateResponse sResponse;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = sListener;
		final int status = sStatus;
		final UpdateResponse response = sResponse;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateReturned(status, response);
				}
			});
		}
	}

	/**
	 * For tests: the answer later update() calls give (0 with a response: an update; 1: none);
	 * setTestResponse(1, null) restores the default.
	 */
	public static void setTestResponse(int status, UpdateResponse response) {
		sStatus = status;
		sResponse = response;
	}
}
