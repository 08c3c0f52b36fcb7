/*
 * Shows pack classes as a list where one row is selected and marked by a visible flag view. The
 * starting selection comes from the constructor. freshConvertView shows the flag only on that
 * position and remembers its view in mSelectView. A click moves the flag to the tapped row,
 * reports its position, and then updates the stored view and position.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.PackClass;

import java.util.List;

public class WindowAdapter extends CustomBaseAdapter<PackClass> implements View.OnClickListener {
	
	public WindowAdapter(Context context, List<PackClass> mList, int selectPos) {
		super(context, mList);
		this.mCurSelectPos = selectPos;
	}

	@Override
	protected View createConvertView() {
		View convertView = getLayoutInflater().inflate(R.layout.act_packclass_window_item, null);
		ViewHolder vh = new ViewHolder();
		vh.vSelectFlag = convertView.findViewById(R.id.vSelectFlag);
		vh.tvClassName = (TextView)convertView.findViewById(R.id.tvClassName);
		convertView.setOnClickListener(this);
		convertView.setTag(vh);
		return convertView;
	}

	@Override
	protected void freshConvertView(View convertView, int position) {
		PackClass pc = getItem(position);
		ViewHolder vh = (ViewHolder)convertView.getTag();
		// The position is kept in the holder because onClick receives only the view and has to
		// know which item it is showing.
		vh.pos = position;
		vh.tvClassName.setText(pc.getName());
		convertView.setBackgroundResource(pc.getPackClassWindowSelectorRid());
		// Only the matching row shows the flag and is remembered; other rows hide it, so a recycled
		// view keeps no flag from an earlier bind.
		if (position == mCurSelectPos) {
			vh.vSelectFlag.setVisibility(View.VISIBLE);
			mSelectView = convertView;
		} else {
			vh.vSelectFlag.setVisibility(View.INVISIBLE);
		}
	}

	public void setOnItemClickSelectedListener(OnItemClickSelectedListener lisn) {
		mOnitemClickSelectedLisn = lisn;
	}

	/**
	 * icon is visibility
	 */
	@Override
	public void onClick(View v) {
		// Hides the flag on the row that was selected before, then shows it on the tapped row,
		// which gives single selection without a full refresh.
		if (mSelectView != null) {
			ViewHolder vh = (ViewHolder)mSelectView.getTag();
			vh.vSelectFlag.setVisibility(View.INVISIBLE);
		}
		ViewHolder vh = (ViewHolder)v.getTag();
		vh.vSelectFlag.setVisibility(View.VISIBLE);

		if (mOnitemClickSelectedLisn != null) {
			mOnitemClickSelectedLisn.onItemClickSelectedListener(vh.pos);
		}
		// The fields are updated after the listener runs, so during the callback they still hold
		// the previous selection.
		mSelectView = v;
		mCurSelectPos = vh.pos;
	}

	public static interface OnItemClickSelectedListener {
		public abstract void onItemClickSelectedListener(int position);
	}

	private class ViewHolder {
		View vSelectFlag;
		TextView tvClassName;
		int pos;
	}

	private View mSelectView;
	private int mCurSelectPos;
	private OnItemClickSelectedListener mOnitemClickSelectedLisn;

}
