/*
 * Serves as the content view of a focusable PopupWindow that shows class choices under an anchor
 * view. The constructor styles this layout, wraps it in the popup and then lays out one view per
 * adapter item. show and hide control the popup. Closing the popup, pressing Back or an unconsumed
 * tap on the layout each report to the outside-touch listener, so the listener can be called more
 * than once per close.
 */
package com.torbelio.android.list.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torbelio.android.list.R;
import com.torbelio.android.list.util.DensityUtil;

/**
 * PackageItem类别选择PopWindow
 */
public class PackClassWindow extends LinearLayout {

	private View mAnchorView;
	private PopupWindow mPoupWindow;
	private BaseAdapter mAdapter;
	/**
	 * Field initializers run after super(context), so getContext() is already available here. The
	 * value is a 2dp spacing in pixels used for padding and margins.
	 */
	private int specing = DensityUtil.dip2px(getContext(), 2);
	private OnOutsideTouchListener mOnOutSideTouchLisn;

	public PackClassWindow(Context context, View anchorView, BaseAdapter ba) {
		super(context);
		this.mAnchorView = anchorView;
		this.mAdapter = ba;
		initFrame();
		initPopupWindow();
		initItemView();
	}

	private void initPopupWindow() {
		mPoupWindow = new PopupWindow(PackClassWindow.this, DensityUtil.dip2px(getContext(), 240),
				LayoutParams.WRAP_CONTENT, true);
		mPoupWindow.setOutsideTouchable(false);
		// The popup closes itself on Back and on a tap outside; report that as an outside touch.
		mPoupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callbackTouchOutSideListen();
			}
		});
	}

	private void initFrame() {
		setOrientation(LinearLayout.VERTICAL);
		setPadding(specing - 1, specing, specing - 1, 0);
		setBackgroundResource(R.drawable.bg_dropdown);
		// Taking focus lets key events such as Back reach onKeyUp.
		setFocusableInTouchMode(true);
		setFocusable(true);
		requestFocus();
	}

	private void initItemView() {
		// With no items, the popup shows only its padded background.
		if (mAdapter.getCount() == 0)
			return;
		LayoutParams groupLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LayoutParams firstItemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		firstItemLayoutParams.topMargin = specing;
		LayoutParams firstLineLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		firstLineLayoutParams.bottomMargin = specing;
		// 第一项单独占一行，其余每两项一行
		LinearLayout line = getLinearLayout();
		View view = mAdapter.getView(0, null, null);
		line.addView(view, firstItemLayoutParams);
		addView(line, firstLineLayoutParams);
		for (int i = 1; i < mAdapter.getCount(); i++) {
			// Odd indices start a new row, so 5 items form the rows [0], [1,2] and [3,4]. With 4
			// items, item 3 sits alone and, having weight 1, fills its row.
			if (i % 2 == 1) {
				line = getLinearLayout();
				addView(line, groupLayoutParams);
			}
			view = mAdapter.getView(i, null, null);
			// Each cell gets its own params: the left cell a right margin, the right cell a left one.
			LayoutParams cellLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, 1);
			if (i % 2 == 1) {
				// The integer half spacing plus one leaves a small gap between the two cells; for
				// example, a 4 px spacing gives each cell 3 px of margin.
				cellLayoutParams.rightMargin = specing / 2 + 1;
			} else {
				cellLayoutParams.leftMargin = specing / 2 + 1;
			}
			line.addView(view, cellLayoutParams);
		}
	}

	private LinearLayout getLinearLayout() {
		LinearLayout line = new LinearLayout(getContext());
		line.setOrientation(LinearLayout.HORIZONTAL);
		return line;
	}

	public void show() {
		if (!isShowing()) {
			// Centers the popup horizontally on the anchor: with a 300 px anchor and a 480 px
			// popup, x is -90. The negative y offset of 7dp lifts the popup so it overlaps the
			// anchor's bottom.
			mPoupWindow.showAsDropDown(mAnchorView,
					(mAnchorView.getWidth() - mPoupWindow.getWidth()) / 2,
					-DensityUtil.dip2px(getContext(), 7));
		}
	}

	public void hide() {
		if (isShowing()) {
			// Dismissing also fires the OnDismissListener set in initPopupWindow, so hide() calls
			// the outside-touch listener too.
			mPoupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return mPoupWindow.isShowing();
	}

	/**
	 * 设置在窗口以外点击的回调函数
	 * 
	 * @param lisn
	 */
	public void setOnOutsideTouchListener(OnOutsideTouchListener lisn) {
		this.mOnOutSideTouchLisn = lisn;
	}

	private void callbackTouchOutSideListen() {
		if (mOnOutSideTouchLisn != null) {
			mOnOutSideTouchLisn.onOutsideTouch();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callbackTouchOutSideListen();
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP events that no item view consumed reach this layout, so a tap on the
		// spacing between items also reports here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			callbackTouchOutSideListen();
		}

		return super.onTouchEvent(event);
	}

	public interface OnOutsideTouchListener {
		void onOutsideTouch();
	}

}
