package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK: a text message content.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
