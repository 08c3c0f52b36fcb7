/*
 * Reads and stores app entries as QyerApp lists through a QyerAppDao built from the given Context.
 * findAllQyerApp returns the DAO's list, and saveQyerApps reports nothing back.
 */
package com.torbelio.android.list.action;

import android.content.Context;

import com.torbelio.android.list.db.QyerAppDao;
import com.torbelio.android.list.domain.QyerApp;

import java.util.List;

/**
 * Thin wrapper over QyerAppDao.
 */
public class QyerAppAction extends BaseAction {
    private QyerAppDao mQyerAppDao;
    
    public QyerAppAction(Context context){
        mQyerAppDao = new QyerAppDao(context);
    }

    /**
     * 查询所有的穷游app信息
     * @return
     */
    public List<QyerApp> findAllQyerApp() {
        return mQyerAppDao.findAllQyerApp();
    }
    
    /**
     * 保存穷游相关产品信息
     * @param qyerApps
     */
    public void saveQyerApps(List<QyerApp> qyerApps){
        mQyerAppDao.saveQyerApps(qyerApps);
    }
    
}
