/*
 * Lets the user type a pack item name and save it to a trip, optionally under a chosen pack class.
 * The trip id and an optional class id arrive as intent extras; a class id of 0 loads every class
 * into the picker list, otherwise only what findPackClassById returns. Typing shows the submit
 * button and, when there is more than one class, the picker toggle; clearing the text hides them
 * and drops the chosen class. Submitting by button or Enter saves the item through PackAction and
 * on success finishes with RESULT_OK, while tapping the background closes the screen.
 */
package com.torbelio.android.list.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.PackAction;
import com.torbelio.android.list.adapter.QuickNewPackClassAdapter;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.TripPackItem;

import java.util.List;

public class QuickNewActivity extends BaseActivity {

	/**
	 * Both extras are read with a default of 0, and a class id of 0 means no class filter when the
	 * picker list is loaded.
	 */
	public static final String REQUEST_EXTRA_TRIP_ID = "tripId";
	public static final String REQUEST_EXTRA_CLASS_ID = "classId";

	private EditText mEtPackItemName;
	private ListView mLvPackClass;

	private LinearLayout mBtnShowPackClass;
	private TextView mTvSelectClassNameTip;
	private ImageButton mIbtnSubmit;

	private QuickNewPackClassAdapter mPackClassAdapter;
	private PackAction mPackAction;
	private int mTripId;
	private int mPackClassId;
	/**
	 * Index of the chosen class in mPackClassAdapter, or -1 when none is chosen, in which case
	 * submitNewPack stores the item with class id -1.
	 */
	private int mCurPackClassPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quick_new);

		initData(savedInstanceState);

		initContentView();
	}

	private void initData(Bundle savedInstanceState) {
		mPackAction = new PackAction(this);
		mTripId = getIntent().getIntExtra(REQUEST_EXTRA_TRIP_ID, 0);
		mPackClassId = getIntent().getIntExtra(REQUEST_EXTRA_CLASS_ID, 0);
	}

	private void initContentView() {
		initBackgroundView();
		initEditText();
		initSubmitBtn();
		initPackClassListView();
		initShowPackClassBtn();
	}

	private void initBackgroundView() {
		LinearLayout rootView = (LinearLayout) findViewById(R.id.llQuickNewRoot);
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onUmengEvent("cancelRapidNew");
				finish();
			}
		});
	}

	private void initEditText() {
		mEtPackItemName = (EditText) findViewById(R.id.etItemNameInput);
		mEtPackItemName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				boolean hasText = (s.length() != 0);
				freshContentView(hasText);
			}
		});

		mEtPackItemName.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int kCode, KeyEvent event) {
				// Only the release of Enter submits; when submitNewPack fails the key event is
				// consumed, and on success it is passed on as unhandled.
				if (KeyEvent.KEYCODE_ENTER == kCode) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (!submitNewPack()) {
							return true;
						}
					}
				}
				return false;
			}
		});

		mEtPackItemName.requestFocus();
	}

	private void initSubmitBtn() {
		mIbtnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
		mIbtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handSubmitBtnClick();
			}
		});
	}

	private void initPackClassListView() {
		mLvPackClass = (ListView) findViewById(R.id.lvPackClass);
		List<PackClass> packClassList;
		if (mPackClassId == 0) {
			packClassList = mPackAction.findAllPackClass();
		} else {
			packClassList = mPackAction.findPackClassById(mPackClassId);
		}

		mPackClassAdapter = new QuickNewPackClassAdapter(this, packClassList);
		mLvPackClass.setAdapter(mPackClassAdapter);
		mLvPackClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				handlePackClassItemClick(position);
			}
		});

		// With exactly one class, for example a single result from findPackClassById, it is
		// preselected so a submit uses its id even though the picker toggle never appears, since
		// freshContentView shows it only for more than one class.
		if (mLvPackClass.getCount() == 1) {
			mCurPackClassPos = 0;
		}
	}

	private void initShowPackClassBtn() {
		mBtnShowPackClass = (LinearLayout) findViewById(R.id.llShowPackClass);
		// The tag holds whether the class list is currently shown: it starts at false, each click
		// flips it, and freshContentView resets it to false whenever the toggle reappears.
		mBtnShowPackClass.setTag(false);
		mBtnShowPackClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean showClassItem = !(Boolean) (v.getTag());
				handleShowPackClassClick(showClassItem);
				v.setTag(showClassItem);
			}
		});

		mTvSelectClassNameTip = (TextView) findViewById(R.id.tvClassNameTip);

		freshShowPackClassBtn();
	}

	protected void handleShowPackClassClick(boolean isShowClassItem) {
		if (isShowClassItem) {
			// A single class needs no picking, so the list is only made visible when there are at
			// least two.
			if (mPackClassAdapter.getCount() > 1) {
				mLvPackClass.setVisibility(View.VISIBLE);
			}
		} else {
			mLvPackClass.setVisibility(View.INVISIBLE);
		}
	}

	private void handSubmitBtnClick() {
		submitNewPack();
	}

	private boolean submitNewPack() {
		boolean success = false;
		// Surrounding whitespace is trimmed, so a name made only of spaces counts as empty and
		// shows toast_pleaseInputFull.
		String itemName = mEtPackItemName.getText().toString().trim();

		if (itemName.length() == 0) {
			showToast(R.string.toast_pleaseInputFull);
		} else {
			int insertClassId = -1;
			if (mCurPackClassPos != -1) {
				PackClass pc = mPackClassAdapter.getItem(mCurPackClassPos);
				if (pc != null) {
					insertClassId = pc.getId();
				}
			}

			TripPackItem packItem = new TripPackItem();
			packItem.setTripId(mTripId);
			packItem.setClassId(insertClassId);
			packItem.setName(itemName);
			// Items added here are stored already marked as selected.
			packItem.setSelected(true);

			int insertResult = mPackAction
					.saveTripPackItemFromQuickNew(packItem);
			// Non-negative results mean saved; SAVEPACK_EXIST_PACKLIST is the duplicate-item case,
			// and other negative results fail with no message.
			if (insertResult >= 0) {
				success = true;
				mEtPackItemName.setText(null);
				onUmengEvent("rapidNewSucceed", packItem.getName());
				finishAndSetResult();
			} else if (insertResult == PackAction.SAVEPACK_EXIST_PACKLIST) {
				showToast(R.string.toast_quicknew_packlist_repeat);
			}
		}
		return success;
	}

	private void finishAndSetResult() {
		setResult(RESULT_OK);
		finish();
	}

	protected void handlePackClassItemClick(int position) {
		if (mCurPackClassPos != position) {
			// The selected flag moves from the previously chosen class to the one at position;
			// freshContentView passes -1 here to drop the choice when the text is cleared.
			PackClass pc = mPackClassAdapter.getItem(mCurPackClassPos);
			if (pc != null) {
				pc.setSelected(false);
			}
			pc = mPackClassAdapter.getItem(position);
			if (pc != null) {
				pc.setSelected(true);
			}

			mCurPackClassPos = position;

			freshShowPackClassBtn();
			mPackClassAdapter.notifyDataSetChanged();
		}
	}

	private void freshShowPackClassBtn() {
		// The toggle shows the chosen class name, or the addPackClass prompt when the adapter
		// yields no class for mCurPackClassPos.
		PackClass pc = mPackClassAdapter.getItem(mCurPackClassPos);
		if (pc == null) {
			mTvSelectClassNameTip.setText(R.string.addPackClass);
		} else {
			mTvSelectClassNameTip.setText(pc.getName());
		}
	}

	private void freshContentView(boolean hasText) {
		if (hasText) {
			if (mIbtnSubmit.getVisibility() == View.GONE) {
				mIbtnSubmit.setVisibility(View.VISIBLE);
			}

			if (mPackClassAdapter.getCount() > 1) {
				if (mBtnShowPackClass.getVisibility() == View.GONE) {
					mBtnShowPackClass.setTag(false);
					mBtnShowPackClass.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (mIbtnSubmit.getVisibility() == View.VISIBLE) {
				mIbtnSubmit.setVisibility(View.GONE);
			}
			if (mPackClassAdapter.getCount() > 1) {
				if (mBtnShowPackClass.getVisibility() == View.VISIBLE) {
					mBtnShowPackClass.setVisibility(View.GONE);
					// Hiding the toggle also resets the chosen class, so typing again starts with
					// no class and the tip falls back to the prompt.
					handlePackClassItemClick(-1);
				}
			}
			// The list is hidden whenever the text becomes empty, whatever the number of classes.
			if (mLvPackClass.getVisibility() == View.VISIBLE) {
				mLvPackClass.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onUmengEvent("cancelRapidNew");
		}
		return super.onKeyUp(keyCode, event);
	}
}
