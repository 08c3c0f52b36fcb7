/*
 * Creates a new trip or edits an existing one, covering its title, its cities and a cover image.
 * The trip comes from the intent, from saved state or is newly made, and edit mode means its id is
 * not 0. City and cover changes come back through onActivityResult from other activities. A cover
 * comes from the camera or the gallery and goes through CoverEditActivity, which returns a bitmap
 * scaled to the cover button. On confirm the title is validated and the trip is saved or updated
 * through TripAction, and RESULT_OK is returned.
 */
package com.torbelio.android.list.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.TripAction;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripCity;
import com.torbelio.android.list.util.BitmapUtil;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.util.EnvironmentUtil;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.util.TextUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * 创建/编辑计划的Activity
 */
public class TripEditActivity extends BaseActivity {

	public static final String	TAG							= "TripEditActivity";

	/**
	 * When this extra is absent a new Trip is created, which puts the screen in create mode.
	 */
	public static final String	REQUEST_EXTRA_TRIP			= "Trip";
	// 用于横竖屏切换时数据恢复
	public static final String	SAVE_STATE_KEY_TRIP			= "Trip";
	/**
	 * The cover bitmap is stored under this key only when one exists, so a restore without it
	 * leaves mCoverBmp null.
	 */
	public static final String	SAVE_STATE_KEY_COVER_BMP	= "coverBmp";
	public static final String	SAVE_STATE_KEY_IS_EDIT_COVER= "isEditCover";
	public static final String	SAVE_STATE_KEY_COVER_URI	= "coverUri";

	private EditText			mEtTripTitle;
	private Button				mBtnEditCity;
	private LinearLayout		mBtnEditDiv;
	private ImageButton			mIbEditCover;

	private TripAction			mTripAction;
	private Trip				mTrip;
	/**
	 * Owned by this activity: a replaced bitmap is recycled in handleCoverEditResult and the last
	 * one in onDestroy.
	 */
	private Bitmap				mCoverBmp;
	/**
	 * Set only after a CoverEditActivity result; until then save and update pass a null bitmap, so
	 * a cover merely loaded from the trip is not written again.
	 */
	private boolean				mIsEditCover;

	private Dialog				mCoverDialog;

	/**
	 * Target file for the camera photo; the camera result is located through this field, not
	 * through the returned intent, which is why it is also kept across rotation.
	 */
	private Uri					coverUri					= null;

