package com.torbelio.android.list;

import static com.torbelio.android.list.AppTestSupport.app;
import static com.torbelio.android.list.AppTestSupport.awaitServer;
import static com.torbelio.android.list.AppTestSupport.awaitStarted;
import static com.torbelio.android.list.AppTestSupport.firstStartDatabase;
import static com.torbelio.android.list.AppTestSupport.latestToast;
import static com.torbelio.android.list.AppTestSupport.launch;
import static com.torbelio.android.list.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelio.android.list.action.AdvertAction;
import com.torbelio.android.list.action.QyerAppAction;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.activity.AdvertActivity;
import com.torbelio.android.list.activity.ForceUpdateActivity;
import com.torbelio.android.list.activity.LauncherActivity;
import com.torbelio.android.list.activity.TripListActivity;
import com.torbelio.android.list.activity.UserLoginActivity;
import com.torbelio.android.list.activity.UserRegisterActivity;
import com.torbelio.android.list.domain.QyerApp;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.User;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.service.PushService;
import com.torbelio.android.list.util.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric gives each test a fresh application, so no database or preferences carry over
 * between tests; the first test's check that no database exists relies on this.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndServerTest {

	@Test
	public void firstStartCopiesAndUpgradesDatabaseStartsPushAndOpensAdverts() throws Exception {
		awaitServer();
		// With no database file yet, the launcher takes its first-start path, which this test then
		// checks through the trips it leaves stored.
		assertFalse(DBUtil.dbIsExist(app()));
		LauncherActivity launcher = launch(LauncherActivity.class);
		// The push service start is read right after setup returns, while the advert screen is
		// awaited, since awaitStarted keeps idling the main looper until the app starts an
		// activity.
		assertEquals(PushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(AdvertActivity.class.getName(), awaitStarted().getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		List<String> titles = new ArrayList<String>();
		for (Trip trip : new TripAction(app()).findAllTrips()) {
			titles.add(trip.getTitle());
		}
		// containsAll rather than equality, so further stored trips don't fail the check; the list
		// itself is the failure message.
		assertTrue(titles.toString(), titles.containsAll(Arrays.asList("日本摄影之旅", "泰国海岛度假", "春节回家")));
		QyerAppAction apps = new QyerAppAction(app());
		// A save followed by a read shows the app table accepts rows; the empty third and fourth
		// arguments are enough for this round trip.
		apps.saveQyerApps(Arrays.asList(new QyerApp("地图", "com.example.map", "", "")));
		assertEquals("com.example.map", apps.findAllQyerApp().get(0).getPackageName());
	}

	@Test
	public void versionBelowLowestOpensForceUpdateWithLog() throws Exception {
		awaitServer();
		// Rewrites the installed version name through the shadow package manager before launch, so
		// the launcher reads 0.9 when it checks the version and is expected to route to
		// ForceUpdateActivity.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
		launch(LauncherActivity.class);
		Intent next = awaitStarted();
		assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
		String log = "当前版本已停止支持，请更新到最新版本后继续使用。";
		// The log and the store URL travel as extras of the start intent; launching
		// ForceUpdateActivity with that same intent shows the log in tvUpdateLog.
		assertEquals(log, next.getStringExtra(ForceUpdateActivity.REQUEST_PARAM_LOG));
		assertEquals("market://details?id=com.torbelio.android.list", next.getStringExtra(ForceUpdateActivity.REQUEST_PARAM_URL));
		ForceUpdateActivity update = launch(ForceUpdateActivity.class, next);
		assertEquals(log, ((TextView) update.findViewById(R.id.tvUpdateLog)).getText().toString());
	}

	@Test
	public void registerThenLoginSavesTokenAndName() throws Exception {
		awaitServer();
		// A name from System.nanoTime differs on each run, so registering it is not refused as
		// taken.
		String name = "u" + System.nanoTime();
		UserLoginActivity login = launch(UserLoginActivity.class);
		login.findViewById(R.id.btnRight).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(UserRegisterActivity.class.getName(), forResult.intent.getComponent().getClassName());
		UserRegisterActivity register = launch(UserRegisterActivity.class, forResult.intent);
		type(register, R.id.etUserName, name);
		type(register, R.id.etEmail, name + "@example.com");
		type(register, R.id.etPwd, "secret1");
		type(register, R.id.etRepeatPwd, "secret1");
		register.findViewById(R.id.llRegister).performClick();
		// Registration completes off the main thread, so the test idles the looper until the
		// activity finishes and only then reads the result code, toast and preferences.
		waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("注册成功", latestToast());
		assertFalse(prefs().getString("accessToken", "").isEmpty());
		assertEquals(name, prefs().getString("userName", ""));
		// Hands the register result back to the login screen, which is expected to finish with
		// RESULT_OK itself.
		shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Clearing the preferences makes the second half prove that login alone writes accessToken
		// and userName.
		prefs().edit().clear().commit();
		UserLoginActivity again = loginAs(name, "secret1");
		waitFor(again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals("登录成功", latestToast());
		assertFalse(prefs().getString("accessToken", "").isEmpty());
		assertEquals(name, prefs().getString("userName", ""));
	}

	@Test
	public void loginRefusalsShowToastAndSaveNothing() throws Exception {
		awaitServer();
		String name = "w" + System.nanoTime();
		// Registers directly through QyerHttpRequest, so the account exists before the login
		// screen is used.
		assertTrue(QyerHttpRequest.register(new User(name, name + "@example.com", "secret1")).isSuccess());
		UserLoginActivity wrong = loginAs(name, "wrong99");
		waitFor(() -> "用户名或密码错误".equals(latestToast()));
		assertFalse(wrong.isFinishing());

		// A blank password is refused at once: the toast is read without waitFor, and accessToken
		// still falls back to the empty default.
		UserLoginActivity empty = loginAs(name, " ");
		assertEquals("请填写完整", latestToast());
		assertFalse(empty.isFinishing());
		assertEquals("", prefs().getString("accessToken", ""));
	}

	@Test
	public void registerOfTakenNameShowsServerInfo() throws Exception {
		awaitServer();
		String name = "t" + System.nanoTime();
		assertTrue(QyerHttpRequest.register(new User(name, name + "@example.com", "secret1")).isSuccess());
		UserRegisterActivity register = launch(UserRegisterActivity.class);
		type(register, R.id.etUserName, name);
		type(register, R.id.etEmail, "other@example.com");
		type(register, R.id.etPwd, "secret2");
		type(register, R.id.etRepeatPwd, "secret2");
		register.findViewById(R.id.llRegister).performClick();
		waitFor(() -> "该用户名已被注册".equals(latestToast()));
		assertFalse(register.isFinishing());
		assertEquals("", prefs().getString("accessToken", ""));
	}

	@Test
	public void storedAdvertsShowWithDotsAndSkipOpensTripList() throws Exception {
		awaitServer();
		firstStartDatabase();
		AdvertActivity first = launch(AdvertActivity.class);
		// A first launch has no stored adverts and shows no pages; the test then waits until two
		// usable adverts are stored before launching again.
		assertEquals(0, ((ViewPager) first.findViewById(R.id.vpPager)).getAdapter().getCount());
		waitFor(() -> new AdvertAction(app()).findAdvertsInUseful().size() == 2);

		AdvertActivity advert = launch(AdvertActivity.class);
		ViewPager pager = (ViewPager) advert.findViewById(R.id.vpPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Images load after the pager is built, so the test idles until the first page's ImageView
		// has a drawable.
		waitFor(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.ivAdvert)).getDrawable() != null);
		assertEquals(2, ((LinearLayout) advert.findViewById(R.id.llPageIndicator)).getChildCount());
		assertEquals(View.VISIBLE, advert.findViewById(R.id.btnLogin).getVisibility());
		advert.findViewById(R.id.btnSkip).performClick();
		assertEquals(TripListActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(advert.isFinishing());
	}

	@Test
	public void loggedInWithoutAdvertsGoesStraightToTripList() throws Exception {
		// Needs no server: with an accessToken stored and no adverts, the trip list start is
		// already queued once setup returns.
		firstStartDatabase();
		prefs().edit().putString("accessToken", "token").commit();
		AdvertActivity advert = launch(AdvertActivity.class);
		assertEquals(TripListActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(advert.isFinishing());
	}

	@Test
	public void pushServicePostsServerMessageThatOpensApp() throws Exception {
		awaitServer();
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		try {
			NotificationManager manager = app().getSystemService(NotificationManager.class);
			waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
			Notification notification = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("出发前别忘了检查行李清单里还没打勾的物品", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(LauncherActivity.class.getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		} finally {
			// destroy runs even when an assertion fails, so the service created here is always
			// taken down.
			service.destroy();
		}
	}

	/**
	 * Mode 0 is MODE_PRIVATE; this is the file whose accessToken and userName the app's screens
	 * write.
	 */
	private static SharedPreferences prefs() {
		return app().getSharedPreferences("config", 0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Fills name and password and clicks the login row without waiting; callers decide whether to
	 * wait for the result.
	 */
	private static UserLoginActivity loginAs(String name, String pwd) {
		UserLoginActivity login = launch(UserLoginActivity.class);
		type(login, R.id.etUserName, name);
		type(login, R.id.etPwd, pwd);
		login.findViewById(R.id.rlLogin).performClick();
		return login;
	}
}
