/*
 * Answers fuzzy searches for destinations by name. The text goes unchanged to a CityDao built from
 * the given Context, and its list of City objects comes back.
 */
package com.torbelio.android.list.action;

import android.content.Context;

import com.torbelio.android.list.db.CityDao;
import com.torbelio.android.list.domain.City;

import java.util.List;

public class CityAction {

	private CityDao	mDestinationDao;

	public CityAction(Context mContext) {
		mDestinationDao = new CityDao(mContext);
	}

	/**
	 * 模糊查询目的地
	 * 
	 * @param name
	 * @return
	 */
	public List<City> findAllDestinationByLike(String name) {
		return mDestinationDao.findAllCityByLike(name);
	}
}
