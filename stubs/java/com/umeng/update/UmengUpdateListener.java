package com.umeng.update;

/**
 * Stand-in for the update service SDK: receives the answer of UmengUpdateAgent.update (status 0
 * there is an update, 1 there is none).
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
