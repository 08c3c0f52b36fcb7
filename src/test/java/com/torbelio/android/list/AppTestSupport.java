package com.torbelio.android.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torbelio.android.list.util.DBUtil;

import java.net.Socket;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the app's first-start database, the running API stand-in, the main looper
 * kept going while background work ends, and the activities the app starts.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The database as LauncherActivity leaves it on a first start, and a mounted sd card. */
	public static void firstStartDatabase() {
		DBUtil.copyDataBase(app());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Waits until the API stand-in that Maven starts beside the tests listens. */
	public static void awaitServer() throws Exception {
		// The port comes from the http.proxyPort system property, so each server test fails at
		// once with NumberFormatException when the property is missing.
		int port = Integer.parseInt(System.getProperty("http.proxyPort"));
		// The server gets up to 60 seconds to start listening, and after that the last connect
		// failure is rethrown.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				// A connect followed by a close only shows that something listens on the port; no
				// request is sent.
				new Socket("127.0.0.1", port).close();
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Running the queued main-looper tasks first lets the results that background threads
			// posted back arrive before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			// The short sleep gives the background thread time to progress, within an overall
			// limit of 20 seconds.
			Thread.sleep(20);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity and returns its intent. */
	public static Intent awaitStarted() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// nextStarted takes the intent off the queue, so it is kept here because a second
				// call would no longer return it.
				started[0] = nextStarted();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Starts the activity that an intent of the app names, as the system would. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup drives the activity through create, start and resume, so it is on screen when it
		// is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
