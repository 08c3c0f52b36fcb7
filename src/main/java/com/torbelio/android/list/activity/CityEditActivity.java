/*
 * Lets the user build a list of trip cities: names typed and confirmed with Enter, and picks from
 * a suggestion list, become tags in a TagEditText, and removing a tag drops its city.
 * mSelectedCities is the one shared list, and addCity and the two remove listeners keep it in step
 * with the tags. The list comes in from the intent extra or from saved state, and it leaves as a
 * LinkedList result extra when confirm is pressed; cancel finishes with no result set.
 */
package com.torbelio.android.list.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.CityAction;
import com.torbelio.android.list.adapter.CityAdapter;
import com.torbelio.android.list.adapter.CustomBaseAdapter;
import com.torbelio.android.list.domain.City;
import com.torbelio.android.list.domain.TripCity;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.view.TagEditText;

import java.util.LinkedList;
import java.util.List;

public class CityEditActivity extends BaseActivity {

	/**
	 * The request, result and saved-state keys share one string, so the caller reads its result
	 * with the same key it sent.
	 */
	public static final String	REQUEST_EXTRA_CITIES	= "cityList";
	public static final String	RESULT_EXTRA_CITIES		= "cityList";

	public static final String	SAVE_STATE_KEY_CITIES	= "cityList";

	public static final String	TAG						= "CityEditActivity";

	private ListView			mLvCities;
	private TagEditText			mTagEditText;

	private CityAction			mCityAction;
	/**
	 * Always a LinkedList created in initData, which the casts in onSaveInstanceState and
	 * finishAndSetResult rely on to pass the list as Serializable.
	 */
	private List<TripCity>		mSelectedCities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initTitleView, which reads the title bar buttons this call puts in
		// place.
		super.setContentView(R.layout.act_city_edit, TITLE_BAR_STYLE_IBTN);
		// Runs before initContentView so the tags for cities already selected can be drawn from
		// mSelectedCities.
		initData(savedInstanceState);
		initTitleView();
		initContentView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// An empty list is not saved, so a restore then reads null and starts empty.
		if (CollectionUtil.isEmpty(mSelectedCities) == false) {
			outState.putSerializable(SAVE_STATE_KEY_CITIES, (LinkedList<TripCity>) mSelectedCities);
		}
	}

	@SuppressWarnings("unchecked")
	private void initData(Bundle savedInstanceState) {
		mCityAction = new CityAction(this);
		mSelectedCities = new LinkedList<TripCity>();
		List<TripCity> temp;
		// Saved state is used over the intent once the activity is recreated, so edits made before
		// the restart are kept.
		if (savedInstanceState == null) {
			temp = (List<TripCity>) getIntent().getSerializableExtra(REQUEST_EXTRA_CITIES);
		} else {
			temp = (List<TripCity>) savedInstanceState.getSerializable(SAVE_STATE_KEY_CITIES);
		}
		if (CollectionUtil.isEmpty(temp) == false) {
			// Copies the elements instead of keeping temp, so the list stays this activity's own
			// LinkedList whatever list type arrived.
			for (TripCity c : temp) {
				mSelectedCities.add(c);
			}
		}
	}

	private void initTitleView() {
		getTitleBarMidBtn().setText(R.string.hint_addTripCity);

		ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
		ibtn.setImageResource(R.drawable.ic_cancel);
		ibtn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		ImageButton ibtn1 = (ImageButton) getTitleBarRightBtn();
		ibtn1.setImageResource(R.drawable.ic_confirm);
		ibtn1.setBackgroundResource(R.drawable.selector_tb_right_btn);
		ibtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishAndSetResult();
			}

		});
	}

	private void initContentView() {
		mTagEditText = (TagEditText) findViewById(R.id.tagEditText);
		mTagEditText.addTextChangedListener(new CityInputWatcher());
		mTagEditText.setOnTextTagClickRemoveListener(new TagEditText.OnTextTagClickRemoveListener() {

			@Override
			public void onTextTagClickRemove(Object obj, String text) {
				mSelectedCities.remove(obj);
			}

		});
		mTagEditText.setOnDelKeyRemoveTextTagListener(new TagEditText.OnTextTagDelKeyRemoveListener() {

			@Override
			public void onTextTagDelKeyRemoveListener(Object obj, String text) {
				mSelectedCities.remove(obj);
			}
		});
		mTagEditText.setOnCustomerKeyUpListener(KeyEvent.KEYCODE_ENTER, new TagEditText.OnCustomerKeyUpListener() {

			@Override
			public boolean onCustomerKeyUp(String text) {
				// Blank or whitespace-only input adds nothing; otherwise a duplicate shows a toast
				// and the outcome is returned to the edit text.
				if (text.trim().length() == 0) {
					return false;
				}
				TripCity tc = new TripCity(text);
				boolean result = addCity(tc);
				if (result == false) {
					showToast(R.string.toast_city_exist);
				}
				return result;
			}

		});

		mLvCities = (ListView) findViewById(R.id.lvCity);
		mLvCities.setAdapter(new CityAdapter(this));
		mLvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City c = (City) parent.getItemAtPosition(position);
				// The input is cleared only when the city was new; clearing it triggers
				// afterTextChanged with empty text, which empties the suggestion list.
				if (addCity(new TripCity(c.getNameCn()))) {
					mTagEditText.setText(null);
				} else {
					showToast(R.string.toast_city_exist);
				}
			}

		});

		for (TripCity c : mSelectedCities) {
			mTagEditText.addTextTag(c, c.getCityName());
		}
	}

	public void finishAndSetResult() {
		Intent intent = new Intent();

		// With no cities no extra is put, so the caller's getSerializableExtra returns null rather
		// than an empty list, though the result is still RESULT_OK.
		if (mSelectedCities.isEmpty() == false) {
			intent.putExtra(RESULT_EXTRA_CITIES, (LinkedList<TripCity>) mSelectedCities);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Duplicates are found with List.contains, so TripCity's equals decides; a new city is
	 * appended and tagged and true is returned, otherwise false.
	 */
	private boolean addCity(TripCity c) {
		boolean result;
		if (mSelectedCities.contains(c)) {
			result = false;
		} else {
			mSelectedCities.add(c);
			mTagEditText.addTextTag(c, c.getCityName());
			result = true;
		}
		return result;
	}

	private final class CityInputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void afterTextChanged(Editable s) {
			// Each change re-runs the city search with the full text; empty text clears the
			// adapter instead of searching.
			CustomBaseAdapter<City> cba = (CustomBaseAdapter<City>) mLvCities.getAdapter();
			String key = s.toString();
			if (TextUtils.isEmpty(key)) {
				cba.clear();
			} else {
				cba.setData(mCityAction.findAllDestinationByLike(key));
			}
			cba.notifyDataSetChanged();
		}

	}
}
