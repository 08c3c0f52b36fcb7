package com.torbelio.android.list;

public final class R {
    public static final class anim {
        public static final int umeng_share_popup_enter=0x7f040000;
        public static final int umeng_share_popup_exit=0x7f040001;
    }
    public static final class attr {
        /** FlowLayout spacing between child elements.
         */
        public static final int horizontalSpacing=0x7f010000;
        public static final int verticalSpacing=0x7f010001;
        /** SplitTextView text attribute
         */
        public static final int splitText=0x7f010002;
        /** TagEditText custom attributes */
        public static final int textSize=0x7f010003;
        public static final int textColor=0x7f010004;
        public static final int inputBackground=0x7f010005;
        public static final int tagBackground=0x7f010006;
        public static final int maxLine=0x7f010007;
    }
    public static final class color {
        public static final int rice=0x7f060000;
        public static final int rice_deep=0x7f060001;
        public static final int qyerGreen=0x7f060002;
        public static final int green_deep=0x7f060003;
        public static final int green_pb=0x7f060004;
        public static final int white=0x7f060005;
        public static final int gray_deep=0x7f060006;
        public static final int gray=0x7f060007;
        public static final int gray1=0x7f060008;
        public static final int gray2=0x7f060009;
        public static final int gray3=0x7f06000a;
        public static final int gray4=0x7f06000b;
        public static final int gray_border=0x7f06000c;
        public static final int gray_deep1=0x7f06000d;
        public static final int black=0x7f06000e;
        public static final int black2=0x7f06000f;
        public static final int red_top=0x7f060010;
        public static final int red_btm=0x7f060011;
        public static final int black_transparent=0x7f060012;
        public static final int transparent_gray=0x7f060013;
        public static final int ss=0x7f060014;
        public static final int bule=0x7f060015;
        public static final int bule_deep=0x7f060016;
        public static final int orangered=0x7f060017;
        public static final int orangered_deep=0x7f060018;
        public static final int yellow=0x7f060019;
        public static final int yellow_deep=0x7f06001a;
        public static final int class_all_def=0x7f06001b;
        public static final int class_all_pressed=0x7f06001c;
        public static final int class_normal_def=0x7f06001d;
        public static final int class_normal_pressed=0x7f06001e;
        public static final int class_custom_def=0x7f06001f;
        public static final int class_custom_pressed=0x7f060020;
        public static final int sgray=0x7f060021;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int bg_dialog_alert=0x7f020001;
        public static final int bg_dropdown=0x7f020002;
        public static final int bg_edit_tag_selector=0x7f020003;
        public static final int bg_gray=0x7f020004;
        public static final int bg_gray_border=0x7f020005;
        public static final int bg_gray_border_pressed=0x7f020006;
        public static final int bg_green=0x7f020007;
        public static final int bg_item_btn_backup_selected=0x7f020008;
        public static final int bg_item_btn_custom_selected=0x7f020009;
        public static final int bg_item_btn_pack_selected=0x7f02000a;
        public static final int bg_item_btn_shopping_selected=0x7f02000b;
        public static final int bg_item_btn_todo_selected=0x7f02000c;
        public static final int bg_item_btn_unselected=0x7f02000d;
        public static final int bg_land=0x7f02000e;
        public static final int bg_land_bmp=0x7f02000f;
        public static final int bg_packclass_lib_backup_def=0x7f020010;
        public static final int bg_packclass_lib_backup_selected=0x7f020011;
        public static final int bg_packclass_lib_backup_sortselected=0x7f020012;
        public static final int bg_packclass_lib_custom_def=0x7f020013;
        public static final int bg_packclass_lib_custom_selected=0x7f020014;
        public static final int bg_packclass_lib_custom_sortselected=0x7f020015;
        public static final int bg_packclass_lib_pack_def=0x7f020016;
        public static final int bg_packclass_lib_pack_selected=0x7f020017;
        public static final int bg_packclass_lib_pack_sortselected=0x7f020018;
        public static final int bg_packclass_lib_shopping_def=0x7f020019;
        public static final int bg_packclass_lib_shopping_selected=0x7f02001a;
        public static final int bg_packclass_lib_shopping_sortselected=0x7f02001b;
        public static final int bg_packclass_lib_todo_def=0x7f02001c;
        public static final int bg_packclass_lib_todo_selected=0x7f02001d;
        public static final int bg_packclass_lib_todo_sortselected=0x7f02001e;
        public static final int bg_packlist_class_backup=0x7f02001f;
        public static final int bg_packlist_class_custom=0x7f020020;
        public static final int bg_packlist_class_group=0x7f020021;
        public static final int bg_packlist_class_pack=0x7f020022;
        public static final int bg_packlist_class_shopping=0x7f020023;
        public static final int bg_packlist_class_todo=0x7f020024;
        public static final int bg_split=0x7f020025;
        public static final int bg_tag=0x7f020026;
        public static final int bg_tag_pressed=0x7f020027;
        public static final int bg_tb_left_btn=0x7f020028;
        public static final int bg_tb_left_btn_press=0x7f020029;
        public static final int bg_tb_mid_btn_pressed=0x7f02002a;
        public static final int bg_tb_right_btn=0x7f02002b;
        public static final int bg_tb_right_btn_press=0x7f02002c;
        public static final int bg_titlebar=0x7f02002d;
        public static final int bg_trip_del_def=0x7f02002e;
        public static final int bg_trip_del_pressed=0x7f02002f;
        public static final int bg_trip_edit_def=0x7f020030;
        public static final int bg_trip_edit_pressed=0x7f020031;
        public static final int btn_cancel=0x7f020032;
        public static final int btn_setting_item_normal=0x7f020033;
        public static final int btn_setting_item_pressed=0x7f020034;
        public static final int btn_setting_item_selector=0x7f020035;
        public static final int cb_trip_item_checked=0x7f020036;
        public static final int cb_trip_item_def=0x7f020037;
        public static final int cover_default=0x7f020038;
        public static final int dotted_line=0x7f020039;
        public static final int gd_page_indicator_dot_normal_normal=0x7f02003a;
        public static final int gd_page_indicator_dot_selected_normal=0x7f02003b;
        public static final int ic_app=0x7f02003c;
        public static final int ic_arrow_down=0x7f02003d;
        public static final int ic_arrow_up=0x7f02003e;
        public static final int ic_back=0x7f02003f;
        public static final int ic_camera=0x7f020040;
        public static final int ic_cancel=0x7f020041;
        public static final int ic_choice_list_white=0x7f020042;
        public static final int ic_confirm=0x7f020043;
        public static final int ic_confirml=0x7f020044;
        public static final int ic_del=0x7f020045;
        public static final int ic_delm=0x7f020046;
        public static final int ic_edit=0x7f020047;
        public static final int ic_editm=0x7f020048;
        public static final int ic_launcher=0x7f020049;
        public static final int ic_launcher108=0x7f02004a;
        public static final int ic_list_choice=0x7f02004b;
        public static final int ic_packlist_bg_tip=0x7f02004c;
        public static final int ic_quick_new=0x7f02004d;
        public static final int ic_selected=0x7f02004e;
        public static final int ic_setting=0x7f02004f;
        public static final int ic_share=0x7f020050;
        public static final int ic_tg_showall_flag=0x7f020051;
        public static final int ic_tip_option=0x7f020052;
        public static final int ic_tip_resort=0x7f020053;
        public static final int ic_tripedit=0x7f020054;
        public static final int ic_triplist_bg_tip=0x7f020055;
        public static final int icon_appshare=0x7f020056;
        public static final int icon_ideafeedback=0x7f020057;
        public static final int icon_opinionwe=0x7f020058;
        public static final int logo_qyer=0x7f020059;
        public static final int progress_bar=0x7f02005a;
        public static final int progress_bar_completed=0x7f02005b;
        public static final int qyer_cover=0x7f02005c;
        public static final int selector_bg_gray_border=0x7f02005d;
        public static final int selector_bg_tb_mid_btn=0x7f02005e;
        public static final int selector_bg_trip_del=0x7f02005f;
        public static final int selector_bg_trip_edit=0x7f020060;
        public static final int selector_dblack_black=0x7f020061;
        public static final int selector_dgray1_gray1=0x7f020062;
        public static final int selector_dgreen_green=0x7f020063;
        public static final int selector_drice_rice=0x7f020064;
        public static final int selector_drice_trans=0x7f020065;
        public static final int selector_drice_white=0x7f020066;
        public static final int selector_item_backup=0x7f020067;
        public static final int selector_item_custom=0x7f020068;
        public static final int selector_item_pack=0x7f020069;
        public static final int selector_item_shopping=0x7f02006a;
        public static final int selector_item_todo=0x7f02006b;
        public static final int selector_packclass_window_all=0x7f02006c;
        public static final int selector_packclass_window_backup=0x7f02006d;
        public static final int selector_packclass_window_custom=0x7f02006e;
        public static final int selector_packclass_window_def=0x7f02006f;
        public static final int selector_packclass_window_shopping=0x7f020070;
        public static final int selector_packclass_window_todo=0x7f020071;
        public static final int selector_page_inticator=0x7f020072;
        public static final int selector_rice_trans=0x7f020073;
        public static final int selector_tb_left_btn=0x7f020074;
        public static final int selector_tb_right_btn=0x7f020075;
        public static final int selector_text_check=0x7f020076;
        public static final int selector_text_selected=0x7f020077;
        public static final int selector_tg_showall_close=0x7f020078;
        public static final int selector_tg_showall_open=0x7f020079;
        public static final int selector_trip_item_checked=0x7f02007a;
        public static final int share_app_title=0x7f02007b;
        public static final int share_list_mail_normal=0x7f02007c;
        public static final int share_list_mail_pressed=0x7f02007d;
        public static final int share_list_mail_selector=0x7f02007e;
        public static final int share_list_sms_normal=0x7f02007f;
        public static final int share_list_sms_pressed=0x7f020080;
        public static final int share_list_sms_selector=0x7f020081;
        public static final int share_list_title=0x7f020082;
        public static final int share_list_weibo_normal=0x7f020083;
        public static final int share_list_weibo_pressed=0x7f020084;
        public static final int share_list_weibo_selector=0x7f020085;
        public static final int share_mail_normal=0x7f020086;
        public static final int share_mail_pressed=0x7f020087;
        public static final int share_mail_selector=0x7f020088;
        public static final int share_non_normal=0x7f020089;
        public static final int share_non_pressed=0x7f02008a;
        public static final int share_sms_normal=0x7f02008b;
        public static final int share_sms_pressed=0x7f02008c;
        public static final int share_sms_selector=0x7f02008d;
        public static final int share_weibo_normal=0x7f02008e;
        public static final int share_weibo_pressed=0x7f02008f;
        public static final int share_weibo_selector=0x7f020090;
        public static final int share_weixin_friend_normal=0x7f020091;
        public static final int share_weixin_friend_pressed=0x7f020092;
        public static final int share_weixin_friend_selector=0x7f020093;
        public static final int share_weixin_normal=0x7f020094;
        public static final int share_weixin_pressed=0x7f020095;
        public static final int share_weixin_selector=0x7f020096;
        public static final int tg_checked_normal=0x7f020097;
        public static final int tg_checked_pressed=0x7f020098;
        public static final int tg_selector=0x7f020099;
        public static final int tg_showall_close=0x7f02009a;
        public static final int tg_showall_close_pressed=0x7f02009b;
        public static final int tg_showall_open=0x7f02009c;
        public static final int tg_showall_open_pressed=0x7f02009d;
        public static final int tg_unchecked_normal=0x7f02009e;
        public static final int tg_unchecked_pressed=0x7f02009f;
        public static final int trip_list_divider=0x7f0200a0;
        public static final int trip_list_selector=0x7f0200a1;
        public static final int umeng_share_bg_gridview=0x7f0200a2;
        public static final int umeng_share_bg_shareitem_nor=0x7f0200a3;
        public static final int umeng_share_bg_shareitem_sel=0x7f0200a4;
        public static final int umeng_share_face_01=0x7f0200a5;
        public static final int umeng_share_face_02=0x7f0200a6;
        public static final int umeng_share_face_03=0x7f0200a7;
        public static final int umeng_share_face_04=0x7f0200a8;
        public static final int umeng_share_face_05=0x7f0200a9;
        public static final int umeng_share_face_06=0x7f0200aa;
        public static final int umeng_share_face_07=0x7f0200ab;
        public static final int umeng_share_face_08=0x7f0200ac;
        public static final int umeng_share_face_09=0x7f0200ad;
        public static final int umeng_share_face_10=0x7f0200ae;
        public static final int umeng_share_face_11=0x7f0200af;
        public static final int umeng_share_face_12=0x7f0200b0;
        public static final int umeng_share_gridview_item=0x7f0200b1;
        public static final int umeng_share_gridview_item_sel=0x7f0200b2;
        public static final int umeng_share_locate=0x7f0200b3;
        public static final int umeng_share_logo_doub=0x7f0200b4;
        public static final int umeng_share_logo_renren=0x7f0200b5;
        public static final int umeng_share_logo_sina=0x7f0200b6;
        public static final int umeng_share_logo_tenc=0x7f0200b7;
        public static final int umeng_share_send=0x7f0200b8;
        public static final int umeng_share_send_button_nor=0x7f0200b9;
        public static final int umeng_share_send_button_sel=0x7f0200ba;
        public static final int umeng_share_shareitem=0x7f0200bb;
        public static final int umeng_share_shareto=0x7f0200bc;
        public static final int umeng_share_shareto_stroke=0x7f0200bd;
        public static final int umeng_share_shareto_title=0x7f0200be;
        public static final int umeng_share_update_bottom=0x7f0200bf;
        public static final int umeng_share_update_button=0x7f0200c0;
        public static final int umeng_share_update_button_nor=0x7f0200c1;
        public static final int umeng_share_update_button_sel=0x7f0200c2;
        public static final int umeng_share_update_main=0x7f0200c3;
    }
    public static final class id {
        public static final int tvAppDesc=0x7f080000;
        public static final int tvCopyRight=0x7f080001;
        public static final int roots=0x7f080002;
        public static final int vpPager=0x7f080003;
        public static final int llPageIndicator=0x7f080004;
        public static final int btnLogin=0x7f080005;
        public static final int btnSkip=0x7f080006;
        public static final int ivAdvert=0x7f080007;
        public static final int pbLoading=0x7f080008;
        public static final int titleBar=0x7f080009;
        public static final int btnLeft=0x7f08000a;
        public static final int btnMid=0x7f08000b;
        public static final int btnRight=0x7f08000c;
        public static final int vSplit=0x7f08000d;
        public static final int content=0x7f08000e;
        public static final int tagEditText=0x7f08000f;
        public static final int lvCity=0x7f080010;
        public static final int tvCityName=0x7f080011;
        public static final int ivCover=0x7f080012;
        public static final int btnBottomLeft=0x7f080013;
        public static final int btnBottomMid=0x7f080014;
        public static final int btnBottomRight=0x7f080015;
        public static final int tvUpdateLog=0x7f080016;
        public static final int btnUpdate=0x7f080017;
        public static final int etFeedBackCotent=0x7f080018;
        public static final int tvCount=0x7f080019;
        public static final int llbtnSetting=0x7f08001a;
        public static final int llbtnAbout=0x7f08001b;
        public static final int llbtnOpinionWe=0x7f08001c;
        public static final int llBtnAppShare=0x7f08001d;
        public static final int llBtnideaFeedBack=0x7f08001e;
        public static final int gvQyerApp=0x7f08001f;
        public static final int llbtnRecommendApp=0x7f080020;
        public static final int ibtnAppIcon=0x7f080021;
        public static final int tvAppName=0x7f080022;
        public static final int wvOauthPage=0x7f080023;
        public static final int vSelectFlag=0x7f080024;
        public static final int tvClassName=0x7f080025;
        public static final int root=0x7f080026;
        public static final int lvPackClass=0x7f080027;
        public static final int lvPackItem=0x7f080028;
        public static final int tvEntryDesc=0x7f080029;
        public static final int btnSelectAll=0x7f08002a;
        public static final int ibtnItemDel=0x7f08002b;
        public static final int tvItemDesc=0x7f08002c;
        public static final int btnItemSelect=0x7f08002d;
        public static final int tvItemType=0x7f08002e;
        public static final int templateGroup=0x7f08002f;
        public static final int templateChild=0x7f080030;
        public static final int llPackListRootView=0x7f080031;
        public static final int pbDiv=0x7f080032;
        public static final int pbUnCompleted=0x7f080033;
        public static final int pbCompleted=0x7f080034;
        public static final int elvPackEntry=0x7f080035;
        public static final int ivNewTip=0x7f080036;
        public static final int llBottomBar=0x7f080037;
        public static final int btnQuickNew=0x7f080038;
        public static final int btnPackLib=0x7f080039;
        public static final int ibtnShare=0x7f08003a;
        public static final int grayDiv=0x7f08003b;
        public static final int cbPackEntry=0x7f08003c;
        public static final int tvPackClassName=0x7f08003d;
        public static final int llQuickNewRoot=0x7f08003e;
        public static final int etItemNameInput=0x7f08003f;
        public static final int btnSubmit=0x7f080040;
        public static final int llShowPackClass=0x7f080041;
        public static final int tvClassNameTip=0x7f080042;
        public static final int lvRecommendApp=0x7f080043;
        public static final int ivAppIcon=0x7f080044;
        public static final int tvAppTitle=0x7f080045;
        public static final int tgAcceptPushMsg=0x7f080046;
        public static final int btnUpdateNewVersion=0x7f080047;
        public static final int btnSinaWeiboBind=0x7f080048;
        public static final int btnRestTrip=0x7f080049;
        public static final int mTvTitle=0x7f08004a;
        public static final int mLlSina=0x7f08004b;
        public static final int mLlWeixin=0x7f08004c;
        public static final int mLWeixinFriend=0x7f08004d;
        public static final int mLlEmail=0x7f08004e;
        public static final int mLlSms=0x7f08004f;
        public static final int mLlNull=0x7f080050;
        public static final int LlWeibo=0x7f080051;
        public static final int LlEmail=0x7f080052;
        public static final int LlSms=0x7f080053;
        public static final int llContent=0x7f080054;
        public static final int etTripTitle=0x7f080055;
        public static final int btnEditCityDiv=0x7f080056;
        public static final int btnEditCity=0x7f080057;
        public static final int ibEditCover=0x7f080058;
        public static final int ivNewTripTip=0x7f080059;
        public static final int lvTrip=0x7f08005a;
        public static final int ldlTripItem=0x7f08005b;
        public static final int llBelow=0x7f08005c;
        public static final int ibtnEditTrip=0x7f08005d;
        public static final int ibtnDelTrip=0x7f08005e;
        public static final int llAbove=0x7f08005f;
        public static final int ivTripCover=0x7f080060;
        public static final int tvTripTitle=0x7f080061;
        public static final int tvTripCities=0x7f080062;
        public static final int etNickName=0x7f080063;
        public static final int btnConfirm=0x7f080064;
        public static final int etUserName=0x7f080065;
        public static final int tvPwd=0x7f080066;
        public static final int etPwd=0x7f080067;
        public static final int rlLogin=0x7f080068;
        public static final int tvLogin=0x7f080069;
        public static final int etEmail=0x7f08006a;
        public static final int etRepeatPwd=0x7f08006b;
        public static final int llRegister=0x7f08006c;
        public static final int tvRegister=0x7f08006d;
        public static final int etWeiboContent=0x7f08006e;
        public static final int tvWordCount=0x7f08006f;
        public static final int ivPic=0x7f080070;
        public static final int llAccount=0x7f080071;
        public static final int tvAccount=0x7f080072;
        public static final int flContent=0x7f080073;
        public static final int btnOk=0x7f080074;
        public static final int tvTip=0x7f080075;
        public static final int btnCamera=0x7f080076;
        public static final int btnImageLib=0x7f080077;
        public static final int btnCancel=0x7f080078;
        public static final int tvTipOption=0x7f080079;
        public static final int tvTipResort=0x7f08007a;
        public static final int umeng_common_app=0x7f08007b;
        public static final int umeng_common_appIcon=0x7f08007c;
        public static final int umeng_common_progress_text=0x7f08007d;
        public static final int umeng_common_notification=0x7f08007e;
        public static final int umeng_common_title=0x7f08007f;
        public static final int umeng_common_description=0x7f080080;
        public static final int umeng_common_progress_bar=0x7f080081;
        public static final int shareto=0x7f080082;
        public static final int shareto_top=0x7f080083;
        public static final int btnToTenc=0x7f080084;
        public static final int btn=0x7f080085;
        public static final int tvtenc=0x7f080086;
        public static final int btnToSina=0x7f080087;
        public static final int tvsina=0x7f080088;
        public static final int btnToRenR=0x7f080089;
        public static final int tvrenr=0x7f08008a;
        public static final int btnToOthers=0x7f08008b;
        public static final int tvothers=0x7f08008c;
        public static final int background=0x7f08008d;
        public static final int title_bar=0x7f08008e;
        public static final int title=0x7f08008f;
        public static final int topic_listview=0x7f080090;
        public static final int nickName1=0x7f080091;
        public static final int btnSend=0x7f080092;
        public static final int main=0x7f080093;
        public static final int bottom=0x7f080094;
        public static final int edit=0x7f080095;
        public static final int image=0x7f080096;
        public static final int locating_progressbar=0x7f080097;
        public static final int nickName=0x7f080098;
        public static final int location_addr=0x7f080099;
        public static final int wordCount=0x7f08009a;
        public static final int gridView=0x7f08009b;
        public static final int btnLocationSwitch=0x7f08009c;
        public static final int btnFaces=0x7f08009d;
        public static final int btnTopic=0x7f08009e;
        public static final int btnFrom=0x7f08009f;
    }
    public static final class layout {
        public static final int act_about=0x7f030000;
        public static final int act_advert=0x7f030001;
        public static final int act_advert_item=0x7f030002;
        public static final int act_base_btn=0x7f030003;
        public static final int act_base_ibtn=0x7f030004;
        public static final int act_base_ibtn_btn=0x7f030005;
        public static final int act_base_ibtn_toggle=0x7f030006;
        public static final int act_city_edit=0x7f030007;
        public static final int act_citylist_item=0x7f030008;
        public static final int act_cover_edit=0x7f030009;
        public static final int act_force_update=0x7f03000a;
        public static final int act_idea_feedback=0x7f03000b;
        public static final int act_luncher=0x7f03000c;
        public static final int act_more=0x7f03000d;
        public static final int act_more_qyerapp_item=0x7f03000e;
        public static final int act_oauth=0x7f03000f;
        public static final int act_packclass_window_item=0x7f030010;
        public static final int act_packlib=0x7f030011;
        public static final int act_packlib_class_item=0x7f030012;
        public static final int act_packlib_entry_foot_item=0x7f030013;
        public static final int act_packlib_entry_head_item=0x7f030014;
        public static final int act_packlib_entry_item=0x7f030015;
        public static final int act_packlist=0x7f030016;
        public static final int act_packlist_item=0x7f030017;
        public static final int act_packlist_item_group=0x7f030018;
        public static final int act_packlist_item_group_share=0x7f030019;
        public static final int act_quick_new=0x7f03001a;
        public static final int act_quick_new_class_item=0x7f03001b;
        public static final int act_recommend_app=0x7f03001c;
        public static final int act_recommend_app_item=0x7f03001d;
        public static final int act_setting=0x7f03001e;
        public static final int act_share_app=0x7f03001f;
        public static final int act_share_list=0x7f030020;
        public static final int act_trip_edit=0x7f030021;
        public static final int act_triplist=0x7f030022;
        public static final int act_triplist_item=0x7f030023;
        public static final int act_user_edit=0x7f030024;
        public static final int act_user_login=0x7f030025;
        public static final int act_user_register=0x7f030026;
        public static final int act_weibo_edit=0x7f030027;
        public static final int dialog_alert=0x7f030028;
        public static final int dialog_confirm=0x7f030029;
        public static final int dialog_cover_select=0x7f03002a;
        public static final int dialog_tip_option_packlib=0x7f03002b;
        public static final int dialog_tip_option_packlist=0x7f03002c;
        public static final int dialog_tip_option_triplist=0x7f03002d;
        public static final int main=0x7f03002e;
        public static final int umeng_common_download_notification=0x7f03002f;
        public static final int umeng_share_shareto=0x7f030030;
        public static final int umeng_share_topics=0x7f030031;
        public static final int umeng_share_update=0x7f030032;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int loading_oauth_page=0x7f050002;
        public static final int share_to_sina_weibo=0x7f050003;
        public static final int weibo_send=0x7f050004;
        public static final int confirm=0x7f050005;
        public static final int cancel=0x7f050006;
        public static final int giveup_edit=0x7f050007;
        public static final int rightNow_login=0x7f050008;
        public static final int confirm_loginout=0x7f050009;
        public static final int skip=0x7f05000a;
        public static final int back=0x7f05000b;
        public static final int delete=0x7f05000c;
        public static final int register=0x7f05000d;
        public static final int login=0x7f05000e;
        public static final int account_login=0x7f05000f;
        public static final int qyer_account=0x7f050010;
        public static final int edit_nickName=0x7f050011;
        public static final int edit_nickName_tip=0x7f050012;
        public static final int camrea=0x7f050013;
        public static final int fromImageLib=0x7f050014;
        public static final int send=0x7f050015;
        public static final int sending=0x7f050016;
        public static final int loading=0x7f050017;
        public static final int share_success=0x7f050018;
        public static final int moveAndScale=0x7f050019;
        public static final int label_username=0x7f05001a;
        public static final int label_nickName=0x7f05001b;
        public static final int label_pwd=0x7f05001c;
        public static final int label_repeat_pwd=0x7f05001d;
        public static final int label_email=0x7f05001e;
        public static final int hint_username=0x7f05001f;
        public static final int hint_reg_username=0x7f050020;
        public static final int hint_pwd=0x7f050021;
        public static final int hint_reg_pwd=0x7f050022;
        public static final int hint_reg_repeat_pwd=0x7f050023;
        public static final int hint_email=0x7f050024;
        public static final int hint_nickName=0x7f050025;
        public static final int hint_addTripTtitle=0x7f050026;
        public static final int hint_addTripCity=0x7f050027;
        public static final int hint_addmoreone=0x7f050028;
        public static final int iknow=0x7f050029;
        public static final int trip_list=0x7f05002a;
        public static final int create_trip=0x7f05002b;
        public static final int edit_trip=0x7f05002c;
        public static final int edit_city=0x7f05002d;
        public static final int customer_cover=0x7f05002e;
        public static final int add=0x7f05002f;
        public static final int setting=0x7f050030;
        public static final int ok=0x7f050031;
        public static final int space2=0x7f050032;
        public static final int trip_del_tip=0x7f050033;
        public static final int pack_lib=0x7f050034;
        public static final int select_all=0x7f050035;
        public static final int unselect_all=0x7f050036;
        public static final int uncomplete=0x7f050037;
        public static final int completed=0x7f050038;
        public static final int quickNew=0x7f050039;
        public static final int listChoice=0x7f05003a;
        public static final int opinionWe=0x7f05003b;
        public static final int appShare=0x7f05003c;
        public static final int share=0x7f05003d;
        public static final int idea_feedBack=0x7f05003e;
        public static final int reset_trip=0x7f05003f;
        public static final int downLoad_more_qyer_app=0x7f050040;
        public static final int weibo_sina_binded=0x7f050041;
        public static final int weibo_sina_unbind=0x7f050042;
        public static final int bind_sina_succeed=0x7f050043;
        public static final int bind_sina_failed=0x7f050044;
        public static final int auto_sync_server=0x7f050045;
        public static final int rightNowUpdateNewVersion=0x7f050046;
        public static final int rightNowUpdate=0x7f050047;
        public static final int about=0x7f050048;
        public static final int recommendApp=0x7f050049;
        public static final int moreAnotherApp=0x7f05004a;
        public static final int more_content=0x7f05004b;
        public static final int login_out=0x7f05004c;
        public static final int addPackClass=0x7f05004d;
        public static final int about_packlist=0x7f05004e;
        public static final int another_app=0x7f05004f;
        public static final int checking_new_version=0x7f050050;
        public static final int unbind_sina_weibo_account=0x7f050051;
        public static final int reset_triptemplate_tip=0x7f050052;
        public static final int about_packlist_content=0x7f050053;
        public static final int copyright=0x7f050054;
        public static final int rightSpace=0x7f050055;
        public static final int exit=0x7f050056;
        public static final int update_version=0x7f050057;
        public static final int ignore=0x7f050058;
        public static final int downloadRightNow=0x7f050059;
        public static final int downloadSuccess=0x7f05005a;
        public static final int downloadFailed=0x7f05005b;
        public static final int accpetPushMsg=0x7f05005c;
        public static final int updateTip=0x7f05005d;
        public static final int update_url=0x7f05005e;
        public static final int toast_pleaseInputFull=0x7f05005f;
        public static final int toast_loginSuccess=0x7f050060;
        public static final int toast_registerSuccess=0x7f050061;
        public static final int toast_emailFormatError=0x7f050062;
        public static final int toast_pwdShort=0x7f050063;
        public static final int toast_pwdDifferent=0x7f050064;
        public static final int toast_noInternet=0x7f050065;
        public static final int toast_packRepeat=0x7f050066;
        public static final int toast_quicknew_packlist_repeat=0x7f050067;
        public static final int toast_quicknew_packlib_repeat=0x7f050068;
        public static final int toast_packlib_packlib_repeat=0x7f050069;
        public static final int toast_pleaseInputTripName=0x7f05006a;
        public static final int toast_tripNameRepeat=0x7f05006b;
        public static final int toast_feedback_success=0x7f05006c;
        public static final int toast_feedback_failed=0x7f05006d;
        public static final int toast_city_exist=0x7f05006e;
        public static final int toast_please_insert_sdcard=0x7f05006f;
        public static final int toast_check_completed=0x7f050070;
        public static final int toast_confirm_exit=0x7f050071;
        public static final int toast_account_login_error=0x7f050072;
        public static final int toast_current_new_version=0x7f050073;
        public static final int toast_connect_timeout=0x7f050074;
        public static final int toast_listEmpty=0x7f050075;
        public static final int toast_firstAddInPackLib=0x7f050076;
        public static final int toast_classIdDifferent=0x7f050077;
        public static final int toast_templateResetSuccess=0x7f050078;
        public static final int toast_no_recommendApp=0x7f050079;
        public static final int toast_weibo_access=0x7f05007a;
        public static final int toast_weibo_failed=0x7f05007b;
        public static final int toast_weibo_repeat=0x7f05007c;
        public static final int toast_weibo_similarty=0x7f05007d;
        public static final int toast_weibo_out_limit=0x7f05007e;
        public static final int toast_weibo_token_expired=0x7f05007f;
        public static final int send_content=0x7f050080;
        public static final int visitor=0x7f050081;
        public static final int toast_no_weixin=0x7f050082;
        public static final int toast_no_weixin4_2=0x7f050083;
        public static final int share_app=0x7f050084;
        public static final int share_content=0x7f050085;
        public static final int qyerlist_download_url=0x7f050086;
        public static final int share_email_subject=0x7f050087;
        public static final int umeng_share_shareto_top=0x7f050088;
        public static final int umeng_share_shareto_renr=0x7f050089;
        public static final int umeng_share_shareto_sina=0x7f05008a;
        public static final int umeng_share_shareto_tenc=0x7f05008b;
        public static final int umeng_share_update_edittext_hint=0x7f05008c;
        public static final int umeng_share_update_send=0x7f05008d;
        public static final int umeng_share_update_imgLoadFailed=0x7f05008e;
        public static final int umeng_share_update_contentEmpty=0x7f05008f;
        public static final int umeng_share_update_uneditTopic=0x7f050090;
        public static final int umeng_share_update_updated=0x7f050091;
        public static final int umeng_share_update_repeated=0x7f050092;
        public static final int umeng_share_update_fileToLarge=0x7f050093;
        public static final int umeng_share_update_fileNotExist=0x7f050094;
        public static final int umeng_share_update_msgLengthExtendsLimit=0x7f050095;
        public static final int umeng_share_update_networkUnavailable=0x7f050096;
        public static final int umeng_share_update_extendsSendLimit=0x7f050097;
        public static final int umeng_share_update_uidNotExist=0x7f050098;
        public static final int umeng_share_update_appBlocked=0x7f050099;
        public static final int umeng_share_oauth_linkserver=0x7f05009a;
        public static final int umeng_share_snsservice_linkServer=0x7f05009b;
        public static final int umeng_share_snsservice_oauthSuccessed=0x7f05009c;
        public static final int umeng_share_snsservice_oauthFailed=0x7f05009d;
        public static final int umeng_share_snsservice_noNetwork=0x7f05009e;
        public static final int at=0x7f05009f;
        public static final int topic=0x7f0500a0;
        public static final int emoticon=0x7f0500a1;
        public static final int share_to=0x7f0500a2;
        public static final int locating=0x7f0500a3;
        public static final int umeng_share_nickname_uninit=0x7f0500a4;
        public static final int umeng_share_locating_error=0x7f0500a5;
        public static final int umeng_share_send_failure_alert=0x7f0500a6;
        public static final int umeng_share_shareto_others=0x7f0500a7;
        public static final int umeng_share_renr=0x7f0500a8;
        public static final int umeng_share_sina=0x7f0500a9;
        public static final int umeng_share_tenc=0x7f0500aa;
        public static final int umeng_share_others=0x7f0500ab;
        public static final int UMBreak_Network=0x7f0500ac;
        public static final int UMUpdateTitle=0x7f0500ad;
        public static final int UMNewVersion=0x7f0500ae;
        public static final int UMGprsCondition=0x7f0500af;
        public static final int UMUpdateNow=0x7f0500b0;
        public static final int UMAppUpdate=0x7f0500b1;
        public static final int UMNotNow=0x7f0500b2;
        public static final int UMToast_IsUpdating=0x7f0500b3;
        public static final int UMDialog_InstallAPK=0x7f0500b4;
    }
    public static final class style {
        public static final int base_dialog=0x7f070000;
        public static final int translucent=0x7f070001;
        public static final int form_label=0x7f070002;
        public static final int form_input=0x7f070003;
        public static final int InfoPopAnimation=0x7f070004;
        public static final int Theme_IOSched=0x7f070005;
        public static final int umeng_share_update_bottom_btn_style=0x7f070006;
    }
    public static final class styleable {
        /** Attributes that can be used with a FlowLayout.
    <p>Includes the following attributes:</p>
    <table>
    <colgroup align="left" />
    <colgroup align="left" />
    <tr><th>Attribute</th><th>Description</th></tr>
    <tr><td><code>{@link #FlowLayout_horizontalSpacing com.torbelio.android.list:horizontalSpacing}</code></td><td></td></tr>
    <tr><td><code>{@link #FlowLayout_verticalSpacing com.torbelio.android.list:verticalSpacing}</code></td><td></td></tr>
    </table>
    @see #FlowLayout_horizontalSpacing
    @see #FlowLayout_verticalSpacing
   */
        public static final int[] FlowLayout = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#horizontalSpacing}
          attribute's value can be found in the {@link #FlowLayout} array.


