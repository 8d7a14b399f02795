/*
 * Keeps the Application in a static field for getApp, which logs an error while it is still unset,
 * and starts push messaging in debug mode.
 */
package com.norromex.mars;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class AppDelegate extends Application {
	private static AppDelegate app = null;
	
	public static AppDelegate getApp() {
		if ( app == null ) {
			Log.e("AppDelegate", "AppDelegate.app is null !!");
		}
		
		return app;
	}
	
	@Override
	public void onCreate() {
		app = this;
		
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
}
