package com.jx.privatebrowser;

/**
 * Holds the view ID constants for this package. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it, including switch case labels. If a value here
 * changes, every class that uses it must be rebuilt, or it keeps the old number and finds the
 * wrong view or none.
 */
public final class R$id {
	/**
	 * The value follows the usual Android resource ID layout 0xPPTTEEEE. Here 0x7f is the package
	 * byte, 0x0a is the type byte and 0x040c is the entry. All entries in this class share the
	 * 0x7f0a prefix. Only the low 16 bits change from one field to the next, rising by exactly one
	 * each time.
	 */
	public static final int group_package_ly = 0x7f0a040c;
	public static final int group_title = 0x7f0a040d;
	public static final int groups = 0x7f0a040e;
	public static final int hand_left = 0x7f0a040f;
	public static final int hand_right = 0x7f0a0410;
	public static final int hasDefault = 0x7f0a0411;
	public static final int hasNotDefault = 0x7f0a0412;
	/**
	 * Names are listed in ascending character-code order, and values rise with them. Upper-case
	 * letters sort before '_' ("O" is 0x4F, "_" is 0x5F), so this name comes before
	 * hint_main_content. Inserting a name by hand in the wrong place would break the pairing of
	 * name order and number order.
	 */
	public static final int hintOpensetupStorePermission = 0x7f0a0413;
	public static final int hintOpensetupStorePermissionView = 0x7f0a0414;
	public static final int hint_main_content = 0x7f0a0415;
	public static final int hint_more = 0x7f0a0416;
	public static final int hint_setDefault = 0x7f0a0417;
	public static final int history_list = 0x7f0a0418;
	/**
	 * "home" and "homeAsUp" are distinct IDs. A shared prefix does not mean a shared value; each
	 * name gets its own consecutive number.
	 */
	public static final int home = 0x7f0a0419;
	public static final int homeAsUp = 0x7f0a041a;
	public static final int horizontal = 0x7f0a041b;
	public static final int hot_video_Img = 0x7f0a041c;
	public static final int hot_video_tx = 0x7f0a041d;
	public static final int hwtxtreader_menu_style1 = 0x7f0a041e;
	public static final int hwtxtreader_menu_style2 = 0x7f0a041f;
	public static final int hwtxtreader_menu_style3 = 0x7f0a0420;
	public static final int hwtxtreader_menu_style4 = 0x7f0a0421;
	public static final int hwtxtreader_menu_style5 = 0x7f0a0422;
	/**
	 * The name is used exactly as spelled. Any layout or code that looks it up must use the same
	 * spelling, or it will not resolve to this constant.
	 */
	public static final int iamge_edit_recovery = 0x7f0a0423;
	public static final int icon = 0x7f0a0424;
	public static final int icon_frame = 0x7f0a0425;
	public static final int icon_group = 0x7f0a0426;
	public static final int ifRoom = 0x7f0a0427;
	/**
	 * "image", "imageView" and "image_2x_speed" sort in that order. A shorter name comes first,
	 * and 'V' (0x56) sorts before '_' (0x5F). Their values 0x0428, 0x0429 and 0x042a follow the
	 * same order.
	 */
	public static final int image = 0x7f0a0428;
	public static final int imageView = 0x7f0a0429;
	public static final int image_2x_speed = 0x7f0a042a;
	public static final int image_ad_blocking_close = 0x7f0a042b;
	public static final int image_advertising = 0x7f0a042c;
	public static final int image_bigpicture = 0x7f0a042d;
	public static final int image_collectionhistory_amend = 0x7f0a042e;
	public static final int image_collectionhistory_site = 0x7f0a042f;
	public static final int image_container = 0x7f0a0430;
	public static final int image_conter = 0x7f0a0431;
	public static final int image_edit_close = 0x7f0a0432;
	public static final int image_fiction_collectionhistory = 0x7f0a0433;
	public static final int image_fiction_display_type = 0x7f0a0434;
	public static final int image_fiction_guide1 = 0x7f0a0435;
	public static final int image_hid = 0x7f0a0436;
	public static final int image_left = 0x7f0a0437;
	public static final int image_op_delete = 0x7f0a0438;
	public static final int image_popup = 0x7f0a0439;
	public static final int image_right = 0x7f0a043a;
	public static final int img_add_bookmark = 0x7f0a043b;
	public static final int img_arrows = 0x7f0a043c;
	public static final int img_back = 0x7f0a043d;
	public static final int img_btn_close = 0x7f0a043e;
	public static final int img_content = 0x7f0a043f;
	public static final int img_download = 0x7f0a0440;
	public static final int img_exit = 0x7f0a0441;
	public static final int img_fiction_space = 0x7f0a0442;
	public static final int img_fullscreen = 0x7f0a0443;
	public static final int img_history = 0x7f0a0444;
	public static final int img_image = 0x7f0a0445;
	public static final int img_open_bookmark = 0x7f0a0446;
	public static final int img_readingmode = 0x7f0a0447;
	public static final int img_refresh = 0x7f0a0448;
	public static final int img_setting = 0x7f0a0449;
	public static final int img_share = 0x7f0a044a;
	public static final int img_share_text = 0x7f0a044b;
	public static final int img_toolbox = 0x7f0a044c;
	public static final int img_useragent = 0x7f0a044d;
	public static final int img_webfind = 0x7f0a044e;
	public static final int import_text = 0x7f0a044f;
	public static final int include_bottom_customer = 0x7f0a0450;
	public static final int include_bottom_customer_hint = 0x7f0a0451;
	public static final int include_bottom_more_menu_ad = 0x7f0a0452;
	public static final int include_bottom_name = 0x7f0a0453;
	public static final int include_fragment = 0x7f0a0454;
	public static final int index_cancel = 0x7f0a0455;
	public static final int index_edit = 0x7f0a0456;
	public static final int index_image_setup = 0x7f0a0457;
	public static final int index_line = 0x7f0a0458;
	public static final int index_refresh = 0x7f0a0459;
	public static final int index_right_lay = 0x7f0a045a;
	public static final int index_zxing = 0x7f0a045b;
	public static final int index_zxing_lay = 0x7f0a045c;
	public static final int indication = 0x7f0a045d;
	public static final int info = 0x7f0a045e;
	/**
	 * These fields keep the "inpput" spelling. References elsewhere must match it character for
	 * character, because resource names are case- and spelling-sensitive.
	 */
	public static final int inpput_quick_iv = 0x7f0a045f;
	public static final int inpput_quick_line1 = 0x7f0a0460;
	public static final int inpput_quick_line2 = 0x7f0a0461;
	public static final int inpput_quick_rl1 = 0x7f0a0462;
	public static final int inpput_quick_tv = 0x7f0a0463;
	public static final int input_quick_bar = 0x7f0a0464;
	public static final int input_searchlayout_bg = 0x7f0a0465;
	public static final int input_url_clear = 0x7f0a0466;
	public static final int input_url_edit = 0x7f0a0467;
	public static final int input_url_go = 0x7f0a0468;
	public static final int insert_close_md_sdk = 0x7f0a0469;
	public static final int invisible = 0x7f0a046a;
	public static final int italic = 0x7f0a046b;
	public static final int item_add = 0x7f0a046c;
	public static final int item_add_folder = 0x7f0a046d;
	public static final int item_delete_all = 0x7f0a046e;
	public static final int item_download_file_manager_iv = 0x7f0a046f;
	public static final int item_download_file_manager_name = 0x7f0a0470;
	public static final int item_download_file_manager_num = 0x7f0a0471;
	public static final int item_edit_page_allselect = 0x7f0a0472;
	public static final int item_edit_page_del = 0x7f0a0473;
	public static final int item_edit_page_ok = 0x7f0a0474;
	public static final int item_edit_page_shift = 0x7f0a0475;
	public static final int item_editor = 0x7f0a0476;
	public static final int item_first_line = 0x7f0a0477;
	public static final int item_for_fontsize_night_cover = 0x7f0a0478;
	public static final int item_fragment_listview_ll = 0x7f0a0479;
	public static final int item_hot_city_title = 0x7f0a047a;
	public static final int item_icon = 0x7f0a047b;
	public static final int item_icon_single = 0x7f0a047c;
	public static final int item_import_export = 0x7f0a047d;
	public static final int item_lay = 0x7f0a047e;
	public static final int item_lay_qr_code = 0x7f0a047f;
	public static final int item_longclicked_saveImage = 0x7f0a0480;
	public static final int item_longclicked_viewImage = 0x7f0a0481;
	public static final int item_main_lable_tv = 0x7f0a0482;
	public static final int item_open = 0x7f0a0483;
	public static final int item_phone_position = 0x7f0a0484;
	public static final int item_play_bar = 0x7f0a0485;
	public static final int item_search_city_name = 0x7f0a0486;
	public static final int item_setting_ad_delete_domain = 0x7f0a0487;
	public static final int item_setting_ad_domain = 0x7f0a0488;
	public static final int item_setting_ad_time = 0x7f0a0489;
	public static final int item_setting_restoreWeb_btn = 0x7f0a048a;
	public static final int item_settings_autonovel = 0x7f0a048b;
	public static final int item_settings_config_ori = 0x7f0a048c;
	public static final int item_settings_default = 0x7f0a048d;
	public static final int item_settings_feedback = 0x7f0a048e;
	public static final int item_settings_img1 = 0x7f0a048f;
	public static final int item_settings_name_iv = 0x7f0a0490;
	public static final int item_settings_name_tv = 0x7f0a0491;
	public static final int item_settings_position_sd = 0x7f0a0492;
	public static final int item_settings_push_btn = 0x7f0a0493;
	public static final int item_settings_search_ori = 0x7f0a0494;
	public static final int item_settings_shareinfosdk2_name_iv = 0x7f0a0495;
	public static final int item_settings_shareinfosdk2_name_tv = 0x7f0a0496;
	public static final int item_settings_shareinfosdk_name_iv = 0x7f0a0497;
	public static final int item_settings_shareinfosdk_name_tv = 0x7f0a0498;
	public static final int item_settings_show_image_btn = 0x7f0a0499;
	public static final int item_settings_state_fontsize = 0x7f0a049a;
	public static final int item_settings_state_language = 0x7f0a049b;
	public static final int item_settings_state_version = 0x7f0a049c;
	public static final int item_settings_ua = 0x7f0a049d;
	public static final int item_synchronization_bookmark = 0x7f0a049e;
	public static final int item_synchronization_bookmark_ll = 0x7f0a049f;
	public static final int item_synchronization_edit_ll = 0x7f0a04a0;
	public static final int item_title = 0x7f0a04a1;
	public static final int item_title_single = 0x7f0a04a2;
	/**
	 * This ID is one more entry in the same sequence. It gets no special range and can be compared
	 * with the other fields only by value.
	 */
	public static final int item_touch_helper_previous_elevation = 0x7f0a04a3;
	public static final int item_url = 0x7f0a04a4;
	public static final int item_video_speed_line1 = 0x7f0a04a5;
	public static final int item_video_speed_line2 = 0x7f0a04a6;
	public static final int item_video_speed_tv = 0x7f0a04a7;
	public static final int iv_adblock = 0x7f0a04a8;
	public static final int iv_adblock_guide = 0x7f0a04a9;
	public static final int iv_adblock_switch = 0x7f0a04aa;
	public static final int iv_back = 0x7f0a04ab;
	public static final int iv_back2 = 0x7f0a04ac;
	public static final int iv_chapter_sort = 0x7f0a04ad;
	public static final int iv_checked = 0x7f0a04ae;
	public static final int iv_error = 0x7f0a04af;
	public static final int iv_file_icon = 0x7f0a04b0;
	public static final int iv_load = 0x7f0a04b1;
	public static final int iv_loading = 0x7f0a04b2;
	public static final int iv_loading_chapter = 0x7f0a04b3;
	public static final int iv_loading_novel = 0x7f0a04b4;
	public static final int iv_member_equity = 0x7f0a04b5;
	public static final int iv_menu_home = 0x7f0a04b6;
	public static final int iv_novel_guide = 0x7f0a04b7;
	public static final int iv_propose = 0x7f0a04b8;
	public static final int iv_propose_close = 0x7f0a04b9;
	public static final int iv_read_close = 0x7f0a04ba;
	public static final int iv_read_play = 0x7f0a04bb;
	public static final int iv_right = 0x7f0a04bc;
	public static final int iv_video = 0x7f0a04bd;
	public static final int iv_video_history_back = 0x7f0a04be;
	public static final int iv_video_history_del = 0x7f0a04bf;
	public static final int js_text_html_code = 0x7f0a04c0;
	public static final int jztv_video = 0x7f0a04c1;
	public static final int keepsuspend = 0x7f0a04c2;
	/**
	 * This starts a long run of fields sharing one prefix. The run continues to the end of the
	 * class without a gap in numbering. Each step adds one to the entry part, so this value is
	 * 0x04c3 = 1219.
	 */
	public static final int ksad_activity_apk_info_area_native = 0x7f0a04c3;
	public static final int ksad_ad_biserial_info_container = 0x7f0a04c4;
	public static final int ksad_ad_btn_sub_title = 0x7f0a04c5;
	public static final int ksad_ad_btn_title = 0x7f0a04c6;
	public static final int ksad_ad_cover = 0x7f0a04c7;
	public static final int ksad_ad_desc = 0x7f0a04c8;
	public static final int ksad_ad_desc_layout = 0x7f0a04c9;
	public static final int ksad_ad_developer_text = 0x7f0a04ca;
	public static final int ksad_ad_dislike = 0x7f0a04cb;
	public static final int ksad_ad_dislike_logo = 0x7f0a04cc;
	public static final int ksad_ad_download_container = 0x7f0a04cd;
	public static final int ksad_ad_endcard_appdesc = 0x7f0a04ce;
	public static final int ksad_ad_endcard_appname = 0x7f0a04cf;
	public static final int ksad_ad_endcard_appversion = 0x7f0a04d0;
	public static final int ksad_ad_endcard_close_root = 0x7f0a04d1;
	public static final int ksad_ad_endcard_icon = 0x7f0a04d2;
	public static final int ksad_ad_endcard_line = 0x7f0a04d3;
	public static final int ksad_ad_endcard_logo = 0x7f0a04d4;
	public static final int ksad_ad_endcard_second = 0x7f0a04d5;
	public static final int ksad_ad_endcard_title_view = 0x7f0a04d6;
	public static final int ksad_ad_h5_container = 0x7f0a04d7;
	public static final int ksad_ad_image = 0x7f0a04d8;
	public static final int ksad_ad_image_left = 0x7f0a04d9;
	public static final int ksad_ad_image_mid = 0x7f0a04da;
	public static final int ksad_ad_image_right = 0x7f0a04db;
	public static final int ksad_ad_info = 0x7f0a04dc;
	public static final int ksad_ad_interstitial_logo = 0x7f0a04dd;
	public static final int ksad_ad_label_play_bar = 0x7f0a04de;
	public static final int ksad_ad_land_page_native = 0x7f0a04df;
	public static final int ksad_ad_light_convert_btn = 0x7f0a04e0;
	public static final int ksad_ad_normal_container = 0x7f0a04e1;
	public static final int ksad_ad_normal_convert_btn = 0x7f0a04e2;
	public static final int ksad_ad_normal_des = 0x7f0a04e3;
	public static final int ksad_ad_normal_logo = 0x7f0a04e4;
	public static final int ksad_ad_normal_title = 0x7f0a04e5;
	public static final int ksad_ad_novel_container = 0x7f0a04e6;
	public static final int ksad_ad_title = 0x7f0a04e7;
	public static final int ksad_app_ad_desc = 0x7f0a04e8;
	public static final int ksad_app_container = 0x7f0a04e9;
	public static final int ksad_app_desc = 0x7f0a04ea;
	public static final int ksad_app_download = 0x7f0a04eb;
	public static final int ksad_app_download_btn = 0x7f0a04ec;
	public static final int ksad_app_download_count = 0x7f0a04ed;
	public static final int ksad_app_icon = 0x7f0a04ee;
	public static final int ksad_app_introduce = 0x7f0a04ef;
	public static final int ksad_app_name = 0x7f0a04f0;
	public static final int ksad_app_score = 0x7f0a04f1;
	public static final int ksad_app_title = 0x7f0a04f2;
	public static final int ksad_author_animator = 0x7f0a04f3;
	public static final int ksad_author_animator2 = 0x7f0a04f4;
	public static final int ksad_author_arrow_down = 0x7f0a04f5;
	public static final int ksad_author_btn_follow = 0x7f0a04f6;
	public static final int ksad_author_icon = 0x7f0a04f7;
	public static final int ksad_author_icon_frame = 0x7f0a04f8;
	public static final int ksad_author_icon_layout = 0x7f0a04f9;
	public static final int ksad_author_icon_outer = 0x7f0a04fa;
	public static final int ksad_author_name_txt = 0x7f0a04fb;
	public static final int ksad_author_name_txt_landscape = 0x7f0a04fc;
	public static final int ksad_auto_close_btn = 0x7f0a04fd;
	public static final int ksad_auto_close_text = 0x7f0a04fe;
	public static final int ksad_back_icon = 0x7f0a04ff;
	/**
	 * The entry crosses from 0x04ff to 0x0500 here. That is an ordinary hex carry, not a gap or a
	 * new range, and the sequence stays contiguous. For example, ksad_back_icon is 0x04ff = 1279,
	 * and this field is 0x0500 = 1280.
	 */
	public static final int ksad_banner_base_content = 0x7f0a0500;
	public static final int ksad_banner_button_base = 0x7f0a0501;
	public static final int ksad_banner_item_button = 0x7f0a0502;
	public static final int ksad_banner_item_close = 0x7f0a0503;
	public static final int ksad_banner_item_content = 0x7f0a0504;
	public static final int ksad_banner_item_des = 0x7f0a0505;
	public static final int ksad_banner_item_image = 0x7f0a0506;
	public static final int ksad_banner_item_image_bg = 0x7f0a0507;
	public static final int ksad_banner_item_info = 0x7f0a0508;
	public static final int ksad_banner_item_title = 0x7f0a0509;
	public static final int ksad_banner_logo = 0x7f0a050a;
	public static final int ksad_blur_end_cover = 0x7f0a050b;
	public static final int ksad_blur_video_cover = 0x7f0a050c;
	public static final int ksad_card_ad_desc = 0x7f0a050d;
	public static final int ksad_card_app_close = 0x7f0a050e;
	public static final int ksad_card_app_container = 0x7f0a050f;
	public static final int ksad_card_app_desc = 0x7f0a0510;
	public static final int ksad_card_app_download_btn = 0x7f0a0511;
	public static final int ksad_card_app_download_count = 0x7f0a0512;
	public static final int ksad_card_app_icon = 0x7f0a0513;
	public static final int ksad_card_app_name = 0x7f0a0514;
	public static final int ksad_card_app_score = 0x7f0a0515;
	public static final int ksad_card_app_score_container = 0x7f0a0516;
	public static final int ksad_card_close = 0x7f0a0517;
	public static final int ksad_card_h5_container = 0x7f0a0518;
	public static final int ksad_card_h5_open_btn = 0x7f0a0519;
	public static final int ksad_card_logo = 0x7f0a051a;
	public static final int ksad_card_tips_root = 0x7f0a051b;
	public static final int ksad_card_tips_title = 0x7f0a051c;
	public static final int ksad_card_tips_view = 0x7f0a051d;
	public static final int ksad_center = 0x7f0a051e;
	public static final int ksad_click_mask = 0x7f0a051f;
	public static final int ksad_close_btn = 0x7f0a0520;
	public static final int ksad_common_app_action = 0x7f0a0521;
	public static final int ksad_common_app_card_land_stub = 0x7f0a0522;
	public static final int ksad_common_app_card_root = 0x7f0a0523;
	public static final int ksad_common_app_card_stub = 0x7f0a0524;
	public static final int ksad_common_app_desc = 0x7f0a0525;
	public static final int ksad_common_app_desc2 = 0x7f0a0526;
	public static final int ksad_common_app_icon = 0x7f0a0527;
	public static final int ksad_common_app_install_container = 0x7f0a0528;
	public static final int ksad_common_app_logo = 0x7f0a0529;
	public static final int ksad_common_app_name = 0x7f0a052a;
	public static final int ksad_common_app_tags = 0x7f0a052b;
	public static final int ksad_compliance_left_view = 0x7f0a052c;
	public static final int ksad_compliance_right_view = 0x7f0a052d;
	public static final int ksad_compliance_splash_endcard = 0x7f0a052e;
	public static final int ksad_compliance_view = 0x7f0a052f;
	public static final int ksad_container = 0x7f0a0530;
	public static final int ksad_continue_btn = 0x7f0a0531;
	public static final int ksad_coupon_dialog_bg = 0x7f0a0532;
	public static final int ksad_coupon_dialog_btn_action = 0x7f0a0533;
	public static final int ksad_coupon_dialog_card = 0x7f0a0534;
	public static final int ksad_coupon_dialog_content = 0x7f0a0535;
	public static final int ksad_coupon_dialog_desc = 0x7f0a0536;
	public static final int ksad_coupon_dialog_title = 0x7f0a0537;
	public static final int ksad_data_flow_container = 0x7f0a0538;
	public static final int ksad_data_flow_play_btn = 0x7f0a0539;
	public static final int ksad_data_flow_play_tip = 0x7f0a053a;
	public static final int ksad_detail_call_btn = 0x7f0a053b;
	public static final int ksad_detail_close_btn = 0x7f0a053c;
	public static final int ksad_detail_reward_deep_task_view = 0x7f0a053d;
	public static final int ksad_detail_reward_deep_task_view_playend = 0x7f0a053e;
	public static final int ksad_detail_reward_icon = 0x7f0a053f;
	public static final int ksad_download_bar = 0x7f0a0540;
	public static final int ksad_download_bar_cover = 0x7f0a0541;
	public static final int ksad_download_container = 0x7f0a0542;
	public static final int ksad_download_control_bg_image = 0x7f0a0543;
	public static final int ksad_download_control_btn = 0x7f0a0544;
	public static final int ksad_download_control_view = 0x7f0a0545;
	public static final int ksad_download_icon = 0x7f0a0546;
	public static final int ksad_download_install = 0x7f0a0547;
	public static final int ksad_download_name = 0x7f0a0548;
	public static final int ksad_download_percent_num = 0x7f0a0549;
	public static final int ksad_download_progress = 0x7f0a054a;
	public static final int ksad_download_progress_cover = 0x7f0a054b;
	public static final int ksad_download_size = 0x7f0a054c;
	public static final int ksad_download_status = 0x7f0a054d;
	public static final int ksad_download_tips_web_card_webView = 0x7f0a054e;
	public static final int ksad_download_title_view = 0x7f0a054f;
	public static final int ksad_draw_author_icon = 0x7f0a0550;
	public static final int ksad_draw_h5_logo = 0x7f0a0551;
	public static final int ksad_draw_live_base_stub = 0x7f0a0552;
	public static final int ksad_draw_live_card_bg = 0x7f0a0553;
	public static final int ksad_draw_live_end = 0x7f0a0554;
	public static final int ksad_draw_live_end_app_name = 0x7f0a0555;
	public static final int ksad_draw_live_end_text = 0x7f0a0556;
	public static final int ksad_draw_live_frame_bg = 0x7f0a0557;
	public static final int ksad_draw_live_kwai_logo = 0x7f0a0558;
	public static final int ksad_draw_live_shop_stub = 0x7f0a0559;
	public static final int ksad_draw_origin_live_base1 = 0x7f0a055a;
	public static final int ksad_draw_origin_live_relative = 0x7f0a055b;
	public static final int ksad_draw_origin_live_root = 0x7f0a055c;
	public static final int ksad_draw_tailframe_logo = 0x7f0a055d;
	public static final int ksad_draw_video_container = 0x7f0a055e;
	public static final int ksad_end_close_btn = 0x7f0a055f;
	public static final int ksad_end_left_call_btn = 0x7f0a0560;
	public static final int ksad_end_reward_icon = 0x7f0a0561;
	public static final int ksad_end_reward_icon_layout = 0x7f0a0562;
	public static final int ksad_end_right_call_btn = 0x7f0a0563;
	public static final int ksad_exit_intercept_content = 0x7f0a0564;
	public static final int ksad_exit_intercept_content_layout = 0x7f0a0565;
	public static final int ksad_exit_intercept_dialog_layout = 0x7f0a0566;
	public static final int ksad_fans_count = 0x7f0a0567;
	public static final int ksad_fans_hot_icon = 0x7f0a0568;
	public static final int ksad_feed_ad_label = 0x7f0a0569;
	public static final int ksad_feed_biserial_image = 0x7f0a056a;
	public static final int ksad_feed_biserial_video = 0x7f0a056b;
	public static final int ksad_feed_bottombar_container = 0x7f0a056c;
	public static final int ksad_feed_logo = 0x7f0a056d;
	public static final int ksad_feed_novel_image = 0x7f0a056e;
	public static final int ksad_feed_novel_video = 0x7f0a056f;
	public static final int ksad_feed_shake_bg = 0x7f0a0570;
	public static final int ksad_feed_shake_icon = 0x7f0a0571;
	public static final int ksad_feed_video_container = 0x7f0a0572;
	public static final int ksad_foreground_cover = 0x7f0a0573;
	public static final int ksad_h5_ad_desc = 0x7f0a0574;
	public static final int ksad_h5_container = 0x7f0a0575;
	public static final int ksad_h5_desc = 0x7f0a0576;
	public static final int ksad_h5_open = 0x7f0a0577;
	public static final int ksad_h5_open_btn = 0x7f0a0578;
	public static final int ksad_h5_open_cover = 0x7f0a0579;
	public static final int ksad_hand = 0x7f0a057a;
	public static final int ksad_hand_slide_hand = 0x7f0a057b;
	public static final int ksad_hand_slide_tail = 0x7f0a057c;
	public static final int ksad_image_container = 0x7f0a057d;
	public static final int ksad_info_container = 0x7f0a057e;
	public static final int ksad_inside_circle = 0x7f0a057f;
	public static final int ksad_install_cancel = 0x7f0a0580;
	public static final int ksad_install_tips_close = 0x7f0a0581;
	public static final int ksad_install_tips_content = 0x7f0a0582;
	public static final int ksad_install_tips_icon = 0x7f0a0583;
	/**
	 * This is the last field and the highest value in the class. The entries run from 0x040c to
	 * 0x0584 with no gaps. That gives 0x0584 − 0x040c + 1 = 0x179 = 377 constants, one per field
	 * from group_package_ly to here. A new field placed after this one in name order would take
	 * the next value, 0x7f0a0585.
	 */
	public static final int ksad_install_tips_install = 0x7f0a0584;

}
