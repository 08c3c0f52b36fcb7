/*
 * Shows recommended apps fetched over the network. onCreate sets up the title bar and an empty
 * list, then getRecommendApp either reports no connection or starts DownLoadRecommendAppAsyncTask.
 * The task fetches on a background thread and, in onPostExecute, hides the progress bar and either
 * shows a toast for a timeout or empty result or hands the apps to the adapter and reveals the
 * list. Tapping an item opens its link through startUriActivity, and onDestroy cancels a running
 * task and releases the adapter.
 */
package com.torbelio.android.list.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.torbelio.android.list.R;
import com.torbelio.android.list.adapter.RecommendAppAdapter;
import com.torbelio.android.list.domain.RecommendApp;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.http.RecommendAppResponse;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.view.DisableScrollListView;

import java.util.List;

public class RecommendAppActivity extends BaseActivity {

	public static final String TAG = "RecommendAppActivity";

	private DisableScrollListView mLvRecommendApp;
	private ProgressBar mPbLoading;
	private RecommendAppAdapter mRecommendAppAdapter;
	private DownLoadRecommendAppAsyncTask mDownLoadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recommend_app, TITLE_BAR_STYLE_IBTN_BTN);
		initTitleView();

		initContentView();

		getRecommendApp();
	}

	private void initTitleView() {
		ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
		ibtn.setImageResource(R.drawable.ic_back);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getTitleBarMidBtn().setText(R.string.recommendApp);

		// INVISIBLE rather than GONE keeps the right button's space in the title bar while hiding
		// it.
		getTitleBarRightBtn().setVisibility(View.INVISIBLE);
	}

	private void initContentView() {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);

		mLvRecommendApp = (DisableScrollListView) findViewById(R.id.lvRecommendApp);

		mRecommendAppAdapter = new RecommendAppAdapter(this);
		mLvRecommendApp.setAdapter(mRecommendAppAdapter);
		mLvRecommendApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleOnRecommendAppItemClick(position);
            }
        });
	}

	protected void handleOnRecommendAppItemClick(int position) {
		RecommendApp app = (RecommendApp) mLvRecommendApp.getItemAtPosition(position);
		startUriActivity(app.getLink());

		onUmengEvent("downloadMore", app.getTitle());
	}

	private void getRecommendApp() {
		// Without a connection no task is created, so mDownLoadTask stays null and onDestroy skips
		// the cancel; the progress bar is hidden here because no task will hide it later.
		if (!this.isConnectInternet()) {
			showToast(R.string.toast_noInternet);
			mPbLoading.setVisibility(View.GONE);
		} else {
			mDownLoadTask = new DownLoadRecommendAppAsyncTask();
			mDownLoadTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The adapter is released after the base teardown, and a running download is cancelled so
		// that nothing uses it once this activity is destroyed.
		if (mDownLoadTask != null) {
			mDownLoadTask.cancel(true);
		}
		mRecommendAppAdapter.release();
	}

	private final class DownLoadRecommendAppAsyncTask extends AsyncTask<Void, Void, RecommendAppResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LogManager.printD(TAG, "DownLoadRecommendAppAsyncTask execute");
		}

		@Override
		protected RecommendAppResponse doInBackground(Void... params) {
			return QyerHttpRequest.getRecommendApp();
		}

		@Override
		protected void onPostExecute(RecommendAppResponse resp) {
			LogManager.printD(TAG, "DownLoadRecommendAppAsyncTask onPost resp = " + resp);
			// A task cancelled in onDestroy never reaches onPostExecute, and this check also
			// covers the window between finish() and onDestroy so views are not updated on a
			// closing screen.
			if (!RecommendAppActivity.this.isFinishing()) {
				mPbLoading.setVisibility(View.GONE);

				if (resp.isTimeout()) {
					showToast(R.string.toast_connect_timeout);
				} else {
					List<RecommendApp> apps = resp.getApps();
					if (CollectionUtil.isEmpty(apps)) {
						showToast(R.string.toast_no_recommendApp);
					} else {
						// Only this branch makes the list visible; on a timeout or an empty result
						// the screen is left with just the toast.
						mLvRecommendApp.setVisibility(View.VISIBLE);
						mRecommendAppAdapter.setData(apps);
						mRecommendAppAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
