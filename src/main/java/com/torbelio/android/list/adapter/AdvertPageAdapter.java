/*
 * Supplies the pages of a swipeable advert banner, with one page for each Advert in the list. Each
 * page fetches its image through AsyncImageLoader into the advert directory on external storage
 * and shows a progress bar until a drawable arrives. Page clicks go to an optional
 * OnPageClickListener, and the advert's link URL rides along as the clicked view's tag. Call
 * release when the banner is finished with, so the loader can free what it holds.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.Advert;
import com.torbelio.android.list.util.AsyncImageLoader;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.util.EnvironmentUtil;

import java.util.List;

public class AdvertPageAdapter extends PagerAdapter {

	/**
	 * The listener receives the clicked page view, whose tag holds that advert's link URL as a
	 * String.
	 */
	public interface OnPageClickListener {
		public void onPageClick(View v);
	}

	private LayoutInflater mLayoutInflater;
	private List<Advert> mData;
	private AsyncImageLoader mAsyncImageLoader;
	private OnPageClickListener mOnPageClickLisn;

	public AdvertPageAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);

		mAsyncImageLoader = new AsyncImageLoader();
		// Downloaded advert images are saved under the advert directory on external storage.
		mAsyncImageLoader.setImageSaveDir(EnvironmentUtil.getSdcardAdvertDir()
				.getAbsolutePath());
	}

	public AdvertPageAdapter(Context context, List<Advert> data) {
		this(context);
		// Only the reference is stored, so later changes to the caller's list reach getCount.
		mData = data;
	}

	private View createConvertView(int position, View convertView,
			View pagerView) {
		View view = mLayoutInflater.inflate(R.layout.act_advert_item, null);
		Advert advert = mData.get(position);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pbLoading);
		final ImageView iv = (ImageView) view.findViewById(R.id.ivAdvert);
		// The link URL is put on the page view so the click listener can pass it on without
		// knowing the page position.
		view.setTag(advert.getLinkUrl());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnPageClickLisn != null) {
					mOnPageClickLisn.onPageClick(v);
				}
			}
		});

		mAsyncImageLoader.asyncImageLoad(advert.getImageUrl(),
				new AsyncImageLoader.ImageCallbck() {
					@Override
					public void onImageLoaded(String imagePath, Drawable drawable) {
						// A null drawable leaves the progress bar visible and the image empty.
						if (drawable != null) {
							pb.setVisibility(View.INVISIBLE);
							iv.setImageDrawable(drawable);
						}
					}
				});
		return view;
	}

	private void freshConvertView(int position, View convertView) {

	}

	@Override
	public Object instantiateItem(View pagerView, int position) {
		// An existing child at the same index is reused; a page is inflated and added to the pager
		// only when no child exists there.
		View view = ((ViewGroup) pagerView).getChildAt(position);
		if (view == null) {
			view = createConvertView(position, view, pagerView);
			((ViewPager) pagerView).addView(view);
		} else {
			freshConvertView(position, view);
		}
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	/**
	 * 完成更新
	 */
	@Override
	public void finishUpdate(View container) {

	}

	/**
	 * 获得要滑动的页卡数
	 */
	@Override
	public int getCount() {
		// When CollectionUtil.isEmpty reports the list as empty, the pager shows no pages.
		return CollectionUtil.isEmpty(mData) ? 0 : mData.size();
	}

	/**
	 * 判断view是否与object相连
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key, because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	public void setOnPageClickListener(OnPageClickListener lisn) {
		mOnPageClickLisn = lisn;
	}

	public void release() {
		if (mAsyncImageLoader != null) {
			mAsyncImageLoader.release();
		}
	}
}
