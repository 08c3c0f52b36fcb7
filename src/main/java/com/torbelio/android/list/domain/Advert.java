/*
 * Serializable advert record, built either from a database row or from a server result. The
 * database constructor delegates to the server one and then sets the row's primary key. Open mode,
 * link URL and image URL are filled in separately through setters.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * 广告信息。时间（created、start、end）以秒计
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database primary key; stays 0 for adverts built from server results.
	 */
	private int id;
	private int adId;
	private String appName = "";
	private String title = "";
	private String tag = "";
	/**
	 * 0 until setOpenMode is called, as neither constructor sets it.
	 */
	private int openMode;
	private String linkUrl = "";
	private String imageUrl = "";
	private long created;
	private long startTime;
	private long endTime;
	private int order;

	/**
	 * 从数据库读取时使用，_id为表的主键
	 */
	public Advert(int _id, int adId, String appName, String title, String tag, int created, int start, int end, int order) {
		// Arguments are reordered: this constructor takes start and end before order, while the
		// delegate takes order first. The int times widen to long.
		this(adId, appName, title, tag, created, order, start, end);
		this.id = _id;
	}

	/**
	 * 从服务器返回结果解析时使用
	 */
	public Advert(int adId, String appName, String title, String tag, long created, int order, long start, long end) {
		super();
		this.adId = adId;
		this.appName = appName;
		this.title = title;
		this.tag = tag;
		this.created = created;
		this.order = order;
		this.startTime = start;
		this.endTime = end;
	}

	public int getADId() {
		return adId;
	}

	public String getAppName() {
		return appName;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public int getOpenMode() {
		return openMode;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getCreated() {
		return created;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getOrder() {
		return order;
	}
}
