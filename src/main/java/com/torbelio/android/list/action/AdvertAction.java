/*
 * Saves and reads adverts by passing each call straight to an AdvertDao built from the given
 * Context. Each query returns the DAO's list as is.
 */
package com.torbelio.android.list.action;

import android.content.Context;

import com.torbelio.android.list.db.AdvertDao;
import com.torbelio.android.list.domain.Advert;

import java.util.List;

public class AdvertAction extends BaseAction {

	private AdvertDao mAdvertDao;

	public AdvertAction(Context context) {
		mAdvertDao = new AdvertDao(context);
	}

	/**
	 * 保存广告列表
	 * 
	 * @param advertList
	 */
	public void saveAdverts(List<Advert> advertList) {
		mAdvertDao.saveAdverts(advertList);
	}

	/**
	 * 查询所有可用广告
	 * 
	 * @return
	 */
	public List<Advert> findAdvertsInUseful() {
		return mAdvertDao.findAdvertsInUseful();
	}
}
