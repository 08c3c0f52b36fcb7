/*
 * Gives screens one entry point for packing-list work: saving trip pack items from quick creation
 * or from the pack library, deleting them, and storing their selected and checked flags. It also
 * reorders items within or across classes and queries classes and the items of a trip. Every
 * method forwards its arguments unchanged to one PackDao built in the constructor and returns what
 * that DAO returns. Status values, ordering rules and database work all live in PackDao.
 */
package com.torbelio.android.list.action;

import android.content.Context;

import com.torbelio.android.list.db.PackDao;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.PackClassWrapper;
import com.torbelio.android.list.domain.TripPackItem;

import java.util.List;

public class PackAction extends BaseAction {

    /**
     * The only data source, created once per action, so every call made through one PackAction
     * reaches the same DAO instance.
     */
    private PackDao mPackDao;

    public PackAction(Context mContext) {
        mPackDao = new PackDao(mContext);
    }

    /**
     * 快速新建时保存TripPackItem
     * 
     * @param mTripPackItem
     * @return
     */
    public int saveTripPackItemFromQuickNew(TripPackItem mTripPackItem) {
        return mPackDao.saveTripPackItemFromQuickNew(mTripPackItem);
    }

    /**
     * 从行李库保存TripPackItem
     * 
     * @param mTripPackItem
     * @return
     */
    public int saveTripPackItemFromPackLib(TripPackItem mTripPackItem) {
        return mPackDao.saveTripPackItemFromPackLib(mTripPackItem);
    }

    /**
     * 删除TripPackItem
     */
    public int deleteTripPackItemById(TripPackItem mTripPackItem) {
        // Deletes by the id carried inside the given item, while deletePackItemById below takes a
        // bare pack item id; each goes to a different DAO method.
        return mPackDao.deleteTripPackItemById(mTripPackItem);
    }

    public int deletePackItemById(int packItemId) {
        return mPackDao.deletePackItemById(packItemId);
    }


    /**
     * 保存TripItem的isSelected
     */
    public long saveTtripPackItemSelectedState(TripPackItem mTripPackItem) {
        // Unlike the other single-item writers, this returns a long taken straight from the DAO.
        return mPackDao.saveTripPackItemSelectedState(mTripPackItem);
    }

    /**
     * 批量保存TripItem的IsSelected标识位
     * @param mTripPackItems
     * 
     */
    public void batchSaveTripPackItemSelectedState(List<TripPackItem> mTripPackItems) {
        // The batch form of the call above returns nothing, so a caller gets no count or status
        // back.
        mPackDao.batchSaveTripPackItemSelectedState(mTripPackItems);
    }

    /**
     * 保存TripItem的isChecked
     */
    public int saveTripPackItemCheckedState(TripPackItem mTripPackItem) {
        return mPackDao.saveTripPackItemCheckedState(mTripPackItem);
    }

    /**
     * 更新PackItem
     * 
     * @param mList
     * @return
     */
    public int updatePackItemSort(List<TripPackItem> mList) {
        return mPackDao.updatePackItemSort(mList);
    }

    /**
     * 更新PackItem的分类
     * 
     * @param packItemId
     * @param packClassId
     * @return
     */
    public int updatePackItemClass(int packItemId, int packClassId) {
        return mPackDao.updatePackItemClass(packItemId, packClassId);
    }

    /**
     * 更新TripPackItem 不同的分类，新的Item放在当前分类的第一位
     * 
     * @param mTripPackItem
     * @return
     */
    public int updateTripPackItemSortAddFirst(TripPackItem mTripPackItem, int toClassId) {
        // toClassId is the destination class, and the DAO is asked to put the moved item first
        // there; updateTripPackItemSortAddLast puts it last instead.
        return mPackDao.updateTripPackItemSortAddFirst(mTripPackItem, toClassId);
    }

    /**
     * 更新TripPackItem, 不同的分类，新的Item放在当前分类的最后一位
     * 
     * @param mTripPackItem
     * @return
     */
    public int updateTripPackItemSortAddLast(TripPackItem mTripPackItem, int toclassId) {
        return mPackDao.updateTripPackItemSortAddLast(mTripPackItem, toclassId);
    }

    /**
     * 更新TripPackItem的InClass
     */
    public int updateTripPackItemSortInPackClass(List<TripPackItem> mTripPackItems){
        // Reorders items that stay within one class through the DAO's
        // updateTripPackItemInPackClass.
        return mPackDao.updateTripPackItemInPackClass(mTripPackItems);
    }
    
    /**
     * 更新TripPackItem的SpanClass
     */
    public int updateTripPackItemSortSpanPackClass(List<TripPackItem> mTripPackItems, TripPackItem targetTripPackItemLast, int targetPackClassLast) {
        // For a reorder across classes, the DAO also receives the target's last item and the int
        // target class value, both passed on untouched.
        return mPackDao.updateTripPackItemSortSpanPackClass(mTripPackItems, targetTripPackItemLast, targetPackClassLast);        
    }

    /**
     * 查询所有的分类
     * 
     * @return
     */
    public List<PackClass> findAllPackClass() {
        return mPackDao.findAllPackClass();
    }

    /**
     * 按分类ID查询分类
     * 
     * @return
     */
    public List<PackClass> findPackClassById(int classId) {
        return mPackDao.findPackClassById(classId);
    }

    /**
     * 查询一个行程中某分类下的所有TripPackItem
     * 
     * @param tripId
     * @param classId
     * @return
     */
    public List<TripPackItem> findTripPackItemByClass(int tripId, int classId) {
        return mPackDao.findTripPackItemByClass(tripId, classId);
    }

    /**
     * 封装一个待添加的Item
     * 
     * @param tripId
     * @param classId
     * @param showUnChecked
     * @return
     */
    public PackClassWrapper findPackclassWrapperTripPackItem(int tripId, int classId,
            boolean showUnChecked) {
        // showUnChecked is handed to the DAO, which builds the PackClassWrapper for this trip and
        // class.
        return mPackDao.findPackclassWrapTripPackItem(tripId, classId, showUnChecked);
    }

}
