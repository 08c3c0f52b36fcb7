/*
 * Startup screen: prepares local state, then asks the server whether the installed version may
 * still run. initData copies the bundled database only when it is absent, and starts PushService
 * if push messages are accepted. ForceUpdateAsyncTask then checks the version name off the main
 * thread. handleForceUpdateResponse opens either ForceUpdateActivity or AdvertActivity and
 * finishes the launcher in both cases.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torbelio.android.list.R;
import com.torbelio.android.list.http.ForceUpdateResponse;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.service.PushService;
import com.torbelio.android.list.util.DBUtil;
import com.torbelio.android.list.util.LogManager;

/**
 * 启动页：首次启动拷贝数据库，开启推送服务，检查强制更新后进入广告页
 */
public class LauncherActivity extends BaseActivity {

	public static final String TAG = "LauncherActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_luncher);
		initData();
		new ForceUpdateAsyncTask().execute(getVersionName());
	}

	private void initData() {
		if (!DBUtil.dbIsExist(this)) {
			DBUtil.copyDataBase(this);
		}
		if (getTripSharePrefs().isAcceptPushMessage()) {
			startService(new Intent(this, PushService.class));
		}
	}

	private void handleForceUpdateResponse(ForceUpdateResponse resp) {
		Intent intent = new Intent();
		// Both conditions are needed, so a failed check still lets the user through to
		// AdvertActivity.
		if (resp.isSuccess() && resp.isOver()) {
			intent.setClass(this, ForceUpdateActivity.class);
			intent.putExtra(ForceUpdateActivity.REQUEST_PARAM_LOG, resp.getWarningContent());
			intent.putExtra(ForceUpdateActivity.REQUEST_PARAM_URL, resp.getWarningUrl());
		} else {
			intent.setClass(this, AdvertActivity.class);
		}
		startActivity(intent);
		finish();
	}

	private final class ForceUpdateAsyncTask extends AsyncTask<String, Void, ForceUpdateResponse> {

		@Override
		protected ForceUpdateResponse doInBackground(String... params) {
			return QyerHttpRequest.getForceUpdateInfo(params[0]);
		}

		@Override
		protected void onPostExecute(ForceUpdateResponse resp) {
			LogManager.printD(TAG, "ForceUpdateAsyncTask over = " + resp.isOver());
			handleForceUpdateResponse(resp);
		}
	}
}
