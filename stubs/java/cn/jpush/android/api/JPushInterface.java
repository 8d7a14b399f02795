/*
 * Stand-in for the JPush push client, which no registry serves. Push itself is a service that is
 * not rebuilt here: init only records, in the log, that the app started it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		Log.i("JPush", "push started for " + context.getPackageName() + (debugMode ? " (debug)" : ""));
	}
}
