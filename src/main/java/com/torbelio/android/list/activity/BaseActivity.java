/*
 * Base for the app's screens: each instance registers itself with the application's activity stack
 * on create and leaves it on destroy, and reports resume, pause and errors to MobclickAgent.
 * Subclasses call setContentView(rid, style) first. That call wraps their layout in a title-bar
 * frame and caches the bar and content views that the title helpers read. It also offers a lazily
 * built TripSharePrefs wrapper over one private preferences file, network and version lookups, a
 * toast that suppresses repeats, and an exit dialog that finishes every stacked activity before
 * killing the process.
 */
package com.torbelio.android.list.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.torbelio.android.list.R;
import com.umeng.analytics.MobclickAgent;

abstract public class BaseActivity extends Activity {

	/**
	 * Single slot shared by every subclass through setReference and getReference; it holds
	 * whatever was set last and nothing in this class clears it.
	 */
	private static Activity mActivity = null;

	/**
	 * Both stay null until setContentView(int, int) runs, so the title helpers that use mTitleView
	 * need that call first; only setTitleBackground and setTitleBackgroundColor skip their work
	 * when it is null.
	 */
	private ViewGroup mTitleView, mContentView;
	/**
	 * Layout choices for setContentView(int, int); any other value falls back to the
	 * TITLE_BAR_STYLE_BTN layout.
	 */
	protected static final int	TITLE_BAR_STYLE_BTN			= 0;
	protected static final int	TITLE_BAR_STYLE_IBTN		= 1;
	protected static final int	TITLE_BAR_STYLE_IBTN_TOGGLE	= 2;
	protected static final int	TITLE_BAR_STYLE_IBTN_BTN	= 3;

	// Activity请求码
	protected static final int			REQUEST_ACTIVITY_LOGIN = 0,
			REQUEST_ACTIVITY_MORE = 1,
			REQUEST_ACTIVITY_SETTING			= 2,
			REQUEST_ACTIVITY_CITY_ADD = 3,
			REQUEST_ACTIVITY_CITY_EDIT = 4,
			REQUEST_ACTIVITY_COVER_CAMERA = 5,
			REQUEST_ACTIVITY_COVER_IMAGELIB = 6,
			REQUEST_ACTIVITY_COVER_COVEREDIT = 7,
			REQUEST_ACTIVITY_PACKLIB = 8, REQUEST_ACTIVITY_QUICKNEW = 9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((QyerListApplication) getApplication()).addActivityToStack(this);
		// Hands this context to MobclickAgent's error reporting on every create.
		MobclickAgent.onError(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((QyerListApplication) getApplication()).removeActivityFromStack(this);
	}

	/**
	 * 设置标题栏背景图
	 * 
	 * @param rid
	 */
	protected void setTitleBackground(int rid) {
		if (mTitleView != null) {
			mTitleView.setBackgroundResource(rid);
		}
	}

	/**
	 * 设置标题栏背景色
	 * 
	 * @param color
	 */
	protected void setTitleBackgroundColor(int color) {
		if (mTitleView != null) {
			mTitleView.setBackgroundColor(color);
		}
	}

	protected void setTitleBarBackground(int rid) {
		mTitleView.setBackgroundResource(rid);
	}

	/**
	 * Picks one of four frame layouts, each expected to hold R.id.titleBar and R.id.content, then
	 * inflates rid into the content group. Inflating with a null parent means the layout_
	 * attributes on the root of rid are ignored. Example: style 2 loads act_base_ibtn_toggle,
	 * while an unknown style such as 7 loads act_base_btn.
	 */
	protected void setContentView(int rid, int titleBarStyle) {
		switch (titleBarStyle) {
		case TITLE_BAR_STYLE_BTN:
			super.setContentView(R.layout.act_base_btn);
			break;
		case TITLE_BAR_STYLE_IBTN:
			super.setContentView(R.layout.act_base_ibtn);
			break;
		case TITLE_BAR_STYLE_IBTN_TOGGLE:
			super.setContentView(R.layout.act_base_ibtn_toggle);
			break;
		case TITLE_BAR_STYLE_IBTN_BTN:
			super.setContentView(R.layout.act_base_ibtn_btn);
			break;
		default:
			super.setContentView(R.layout.act_base_btn);
			break;
		}
		// Cached once the frame is set, so later title calls reuse these views instead of looking
		// them up again.
		mTitleView = (ViewGroup) findViewById(R.id.titleBar);
		mContentView = (ViewGroup) findViewById(R.id.content);
		mContentView.addView(getLayoutInflater().inflate(rid, null));
	}

