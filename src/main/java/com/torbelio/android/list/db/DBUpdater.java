/*
 * Runs the upgrade steps that onUpgrade asks for, on the database that onUpgrade is already
 * handling. Step 2 creates the qyerapp table. The new-year step reads an XML asset and inserts
 * each trip, then the items that follow it, inside one transaction. Each item is linked to the row
 * id of the latest trip, and its pack item id is looked up by name when the XML gives 0.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.util.IOUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

class DBUpdater implements DBFiled {

	/**
	 * Given by onUpgrade; this class never opens or closes it.
	 */
	private SQLiteDatabase mDatabase;

	public DBUpdater(SQLiteDatabase database) {
		this.mDatabase = database;
	}

	public void upgradeVersion2() {
		// Plain CREATE TABLE, which throws if the table already exists; the error passes out of
		// onUpgrade.
		String sql = "create table qyerapp(_id integer not null primary key autoincrement,title text,sub_name text,package_name text,thumb_url text,appstore_url text,app_version text,os_type integer,relation text)";
		mDatabase.execSQL(sql);
	}


	public void upgradeNewyearVersion(Context context) {
		InputStream in = null;
		try {
			// An early return or any exception skips setTransactionSuccessful, so the
			// endTransaction in finally rolls back every insert this step made.
			mDatabase.beginTransaction();
			XmlPullParser xpp = Xml.newPullParser();
			in = context.getAssets().open("db_upgrade_newyear.xml");
			xpp.setInput(in, "UTF-8");
			int event = xpp.getEventType();

			Trip trip = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Attributes are read by position, not by name, so the XML has to list them as
					// title, cover, sort and template type.
					if ("trip".equals(xpp.getName())) {
						trip = new Trip();
						trip.setTitle(xpp.getAttributeValue(0));
						trip.setCoverName(xpp.getAttributeValue(1));
						trip.setSort(Integer.parseInt(xpp.getAttributeValue(2)));
						trip.setTemplateType(Integer.parseInt(xpp.getAttributeValue(3)));
						// executeInsert gives -1 on failure, which equals OPTION_FAILED, so a
						// failed trip stops the whole step.
						long result = insertTrip(trip);
						if (result == BaseDao.OPTION_FAILED) {
							return;
						} else {
							// The new row id is kept so that the tripPackItem elements after it
							// are attached to this trip.
							trip.setId((int)result);
						}
					} else if ("tripPackItem".equals(xpp.getName())) {
						TripPackItem tpi = new TripPackItem();
						tpi.setName(xpp.getAttributeValue(0));
						tpi.setSort(Integer.parseInt(xpp.getAttributeValue(1)));
						tpi.setItemId(Integer.parseInt(xpp.getAttributeValue(2)));
						tpi.setClassId(Integer.parseInt(xpp.getAttributeValue(3)));
						tpi.setSelected(Integer.parseInt(xpp.getAttributeValue(4)));
						tpi.setChecked(Integer.parseInt(xpp.getAttributeValue(5)));
						tpi.setTripId(trip.getId());
						long result = insertItem(tpi);
						if (result == BaseDao.OPTION_FAILED) {
							return;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				event = xpp.next();
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
			IOUtil.closeInStream(in);
		}
	}

	/**
	 * The template_type column is always bound to 0 here.
	 */
	private long insertTrip(Trip trip) {
		String sql = "INSERT INTO " + TABLE_TRIP + " (" + TRIP_TITLE + "," + TRIP_COVER_NAME + "," + TRIP_TTYPE + ") VALUES (?,?,?)";
		SQLiteStatement statement = mDatabase.compileStatement(sql);
		statement.bindString(1, trip.getTitle());
		statement.bindString(2, trip.getCoverName());
		statement.bindLong(3, 0);
		long newId = statement.executeInsert();
		statement.close();
		return newId;
	}

	private int insertItem(TripPackItem tpi) throws Exception {
		// An item id of 0 means it is resolved by name. If no packitem row matches, it stays 0.
		if (tpi.getItemId() == 0) {
			tpi.setItemId(findPackItemIdByName(tpi.getName()));
		}
		return insertTripPackItem(tpi);
	}

	/**
	 * 根据名称查找PackItemId
	 * 
	 * @param itemName
	 */
	private int findPackItemIdByName(String itemName) throws Exception {
		int id = 0;
		Cursor cursor = null;
		try {
			String sql = "SELECT " + ID + "," + PACKITEM_NAME + "," + PACKITEM_TYPE + "," + PACKITEM_SORT + "," + PACKITEM_CLASS_ID + " FROM " + TABLE_PACKITEM + " WHERE "
					+ PACKITEM_NAME + " = ?";
			cursor = mDatabase.rawQuery(sql, new String[] { itemName });
			// Only the first row with a matching name is used.
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			// The error is rethrown so it reaches upgradeNewyearVersion and causes a rollback.
			throw e;
		} finally {
			closeCursor(cursor);
		}
		return id;
	}

	/**
	 * 添加内容项
	 * 
	 * @param tripPackItem
	 */
	private int insertTripPackItem(TripPackItem tripPackItem) throws Exception {
		int newId = BaseDao.OPTION_FAILED;
		SQLiteStatement stmt = null;
		try {
			String sql = "INSERT INTO " + TABLE_TRIP_PACKITEM + " (" + TPI_NAME + "," + TPI_SORT + "," + TPI_ITEM_ID + "," + TPI_CLASS_ID + "," + TPI_TRIP_ID + ","
					+ TPI_SELECTED + "," + TPI_TTYPE + ") VALUES (?,?,?,?,?,?,?)";
			stmt = mDatabase.compileStatement(sql);
			stmt.bindString(1, tripPackItem.getName());
			stmt.bindLong(2, tripPackItem.getSort());
			stmt.bindLong(3, tripPackItem.getItemId());
			stmt.bindLong(4, tripPackItem.getClassId());
			stmt.bindLong(5, tripPackItem.getTripId());
			stmt.bindLong(6, tripPackItem.getSelected());
			stmt.bindLong(7, 0);
			newId = (int)stmt.executeInsert();
		} catch (Exception e) {
			throw e;
		} finally {
			closeStatement(stmt);
		}
		return newId;
	}

	private void closeStatement(SQLiteStatement stmt) {
		if (stmt != null) {
			stmt.close();
		}
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
