/*
 * Stand-in for the old WeChat SDK, which no registry serves. WeChat itself is a program that is
 * not here: messages for it leave as an intent to its package, and its calls arrive as intents.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {
	static final String WEIXIN_PACKAGE = "com.tencent.mm";
	static final String ACTION_MESSAGE = "com.tencent.mm.sdk.openapi.MESSAGE";
	static final String APP_ID = "wx_app_id";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// This stub ignores checkSignature. In the real SDK, true makes the API check WeChat's app
		// signature before it handles WeChat's intents.
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {
		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent.getExtras();
			if (extras == null) {
				return false;
			}
			if (extras.containsKey(BaseReq.TYPE_KEY)) {
				final int type = extras.getInt(BaseReq.TYPE_KEY);
				BaseReq req;
				if (type == GetMessageFromWX.TYPE) {
					req = new GetMessageFromWX.Req();
				} else if (type == ShowMessageFromWX.TYPE) {
					req = new ShowMessageFromWX.Req();
				} else {
					req = new BaseReq() {
						@Override
						public int getType() {
							return type;
						}
					};
				}
				req.fromBundle(extras);
				handler.onReq(req);
				return true;
			}
			if (extras.containsKey(BaseResp.TYPE_KEY)) {
				final int type = extras.getInt(BaseResp.TYPE_KEY);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.fromBundle(extras);
				handler.onResp(resp);
				return true;
			}
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			return send(bundle);
		}

		@Override
		public boolean sendResp(BaseResp resp) {
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			return send(bundle);
		}

		private boolean send(Bundle bundle) {
			Intent intent = new Intent(ACTION_MESSAGE).setPackage(WEIXIN_PACKAGE).putExtras(bundle);
			intent.putExtra(APP_ID, appId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}
	}
}
