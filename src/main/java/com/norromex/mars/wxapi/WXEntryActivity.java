/*
 * Receives WeChat SDK callbacks: onCreate builds the IWXAPI, and each incoming intent, at launch
 * or on reuse, is handed to onReq or onResp. A get-message request forwards the intent's extras to
 * HomeView with fromWeixin set, while show-message requests and responses just close the activity.
 */
package com.norromex.mars.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norromex.mars.HomeView;
import com.norromex.mars.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static final String SENT_COUNT_KEY = "to_weixin";
	static final String RECOMMENDED_ON_SENT_KEY = "recommend_before";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("enter", "WXEntryActivity onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entry);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent is needed because goToGetMsg reads getIntent(), so without it the extras of
		// the first launching intent would be forwarded instead of this one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case GetMessageFromWX.TYPE:
			goToGetMsg();
			break;
		case ShowMessageFromWX.TYPE:
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		// Other request types leave the activity open.
		default:
			break;
		}
	}

	@Override
	// WeChat returns here with the response to a request
	public void onResp(BaseResp resp) {
		Log.e("enter", "onResp");
		finish();
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		Log.e("enter", "goToShowMsg");
		finish();
	}

	protected void goToGetMsg() {
		Log.e("enter", "goToGetMsg");

		Intent intent = new Intent(this, HomeView.class);
		// Copies every extra WeChat sent, so HomeView gets the request data along with the
		// fromWeixin flag.
		intent.putExtras(getIntent());
		intent.putExtra("fromWeixin", true);
		startActivity(intent);
		finish();
	}
}
