/*
 * Client calls for the platform's HTTP API: each static method builds a form parameter list, posts
 * it with NetWorkUtil.httpClientPost to one endpoint, logs the reply and hands the text to the
 * matching ResponseParser method. Most methods create their result object before the request and
 * replace it only once the post and parse have returned, so after an exception the caller gets
 * that fresh default object, not null. A connection timeout is reported through setTimeout, and
 * the advert and app-list calls also report other I/O failures through setConnException. Callers
 * test those flags instead of catching exceptions.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.User;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.util.MD5Util;
import com.torbelio.android.list.util.NetWorkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开放平台接口
 */
public class QyerHttpRequest {

	/**
	 * Log tag passed to LogManager.printD by every method below.
	 */
	public static final String TAG = "QyerHttpRequest";

	/**
	 * 用户登录.
	 * @param user
	 * @return
	 */
	public static LoginResponse login(User user){
		
		// Created before the try block so that a failure anywhere inside it still returns a
		// non-null object, which the timeout branch can then mark.
		LoginResponse loginResp = new LoginResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			params.add(new BasicNameValuePair("grant_type", "password"));
			params.add(new BasicNameValuePair("username", user.getUserName()));
			params.add(new BasicNameValuePair("password", user.getPassWord()));
			// account_s is computed by MD5Util.getAccountS from the same username and password
			// sent in the two fields above.
			params.add(new BasicNameValuePair("account_s", MD5Util.getAccountS(user.getUserName(), user.getPassWord())));
			
			String respText = NetWorkUtil.httpClientPost("https://api.example/access_token", params);
			// 响应中含有access_token，不记录响应内容
			LogManager.printD(TAG, "login resp received");
			// Reached only after a reply body arrives. parseLoginResponse catches its own errors,
			// so a malformed body gives a partly filled object rather than an exception here.
			loginResp = ResponseParser.parseLoginResponse(respText);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException must be caught before IOException because it is an
			// IOException subtype; in the reverse order this branch would not compile.
			e.printStackTrace();
			loginResp.setTimeout(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// This broad catch also takes runtime errors such as a null user, which leaves the
			// default object as the result.
			e.printStackTrace();
		}
		return loginResp;
	}
	
	/**
	 * 用户注册.
	 * @param user
	 * @return
	 */
	public static RegisterResponse register(User user){
		
		RegisterResponse responser = new RegisterResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			params.add(new BasicNameValuePair("username", user.getUserName()));
			params.add(new BasicNameValuePair("password", user.getPassWord()));
			params.add(new BasicNameValuePair("email", user.getEmail()));
			// Derived the same way as in login.
			params.add(new BasicNameValuePair("account_s", MD5Util.getAccountS(user.getUserName(), user.getPassWord())));
			
			String respText = NetWorkUtil.httpClientPost("https://api.example/user/register", params);
			LogManager.printD(TAG, "register resp text = " + respText);
			// The parsed object replaces the default one only when the post returned normally.
			responser = ResponseParser.parseRegisterResponse(respText);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Same subtype ordering as in login: the timeout branch has to precede the IOException
			// branch.
			responser.setTimeout(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responser;
	}
	
	/**
	 * 用户反馈（提交）.
	 * @return
	 */
	public static Response feedBack(String text, String imei){
		
		Response respStatus = new Response();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("device_id", imei));
			params.add(new BasicNameValuePair("content", text));
			// modified carries the send time as the decimal string of System.currentTimeMillis().
			params.add(new BasicNameValuePair("modified", System.currentTimeMillis() + ""));
			
			String respText = NetWorkUtil.httpClientPost("http://api.example/app_feedback/add", params);
			LogManager.printD(TAG, "feedBack resp text = " + respText);
			// parseBaseResponse reads only status and info. A body it cannot parse leaves status
			// at 0, so isSuccess() on the result is false.
			respStatus = ResponseParser.parseBaseResponse(respText);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			respStatus.setTimeout(true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respStatus;
	}
	
	/**
	 * 获取推广广告.
	 * @return
	 */
	public static AdvertResponse getAppAdvertInfo(){
		
		AdvertResponse responser = new AdvertResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			params.add(new BasicNameValuePair("app_version", "all"));
			
			String respText = NetWorkUtil.httpClientPost("http://api.example/app/get_ad", params);
			LogManager.printD(TAG, "getAppAdvertInfo resp text = " + respText);
			responser = ResponseParser.parseAdvertResponse(respText);
			
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			responser.setTimeout(true);
			responser.setConnException(true);
		} catch (IOException e) {
			e.printStackTrace();
			responser.setConnException(true);
		}
		return responser;
	}
	
