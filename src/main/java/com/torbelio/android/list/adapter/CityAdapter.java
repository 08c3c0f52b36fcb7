/*
 * Binds City entries to list rows, each with one SplitTextView that receives the city's getNameCn,
 * getNameEn and country values. A ViewHolder is stored as the row's tag so the view lookup happens
 * once for each inflated row.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.View;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.City;
import com.torbelio.android.list.view.SplitTextView;

import java.util.List;

public class CityAdapter extends CustomBaseAdapter<City> {

	public CityAdapter(Context context) {
		super(context);
	}

	public CityAdapter(Context context, List<City> cities) {
		super(context, cities);
	}

	@Override
	protected View createConvertView() {
		View convertView = getLayoutInflater().inflate(R.layout.act_citylist_item, null);
		ViewHolder vh = new ViewHolder();
		vh.tvCityName = (SplitTextView) convertView.findViewById(R.id.tvCityName);
		convertView.setTag(vh);
		return convertView;
	}

	@Override
	protected void freshConvertView(View convertView, int position) {
		City c = getItem(position);
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// The three strings are passed in this order, and SplitTextView decides how they are split
		// and shown.
		vh.tvCityName.setTextBySplit(new String[]{c.getNameCn(),c.getNameEn(),c.getCountry()});

	}

	private final class ViewHolder {
		public SplitTextView tvCityName;
	}

}
