/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {
	static final String TYPE_KEY = "wx_resp_type";
	static final String ERR_CODE_KEY = "wx_err_code";

	public int errCode;
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(TYPE_KEY, getType());
		bundle.putInt(ERR_CODE_KEY, errCode);
		bundle.putString(BaseReq.TRANSACTION_KEY, transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(ERR_CODE_KEY);
		transaction = bundle.getString(BaseReq.TRANSACTION_KEY);
	}
}
