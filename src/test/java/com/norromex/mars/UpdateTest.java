/*
 * Tests the update check and the download against the server under stubs/, which runs as a
 * separate java process from its source file. Its first output line gives the port. Before each
 * test the JVM's http proxy points at that port, so every http request the app makes reaches it.
 * Each request the server logs on its output can be read back through requests().
 */
package com.norromex.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.norromex.mars.update.UpdateService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The daily update check and the download, against the update server from stubs/,
 * which the JVM's http proxy setting puts in the place of the real one.
 */
public class UpdateTest extends AppTest {
	static Process server;
	static BufferedReader serverLog;
	static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		String java = System.getProperty("java.home") + "/bin/java";
		// stderr is merged into stdout, so one reader sees both the port line and the request log.
		server = new ProcessBuilder(java, "stubs/update-server/UpdateServer.java", "0").redirectErrorStream(true).start();
		serverLog = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line = serverLog.readLine();
		// The port is the text after the last space of the first line, e.g. a line ending in "
		// 54321" gives "54321".
		port = line.substring(line.lastIndexOf(' ') + 1);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void pointAtServer() {
		// JUnit runs AppTest's newProcess first. Because clearProxy left no proxy set, newProcess
		// sets port 1, and this line overwrites it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	@After
	public void clearProxy() {
		// Clearing the proxy lets the next test's newProcess set its fallback again, and keeps the
		// server's port out of other test classes.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The requests that the server has had since the last call. */
	static String requests() throws Exception {
		StringBuilder lines = new StringBuilder();
		// Reads only the lines already available, without blocking. Each call consumes them, so
		// the next call sees only newer requests.
		while (serverLog.ready()) {
			lines.append(serverLog.readLine()).append('\n');
		}
		return lines.toString();
	}

	@Test
	public void newerVersionOpensTheDialogAndOkStartsTheDownload() throws Exception {
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertEquals("火星文 1.1 已经发布，现在更新吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's click work is posted to the main looper, so idling it runs that work before
		// the service intent is looked up.
		shadowOf(Looper.getMainLooper()).idle();

		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("火星文", download.getStringExtra("appName"));
		assertEquals("http://appupdates.example/download/mars_norromex.apk", download.getStringExtra("url"));
		assertEquals("com.norromex.mars", download.getStringExtra("packageName"));
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Sets the installed versionCode to 2 before launch, and then no update dialog is
		// expected.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failedQueryShowsNothing() throws Exception {
		// Nothing listens on port 1, so the query fails, and no dialog is expected.
		System.setProperty("http.proxyPort", "1");
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void secondStartWithinADayAsksNothing() throws Exception {
		launch();
		assertTrue(requests().contains("/service/redirect/query?p=com.norromex.mars&pt=android&f=upgrade"));
		// Resets the recorded dialogs, so the null check below sees only the second launch.
		ShadowAlertDialog.reset();
		launch();
		// An empty string means the second launch sent no request, because the first stored
		// last_update_time.
		assertEquals("", requests());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unsignedDownloadIsDeletedAndReportedFailed() throws Exception {
		// Mounted storage lets the download write under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric does not run a started service by itself, so the test builds it and calls
		// onStartCommand with the same intent.
		UpdateService service = Robolectric.buildService(UpdateService.class, download).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(download, 0, 1));

		boolean progressShown = false;
		String text = "";
		// The download runs on another thread and posts its notifications. The loop polls every 20
		// ms for up to 10 s, idling the main looper each time, until the text ends in the failure
		// word.
		for (long end = System.currentTimeMillis() + 10000; !text.endsWith("下载失败") && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				// The notification's RemoteViews are inflated to read the text that the user would
				// see.
				text = ((TextView) n.contentView.apply(service, null).findViewById(R.id.content_view_text1)).getText().toString();
				progressShown |= text.startsWith("火星文：已下载");
			}
		}
		assertTrue(requests().contains("/download/mars_norromex.apk"));
		assertTrue(progressShown);
		assertEquals("火星文：下载失败", text);
		File dir = new File(Environment.getExternalStorageDirectory(), ".mars");
		// Only .nomedia is left in the folder, so the downloaded file is expected to be deleted
		// after it fails.
		assertEquals(1, dir.list().length);
		assertTrue(new File(dir, ".nomedia").exists());
	}
}
