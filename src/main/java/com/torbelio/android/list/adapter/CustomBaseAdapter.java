/*
 * Generic base for adapters backed by a List. getView reuses the recycled row when one is supplied
 * and otherwise asks the subclass for a new one; in both cases it then lets the subclass bind the
 * item at that position. A null list behaves as empty for count, item lookup, clear and remove.
 * release is a hook for subclasses that hold loaders.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：子类用createConvertView创建条目视图，用freshConvertView绑定数据
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<T> mData;

	public CustomBaseAdapter(Context context) {
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public CustomBaseAdapter(Context context, List<T> data) {
		this(context);
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, e.g. before setData is called on an adapter built with
		// only a context.
		return mData == null ? 0 : mData.size();
	}

	/**
	 * 位置越界（包括-1）时返回null
	 */
	@Override
	public T getItem(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createConvertView();
		}
		freshConvertView(convertView, position);
		return convertView;
	}

	protected abstract View createConvertView();

	protected abstract void freshConvertView(View convertView, int position);

	public void setData(List<T> data) {
		// Stores the given reference without copying; nothing here notifies the view of the
		// change.
		mData = data;
	}

	public List<T> getData() {
		return mData;
	}

	public void clear() {
		if (mData != null) {
			mData.clear();
		}
	}

	public boolean remove(T item) {
		return mData != null && mData.remove(item);
	}

	/**
	 * 释放资源，持有异步加载等资源的子类覆盖
	 */
	public void release() {
	}

	protected LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}
}
