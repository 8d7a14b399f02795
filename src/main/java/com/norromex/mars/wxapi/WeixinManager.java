package com.norromex.mars.wxapi;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

/**
 * Sends text to WeChat through the IWXAPI that HomeView sets in mWeixin. One shared instance.
 */
public class WeixinManager {
	static WeixinManager mInstance = null;
	public IWXAPI mWeixin;

	public static WeixinManager sharedManager() {
		if (mInstance == null) {
			mInstance = new WeixinManager();
		}
		return mInstance;
	}

	/**
	 * Sends the text to WeChat as a new text message, in a transaction of its own.
	 */
	public void sendToWeixin(String text) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the time in milliseconds, so two sends within one millisecond share
		// it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = textMessage(text);
		// mWeixin must be set before any send.
		mWeixin.sendReq(req);
	}

	/**
	 * Answers WeChat's get-message request of the given transaction with the text.
	 */
	public void respAppMessageToWeixin(String transaction, String text) {
		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		resp.transaction = transaction;
		resp.message = textMessage(text);
		// The answer is only matched to WeChat's request through the transaction passed in.
		mWeixin.sendResp(resp);
	}

	private WXMediaMessage textMessage(String text) {
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		// The text also goes in as the description.
		msg.description = text;
		return msg;
	}
}
