package com.torbelio.android.list.http;

/**
 * 接口参数约定，由请求结果解析类实现
 */
public interface HttpParams {

}
