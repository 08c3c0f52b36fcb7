/*
 * Shows a full-width, bottom-anchored sheet with camera, image library and cancel buttons for
 * choosing a cover. Only the cancel button dismisses the dialog. The other two just call their
 * optional listeners, which are read when the button is clicked, so they can be set before or
 * after the dialog is shown.
 */
package com.torbelio.android.list.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torbelio.android.list.R;

/**
 * 封面选择器
 */
public class CoverSelectDialog extends BaseDialog {

	private OnCamreaClickListener mOnCamreaClickLisn;
	private OnImageLibClickListener mOnImageLibClickLisn;

	public CoverSelectDialog(Context context) {
		super(context);
	}

	public CoverSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cover_select);
		updateDialogAttr();
		initContentView();
	}

	private void updateDialogAttr() {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Moves the dialog to the bottom of the screen and stretches it across the full width.
		wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(wl);
	}

	private void initContentView() {
		Button btn = (Button) findViewById(R.id.btnCamera);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open after this callback; the listener must dismiss it if
				// needed.
				if (mOnCamreaClickLisn != null)
					mOnCamreaClickLisn.onCamreaClick();
			}
		});
		btn = (Button) findViewById(R.id.btnImageLib);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnImageLibClickLisn != null)
					mOnImageLibClickLisn.onImageLibClick();
			}
		});
		btn = (Button) findViewById(R.id.btnCancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnCamreaClickListener(OnCamreaClickListener lisn) {
		this.mOnCamreaClickLisn = lisn;
	}

	public void setOnImageLibClickListener(OnImageLibClickListener lisn) {
		this.mOnImageLibClickLisn = lisn;
	}

	public interface OnCamreaClickListener {
		void onCamreaClick();
	}

	public interface OnImageLibClickListener {
		void onImageLibClick();
	}
}
