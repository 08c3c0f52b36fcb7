/*
 * Searches countries and cities by name prefix and puts both result sets in one list, countries
 * first.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelio.android.list.domain.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends BaseDao implements DBFiled {

	public CityDao(Context context) {
		super(context);
	}

	/**
	 * 根据汉字或字母匹配搜索国家和目的地
	 */
	public List<City> findAllCityByLike(String key) {
		List<City> ds = new ArrayList<City>(20);
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Both queries run in one transaction, which is ended in finally.
			db.beginTransaction();
			// This is a prefix match: the key "par" matches any name that begins with "par" in the
			// Chinese, pinyin or English column.
			String likeKey = key + "%";
			String[] likeArgs = new String[] { likeKey, likeKey, likeKey };
			// 搜索国家类
			String sql = "SELECT " + ID + "," + COUNTRY_ID + "," + COUNTRY_NAME_CN + "," + COUNTRY_NAME_EN + " FROM " + TABLE_COUNTRY + " WHERE ("
					+ COUNTRY_NAME_CN + " LIKE ? OR " + COUNTRY_NAME_PY + " LIKE ? OR " + COUNTRY_NAME_EN + " LIKE ?) AND " + COUNTRY_TYPE + " = 0";
			cursor = db.rawQuery(sql, likeArgs);
			while (cursor.moveToNext()) {
				// Only rows with type 0 are taken from the country table. City rows that follow
				// also carry their country's Chinese name.
				ds.add(new City(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
			}
			// The first cursor is closed before the variable is reused for the city query.
			closeCusrsor(cursor);

			// 搜索城市
			sql = "SELECT c." + ID + ", c." + CITY_ID + ", c." + CITY_NAME_CN + ", c." + CITY_NAME_EN + ", co." + COUNTRY_NAME_CN + " FROM "
					+ TABLE_CITY + " c INNER JOIN " + TABLE_COUNTRY + " co ON (c." + CITY_COUNTRY_ID + " = co." + COUNTRY_ID + ") WHERE " + "(c."
					+ CITY_NAME_CN + " LIKE ? OR c." + CITY_NAME_PY + " LIKE ? OR c." + CITY_NAME_EN + " LIKE ?)";
			cursor = db.rawQuery(sql, likeArgs);
			while (cursor.moveToNext()) {
				ds.add(new City(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If an exception stops the search, the countries and cities read before it are still
			// returned.
			endTransaction(db);
			closeCusrsor(cursor);
			closeDB(db);
		}
		return ds;
	}
}
