/*
 * Lets a user log in with a name and password, or go to registration. The form is trimmed and
 * checked, then LoginAsyncTask sends the request off the main thread. On success the access token
 * and user name are saved, and the screen finishes with RESULT_OK. A successful registration also
 * finishes this screen with RESULT_OK.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.User;
import com.torbelio.android.list.http.LoginResponse;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.util.LogManager;

/**
 * 用户登录界面<br>
 */
public class UserLoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";
	private ProgressBar mPbLoading;
	private EditText mEtName;
	private EditText mEtPwd;
	private RelativeLayout mRlLogin;
	/**
	 * The reference to the running task lets login ignore taps while a request is in flight.
	 */
	private LoginAsyncTask mLoginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TITLE_BAR_STYLE_BTN gives text buttons, matching the Button casts in initTtitleView.
		setContentView(R.layout.act_user_login, TITLE_BAR_STYLE_BTN);
		initTtitleView();
		initContentView(savedInstanceState);
	}

	private void initTtitleView() {
		// 左按钮
		Button btn = (Button) getTitleBarLeftBtn();
		btn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		btn.setText(R.string.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消登录
				finish();
				onUmengEvent("loginCancel");
			}
		});

		// 标题文字
		getTitleBarMidBtn().setText(R.string.account_login);

		// 右按钮
		btn = (Button) getTitleBarRightBtn();
		btn.setBackgroundResource(R.drawable.selector_tb_right_btn);
		btn.setText(R.string.register);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用户注册
				startRegisterActivity();
				onUmengEvent("signUp");
			}
		});
	}

	private void initContentView(Bundle bundle) {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		mEtName = (EditText) findViewById(R.id.etUserName);
		mEtPwd = (EditText) findViewById(R.id.etPwd);
		mRlLogin = (RelativeLayout) findViewById(R.id.rlLogin);

		mRlLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void startRegisterActivity() {
		Intent intent = new Intent();
		intent.setClass(this, UserRegisterActivity.class);
		// Registration logs the user in, so its RESULT_OK finishes this screen as well.
		startActivityForResult(intent, 1);
	}

	private void login() {
		User user = getUserByForm();
		if (!checkUser(user)) {
			return;
		}
		// A tap while a task is running is ignored without any message. A finished task is
		// replaced by a new one.
		if (mLoginTask == null || mLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (!isConnectInternet()) {
				showToast(R.string.toast_noInternet);
			} else {
				mLoginTask = new LoginAsyncTask();
				mLoginTask.execute(user);
			}
		}
	}

	public User getUserByForm() {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		return new User(mEtName.getText().toString().trim(), mEtPwd.getText().toString().trim());
	}

	private boolean checkUser(User user) {
		boolean valid = false;
		// Empty fields are checked before length. For example, name "a" with password "abc" passes
		// the first check and fails the second, showing the login-error toast.
		if (user.getUserName().length() == 0 || user.getPassWord().length() == 0) {
			showToast(R.string.toast_pleaseInputFull);
		} else if (user.getUserName().length() < 2 || user.getPassWord().length() < 2) {
			showToast(R.string.toast_account_login_error);
		} else {
			valid = true;
		}
		return valid;
	}

	private void finishAndResult() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			finishAndResult();
		}
	}

	/**
	 * 
	 * LoginAsyncTask:(用户登录任务)<br>
	 */
	private final class LoginAsyncTask extends AsyncTask<User, Void, LoginResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LogManager.printD(TAG, "LoginAsyncTask execute");
			mPbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected LoginResponse doInBackground(User... params) {
			LogManager.printD(TAG, "user login -> " + params[0].getUserName());
			// The user name is copied onto the response so onPostExecute can save it together with
			// the token.
			LoginResponse response = QyerHttpRequest.login(params[0]);
			response.setUserName(params[0].getUserName());
			return response;
		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			LogManager.printD(TAG, "LoginAsyncTask onPost -> " + result);
			if (result.isSuccess()) {
				showToast(R.string.toast_loginSuccess);
				getTripSharePrefs().saveLoginInfo(result.getAccessToken(), result.getUserName());
				onUmengEvent("loginSucceed");
				finishAndResult();
			} else {
				showToast(result.getInfo());
			}
			// The spinner is hidden in both cases, after finishing on success.
			mPbLoading.setVisibility(View.GONE);
		}
	}
}
