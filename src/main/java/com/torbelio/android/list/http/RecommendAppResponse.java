/*
 * Response carrying recommended apps; apps stays null until setApps is called.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.RecommendApp;

import java.util.List;

/**
 * 推荐应用返回结果
 */
public class RecommendAppResponse extends Response {

	private List<RecommendApp> apps;

	public List<RecommendApp> getApps() {
		return apps;
	}

	public void setApps(List<RecommendApp> apps) {
		this.apps = apps;
	}
}
