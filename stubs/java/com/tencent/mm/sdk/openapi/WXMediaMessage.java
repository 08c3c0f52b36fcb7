package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the messaging app's share SDK: a message with its title, text, thumbnail and
 * content object.
 */
public class WXMediaMessage {

	/** The content of a message: WXTextObject or WXWebpageObject. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