          <p>May be a dimension value, which is a floating point number appended with a
          unit such as <code>"14.5sp"</code>.
          Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          @attr name com.torbelio.android.list:horizontalSpacing
          */
        public static final int FlowLayout_horizontalSpacing = 0;
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#verticalSpacing}
          attribute's value can be found in the {@link #FlowLayout} array.


          <p>May be a dimension value, which is a floating point number appended with a
          unit such as <code>"14.5sp"</code>.
          Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          @attr name com.torbelio.android.list:verticalSpacing
          */
        public static final int FlowLayout_verticalSpacing = 1;
        /** Attributes that can be used with a SplitTextView.
    <p>Includes the following attributes:</p>
    <table>
    <colgroup align="left" />
    <colgroup align="left" />
    <tr><th>Attribute</th><th>Description</th></tr>
    <tr><td><code>{@link #SplitTextView_splitText com.torbelio.android.list:splitText}</code></td><td></td></tr>
    </table>
    @see #SplitTextView_splitText
   */
        public static final int[] SplitTextView = {
            0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#splitText}
          attribute's value can be found in the {@link #SplitTextView} array.


          <p>May be a string value, using '\\;' to escape characters such as
          '\\n' or '\\uxxxx' for a unicode character.

          @attr name com.torbelio.android.list:splitText
          */
        public static final int SplitTextView_splitText = 0;
        /** Attributes that can be used with a TagEditText.
    <p>Includes the following attributes:</p>
    <table>
    <colgroup align="left" />
    <colgroup align="left" />
    <tr><th>Attribute</th><th>Description</th></tr>
    <tr><td><code>{@link #TagEditText_textSize com.torbelio.android.list:textSize}</code></td><td> TagEditText custom attributes </td></tr>
    <tr><td><code>{@link #TagEditText_textColor com.torbelio.android.list:textColor}</code></td><td></td></tr>
    <tr><td><code>{@link #TagEditText_inputBackground com.torbelio.android.list:inputBackground}</code></td><td></td></tr>
    <tr><td><code>{@link #TagEditText_tagBackground com.torbelio.android.list:tagBackground}</code></td><td></td></tr>
    <tr><td><code>{@link #TagEditText_maxLine com.torbelio.android.list:maxLine}</code></td><td></td></tr>
    </table>
    @see #TagEditText_textSize
    @see #TagEditText_textColor
    @see #TagEditText_inputBackground
    @see #TagEditText_tagBackground
    @see #TagEditText_maxLine
   */
        public static final int[] TagEditText = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#textSize}
          attribute's value can be found in the {@link #TagEditText} array.
          <p>May be a dimension value, which is a floating point number appended with a
          unit such as <code>"14.5sp"</code>.
          Available units are: px (pixels), dp (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          @attr name com.torbelio.android.list:textSize
          */
        public static final int TagEditText_textSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#textColor}
          attribute's value can be found in the {@link #TagEditText} array.

          @attr name com.torbelio.android.list:textColor
          */
        public static final int TagEditText_textColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#inputBackground}
          attribute's value can be found in the {@link #TagEditText} array.

          @attr name com.torbelio.android.list:inputBackground
          */
        public static final int TagEditText_inputBackground = 2;
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#tagBackground}
          attribute's value can be found in the {@link #TagEditText} array.

          @attr name com.torbelio.android.list:tagBackground
          */
        public static final int TagEditText_tagBackground = 3;
        /**
          <p>This symbol is the offset where the {@link com.torbelio.android.list.R.attr#maxLine}
          attribute's value can be found in the {@link #TagEditText} array.

          @attr name com.torbelio.android.list:maxLine
          */
        public static final int TagEditText_maxLine = 4;
    }
}
