/*
 * Recommended-app record whose four fields are set once in the constructor and only read through
 * getters; RecommendAppAdapter shows the title, description and thumb.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;

/**
 * 推荐应用信息
 */
public class RecommendApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String link = "";
	private String thumb = "";
	private String description = "";

	public RecommendApp(String title, String link, String thumb, String description) {
		super();
		this.title = title;
		this.link = link;
		this.thumb = thumb;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}
}
