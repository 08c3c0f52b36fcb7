/*
 * Keeps an ordered list of live BaseActivity instances that callers add and remove, so the whole
 * app can be closed at once. The list exists only after onCreate runs, and finishAllActivity calls
 * finish on each entry in insertion order before emptying it.
 */
package com.torbelio.android.list.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

/**
 * 维护Activity栈，继承android.app.Application，在Android程序启动时自动加载
 */
public class QyerListApplication extends Application {

	public static final String TAG = "QyerListApplication";

	private LinkedList<BaseActivity> mActivityStack;

	@Override
	public void onCreate() {
		super.onCreate();

		mActivityStack = new LinkedList<BaseActivity>();
	}

	/**
	 * 将activity添加到activity栈中
	 *
	 * @param activity 新建的activity
	 */
	public void addActivityToStack(BaseActivity activity) {
		mActivityStack.add(activity);
	}

	/**
	 * 从stack中remove掉activity
	 */
	public void removeActivityFromStack(Activity activity) {
		mActivityStack.remove(activity);
	}

	public boolean isActivityStackEmpty() {
		return mActivityStack.isEmpty();
	}

	/**
	 * close all activitys
	 */
	public void finishAllActivity() {
		for (int i = 0; i < mActivityStack.size(); i++) {
			mActivityStack.get(i).finish();
		}
		mActivityStack.clear();
	}
}
