package com.torbelio.android.sns.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the micro-blog share service: posting needs the user's sign-in there, which this
 * host never has, so share() never succeeds; it reports an expired sign-in (21315) to the
 * listener, posted to the main looper.
 */
public class SinaWeiboService {

	/** The code the micro-blog gives when the user's sign-in is missing or expired. */
	public static final int ERROR_TOKEN_EXPIRED = 21315;

	public interface WeiboListener {
		void onShareSuccess();

		void onShareFailed(ErrorInfo errorInfo);
	}

	public static class ErrorInfo {
		public int errorCode;

		public ErrorInfo(int errorCode) {
			this.errorCode = errorCode;
		}
	}

	public static void share(Context context, String text, Bitmap image, String appKey, final WeiboListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onShareFailed(new ErrorInfo(ERROR_TOKEN_EXPIRED));
			}
		});
	}
}
