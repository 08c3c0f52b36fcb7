/*
 * Stores trips and their cities in the trip and trip_city tables. It calls TripCityDao and PackDao
 * inside its own transactions so that a trip and its child rows change together. template_type 0
 * marks a trip the user created. Type 1 marks a template trip, and type 2 marks a template that
 * was deleted and is hidden from listings. Each public method catches exceptions and reports
 * failure through its return value, or not at all.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程类 DAO类
 */
public class TripDao extends BaseDao implements DBFiled {
	public static final String TAG = "TripDao";

	/**
	 * Helper DAOs built with the same Context; each receives this DAO's open database so its
	 * statements run in the same transaction.
	 */
	private PackDao mPackDao;
	private TripCityDao mTripCityDao;

	public TripDao(Context context) {
		super(context);
		mPackDao = new PackDao(context);
		mTripCityDao = new TripCityDao(context);
	}

	/**
	 * 保存行程
	 * 
	 * @param trip
	 * 
	 * @return 当保存失败时返回-1，否则返回0
	 */
	public long saveTrip(Trip trip) {
		// Returns 0 on success, not the new row id.
		long result = -1;
		SQLiteDatabase dbWrite = null;
		try {
			dbWrite = getTransactionDatabase();
			int newId = (int) insertTrip(dbWrite, trip);
			// executeInsert returns -1 when the insert fails. Returning here skips
			// setTransactionSuccessful, so nothing from this call is marked successful.
			if (newId == -1) {
				return result;
			}
			mTripCityDao.insertTripCities(dbWrite, newId, trip.getCities());
			dbWrite.setTransactionSuccessful();
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction(dbWrite);
		}
		return result;
	}

	private long insertTrip(SQLiteDatabase dbWrite, Trip trip) {
		String sql = "INSERT INTO trip (title,cover_name,template_type) VALUES (?,?,?)";
		SQLiteStatement statement = dbWrite.compileStatement(sql);
		try {
			// SQLiteStatement.bindString rejects null, so a null title or cover name throws here,
			// and saveTrip then returns -1.
			statement.bindString(1, trip.getTitle());
			statement.bindString(2, trip.getCoverName());
			statement.bindLong(3, 0L);
			return statement.executeInsert();
		} finally {
			statement.close();
		}
	}

	/**
	 * 删除行程
	 * 
	 * @param trip
	 * @return
	 */
	public boolean deleteTripById(Trip trip) {
		// Children are removed before the trip row. For a template trip, every step is a soft
		// delete to type 2 except PackDao's step, whose behavior is decided in PackDao.
		boolean result = true;
		SQLiteDatabase dbWrite = null;
		try {
			dbWrite = getTransactionDatabase();
			mTripCityDao.deleteTripCityByTrip(dbWrite, trip);
			mPackDao.deleteTripPackItemByTrip(dbWrite, trip);
			deleteTrip(dbWrite, trip);
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			endTransaction(dbWrite);
		}
		return result;
	}

	private void deleteTrip(SQLiteDatabase dbWrite, Trip trip) {
		String sql;
		// Template trips are hidden rather than removed, so resetTripTemplate can bring them back.
		if (trip.isTemplateType()) {
			sql = "UPDATE trip SET template_type = 2 WHERE _id = ?";
		} else {
			sql = "DELETE FROM trip WHERE _id = ?";
		}
		dbWrite.execSQL(sql, new String[] { String.valueOf(trip.getId()) });
	}

	/**
	 * 修改行程
	 * 
	 * @param trip
	 *            行程对象
	 * @return
	 */
	public boolean updateTrip(Trip trip) {
		boolean result = true;
		SQLiteDatabase dbWrite = null;
		try {
			dbWrite = getTransactionDatabase();
			// Clearing and reinserting replaces the trip's whole city list. For a template trip,
			// the original template cities are hidden as type 2, and the edited list is stored as
			// type 0 rows.
			mTripCityDao.deleteTripCityByTrip(dbWrite, trip);
			updateTrip(dbWrite, trip);
			mTripCityDao.insertTripCities(dbWrite, trip.getId(), trip.getCities());
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			endTransaction(dbWrite);
		}
		return result;
	}

	private void updateTrip(SQLiteDatabase dbWrite, Trip trip) {
		String sql = "UPDATE trip SET title = ?,cover_name = ? WHERE _id = ?";
		dbWrite.execSQL(
				sql,
				new String[] { trip.getTitle(), trip.getCoverName(), String.valueOf(trip.getId()) });
	}