	/**
	 * Looks the view up on each call and returns null when the chosen frame has no such id; the
	 * cast requires a Button when it exists.
	 */
	protected Button getTitleBarMidBtn() {
		return (Button) findViewById(R.id.btnMid);
	}

	protected View getTitleBarLeftBtn() {
		return findViewById(R.id.btnLeft);
	}

	protected View getTitleBarRightBtn() {
		return findViewById(R.id.btnRight);
	}

	protected View getTitleBar() {
		return mTitleView;
	}

	protected View getTitleBarSplitView() {
		return findViewById(R.id.vSplit);
	}

	protected void setTtitleBarVisible(int visibility) {
		mTitleView.setVisibility(visibility);
	}

	/**
	 * True only when there is an active network and it reports itself available; no active network
	 * gives false.
	 */
	protected boolean isConnectInternet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Opens the string as an ACTION_VIEW intent; any exception, for example when no installed app
	 * handles the URI, is swallowed, so the call just does nothing.
	 */
	protected void startUriActivity(String uriStr) {
		try {
			Uri uri = Uri.parse(uriStr);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private TripSharePrefs	mSharePrefs;

	/**
	 * Builds the wrapper on first use and reuses it for the life of this activity.
	 */
	protected TripSharePrefs getTripSharePrefs() {
		if (mSharePrefs == null) {
			mSharePrefs = new TripSharePrefs(this);
		}
		return mSharePrefs;
	}

	/**
	 * Typed access to the "config" preferences file in private mode; each save commits its own
	 * edit synchronously, and the string getters return an empty string when a key is missing.
	 */
	protected static class TripSharePrefs {
		public static final String	USER_NAME				= "userName";
		public static final String	IS_FIRST_TRIPLIST		= "firstTripList";
		public static final String	IS_FIRST_PACKLIST		= "firstPackList";
		public static final String	IS_FIRST_PACKLIB		= "firstPackLib";
		public static final String	IS_FIRST_ADD_IN_PACKLIB	= "firstAddInPackLib";
		public static final String	IS_ACCPET_PUSH_MSG		= "acceptPushMsg";
		public static final String	WARN_UPDATE_VERSION_MILLS	= "warnMillis";
		public static final String	QYER_TOKEN				= "accessToken";
		public static final String	WEIBO_TOKEN				= "weibo_token";
		public static final String	WEIXIN_TOKEN			= "weixin_token";

		private static final String	SHARE_NAME				= "config";

		private SharedPreferences	mSharePrefs;

		private TripSharePrefs(Context context) {
			mSharePrefs = context.getSharedPreferences(SHARE_NAME, MODE_PRIVATE);
		}

		public void saveLoginInfo(String accessToken, String userName) {
			mSharePrefs.edit().putString(QYER_TOKEN, accessToken).commit();
			mSharePrefs.edit().putString(USER_NAME, userName).commit();
		}

		/**
		 * @param accessToken
		 */
		public void saveAccessToken(String accessToken) {
			mSharePrefs.edit().putString(QYER_TOKEN, accessToken).commit();
		}

		/**
		 * @param userName
		 */
		public void saveUserName(String userName) {
			mSharePrefs.edit().putString(USER_NAME, userName).commit();
		}

		/**
		 * @param weiboToken
		 */
		public void saveWeiboToken(String weiboToken) {
			mSharePrefs.edit().putString(WEIBO_TOKEN, weiboToken).commit();
		}

		/**
		 * @param weixinToken
		 */
		public void saveWeixinToken(String weixinToken) {
			mSharePrefs.edit().putString(WEIXIN_TOKEN, weixinToken).commit();
		}

		public String getAccessToken() {
			return mSharePrefs.getString(QYER_TOKEN, "");
		}

		public String getUserName() {
			return mSharePrefs.getString(USER_NAME, "");
		}

		/**
		 * Login is judged only by a non-empty stored access token; the user name is not checked.
		 */
		public boolean isLogined() {
			return getAccessToken().length() != 0;
		}

		public String getWeiboToken() {
			return mSharePrefs.getString(WEIBO_TOKEN, "");
		}

		public String getWeixinToken() {
			return mSharePrefs.getString(WEIXIN_TOKEN, "");
		}

		/**
		 * The first-run flags default to true when absent, so each one reads true until its save
		 * method writes false.
		 */
		public void saveFirstTripList() {
			mSharePrefs.edit().putBoolean(IS_FIRST_TRIPLIST, false).commit();
		}

		public boolean isFirstTripList() {
			return mSharePrefs.getBoolean(IS_FIRST_TRIPLIST, true);
		}

		public void saveFirstPackList() {
			mSharePrefs.edit().putBoolean(IS_FIRST_PACKLIST, false).commit();
		}

		public boolean isFirstPackList() {
			return mSharePrefs.getBoolean(IS_FIRST_PACKLIST, true);
		}

		public void saveFirstPackLib() {
			mSharePrefs.edit().putBoolean(IS_FIRST_PACKLIB, false).commit();
		}

		public boolean isFirstPackLib() {
			return mSharePrefs.getBoolean(IS_FIRST_PACKLIB, true);
		}

		public void saveFirstAddInPackLib() {
			mSharePrefs.edit().putBoolean(IS_FIRST_ADD_IN_PACKLIB, false).commit();
		}

		public boolean isFirstAddInPackLib() {
			return mSharePrefs.getBoolean(IS_FIRST_ADD_IN_PACKLIB, true);
		}

		/**
		 * Push acceptance defaults to true until a value is stored.
		 */
		public void saveAcceptPushMessage(boolean isAccept) {
			mSharePrefs.edit().putBoolean(IS_ACCPET_PUSH_MSG, isAccept).commit();
		}

		public boolean isAcceptPushMessage() {
			return mSharePrefs.getBoolean(IS_ACCPET_PUSH_MSG, true);
		}

		/**
		 * Example: called at time T ms, it stores T + 604,800,000, one week in milliseconds.
		 */
		public void saveNextWarnMillis() {
			// next warning in one week
			long warnMillis = System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;
			mSharePrefs.edit().putLong(WARN_UPDATE_VERSION_MILLS, warnMillis).commit();
		}

		/**
		 * With no stored value the default 0 makes this true at once; after saveNextWarnMillis it
		 * stays false until the stored time has passed.
		 */
		public boolean isWarnUpdateVersion() {
			long warnMillis = mSharePrefs.getLong(WARN_UPDATE_VERSION_MILLS, 0);
			return System.currentTimeMillis() > warnMillis;
		}

	}

	/**
	 * Returns the package's integer versionCode as text, such as "12", or an empty string when the
	 * package lookup fails.
	 */
	public String getVersionCode() {
		String versionCode = "";
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns versionName, or an empty string when any exception occurs.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	protected static void setReference(Activity activity) {
		BaseActivity.mActivity = activity;
	}

	protected static Activity getReference() {
		return mActivity;
	}

	// Toast避免重复弹出
	private String	mCurrentToastText		= "";
	/**
	 * Created with the constructing thread's looper; its only job is to reset mCurrentToastText
	 * when a delayed message arrives.
	 */
	private Handler	mToastHandler			= new Handler() {

												@Override
												public void handleMessage(Message msg) {
													mCurrentToastText = "";
												}

											};

	/**
	 * Shows the text only if it differs from the last shown text, then schedules a reset 2000 ms
	 * later. Example: showToast("A") twice within 2 s shows one toast, and after the reset "A"
	 * shows again. Every delayed message clears the text, so a reset queued by an earlier toast
	 * can end a later toast's window early.
	 */
	protected void showToast(String text) {
		if (!mCurrentToastText.equals(text)) {
			mCurrentToastText = text;
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			mToastHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	protected void showToast(int rid) {
		showToast(getResources().getString(rid));
	}

	/**
	 * Confirming finishes every activity on the application's stack and then kills this process;
	 * cancelling or touching outside only closes the dialog.
	 */
	protected void showExitDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setMessage(getResources().getString(R.string.toast_confirm_exit));
		ad.setCanceledOnTouchOutside(true);
		ad.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((QyerListApplication) getApplication()).finishAllActivity();
				// Runs after finishAllActivity so the stacked screens get their finish calls
				// before the process ends.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		});
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		ad.show();
	}

	/***************************************** Umeng 统计事件 ****************************************************/

	protected void onUmengEvent(String id) {
		MobclickAgent.onEvent(this, id);
	}

	protected void onUmengEvent(String id, String info) {
		MobclickAgent.onEvent(this, id, info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume and pause is reported to MobclickAgent after the framework call, so every
		// subclass is tracked without code of its own.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
