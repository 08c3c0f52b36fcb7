/*
 * Lists the saved trips and lets the user open, edit, delete or add one. Trips load from the
 * database through TripAction into TripAdapter. Sliding a row left reveals its edit and delete
 * actions, and a tap elsewhere slides it back. The open row is tracked by mSlideLeftView and
 * mSlideLeftItemPos, together with the visible range that onScroll records. The edit and settings
 * screens are started for a result, and any RESULT_OK reloads the list; onCreate also shows a
 * first-run tip and may check for an update.
 */
package com.torbelio.android.list.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.adapter.TripAdapter;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.view.HorizontalSlideLayout;
import com.torbelio.android.list.view.HorizontalSlideListView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

/**
 * 旅行列表界面<br>
 */
public class TripListActivity extends BaseActivity {

	public static final String TAG = "TripListActivity";

	private ImageView mIvNewTip;// 没有行程时显示的图片

	private TripAction mTripAction;
	private TripAdapter mTripAdapter;

	/**
	 * mSlideLeftView and mSlideLeftItemPos are set together when a row opens and are read by
	 * closeCurrentHorizontalSlideLayout. Before any slide the position is 0, which is harmless:
	 * closing also requires a non-null view and an open state on the trip.
	 */
	private View mSlideLeftView;// 当前左滑的View
	private int mSlideLeftItemPos;// 当前左滑的View所在的item

	/**
	 * Both values start at 0 and are set only in onScroll. They tell
	 * closeCurrentHorizontalSlideLayout whether the open row is still on screen.
	 */
	private int mFirstVisiblePos;// 第一个可见的item下标
	private int mLastVisiblePos;// 最后一个可见的item下标

