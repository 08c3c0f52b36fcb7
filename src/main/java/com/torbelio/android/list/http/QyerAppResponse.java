/*
 * Response carrying related apps; MoreActivity saves the list locally only when isSuccess is true.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.QyerApp;

import java.util.List;

/**
 * 相关应用返回结果
 */
public class QyerAppResponse extends Response {

	private List<QyerApp> apps;

	public List<QyerApp> getApps() {
		return apps;
	}

	public void setApps(List<QyerApp> apps) {
		this.apps = apps;
	}
}
