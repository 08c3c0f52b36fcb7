/*
 * Shows the image named by the intent's data URI in a zoomable ImageViewTouch, and on confirm
 * returns the clipped area, scaled to the requested size, as a Bitmap extra. The size comes from
 * intent extras read before the view is built, and cancel finishes with no result. It uses the
 * one-argument setContentView, so no title bar frame is added and the bottom buttons serve
 * instead.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.torbelio.android.list.R;
import com.torbelio.android.list.view.DecodeUtils;
import com.torbelio.android.list.view.ImageViewTouch;

/**
 * 1、裁切图片<br>
 * 2、放大或缩小图片
 */
public class CoverEditActivity extends BaseActivity {

	/**
	 * Used for either side when its extra is missing, giving a 100 by 100 result.
	 */
	private static final int	DEFAULT_SCALE_LENGTH	= 100;

	public static final String	REQUEST_EXTRA_IMAGE_PATH	= "imagePath";

	public static final String	REQUEST_EXTRA_SCALE_WIDTH	= "scaleWidth";
	public static final String	REQUEST_EXTRA_SCALE_HEIGHT	= "scaleHeight";

	public static final String	RESULT_EXTRA_SCALE_IMAGE	= "scaleImage";

	private ImageViewTouch	mIvCover;

	private int				mScaleWidth				= DEFAULT_SCALE_LENGTH;
	private int				mScaleHeight			= DEFAULT_SCALE_LENGTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cover_edit);

		initData();
		initContentView();
	}

	private void initData() {
		mScaleWidth = getIntent().getIntExtra(REQUEST_EXTRA_SCALE_WIDTH, DEFAULT_SCALE_LENGTH);
		mScaleHeight = getIntent().getIntExtra(REQUEST_EXTRA_SCALE_HEIGHT, DEFAULT_SCALE_LENGTH);
	}

	private void initContentView() {
		((Button) findViewById(R.id.btnBottomMid)).setText(R.string.moveAndScale);
		ImageButton ibtn = (ImageButton) findViewById(R.id.btnBottomLeft);
		ibtn.setImageResource(R.drawable.ic_cancel);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		ImageButton ibtn1 = (ImageButton) findViewById(R.id.btnBottomRight);
		ibtn1.setImageResource(R.drawable.ic_confirm);
		ibtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleConfirmClick();
			}

		});

		mIvCover = (ImageViewTouch) findViewById(R.id.ivCover);
		Bitmap bitmap = DecodeUtils.decode(this, getIntent().getData(), 1024, 1024);
		// A null decode leaves the view without an image.
		if (bitmap != null) {
			mIvCover.setImageBitmap(bitmap);
		}
	}

	/**
	 * Any failure while clipping or scaling is logged and the screen finishes without setting a
	 * result, so the caller sees a cancel.
	 */
	private void handleConfirmClick() {
		try {
			Bitmap newScaleBmp = getScaleBitmap();
			Intent intent = new Intent();
			intent.putExtra(RESULT_EXTRA_SCALE_IMAGE, newScaleBmp);
			finishAndSetResult(intent);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	private void finishAndSetResult(Intent intent) {
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 根据缩放值对图片进行缩放
	 */
	private Bitmap getScaleBitmap() {
		Bitmap bitmap = mIvCover.getClipDraw();
		// Scales to exactly the requested size without filtering and ignores the clip's aspect: a
		// 400 by 300 clip with extras 200 and 200 becomes 200 by 200. The clip is recycled
		// afterwards since only the scaled bitmap is returned.
		Bitmap scaleBmp = Bitmap.createScaledBitmap(bitmap, mScaleWidth, mScaleHeight, false);
		if (bitmap.isRecycled() == false) {
			bitmap.recycle();
		}
		return scaleBmp;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the image view only when the activity is really ending, not on an ordinary
		// pause.
		if (isFinishing()) {
			mIvCover.dispose();
		}
	}

}
