/*
 * Robolectric tests that drive the trip list, trip edit, city edit and cover edit screens through
 * clicks, touch and key events. They check the outcomes through shadows (started intents, dialogs,
 * toasts, result intents) and through the stored trips read back with TripAction. Activities are
 * not chained for the test: each test reads the intent from the caller's shadow, launches the
 * target itself and hands its result back with receiveResult. Every test starts from
 * firstStartDatabase. The private helpers at the end synthesize gestures, two-colour bitmaps and
 * PNG content for content uris.
 */
package com.torbelio.android.list;

import static com.torbelio.android.list.AppTestSupport.app;
import static com.torbelio.android.list.AppTestSupport.firstStartDatabase;
import static com.torbelio.android.list.AppTestSupport.idle;
import static com.torbelio.android.list.AppTestSupport.latestToast;
import static com.torbelio.android.list.AppTestSupport.launch;
import static com.torbelio.android.list.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.activity.CityEditActivity;
import com.torbelio.android.list.activity.CoverEditActivity;
import com.torbelio.android.list.activity.MoreActivity;
import com.torbelio.android.list.activity.PackListActivity;
import com.torbelio.android.list.activity.TripEditActivity;
import com.torbelio.android.list.activity.TripListActivity;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripCity;
import com.torbelio.android.list.util.EnvironmentUtil;
import com.torbelio.android.list.view.CityTagView;
import com.torbelio.android.list.view.ImageViewTouch;
import com.torbelio.android.list.view.TagEditText;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripJobsTest {

	/**
	 * The counts and positions the tests assert depend on this starting data: three trips, listed
	 * before any the tests add.
	 */
	@Before
	public void setUp() {
		firstStartDatabase();
	}

	@After
	public void tearDown() {
		// Restores status 1 with no response, under which a list launch shows no update prompt, so
		// a prompt set up by one test cannot appear in the next.
		UmengUpdateAgent.setTestResponse(1, null);
	}

	@Test
	public void tripListShowsTripsWithCoversTipOnceExitAndTitleButtons() throws Exception {
		// Both halves are red, so this 40x30 cover is red everywhere, including the pixel at (20,
		// 15) checked below.
		saveTrip("巴黎之旅", twoColor(40, 30, Color.RED, Color.RED), "巴黎", "尼斯");
		// Without a cover the row keeps the default drawable, which the cover helper reports as
		// null.
		saveTrip("首尔周末", null);
		TripListActivity a = launch(TripListActivity.class);
		idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals("横向滑动可编辑和删除", ((TextView) tip.findViewById(R.id.tvTipOption)).getText().toString());
		final ListView lv = a.findViewById(R.id.lvTrip);
		// User trips newest first (the upgrade's 春节回家 among them), then the templates.
		assertEquals(5, lv.getAdapter().getCount());
		assertRow(lv, 0, "首尔周末", "");
		assertRow(lv, 1, "巴黎之旅", "巴黎,尼斯");
		assertRow(lv, 2, "春节回家", "");
		assertRow(lv, 3, "泰国海岛度假", "曼谷,普吉岛");
		assertRow(lv, 4, "日本摄影之旅", "东京,京都");
		// The list loads covers after the rows appear, so the check is passed to waitFor as a
		// condition instead of being asserted at once.
		waitFor(() -> cover(lv, 1) != null && cover(lv, 1).getPixel(20, 15) == Color.RED);
		assertNull(cover(lv, 0));
		// The starting templates carry covers 320 px wide.
		assertEquals(320, cover(lv, 3).getWidth());
		assertEquals(320, cover(lv, 4).getWidth());

		// The tip dialog is shown once: a second launch must leave the number of shown dialogs
		// unchanged.
		int shown = ShadowDialog.getShownDialogs().size();
		launch(TripListActivity.class);
		idle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// A back press sent as a down and an up only raises the exit confirmation; the activity
		// keeps running until it is answered.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出行李清单吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(a.isFinishing());

		a.findViewById(R.id.btnLeft).performClick();
		IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(TripEditActivity.class.getName(), edit.intent.getComponent().getClassName());
		// The left title button opens the editor with no Trip extra, i.e. for a new trip.
		assertNull(edit.intent.getSerializableExtra("Trip"));
		a.findViewById(R.id.btnRight).performClick();
		IntentForResult more = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MoreActivity.class.getName(), more.intent.getComponent().getClassName());
		assertEquals(1, more.requestCode);
	}

	@Test
	public void slidingRowOpensEditAndDeleteOneRowAtATime() throws Exception {
		TripListActivity a = launch(TripListActivity.class);
		idle();
		ListView lv = a.findViewById(R.id.lvTrip);
		slideLeft(lv, 0);
		assertOpen(lv, 0, true);
		slideLeft(lv, 1);
		assertOpen(lv, 0, false);
		assertOpen(lv, 1, true);

		// A tap on a row while another is open only closes the open one.
		tap(lv, 0);
		assertOpen(lv, 1, false);
		assertNull(shadowOf(a).getNextStartedActivity());
		// With no row open the tap opens the pack list; row 0 holds the trip with id 3 in the
		// starting data.
		tap(lv, 0);
		Intent pack = shadowOf(a).getNextStartedActivity();
		assertEquals(PackListActivity.class.getName(), pack.getComponent().getClassName());
		assertEquals(3, pack.getIntExtra("tripId", 0));

		slideLeft(lv, 1);
		lv.getChildAt(1).findViewById(R.id.ibtnEditTrip).performClick();
		IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(TripEditActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals("泰国海岛度假", ((Trip) edit.intent.getSerializableExtra("Trip")).getTitle());

		slideLeft(lv, 1);
		AlertDialog ask = clickDelete(lv, 1);
		assertEquals("确定删除这个行程吗？", shadowOf(ask).getMessage().toString());
		// Cancelling keeps all three rows; confirming the next dialog deletes row 1, so the Japan
		// template moves up into position 1 and two trips remain stored.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(3, lv.getAdapter().getCount());
		clickDelete(lv, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertRow(lv, 1, "日本摄影之旅", "东京,京都");
		assertEquals(2, new TripAction(app()).findAllTrips().size());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.ivNewTripTip).getVisibility());
		// Always deletes row 0 until the list is empty; the new-trip hint shows only once no trips
		// are left.
		while (lv.getAdapter().getCount() > 0) {
			slideLeft(lv, 0);
			clickDelete(lv, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivNewTripTip).getVisibility());
	}

	@Test
	public void updatePromptOffersDownloadAndIgnoreOnlyWhenThereIsAnUpdate() {
		launch(TripListActivity.class);
		idle();
		// Under the response restored in tearDown, no prompt appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		UpdateResponse update = new UpdateResponse();
		update.version = "2.1";
		update.updateLog = "新增封面裁剪";
		// Status 0 with a response makes the list show a prompt whose message is the update log;
		// its positive button opens a VIEW intent for a download address built from the version.
		UmengUpdateAgent.setTestResponse(0, update);
		TripListActivity a = launch(TripListActivity.class);
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
		assertEquals("新增封面裁剪", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.example/download/packlist_2.1.apk", download.getDataString());

		// Ignore keeps the prompt away on later starts.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		launch(TripListActivity.class);
		idle();
		// Compared by identity: the relaunch opened no new alert dialog, so the old prompt is
		// still the latest one.
		assertTrue(prompt == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newTripWithCitiesAndGalleryCoverIsSavedListedEditedAndDeleted() throws Exception {
		TripListActivity list = launch(TripListActivity.class);
		list.findViewById(R.id.btnLeft).performClick();
		IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
		TripEditActivity edit = launch(TripEditActivity.class, toEdit.intent);
		edit.findViewById(R.id.btnRight).performClick();
		// Saving needs a title that is neither empty nor already used; the second attempt reuses a
		// starting template's title and is refused without closing the screen.
		assertEquals("请输入行程名称", latestToast());
		EditText title = edit.findViewById(R.id.etTripTitle);
		title.setText("日本摄影之旅");
		edit.findViewById(R.id.btnRight).performClick();
		assertEquals("已有同名的行程", latestToast());
		assertFalse(edit.isFinishing());
		title.setText("巴黎之旅");

		edit.findViewById(R.id.btnEditCityDiv).performClick();
		IntentForResult toCity = shadowOf(edit).getNextStartedActivityForResult();
		CityEditActivity city = launch(CityEditActivity.class, toCity.intent);
		// The text field is the TagEditText's last child; Enter turns the typed text into a city
		// tag.
		EditText input = input(city);
		input.setText("巴黎");
		key(input, KeyEvent.KEYCODE_ENTER);
		input.setText("尼斯");
		key(input, KeyEvent.KEYCODE_ENTER);
		city.findViewById(R.id.btnRight).performClick();
		// The city editor's result intent is passed back under the request intent, as the system
		// would on return.
		shadowOf(edit).receiveResult(toCity.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		assertEquals("巴黎,尼斯", ((TextView) edit.findViewById(R.id.btnEditCity)).getText().toString());
		// The cities editor opens again with the chosen cities.
		edit.findViewById(R.id.btnEditCityDiv).performClick();
		// The list is compared element by element with TripCity.equals, in the order the cities
		// were added.
		assertEquals(Arrays.asList(new TripCity("巴黎"), new TripCity("尼斯")),
				shadowOf(edit).getNextStartedActivityForResult().intent.getSerializableExtra("cityList"));

		edit.findViewById(R.id.ibEditCover).performClick();
		// The cover button opens a chooser; btnImageLib leads to an ACTION_PICK request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnImageLib).performClick();
		IntentForResult toGallery = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The content resolver must give the picked uri's bytes to the app, or the image cannot be
		// decoded.
		registerPng(picked, twoColor(120, 80, Color.RED, Color.BLUE));
		shadowOf(edit).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// After the pick, the editor forwards the same uri to the cover editor.
		IntentForResult toCover = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(picked, toCover.intent.getData());
		CoverEditActivity cover = launch(CoverEditActivity.class, toCover.intent);
		// btnBottomRight confirms the crop; its result intent carries the cropped image back to
		// the trip editor.
		cover.findViewById(R.id.btnBottomRight).performClick();
		shadowOf(edit).receiveResult(toCover.intent, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
		edit.findViewById(R.id.btnRight).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());

		// Index 0 is the newest trip, the one just saved.
		Trip saved = new TripAction(app()).findAllTrips().get(0);
		assertEquals("巴黎之旅", saved.getTitle());
		assertEquals("巴黎,尼斯", saved.getCitiesText());
		File coverFile = EnvironmentUtil.getTripCoverImageFile(saved.getCoverName());
		assertTrue(coverFile.exists());

		shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		idle();
		final ListView lv = list.findViewById(R.id.lvTrip);
		assertRow(lv, 0, "巴黎之旅", "巴黎,尼斯");
		// The list's cover bitmap is expected to be exactly as wide as the trip editor's cover
		// button.
		final int coverWidth = edit.findViewById(R.id.ibEditCover).getWidth();
		waitFor(() -> cover(lv, 0) != null && cover(lv, 0).getWidth() == coverWidth);

		slideLeft(lv, 0);
		lv.getChildAt(0).findViewById(R.id.ibtnEditTrip).performClick();
		IntentForResult toEdit2 = shadowOf(list).getNextStartedActivityForResult();
		TripEditActivity edit2 = launch(TripEditActivity.class, toEdit2.intent);
		EditText title2 = edit2.findViewById(R.id.etTripTitle);
		assertEquals("巴黎之旅", title2.getText().toString());
		title2.setText("巴黎周末");
		edit2.findViewById(R.id.btnRight).performClick();
		shadowOf(list).receiveResult(toEdit2.intent, Activity.RESULT_OK, null);
		idle();
		assertRow(lv, 0, "巴黎周末", "巴黎,尼斯");
		// Renaming keeps the cover file; deleting the trip removes it and leaves the three
		// starting trips.
		assertTrue(coverFile.exists());

		slideLeft(lv, 0);
		clickDelete(lv, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(coverFile.exists());
		assertEquals(3, new TripAction(app()).findAllTrips().size());
	}

	@Test
	public void cameraCoverNeedsSdCardAndItsPhotoFileGoesAfterTheCrop() throws Exception {
		ActivityController<TripEditActivity> screen = Robolectric.buildActivity(TripEditActivity.class).setup();
		TripEditActivity edit = screen.get();
		// With storage reported as removed, the camera choice only shows a toast and starts
		// nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		edit.findViewById(R.id.ibEditCover).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		assertEquals("请插入SD卡", latestToast());
		assertNull(shadowOf(edit).getNextStartedActivityForResult());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered at the media store authority, so the media store calls made while preparing
		// the camera output are answered by MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		edit.findViewById(R.id.ibEditCover).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		IntentForResult toCamera = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
		Uri photo = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photoFile = new File(photo.getPath());
		// The test plays the camera by writing a 90x60 all-blue PNG to the requested output path.
		try (FileOutputStream out = new FileOutputStream(photoFile)) {
			out.write(png(twoColor(90, 60, Color.BLUE, Color.BLUE)));
		}
		// The screen turns while the camera is open.
		edit = turn(screen);
		// The camera returns no data; the editor must rely on the output uri it kept, which has to
		// survive the recreation.
		shadowOf(edit).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
		IntentForResult toCover = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(photo, toCover.intent.getData());
		CoverEditActivity cover = launch(CoverEditActivity.class, toCover.intent);
		cover.findViewById(R.id.btnBottomRight).performClick();
		Intent cropped = shadowOf(cover).getResultIntent();
		shadowOf(edit).receiveResult(toCover.intent, Activity.RESULT_OK, cropped);
		// The temporary photo file is deleted once the cropped cover arrives.
		assertFalse(photoFile.exists());
		Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ibEditCover)).getDrawable()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(5, 5));
		// The cropped cover is still shown after the screen turns.
		edit = turn(screen);
		shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ibEditCover)).getDrawable()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(5, 5));
	}

	/**
	 * Copies the current configuration and flips it: landscape becomes portrait, and any other
	 * orientation becomes landscape. configurationChange recreates the activity unless it handles
	 * the change itself. The instance returned after visible() is the one the test must use from
	 * then on.
	 */
	private static TripEditActivity turn(ActivityController<TripEditActivity> screen) {
		Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
		turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		return screen.configurationChange(turned).visible().get();
	}

	@Test
	public void editingATemplateWithoutRenamingSavesAndKeepsItsCitiesAndCover() {
		// Position 2 of the starting trips holds the template whose title, cities and 320 px cover
		// are checked below.
		Trip japan = new TripAction(app()).findAllTrips().get(2);
		TripEditActivity edit = launch(TripEditActivity.class, new Intent().putExtra("Trip", japan));
		assertEquals("日本摄影之旅", ((EditText) edit.findViewById(R.id.etTripTitle)).getText().toString());
		assertEquals("东京,京都", ((TextView) edit.findViewById(R.id.btnEditCity)).getText().toString());
		assertEquals(320, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ibEditCover)).getDrawable()).getBitmap().getWidth());
		edit.findViewById(R.id.btnRight).performClick();
		// No toast: the trip's own title does not count as a duplicate when it is saved unchanged.
		assertNull(latestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		Trip after = new TripAction(app()).findAllTrips().get(2);
		assertEquals("日本摄影之旅", after.getTitle());
		assertEquals("东京,京都", after.getCitiesText());
	}

	@Test
	public void coverEditShowsPickedImageMovesAndReturnsVisiblePartScaled() {
		Uri picked = Uri.parse("content://media/external/images/media/9");
		// The 1200x600 image is shown at 1024x512, keeping its 2:1 ratio; the right edge of the
		// view shows the blue right half.
		registerPng(picked, twoColor(1200, 600, Color.RED, Color.BLUE));
		Intent intent = new Intent().setData(picked).putExtra("scaleWidth", 60).putExtra("scaleHeight", 40);
		CoverEditActivity a = launch(CoverEditActivity.class, intent);
		ImageViewTouch iv = a.findViewById(R.id.ivCover);
		Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
		assertEquals(1024, shown.getWidth());
		assertEquals(512, shown.getHeight());
		assertEquals(Color.BLUE, clip(iv).getPixel(iv.getWidth() - 10, iv.getHeight() / 2));

		// All events share one down time; the drag runs along y = 100 from x = 100 to x = 300,
		// moving the image 200 px right.
		long t = SystemClock.uptimeMillis();
		touch(iv, t, MotionEvent.ACTION_DOWN, 100);
		touch(iv, t, MotionEvent.ACTION_MOVE, 200);
		touch(iv, t, MotionEvent.ACTION_MOVE, 300);
		touch(iv, t, MotionEvent.ACTION_UP, 300);
		a.findViewById(R.id.btnBottomRight).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result is scaled to the requested 60x40 size; after the move, its right edge at (57,
		// 20) comes from the red left half.
		Bitmap result = shadowOf(a).getResultIntent().getParcelableExtra("scaleImage");
		assertEquals(60, result.getWidth());
		assertEquals(40, result.getHeight());
		assertEquals(Color.RED, result.getPixel(57, 20));
	}

	@Test
	public void cityEditFindsByPrefixAddsTagsRefusesDuplicatesRemovesAndReturns() {
		CityEditActivity a = launch(CityEditActivity.class);
		TagEditText tags = a.findViewById(R.id.tagEditText);
		EditText input = input(a);
		ListView lv = a.findViewById(R.id.lvCity);
		// Each row reads name/English name/country, and a query is matched against more than the
		// Chinese name: "jing" and "Tok" each find one city.
		input.setText("日");
		assertEquals(Arrays.asList("日本/Japan"), rows(lv));
		input.setText("jing");
		assertEquals(Arrays.asList("京都/Kyoto/日本"), rows(lv));
		input.setText("Tok");
		assertEquals(Arrays.asList("东京/Tokyo/日本"), rows(lv));
		// Choosing a suggestion adds its name as a tag and empties the suggestion list.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals(Arrays.asList("东京"), tagTexts(tags));
		assertEquals(0, rows(lv).size());

		// Enter adds a typed city and clears the field; a name already tagged is refused with a
		// toast, and the tags keep the order they were added in.
		input.setText("曼谷");
		key(input, KeyEvent.KEYCODE_ENTER);
		assertEquals("", input.getText().toString());
		input.setText("东京");
		key(input, KeyEvent.KEYCODE_ENTER);
		assertEquals("这个城市已经添加过了", latestToast());
		assertEquals(Arrays.asList("东京", "曼谷"), tagTexts(tags));

		// Clicking a tag removes it; here it removes the first one.
		tags.getChildAt(0).performClick();
		input.setText("ta");
		assertEquals(Arrays.asList("泰国/Thailand"), rows(lv));
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals(Arrays.asList("曼谷", "泰国"), tagTexts(tags));
		// DEL while the field holds text removes no tag; on an empty field it removes the last
		// tag.
		input.setText("x");
		key(input, KeyEvent.KEYCODE_DEL);
		assertEquals(2, tagTexts(tags).size());
		input.setText("");
		key(input, KeyEvent.KEYCODE_DEL);
		assertEquals(Arrays.asList("曼谷"), tagTexts(tags));

		// The remaining tags are returned as TripCity objects under "cityList".
		a.findViewById(R.id.btnRight).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(Arrays.asList(new TripCity("曼谷")), shadowOf(a).getResultIntent().getSerializableExtra("cityList"));
	}

	/** Stands in for the media scanner, which Android asks about a camera's output file (kept a file uri here). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Cities keep their argument order, and cover may be null.
	 */
	private static void saveTrip(String title, Bitmap cover, String... cities) {
		Trip trip = new Trip();
		trip.setTitle(title);
		List<TripCity> list = new ArrayList<TripCity>();
		for (String c : cities) {
			list.add(new TripCity(c));
		}
		trip.setCities(list);
		new TripAction(app()).saveTrip(trip, cover);
	}

	/**
	 * Fills the whole bitmap with right, then paints left only inside the clip [0, w/2). E.g.
	 * 120x80 gives x 0..59 left and 60..119 right; a 41-wide bitmap gets 20 left columns and 21
	 * right ones.
	 */
	private static Bitmap twoColor(int w, int h, int left, int right) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(right);
		Canvas c = new Canvas(bmp);
		c.clipRect(0, 0, w / 2, h);
		c.drawColor(left);
		return bmp;
	}

	/**
	 * PNG is lossless, so the quality argument has no effect.
	 */
	private static byte[] png(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static void registerPng(Uri uri, Bitmap bmp) {
		final byte[] bytes = png(bmp);
		// The supplier makes a new stream for each open, so the app can read the uri more than
		// once.
		shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
	}

	/**
	 * Captures what the view draws, including the image matrix; the view needs a nonzero laid-out
	 * size.
	 */
	private static Bitmap clip(View v) {
		Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	private static void assertRow(ListView lv, int pos, String title, String cities) {
		View row = lv.getChildAt(pos);
		assertEquals(title, ((TextView) row.findViewById(R.id.tvTripTitle)).getText().toString());
		assertEquals(cities, ((TextView) row.findViewById(R.id.tvTripCities)).getText().toString());
	}

	/** The row's cover bitmap, or null while it shows the default cover. */
	private static Bitmap cover(ListView lv, int pos) {
		Drawable d = ((ImageView) lv.getChildAt(pos).findViewById(R.id.ivTripCover)).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static void touch(View v, long down, int action, float x, float y) {
		// The event time is the current uptime, while the down time is shared by every event of
		// one gesture.
		MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void touch(View v, long down, int action, float x) {
		// Gestures made with this overload run along y = 100.
		touch(v, down, action, x, 100);
	}

	/**
	 * Moves 100 px left (x from 250 to 150) through the row's vertical centre. The events go to
	 * the ListView, not to the row, and idle lets the slide settle.
	 */
	private static void slideLeft(ListView lv, int pos) {
		View row = lv.getChildAt(pos);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		touch(lv, t, MotionEvent.ACTION_DOWN, 250, y);
		touch(lv, t, MotionEvent.ACTION_MOVE, 150, y);
		touch(lv, t, MotionEvent.ACTION_UP, 150, y);
		idle();
	}

	private static void tap(ListView lv, int pos) {
		View row = lv.getChildAt(pos);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		touch(lv, t, MotionEvent.ACTION_DOWN, 150, y);
		touch(lv, t, MotionEvent.ACTION_UP, 150, y);
		// Advances the main-looper clock one second, so tasks delayed up to then, such as the
		// click the list handles after the up event, have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Sliding state 1 means open and 0 closed; the edit and delete buttons are clickable only
	 * while the row is open.
	 */
	private static void assertOpen(ListView lv, int pos, boolean open) {
		View row = lv.getChildAt(pos);
		assertEquals(open ? 1 : 0, ((com.torbelio.android.list.view.HorizontalSlideLayout) row).getSlidingState());
		assertEquals(open, row.findViewById(R.id.ibtnEditTrip).isClickable());
		assertEquals(open, row.findViewById(R.id.ibtnDelTrip).isClickable());
	}

	private static AlertDialog clickDelete(ListView lv, int pos) {
		View del = lv.getChildAt(pos).findViewById(R.id.ibtnDelTrip);
		// The delete button must be clickable, i.e. its row already slid open; the confirmation
		// dialog is returned for the caller to answer.
		assertTrue(del.isClickable());
		del.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		return ask;
	}

	private static EditText input(CityEditActivity a) {
		TagEditText tags = a.findViewById(R.id.tagEditText);
		// The tags come first and the text field is always the last child.
		return (EditText) tags.getChildAt(tags.getChildCount() - 1);
	}

	private static void key(View v, int code) {
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static List<String> rows(ListView lv) {
		// Idles first, so suggestion updates waiting on the main looper are in place; only
		// laid-out child rows are read.
		idle();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			texts.add(((TextView) lv.getChildAt(i).findViewById(R.id.tvCityName)).getText().toString());
		}
		return texts;
	}

	private static List<String> tagTexts(TagEditText tags) {
		List<String> texts = new ArrayList<String>();
		// Skips the last child, which is the text field rather than a tag.
		for (int i = 0; i < tags.getChildCount() - 1; i++) {
			texts.add(((CityTagView) tags.getChildAt(i)).getTagTextView().getText().toString());
		}
		return texts;
	}
}
