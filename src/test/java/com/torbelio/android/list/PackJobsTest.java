/*
 * Robolectric tests of the packing screens: the trip's packing list with its class filter popup,
 * quick add, the pack library and list sharing. The tall w360dp-h1400dp screen lets every row of a
 * list be laid out as a child, which the helpers need since texts and row only see children; one
 * test overrides it with h300dp so rows scroll away. Views are driven by raw MotionEvents in list
 * coordinates, and later advances the main looper's clock so long presses, popups and posted work
 * happen. stored and library read the database back through PackAction with + or - marks.
 */
package com.torbelio.android.list;

import static com.torbelio.android.list.AppTestSupport.app;
import static com.torbelio.android.list.AppTestSupport.awaitStarted;
import static com.torbelio.android.list.AppTestSupport.latestToast;
import static com.torbelio.android.list.AppTestSupport.launch;
import static com.torbelio.android.list.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelio.android.list.action.PackAction;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.activity.PackLibActivity;
import com.torbelio.android.list.activity.PackListActivity;
import com.torbelio.android.list.activity.QuickNewActivity;
import com.torbelio.android.list.activity.ShareListActivity;
import com.torbelio.android.list.activity.TripListActivity;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.view.HorizontalSlideLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Packing jobs: the packing list, quick add, the pack library and list sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PackJobsTest {

	@Before
	public void setUp() {
		AppTestSupport.firstStartDatabase();
	}

	@Test
	public void packListGroupsFiltersChecksAndHidesCheckedItems() throws Exception {
		// Opening the list shows a tip dialog, dismissed here before the list is touched.
		PackListActivity a = openPackList(1);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals("长按拖动可调整列表顺序", ((TextView) tip.findViewById(R.id.tvTipResort)).getText().toString());
		tip.findViewById(R.id.btnOk).performClick();
		ViewGroup list = a.findViewById(R.id.elvPackEntry);
		// Rows come out as a class header followed by its items, class by class.
		assertEquals("[待办, 预订酒店, 确认航班, 购物, 特产, 证件, 护照, 签证复印件, 衣物, 外套, 洗漱, 牙刷, 电子, 相机, 转换插头, 移动电源, 钱物, 现金, 户外, 雨伞]",
				texts(list).toString());

		View gray = a.findViewById(R.id.grayDiv);
		a.findViewById(R.id.btnMid).performClick();
		assertEquals(View.VISIBLE, gray.getVisibility());
		// Waits so the class popup is attached to the window manager before popup looks for it.
		later(100);
		popup(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		popup(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, gray.getVisibility());
		a.findViewById(R.id.btnMid).performClick();
		later(100);
		// A touch down outside the popup, at (-10, -10) of its root, closes it and hides the gray
		// overlay.
		touch(popup(a), MotionEvent.ACTION_DOWN, -10, -10);
		assertEquals(View.GONE, gray.getVisibility());
		a.findViewById(R.id.btnMid).performClick();
		tapInPopup(a, "证件");
		assertEquals(View.GONE, gray.getVisibility());
		assertEquals("[证件, 护照, 签证复印件]", texts(list).toString());
		ProgressBar open = a.findViewById(R.id.pbUnCompleted);
		View done = a.findViewById(R.id.pbCompleted);
		tap(list, row(list, "护照"));
		// Class ids in these checks follow the library's class order, 1 for 待办 through 12 for 自定义,
		// so class 3 holds 证件.
		assertEquals("[护照+, 签证复印件-]", stored(1, 3));
		// With only 证件 shown, one of its two items is checked, so the open bar reads 1 of 2 and
		// the completed bar stays invisible; the second check swaps the bars and toasts.
		assertEquals(1, open.getProgress());
		assertEquals(2, open.getMax());
		assertEquals(View.INVISIBLE, done.getVisibility());
		tap(list, row(list, "签证复印件"));
		assertEquals(View.VISIBLE, done.getVisibility());
		assertEquals(View.INVISIBLE, open.getVisibility());
		assertEquals("全部物品已准备好！", latestToast());

		tap(list, row(list, "护照"));
		// btnRight hides checked items: with 护照 unchecked again and 签证复印件 still checked, only 护照
		// stays under its header, and checking it leaves no row at all, header included.
		a.findViewById(R.id.btnRight).performClick();
		later(100);
		assertEquals("[证件, 护照]", texts(list).toString());
		tap(list, row(list, "护照"));
		assertEquals("[]", texts(list).toString());
		assertEquals("[护照+, 签证复印件+]", stored(1, 3));
		a.findViewById(R.id.btnRight).performClick();
		later(100);
		assertEquals("[证件, 护照, 签证复印件]", texts(list).toString());
	}

	@Test
	public void packListSlideDeletesAndDragResortsOrMovesItems() throws Exception {
		PackListActivity a = openPackList(1);
		ShadowDialog.getLatestDialog().dismiss();
		ViewGroup list = a.findViewById(R.id.elvPackEntry);
		View coat = row(list, "外套");
		// Sliding left reveals the row's delete button; deleting the only item of class 4 empties
		// it.
		slide(list, coat);
		View del = coat.findViewById(R.id.ibtnItemDel);
		assertTrue(del.isClickable());
		del.performClick();
		later(100);
		assertEquals("[]", stored(1, 4));

		// Dropping a row onto another item puts it just before that item, in that item's class,
		// whether it came from the same class or, as with 现金, from another.
		dragOnto(list, row(list, "移动电源"), row(list, "相机"));
		assertEquals("[移动电源-, 相机-, 转换插头-]", stored(1, 6));
		dragOnto(list, row(list, "现金"), row(list, "护照"));
		assertEquals("[现金-, 护照-, 签证复印件-]", stored(1, 3));
		// Dropping onto a class header puts the row first in that class.
		dragOnto(list, row(list, "牙刷"), row(list, "户外"));
		assertEquals("[牙刷-, 雨伞-]", stored(1, 9));
		// Headers of 衣物, 洗漱 and 钱物 no longer show, since their only items were deleted or moved.
		assertEquals("[待办, 预订酒店, 确认航班, 购物, 特产, 证件, 现金, 护照, 签证复印件, 电子, 移动电源, 相机, 转换插头, 户外, 牙刷, 雨伞]",
				texts(list).toString());
		dragOnto(list, row(list, "雨伞"), row(list, "待办"));
		assertEquals("[雨伞-, 预订酒店-, 确认航班-]", stored(1, 1));
		// Reopening the list shows the moved order came from the database, not just from the
		// views.
		list = openPackList(1).findViewById(R.id.elvPackEntry);
		assertEquals("[待办, 雨伞, 预订酒店, 确认航班]", texts(list).subList(0, 4).toString());
	}

	@Test
	public void quickNewAddsIntoChosenKnownOrCustomClassAndRefusesEmptyAndRepeats() throws Exception {
		PackListActivity a = openPackList(1);
		a.findViewById(R.id.btnQuickNew).performClick();
		Intent intent = awaitStarted();
		QuickNewActivity q = launch(QuickNewActivity.class, intent);
		EditText et = q.findViewById(R.id.etItemNameInput);
		// Enter on an empty field is refused with the fill-in toast; a name already on the trip's
		// list is refused and the screen stays open.
		enter(et);
		assertEquals("请填写完整", latestToast());
		et.setText("相机");
		q.findViewById(R.id.btnSubmit).performClick();
		assertEquals("清单中已有这个物品", latestToast());
		assertFalse(q.isFinishing());
		et.setText("望远镜");
		q.findViewById(R.id.btnSubmit).performClick();
		assertTrue(q.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
		// An unknown name goes to class 12 and a name the library knows (感冒药) to that library
		// class, 7 here; choosing 电子 in the class list adds to the end of class 6.
		assertEquals("[望远镜-]", stored(1, 12));

		q = launch(QuickNewActivity.class, intent);
		((EditText) q.findViewById(R.id.etItemNameInput)).setText("感冒药");
		q.findViewById(R.id.btnSubmit).performClick();
		assertEquals("[感冒药-]", stored(1, 7));

		q = launch(QuickNewActivity.class, intent);
		((EditText) q.findViewById(R.id.etItemNameInput)).setText("自拍杆");
		q.findViewById(R.id.llShowPackClass).performClick();
		later(100);
		ViewGroup classes = q.findViewById(R.id.lvPackClass);
		tap(classes, row(classes, "电子"));
		assertEquals("电子", ((TextView) q.findViewById(R.id.tvClassNameTip)).getText().toString());
		q.findViewById(R.id.btnSubmit).performClick();
		assertEquals("[相机-, 转换插头-, 移动电源-, 自拍杆-]", stored(1, 6));
	}

	@Test
	public void packLibSelectsAddsDeletesAndResortsOrMovesItems() throws Exception {
		// tripId picks the trip and packClassPos the class shown first, 0 being 待办.
		PackLibActivity l = launch(PackLibActivity.class,
				new Intent(app(), PackLibActivity.class).putExtra("tripId", 1).putExtra("packClassPos", 0));
		later(100);
		ViewGroup classes = l.findViewById(R.id.lvPackClass);
		ViewGroup items = l.findViewById(R.id.lvPackItem);
		assertEquals("[待办, 购物, 证件, 衣物, 洗漱, 电子, 药品, 钱物, 户外, 杂物, 备用, 自定义]", texts(classes).toString());
		// The items list starts with a select-all row and ends with a row that holds no text.
		assertEquals("[全选, 兑换外币, 预订酒店, 办理签证, 确认航班, 关好门窗, ]", texts(items).toString());
		// Items already on trip 1 show selected; a tap toggles selection and writes it at once, as
		// library reads back.
		assertTrue(row(items, "预订酒店").findViewById(R.id.btnItemSelect).isSelected());
		tap(items, row(items, "兑换外币"));
		assertEquals("[兑换外币+, 预订酒店+, 办理签证-, 确认航班+, 关好门窗-]", library(1, 1));
		assertTrue(row(items, "兑换外币").findViewById(R.id.btnItemSelect).isSelected());
		tap(items, row(items, "兑换外币"));
		assertEquals("[兑换外币-, 预订酒店+, 办理签证-, 确认航班+, 关好门窗-]", library(1, 1));
		TextView all = l.findViewById(R.id.btnSelectAll);
		all.performClick();
		assertEquals("[兑换外币+, 预订酒店+, 办理签证+, 确认航班+, 关好门窗+]", library(1, 1));
		// Select-all sets every item of the class and changes its label to the cancel label;
		// clicking again clears all.
		assertEquals("取消全选", all.getText().toString());
		all.performClick();
		assertEquals("[兑换外币-, 预订酒店-, 办理签证-, 确认航班-, 关好门窗-]", library(1, 1));

		EditText et = l.findViewById(R.id.tvEntryDesc);
		et.setText("打印行程单");
		enter(et);
		later(100);
		// A new name entered with Enter is added selected at the end of the class, and a tip about
		// sliding follows.
		assertEquals("[兑换外币-, 预订酒店-, 办理签证-, 确认航班-, 关好门窗-, 打印行程单+]", library(1, 1));
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals("横向滑动可删除添加内容", ((TextView) tip.findViewById(R.id.tvTipOption)).getText().toString());
		tip.dismiss();
		et.setText("护照");
		enter(et);
		assertEquals("这个分类中已有同名物品", latestToast());
		slide(items, row(items, "兑换外币"));
		// Built-in library items can't be deleted: sliding leaves their delete button unclickable,
		// while the added item's button removes it.
		assertFalse(row(items, "兑换外币").findViewById(R.id.ibtnItemDel).isClickable());
		View custom = row(items, "打印行程单");
		slide(items, custom);
		custom.findViewById(R.id.ibtnItemDel).performClick();
		later(100);
		assertEquals("[兑换外币-, 预订酒店-, 办理签证-, 确认航班-, 关好门窗-]", library(1, 1));

		dragOnto(items, row(items, "关好门窗"), row(items, "兑换外币"));
		assertEquals("[关好门窗-, 兑换外币-, 预订酒店-, 办理签证-, 确认航班-]", library(1, 1));
		View papers = row(classes, "证件");
		// x = -20 lies left of the items list, over the class list, and y is the middle of the 证件
		// row, taking both lists to start at the same height; the drop moves 办理签证 to the end of
		// class 3.
		drag(items, row(items, "办理签证"), -20, papers.getTop() + papers.getHeight() / 2f);
		assertEquals("[关好门窗-, 兑换外币-, 预订酒店-, 确认航班-]", library(1, 1));
		tap(classes, papers);
		assertEquals("[全选, 护照, 身份证, 签证复印件, 机票行程单, 酒店订单, 办理签证, ]", texts(items).toString());
		l.findViewById(R.id.btnLeft).performClick();
		assertTrue(l.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
	}

	@Test
	@Config(qualifiers = "w360dp-h300dp")
	public void packLibClosesAnOpenRowScrolledToTheTopWhenAnotherOpens() throws Exception {
		// The short h300dp screen and four items added to class 12 make the list taller than the
		// screen, so a row can sit partly scrolled off at the top.
		PackLibActivity l = launch(PackLibActivity.class,
				new Intent(app(), PackLibActivity.class).putExtra("tripId", 1).putExtra("packClassPos", 11));
		ListView items = l.findViewById(R.id.lvPackItem);
		EditText et = l.findViewById(R.id.tvEntryDesc);
		for (String name : new String[] { "帐篷", "睡袋", "登山杖", "头灯" }) {
			et.setText(name);
			enter(et);
			later(100);
			ShadowDialog.getLatestDialog().dismiss();
		}
		items.setSelection(0);
		later(100);
		HorizontalSlideLayout tent = (HorizontalSlideLayout) row(items, "帐篷");
		slide(items, tent);
		// After setSelection(1) 帐篷 is still child 0, partly scrolled above the top; opening 睡袋
		// must set it back to 0.
		assertEquals(1, tent.getSlidingState());
		items.setSelection(1);
		later(100);
		assertEquals(tent, items.getChildAt(0));
		slide(items, row(items, "睡袋"));
		assertEquals(0, tent.getSlidingState());
		assertEquals(1, ((HorizontalSlideLayout) row(items, "睡袋")).getSlidingState());
	}

	@Test
	public void tripFilledFromLibAndQuickNewShowsChecksResortsAndSharesStoredItems() throws Exception {
		Trip trip = new Trip();
		trip.setTitle("海边周末");
		// A new trip is saved; its id is found by title, the last matching trip winning.
		new TripAction(app()).saveTrip(trip, null);
		int id = 0;
		for (Trip t : new TripAction(app()).findAllTrips()) {
			id = "海边周末".equals(t.getTitle()) ? t.getId() : id;
		}
		PackListActivity a = openPackList(id);
		// An empty trip shows ivNewTip and refuses to share, starting nothing.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivNewTip).getVisibility());
		a.findViewById(R.id.ibtnShare).performClick();
		assertEquals("清单是空的，无法分享", latestToast());
		assertNull(nextStarted());

		a.findViewById(R.id.btnMid).performClick();
		tapInPopup(a, "待办");
		a.findViewById(R.id.btnPackLib).performClick();
		Intent libIntent = awaitStarted();
		PackLibActivity l = launch(PackLibActivity.class, libIntent);
		later(100);
		ViewGroup items = l.findViewById(R.id.lvPackItem);
		tap(items, row(items, "兑换外币"));
		tap(items, row(items, "办理签证"));
		l.findViewById(R.id.btnLeft).performClick();
		// The library's result code is handed back by hand, as the system would on return, and the
		// list reloads with the two chosen items under 待办.
		shadowOf(a).receiveResult(libIntent, shadowOf(l).getResultCode(), null);
		later(100);
		ViewGroup list = a.findViewById(R.id.elvPackEntry);
		assertEquals("[待办, 兑换外币, 办理签证]", texts(list).toString());

		a.findViewById(R.id.btnQuickNew).performClick();
		Intent quickIntent = awaitStarted();
		QuickNewActivity q = launch(QuickNewActivity.class, quickIntent);
		((EditText) q.findViewById(R.id.etItemNameInput)).setText("买保险");
		q.findViewById(R.id.btnSubmit).performClick();
		shadowOf(a).receiveResult(quickIntent, shadowOf(q).getResultCode(), null);
		later(100);
		assertEquals("[待办, 兑换外币, 办理签证, 买保险]", texts(list).toString());
		tap(list, row(list, "办理签证"));
		// Checks 办理签证 and drags 买保险 before 兑换外币; reopening proves both are stored.
		dragOnto(list, row(list, "买保险"), row(list, "兑换外币"));

		a = openPackList(id);
		list = a.findViewById(R.id.elvPackEntry);
		assertEquals("[待办, 买保险, 兑换外币, 办理签证]", texts(list).toString());
		a.findViewById(R.id.ibtnShare).performClick();
		Intent shareIntent = awaitStarted();
		// The share text is a title line, then each class between stars with one line per item, [
		// ] for unchecked and [√] for checked; the mail and SMS bodies put a fixed lead-in before
		// it.
		String text = "--->>>行李清单-海边周末<<<---\n\n★待办★\n\n      [  ]  买保险\n      [  ]  兑换外币\n      [√]  办理签证\n\n\n";
		assertEquals(text, shareIntent.getStringExtra("PackClasses"));
		String sent = "我用行李清单整理了这次旅行的行李：\n\n" + text;
		ShareListActivity s = launch(ShareListActivity.class, shareIntent);
		s.findViewById(R.id.LlWeibo).performClick();
		later(100);
		assertEquals("授权已过期，请重新授权", latestToast());
		s.findViewById(R.id.LlEmail).performClick();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(sent, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(s.isFinishing());
		s = launch(ShareListActivity.class, shareIntent);
		s.findViewById(R.id.LlSms).performClick();
		assertEquals(sent, nextStarted().getStringExtra("sms_body"));
	}

	/**
	 * Launches the trip list and taps the visible row whose trip has the id; child i is adapter
	 * position firstVisiblePosition + i. With no match nothing is tapped and awaitStarted fails
	 * after its 20 second wait.
	 */
	private PackListActivity openPackList(int tripId) throws Exception {
		TripListActivity tl = launch(TripListActivity.class);
		AdapterView<?> lv = tl.findViewById(R.id.lvTrip);
		later(100);
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (((Trip) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i)).getId() == tripId) {
				tap(lv, lv.getChildAt(i));
			}
		}
		PackListActivity a = launch(PackListActivity.class, awaitStarted());
		later(100);
		return a;
	}

	/** The trip's stored items of one class, each marked + when checked. */
	private static String stored(int tripId, int classId) {
		List<String> names = new ArrayList<String>();
		// The third argument is passed as false here; each class returned contributes its items in
		// stored order.
		for (PackClass pc : new PackAction(app()).findPackclassWrapperTripPackItem(tripId, classId, false).getPackClasses()) {
			for (TripPackItem tpi : pc.getTripPackItems()) {
				names.add(tpi.getName() + (tpi.isChecked() ? "+" : "-"));
			}
		}
		return names.toString();
	}

	/** The library items of one class in stored order, each marked + when selected for the trip. */
	private static String library(int tripId, int classId) {
		List<String> names = new ArrayList<String>();
		for (TripPackItem tpi : new PackAction(app()).findTripPackItemByClass(tripId, classId)) {
			names.add(tpi.getName() + (tpi.isSelected() ? "+" : "-"));
		}
		return names.toString();
	}

	private static List<String> texts(ViewGroup list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(text(list.getChildAt(i)));
		}
		return texts;
	}

	/** The first non-empty text inside a row. */
	private static String text(View v) {
		// Depth-first, so a row's label is its first non-empty TextView; rows with no text give
		// "", which texts keeps.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (t.length() > 0) {
					return t;
				}
			}
		}
		return "";
	}

	private static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text.equals(text(list.getChildAt(i)))) {
				return list.getChildAt(i);
			}
		}
		// The failure names the missing text and every row found, which helps when a list lays out
		// differently.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	private static void tapInPopup(Activity a, String text) {
		View v = find(popup(a), text);
		if (v == null) {
			fail("no " + text + " in a popup");
		}
		((View) v.getParent()).performClick();
		later(100);
	}

	private static View popup(Activity a) {
		ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
		for (View root : wm.getViews()) {
			// A popup's root is a view class nested in PopupWindow, which tells it apart from the
			// activity's own window roots.
			if (root.getClass().getEnclosingClass() == PopupWindow.class) {
				return root;
			}
		}
		throw new AssertionError("no popup");
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void enter(EditText et) {
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time and event time share uptimeMillis; the event is recycled once dispatched.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void tap(View list, View row) {
		// Row left and top are relative to the list, so x and y are the row's middle in the
		// coordinates the list receives; later(300) lets the tap's handling run before the next
		// step.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		later(300);
	}

	/** A finger swipe to the left along a row, held past the long-press time before it lifts. */
	private static void slide(View list, View row) {
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Moves 120 px left while still down, then lifts after a second; the final wait lets the
		// slide settle.
		touch(list, MotionEvent.ACTION_MOVE, x - 120, y);
		later(1000);
		touch(list, MotionEvent.ACTION_UP, x - 120, y);
		later(600);
	}

	/** Long press on a row, then move the finger to (x, y) of the list and lift it. */
	private static void drag(View list, View row, float x, float y) {
		// Holding for a second before moving lets the long press start the drag; the move and lift
		// then drop the row at (x, y).
		touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
		later(1000);
		touch(list, MotionEvent.ACTION_MOVE, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		later(300);
	}

	private static void dragOnto(View list, View row, View target) {
		// Drops on the middle of the target row.
		drag(list, row, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
	}

	private static void later(long millis) {
		// idleFor advances the main looper's clock by the given time, running each task that falls
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