	/**
	 * The dialog is built once and reused. mCurDelPos records which row it applies to when it is
	 * shown, and deleteTrip reads it back on confirm.
	 */
	private Dialog mDeleteDialog;
	private int mCurDelPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initContentView, because the list is given the adapter created
		// there. The first load passes false because the list has not been drawn yet.
		super.onCreate(savedInstanceState);
		// TITLE_BAR_STYLE_IBTN makes the title-bar side buttons image buttons, which the casts in
		// initTitleView rely on.
		setContentView(R.layout.act_triplist, TITLE_BAR_STYLE_IBTN);
		initData();
		initTitleView();
		initContentView();
		freshTripListDataFromDB(false);
		showOptionTipDialog();
		checkNewVersion();
	}

	private void initData() {
		mTripAction = new TripAction(this);
		mTripAdapter = new TripAdapter(this);
	}

	private void initTitleView() {
		View view = getTitleBarSplitView();
		view.setVisibility(View.VISIBLE);
		view.setBackgroundResource(R.color.rice);

		// 标题文字
		getTitleBarMidBtn().setText(R.string.trip_list);

		// 新建
		ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
		ibtn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		ibtn.setImageResource(R.drawable.ic_tripedit);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null trip opens the editor for a new trip.
				startTripEditActivity(null);
				onUmengEvent("addTrip");
			}
		});

		// 更多
		ImageButton ibtn1 = (ImageButton) getTitleBarRightBtn();
		ibtn1.setBackgroundResource(R.drawable.selector_tb_right_btn);
		ibtn1.setImageResource(R.drawable.ic_setting);
		ibtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMoreActivity();
			}
		});
	}

	private void initContentView() {
		mIvNewTip = (ImageView) findViewById(R.id.ivNewTripTip);
		View contentView = findViewById(R.id.content);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping empty content only closes an open row.
				closeCurrentHorizontalSlideLayout(true);
			}
		});

		HorizontalSlideListView lvTrip = (HorizontalSlideListView) findViewById(R.id.lvTrip);
		lvTrip.setAdapter(mTripAdapter);
		lvTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handleTripListItemClick(position, view);
			}
		});
		lvTrip.setOnItemSlideListener(new HorizontalSlideListView.OnItemSlideListener() {

			@Override
			public void onItemSlide(int position, View view, int slideState) {
				handleTripListItemSlide(position, view, slideState);
			}
		});
		lvTrip.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mFirstVisiblePos = firstVisibleItem;
				// For example, with firstVisibleItem 3 and 5 visible items, the last visible
				// position is 3 + 5 - 1 = 7.
				mLastVisiblePos = firstVisibleItem + visibleItemCount - 1;
			}
		});
		mTripAdapter.setOnItemEditClickListener(new TripAdapter.OnItemEditClickListener() {
			@Override
			public void onItemEditClick(TripAdapter ta, int position) {
				handleTripListEditClick(position);
			}
		});
		mTripAdapter.setOnItemDelClickListener(new TripAdapter.OnItemDelClickListener() {
			@Override
			public void onItemDeleteClick(TripAdapter ta, int position) {
				handleTripListItemDelClick(position);
			}
		});
	}

	/**
	 * Reloads every trip and replaces the adapter data. The adapter is notified only when the list
	 * is already on screen, and the empty-list tip is updated afterwards.
	 */
	private void freshTripListDataFromDB(boolean notifyDataSetChange) {
		List<Trip> trips = mTripAction.findAllTrips();
		mTripAdapter.setData(trips);
		if (notifyDataSetChange) {
			mTripAdapter.notifyDataSetChanged();
		}
		freshBackground();
	}

	private void freshBackground() {
		// The tip is shown only when there are no trips. Only VISIBLE and INVISIBLE are switched,
		// so a tip in any other visibility state is left as it is.
		if (mTripAdapter.getCount() == 0) {
			if (mIvNewTip.getVisibility() == View.INVISIBLE) {
				mIvNewTip.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIvNewTip.getVisibility() == View.VISIBLE) {
				mIvNewTip.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void handleTripListItemDelClick(int position) {
		// The position must be stored before the shared dialog is shown, since the confirm handler
		// reads it later.
		mCurDelPos = position;
		if (mDeleteDialog == null) {
			mDeleteDialog = createDeleteDialog();
		}
		mDeleteDialog.show();
	}

	private void handleTripListEditClick(int position) {
		startTripEditActivity(mTripAdapter.getItem(position));
		onUmengEvent("clickModifyTrip");
	}

	private Dialog createDeleteDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCanceledOnTouchOutside(true);
		ad.setMessage(getResources().getString(R.string.trip_del_tip));
		// Confirming dismisses the dialog, then deletes the row stored in mCurDelPos.
		ad.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteTrip();
			}
		});
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return ad;
	}

	private void deleteTrip() {
		// The row is removed from the adapter only when the database delete returns true. A failed
		// delete leaves the list unchanged.
		Trip trip = mTripAdapter.getItem(mCurDelPos);
		if (trip != null) {
			boolean result = mTripAction.deleteTrip(trip);
			if (result) {
				mTripAdapter.remove(trip);
				mTripAdapter.notifyDataSetChanged();
				freshBackground();
				onUmengEvent("deleteTripSucceed");
			}
		}
	}

	// slideState: 1 为左滑打开, 0 为关闭
	public void handleTripListItemSlide(int position, View view, int slideState) {
		// Returns early when the position has no trip or the trip is already in the requested
		// state. This keeps repeated slide events from re-running the animation.
		Trip trip = mTripAdapter.getItem(position);
		if (trip == null || trip.getItemSlideState() == slideState) {
			return;
		}
		if (slideState == HorizontalSlideListView.SLIDE_STATE_LEFT) {
			// Any other open row is closed first. Only then is this row opened and its position
			// recorded.
			closeCurrentHorizontalSlideLayout(true);
			openHorizontalSlideLayout(trip, (HorizontalSlideLayout) view);
			mSlideLeftItemPos = position;
		} else {
			closeHorizontalSlideLayout(trip, (HorizontalSlideLayout) view, true);
		}
	}

	private void openHorizontalSlideLayout(Trip trip, HorizontalSlideLayout hsl) {
		// Setting state 1 on the trip is what handleTripListItemClick and
		// closeCurrentHorizontalSlideLayout check to see whether the row is open.
		trip.setItemSlideState(1);
		mSlideLeftView = hsl;
		hsl.smoothSlidingLeft();
	}

	private void closeHorizontalSlideLayout(Trip trip, HorizontalSlideLayout hsl, boolean isSmooth) {
		trip.setItemSlideState(0);
		// The smooth path animates the row back; the other path snaps it closed.
		if (isSmooth) {
			hsl.smoothSlidingRight();
		} else {
			hsl.slidingRight();
		}
	}

	public void setSlideView(View view) {
		// Replaces the tracked view without changing mSlideLeftItemPos.
		mSlideLeftView = view;
	}

	/**
	 * 
	 * closeCurrentHorizontalSlideLayout:(关闭当前打开的滑动item).<br/>
	 */
	private boolean closeCurrentHorizontalSlideLayout(boolean isSmooth) {
		// Returns true only when a visible open row was actually slid closed; callers use this to
		// decide whether a tap was used up.
		boolean closed = false;
		Trip trip = mTripAdapter.getItem(mSlideLeftItemPos);
		if (trip != null && mSlideLeftView != null && trip.getItemSlideState() == 1) {
			// If the open row has scrolled out of view, only the trip's flag is reset and the view
			// is not touched. For example, a row open at 2 with rows 5 to 12 visible is reset, and
			// the method returns false.
			if (mSlideLeftItemPos < mFirstVisiblePos || mSlideLeftItemPos > mLastVisiblePos) {
				trip.setItemSlideState(0);
			} else {
				closeHorizontalSlideLayout(trip, (HorizontalSlideLayout) mSlideLeftView, isSmooth);
				closed = true;
			}
		}
		return closed;
	}

	/**
	 * 
	 * handleTripListItemClick:(打开行李列表)<br/>.
	 */
	private void handleTripListItemClick(int position, View view) {
		Trip trip = mTripAdapter.getItem(position);
		// A tap on an open row closes it. Otherwise the tap first closes another visible open row,
		// and PackListActivity opens with the trip id and title only when nothing was closed.
		if (trip.getItemSlideState() == 1) {
			closeHorizontalSlideLayout(trip, (HorizontalSlideLayout) view, true);
		} else {
			if (!closeCurrentHorizontalSlideLayout(true)) {
				Intent intent = new Intent();
				intent.setClass(this, PackListActivity.class);
				intent.putExtra("tripId", trip.getId());
				intent.putExtra("tripTitle", trip.getTitle());
				startActivity(intent);
			}
		}
	}

	private void startTripEditActivity(Trip trip) {
		// Request code 3 with RESULT_OK triggers a reload in onActivityResult.
		closeCurrentHorizontalSlideLayout(true);
		Intent intent = new Intent();
		intent.putExtra("Trip", trip);
		intent.setClass(this, TripEditActivity.class);
		startActivityForResult(intent, 3);
	}

	private void startMoreActivity() {
		closeCurrentHorizontalSlideLayout(true);
		Intent intent = new Intent();
		intent.setClass(this, MoreActivity.class);
		startActivityForResult(intent, REQUEST_ACTIVITY_MORE);
		onUmengEvent("clickSettingMain");
	}

	private void showOptionTipDialog() {
		TripSharePrefs tsp = getTripSharePrefs();
		// The tip appears only on the first visit, and the flag is saved at once so it is never
		// shown again. The dialog cannot be cancelled, and it is posted on a view so it opens
		// after the layout is attached.
		if (tsp.isFirstTripList()) {
			final com.torbelio.android.list.dialog.AlertDialog ad = new com.torbelio.android.list.dialog.AlertDialog(this);
			ad.setContentView(R.layout.dialog_tip_option_triplist);
			ad.setCanceledOnTouchOutside(false);
			ad.setCancelable(false);
			ad.setOnInitContentViewListener(new com.torbelio.android.list.dialog.AlertDialog.OnInitContentViewListener() {
				@Override
				public void onInitContentView(ViewGroup contentView) {
					TextView tv = (TextView) contentView.findViewById(R.id.tvTipOption);
					Spanned tips = Html.fromHtml("横向滑动可<font color='#59eca0'>编辑</font>和<font color='#59eca0'>删除</font>");
					tv.setText(tips);
				}
			});
			mIvNewTip.post(new Runnable() {
				@Override
				public void run() {
					ad.show();
				}
			});
			tsp.saveFirstTripList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's resources once the activity is destroyed.
		mTripAdapter.release();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is consumed on key-up and shows the exit dialog instead of closing the screen.
		// Other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that returns RESULT_OK reloads the list, whichever screen it came from.
		if (resultCode == RESULT_OK) {
			freshTripListDataFromDB(true);
		}
	}

	/* ---------------------------------------方法 -------------------------------------- */
	private void showNewVersionDialog(final UpdateResponse updateInfo) {
		// Nothing is shown without update info. Ignore stores the next reminder time, and download
		// opens update_url filled in with the new version.
		if (updateInfo != null) {
			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle(R.string.updateTip);
			ad.setMessage(updateInfo.updateLog);
			ad.setCanceledOnTouchOutside(false);
			ad.setCancelable(false);
			String btnText = getResources().getString(R.string.downloadRightNow);
			ad.setButton(AlertDialog.BUTTON_POSITIVE, btnText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startUriActivity(getResources().getString(R.string.update_url, updateInfo.version));
				}
			});
			btnText = getResources().getString(R.string.ignore);
			ad.setButton(AlertDialog.BUTTON_NEGATIVE, btnText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getTripSharePrefs().saveNextWarnMillis();
					dialog.dismiss();
				}
			});
			ad.show();
		}
	}

	private void checkNewVersion() {
		TripSharePrefs tsp = getTripSharePrefs();
		// The check runs only when the preferences allow a reminder and a connection exists. Auto
		// popup is turned off so the listener can show this screen's own dialog, and the
		// isFinishing check keeps that dialog off a closing activity.
		if (tsp.isWarnUpdateVersion() && isConnectInternet()) {
			LogManager.printD(TAG, "check Umeng update");
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					if (!isFinishing()) {
						// 0: 有更新, 1: 无更新
						switch (updateStatus) {
						case 0:
							showNewVersionDialog(updateInfo);
							break;
						case 1:
							LogManager.printD(TAG, "Umeng no update");
							break;
						default:
							break;
						}
					}
				}
			});
			UmengUpdateAgent.update(this);
		}
	}
}
