/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat asks the app to show a message. */
public final class ShowMessageFromWX {
	public static final int TYPE = 4;

	public static class Req extends BaseReq {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
