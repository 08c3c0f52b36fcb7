/*
 * Base class for the DAOs. Each instance owns its own SQLiteOpenHelper, whose schema version is
 * the app's version code, so an app update with a higher code runs onUpgrade. It offers helpers to
 * open the database, begin a transaction and close cursors, statements and databases.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.torbelio.android.list.util.DeviceUtil;
import com.torbelio.android.list.util.LogManager;

class BaseDao implements DBFiled {

	/**
	 * Result codes: 0 means success and every failure code is negative.
	 */
	public static final int OPTION_FAILED = -1;
	public static final int OPTION_SUCCESS = 0;
	public static final int OPTION_REPEAT = -2;
	public static final int OPTION_EXCEPTION = -3;

	public static final int SAVEPACK_EXIST_PACKLIST = -4;
	public static final int SAVEPACK_EXIST_PACKLIB = -5;
	public static final int SAVEPACK_NOT_EXIST = -6;

	private BaseDao.DBHelper mDBHelper;

	protected BaseDao(Context context) {
		this.mDBHelper = new BaseDao.DBHelper(context);
	}

	private class DBHelper extends SQLiteOpenHelper {
		public static final String TAG = "DBHelper";
		private Context mContext;

		protected DBHelper(Context context) {
			super(context, DB_NAME, null, DeviceUtil.getVersionCode(context));
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate only logs and creates no tables.
			LogManager.printD(TAG, "onCreate");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //更新数据库的某个版本
			LogManager.printD(TAG, "onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
			DBUpdater dbUpdater = new DBUpdater(db);
            // Runs every step from oldVersion+1 up to newVersion in order. For example, going from
            // 1 to 4 runs step 2 (upgradeVersion2), step 3 (nothing) and step 4 (new-year data).
            // Versions without a case do nothing.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                //每个版本的更新内容
                switch (i) {
                    case VERSION_2://更新到版本2
                        dbUpdater.upgradeVersion2();
                        break;
                    case VERSION_NEWYEAR:
                        dbUpdater.upgradeNewyearVersion(mContext);
                        break;
                    default:
                        break;
                }
            }
		}
	}

	protected SQLiteDatabase getWritableDatabase() {
		return mDBHelper.getWritableDatabase();
	}

	/**
	 * The caller must pair this with endTransaction, which ends the transaction and closes the
	 * database.
	 */
	protected SQLiteDatabase getTransactionDatabase() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		db.beginTransaction();
		return db;
	}

	protected SQLiteDatabase getReadableDatabase() {
		return mDBHelper.getReadableDatabase();
	}

	protected void closeCusrsor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	public void close() {
		mDBHelper.close();
	}

	protected void closeDB(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}
	
	protected void closeStatement(SQLiteStatement statement){
		if(statement != null){
			statement.close();
		}
	}
	
	/**
	 * Commits only if setTransactionSuccessful was called, and rolls back otherwise; then it
	 * closes the database.
	 */
	protected void endTransaction(SQLiteDatabase db) {
		if (db != null) {
			db.endTransaction();
			db.close();
		}
	}
}
