/*
 * Response carrying the list of adverts; data stays null until setData is called.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.Advert;

import java.util.List;

/**
 * 广告信息返回结果
 */
public class AdvertResponse extends Response {

	private List<Advert> data;

	public List<Advert> getData() {
		return data;
	}

	public void setData(List<Advert> data) {
		this.data = data;
	}
}