	/**
	 * Set after the first successful confirm so extra taps before the activity closes cannot save
	 * the trip twice.
	 */
	boolean						lockConfirmBtn				= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_trip_edit, TITLE_BAR_STYLE_IBTN);
		initData(savedInstanceState);
		initTitleView();
		initContentView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The trip, the cover flag, the camera's output URI and the cover bitmap are saved so that a
		// rotation keeps unsaved edits and a photo still being taken.
		outState.putSerializable(SAVE_STATE_KEY_TRIP, mTrip);
		outState.putBoolean(SAVE_STATE_KEY_IS_EDIT_COVER, mIsEditCover);
		outState.putParcelable(SAVE_STATE_KEY_COVER_URI, coverUri);
		if (mCoverBmp != null) {
			outState.putParcelable(SAVE_STATE_KEY_COVER_BMP, mCoverBmp);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This activity owns the cover bitmap and recycles it here, unless a configuration change
		// hands the same bitmap to the new activity through the saved state.
		if (mCoverBmp != null && !mCoverBmp.isRecycled() && getChangingConfigurations() == 0) {
			mCoverBmp.recycle();
		}
	}

	private void initData(Bundle savedInstanceState) {
		mTripAction = new TripAction(this);

		if (savedInstanceState == null) {
			// 初始化trip，如果trip为空则创建新trip
			mTrip = (Trip) getIntent().getSerializableExtra(REQUEST_EXTRA_TRIP);
			if (mTrip != null) {
				// The stored cover is decoded only on a fresh start; after rotation the bitmap
				// comes from the bundle instead.
				loadTripCover();
			}
		} else {
			// 用于恢复横竖屏切换时的trip状态
			mTrip = (Trip) savedInstanceState.getSerializable(SAVE_STATE_KEY_TRIP);
			mCoverBmp = (Bitmap) savedInstanceState.getParcelable(SAVE_STATE_KEY_COVER_BMP);
			mIsEditCover = savedInstanceState.getBoolean(SAVE_STATE_KEY_IS_EDIT_COVER);
			coverUri = (Uri) savedInstanceState.getParcelable(SAVE_STATE_KEY_COVER_URI);
		}
		// Both branches can leave the trip null, for example when no extra was sent.
		if (mTrip == null) {
			mTrip = new Trip();
		}
		LogManager.printD(TAG, "init trip = " + mTrip);
	}

	private void loadTripCover() {
		// Names starting with "cover" are decoded from assets, any other non-empty name from its
		// cover image file, and an empty name leaves no bitmap; a UUID name from the camera flow
		// cannot start with "cover", since UUIDs hold only hex digits and dashes.
		if (mTrip.getCoverName().startsWith("cover")) {
			mCoverBmp = BitmapUtil.decodeBitmapFromAssert(this, mTrip.getCoverName());
		} else if (!TextUtil.isEmpty(mTrip.getCoverName())) {
			mCoverBmp = BitmapFactory.decodeFile(EnvironmentUtil.getTripCoverImageFile(mTrip.getCoverName())
					.toString());
		}
	}

	private void initTitleView() {
		Button titleBtn = getTitleBarMidBtn();
		titleBtn.setText(isEditState() ? R.string.edit_trip : R.string.create_trip);

		ImageButton leftBtn = (ImageButton) getTitleBarLeftBtn();
		leftBtn.setImageResource(R.drawable.ic_cancel);
		leftBtn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				onUmengEvent("cancelTrip");
			}
		});

		ImageButton rightBtn = (ImageButton) getTitleBarRightBtn();
		rightBtn.setImageResource(R.drawable.ic_confirm);
		rightBtn.setBackgroundResource(R.drawable.selector_tb_right_btn);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleConfirmBtnClick();
			}
		});
	}

	private void initContentView() {
		mEtTripTitle = (EditText) findViewById(R.id.etTripTitle);
		mEtTripTitle.setText(mTrip.getTitle());

		mBtnEditDiv = (LinearLayout) findViewById(R.id.btnEditCityDiv);
		mBtnEditDiv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCityEditActivity();
			}
		});
		mBtnEditCity = (Button) findViewById(R.id.btnEditCity);
		mBtnEditCity.setText(mTrip.getCitiesText());

		mIbEditCover = (ImageButton) findViewById(R.id.ibEditCover);
		if (mCoverBmp != null) {
			mIbEditCover.setImageBitmap(mCoverBmp);
		}
		mIbEditCover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCoverDialog();
			}
		});
	}

	private void showCoverDialog() {
		// The dialog is built once on first use and reused; the isShowing check avoids showing it
		// twice.
		if (mCoverDialog == null) {
			mCoverDialog = createCoverDialog();
		}
		if (!mCoverDialog.isShowing()) {
			mCoverDialog.show();
		}
	}

	private Dialog createCoverDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Widens the dialog window to full width every time it appears.
				alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		});
		final LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_cover_select, null);

		Button cameraBtn = (Button) layout.findViewById(R.id.btnCamera);
		cameraBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCameraActivity();
			}
		});

		Button imageLibBtn = (Button) layout.findViewById(R.id.btnImageLib);
		imageLibBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startImageLibActivity();
			}
		});

		Button cancelBtn = (Button) layout.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		alertDialog.setView(layout);
		return alertDialog;
	}

	private void handleConfirmBtnClick() {
		// checkTrip runs first because it also copies the trimmed title into mTrip before it is
		// persisted; the lock is set only after a successful save.
		if (!lockConfirmBtn && checkTrip()) {
			if (isEditState()) {
				updateTrip();
			} else {
				saveTrip();
			}
			finishAndSetResult();
			lockConfirmBtn = true;
		}
	}

	private boolean checkTrip() {
		boolean result = false;
		// The duplicate check is skipped when the title is unchanged: editing "Rome" and keeping
		// "Rome" passes without a lookup, while renaming it to an existing "Paris" shows the
		// repeat toast.
		String title = mEtTripTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			showToast(R.string.toast_pleaseInputTripName);
		} else if (!title.equals(mTrip.getTitle()) && mTripAction.checkTripTitleIsExist(title)) { // 计划名称重复
			showToast(R.string.toast_tripNameRepeat);
		} else {
			if (mCoverBmp != null && !EnvironmentUtil.sdcardIsEnable()) {
			}

			mTrip.setTitle(title);

			result = true;
		}
		return result;
	}

	private void saveTrip() {
		// The bitmap is passed only if the user picked a new cover in this session.
		mTripAction.saveTrip(mTrip, mIsEditCover ? mCoverBmp : null);
		onUmengEvent("addTripSucceed");
		// Analytics only: destination events fire when the trip has cities, one destinationSelect
		// per city with its name.
		if (!CollectionUtil.isEmpty(mTrip.getCities())) {
			onUmengEvent("addTripWithDestination");
			umengCityCount();
		}

		if (mIsEditCover) {
			onUmengEvent("addTripWithPicture");
		}
	}

	private void umengCityCount() {
		for (int i = 0; i < mTrip.getCities().size(); i++) {
			onUmengEvent("destinationSelect", mTrip.getCities().get(i).getCityName());
		}
	}

	private void updateTrip() {
		mTripAction.updateTrip(mTrip, mIsEditCover ? mCoverBmp : null);
	}

	private void finishAndSetResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	private boolean isEditState() {
		// An id of 0 marks a trip that has not been saved yet.
		return mTrip.getId() != 0;
	}

	private void startCityEditActivity() {
		Intent intent = new Intent();
		intent.setClass(this, CityEditActivity.class);
		// The cities are an ArrayList from the database or the LinkedList that CityEditActivity
		// returns; both go in the intent as Serializable.
		intent.putExtra("cityList", (Serializable) mTrip.getCities());
		startActivityForResult(intent, REQUEST_ACTIVITY_CITY_EDIT);
	}

	private void startCameraActivity() {
		mCoverDialog.dismiss();
		// Without an enabled SD card only a toast is shown and coverUri keeps its previous value.
		if (!EnvironmentUtil.sdcardIsEnable()) {
			showToast(R.string.toast_please_insert_sdcard);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random UUID gives each photo its own file name; the resulting URI is remembered so
			// the result handler can find the photo.
			String imageName = UUID.randomUUID().toString();
			coverUri = Uri.fromFile(EnvironmentUtil.getTripCoverImageFile(imageName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, coverUri);
			startActivityForResult(intent, REQUEST_ACTIVITY_COVER_CAMERA);
		}
	}

	private void startImageLibActivity() {
		mCoverDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_ACTIVITY_COVER_IMAGELIB);
	}

	private void startCoverEditActivity(Uri imageUri) {
		Intent intent = new Intent();
		intent.setClass(this, CoverEditActivity.class);
		intent.setData(imageUri);
		// The cover button's current size in pixels tells CoverEditActivity what size to scale the
		// image to.
		intent.putExtra("scaleWidth", mIbEditCover.getWidth());
		intent.putExtra("scaleHeight", mIbEditCover.getHeight());
		startActivityForResult(intent, REQUEST_ACTIVITY_COVER_COVEREDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request; a cancelled camera run leaves
		// coverUri pointing at a file that may not exist.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_ACTIVITY_CITY_EDIT:
					handleCityEditResult(data);
					break;
				case REQUEST_ACTIVITY_COVER_CAMERA:
					handleCamreaResult(data);
					break;
				case REQUEST_ACTIVITY_COVER_IMAGELIB:
					handleImageLibResult(data);
					break;
				case REQUEST_ACTIVITY_COVER_COVEREDIT:
					handleCoverEditResult(data);
					break;
			}
		}
	}

	private void handleCityEditResult(Intent data) {
		List<TripCity> selectedCities = (List<TripCity>) data
				.getSerializableExtra("cityList");
		mTrip.setCities(selectedCities);
		mBtnEditCity.setText(mTrip.getCitiesText());
	}

	private void handleCamreaResult(Intent data) {
		// The returned intent is not read; the photo is taken from the coverUri chosen before
		// launching the camera.
		startCoverEditActivity(coverUri);
	}

	private void handleImageLibResult(Intent data) {
		startCoverEditActivity(data.getData());
	}

	private void handleCoverEditResult(Intent data) {
		final Bitmap newBitmap = (Bitmap) data.getParcelableExtra("scaleImage");
		mIbEditCover.setImageBitmap(newBitmap);
		// The new bitmap is put on the button before the old one is recycled, so the view never
		// draws a recycled bitmap.
		if (mCoverBmp != null && !mCoverBmp.isRecycled()) {
			mCoverBmp.recycle();
		}
		mCoverBmp = newBitmap;
		mIsEditCover = true;

		// The camera file is deleted once the scaled bitmap is held; coverUri is not cleared, so a
		// later gallery edit checks the same path again and the exists test skips the delete.
		if (coverUri != null) {
			File file = new File(coverUri.getPath());
			if (file.exists()) {
				file.delete();
			}
		}
	}

}
