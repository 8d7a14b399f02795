/*
 * Checks, at most once every DAY days, whether the server offers a higher version code than the
 * installed app, and if so asks the user to download it. checkUpdate compares a stored timestamp
 * with the current time and calls doCheckUpdate, which runs the network query on an AsyncTask only
 * while Wi-Fi is enabled. hasUpdate fetches an XML description, parses it into mHashMap and
 * compares its version field. The same map then supplies the dialog's texts and the download URL.
 * Accepting the dialog starts UpdateService with the app name, URL and package name.
 */
package com.norromex.mars.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.norromex.mars.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class YWQCUpdate {

	private ProgressDialog progressDialog;
	Context mContext;
	HashMap<String, String> mHashMap;

	
	/**
	 * Results of hasUpdate; only UPDATE_HAS_NEW_VERSION leads to the dialog.
	 */
	public static final int UPDATE_NO_NEW_VERSION = 0;
	public static final int UPDATE_HAS_NEW_VERSION = 1;
	public static final int UPDATE_ERROR = 2;
	/**
	 * Minimum number of whole days between checks.
	 */
	static int DAY = 1;
	static YWQCUpdate u_instance = null;
	String _curDate;
	String _updateTips = "";
	String _lastDate;
	int _lateVersion;
	String _appname;
	int _curVersion;
	String _umeng_channel;
	String _packageName;
	static String kCheckUpdateArray = "kCheckUpdateArray";
	static String kLastCheckedDate = "kLastCheckedDate";
	boolean _shouldCheck;

	private boolean mute = true;
	public YWQCUpdate(Context context) {

		mContext = context;

	}

	/**
	 * doCheckUpdate starts an AsyncTask that later shows a dialog, so call this from the UI thread
	 * with an activity-capable context.
	 */
	public void checkUpdate(){
		_appname = mContext.getString(R.string.app_name);
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext.getApplicationContext());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date();
		boolean needCheckUpdate = false;
		// On first run nothing is stored, so the check happens immediately.
		if(!mPreferences.contains("last_update_time")){
			needCheckUpdate = true;
		}else{
			String str = mPreferences.getString("last_update_time", "20120101");
			try {
				Date date =sdf.parse(str);
				if(date != null){
					// Integer division truncates to whole days: 47 hours since the last check
					// gives 1 and checks, while 23 hours gives 0 and skips.
					long total_days = (curDate.getTime() - date.getTime()) / (1000 * 3600 * 24);
					if(total_days >= DAY){
						needCheckUpdate = true;
					}
				}
			} catch (ParseException e) {
			}
			
		}
		
		// The timestamp is saved as soon as the check starts, whatever its result, even when Wi-Fi
		// is off and no request is made, so the next attempt waits a full day.
		if(needCheckUpdate){
			doCheckUpdate();
			mPreferences.edit().putString("last_update_time",
					sdf.format(curDate)).commit();
		}
	}
	
	
	private void doCheckUpdate(){
	
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		if (wifi.isWifiEnabled()) {
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {
					return hasUpdate();
				}

				@Override
				protected void onPostExecute(Integer hasNewVersion) {
					 // Both an error and no new version end here silently, and any Throwable
					 // raised while showing the dialog is swallowed.
					 if (hasNewVersion == UPDATE_HAS_NEW_VERSION){
						  try {
							  showNoticeDialog();
					     } catch (Throwable e) {
					     }
					 }
					
				}
			};
			task.execute();

		}

	}
	
	
	private int hasUpdate() {
	    int serviceCode = 0;
	    int result = UPDATE_ERROR;
	    // Called first because it also sets _packageName, which the query URL needs.
	    int versionCode = getVersionCode();
	    ParseXmlService service = new ParseXmlService();
	    try {
	    	String path = "http://appupdates.example/service/redirect/query?p=" + _packageName + "&pt=android&f=upgrade";
	        URL url = new URL(path);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Reads give up after 5 seconds and end in the catch below.
	        conn.setReadTimeout(5 * 1000);
	        conn.setRequestMethod("GET");
	        InputStream inStream = conn.getInputStream();
	        mHashMap = service.parseXml(inStream);
	        inStream.close();
	        conn.disconnect();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    // A failed request leaves mHashMap as it was; a null map or a missing version field gives
	    // UPDATE_ERROR.
	    if (null != mHashMap && mHashMap.get("version")!=null) {
	        // E.g. server version "12" against installed 11 gives UPDATE_HAS_NEW_VERSION, and
	        // equal codes give UPDATE_NO_NEW_VERSION.
	        serviceCode = Integer.valueOf(mHashMap.get("version"));
	        result = serviceCode > versionCode ? UPDATE_HAS_NEW_VERSION : UPDATE_NO_NEW_VERSION;
	    }
	    return result;
	}



	/**
	 * Also sets _packageName, the channel string from manifest metadata, and _curVersion; returns
	 * 0 if the package lookup fails.
	 */
	private int getVersionCode() {

		_curVersion = 0;
		
		try {
			_packageName = mContext.getPackageName();
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(_packageName, PackageManager.GET_META_DATA);
			_umeng_channel = appInfo.metaData.getString("UMENG_CHANNEL");
			Log.w(_umeng_channel, "UMENG_CHANNEL");
			_curVersion = mContext.getPackageManager().getPackageInfo(_packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
		return _curVersion;
	}

	public void showNoticeDialog() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		 // The title, message and button labels all come from the server XML, so hasUpdate must
		 // have filled mHashMap before this runs.
		 builder.setTitle(mHashMap.get("title"));
		 builder.setMessage(mHashMap.get("message")); 
		 builder.setPositiveButton(mHashMap.get("ok"),new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				 
				 // The URL is the server's url prefix, then the channel metadata value, then .apk,
				 // e.g. prefix base/app- and channel store give base/app-store.apk.
				 String downloadUrlString = mHashMap.get("url")+_umeng_channel+".apk";
			   
				 Intent updateIntent = new Intent(mContext,UpdateService.class);
				 updateIntent.putExtra("appName", _appname);
				 updateIntent.putExtra("url", downloadUrlString);
				 updateIntent.putExtra("packageName", mContext.getPackageName());
				 mContext.startService(updateIntent);
				
			 }
		 });
		 builder.setNegativeButton(mHashMap.get("cancel"), new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				
			 }
			
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	public interface UpdateListener {
		public void updateFinished(boolean shouldUpgrade, boolean retry);
	}
}
