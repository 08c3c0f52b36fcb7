/*
 * Runs the advert screen: a pager is filled from adverts already stored locally. A background
 * task, started only when the device is online, downloads adverts and saves them without
 * refreshing the pager now shown. A logged-in user with no stored adverts goes straight to the
 * trip list; otherwise the user can log in, skip, or tap a page to open the URI in that page
 * view's tag.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.AdvertAction;
import com.torbelio.android.list.adapter.AdvertPageAdapter;
import com.torbelio.android.list.domain.Advert;
import com.torbelio.android.list.http.AdvertResponse;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.util.DensityUtil;
import com.torbelio.android.list.util.DeviceUtil;
import com.torbelio.android.list.util.LogManager;

import java.util.List;

/**
 * 广告页
 * 
 */
public class AdvertActivity extends BaseActivity {
	public static final String TAG = "AdvertActivity";

	private AdvertPageAdapter mAdvertAdapter;
	private Button mLoginBtn;
	private Button mSkipBtn;
	private LinearLayout mLlPageIndicator;
	private AdvertAction mAdvertAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_advert, TITLE_BAR_STYLE_BTN);
		initData();
		initTtitleBar();
		initContentView();

		// Started before the login check below, so the download runs even when this activity
		// finishes at once.
		startDownLoadAdvertTask();

		// 已登录且没有广告时直接进入行程列表
		if (getTripSharePrefs().isLogined() && mAdvertAdapter.getCount() == 0) {
		    finish();
		    startTripListActivity();
		}
	}

	private void initData() {
		mAdvertAction = new AdvertAction(this);
	}

	private void initTtitleBar() {
		setTtitleBarVisible(View.GONE);
	}

	private void initContentView() {
		// 设置登陆按钮
		mLoginBtn = (Button) findViewById(R.id.btnLogin);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoginActivity();
			}
		});

		// 未登录时显示登录按钮
		if(!getTripSharePrefs().isLogined()){
		    mLoginBtn.setVisibility(View.VISIBLE);
		}
		// 设置跳过按钮
		mSkipBtn = (Button) findViewById(R.id.btnSkip);
		mSkipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTripListActivity();
				onUmengEvent("clickPass");
			}
		});

		// 设置广告页
		final ViewPager pager = (ViewPager) findViewById(R.id.vpPager);
		// The adapter reads adverts from the database, so adverts downloaded during this visit do
		// not appear in it.
		mAdvertAdapter = new AdvertPageAdapter(this,
				mAdvertAction.findAdvertsInUseful());
		mAdvertAdapter.setOnPageClickListener(new AdvertPageAdapter.OnPageClickListener() {

			@Override
			public void onPageClick(View view) {
				// The page view's tag must be a String, since it is cast before going to
				// startUriActivity.
				startUriActivity((String) view.getTag());
			}
		});
		pager.setAdapter(mAdvertAdapter);

		// 小圆点指示器
		mLlPageIndicator = (LinearLayout) findViewById(R.id.llPageIndicator);
		// Dots and the page listener are set up only when the count is not one; with zero adverts
		// the loop adds no dots.
		if (mAdvertAdapter.getCount() != 1) {
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// Remembers the last selected dot so it can be cleared later; getChildAt gives
				// null for a position with no dot.
				View currentView = null;

				@Override
				public void onPageSelected(int position) {
					if(currentView != null){
						currentView.setSelected(false);
					}
					currentView = mLlPageIndicator.getChildAt(position);
					if(currentView != null){
						currentView.setSelected(true);
					}
				}

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			
			// Each dot is 10dp square with 2dp margins, converted to pixels; one LayoutParams
			// object is reused for every dot.
			int wl = DensityUtil.dip2px(this, 10);
			int space = DensityUtil.dip2px(this, 2);
			android.widget.LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					wl, wl);
			llp.leftMargin = space;
			llp.rightMargin = space;
			for (int i = 0; i < mAdvertAdapter.getCount(); i++) {
				TextView tv = new TextView(this);
				tv.setBackgroundResource(R.drawable.selector_page_inticator);
				mLlPageIndicator.addView(tv, llp);
			}
		}
	}

	/**
	 * 开启异步获取广告列表
	 */
	private void startDownLoadAdvertTask() {
		if (DeviceUtil.isConnectInternet(AdvertActivity.this)) {
			new DownLoadAdvertAsyncTask().execute();
		}
	}

	/**
	 * 开启登录界面
	 */
	private void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, UserLoginActivity.class);
		// Started for a result, so onActivityResult moves on only after a successful login.
		startActivityForResult(intent, REQUEST_ACTIVITY_LOGIN);
		onUmengEvent("clickLogin");
	}

	/**
	 * 开启行程列表界面
	 */
	private void startTripListActivity() {
		Intent intent = new Intent();
		intent.setClass(this, TripListActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login from startLoginActivity moves on.
		if (requestCode == REQUEST_ACTIVITY_LOGIN && resultCode == RESULT_OK) {
			startTripListActivity();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag;
		// Returning true consumes back and shows the exit dialog; other keys get the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			flag = true;
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdvertAdapter.release();
	}

	private final class DownLoadAdvertAsyncTask extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			LogManager.printD(TAG, "DownLoadAdvertAsyncTask execute");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; the adverts are saved only when no connection exception is
			// reported.
			AdvertResponse ar = QyerHttpRequest.getAppAdvertInfo();
			List<Advert> adverts = ar.getData();
			if (!ar.isConnException()) {
				mAdvertAction.saveAdverts(adverts);
			}
			return null;
		}

		/**
		 * Nothing is done on completion, so the pager keeps the adverts it was built with.
		 */
		@Override
		protected void onPostExecute(Void result) {

		}
	}
}
