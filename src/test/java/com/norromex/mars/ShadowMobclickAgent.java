/*
 * Robolectric shadow for MobclickAgent that appends each onEvent, onResume and onPause call as one
 * line to a static list. The list outlives a single test, so its users must clear it.
 */
package com.norromex.mars;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records what reaches Umeng's MobclickAgent, one line a call, e.g. "copy {font_type=MARS1}".
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
	static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void onEvent(Context context, String event, Map<String, String> map) {
		// The TreeMap sorts the keys, so a map with several entries always prints in the same
		// order.
		calls.add(event + " " + new TreeMap<>(map));
	}

	@Implementation
	protected static void onResume(Context context) {
		calls.add("resume " + context.getClass().getSimpleName());
	}

	@Implementation
	protected static void onPause(Context context) {
		calls.add("pause " + context.getClass().getSimpleName());
	}
}
