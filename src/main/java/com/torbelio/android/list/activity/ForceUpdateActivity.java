/*
 * Shows an update log and an update button that opens the URL from the intent, with the side title
 * buttons hidden. The Back key opens the exit dialog, so the screen is left only by opening the
 * update link or quitting the app.
 */
package com.torbelio.android.list.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelio.android.list.R;

public class ForceUpdateActivity extends BaseActivity {

	public static final String	TAG					= "ForceUpdateActivity";

	public static final String	REQUEST_PARAM_LOG	= "log";
	public static final String	REQUEST_PARAM_URL	= "url";

	private Button				mBtnUpdate;
	private TextView			mTvUpdateLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_force_update, TITLE_BAR_STYLE_BTN);
		initTitleView();
		initContentView();
	}

	private void initTitleView() {
		// INVISIBLE rather than GONE keeps the space these buttons take in the title bar.
		getTitleBarLeftBtn().setVisibility(View.INVISIBLE);
		getTitleBarRightBtn().setVisibility(View.INVISIBLE);
		getTitleBarMidBtn().setText(R.string.app_name);
	}

	private void initContentView() {
		mTvUpdateLog = (TextView) findViewById(R.id.tvUpdateLog);
		mTvUpdateLog.setText(getIntent().getStringExtra(REQUEST_PARAM_LOG));

		mBtnUpdate = (Button) findViewById(R.id.btnUpdate);
		mBtnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startUriActivity(getIntent().getStringExtra(REQUEST_PARAM_URL));
			}
		});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back shows the exit dialog and is consumed; other keys take the normal path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}
