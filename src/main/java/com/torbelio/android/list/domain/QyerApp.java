/*
 * Serializable related-app record holding the fields the server returns; the remaining fields keep
 * their defaults and are read-only.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * 相关应用信息
 */
public class QyerApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subName = "";
	private String packageName = "";
	private String thumbUrl = "";
	private String appstoreUrl = "";
	/**
	 * 以下字段接口未返回，保存时取默认值
	 */
	private String title = "";
	private int osType;
	private String appVersion = "";
	private String relation = "";

	/**
	 * Only these four fields can be set, so title, osType, appVersion and relation stay empty or 0
	 * for every instance.
	 */
	public QyerApp(String subName, String packageName, String thumbUrl, String appstoreUrl) {
		super();
		this.subName = subName;
		this.packageName = packageName;
		this.thumbUrl = thumbUrl;
		this.appstoreUrl = appstoreUrl;
	}

	public String getSubName() {
		return subName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getAppstoreUrl() {
		return appstoreUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getOsType() {
		return osType;
	}

	public String getAppVerstion() {
		return appVersion;
	}

	public String getRelation() {
		return relation;
	}
}
