package com.torbelio.android.list.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.util.LogManager;

/**
 * Text input with removable tags in front of it. The tags (CityTagView) and the input flow from
 * left to right and wrap onto new lines; the input is always the last child and takes the rest of
 * its line. Tapping a tag removes it; DEL on an empty input removes the last tag.
 */
public class TagEditText extends ViewGroup {

	public static final String								TAG					= "TagEditText";

	private static final String								TAG_REMOVE_TEXT		= "×";

	private EditText										mEtInput;

	private float											mTextSize;
	private ColorStateList									mTextColor;
	private int												mTagBackgroundRes;
	private int												mInputBackgroundRes;
	private int												mMaxLine;
	private int												mSpacing;
	private int												mMinInputWidth;

	// Filled by flowChildren while measuring: the number of lines and the bottom of line mMaxLine.
	private int												mLineCount;
	private int												mMaxLineBottom;

	private SparseArray<OnCustomerKeyUpListener>			mCustomerKeyUpLisns	= new SparseArray<OnCustomerKeyUpListener>();
	private OnTextTagClickRemoveListener					mOnTagClickRemoveLisn;
	private OnTextTagDelKeyRemoveListener					mOnTagDelKeyRemoveLisn;

	public TagEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initInputView(context);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2 these are 8 px and 160 px.
		mSpacing = (int) (4 * density);
		mMinInputWidth = (int) (80 * density);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagEditText);
		// 0 means the text keeps the default size of the TextView.
		mTextSize = ta.getDimensionPixelSize(R.styleable.TagEditText_textSize, 0);
		mTextColor = ta.getColorStateList(R.styleable.TagEditText_textColor);
		mTagBackgroundRes = ta.getResourceId(R.styleable.TagEditText_tagBackground, 0);
		mInputBackgroundRes = ta.getResourceId(R.styleable.TagEditText_inputBackground, 0);
		// 0 means no line limit, because onMeasure checks for a value above 0.
		mMaxLine = ta.getInt(R.styleable.TagEditText_maxLine, 0);
		ta.recycle();
	}

	private void initInputView(Context context) {
		mEtInput = new EditText(context);
		if (mInputBackgroundRes != 0) {
			mEtInput.setBackgroundResource(mInputBackgroundRes);
		}
		mEtInput.setSingleLine(true);
		mEtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		initTextStyle(mEtInput);
		mEtInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return handleInputKey(keyCode, event);
			}
		});
		// Soft keyboards report their enter key as an editor action with no key event.
		mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only when an ENTER listener is set; otherwise false lets the default IME action
				// run. A hardware ENTER comes with a key event and goes through onKey instead.
				if (event == null && mCustomerKeyUpLisns.get(KeyEvent.KEYCODE_ENTER) != null) {
					handleCustomerKeyUp(KeyEvent.KEYCODE_ENTER);
					return true;
				}
				return false;
			}
		});
		addView(mEtInput);

		// A tap on the free area goes to the input.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEtInput.requestFocus();
			}
		});
	}

	private void initTextStyle(TextView tv) {
		if (mTextSize > 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		}
		if (mTextColor != null) {
			tv.setTextColor(mTextColor);
		}
	}

	private boolean handleInputKey(int keyCode, KeyEvent event) {
		// Only the DOWN removes, so one press of DEL removes one tag.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The input is the last child, so the last tag sits just before it.
			if (mEtInput.getText().length() == 0 && getChildCount() > 1) {
				View tagView = getChildAt(getChildCount() - 2);
				// The tag is removed before the callback, so the listener sees it already gone.
				removeView(tagView);
				if (mOnTagDelKeyRemoveLisn != null) {
					mOnTagDelKeyRemoveLisn.onTextTagDelKeyRemoveListener(tagView.getTag(), getTagText(tagView));
				}
				return true;
			}
			return false;
		}
		if (mCustomerKeyUpLisns.get(keyCode) != null) {
			// The key's down is consumed too, so a single-line input does not move focus on
			// ENTER.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				handleCustomerKeyUp(keyCode);
			}
			return true;
		}
		return false;
	}

	private void handleCustomerKeyUp(int keyCode) {
		OnCustomerKeyUpListener lisn = mCustomerKeyUpLisns.get(keyCode);
		if (lisn != null && lisn.onCustomerKeyUp(mEtInput.getText().toString())) {
			// setText(null) clears the input.
			mEtInput.setText(null);
		}
	}

	/**
	 * Adds a tag before the input. obj comes back in the remove callbacks.
	 */
	public void addTextTag(Object obj, String text) {
		final CityTagView tagView = new CityTagView(getContext());
		tagView.setTag(obj);
		if (mTagBackgroundRes != 0) {
			tagView.setBackgroundResource(mTagBackgroundRes);
		}
		TextView tv = tagView.getTagTextView();
		tv.setText(text);
		initTextStyle(tv);
		Button btn = tagView.getTagButton();
		btn.setText(TAG_REMOVE_TEXT);
		// With no background and no minimum sizes, the button shrinks to the size of its × text.
		btn.setBackgroundDrawable(null);
		btn.setMinWidth(0);
		btn.setMinimumWidth(0);
		btn.setMinHeight(0);
		btn.setMinimumHeight(0);
		initTextStyle(btn);

		View.OnClickListener removeLisn = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleTagClick(tagView);
			}
		};
		tagView.setOnClickListener(removeLisn);
		btn.setOnClickListener(removeLisn);
		// Inserted before the last index, so the input stays the last child.
		addView(tagView, getChildCount() - 1);
		LogManager.printD(TAG, "addTextTag " + text);
	}

	private void handleTagClick(View tagView) {
		// Ignores a click on a tag that is already removed, for example by DEL, so the callback
		// fires only once per tag.
		if (tagView.getParent() != this) {
			return;
		}
		removeView(tagView);
		if (mOnTagClickRemoveLisn != null) {
			mOnTagClickRemoveLisn.onTextTagClickRemove(tagView.getTag(), getTagText(tagView));
		}
	}

	private String getTagText(View tagView) {
		return ((CityTagView) tagView).getTagTextView().getText().toString();
	}

	public void setText(CharSequence text) {
		mEtInput.setText(text);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		mEtInput.addTextChangedListener(watcher);
	}

	public void setOnTextTagClickRemoveListener(OnTextTagClickRemoveListener lisn) {
		mOnTagClickRemoveLisn = lisn;
	}

	public void setOnDelKeyRemoveTextTagListener(OnTextTagDelKeyRemoveListener lisn) {
		mOnTagDelKeyRemoveLisn = lisn;
	}

	/**
	 * When keyCode goes up in the input the listener gets the input text; a true answer clears
	 * the input.
	 */
	public void setOnCustomerKeyUpListener(int keyCode, OnCustomerKeyUpListener lisn) {
		mCustomerKeyUpLisns.put(keyCode, lisn);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// An UNSPECIFIED width carries no size, so the screen width is used.
			widthSize = getResources().getDisplayMetrics().widthPixels;
		}
		int maxWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
		int contentHeight = flowChildren(maxWidth, false);
		if (mMaxLine > 0 && mLineCount > mMaxLine) {
			contentHeight = mMaxLineBottom;
		}
		int height = contentHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
		int contentHeight = flowChildren(maxWidth, true);
		// Lines over maxLine are scrolled up out of sight, so the input line stays visible.
		int overflow = contentHeight + getPaddingTop() + getPaddingBottom() - (b - t);
		// Example: content 300, padding 20 and a view height of 200 scroll up by 120.
		scrollTo(0, Math.max(0, overflow));
	}

	/**
	 * Places the children in lines of maxWidth. While measuring (isLayout false) it measures
	 * each child first; the input gets the rest of its line, or a new line when less than
	 * mMinInputWidth is left. Returns the content height.
	 */
	private int flowChildren(int maxWidth, boolean isLayout) {
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		mLineCount = 1;
		mMaxLineBottom = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			boolean isInput = child == mEtInput;
			// The input is measured further down, after the line break, because its width is what
			// is left of its line.
			if (isLayout == false && isInput == false) {
				child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			// Example: maxWidth 600, x 540 and mMinInputWidth 80 leave 60, so the input goes to a
			// new line.
			boolean isNewLine = isInput ? maxWidth - x < mMinInputWidth : x + child.getMeasuredWidth() > maxWidth;
			// x > 0 keeps a child wider than maxWidth on its own line instead of leaving an empty
			// line above it.
			if (x > 0 && isNewLine) {
				// The bottom of line mMaxLine is recorded before y moves past it.
				if (mLineCount == mMaxLine) {
					mMaxLineBottom = y + lineHeight;
				}
				y += lineHeight + mSpacing;
				x = 0;
				lineHeight = 0;
				mLineCount++;
			}
			if (isLayout == false && isInput) {
				child.measure(MeasureSpec.makeMeasureSpec(maxWidth - x, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			if (isLayout) {
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
			}
			x += cw + mSpacing;
			lineHeight = Math.max(lineHeight, ch);
		}
		// mSpacing is added only between lines, so the last line adds none.
		return y + lineHeight;
	}

	public static interface OnTextTagClickRemoveListener {

		public void onTextTagClickRemove(Object obj, String text);
	}

	public static interface OnTextTagDelKeyRemoveListener {

		public void onTextTagDelKeyRemoveListener(Object obj, String text);
	}

	public static interface OnCustomerKeyUpListener {

		public boolean onCustomerKeyUp(String text);
	}
}
