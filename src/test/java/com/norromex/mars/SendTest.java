/*
 * Drives the two ways text leaves the app. The first is the send button's action sheet, which
 * leads to WeChat or SMS. The second is WXEntryActivity, which WeChat starts with an intent built
 * the way the WeChat stubs read it. Every outgoing call is checked as the intent that the activity
 * or the stubbed SDK started.
 */
package com.norromex.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norromex.mars.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sending from the app through the action sheet, and WeChat's calls to WXEntryActivity.
 */
public class SendTest extends AppTest {

	/** The action sheet's rows after tapping send. */
	static ViewGroup openSheet(HomeView home) {
		home._send.performClick();
		// The sheet is found as the most recent dialog that Robolectric recorded, so this relies
		// on the tap having shown exactly one new dialog.
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.home_menu_share), ((TextView) sheet.findViewById(R.id.text_title)).getText().toString());
		return (ViewGroup) sheet.findViewById(R.id.content_list);
	}

	/** An intent from WeChat with the request or response in its extras. */
	static Intent fromWeixin(BaseReq req, BaseResp resp) {
		Bundle extras = new Bundle();
		// Exactly one of the two is written. With both null, resp.toBundle throws
		// NullPointerException.
		if (req != null) {
			req.toBundle(extras);
		} else {
			resp.toBundle(extras);
		}
		// The extras carry wx_req_type or wx_resp_type, the keys that WXApi.handleIntent looks for
		// to choose between onReq and onResp.
		return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
	}

	@Test
	public void sendFromTheAppToWeixinOrSms() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "我爱你");
		home._fontConvert2.performClick();

		ViewGroup rows = openSheet(home);
		// Two rows with no exit row: WeChat at index 0 and SMS at index 1. Their order decides
		// which row the taps below hit.
		assertEquals(2, rows.getChildCount());
		assertEquals("短信", ((TextView) rows.getChildAt(1).findViewById(R.id.popup_text)).getText().toString());
		assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.popup_icon)).getDrawable());
		assertEquals("微信", ((TextView) rows.getChildAt(0).findViewById(R.id.popup_text)).getText().toString());
		rows.getChildAt(0).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// WXApi.send starts an activity intent with the package com.tencent.mm. Type 2 is
		// SendMessageToWX.TYPE, and the text arrives already converted by the earlier style tap.
		Intent weixin = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tencent.mm", weixin.getPackage());
		assertEquals(2, weixin.getIntExtra("wx_req_type", 0));
		assertEquals("硪愛伱", weixin.getStringExtra("wx_message_text"));

		openSheet(home).getChildAt(1).performClick();
		Intent sms = shadowOf(home).getNextStartedActivity();
		// SMS is reached through its MIME type rather than a component, with the text under
		// sms_body.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("硪愛伱", sms.getStringExtra("sms_body"));
	}

	@Test
	public void replyToWeixinsGetMessageRequest() throws Exception {
		GetMessageFromWX.Req req = new GetMessageFromWX.Req();
		req.transaction = "tx-1";
		// A get-message request is expected to finish the entry activity and start the next
		// screen. That intent is then launched below through its component's class name.
		Activity entry = launch(fromWeixin(req, null)).get();
		assertTrue(entry.isFinishing());
		Intent open = shadowOf(entry).getNextStartedActivity();

		HomeView home = (HomeView) launch(open).get();
		// In reply mode the back button shows, unlike the normal start, where StartTest finds it
		// hidden.
		assertEquals(View.VISIBLE, home._back.getVisibility());
		type(home._edit, "你好");
		home._fontConvert3.performClick();
		home._send.performClick();
		Intent reply = shadowOf(home).getNextStartedActivity();
		assertEquals(GetMessageFromWX.TYPE, reply.getIntExtra("wx_resp_type", 0));
		assertEquals("tx-1", reply.getStringExtra("wx_transaction"));
		// The reply carries the request's transaction and the text in the style of _fontConvert3,
		// where a mark follows each character.
		assertEquals("你\u0489好\u0489", reply.getStringExtra("wx_message_text"));
		assertTrue(home.isFinishing());

		// The same intent is launched again to check that back also finishes the reply screen.
		HomeView again = (HomeView) launch(open).get();
		again._back.performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void otherWeixinCallsCloseOrLeaveTheEntry() throws Exception {
		assertTrue(launch(fromWeixin(new ShowMessageFromWX.Req(), null)).get().isFinishing());
		assertTrue(launch(fromWeixin(null, new BaseResp() {
			@Override
			public int getType() {
				return 2;
			}
		})).get().isFinishing());
		// Type 1 falls to handleIntent's anonymous BaseReq branch. The entry activity is expected
		// to stay open for it, while the show-message request and any response close it.
		assertFalse(launch(fromWeixin(new BaseReq() {
			@Override
			public int getType() {
				return 1;
			}
		}, null)).get().isFinishing());
	}
}
