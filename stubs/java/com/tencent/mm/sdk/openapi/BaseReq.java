/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	static final String TYPE_KEY = "wx_req_type";
	static final String TRANSACTION_KEY = "wx_transaction";

	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(TYPE_KEY, getType());
		bundle.putString(TRANSACTION_KEY, transaction);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString(TRANSACTION_KEY);
	}
}
