package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the messaging app's share SDK: the messaging app is never installed here, so the
 * API it makes registers nothing, supports no level and sends nothing.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
