package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK: a web page link message content.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
