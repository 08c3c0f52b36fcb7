package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK: the entry point for sending to the messaging app.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * The SDK level the installed messaging app supports; 0 when it is not installed.
	 */
	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
