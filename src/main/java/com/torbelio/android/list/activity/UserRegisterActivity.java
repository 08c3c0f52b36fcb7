/*
 * Registers a new account from an email, name and password, then logs in with the same details.
 * checkForm validates the form before RegisterAsyncTask runs both requests off the main thread. On
 * success the token and name are saved, and the screen finishes with RESULT_OK, which also closes
 * the login screen that started it.
 */
package com.torbelio.android.list.activity;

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
import com.torbelio.android.list.http.Response;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.util.TextUtil;

/**
 * 用户注册界面<br>
 */
public class UserRegisterActivity extends BaseActivity {

	private static final String TAG = "RegisterActivity";
	private ProgressBar mPbLoading;
	private RelativeLayout mRlRegister;
	private EditText mEtEmail;
	private EditText mEtUserName;
	private EditText mEtPwd;
	private EditText mEtRepeatPwd;
	private RegisterAsyncTask mRegisterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_register, TITLE_BAR_STYLE_BTN);
		initTitleView();
		initContentView(savedInstanceState);
	}

	private void initTitleView() {
		// 标题文字
		getTitleBarMidBtn().setText(R.string.register);

		// 左按钮
		Button btn = (Button) getTitleBarLeftBtn();
		btn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		btn.setText(R.string.cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 右按钮
		btn = (Button) getTitleBarRightBtn();
		// The right title button only loses its background and is given no click listener.
		btn.setBackgroundDrawable(null);
	}

	private void initContentView(Bundle bundle) {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		mRlRegister = (RelativeLayout) findViewById(R.id.llRegister);
		mRlRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});

		mEtEmail = (EditText) findViewById(R.id.etEmail);
		mEtUserName = (EditText) findViewById(R.id.etUserName);
		mEtPwd = (EditText) findViewById(R.id.etPwd);
		mEtRepeatPwd = (EditText) findViewById(R.id.etRepeatPwd);
	}

	private void register() {
		User user = getUserByForm();
		if (!checkForm(user)) {
			return;
		}
		// As with login, taps during a running request are ignored.
		if (mRegisterTask == null || mRegisterTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (!isConnectInternet()) {
				showToast(R.string.toast_noInternet);
			} else {
				mRegisterTask = new RegisterAsyncTask();
				mRegisterTask.execute(user);
			}
		}
	}

	private User getUserByForm() {
		// The arguments go in the order name, email, password. The repeat field is not part of
		// User and is read only in checkForm.
		return new User(mEtUserName.getText().toString().trim(), mEtEmail.getText().toString().trim(), mEtPwd.getText()
				.toString().trim());
	}

	private boolean checkForm(User user) {
		boolean valid = false;
		// Checks run in order and only the first failure is reported: empty fields, email format,
		// password of at least 6 characters, then a matching repeat. For example, password "abc12"
		// fails on length before the repeat is compared.
		if (user.getUserName().length() == 0 || user.getPassWord().length() == 0 || user.getEmail().length() == 0) {
			showToast(R.string.toast_pleaseInputFull);
		} else if (!TextUtil.checkMailFormat(user.getEmail())) {
			showToast(R.string.toast_emailFormatError);
		} else if (user.getPassWord().length() < 6) { // 小于最小值
			showToast(R.string.toast_pwdShort);
		} else {
			// The repeat is trimmed like the password, so surrounding spaces do not cause a
			// mismatch.
			String repeatPwd = mEtRepeatPwd.getText().toString().trim();
			if (!repeatPwd.equals(user.getPassWord())) {
				showToast(R.string.toast_pwdDifferent);
			} else {
				valid = true;
			}
		}
		return valid;
	}

	private void finishAndResult() {
		setResult(RESULT_OK);
		finish();
	}

	private final class RegisterAsyncTask extends AsyncTask<User, Void, Response> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LogManager.printD(TAG, "RegisterAsyncTask execute");
			mPbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected Response doInBackground(User... params) {
			LogManager.printD(TAG, "user register -> " + params[0].getUserName());
			// Login is tried only if registration succeeds. On failure the registration response
			// is returned, and on success the login response replaces it.
			Response response = QyerHttpRequest.register(params[0]);
			if (response.isSuccess()) {
				response = QyerHttpRequest.login(params[0]);
				((LoginResponse) response).setUserName(params[0].getUserName());
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response result) {
			LogManager.printD(TAG, "RegisterAsyncTask onPost result -> " + result);
			if (result.isSuccess()) {
				// A successful result here can only come from the login step, so the cast matches
				// it. If registration succeeds but login fails, the login response's info is shown
				// instead.
				LoginResponse lr = (LoginResponse) result;
				getTripSharePrefs().saveLoginInfo(lr.getAccessToken(), lr.getUserName());
				showToast(R.string.toast_registerSuccess);
				onUmengEvent("signUpSucceed");
				finishAndResult();
			} else {
				showToast(result.getInfo());
			}
			mPbLoading.setVisibility(View.GONE);
		}
	}
}
