/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	static final String TEXT = "wx_message_text";
	static final String DESCRIPTION = "wx_message_description";

	/**
	 * The WeChat SDK types this field as IMediaObject and also offers title and thumbnail fields;
	 * this stub carries text only.
	 */
	public WXTextObject mediaObject;
	public String description;

	public WXMediaMessage(WXTextObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	void toBundle(Bundle bundle) {
		bundle.putString(TEXT, mediaObject.text);
		bundle.putString(DESCRIPTION, description);
	}
}