	/**
	 * 获得计划行程列表
	 * 
	 * @return
	 */
	public List<Trip> findAllTrips() {
		// Returns user trips (type 0) first and then templates (type 1), each group newest first,
		// with cities in insertion order. If a read fails, the trips built so far are returned.
		List<Trip> trips = new ArrayList<Trip>();
		Cursor cursor = null;
		SQLiteDatabase dbRead = null;
		try {
			dbRead = getWritableDatabase();
			// The LEFT JOIN yields one row per city, or one row with NULL city columns for a trip
			// without cities. Sorting by template_type and then t._id keeps each trip's rows
			// contiguous, which the grouping loop depends on.
			String sql = "SELECT "
					+ "t._id,t.title,t.cover_name,t.template_type,"
					+ "tc._id,tc.city_name,tc.trip_id,tc.template_type "
					+ "FROM trip t LEFT JOIN trip_city tc ON (t._id = tc.trip_id AND tc.template_type != 2) "
					+ "WHERE t.template_type != 2 ORDER BY t.template_type ASC,t._id DESC,tc._id ASC";
			cursor = dbRead.rawQuery(sql, null);
			Trip trip = null;
			int id;
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				// Starts a new Trip only when the trip id changes. For example, rows (5,11),
				// (5,12), (3,NULL) produce trip 5 with two cities and trip 3 with none.
				if (trip == null || id != trip.getId()) {
					trip = new Trip(id, cursor.getString(1), cursor.getString(2), cursor.getInt(3),
							new ArrayList<TripCity>());
					trips.add(trip);
				}
				// A NULL tc._id reads as 0 through getInt, so the id > 0 check skips the city for
				// trips that have none.
				id = cursor.getInt(4);
				if (id > 0) {
					trip.getCities().add(
							new TripCity(id, cursor.getString(5), cursor.getInt(6), cursor
									.getInt(7)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(dbRead);
		}
		return trips;
	}

	/**
	 * 检查trip名字是否存在
	 * 
	 * @param tripName
	 * @return
	 */
	public boolean checkTripTitleIsExist(String tripName) {
		// Starts as true, so a failed query reports the title as taken. The count includes hidden
		// template rows (type 2).
		boolean isExist = true;
		Cursor cursor = null;
		SQLiteDatabase dbRead = null;
		try {
			dbRead = getWritableDatabase();
			String sql = "SELECT COUNT(_id) FROM trip WHERE title = ?";
			cursor = dbRead.rawQuery(sql, new String[] { tripName });
			int count = 0;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			isExist = count > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(dbRead);
		}
		return isExist;
	}

	/**
	 * 重置行程模板且行程模板里的所有子项目，包括子项目的勾选状态
	 */
	public void resetTripTemplate() {
		SQLiteDatabase dbWrite = null;
		try {
			dbWrite = getTransactionDatabase();
			// Covers every template trip, hidden or not, because findTripTemplate selects every
			// template_type other than 0.
			List<Trip> trips = findTripTemplate(dbWrite);
			String sql;// 要执行的SQL语句
			String[] args = new String[1];
			for (int i = 0; i < trips.size(); i++) {
				args[0] = String.valueOf(trips.get(i).getId());
				// Removes the type 0 child rows the user added to each template before the bulk
				// updates run. Those updates touch only non-zero rows, so the user's additions
				// would survive without this step.
				mTripCityDao.deleteTripCityByTrip(dbWrite, trips.get(i));
				mPackDao.deleteTripPackItemByTrip(dbWrite, trips.get(i));
			}

			// Restores each template's title from title_bk, clears its cover and makes it visible
			// again as type 1. The following updates revive its cities and restore its pack items'
			// class, order and unchecked, selected state.
			sql = "UPDATE trip SET title = title_bk,cover_name = '',template_type = 1 WHERE template_type != 0";
			dbWrite.execSQL(sql);
			sql = "UPDATE trip_city SET template_type = 1 WHERE template_type != 0";
			dbWrite.execSQL(sql);
			sql = "UPDATE trip_packitem SET class_id = class_id_bk,sort = _id,template_type = 1,checked = 0,selected = 1 WHERE template_type != 0";
			dbWrite.execSQL(sql);
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction(dbWrite);
		}
	}

	/**
	 * 获得行程模板列表
	 * 
	 * @param dbWrite
	 * @return
	 */
	private List<Trip> findTripTemplate(SQLiteDatabase dbWrite) {
		// Runs on the caller's transaction database, so it sees rows already changed in that
		// transaction. Each Trip it returns carries only its id.
		List<Trip> trips = new ArrayList<Trip>(5);
		String sql = " SELECT _id FROM trip WHERE template_type != 0";
		Cursor cursor = dbWrite.rawQuery(sql, new String[0]);
		while (cursor.moveToNext()) {
			Trip trip = new Trip(cursor.getInt(0));
			trips.add(trip);
		}
		cursor.close();
		return trips;
	}

}
