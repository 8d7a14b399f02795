package com.norromex.mars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norromex.mars.font.FontManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric as a phone's launcher does: the application that the manifest
 * names, then the activity of its MAIN/LAUNCHER filter.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Each test is a new process, in which FontManager holds nothing yet. Unless a proxy is given,
	 * the update check goes to this machine, where nothing answers.
	 */
	@Before
	public void newProcess() {
		// A superclass @Before runs before a subclass's, so UpdateTest can still point the proxy
		// at its own server afterwards.
		FontManager.freeInstance();
		if (System.getProperty("http.proxyHost") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			// Port 1 gets a refused connection at once, so the check fails fast.
			System.setProperty("http.proxyPort", "1");
		}
	}

	/** The launcher's start; AsyncTask work runs in place, so the update check ends within it. */
	static ActivityController<HomeView> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
		// AsyncTasks run on the calling thread, so their results are in place when setup()
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The intent must name its component explicitly.
		Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/** Types at the cursor, as the keyboard does. */
	static void type(EditText edit, String text) {
		// Only the selection start is used, so a selected range is not replaced.
		edit.getText().insert(edit.getSelectionStart(), text);
	}
}
