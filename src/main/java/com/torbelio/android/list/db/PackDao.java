/*
 * Reads and writes the packing data in SQLite: packclass holds categories, packitem is the shared
 * library of item templates, and trip_packitem holds each trip's own copy of an item with its
 * selected, checked and sort state. Read methods map cursor rows into PackClass, PackItem and
 * TripPackItem objects, and setPackClassWrapper groups the rows of a joined query into classes
 * with counts. Save methods first look up a trip row or library item by name and then insert or
 * update inside one transaction, so a failed step commits nothing. Trip rows are never deleted
 * when deselected; selected is set to 0 so a later add by the same name reselects that row.
 */
package com.torbelio.android.list.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.PackClassWrapper;
import com.torbelio.android.list.domain.PackItem;
import com.torbelio.android.list.domain.Trip;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class PackDao extends BaseDao implements DBFiled{

	public PackDao(Context context) {
		super(context);
	}

	/**
	 * 查询列表模板分类
	 * 
	 * @return
	 */
	public List<PackClass> findAllPackClass() {
		List<PackClass> pcs = new ArrayList<PackClass>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String sql = "SELECT _id,name FROM packclass ORDER BY _id";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				pcs.add(new PackClass(cursor.getInt(0), cursor.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(db);
		}
		return pcs;
	}

	/**
	 * 根据类别ID 查询出对应列表模板分类
	 * 
	 * @param classId
	 *            所选的Id
	 * @return
	 */
	public List<PackClass> findPackClassById(int classId) {
		List<PackClass> pcs = new ArrayList<PackClass>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String sql = "SELECT _id,name FROM packclass WHERE _id = ? ORDER BY _id";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(classId) });
			while (cursor.moveToNext()) {
				pcs.add(new PackClass(cursor.getInt(0), cursor.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(db);
		}
		return pcs;
	}

	/**
	 * 根据分类ID 查询出所对应的所有列表模板，并带上当前计划中的选中状态
	 * 
	 * @param tripId
	 * @param classId
	 * @return
	 */
	public List<TripPackItem> findTripPackItemByClass(int tripId, int classId) {
		List<TripPackItem> tpes = new ArrayList<TripPackItem>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// LEFT JOIN with the trip filter in the ON clause, so every packitem of the class is
			// returned once whether or not this trip has a row for it. The trip columns are NULL
			// for items the trip never added.
			String sql = "SELECT pi._id,pi.name,pi.custom_type,pi.sort,pi.class_id,tpi._id,tpi.trip_id,tpi.selected,tpi.checked"
					+ " FROM packitem pi"
					+ " LEFT JOIN trip_packitem tpi ON"
					+ " (pi._id = tpi.item_id AND tpi.trip_id = ?)" + " WHERE pi.class_id = ? ORDER BY pi.sort";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(tripId), String.valueOf(classId) });
			while (cursor.moveToNext()) {
				TripPackItem tpi = new TripPackItem();
				tpi.setItemId(cursor.getInt(0));
				tpi.setName(cursor.getString(1));
				tpi.setDefineType(cursor.getInt(2));
				tpi.setSort(cursor.getInt(3));
				tpi.setClassId(cursor.getInt(4));
				tpi.setId(cursor.getInt(5));
				tpi.setTripId(tripId);
				tpi.setSelected(cursor.getInt(7));
				tpes.add(tpi);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(db);
		}
		return tpes;
	}

	/**
	 * 根据所选的分类ID查询列表，如果分类ID为0时候，就去查所有，并且只查选中要带的东西
	 * 
	 * @param tripId
	 *            当前计划的ID
	 * @param classId
	 *            所选分类ID
	 * @param showUnChecked
	 */
	public PackClassWrapper findPackclassWrapTripPackItem(int tripId, int classId, boolean showUnChecked) {
		PackClassWrapper pcw = new PackClassWrapper(0, 0, new ArrayList<PackClass>());
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String condition = "";
			// A classId of 0 adds no class filter, so the selected rows of every class are
			// returned.
			if (classId != 0) {
				condition = "(pc._id=" + classId + ") AND";
			}
			// ORDER BY pc._id keeps the rows of one class next to each other, which
			// setPackClassWrapper needs in order to group them in one pass.
			String sql = "SELECT pc._id,pc.name," + "tpi._id,tpi.name,tpi.sort,tpi.item_id,tpi.class_id,tpi.trip_id,tpi.checked,tpi.template_type" + " FROM packclass pc" + " INNER JOIN trip_packitem tpi"
					+ " ON (pc._id = tpi.class_id)" + " WHERE " + condition + " tpi.selected = 1" + " AND tpi.trip_id = ?" + " ORDER BY pc._id,tpi.sort";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(tripId) });
			setPackClassWrapper(cursor, pcw, showUnChecked);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
			closeDB(db);
		}
		return pcw;
	}

	/**
	 * Walks the sorted cursor and starts a new PackClass whenever the class id changes. itemSize
	 * counts every row and itemCheckedSize the checked ones in both modes. With showUnChecked,
	 * checked items are counted but left out of the lists. Example: class 1 with one checked and
	 * one unchecked row and class 2 with one checked row gives class 1 holding one item, class 2
	 * dropped by removeEmpty, itemSize 3 and itemCheckedSize 2.
	 */
	private void setPackClassWrapper(Cursor cursor, PackClassWrapper pcw, boolean showUnChecked) {
		int itemSize = 0;
		int itemCheckedSize = 0;
		PackClass pc = null;
		if (showUnChecked) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				if (pc == null || id != pc.getId()) {
					pc = new PackClass(id, cursor.getString(1), new ArrayList<TripPackItem>());
					pcw.getPackClasses().add(pc);
				}
				TripPackItem tpi = new TripPackItem(cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9));
				if (tpi.getChecked() == TripPackItem.ITEM_CHECKED) {
					itemCheckedSize++;
				} else {
					pc.getTripPackItems().add(tpi);
				}
				itemSize++;
			}
		} else {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				if (pc == null || id != pc.getId()) {
					pc = new PackClass(id, cursor.getString(1), new ArrayList<TripPackItem>());
					pcw.getPackClasses().add(pc);
				}
				TripPackItem tpi = new TripPackItem(cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9));
				pc.getTripPackItems().add(tpi);
				if (tpi.getChecked() == TripPackItem.ITEM_CHECKED) {
					itemCheckedSize++;
				}
				itemSize++;
			}
		}
		removeEmpty(pcw.getPackClasses());
		pcw.setItemSize(itemSize);
		pcw.setItemCheckedSize(itemCheckedSize);
	}

	/**
	 * The index only advances when nothing is removed, because remove(i) shifts the next class
	 * into slot i.
	 */
	private void removeEmpty(List<PackClass> packClasses) {
		for (int i = 0; i < packClasses.size();) {
			PackClass pc = packClasses.get(i);
			if (pc.getTripPackItems().size() == 0) {
				packClasses.remove(i);
			} else {
				i++;
			}
		}
	}

	/**
	 * 添加TripPackItem
	 * 
	 * @param tpi
	 */
	public int saveTripPackItemFromPackLib(TripPackItem tpi) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// A name already in packitem returns SAVEPACK_EXIST_PACKLIB before
			// setTransactionSuccessful, so the transaction ends without committing anything.
			boolean isExist = checkPackNameExistInPackLib(db, tpi.getName());
			if (isExist) {
				return SAVEPACK_EXIST_PACKLIB;
			}
			// The packitem row is written before the trip lookup, so both branches below can point
			// a trip row at the new library id.
			int packItemNewId = insertPackItem(db, tpi);
			TripPackItem tpii = findTripPackItemByNameInTrip(db, tpi.getTripId(), tpi.getName());
			if (tpii != null) {
				// A selected trip row with the same name is relinked to the new packitem, and the
				// trip row id is returned in place of the packitem id.
				if (tpii.isSelected()) {
					updateTripPackItemItemId(db, tpii, packItemNewId);
					packItemNewId = tpii.getId();
				} else {
					tpii.setSelected(true);
					tpii.setItemId(packItemNewId);
					tpii.setClassId(tpi.getClassId());
					int maxSort = getTripPackItemMaxSort(db, tpi.getTripId(), tpi.getClassId());
					maxSort += 1;
					// A deselected row is re-selected in the new class and moved after its current
					// maximum sort in the trip, e.g. max 7 gives sort 8.
					updateTripPackItemSelectedState(db, tpii, maxSort);
				}
			} else {
				// With no trip row of this name, a new one is inserted; sort -1 makes
				// insertTripPackItem use the row id as its sort. Returning -1 here skips
				// setTransactionSuccessful, so the packitem insert above is not committed either.
				packItemNewId = insertTripPackItem(db, tpi, packItemNewId, -1);
				if (packItemNewId == -1) {
					return -1;
				}
			}
			db.setTransactionSuccessful();
			return packItemNewId;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeCusrsor(cursor);
			endTransaction(db);
		}
	}

	/**
	 * 快速添加TripPackItem
	 * 
	 * @param tpi
	 * @return
	 */
	public int saveTripPackItemFromQuickNew(TripPackItem tpi) {
		// Four cases by name: no trip row and no packitem inserts both; no trip row but an
		// existing packitem reuses its id and, if no class was chosen, its class; a selected trip
		// row returns SAVEPACK_EXIST_PACKLIST; a deselected trip row is reselected, linked to the
		// found or new packitem, and moved to the end of the class.
		SQLiteDatabase db = null;
		try {
			db = getTransactionDatabase();
			TripPackItem tpii = findTripPackItemByNameInTrip(db, tpi.getTripId(), tpi.getName());
			PackItem pi = getPackItemByName(db, tpi.getName());
			int Newid = -1;
			if (tpii == null) {
				if (pi == null) {
					if (tpi.getClassId() == TripPackItem.CLASS_ID_NO_SELECTED) {
						// No class was chosen; a new packitem then goes into the custom class.
						tpi.setClassId(PackClass.PACKCLASS_TYPE_CUSTOM);
					}
					Newid = insertPackItem(db, tpi);
				} else {
					Newid = pi.getId();
					if (tpi.getClassId() == TripPackItem.CLASS_ID_NO_SELECTED) {
						tpi.setClassId(pi.getClassId());
					}
				}
				if (Newid == -1) {
					return -1;
				}
				// Newid becomes the trip row id here, while in the reselect branch below it stays
				// the packitem id.
				Newid = insertTripPackItem(db, tpi, Newid, -1);
			} else {
				if (tpii.isSelected()) {
					// SAVEPACK_EXIST_PACKLIST tells the caller the name is already selected in this
					// trip; nothing is written.
					return SAVEPACK_EXIST_PACKLIST;
				} else {
					if (pi == null) {
						if (tpi.getClassId() == TripPackItem.CLASS_ID_NO_SELECTED) {
							tpi.setClassId(PackClass.PACKCLASS_TYPE_CUSTOM);
						}
						Newid = insertPackItem(db, tpi);
					} else {
						Newid = pi.getId();
						if (tpi.getClassId() == TripPackItem.CLASS_ID_NO_SELECTED) {
							tpi.setClassId(pi.getClassId());
						}
					}
					if (Newid == -1) {
						return -1;
					}
					tpii.setItemId(Newid);
					tpii.setClassId(tpi.getClassId());
					tpii.setSelected(true);
					// The maximum is read after setClassId, so the row is placed last in the class
					// it is moving into.
					int maxSort = getTripPackItemMaxSort(db, tpi.getTripId(), tpi.getClassId());
					maxSort += 1;
					updateTripPackItemSelectedState(db, tpii, maxSort);
				}
			}
			db.setTransactionSuccessful();
			return Newid;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			endTransaction(db);
		}
	}

	/**
	 * Only the first row with this name is used; an error is printed and null returned, which
	 * callers treat as no such item.
	 */
	private PackItem getPackItemByName(SQLiteDatabase db, String name) {
		PackItem pi = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT _id,name,custom_type,sort,class_id FROM packitem WHERE name = ?";
			cursor = db.rawQuery(sql, new String[] { name });
			if (cursor.moveToFirst()) {
				pi = new PackItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCusrsor(cursor);
		}
		return pi;
	}

	/**
	 * 插入一个带有分类的PackItem
	 * 
	 * @param db
	 * @param tpi
	 * @return
	 */
	private int insertPackItem(SQLiteDatabase db, TripPackItem tpi) {
		SQLiteStatement stmt = null;
		try {
			// The insert gives no sort, so the row id is then copied into sort, e.g. new id 42
			// gets sort 42, putting the new item after earlier inserts.
			String sql = "INSERT INTO packitem (name,custom_type,class_id) VALUES (?,?,?)";
			stmt = db.compileStatement(sql);
			stmt.bindString(1, tpi.getName());
			stmt.bindLong(2, tpi.getDefineType());
			stmt.bindLong(3, tpi.getClassId());
			int newId = (int) stmt.executeInsert();
			if (newId != -1) {
				sql = "UPDATE packitem SET sort = ? WHERE _id = ?";
				String newIdStr = String.valueOf(newId);
				db.execSQL(sql, new String[] { newIdStr, newIdStr });
			}
			return newId;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		return -1;
	}

	/**
	 * 插入TripPackItem
	 * 
	 * @param tpi
	 * @param itemId
	 * @param sort
	 * @return
	 */
	private int insertTripPackItem(SQLiteDatabase db, TripPackItem tpi, int itemId, int sort) {
		SQLiteStatement stmt = null;
		try {
			// template_type is always written as 0 here, which makes these rows removable by
			// deleteTripPackItemByTrip.
			String sql = "INSERT INTO trip_packitem (name,sort,item_id,class_id,trip_id,selected,template_type) VALUES (?,?,?,?,?,?,?)";
			stmt = db.compileStatement(sql);
			stmt.bindString(1, tpi.getName());
			stmt.bindLong(2, sort);
			stmt.bindLong(3, itemId);
			stmt.bindLong(4, tpi.getClassId());
			stmt.bindLong(5, tpi.getTripId());
			stmt.bindLong(6, tpi.getSelected());
			stmt.bindLong(7, 0L);
			int newId = (int) stmt.executeInsert();
			if (newId != -1) {
				// A sort of -1 asks for the row id as sort; callers that already worked out a
				// position pass it directly.
				if (sort == -1) {
					String newIdStr = String.valueOf(newId);
					sql = "UPDATE trip_packitem SET sort = ? WHERE _id = ?";
					db.execSQL(sql, new String[] { newIdStr, newIdStr });
				}
			}
			return newId;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		return -1;

	}

	/**
	 * 删除PackItem
	 * 
	 * @param itemId
	 * @return
	 */
	public int deletePackItemById(int itemId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only the library row is removed; trip_packitem rows that hold this item_id are left
			// as they are.
			String sql = "DELETE FROM packitem WHERE _id = ?";
			db.execSQL(sql, new String[] { String.valueOf(itemId) });
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeDB(db);
		}
		return 0;
	}

	/**
	 * 删除TripPackItem
	 * 
	 * @param tpi
	 * @return
	 */
	public int deleteTripPackItemById(TripPackItem tpi) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A soft delete: the row stays with selected = 0, so adding the same name again later
			// finds it and reselects it.
			String sql = "UPDATE trip_packitem SET selected = 0 WHERE _id = ?";
			db.execSQL(sql, new String[] { String.valueOf(tpi.getId()) });
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeDB(db);
		}
		return 0;
	}

	/**
	 * 删除某个Trip下面的TripPackItem
	 * 
	 * @param db
	 * @param trip
	 */
	protected void deleteTripPackItemByTrip(SQLiteDatabase db, Trip trip) {
		// Only rows with template_type 0 are removed. The caller passes the database, so this runs
		// inside whatever transaction the caller holds.
		String sql = "DELETE FROM trip_packitem WHERE trip_id = ? AND template_type = 0";
		db.execSQL(sql, new String[] { String.valueOf(trip.getId()) });
	}



	/**
	 * 同步已选的属性到槽中，存储到trip_packitem中
	 * 
	 * @param tpi
	 * @return -1操作失败，其他为记录ID
	 */
	public long saveTripPackItemSelectedState(TripPackItem tpi) {
		SQLiteDatabase db = null;
		try {
			db = getTransactionDatabase();
			int id = -1;
			// An id of 0 means the trip has no row for this item yet, so one is inserted; a failed
			// insert gives -1, which is returned as the id.
			if (tpi.getId() == 0) {
				id = insertTripPackItem(db, tpi, tpi.getItemId(), -1);
			} else {
				// An existing row is reselected and placed after the current maximum sort of its
				// trip and class, with checked reset to 0.
				int maxSort = getTripPackItemMaxSort(db, tpi.getTripId(), tpi.getClassId());
				maxSort += 1;
				updateTripPackItemSelectedState(db, tpi, maxSort);
				id = tpi.getId();
			}
			db.setTransactionSuccessful();
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction(db);
		}
		return -1;
	}

	/**
	 * 批量保存事务属性为选中状态
	 * 
	 * @param tpis
	 * @return -1 操作失败
	 */
	public int batchSaveTripPackItemSelectedState(List<TripPackItem> tpis) {
		// When CollectionUtil reports the list as empty, 0 is returned without touching the
		// database.
		if (!CollectionUtil.isEmpty(tpis)) {
			SQLiteDatabase db = null;
			try {
				db = getTransactionDatabase();
				TripPackItem tpi = tpis.get(0);
				// The maximum sort is read once, from the first item's trip and class, and each
				// item then takes the next number in list order: a maximum of 5 gives 6, 7 and 8
				// to three items.
				int maxSort = getTripPackItemMaxSort(db, tpi.getTripId(), tpi.getClassId());
				maxSort += 1;
				for (int j = 0; j < tpis.size(); j++) {
					TripPackItem item = tpis.get(j);
					if (item.getId() == 0) {
						insertTripPackItem(db, item, item.getItemId(), maxSort);
					} else {
						updateTripPackItemSelectedState(db, item, maxSort);
					}
					maxSort += 1;
				}
				db.setTransactionSuccessful();
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				endTransaction(db);
			}
			return -1;
		}
		return 0;
	}

	private int getTripPackItemMaxSort(SQLiteDatabase db, int tripId, int classId) {
		String sql = "SELECT MAX(sort) FROM trip_packitem WHERE trip_id = ? AND class_id = ?";
		// MAX over no rows yields one NULL row, so moveToFirst still succeeds and the value read
		// from the NULL cell is returned.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tripId), String.valueOf(classId) });
		int maxSort = 0;
		if (cursor.moveToFirst()) {
			maxSort = cursor.getInt(0);
		}
		cursor.close();
		return maxSort;
	}

	/**
	 * 保存TripPackItem，已选记录的检查状态是否已经带上
	 * 
	 * @param tpi
	 * @return -1 操作失败
	 */
	public int saveTripPackItemCheckedState(TripPackItem tpi) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			String sql = "UPDATE trip_packitem SET checked = ? WHERE _id = ?";
			// Only the checked column changes; selected and sort keep their values.
			db.execSQL(sql, new String[] { String.valueOf(tpi.getChecked()), String.valueOf(tpi.getId()) });
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeDB(db);
		}
		return 0;
	}

	/**
	 * 按列表顺序更新库中列表模板的sort
	 * 
	 * @param tpis
	 * @return -1操作失败 0操作成功
	 */
	public int updatePackItemSort(List<TripPackItem> tpis) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String sql = "UPDATE packitem SET sort = ? WHERE _id = ?";
			for (int i = 0; i < tpis.size(); i++) {
				// Positions are 1-based in list order, and each row is found by item id rather
				// than trip row id.
				String[] args = new String[] { String.valueOf(i + 1), String.valueOf(tpis.get(i).getItemId()) };
				db.execSQL(sql, args);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			endTransaction(db);
			closeDB(db);
		}
		return 0;
	}

	/**
	 * 修改列表模板的分类，并排到该分类最后
	 * 
	 * @param packItemId
	 * @param packClassId
	 * @return -1操作失败，0操作成功
	 */
	public int updatePackItemClass(int packItemId, int packClassId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The item is appended to its new class: with a current maximum of 9 in that class, it
			// is stored with sort 10.
			String sql = "SELECT MAX(sort) FROM packitem WHERE class_id = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(packClassId) });
			int maxSort = 0;
			if (cursor.moveToFirst()) {
				maxSort = cursor.getInt(0);
			}
			// The cursor is closed here and again through closeCusrsor in finally.
			cursor.close();

			sql = "UPDATE packitem SET class_id = ?,sort = ? WHERE _id = ?";

			db.execSQL(sql, new String[] { String.valueOf(packClassId), String.valueOf(maxSort + 1), String.valueOf(packItemId) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeCusrsor(cursor);
			endTransaction(db);
		}
		return 0;
	}

	/**
	 * 检查列表模板名字是否存在
	 * 
	 * @param db
	 * @param packName
	 * @return 0不存在，其他存在
	 */
	public int checkPackNameExistInPackList(SQLiteDatabase db, String packName) {
		// Searches trip_packitem across all trips and returns the id of the first row with this
		// name, or 0 when none matches. Errors are rethrown so a caller's transaction ends without
		// commit.
		Cursor cursor = null;
		int id = 0;
		try {
			String sql = "SELECT _id FROM trip_packitem WHERE name = ?";
			cursor = db.rawQuery(sql, new String[] { packName });
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			closeCusrsor(cursor);
		}
		return id;
	}

	/**
	 * 把TripPackItem移到指定分类的最前面
	 * 
	 * @param tpi
	 * @param classId
	 * @return 操作结果 0成功 -1失败
	 */
	public int updateTripPackItemSortAddFirst(TripPackItem tpi, int classId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The minimum is taken over all rows of the class in any trip and lowered by one: a
			// minimum of 1 gives sort 0, which puts the item before every other row of that class.
			String sql = "SELECT MIN(sort) FROM trip_packitem WHERE class_id = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(classId) });
			int minSort = 0;
			if (cursor.moveToFirst()) {
				minSort = cursor.getInt(0);
			}
			cursor.close();
			minSort -= 1;
			sql = "UPDATE trip_packitem SET class_id = ?,sort = ? WHERE _id = ?";

			db.execSQL(sql, new String[] { String.valueOf(classId), String.valueOf(minSort), String.valueOf(tpi.getId()) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeCusrsor(cursor);
			endTransaction(db);
		}
		return 0;
	}

	/**
	 * 把TripPackItem移到指定分类的最后面
	 * 
	 * @param tpi
	 * @param classId
	 * @return 操作结果 0成功 -1失败
	 */
	public int updateTripPackItemSortAddLast(TripPackItem tpi, int classId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The maximum over the class in any trip is raised by one, e.g. 12 becomes 13, which
			// puts the item after every row of that class.
			String sql = "SELECT MAX(sort) FROM trip_packitem WHERE class_id = ?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(classId) });
			int maxSort = 0;
			if (cursor.moveToFirst()) {
				maxSort = cursor.getInt(0);
			}
			cursor.close();
			maxSort += 1;
			sql = "UPDATE trip_packitem SET class_id = ?,sort = ? WHERE _id = ?";

			db.execSQL(sql, new String[] { String.valueOf(classId), String.valueOf(maxSort), String.valueOf(tpi.getId()) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			closeCusrsor(cursor);
			endTransaction(db);
		}
		return 0;
	}

	/**
	 * 按列表顺序更新TripPackItem的sort
	 * 
	 * @param tpis
	 * @return 操作结果 0成功 -1失败
	 */
	public int updateTripPackItemInPackClass(List<TripPackItem> tpis) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String sql = "UPDATE trip_packitem SET sort = ? WHERE _id = ?";
			// Sorts are rewritten 1-based in list order by trip row id, so the list should hold
			// every row of the group in the order wanted.
			for (int i = 0; i < tpis.size(); i++) {
				String[] args = new String[] { String.valueOf(i + 1), String.valueOf(tpis.get(i).getId()) };
				db.execSQL(sql, args);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			endTransaction(db);
		}
		return 0;
	}

	/**
	 * 把TripPackItem移到指定分组，并按列表顺序更新TripPackItem的sort
	 * 
	 * @param tpis
	 * @param tpi
	 * @param classId
	 * @return
	 */
	public int updateTripPackItemSortSpanPackClass(List<TripPackItem> tpis, TripPackItem tpi, int classId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			// The class change is written before the renumbering, so the moved row takes its
			// position from the list in its new class. The args array is then reused for each sort
			// update.
			String sql = "UPDATE trip_packitem SET class_id = ? WHERE _id = ?";
			String[] args = new String[] { String.valueOf(classId), String.valueOf(tpi.getId()) };
			db.execSQL(sql, args);

			sql = "UPDATE trip_packitem SET sort = ? WHERE _id = ?";
			for (int i = 0; i < tpis.size(); i++) {
				args[0] = String.valueOf(i + 1);
				args[1] = String.valueOf(tpis.get(i).getId());
				db.execSQL(sql, args);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			endTransaction(db);
		}
		return 0;
	}

	/** 检查列表模板名字库里面是否存在 */
	private boolean checkPackNameExistInPackLib(SQLiteDatabase db, String packName) {
		Cursor cursor = null;
		// An error returns true, which makes saveTripPackItemFromPackLib refuse the name rather
		// than insert a duplicate.
		boolean isExist = true;
		try {
			String sql = "SELECT COUNT(_id) FROM packitem WHERE name = ?";
			cursor = db.rawQuery(sql, new String[] { packName });
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) > 0) {
					isExist = true;
				} else {
					isExist = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			closeCusrsor(cursor);
		}
		return isExist;
	}

	/** 通过列表模板名字查询TripPackItem */
	public TripPackItem findTripPackItemByNameInTrip(SQLiteDatabase db, int tripId, String packName) {
		TripPackItem tpi = null;
		Cursor cursor = null;
		try {
			// The name is matched only within one trip, and the first match is used. This
			// constructor takes the name first and then the id, unlike the column order. Errors
			// are rethrown so a caller's catch returns -1 and its transaction is not committed.
			String sql = "SELECT _id,name,sort,item_id,class_id,trip_id,selected,checked FROM trip_packitem WHERE name = ? AND trip_id = ?";
			cursor = db.rawQuery(sql, new String[] { packName, String.valueOf(tripId) });
			if (cursor.moveToFirst()) {
				tpi = new TripPackItem(cursor.getString(1), cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			closeCusrsor(cursor);
		}
		return tpi;
	}

	/** 更新TripPackItem 中ItemId */
	private void updateTripPackItemItemId(SQLiteDatabase db, TripPackItem tpi, int newItemId) {
		// Besides relinking item_id, selected is forced to 1.
		String sql = "UPDATE trip_packitem SET item_id = ? ,selected = ? WHERE _id = ?";
		db.execSQL(sql, new String[] { String.valueOf(newItemId), String.valueOf(1), String.valueOf(tpi.getId()) });
	}

	/** 同步选中状态到TripPackItem上面 */
	private void updateTripPackItemSelectedState(SQLiteDatabase db, TripPackItem tpi, int sort) {
		// Every call also sets checked to 0, so a reselected or moved item starts unchecked.
		String sql = "UPDATE trip_packitem SET item_id = ?, class_id = ?, selected = ?, checked = ?, sort = ?  WHERE _id = ?";
		db.execSQL(sql, new String[] { String.valueOf(tpi.getItemId()), String.valueOf(tpi.getClassId()), String.valueOf(tpi.getSelected()), String.valueOf(0),
				String.valueOf(sort), String.valueOf(tpi.getId()) });
	}


}
