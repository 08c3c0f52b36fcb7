/*
 * Push-poll result: a list of PushEntity messages plus space, the delay before the next poll.
 * PushEntity is a serializable message record; content and chart are its only values readable from
 * outside.
 */
package com.torbelio.android.list.http;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息返回结果。space为下次获取的间隔（秒）
 */
public class PushResponse extends Response {

	private int space;
	/**
	 * Null until setPushEntities is called, since it has no initializer.
	 */
	private List<PushEntity> pushEntities;

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	public List<PushEntity> getPushEntities() {
		return pushEntities;
	}

	public void setPushEntities(List<PushEntity> pushEntities) {
		this.pushEntities = pushEntities;
	}

	/**
	 * 一条推送消息
	 */
	public static class PushEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String appName;
		private String content;
		private int chart;
		private String datetime;

		public PushEntity(int id, String appName, String content, int chart, String datetime) {
			super();
			this.id = id;
			this.appName = appName;
			this.content = content;
			this.chart = chart;
			this.datetime = datetime;
		}

		public String getContent() {
			return content;
		}

		public int getChart() {
			return chart;
		}
	}
}
