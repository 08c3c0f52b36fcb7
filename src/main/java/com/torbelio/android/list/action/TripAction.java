/*
 * Saves, updates and deletes trips through a TripDao and keeps each trip's cover image file in
 * step with its row via EnvironmentUtil. Image files are written or removed only after the DAO
 * reports success.
 */
package com.torbelio.android.list.action;

import android.content.Context;
import android.graphics.Bitmap;

import com.torbelio.android.list.db.TripDao;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.util.EnvironmentUtil;

import java.util.List;
import java.util.UUID;

public class TripAction extends BaseAction {

	private TripDao	mTripDao;

	public TripAction(Context mContext) {
		mTripDao = new TripDao(mContext);
	}

	/**
	 * 新建Trip
	 * 
	 * @param trip
	 * @param bitmap
	 * @return
	 */
	public long saveTrip(Trip trip, Bitmap bitmap) {
		long result;
		if (bitmap != null) {
			// A fresh random UUID becomes the cover file name before the row is written, so the
			// saved row already names the file stored afterwards.
			trip.setCoverName(UUID.randomUUID().toString());
		}
		result = mTripDao.saveTrip(trip);
		// Success means a result equal to OPTION_SUCCESS (0); any other result skips storing the
		// image.
		if (result == OPTION_SUCCESS && bitmap != null) {
			EnvironmentUtil.storeTripCoverImage(bitmap, trip.getCoverName());
		}
		return result;
	}

	/**
	 * 删除Trip
	 * 
	 * @param trip
	 * @return
	 */
	public boolean deleteTrip(Trip trip) {
		boolean flag = mTripDao.deleteTripById(trip);
		if (flag) {
			EnvironmentUtil.deleteTripCoverImage(trip.getCoverName());
		}
		return flag;
	}

	/**
	 * 更新Trip
	 * 
	 * @param mTrip
	 * @param bitmap
	 * @return
	 */
	public boolean updateTrip(Trip mTrip, Bitmap bitmap) {
		boolean flags;
		// The old name must be read before it is replaced, so its file can still be deleted once
		// the update succeeds.
		String coverNameOld = mTrip.getCoverName();

		if (bitmap != null) {
			mTrip.setCoverName(UUID.randomUUID().toString());
		}
		flags = mTripDao.updateTrip(mTrip);
		if (flags  && bitmap != null) {
		    EnvironmentUtil.deleteTripCoverImage(coverNameOld);
            EnvironmentUtil.storeTripCoverImage(bitmap, mTrip.getCoverName());
		}
		return flags;
	}

	public boolean checkTripTitleIsExist(String newTitle) {
	    return mTripDao.checkTripTitleIsExist(newTitle);
	}
	
	/**
	 * 查询所有的行程
	 * 
	 * @return
	 */
	public List<Trip> findAllTrips() {
		return mTripDao.findAllTrips();
	}

	/**
	 * 重置行程为非行程模板
	 * 
	 */
	public void resetTripTemplate() {
	    mTripDao.resetTripTemplate();
	}
	
}
