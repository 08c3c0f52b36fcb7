/*
 * Reads and replaces the cached list of Qyer apps in the qyerapp table. findAllQyerApp maps each
 * row to a QyerApp built from four columns, and saveQyerApps replaces the whole table inside one
 * transaction. Both methods catch and print every exception instead of throwing it.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelio.android.list.domain.QyerApp;
import com.torbelio.android.list.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 穷游App DAO类
 */
public class QyerAppDao extends BaseDao {

	public QyerAppDao(Context context) {
		super(context);
	}

	/***
	 * 查询所有穷游App
	 * 
	 * @return
	 */
	public List<QyerApp> findAllQyerApp() {
		// Reads only sub_name, package_name, thumb_url and appstore_url, although saveQyerApps
		// writes eight columns. If an error occurs partway through, the caller gets the rows read
		// so far, or an empty list, but never null.
		SQLiteDatabase dbRead = null;
		Cursor cursor = null;
		List<QyerApp> apps = new ArrayList<QyerApp>();
		try {
			dbRead = getReadableDatabase();
			String sql = "SELECT sub_name,package_name,thumb_url,appstore_url FROM qyerapp";
			cursor = dbRead.rawQuery(sql, new String[] {});
			while (cursor.moveToNext()) {
				apps.add(new QyerApp(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor
						.getString(3)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(dbRead);
		}
		return apps;
	}

	/**
	 * 保存穷游App
	 * 
	 * @param apps
	 */
	public void saveQyerApps(List<QyerApp> apps) {
		SQLiteDatabase dbWrite = null;
		try {
			dbWrite = getTransactionDatabase();
			// Every save first clears the table, so the table holds exactly the list last passed
			// in. The delete and the inserts share one transaction.
			String sql = "DELETE FROM qyerapp";
			dbWrite.execSQL(sql);
			// An empty list still commits the delete, which leaves the table empty.
			if (CollectionUtil.isEmpty(apps)) {
				dbWrite.setTransactionSuccessful();
				return;
			}
			sql = "INSERT INTO qyerapp (sub_name,package_name,thumb_url,appstore_url,title,os_type,app_version,relation) VALUES (?,?,?,?,?,?,?,?)";
			QyerApp qa;
			// One argument array is reused for every row; execSQL binds its values at call time,
			// so overwriting them on the next pass does not touch rows already written.
			String[] args = new String[8];
			for (int i = 0; i < apps.size(); i++) {
				qa = apps.get(i);
				args[0] = qa.getSubName();
				args[1] = qa.getPackageName();
				args[2] = qa.getThumbUrl();
				args[3] = qa.getAppstoreUrl();
				args[4] = qa.getTitle();
				args[5] = String.valueOf(qa.getOsType());
				args[6] = qa.getAppVerstion();
				args[7] = qa.getRelation();
				dbWrite.execSQL(sql, args);
			}
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction(dbWrite);
		}
	}

}
