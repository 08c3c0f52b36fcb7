/*
 * Keeps advertisement records in the advert table. saveAdverts swaps out the whole table inside
 * one transaction: it deletes every row and then inserts each advert through saveAdvert on the
 * same database handle. findAdvertsInUseful returns only the adverts whose time window includes
 * the current time.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelio.android.list.domain.Advert;
import com.torbelio.android.list.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertDao extends BaseDao implements DBFiled {

	public AdvertDao(Context context) {
		super(context);
	}

	/**
	 * If the list is null or empty, the table is just cleared. If an exception escapes, the
	 * transaction is never marked successful, so endTransaction rolls back the delete as well.
	 */
	public void saveAdverts(List<Advert> adverts) {
		SQLiteDatabase db = null;
		try {
			db = getTransactionDatabase();

			deleteAllAdvert(db);
			if (!CollectionUtil.isEmpty(adverts)) {
				for (int i = 0; i < adverts.size(); i++) {
					saveAdvert(db, adverts.get(i));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction(db);
		}
	}
	
	/**
	 * Uses the caller's database and neither opens nor closes it. Returns OPTION_SUCCESS, or
	 * OPTION_FAILED after an exception. Numeric fields are bound as strings.
	 */
	public int saveAdvert(SQLiteDatabase db, Advert advert) {
		int result = OPTION_FAILED;
		try {
			// The column list, the eleven placeholders and the order of the argument array have to
			// match one for one.
			String sql = "INSERT INTO " + TABLE_ADVERT + " (" + AD_ID + "," + AD_APPNAME + "," + AD_TITLE + "," + AD_TAG + "," + AD_OPEN_MODE
					+ "," + AD_LINK + "," + AD_IMAGE + "," + AD_CREATE + "," + AD_START_TIME + "," + AD_END_TIME + "," + AD_ORDER
					+ ") VALUES (?,?,?,?,?,?,?,?,?,?,?)";
			db.execSQL(sql, new String[] { String.valueOf(advert.getADId()), advert.getAppName(), advert.getTitle(), advert.getTag(),
					String.valueOf(advert.getOpenMode()), advert.getLinkUrl(), advert.getImageUrl(), String.valueOf(advert.getCreated()),
					String.valueOf(advert.getStartTime()), String.valueOf(advert.getEndTime()), String.valueOf(advert.getOrder()), });
			result = OPTION_SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<Advert> findAdvertsInUseful() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Advert> adverts = new ArrayList<Advert>();
		try {
			db = getWritableDatabase();
			String sql = "SELECT " + ID + "," + AD_ID + "," + AD_APPNAME + "," + AD_TITLE + "," + AD_TAG + "," + AD_OPEN_MODE + "," + AD_LINK + "," + AD_IMAGE + ","
					+ AD_CREATE + "," + AD_START_TIME + "," + AD_END_TIME + "," + AD_ORDER + " FROM " + TABLE_ADVERT + " WHERE " + AD_START_TIME
					+ " <= ? AND " + AD_END_TIME + " >= ?";
			// Both bounds are inclusive and are compared in epoch seconds. For example, with start
			// 100 and end 200, an advert is returned when now is 100, 150 or 200.
			String curSeconds = String.valueOf(System.currentTimeMillis() / 1000);
			cursor = db.rawQuery(sql, new String[] { curSeconds, curSeconds });
			while (cursor.moveToNext()) {
				// Indexes follow the SELECT order: 0 _id, 1 ad_id, 2 app_name, 3 title, 4 tag, 8
				// created, 9 start_time, 10 end_time and 11 sort. Indexes 5 to 7 are filled in
				// through setters.
				Advert advert = new Advert(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
						cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
				advert.setOpenMode(cursor.getInt(5));
				advert.setLinkUrl(cursor.getString(6));
				advert.setImageUrl(cursor.getString(7));
				adverts.add(advert);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(db);
		}
		// On failure this gives back an empty list, or only the rows read so far, and never null.
		return adverts;
	}

	public void deleteAllAdvert(SQLiteDatabase db) {
		try {
			String sql = "DELETE FROM " + TABLE_ADVERT;
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
