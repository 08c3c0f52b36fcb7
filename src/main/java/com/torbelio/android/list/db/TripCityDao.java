/*
 * Writes and removes the city rows of one trip in the trip_city table. Both methods use the
 * SQLiteDatabase that the caller passes in, so they join whatever transaction TripDao has open and
 * never commit or close anything themselves.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripCity;
import com.torbelio.android.list.util.CollectionUtil;

import java.util.List;

public class TripCityDao extends BaseDao implements DBFiled {

	protected TripCityDao(Context context) {
		super(context);
	}

	/**
	 * Each city is stored with template_type 0, the same value TripDao gives new trips. A null or
	 * empty list writes nothing.
	 */
	protected void insertTripCities(SQLiteDatabase dbWrite, int tripId, List<TripCity> cities) {
		if (CollectionUtil.isEmpty(cities)) {
			return;
		}
		String sql = "INSERT INTO trip_city (city_name,trip_id,template_type) VALUES (?,?,?)";
		String[] args = new String[3];
		for (TripCity tc : cities) {
			args[0] = tc.getCityName();
			args[1] = String.valueOf(tripId);
			args[2] = String.valueOf(0);
			dbWrite.execSQL(sql, args);
		}
	}

	/**
	 * Removes only rows with template_type 0. For a template trip, its template rows (type 1)
	 * become type 2, which findAllTrips filters out, so they are hidden but can be restored by
	 * resetTripTemplate.
	 */
	protected void deleteTripCityByTrip(SQLiteDatabase dbWrite, Trip trip) {
		String[] args = new String[] { String.valueOf(trip.getId()) };
		String sql = "DELETE FROM trip_city WHERE trip_id = ? AND template_type = 0";
		dbWrite.execSQL(sql, args);
		if (trip.isTemplateType()) {
			sql = "UPDATE trip_city SET template_type = 2 WHERE trip_id = ? AND template_type = 1";
			dbWrite.execSQL(sql, args);
		}
	}

}
