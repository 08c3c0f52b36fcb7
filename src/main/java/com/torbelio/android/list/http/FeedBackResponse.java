package com.torbelio.android.list.http;

/**
 * 用户反馈结果
 */
public class FeedBackResponse {
	
}
