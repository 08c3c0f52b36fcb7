/*
 * Robolectric tests of the screen reached from the trip list's right button and of the screens it
 * opens: account, push toggle, template reset, feedback, related and recommended apps, sharing and
 * about. setUp prepares the first-start database and a mounted card. openMore launches
 * TripListActivity, clicks btnRight and launches MoreActivity from the intent started for result,
 * keeping both in fields so a test can hand MoreActivity's result back to the trip list. Tests
 * then read the app-wide activity and service queues, the latest dialog and toast, and the
 * "config" preferences.
 */
package com.torbelio.android.list;

import static com.torbelio.android.list.AppTestSupport.app;
import static com.torbelio.android.list.AppTestSupport.awaitServer;
import static com.torbelio.android.list.AppTestSupport.idle;
import static com.torbelio.android.list.AppTestSupport.latestToast;
import static com.torbelio.android.list.AppTestSupport.launch;
import static com.torbelio.android.list.AppTestSupport.nextStarted;
import static com.torbelio.android.list.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbelio.android.list.action.QyerAppAction;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.activity.AboutActivity;
import com.torbelio.android.list.activity.IdeaFeedbackActivity;
import com.torbelio.android.list.activity.MoreActivity;
import com.torbelio.android.list.activity.RecommendAppActivity;
import com.torbelio.android.list.activity.ShareAppActivity;
import com.torbelio.android.list.activity.TripListActivity;
import com.torbelio.android.list.activity.UserLoginActivity;
import com.torbelio.android.list.adapter.TripAdapter;
import com.torbelio.android.list.domain.QyerApp;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.service.PushService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/**
	 * Set by each openMore call; later calls replace them, so they refer to the most recent trip
	 * list and its start intent.
	 */
	private TripListActivity mTripList;
	private Intent mMoreIntent;

	@Before
	public void setUp() {
		AppTestSupport.firstStartDatabase();
	}

	private MoreActivity openMore() {
		mTripList = launch(TripListActivity.class);
		mTripList.findViewById(R.id.btnRight).performClick();
		ShadowActivity.IntentForResult started = startedForResult(mTripList);
		// The trip list asks for MoreActivity with request code 1; the template test hands its
		// result back through this same intent.
		assertEquals(1, started.requestCode);
		mMoreIntent = started.intent;
		return launch(MoreActivity.class, mMoreIntent);
	}

	/**
	 * A start for result also lands on the app-wide started-activity queue, so nextStarted drops
	 * it there first; otherwise a later nextStarted, such as the assertNull after a logged-in
	 * account click, would still see this older start.
	 */
	private static ShadowActivity.IntentForResult startedForResult(Activity from) {
		nextStarted();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	private static SharedPreferences prefs() {
		return app().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static <T extends Activity> T open(Activity from, int rowId, Class<T> cls) {
		from.findViewById(rowId).performClick();
		Intent intent = nextStarted();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return launch(cls, intent);
	}

	/**
	 * Clicks a button of the latest dialog: btnLeft confirms and btnRight declines, as the account
	 * and reset tests use them.
	 */
	private static void confirm(boolean yes) {
		ShadowDialog.getLatestDialog().findViewById(yes ? R.id.btnLeft : R.id.btnRight).performClick();
	}

	private static void assertView(Intent intent, String uri) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/**
	 * The grid holds rows that each hold app cells, so names are collected row by row and, within
	 * a row, cell by cell, giving reading order.
	 */
	private static List<String> gridNames(MoreActivity more) {
		List<String> names = new ArrayList<String>();
		ViewGroup grid = more.findViewById(R.id.gvQyerApp);
		for (int r = 0; r < grid.getChildCount(); r++) {
			ViewGroup line = (ViewGroup) grid.getChildAt(r);
			for (int i = 0; i < line.getChildCount(); i++) {
				names.add(((TextView) line.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
			}
		}
		return names;
	}

	private static List<String> titles(List<Trip> trips) {
		List<String> titles = new ArrayList<String>();
		for (Trip trip : trips) {
			titles.add(trip.getTitle());
		}
		return titles;
	}

	@Test
	public void accountLogsInThroughLoginScreenAndLogsOutAfterAsking() {
		MoreActivity more = openMore();
		TextView tvAccount = more.findViewById(R.id.tvAccount);
		assertEquals("登录", tvAccount.getText().toString());
		more.findViewById(R.id.llAccount).performClick();
		ShadowActivity.IntentForResult login = startedForResult(more);
		assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());

		// Writes the preferences as a successful login would and then delivers RESULT_OK, so the
		// account row is expected to show the stored name, two spaces and the log-out label.
		prefs().edit().putString("accessToken", "tok").putString("userName", "旅人").commit();
		shadowOf(more).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("旅人  退出登录", tvAccount.getText().toString());

		more.findViewById(R.id.llAccount).performClick();
		// While logged in, a click asks in a dialog instead of starting any activity.
		assertNull(nextStarted());
		confirm(false);
		assertEquals("tok", prefs().getString("accessToken", ""));
		more.findViewById(R.id.llAccount).performClick();
		confirm(true);
		// A null default would come back if the keys were removed, so getting "" shows that
		// log-out stores empty strings.
		assertEquals("", prefs().getString("accessToken", null));
		assertEquals("", prefs().getString("userName", null));
		assertEquals("登录", tvAccount.getText().toString());
	}

	@Test
	public void pushToggleIsStoredAndStopsOrStartsPushService() {
		MoreActivity more = openMore();
		ToggleButton tg = more.findViewById(R.id.tgAcceptPushMsg);
		assertTrue(tg.isChecked());
		// The toggle starts checked, and opening the screen starts no service.
		assertNull(shadowOf(app()).getNextStartedService());

		tg.performClick();
		// Each getBoolean default is the opposite of the expected value, so only an explicitly
		// stored false here, and true further down, passes.
		assertFalse(prefs().getBoolean("acceptPushMsg", true));
		assertEquals(PushService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// A fresh MoreActivity shows the stored false, so the setting outlives the screen that
		// changed it.
		assertFalse(((ToggleButton) openMore().findViewById(R.id.tgAcceptPushMsg)).isChecked());

		tg.performClick();
		assertTrue(prefs().getBoolean("acceptPushMsg", false));
		assertEquals(PushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void resetTemplatesAsksThenRestoresDeletedTemplateAndTripListReloads() {
		TripAction tripAction = new TripAction(app());
		// The second stored trip is expected to be a template; deleting it gives the reset
		// something to restore.
		Trip template = tripAction.findAllTrips().get(1);
		assertTrue(template.isTemplateType());
		tripAction.deleteTrip(template);
		assertFalse(titles(tripAction.findAllTrips()).contains(template.getTitle()));

		MoreActivity more = openMore();
		ListView lvTrip = mTripList.findViewById(R.id.lvTrip);
		int shown = lvTrip.getAdapter().getCount();
		more.findViewById(R.id.btnRestTrip).performClick();
		confirm(true);
		assertEquals("模板行程已重置", latestToast());
		assertTrue(titles(tripAction.findAllTrips()).contains(template.getTitle()));
		assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());

		shadowOf(mTripList).receiveResult(mMoreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		// Handing MoreActivity's result and data back makes the trip list reload, showing exactly
		// one row more: the restored template.
		assertEquals(shown + 1, lvTrip.getAdapter().getCount());
		assertTrue(titles(((TripAdapter) lvTrip.getAdapter()).getData()).contains(template.getTitle()));
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTextToServer() throws Exception {
		awaitServer();
		final IdeaFeedbackActivity feedback = open(openMore(), R.id.llBtnideaFeedBack, IdeaFeedbackActivity.class);
		EditText et = feedback.findViewById(R.id.etFeedBackCotent);
		// Blank text counts as empty: the refusal toast appears and the screen stays open.
		et.setText("   ");
		feedback.findViewById(R.id.btnRight).performClick();
		assertEquals("请填写完整", latestToast());
		assertFalse(feedback.isFinishing());

		et.setText("希望能按城市提醒天气");
		feedback.findViewById(R.id.btnRight).performClick();
		waitFor(feedback::isFinishing);
		assertEquals("反馈已发送，谢谢！", latestToast());
	}

	@Test
	public void relatedAppsShowStoredRowsThenServerRowsAndOpenStoreLink() throws Exception {
		awaitServer();
		new QyerAppAction(app()).saveQyerApps(Arrays.asList(new QyerApp("旧应用", "com.example.old", "", "market://details?id=com.example.old")));
		final CountDownLatch hold = new CountDownLatch(1);
		// Queues a task that blocks the serial AsyncTask executor until the latch opens; work
		// queued behind it waits, so the grid can be read while it holds only the stored row.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		final MoreActivity more;
		try {
			more = openMore();
			assertEquals(Arrays.asList("旧应用"), gridNames(more));
		} finally {
			// Opening the latch in finally frees the executor even when an assertion fails, so
			// later queued work is not left waiting.
			hold.countDown();
		}
		final List<String> fromServer = Arrays.asList("旅行地图", "旅行账本");
		waitFor(() -> gridNames(more).equals(fromServer));
		List<QyerApp> stored = new QyerAppAction(app()).findAllQyerApp();
		// Two stored rows means the server's list replaced the stored one rather than adding to
		// it.
		assertEquals(2, stored.size());
		assertEquals("com.torbelio.android.map", stored.get(0).getPackageName());

		ViewGroup grid = more.findViewById(R.id.gvQyerApp);
		((ViewGroup) grid.getChildAt(0)).getChildAt(1).findViewById(R.id.ibtnAppIcon).performClick();
		assertView(nextStarted(), "market://details?id=com.torbelio.android.account");
	}

	@Test
	public void recommendedAppsListServerAppsAndOpenLink() throws Exception {
		awaitServer();
		RecommendAppActivity rec = open(openMore(), R.id.llbtnRecommendApp, RecommendAppActivity.class);
		final ListView lv = rec.findViewById(R.id.lvRecommendApp);
		waitFor(() -> lv.getVisibility() == View.VISIBLE);
		assertEquals(2, lv.getAdapter().getCount());
		// getView builds row 1 directly, and performItemClick with position 1 and id 1 clicks it
		// as the list would.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("天气预报", ((TextView) row.findViewById(R.id.tvAppTitle)).getText().toString());
		lv.performItemClick(row, 1, 1);
		assertView(nextStarted(), "market://details?id=com.example.weather");
	}

	@Test
	public void shareAppByMailSmsMessagingAndMicroBlog() {
		MoreActivity more = openMore();
		more.findViewById(R.id.llBtnAppShare).performClick();
		Intent shareIntent = nextStarted();
		assertEquals(ShareAppActivity.class.getName(), shareIntent.getComponent().getClassName());

		// The mail choice finishes the screen, so each later option gets a fresh ShareAppActivity
		// built from the same intent.
		ShareAppActivity share = launch(ShareAppActivity.class, shareIntent);
		share.findViewById(R.id.mLlEmail).performClick();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String text = share.getString(R.string.share_app);
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(share.getString(R.string.share_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("application/octet-stream", mail.getType());
		// The attached stream must name a file with content, not only a URI.
		assertTrue(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		assertTrue(share.isFinishing());

		share = launch(ShareAppActivity.class, shareIntent);
		share.findViewById(R.id.mLlSms).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(text, sms.getStringExtra("sms_body"));

		// With the messaging package not installed, both messaging options only show a toast and
		// start nothing.
		for (int id : new int[] { R.id.mLlWeixin, R.id.mLWeixinFriend }) {
			share = launch(ShareAppActivity.class, shareIntent);
			share.findViewById(id).performClick();
			assertEquals("没有安装微信", latestToast());
			assertNull(nextStarted());
		}

		share = launch(ShareAppActivity.class, shareIntent);
		share.findViewById(R.id.mLlSina).performClick();
		// The toast for this option is read only after the main looper is idled.
		idle();
		assertEquals("授权已过期，请重新授权", latestToast());
		assertFalse(share.isFinishing());
	}

	@Test
	public void aboutShowsVersionInCopyright() {
		AboutActivity about = open(openMore(), R.id.llbtnAbout, AboutActivity.class);
		assertEquals("版本 2.0", ((TextView) about.findViewById(R.id.tvCopyRight)).getText().toString());
	}

	@Test
	public void recommendedAppsOfflineOnlyTellsSo() {
		// A null active network means no connection, so the screen is expected to toast and hide
		// both its progress bar and its list.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecommendAppActivity rec = open(openMore(), R.id.llbtnRecommendApp, RecommendAppActivity.class);
		assertEquals("网络不可用，请检查网络连接", latestToast());
		assertEquals(View.GONE, rec.findViewById(R.id.pbLoading).getVisibility());
		assertEquals(View.GONE, rec.findViewById(R.id.lvRecommendApp).getVisibility());
	}

	@Test
	public void shareScreenWithMessagingAppInstalledAndTouchOutsideCloses() {
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Registering a package of that name makes the messaging app count as installed, so the
		// first option finishes without a toast while the friend option is refused with a version
		// toast.
		shadowOf(app().getPackageManager()).installPackage(wx);
		Intent shareIntent = new Intent(app(), ShareAppActivity.class);

		ShareAppActivity share = launch(ShareAppActivity.class, shareIntent);
		share.findViewById(R.id.mLlWeixin).performClick();
		assertNull(latestToast());
		assertTrue(share.isFinishing());

		share = launch(ShareAppActivity.class, shareIntent);
		share.findViewById(R.id.mLWeixinFriend).performClick();
		assertEquals("微信版本过低，不能分享到朋友圈", latestToast());

		share = launch(ShareAppActivity.class, shareIntent);
		// The screen finishes on the up of a touch, not on the down, both at (1, 1).
		share.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(share.isFinishing());
		share.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(share.isFinishing());
	}
}
