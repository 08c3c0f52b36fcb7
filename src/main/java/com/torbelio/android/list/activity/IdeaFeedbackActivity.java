/*
 * Collects free-text feedback and posts it to the server in the background. onCreate builds a
 * title bar with a back button and a send button. Tapping send trims the input and rejects blank
 * text with a toast; otherwise it runs FeedbackAsyncTask, which sends the text together with the
 * device identifier. On success the task shows a toast and closes the screen; on failure it shows
 * a failure toast and leaves the screen open.
 */
package com.torbelio.android.list.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.torbelio.android.list.R;
import com.torbelio.android.list.http.QyerHttpRequest;
import com.torbelio.android.list.http.Response;
import com.torbelio.android.list.util.DeviceUtil;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.util.TextUtil;

/**
 * 意见反馈
 */
public class IdeaFeedbackActivity extends BaseActivity {

	public static final String TAG = "IdeaFeedbackActivity";

	private EditText mEtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar style gives an image button on the left and a text button on the right,
		// which is why initTitleView casts them to ImageButton and Button.
		setContentView(R.layout.act_idea_feedback, TITLE_BAR_STYLE_IBTN_BTN);
		initTitleView();
		mEtContent = (EditText) findViewById(R.id.etFeedBackCotent);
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
		getTitleBarMidBtn().setText(R.string.idea_feedBack);
		Button btn = (Button) getTitleBarRightBtn();
		btn.setText(R.string.send);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleSendClick();
			}
		});
	}

	private void handleSendClick() {
		// Trimming first means input made only of spaces counts as empty and gets the please-input
		// toast.
		String text = mEtContent.getText().toString().trim();
		if (TextUtil.isEmpty(text)) {
			showToast(R.string.toast_pleaseInputFull);
		} else {
			// The trimmed text becomes params[0] in doInBackground.
			new FeedbackAsyncTask().execute(text);
		}
	}

	private final class FeedbackAsyncTask extends AsyncTask<String, Void, Response> {

		@Override
		protected Response doInBackground(String... params) {
			// Runs off the main thread. DeviceUtil.getIMEI always yields a non-empty identifier,
			// using ANDROID_ID or else a stored random one.
			return QyerHttpRequest.feedBack(params[0], DeviceUtil.getIMEI(IdeaFeedbackActivity.this));
		}

		@Override
		protected void onPostExecute(Response resp) {
			LogManager.printD(TAG, "FeedbackAsyncTask success = " + resp.isSuccess());
			if (resp.isSuccess()) {
				showToast(R.string.toast_feedback_success);
				finish();
			} else {
				showToast(R.string.toast_feedback_failed);
			}
		}
	}
}
