/*
 * Binds Trip entries to sliding rows that show a cover image, a title and city text, and reveal
 * edit and delete buttons when slid left. Covers whose names start with "cover" are decoded from
 * the app assets, and all others go through AsyncImageLoader. The cover ImageView is tagged with
 * the cover name so that late results for a recycled row are dropped. Button clicks reach the edit
 * and delete listeners with the row position read from the button tag. The context must be a
 * TripListActivity, which is also told which row is slid open.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.activity.TripListActivity;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.util.AsyncImageLoader;
import com.torbelio.android.list.util.BitmapUtil;
import com.torbelio.android.list.util.EnvironmentUtil;
import com.torbelio.android.list.view.HorizontalSlideLayout;

import java.util.List;

/**
 * 行程列表展示列表适配器
 * 
 */

public class TripAdapter extends CustomBaseAdapter<Trip> {

	public interface OnItemEditClickListener {
		public void onItemEditClick(TripAdapter adapter, int position);
	}

	public interface OnItemDelClickListener {
		public void onItemDeleteClick(TripAdapter adapter, int position);
	}

	private AsyncImageLoader mAsyncImageLoader;

	private OnItemEditClickListener mOnItemEditClickLisn;
	private OnItemDelClickListener mOnItemDelClickLisn;
	private TripListActivity tla;

	private final class ViewHolder {
		public ImageView ivTripCover;
		public TextView tvTripTitle;
		public TextView tvTripCities;
		public ImageButton btnDelTrip;
		public ImageButton btnEditTrip;
	}

	public TripAdapter(Context context) {
		super(context);
		initImageAsyncLoader();
		// The cast throws ClassCastException for any other context, so this adapter can only be
		// built with a TripListActivity.
		tla = (TripListActivity) context;
	}

	public TripAdapter(Context context, List<Trip> trips) {
		super(context, trips);
		initImageAsyncLoader();
		tla = (TripListActivity) context;
	}

	private void initImageAsyncLoader() {
		mAsyncImageLoader = new AsyncImageLoader();
		mAsyncImageLoader.setImagePrefix(EnvironmentUtil.getSdcardPicsDir()
				.toString() + "/");
	}

	@Override
	public void release() {
		if (mAsyncImageLoader != null) {
			mAsyncImageLoader.release();
		}
	}

	@Override
	protected View createConvertView() {
		final HorizontalSlideLayout convertView = (HorizontalSlideLayout) getLayoutInflater()
				.inflate(R.layout.act_triplist_item, null);
		final ViewHolder vh = new ViewHolder();
		vh.ivTripCover = (ImageView) convertView.findViewById(R.id.ivTripCover);
		vh.tvTripTitle = (TextView) convertView.findViewById(R.id.tvTripTitle);
		vh.tvTripCities = (TextView) convertView
				.findViewById(R.id.tvTripCities);
		vh.btnDelTrip = (ImageButton) convertView
				.findViewById(R.id.ibtnDelTrip);
		vh.btnEditTrip = (ImageButton) convertView
				.findViewById(R.id.ibtnEditTrip);
		vh.btnEditTrip.setOnClickListener(mOnEditClickLisn);
		// Both buttons start unclickable and are enabled only while the row is slid left.
		vh.btnEditTrip.setClickable(false);
		vh.btnDelTrip.setOnClickListener(mOnDelClickLisn);
		vh.btnDelTrip.setClickable(false);
		convertView.setTag(vh);

		convertView
				.setOnSlidingStateChangeListener(new HorizontalSlideLayout.OnSlidingStateChangeLitener() {

					@Override
					public void onSlidingStatechange(int state) {
						// 1：已向左滑出编辑和删除按钮
						if (state == HorizontalSlideLayout.SLIDING_STATE_LEFT) {
							vh.btnEditTrip.setClickable(true);
							vh.btnDelTrip.setClickable(true);
						} else {
							vh.btnEditTrip.setClickable(false);
							vh.btnDelTrip.setClickable(false);
						}

					}
				});
		return convertView;
	}

	@Override
	protected void freshConvertView(View convertView, int position) {
		Trip trip = getItem(position);
		final ViewHolder vh = (ViewHolder) convertView.getTag();
		vh.tvTripTitle.setText(trip.getTitle());
		vh.tvTripCities.setText(trip.getCitiesText());
		// Positions are stored as Integer tags, and mOnEditClickLisn and mOnDelClickLisn read them
		// back.
		vh.btnDelTrip.setTag(position);
		vh.btnEditTrip.setTag(position);
		Drawable drawable = null;
		// Tagging the ImageView with the cover name lets the load callback check that the view
		// still belongs to this trip before setting the image.
		vh.ivTripCover.setTag(trip.getCoverName());
		if (trip.getCoverName().startsWith("cover")) {
			drawable = BitmapUtil.decodeDrawableFromAssert(tla,
					trip.getCoverName());
		} else {
			final ImageView temp = vh.ivTripCover;
			// A non-null return value from the loader is shown right away; otherwise the default
			// cover shows until the callback sets the loaded image.
			drawable = mAsyncImageLoader.asyncImageLoad(trip.getCoverName(),
					new AsyncImageLoader.ImageCallbck() {
						@Override
						public void onImageLoaded(String imagePath,
								Drawable drawable) {
							// A recycled ImageView has been retagged with another cover name, so a
							// result for the old name is ignored.
							if (imagePath.equals(temp.getTag())) {
								if (drawable != null) {
									temp.setImageDrawable(drawable);
								}
							}
						}
					});
		}
		if (drawable == null) {
			vh.ivTripCover.setImageResource(R.drawable.cover_default);
		} else {
			vh.ivTripCover.setImageDrawable(drawable);
		}

		HorizontalSlideLayout hsl = (HorizontalSlideLayout) convertView;
		// 当一个item向左滑动过后，其他item被复用时，使之也滑动
		if (trip.getItemSlideState() == 1) {
			// A trip whose slide state is 1 opens its row and hands it to TripListActivity through
			// setSlideView; all other trips have their rows slid closed, so recycled rows do not
			// stay open.
			hsl.slidingLeft();
			tla.setSlideView(hsl);
		} else {
			hsl.slidingRight();
		}
	}

	public void setOnItemEditClickListener(OnItemEditClickListener lisn) {
		mOnItemEditClickLisn = lisn;
	}

	// 行程条目删除按钮事件监听
	public void setOnItemDelClickListener(OnItemDelClickListener lisn) {
		mOnItemDelClickLisn = lisn;
	}

	private View.OnClickListener mOnEditClickLisn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemEditClickLisn != null) {
				mOnItemEditClickLisn.onItemEditClick(TripAdapter.this,
						(Integer) v.getTag());
			}
		}
	};

	private View.OnClickListener mOnDelClickLisn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemDelClickLisn != null) {
				mOnItemDelClickLisn.onItemDeleteClick(TripAdapter.this,
						(Integer) v.getTag());
			}
		}
	};
}
