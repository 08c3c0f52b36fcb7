/*
 * Binds recommended apps to rows showing an icon, title and description. createConvertView
 * inflates a row and caches its three child views in a ViewHolder stored as the row's tag, and
 * freshConvertView fills them. Icons come from an AsyncImageLoader owned by the adapter and freed
 * in release.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.RecommendApp;
import com.torbelio.android.list.util.AsyncImageLoader;

/**
 * 推荐应用列表适配器：图标、名称、描述
 */
public class RecommendAppAdapter extends CustomBaseAdapter<RecommendApp> {

	private AsyncImageLoader mAsyncImageLoader;

	private final class ViewHolder {
		public ImageView ivAppIcon;
		public TextView tvAppTitle;
		public TextView tvAppDesc;
	}

	/**
	 * Takes no list, so getCount is 0 until setData supplies one.
	 */
	public RecommendAppAdapter(Context context) {
		super(context);
		mAsyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public void release() {
		if (mAsyncImageLoader != null) {
			mAsyncImageLoader.release();
		}
	}

	@Override
	protected View createConvertView() {
		View convertView = getLayoutInflater().inflate(R.layout.act_recommend_app_item, null);
		ViewHolder vh = new ViewHolder();
		vh.ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
		vh.tvAppTitle = (TextView) convertView.findViewById(R.id.tvAppTitle);
		vh.tvAppDesc = (TextView) convertView.findViewById(R.id.tvAppDesc);
		convertView.setTag(vh);
		return convertView;
	}

	@Override
	protected void freshConvertView(View convertView, int position) {
		RecommendApp app = getItem(position);
		ViewHolder vh = (ViewHolder) convertView.getTag();
		vh.tvAppTitle.setText(app.getTitle());
		vh.tvAppDesc.setText(app.getDescription());

		// 图标地址作为tag，回调时丢弃已被复用到其他条目的结果
		final ImageView temp = vh.ivAppIcon;
		temp.setTag(app.getThumb());
		Drawable drawable = mAsyncImageLoader.asyncImageLoad(app.getThumb(), new AsyncImageLoader.ImageCallbck() {
			@Override
			public void onImageLoaded(String imageName, Drawable image) {
				// Example: a row bound to icon A is reused for icon B before A arrives. The tag
				// now holds B's address, so A's callback is ignored.
				if (image != null && imageName.equals(temp.getTag())) {
					temp.setImageDrawable(image);
				}
			}
		});
		// The placeholder also replaces an icon left over from the row's previous item while the
		// new one loads.
		if (drawable == null) {
			vh.ivAppIcon.setImageResource(R.drawable.ic_app);
		} else {
			vh.ivAppIcon.setImageDrawable(drawable);
		}
	}
}
