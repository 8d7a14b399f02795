/*
 * Downloads an APK in the background, shows its progress in a status-bar notification, and opens
 * the system installer when the file is signed like the running app. onStartCommand builds one
 * DFile per request, holding the URL, target file and notification objects, then hands it to a
 * worker thread. The thread streams the body to external storage while a timer posts progress
 * messages every second. Success or failure is also posted as a message, and the Handler updates
 * or cancels the notification, launches installation and stops the service. Each DFile's hashCode
 * is its notification id, so separate requests get separate notifications.
 */
package com.norromex.mars.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.norromex.mars.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateService extends Service {

	/**
	 * Per-download state shared between the worker thread, which writes progress, and the handler,
	 * which reads it to redraw the notification.
	 */
	class DFile {
		private String appNameString;
		private int progress;
		private String downloadUrlString;
		private String packageNameString;
		private File updateDir = null;
		private File updateFile = null;

		private NotificationManager updateNotificationManager = null;
		private Notification updateNotification = null;
		private Intent updateIntent = null;
		private PendingIntent updatePendingIntent = null;
	}

	/**
	 * Values of Message.what sent to mHandler: periodic progress, finished download and failure.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	/**
	 * Created on the service's main thread, so all notification changes run there; every message
	 * carries its DFile in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DFile df = (DFile) msg.obj;
			switch (msg.what) {
			case DOWNLOAD:
				// 更改进度
				df.updateNotification.contentView.setTextViewText(
						R.id.content_view_text1, df.appNameString + "：已下载"
								+ df.progress + "%");
				// The maximum is fixed at 100 because progress is already a percentage.
				df.updateNotification.contentView.setProgressBar(
						R.id.content_view_progress, 100, df.progress, false);
				// An ongoing notification cannot be swiped away while the download runs.
				df.updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
				df.updateNotificationManager.notify(df.hashCode(),
						df.updateNotification);
				break;
			case DOWNLOAD_FINISH:
				// 下载成功并且安装
				df.updateNotificationManager.cancel(df.hashCode());
				installApk(df); // install apk
				// 停掉服务自动结束
				stopService(df.updateIntent);
				break;
			case DOWNLOAD_FAIL:
				// 下载失败
				/* 设置container上的文字. */
				df.updateNotification.contentView.setTextViewText(
						R.id.content_view_text1, df.appNameString + "：下载失败");
				// Auto-cancel lets the user dismiss the failure notice by tapping it, unlike the
				// ongoing progress notice.
				df.updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				df.updateNotificationManager.notify(df.hashCode(),
						df.updateNotification);
				// 停掉服务自动结束
				stopService(df.updateIntent);
			default:
				// 停掉服务自动结束
				stopService(df.updateIntent);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("UpdateService", "oncreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new DFile for each start command, so each request keeps its own file, notification and
		// progress.
		DFile df = new DFile();
		df.appNameString = intent.getStringExtra("appName");
		df.downloadUrlString = intent.getStringExtra("url");
		df.packageNameString = intent.getStringExtra("packageName");
		/*----------创建更新文件夹---------*/
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Without mounted storage, updateDir and updateFile stay null; the worker thread
			// checks the mount state again and reports failure.
			df.updateDir = new File(getLocalProductPath());
			// The timestamp gives each download its own file name, e.g. appName "App" at time 123
			// ms gives App123.apk.
			df.updateFile = new File(df.updateDir.getPath(),
					df.appNameString + System.currentTimeMillis() + ".apk");
		}
		/*----------开始创建更新通知---------*/
		df.updateNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		df.updateNotification = new Notification();

		df.updateIntent = new Intent(this, UpdateService.class);

		// Tapping the notification fires this intent; updateIntent is reused later as the
		// stopService argument.
		df.updatePendingIntent = PendingIntent.getActivity(this, 0,
				df.updateIntent, 0);
		/* 设置statusbar显示的icon */
		df.updateNotification.tickerText = df.appNameString;
		df.updateNotification.contentIntent = df.updatePendingIntent;
		df.updateNotification.icon = R.drawable.ic_launcher;

		// A custom layout, built from the package name passed in the intent, holds the text and
		// progress bar that the handler updates.
		df.updateNotification.contentView = new RemoteViews(
				df.packageNameString, R.layout.view_downloading_notify);

		df.updateNotificationManager.notify(df.hashCode(),
				df.updateNotification);

		downloadApk(df);
		// A download dies with its process, so the service is not restarted without an intent.
		return START_NOT_STICKY;
	}

	private void downloadApk(DFile df) {
		new downloadApkThread(df).start();
	}

	private class downloadApkThread extends Thread {
		DFile df;
		private Timer timer = new Timer();

		public downloadApkThread(DFile _df) {
			df = _df;
		}

		@Override
		public void run() {
			// 每1秒更新通知栏
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = DOWNLOAD;
					msg.obj = df;
					mHandler.sendMessage(msg);
				}
			}, 0, 1000);
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					URL url = new URL(df.downloadUrlString);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// The denominator of the percentage, e.g. 512 KB read of a 2048 KB body gives
					// (512/2048)*100 = 25.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					if (!df.updateDir.exists())
						df.updateDir.mkdirs();
					if (!df.updateFile.exists())
						df.updateFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(df.updateFile);
					int count = 0;
					byte buf[] = new byte[1024];
					// Reads 1 KB at a time; a read returning zero or less stops the timer and ends
					// the loop before the streams are closed.
					do {
						int numread = is.read(buf);
						count += numread;
						df.progress = (int) (((float) count / length) * 100);
						if (numread <= 0) {
							timer.cancel();
							break;
						}
						fos.write(buf, 0, numread);
					} while (true);
					fos.close();
					is.close();
					// 下载完成通知安装
					Message msg = new Message();
					// Only an archive signed with the same certificates as this package goes on to
					// install; anything else is deleted and reported as a failed download.
					if (isSignedLikeInstalledApp(df.updateFile)) {
						msg.what = DOWNLOAD_FINISH;
					} else {
						df.updateFile.delete();
						msg.what = DOWNLOAD_FAIL;
					}
					msg.obj = df;
					mHandler.sendMessage(msg);
				} else {
					// Thrown so that unmounted storage ends in the IOException handler below, like
					// any other failure.
					throw new IOException("external storage is not mounted");
				}
			} catch (MalformedURLException e) {
				timer.cancel();
				Message msg = new Message();
				msg.what = DOWNLOAD_FAIL;
				msg.obj = df;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (IOException e) {
				timer.cancel();
				Message msg = new Message();
				msg.what = DOWNLOAD_FAIL;
				msg.obj = df;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}

		}
	}

	/**
	 * True only if the archive parses, carries at least one signature, declares this app's package
	 * name, and has signatures equal to those of the installed package.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the count and order of signatures must
			// match.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void installApk(DFile df) {
		// NEW_TASK is required because a service has no activity task to start the installer in.
		if (df.updateFile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + df.updateFile.toString()),
					"application/vnd.android.package-archive");
			startActivity(i);
		}
	}

	/**
	 * Returns the hidden .mars directory on external storage, creating it and an empty .nomedia
	 * file so media scanners skip its contents; returns null when storage is not mounted.
	 */
	public String getLocalProductPath() {
		String strPath = null;
		boolean isSDPresent = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!isSDPresent) {
			Log.e("getLocalProductPath", "Error!!! SDCard disappered!");
		} else {
			strPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.mars/";
			File dir = new File(strPath);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			File file = new File(strPath + ".nomedia");
			if (!file.exists()) {
				try {
					FileWriter fstream = new FileWriter(file.getAbsolutePath());
					fstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strPath;
	}
}
