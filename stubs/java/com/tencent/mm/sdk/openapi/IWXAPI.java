/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Calls onReq or onResp for an intent from WeChat; false when it carries neither. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean sendResp(BaseResp resp);
}
