/*
 * Shows trip packing items as rows that can be slid sideways, each with a select button and a
 * delete button. createConvertView builds a row once and keeps its views in a ViewHolder tag, and
 * freshConvertView rebinds that holder each time a position is shown. Row clicks and delete clicks
 * are passed to listeners set from outside. The delete button learns its row from the position
 * stored in its tag.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.view.HorizontalSlideLayout;

import java.util.List;

public class TripPackItemAdapter extends CustomBaseAdapter<TripPackItem> implements AdapterView.OnItemClickListener {

	public TripPackItemAdapter(Context context) {
		super(context);
	}

	public TripPackItemAdapter(Context context, List<TripPackItem> mList) {
		super(context, mList);
	}

	@Override
	protected View createConvertView() {
		// Each new row gets a holder and the delete listener; the slide listener below then ties
		// whether delete can be clicked to the row's slide state.
		HorizontalSlideLayout convertView = (HorizontalSlideLayout)getLayoutInflater().inflate(R.layout.act_packlib_entry_item, null);
		final ViewHolder vh = new ViewHolder();
		vh.tvItemDesc = (TextView)convertView.findViewById(R.id.tvItemDesc);
		vh.tvItemType = (TextView)convertView.findViewById(R.id.tvItemType);
		vh.ibtnItemSelect = (ImageButton)convertView.findViewById(R.id.btnItemSelect);
		vh.ibtnItemDel = (ImageButton)convertView.findViewById(R.id.ibtnItemDel);
		vh.ibtnItemDel.setOnClickListener(mOnDelClickLisn);
		// The row starts out not clickable for delete, so a tap on the hidden button does nothing
		// until the slide listener turns it on.
		vh.ibtnItemDel.setClickable(false);
		convertView.setTag(vh);
		convertView.setOnSlidingStateChangeListener(new HorizontalSlideLayout.OnSlidingStateChangeLitener() {
			@Override
			public void onSlidingStatechange(int slidingState) {
				// the delete button is only clickable while the item is slid open
				if(slidingState == HorizontalSlideLayout.SLIDING_STATE_LEFT){
					vh.ibtnItemDel.setClickable(true);
				}else{
					vh.ibtnItemDel.setClickable(false);
				}
			}
		});
		return convertView;
	}

	@Override
	protected void freshConvertView(View convertView, int position) {
		// Rebinds a reused row from scratch; every selected flag, background and slide state is
		// set here, so nothing is carried over from the item this view showed before.
		TripPackItem tpi = getItem(position);
		ViewHolder vh = (ViewHolder)convertView.getTag();
		vh.tvItemDesc.setText(tpi.getName());
		vh.ibtnItemSelect.setImageResource(tpi.getItemSelectedBg());
		vh.tvItemDesc.setSelected(tpi.isSelected());
		vh.ibtnItemSelect.setSelected(tpi.isSelected());
		// The shared delete listener reads this tag back, so it must be rebound on every bind;
		// otherwise a recycled view would report an old position.
		vh.ibtnItemDel.setTag(position);
		if(tpi.isCustomDefineType()){
			vh.tvItemType.setBackgroundColor(Color.BLACK);
		}else{
			vh.tvItemType.setBackgroundColor(Color.TRANSPARENT);
		}
		HorizontalSlideLayout hsl = (HorizontalSlideLayout)convertView;
		// A slide state of 1 opens the row and stores the view on the item; any other value closes
		// it, so a recycled row never stays open by mistake.
		if(tpi.getItemSlideState() == 1){
			hsl.slidingLeft();
			tpi.setItemView(hsl);
		}else{
			hsl.slidingRight();
		}
	}

	public void setOnItemClickSelectedChangeListener(OnItemClickSelectedChangeListener lisn) {
		mOnItemClickSelectedChangeLisn = lisn;
	}

	public void setOnItemDelClickListener(OnItemDelClickListener lisn) {
		this.mOnItemDelClickLisn = lisn;
	}

	// //////////////////////////////////////ItemClickListener///////////////
	public static interface OnItemClickSelectedChangeListener {
		public abstract void onItemClick(ImageButton selectDrawable, TextView tvDesc, View convetView, int absItemposition);
	}

	public static interface OnItemDelClickListener {
		public abstract void onItemDeleteClick(BaseAdapter adapter, int position);
	}

	/**
	 * 当前项 点击选中状态切换
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Views without a holder tag, and clicks made while no listener is set, are ignored.
		ViewHolder vh = (ViewHolder)view.getTag();
		if (vh != null && mOnItemClickSelectedChangeLisn != null) {
			mOnItemClickSelectedChangeLisn.onItemClick(vh.ibtnItemSelect, vh.tvItemDesc, view, position);
		}
	}

	private final class ViewHolder {
		public ImageButton ibtnItemSelect;
		public TextView tvItemDesc;
		public TextView tvItemType;
		public ImageButton ibtnItemDel;
	}

	private OnItemClickSelectedChangeListener mOnItemClickSelectedChangeLisn;

	private OnItemDelClickListener mOnItemDelClickLisn;

	/**
	 * 删除按钮点击事件
	 */
	private View.OnClickListener mOnDelClickLisn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemDelClickLisn != null) {
				// Unboxes the position set in freshConvertView and passes this adapter as well, so
				// the listener can change the list and refresh.
				mOnItemDelClickLisn.onItemDeleteClick(TripPackItemAdapter.this, (Integer)v.getTag());
			}
		}
	};
}
