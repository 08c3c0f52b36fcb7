/*
 * Settings screen covering account login and logout, the push toggle, trip-template reset, and
 * links to the feedback, recommendation, share and about screens. It also shows a grid of related
 * apps. Clicks from the title bar and the rows go through the single onClick switch, and
 * destructive actions pass through showConfirmDialog first. The grid is filled from locally saved
 * apps; DownLoadQyerAppAsyncTask then fetches the server list, saves it and rebuilds the grid
 * through freshQyerAppView.
 */
package com.torbelio.android.list.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.QyerAppAction;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.adapter.CustomBaseAdapter;
import com.torbelio.android.list.dialog.ConfirmDialog;
import com.torbelio.android.list.domain.QyerApp;
import com.torbelio.android.list.http.QyerAppResponse;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.service.PushService;
import com.torbelio.android.list.util.AsyncImageLoader;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.util.UmengEvent;
import com.torbelio.android.list.view.AppView;

import java.util.List;

/**
 * 更多界面：账号、推送开关、重置行程模板、意见反馈、相关应用、推荐应用、分享应用、关于
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "MoreActivity";

	private TextView mTvAccount;
	private AppView mAppView;
	/**
	 * Used on the main thread to read saved apps and on the download task's background thread to
	 * save new ones.
	 */
	private QyerAppAction mQyerAppAction;
	/**
	 * Replaced on each grid refresh; the previous instance is released before it is dropped.
	 */
	private QyerAppAdapter mQyerAppAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more, TITLE_BAR_STYLE_IBTN);
		// initData must run before initContentView, because freshQyerAppView reads through
		// mQyerAppAction.
		initData();
		initTitleView();
		initContentView();
		// Started after the grid is filled from saved apps, so cached entries show while the fresh
		// list downloads.
		new DownLoadQyerAppAsyncTask().execute();
	}

	private void initData() {
		mQyerAppAction = new QyerAppAction(this);
	}

	private void initTitleView() {
		ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
		ibtn.setImageResource(R.drawable.ic_back);
		ibtn.setOnClickListener(this);
		getTitleBarMidBtn().setText(R.string.setting);
		getTitleBarRightBtn().setVisibility(View.INVISIBLE);
	}

	private void initContentView() {
		mTvAccount = (TextView) findViewById(R.id.tvAccount);
		freshAccountView();
		findViewById(R.id.llAccount).setOnClickListener(this);
		findViewById(R.id.btnRestTrip).setOnClickListener(this);
		findViewById(R.id.llBtnideaFeedBack).setOnClickListener(this);
		findViewById(R.id.llbtnRecommendApp).setOnClickListener(this);
		findViewById(R.id.llBtnAppShare).setOnClickListener(this);
		findViewById(R.id.llbtnAbout).setOnClickListener(this);

		ToggleButton tgPush = (ToggleButton) findViewById(R.id.tgAcceptPushMsg);
		// The saved state is applied before the listener is attached, so restoring it does not
		// start or stop PushService.
		tgPush.setChecked(getTripSharePrefs().isAcceptPushMessage());
		tgPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleAcceptPushMsgChange(isChecked);
			}
		});

		mAppView = (AppView) findViewById(R.id.gvQyerApp);
		freshQyerAppView();
	}

	private void freshAccountView() {
		if (getTripSharePrefs().isLogined()) {
			// A logged-in row reads as the user name, two spaces, then the logout label; tapping
			// it then asks whether to log out.
			mTvAccount.setText(getTripSharePrefs().getUserName() + "  " + getResources().getString(R.string.login_out));
		} else {
			mTvAccount.setText(R.string.login);
		}
	}

	private void freshQyerAppView() {
		// Null only on the first call from initContentView; later calls release the old adapter's
		// image loader before replacing it.
		if (mQyerAppAdapter != null) {
			mQyerAppAdapter.release();
		}
		mQyerAppAdapter = new QyerAppAdapter(this, mQyerAppAction.findAllQyerApp());
		mAppView.removeAllViews();
		mAppView.setAdapter(mQyerAppAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.llAccount:
			handleAccountClick();
			break;
		case R.id.btnRestTrip:
			// handleResetTripTemplate runs only if the user confirms in the dialog.
			showConfirmDialog(R.string.reset_triptemplate_tip, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleResetTripTemplate();
				}
			});
			break;
		case R.id.llBtnideaFeedBack:
			startActivity(new Intent(this, IdeaFeedbackActivity.class));
			onUmengEvent(UmengEvent.CLICK_FEED_BACK);
			break;
		case R.id.llbtnRecommendApp:
			startActivity(new Intent(this, RecommendAppActivity.class));
			onUmengEvent(UmengEvent.CLICK_QYER_REC);
			break;
		case R.id.llBtnAppShare:
			startActivity(new Intent(this, ShareAppActivity.class));
			onUmengEvent(UmengEvent.CLICK_SHARE_APP);
			break;
		case R.id.llbtnAbout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	private void handleAccountClick() {
		if (getTripSharePrefs().isLogined()) {
			showConfirmDialog(R.string.confirm_loginout, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logout stores two empty strings through saveLoginInfo, then redraws the row
					// from the stored state.
					getTripSharePrefs().saveLoginInfo("", "");
					freshAccountView();
				}
			});
		} else {
			// The result arrives in onActivityResult, which refreshes the row only when the result
			// is RESULT_OK.
			startActivityForResult(new Intent(this, UserLoginActivity.class), REQUEST_ACTIVITY_LOGIN);
			onUmengEvent(UmengEvent.CLICK_LOGIN);
		}
	}

	private void handleAcceptPushMsgChange(boolean isAccept) {
		// The choice is saved before the service call, so LauncherActivity reads the same setting
		// on the next start when deciding whether to start PushService.
		getTripSharePrefs().saveAcceptPushMessage(isAccept);
		Intent intent = new Intent(this, PushService.class);
		if (isAccept) {
			startService(intent);
		} else {
			stopService(intent);
		}
	}

	private void handleResetTripTemplate() {
		new TripAction(this).resetTripTemplate();
		showToast(R.string.toast_templateResetSuccess);
		// Lets the activity that started this screen see that the template was reset; this screen
		// stays open.
		setResult(RESULT_OK);
	}

	private void showConfirmDialog(int tipRid, final View.OnClickListener confirmLisn) {
		final ConfirmDialog cd = new ConfirmDialog(this);
		cd.setTipText(tipRid);
		cd.setConfirmBtn(R.string.confirm, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the caller's action runs with the same clicked view.
				cd.dismiss();
				confirmLisn.onClick(v);
			}
		});
		cd.setCancelBtn(R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cd.dismiss();
			}
		});
		cd.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login leaves the row showing the login label.
		if (requestCode == REQUEST_ACTIVITY_LOGIN && resultCode == RESULT_OK) {
			freshAccountView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQyerAppAdapter.release();
	}

	private final class DownLoadQyerAppAsyncTask extends AsyncTask<Void, Void, QyerAppResponse> {

		@Override
		protected QyerAppResponse doInBackground(Void... params) {
			// Saving happens here on the background thread, so the grid refresh in onPostExecute
			// reads the newly stored apps.
			QyerAppResponse resp = QyerHttpRequest.getQyerMoreApp();
			if (resp.isSuccess()) {
				mQyerAppAction.saveQyerApps(resp.getApps());
			}
			return resp;
		}

		@Override
		protected void onPostExecute(QyerAppResponse resp) {
			LogManager.printD(TAG, "DownLoadQyerAppAsyncTask success = " + resp.isSuccess());
			// isFinishing skips the rebuild once the screen is closing. On failure, the locally
			// saved apps stay on screen.
			if (resp.isSuccess() && !isFinishing()) {
				freshQyerAppView();
			}
		}
	}

	/**
	 * 相关应用：图标和名称，点击打开应用商店链接
	 */
	private final class QyerAppAdapter extends CustomBaseAdapter<QyerApp> {

		/**
		 * One loader per adapter; it is freed through release when the adapter is replaced or the
		 * activity is destroyed.
		 */
		private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

		public QyerAppAdapter(Context context, List<QyerApp> apps) {
			super(context, apps);
		}

		@Override
		protected View createConvertView() {
			return getLayoutInflater().inflate(R.layout.act_more_qyerapp_item, null);
		}

		@Override
		protected void freshConvertView(View convertView, int position) {
			final QyerApp app = getItem(position);
			final ImageButton ibtnIcon = (ImageButton) convertView.findViewById(R.id.ibtnAppIcon);
			((TextView) convertView.findViewById(R.id.tvAppName)).setText(app.getSubName());
			ibtnIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startUriActivity(app.getAppstoreUrl());
					onUmengEvent(UmengEvent.CLICK_MORE_APP, app.getSubName());
				}
			});
			// A non-null return is shown at once below. Otherwise the callback sets the icon later
			// if a non-null image arrives.
			Drawable icon = mAsyncImageLoader.asyncImageLoad(app.getThumbUrl(), new AsyncImageLoader.ImageCallbck() {

				@Override
				public void onImageLoaded(String imageName, Drawable image) {
					if (image != null) {
						ibtnIcon.setImageDrawable(image);
					}
				}
			});
			if (icon != null) {
				ibtnIcon.setImageDrawable(icon);
			}
		}

		@Override
		public void release() {
			mAsyncImageLoader.release();
		}
	}
}
