/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** WeChat asks the app for a message; the app answers within the request's transaction. */
public final class GetMessageFromWX {
	public static final int TYPE = 3;

	public static class Req extends BaseReq {
		public Req() {
		}

		public Req(Bundle bundle) {
			fromBundle(bundle);
		}

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		public WXMediaMessage message;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			message.toBundle(bundle);
		}
	}
}
