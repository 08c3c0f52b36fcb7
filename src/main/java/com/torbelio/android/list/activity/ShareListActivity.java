/*
 * Shows a title-less panel of three share targets for the text passed in the launching intent. The
 * Weibo row shares a bitmap taken from the current PackListActivity. The email and SMS rows hand
 * the string resource share_content plus that text to outside apps and then close the panel. A
 * touch release that no child view consumes also closes it, and an instance recreated from saved
 * state finishes at once.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.torbelio.android.list.R;
import com.torbelio.android.sns.activity.SinaWeiboService;

public class ShareListActivity extends BaseActivity {

	public static final String	TAG						= "ShareListActivity";
	/**
	 * Key of the intent extra read in initData; its string becomes the text appended after
	 * share_content in getListContent.
	 */
	public static final String	REQUEST_EXTRA_TPIS		= "PackClasses";

	private String				text;

	private LinearLayout		mLlWeibo;
	private LinearLayout		mLlEmail;
	private LinearLayout		mLlSms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_share_list);

		// A restored instance finishes instead of initializing, so the panel is only ever
		// populated on its first launch.
		if (savedInstanceState != null) {
			finish();
		} else {
			initData();
			initContentView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when the activity is going away for good, not on an ordinary pause, is null passed
		// to setReference.
		if (isFinishing()) {
			setReference(null);
		}
	}

	private void initData() {
		text = getIntent().getStringExtra(REQUEST_EXTRA_TPIS);
	}

	protected void initContentView() {
		mLlWeibo = (LinearLayout) findViewById(R.id.LlWeibo);
		mLlWeibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the email and SMS rows, this one does not finish, so the panel stays open
				// while the share result toasts appear.
				shareToSinaWeibo();
			}
		});
		mLlEmail = (LinearLayout) findViewById(R.id.LlEmail);
		mLlEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startEmailActivity();
				finish();
			}
		});
		mLlSms = (LinearLayout) findViewById(R.id.LlSms);
		mLlSms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSmsActivity();
				finish();
			}
		});
	}

	private void startEmailActivity() {
		try {
			final String subject = getResources().getString(R.string.share_email_subject);
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			mailIntent.setType("plain/text");
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			mailIntent.putExtra(Intent.EXTRA_TEXT, getListContent());
			startActivity(mailIntent);
		} catch (Exception e) {

		}
	}

	private void shareToSinaWeibo() {
		// The share image comes from whatever PackListActivity.getReference() returns, cast to
		// PackListActivity; when it yields no bitmap the click does nothing.
		final Bitmap bmp = ((PackListActivity) PackListActivity.getReference()).getShareImage();
		if (bmp != null) {
			SinaWeiboService.share(this, getResources().getString(R.string.share_content), bmp,
					"YOUR_SINA_WEIBO_APP_KEY", new SinaWeiboService.WeiboListener() {

						@Override
						public void onShareSuccess() {
							showToast(R.string.share_success);
							onUmengEvent("shareSucceed");
						}

						@Override
						public void onShareFailed(SinaWeiboService.ErrorInfo errorInfo) {
							// Error codes not listed here, or any new ones, fall to the generic
							// failure toast.
							switch (errorInfo.errorCode) {
								case 1:// 网络无连接
									showToast(R.string.toast_noInternet);
									break;
								case 21315:// accessToken过期
									showToast(R.string.toast_weibo_token_expired);
									break;
								case 20016:// 发送超过限制
									showToast(R.string.toast_weibo_out_limit);
									break;
								case 20019:// 发送的微博重复,请修改后重试
									showToast(R.string.toast_weibo_repeat);
									break;
								case 20017:// 发送的微博过于相似,请修改后重试
									showToast(R.string.toast_weibo_similarty);
									break;
								default:
									showToast(R.string.toast_weibo_failed);
									break;
							}
						}
					});

		}
	}

	private void startSmsActivity() {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("sms_body", getListContent());
			startActivity(sendIntent);
		} catch (Exception e) {
		}
	}

	private String getListContent() {
		// Builds the message as share_content, a blank line, then the text; with share_content "A"
		// and text "x" the result is "A\n\nx", and a null text appends the word "null".
		StringBuilder sb = new StringBuilder(getResources().getString(R.string.share_content));
		sb.append("\n\n");
		sb.append(text);
		return sb.toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by the rows reach the activity, and lifting the finger anywhere
		// else closes the panel; the event is still passed on to the superclass.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		return super.onTouchEvent(event);
	}

}
