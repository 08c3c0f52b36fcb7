package com.torbelio.android.list.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelio.android.list.R;

public class AboutActivity extends BaseActivity {

	private TextView	mTvCopyRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about, TITLE_BAR_STYLE_IBTN);
		initTitleView();
		initContentView();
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

		getTitleBarMidBtn().setText(R.string.about_packlist);
		// INVISIBLE hides the button while keeping its layout space.
		getTitleBarRightBtn().setVisibility(View.INVISIBLE);
	}

	private void initContentView() {
		mTvCopyRight = (TextView) findViewById(R.id.tvCopyRight);
		mTvCopyRight.setText(getResources().getString(R.string.copyright, getVersionName()));
	}
}
