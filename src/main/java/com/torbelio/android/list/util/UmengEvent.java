package com.torbelio.android.list.util;

/**
 * 友盟统计事件
 */
public interface UmengEvent {

    /**
     * Event ids for Umeng analytics. The string values are the keys reported to the analytics
     * service, so renaming a value splits that event's history while renaming a constant does not.
     */
    public static final String DEST_COUNT = "destinationSelect";
    /**
     * 下载推荐数据
     */
    public static final String DOWNLOAD_REC = "downloadMore";

    /**
     * 给我们提建议
     */
    public static final String CLICK_FEED_BACK = "clickSuggestionFeedback";

    /**
     * 为我们打分
     */
    public static final String CLICK_MARK_US = "clickMarkUs";

    /**
     * 更多应用
     */
    public static final String CLICK_MORE_APP = "clickMoreApp";

    /**
     * 设置
     */
    public static final String CLICK_SETTING = "clickSetting";

    /**
     * 主页面设置
     */
    public static final String CLICK_SETTING_MAIN = "clickSettingMain";

    /**
     * 打开清单分享
     */
    public static final String CLICK_SHARE = "clickShare";

    /**
     * 榜单推荐（快速添加）
     */
    public static final String CLICK_QYER_REC = "clickQyerRec";

    /**
     * 其他分类（快速添加）
     */
    public static final String CLICK_OTHER_CLASSIFY = "clickOtherClassify";

    /**
     * Pass 按钮
     */
    public static final String CLICK_PASS = "clickPass";

    /**
     * 快速添加
     */
    public static final String CLICK_RAPID_NEW = "clickRapidNew";

    /**
     * 完成按钮（点击）
     */
    public static final String CLICK_COMPLETED_OR_NOT = "clickCompleteOrNot";

    /**
     * 完成按钮（选择）
     */
    public static final String CLICK_SELECT_LIST = "clickSelectList";

    /**
     * 添加新纪录（快速记录）
     */
    public static final String RAPID_NEW_SUCCEED = "rapidNewSucceed";

    /**
     * 取消快速记录
     */
    public static final String CANCEL_RAPID_NEW = "cancelRapidNew";

    /**
     * 快速记录(分类+地点)
     */
    public static final String RAPID_NEW_WITH_CLASSIFY = "rapidNewWithClassify";

    /**
     * ------------------用户操作--------------------
     */

    /**
     * 面板内添加新旅行
     */
    public static final String ADD_TRIP_WITH_DEST = "addTripWithDestination";

    /**
     * 面板内添加图片旅行
     */
    public static final String ADD_TRIP_WITH_PIC = "addTripWithPicture";

    /**
     * 添加新旅行
     */
    public static final String ADD_TRIP = "addTrip";

    /**
     * 添加新的旅行成功
     */
    public static final String ADD_TRIP_SUCCESSED = "addTripSucceed";

    /**
     * 旅行列表，编辑单个旅行
     */
    public static final String CLICK_MODIFY_TRIP = "clickModifyTrip";

    /**
     * 旅行内添加列表
     */
    public static final String NEW_ITEM_IN_SHEET = "newItemInSheet";

    /**
     * 旅行内根据分类添加列表
     */
    public static final String ADD_ITEM_FROM_SHEET = "addItemFromSheet";

    /**
     * 旅行内编辑列表
     */
    public static final String MOVE_ITEM_IN_SHEET = "moveItemInSheet";

    /**
     * 旅行列表尾部删除
     */
    public static final String DELETE_ITEM_IN_SHEET = "deleteItemInSheet";

    /**
     * 取消旅行
     */
    public static final String CANCEL_TRIP = "cancelTrip";

    /**
     * 删除旅行成功
     */
    public static final String DELETE_TRIP_SUCCEED = "deleteTripSucceed";

    /**
     * 移动列表左移
     */
    public static final String MOVE_ITEM_CHANGE_CLASSIFY = "moveItemChangeClassify";

    /**
     * 移动列表列表左移(删除)
     */
    public static final String MOVE_ITEM_IN_LIST = "moveItemInList";

    /**
     * 删除列表
     */
    public static final String DELETE_ITEM_IN_LIST = "deleteItemInList";

    /**
     * 分享应用
     */
    public static final String CLICK_SHARE_APP = "clickShareApp";

    /**
     * 注册用户
     */
    public static final String SIGNUP = "signUp";

    /**
     * 空间内注册
     */
    public static final String SIGNUP_SUCCEED = "signUpSucceed";

    /**
     * 空间内登录
     */
    public static final String CLICK_LOGIN = "clickLogin";

    /**
     * 空间内登录成功
     */
    public static final String LOGIN_SUCCEED = "loginSucceed";

    /**
     * 空间内取消登录
     */
    public static final String CANCEL_LOGIN = "loginCancel";

    /**
     * 分享清单
     */
    public static final String SHARE_SUCCEED = "shareSucceed";

    /**
     * 分享应用成功
     */
    public static final String SHARE_APP_SUCCEED = "shareAppSucceed";

    /**
     * 在清单主页上停留
     */
    public static final String STAY_TIME = "stayTime";
}
