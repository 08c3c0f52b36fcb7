/*
 * Dialog base: the one-argument constructor applies base_dialog, and the other accepts any theme.
 */
package com.torbelio.android.list.dialog;

import android.app.Dialog;
import android.content.Context;

import com.torbelio.android.list.R;

/**
 * Dialog基类，默认使用base_dialog样式
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		this(context, R.style.base_dialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
