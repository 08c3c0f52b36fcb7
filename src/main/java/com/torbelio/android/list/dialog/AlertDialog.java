/*
 * Shows a fixed alert layout with an OK button that dismisses the dialog, and can place an extra
 * caller-supplied layout inside its flContent frame. setContentView(int) only records the layout
 * id. onCreate inflates that layout and then calls the optional listener, so both must be set
 * before the dialog is first shown.
 */
package com.torbelio.android.list.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torbelio.android.list.R;

/**
 * 简单提示Dialog
 */
public class AlertDialog extends BaseDialog {
	/**
	 * The tip strings contain HTML font markup, so they show colored only when passed through an
	 * HTML-aware text setter.
	 */
	public static final String TIP_OPTION_PACKLIST = "横向滑动可<font color='#59eca0'>删除"
			+ "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;</font>";
	public static final String TIP_OPTION_PACKLIB = "横向滑动可<font color='#59eca0'>删除添加内容</font>";
	public static final String TIP_OPTION_TRIPLIST = "横向滑动可<font color='#59eca0'>编辑</font>和<font color='#59eca0'>删除</font>";
	public static final String TIP_RESORT_PACKLIST = "长按拖动可<font color='#59eca0'>调整列表顺序</font>";

	/**
	 * -1 means no extra content; initContentView skips inflation in that case.
	 */
	private int mContentViewId = -1;
	private OnInitContentViewListener mOnInitContentViewlisn;

	public AlertDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = getLayoutInflater().inflate(R.layout.dialog_alert, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		// Calls the superclass directly because this class overrides setContentView(int) to store
		// an id instead of setting the window content.
		super.setContentView(v, lp);
		initContentView();
	}

	private void initContentView() {
		Button btn = (Button) findViewById(R.id.btnOk);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		if (mContentViewId != -1) {
			View contentView = getLayoutInflater().inflate(mContentViewId, null);
			ViewGroup frame = (ViewGroup) findViewById(R.id.flContent);
			frame.addView(contentView);
			if (mOnInitContentViewlisn != null) {
				// Runs after the view is attached to the frame, so the callback can find and fill
				// the content's child views.
				mOnInitContentViewlisn.onInitContentView((ViewGroup) contentView);
			}
		}
	}

	@Override
	public void setContentView(int rid) {
		this.mContentViewId = rid;
	}

	/**
	 * 回调函数，当contentview加入后执行
	 * 
	 * @param lisn
	 */
	public void setOnInitContentViewListener(OnInitContentViewListener lisn) {
		this.mOnInitContentViewlisn = lisn;
	}

	public interface OnInitContentViewListener {
		void onInitContentView(ViewGroup contentView);
	}

}
