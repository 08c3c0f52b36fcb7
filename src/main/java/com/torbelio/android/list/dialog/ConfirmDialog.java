/*
 * Builds a two-button confirm dialog whose tip text, button labels and click listeners come from
 * setter calls. The setters only store values. onCreate applies them, so all three must be set
 * before the dialog is first shown.
 */
package com.torbelio.android.list.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbelio.android.list.R;

/**
 * 确定取消Dialog
 */
public class ConfirmDialog extends BaseDialog {

	private int mConfirmBtnTextRid;
	private android.view.View.OnClickListener mConfirmClickLisn;

	private int mCancelBtnTextRid;
	private android.view.View.OnClickListener mCancelClickLisn;

	private int mTipTextRid;

	public ConfirmDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		// Widens the window to the full screen width while its height follows the content.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		initContentView();
	}

	private void initContentView() {
		Button btn = (Button) findViewById(R.id.btnLeft);
		// The left button is the confirm button and the right one is cancel. A text id left at 0
		// is not a valid resource id, so each setter must be called. A null listener leaves that
		// button without a click action; neither button dismisses the dialog unless its listener
		// does.
		btn.setText(mConfirmBtnTextRid);
		btn.setOnClickListener(mConfirmClickLisn);
		btn = (Button) findViewById(R.id.btnRight);
		btn.setText(mCancelBtnTextRid);
		btn.setOnClickListener(mCancelClickLisn);
		TextView tv = (TextView) findViewById(R.id.tvTip);
		tv.setText(mTipTextRid);
	}

	public void setConfirmBtn(int textId, View.OnClickListener clickLisn) {
		this.mConfirmBtnTextRid = textId;
		this.mConfirmClickLisn = clickLisn;
	}

	public void setCancelBtn(int textId, View.OnClickListener clickLisn) {
		this.mCancelBtnTextRid = textId;
		this.mCancelClickLisn = clickLisn;
	}

	public void setTipText(int textId) {
		this.mTipTextRid = textId;
	}
}
