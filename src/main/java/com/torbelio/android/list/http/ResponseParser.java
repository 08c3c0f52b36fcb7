/*
 * Turns the JSON reply bodies of the request methods into result objects. Most parsers read status
 * and info first, then read the payload under data only when isSuccess() is true. Most also skip
 * parsing when TextUtil.isEmpty reports the text empty. Each parser catches exceptions itself and
 * returns the object as filled so far, so a result can report success while its list or fields
 * were never set.
 */
package com.torbelio.android.list.http;

import com.torbelio.android.list.domain.Advert;
import com.torbelio.android.list.domain.QyerApp;
import com.torbelio.android.list.domain.RecommendApp;
import com.torbelio.android.list.domain.User;
import com.torbelio.android.list.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求返回结果解析类
 */
public class ResponseParser implements HttpParams{

	/**
	 * 基础无数据返回结果解析<br>
	 * 接口 /app_feedback/add 返回
	 * @param jsonStr
	 * @return
	 */
	public static Response parseBaseResponse(String jsonStr) {
		// Exceptions are swallowed without printing. For example, a body with status 1 and no info
		// key returns status 1 with empty info.
		Response response = new Response();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			response.setStatus(jsonObj.getInt("status"));
			response.setInfo(jsonObj.getString("info"));
		} catch (Exception e) {
		}
		return response;
	}
	
	/**
	 * 登录结果解析
	 * @param jsonStr
	 * @return
	 */
	public static LoginResponse parseLoginResponse(String jsonStr){
		
		LoginResponse loginResp = new LoginResponse();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// The branch is chosen by a substring test on the raw text, not by a key lookup. Any
			// body containing access_token takes the token branch, which reads uid, access_token,
			// expires_in and scope and never sets status or info.
			if (jsonStr.contains("access_token")) {
				loginResp.setUid(jsonObj.getInt("uid"));
				loginResp.setAccessToken(jsonObj.getString("access_token"));
				loginResp.setExpiresIn(jsonObj.getLong("expires_in"));
				loginResp.setScope(jsonObj.getString("scope"));
			} else {
				loginResp.setStatus(jsonObj.getInt("status"));
				loginResp.setInfo(jsonObj.getString("info"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginResp;
	}
	
	/**
	 * 注册结果解析<br>
	 * @param jsonStr
	 * @return
	 */
	public static RegisterResponse parseRegisterResponse(String jsonStr){
		
		RegisterResponse regResp = new RegisterResponse();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			regResp.setStatus(jsonObj.getInt("status"));
			regResp.setInfo(jsonObj.getString("info"));
			// On a non-success status, no User is set.
			if(regResp.isSuccess()){
				// jsonObj is reused for the nested data object; status and info have already been
				// read from the outer one.
				jsonObj = jsonObj.getJSONObject("data");
				User user = new User();
				user.setUid(jsonObj.getInt("uid"));
				user.setUserName(jsonObj.getString("username"));
				user.setPassWord(jsonObj.getString("email"));//邮箱存入password字段
				regResp.setUser(user);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regResp;
	}
	
	
	/**
	 * 用户反馈返回结果解析<br>
	 * @param jsonStr
	 * @return
	 */
	public static String paseIdeaFeedbackResponse(String jsonStr){
		return null;
	}
	
	/**
	 * 解析广告信息
	 * @param jsonStr
	 * @return
	 */
	public static AdvertResponse parseAdvertResponse(String jsonStr){
		AdvertResponse ar = new AdvertResponse();
		// Empty text, as TextUtil.isEmpty judges it, skips parsing and returns an empty result.
		if(!TextUtil.isEmpty(jsonStr)){
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				ar.setStatus(jsonObj.getInt("status"));
				ar.setInfo(jsonObj.getString("info"));
				if(ar.isSuccess()){
					JSONArray imgInfos = jsonObj.getJSONArray("data");
					// Capacity 5 is only an initial size; the list grows to the array's length.
					List<Advert> adverts = new ArrayList<Advert>(5);
					for(int i=0;i<imgInfos.length();i++){
						JSONObject imgObj = imgInfos.getJSONObject(i);
						Advert advert = new Advert(
								imgObj.getInt("id"),
								imgObj.getString("app_name"),
								imgObj.getString("ad_title"),
								imgObj.getString("tag"),
								imgObj.getLong("created"),
								imgObj.getInt("order_number"),
								imgObj.getLong("start_time"),
								imgObj.getLong("end_time"));
						// The top-level fields are all read in the constructor call before imgObj
						// is switched to the nested ad_data object. Reading them after this line
						// would look in the wrong object.
						imgObj = imgObj.getJSONObject("ad_data");
						advert.setOpenMode(imgObj.getInt("ad_open_mode"));
						advert.setLinkUrl(imgObj.getString("ad_link"));
						advert.setImageUrl(imgObj.getString("ad_img"));
						adverts.add(advert);
					}
					// Called only after the whole loop finishes. One item missing a key therefore
					// drops every advert, while status and info keep their parsed values.
					ar.setData(adverts);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ar;
	}
	
	/**
	 * 相关应用程序返回结果解析
	 * @return
	 */
	public static QyerAppResponse parseMoreAppResponse(String jsonStr){
		
		QyerAppResponse mar = new QyerAppResponse();
		if(!TextUtil.isEmpty(jsonStr)){
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				mar.setStatus(jsonObj.getInt("status"));
				mar.setInfo(jsonObj.getString("info"));
				if(mar.isSuccess()){
					JSONArray appData = jsonObj.getJSONArray("data");
					List<QyerApp> apps = new ArrayList<QyerApp>(5);
					for(int i=0;i<appData.length();i++){
						JSONObject appObj = appData.getJSONObject(i);
						// The arguments are positional, so their order must follow the QyerApp
						// constructor.
						QyerApp app = new QyerApp(
								appObj.getString("sub_name"),
								appObj.getString("package"),
								appObj.getString("thumb"),
								appObj.getString("appstore_url"));
						apps.add(app);
					}
					// As with adverts, one bad item leaves no list set at all.
					mar.setApps(apps);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mar;
	}
	
	/**
	 * 推荐应用程序返回结果解析
	 * @return
	 */
	public static RecommendAppResponse parseRecommendAppResponse(String respText){
		
		RecommendAppResponse aar = new RecommendAppResponse();
		// A failed request in getRecommendApp arrives here as empty text and returns an object
		// with status 0.
		if(!TextUtil.isEmpty(respText)){
			try {
				JSONObject jsonObj = new JSONObject(respText);
				aar.setStatus(jsonObj.getInt("status"));
				aar.setInfo(jsonObj.getString("info"));
				if(aar.isSuccess()){
					JSONArray appData = jsonObj.getJSONArray("data");
					List<RecommendApp> apps = new ArrayList<RecommendApp>(5);
					for(int i=0;i<appData.length();i++){
						JSONObject appObj = appData.getJSONObject(i);
						// The arguments are positional, so their order must follow the
						// RecommendApp constructor.
						RecommendApp app = new RecommendApp(
								appObj.getString("title"),
								appObj.getString("link"),
								appObj.getString("thumb"),
								appObj.getString("description"));
						apps.add(app);
					}
					aar.setApps(apps);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aar;
	}
	
	/**
	 * 解析版本验证信息
	 * @param respText
	 * @return
	 */
	public static ForceUpdateResponse parseForceUpdateResponse(String respText){
		
		ForceUpdateResponse vvr = new ForceUpdateResponse();
		if(!TextUtil.isEmpty(respText)){
			try {
				JSONObject jsonObj = new JSONObject(respText);
				vvr.setStatus(jsonObj.getInt("status"));
				vvr.setInfo(jsonObj.getString("info"));
				if(vvr.isSuccess()){
					// All four version fields come from the nested data object; a missing one
					// stops the reads that follow it.
					jsonObj = jsonObj.getJSONObject("data");
					vvr.setOver(jsonObj.getBoolean("over"));
					vvr.setWarningVersion(jsonObj.getString("warning_version"));
					vvr.setWarningUrl(jsonObj.getString("warning_url"));
					vvr.setWarningContent(jsonObj.getString("warning_content"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return vvr;
	}
	
	/**
	 * 解析推送返回结果
	 * @return
	 */
	public static PushResponse parsePushResponse(String respText){
		
		PushResponse pr = new PushResponse();
		if(!TextUtil.isEmpty(respText)){
			try {
				JSONObject jsonObj = new JSONObject(respText);
				pr.setStatus(jsonObj.getInt("status"));
				pr.setInfo(jsonObj.getString("info"));
				if(pr.isSuccess()){
					jsonObj = jsonObj.getJSONObject("data");
					// space is set before the list is read, so it survives a failure inside the
					// loop.
					pr.setSpace(jsonObj.getInt("space"));
					JSONArray pushDatas = jsonObj.getJSONArray("list");
					List<PushResponse.PushEntity> pushEntities = new ArrayList<PushResponse.PushEntity>(5);
					for(int i=0;i<pushDatas.length();i++){
						JSONObject pushDataObj = pushDatas.getJSONObject(i);
						// The arguments are positional, so their order must follow the PushEntity
						// constructor.
						PushResponse.PushEntity pushEntity = new PushResponse.PushEntity(
								pushDataObj.getInt("id"),
								pushDataObj.getString("app_name"),
								pushDataObj.getString("content"),
								pushDataObj.getInt("chart"),
								pushDataObj.getString("datetime"));
						pushEntities.add(pushEntity);
					}
					// Called only after every list item has parsed.
					pr.setPushEntities(pushEntities);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pr;
	}
}