	/**
	 * 相关应用推广.
	 * @return
	 */
	public static QyerAppResponse getQyerMoreApp(){
		
		QyerAppResponse responser = new QyerAppResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			
			String respText = NetWorkUtil.httpClientPost("http://api.example/app/relations", params);
			LogManager.printD(TAG, "getQyerMoreApp resp text = " + respText);
			responser = ResponseParser.parseMoreAppResponse(respText);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			responser.setConnException(true);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			responser.setTimeout(true);
			responser.setConnException(true);
		} catch (IOException e) {
			e.printStackTrace();
			responser.setConnException(true);
		}
		return responser;
	}
	
	/**
	 * 推荐应用.
	 * @return
	 */
	public static RecommendAppResponse getRecommendApp(){
		
		// Starts empty so that the parse after the try block still runs when the post fails.
		// parseRecommendAppResponse skips parsing when TextUtil.isEmpty reports the text empty.
		String respText = "";
		// The failure flags are kept in locals because the result object is created only after the
		// request.
		boolean isTimeout = false;
		boolean isConnException = false;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			
			respText = NetWorkUtil.httpClientPost("http://api.example/app/out_relations", params);
			LogManager.printD(TAG, " getRecommendApp text = " + respText);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			isConnException = true;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			isTimeout = true;
			isConnException = true;
		} catch (IOException e) {
			e.printStackTrace();
			isConnException = true;
		}
		// Always runs, even after a failed post, so the method never returns null.
		RecommendAppResponse aar = ResponseParser.parseRecommendAppResponse(respText);
		// Applied after parsing because the parser leaves these flags alone. Example: after a
		// ClientProtocolException the result has isTimeout false and isConnException true.
		aar.setTimeout(isTimeout);
		aar.setConnException(isConnException);
		return aar;
	}
	
	/**
	 * 强制更新请求.
	 * @return
	 */
	public static ForceUpdateResponse getForceUpdateInfo(String versionName){
		
		// Default result for the failure paths; only a timeout marks it.
		ForceUpdateResponse responser = new ForceUpdateResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			params.add(new BasicNameValuePair("version", versionName));
			
			String respText = NetWorkUtil.httpClientPost("http://api.example/app/verify_version", params);
			LogManager.printD(TAG, "getForceUpdateInfo resp text = " + respText);
			// An empty or malformed body still gives a ForceUpdateResponse, with its version
			// fields unset.
			responser = ResponseParser.parseForceUpdateResponse(respText);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			responser.setTimeout(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responser;
	}
	
	/**
	 * 获取消息推送.
	 * @param imei
	 * @return
	 */
	public static PushResponse getPushMessage(String imei, String versionName){
		
		// Returned unchanged, except for the timeout flag, when the request throws.
		PushResponse pr = new PushResponse();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
			params.add(new BasicNameValuePair("device_type", "3"));
			params.add(new BasicNameValuePair("device_number", imei));
			params.add(new BasicNameValuePair("app_version", versionName));
			
			String respText = NetWorkUtil.httpClientPost("http://api.example/app/get_push", params);
			LogManager.printD(TAG, "getPush resp text = " + respText);
			// The parser reads the payload only when the status equals STATUS_SUCCESS.
			pr = ResponseParser.parsePushResponse(respText);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			pr.setTimeout(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pr;
	}
	
}
