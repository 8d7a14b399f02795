/*
 * Checks the first screen after a launcher start, the analytics calls, the ad banner and what
 * closing the activity resets. instrumentedPackages lets Robolectric apply ShadowMobclickAgent to
 * the Umeng class, which is not part of Android.
 */
package com.norromex.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.AdView;
import com.norromex.mars.font.FontManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start, printing what is on screen; analytics, the ad and closing.
 */
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class StartTest extends AppTest {

	@Before
	public void clearCalls() {
		// The shadow's list is static, so without this line, calls from an earlier test would
		// shift the expected list below.
		ShadowMobclickAgent.calls.clear();
	}

	@Test
	public void start() throws Exception {
		HomeView home = launch().get();
		ViewGroup root = (ViewGroup) home.findViewById(R.id.root_view);
		// The printing only describes the screen. Only the asserts below decide whether the test
		// passes.
		System.out.println("screen: " + home.getClass().getSimpleName() + ", field hint: " + home._edit.getHint());
		print(root);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("dialog: " + Shadows.shadowOf(dialog).getTitle() + " / " + Shadows.shadowOf(dialog).getMessage());
		}

		assertSame(AppDelegate.getApp(), RuntimeEnvironment.getApplication());
		// The JPush stub logs under the tag JPush from init, so any such log shows that push init
		// ran.
		assertTrue(ShadowLog.getLogsForTag("JPush").size() > 0);
		assertEquals(home.getString(R.string.text_hint), home._edit.getHint().toString());
		// Drawables are compared by constant state, because getDrawable returns a new object on
		// each call.
		assertSame(home.getResources().getDrawable(R.drawable.normal_pressed2).getConstantState(), home._fontConvert1.getBackground().getConstantState());
		assertSame(home.getResources().getDrawable(R.drawable.mars).getConstantState(), home._fontConvert2.getBackground().getConstantState());
		for (View hidden : Arrays.asList(home._send, home._copy, home._back)) {
			assertEquals(View.INVISIBLE, hidden.getVisibility());
		}
		assertTrue(((ViewGroup) home.findViewById(R.id.ad_layout_down)).getChildAt(0) instanceof AdView);
		// The launch's update check stores last_update_time, and UpdateTest relies on this value
		// to skip a second query.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).contains("last_update_time"));
	}

	private static void print(View view) {
		// Walks the tree depth first and prints only buttons and the ad banner. Other leaf views
		// are ignored.
		if (view instanceof Button || view instanceof AdView) {
			String what = view instanceof Button ? "button " + ((Button) view).getText() : "ad banner";
			System.out.println(what + (view.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void analyticsReportsActionsResumeAndPause() throws Exception {
		ActivityController<HomeView> controller = launch();
		HomeView home = controller.get();
		type(home._edit, "你好");
		home._fontConvert2.performClick();
		home._copy.performClick();
		controller.pause();
		// Expects the exact order: resume on start, one event per action with the font type, then
		// pause.
		assertEquals(Arrays.asList("resume HomeView", "font_convert {font_type=MARS1}", "copy {font_type=MARS1}", "pause HomeView"),
				ShadowMobclickAgent.calls);
	}

	@Test
	public void adBannerClickIsReported() throws Exception {
		HomeView home = launch().get();
		((ViewGroup) home.findViewById(R.id.ad_layout_down)).getChildAt(0).performClick();
		// Only the last call is checked, since the launch has already added a resume line.
		assertEquals("ad_click {keyboard_show=false}", ShadowMobclickAgent.calls.get(ShadowMobclickAgent.calls.size() - 1));
	}

	@Test
	public void closeFreesTheText() throws Exception {
		ActivityController<HomeView> controller = launch();
		type(controller.get()._edit, "你好");
		controller.get()._fontConvert2.performClick();
		// Destroying the activity has to reset FontManager by itself, because newProcess frees it
		// only before the test. A second launch in the same test is expected to start plain, in
		// SIMPLE_ZH.
		controller.pause().stop().destroy();

		HomeView next = launch().get();
		type(next._edit, "a");
		assertEquals("a", next._edit.getText().toString());
		assertEquals("SIMPLE_ZH", FontManager.getInstance().getFontType());
	}
}
