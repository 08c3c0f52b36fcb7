/*
 * Runs the app under Robolectric from LauncherActivity and saves a PNG of each screen in the order
 * the app opens them. Each round first waits on the application's queue of started-activity
 * intents while running the main looper. It then draws the current activity's window into
 * target/screens and builds whatever activity the dequeued intent names. The chain stops at the
 * first wait that sees no new intent: 30 s for the launcher, 3 s afterwards.
 */
package com.torbelio.android.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torbelio.android.list.activity.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Pstart): Robolectric hosts the app from LauncherActivity, keeps the main
 * looper going, starts each activity the app asks for and writes its screen to target/screens/.
 * It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		File dir = new File("target/screens");
		// mkdirs also creates target/ if needed; its false return when the folder already exists
		// is ignored.
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		for (int n = 1; activity != null; n++) {
			// The wait comes before the drawing, so work the activity posts to the main looper
			// during that window has run by the time its screen is captured.
			Intent next = waitForNextActivity(n == 1 ? 30000 : 3000);
			// Files sort in visit order, e.g. "1-LauncherActivity.png", then "2-" plus the next
			// activity's simple class name.
			writeScreen(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
			System.out.println("screen " + n + ": " + activity.getClass().getSimpleName());
			// The class is loaded from the intent's component name and the intent itself is passed
			// on, so its extras reach the new activity; earlier activities are left as they are.
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private Intent waitForNextActivity(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Each pass runs every main-looper task that is due; the app's startActivity calls
			// happen there, and the sleep lets other threads post more work.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private void writeScreen(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// createBitmap throws for a zero width or height, so the decor view must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
