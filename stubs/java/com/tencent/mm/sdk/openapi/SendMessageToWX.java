package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK: the send request and its target scenes.
 */
public class SendMessageToWX {

	public static class Req {
		/** To one chat. */
		public static final int WXSceneSession = 0;
		/** To the user's timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
