/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
