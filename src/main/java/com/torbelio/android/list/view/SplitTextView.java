package com.torbelio.android.list.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbelio.android.list.R;

/**
 * TextView that shows several parts joined by a split string (attribute splitText). Empty parts
 * are left out together with their split.
 */
public class SplitTextView extends TextView {

	private static final String	DEFAULT_SPLIT_TEXT	= " / ";

	private String				mSplitText			= DEFAULT_SPLIT_TEXT;

	public SplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSplitText(context, attrs);
	}

	private void initSplitText(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SplitTextView);
		String split = ta.getString(R.styleable.SplitTextView_splitText);
		// Without the attribute, " / " stays in use; an empty value joins the parts with nothing.
		if (split != null) {
			mSplitText = split;
		}
		ta.recycle();
	}

	/**
	 * For example {"东京", "Tokyo", "日本"} shows "东京/Tokyo/日本" with split "/", and {"东京", "",
	 * "日本"} shows "东京/日本".
	 */
	public void setTextBySplit(String[] texts) {
		StringBuilder sb = new StringBuilder();
		if (texts != null) {
			for (String text : texts) {
				// Parts made only of spaces count as empty, and the rest are trimmed. A null or
				// all-empty array leaves the text empty.
				if (text == null || text.trim().length() == 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(mSplitText);
				}
				sb.append(text.trim());
			}
		}
		setText(sb.toString());
	}
}
