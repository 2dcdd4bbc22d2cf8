package com.jx.privatebrowser;

/**
 * Holds the integer view IDs for this package, one field per id name. Each value packs three
 * parts: the top byte 0x7f is the slot Android gives an app's own resources, the next byte 0x0a is
 * the type slot the ids occupy here, and the low 16 bits are the entry index. A name appears once
 * in this class even if several layouts declare it, so every layout that uses the same name gets
 * the same number.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0a0146 splits into package 0x7f, type 0x0a and entry 0x0146, which is
     * 326 in decimal. The entries run without gaps from 0x0146 to 0x0298 and follow the names
     * sorted by character code. Because the numbers track name order rather than belonging to a
     * name, a raw number stored outside this class, such as in saved state, preferences or another
     * module, only matches while the set of names stays the same.
     */
    public static final int anythink_myoffer_g2c_item_container = 0x7f0a0146;
    /**
     * Every field here is a compile-time constant, so Java copies the number into each class that
     * reads it. A class built against an older copy of this file keeps the old number until it is
     * rebuilt. The same property is what allows these fields to be used as switch case labels.
     */
    public static final int anythink_myoffer_g2c_item_finger = 0x7f0a0147;
    public static final int anythink_myoffer_g2c_item_g2c_finger = 0x7f0a0148;
    public static final int anythink_myoffer_g2c_item_g2c_fingerview = 0x7f0a0149;
    public static final int anythink_myoffer_g2c_item_gift_icon = 0x7f0a014a;
    public static final int anythink_myoffer_g2c_item_line = 0x7f0a014b;
    public static final int anythink_myoffer_g2c_item_lucky_bag_iv = 0x7f0a014c;
    public static final int anythink_myoffer_g2c_item_lucky_bag_mask_iv = 0x7f0a014d;
    public static final int anythink_myoffer_g2c_item_point = 0x7f0a014e;
    public static final int anythink_myoffer_g2c_jump_confirm_ignore = 0x7f0a014f;
    public static final int anythink_myoffer_g2c_picvertify = 0x7f0a0150;
    public static final int anythink_myoffer_g2c_picvertify_seekbar = 0x7f0a0151;
    public static final int anythink_myoffer_g2c_question_answer1 = 0x7f0a0152;
    public static final int anythink_myoffer_g2c_question_answer2 = 0x7f0a0153;
    public static final int anythink_myoffer_g2c_question_title = 0x7f0a0154;
    public static final int anythink_myoffer_g2c_slide_finger = 0x7f0a0155;
    public static final int anythink_myoffer_g2c_slide_hint = 0x7f0a0156;
    public static final int anythink_myoffer_g2c_white_line = 0x7f0a0157;
    public static final int anythink_myoffer_guide2click_container = 0x7f0a0158;
    public static final int anythink_myoffer_guide2click_mask = 0x7f0a0159;
    public static final int anythink_myoffer_guide_to_click_finger = 0x7f0a015a;
    public static final int anythink_myoffer_guide_to_click_hint = 0x7f0a015b;
    public static final int anythink_myoffer_half_screen_view_id = 0x7f0a015c;
    public static final int anythink_myoffer_header_panel_view_id = 0x7f0a015d;
    public static final int anythink_myoffer_img_red_packet_header = 0x7f0a015e;
    public static final int anythink_myoffer_include_4_element = 0x7f0a015f;
    public static final int anythink_myoffer_include_invalid_button_full_screen = 0x7f0a0160;
    public static final int anythink_myoffer_inctask_answer_hint = 0x7f0a0161;
    public static final int anythink_myoffer_inctask_answer_right = 0x7f0a0162;
    public static final int anythink_myoffer_inctask_answer_wrong = 0x7f0a0163;
    public static final int anythink_myoffer_inctask_close_view = 0x7f0a0164;
    public static final int anythink_myoffer_inctask_container = 0x7f0a0165;
    public static final int anythink_myoffer_inctask_cta = 0x7f0a0166;
    public static final int anythink_myoffer_inctask_desc = 0x7f0a0167;
    public static final int anythink_myoffer_inctask_icon = 0x7f0a0168;
    public static final int anythink_myoffer_inctask_right_hint = 0x7f0a0169;
    public static final int anythink_myoffer_inctask_subtitle = 0x7f0a016a;
    public static final int anythink_myoffer_inctask_title = 0x7f0a016b;
    public static final int anythink_myoffer_invalid_btn = 0x7f0a016c;
    public static final int anythink_myoffer_iv_banner_icon = 0x7f0a016d;
    public static final int anythink_myoffer_letter_icon = 0x7f0a016e;
    public static final int anythink_myoffer_letter_top = 0x7f0a016f;
    public static final int anythink_myoffer_ll_jump_confirm_container = 0x7f0a0170;
    public static final int anythink_myoffer_ll_red_packet_price = 0x7f0a0171;
    public static final int anythink_myoffer_ll_title_desc_container = 0x7f0a0172;
    public static final int anythink_myoffer_ll_top_content = 0x7f0a0173;
    public static final int anythink_myoffer_loading_id = 0x7f0a0174;
    public static final int anythink_myoffer_main_resouce_container = 0x7f0a0175;
    public static final int anythink_myoffer_media_ad_bg_blur = 0x7f0a0176;
    public static final int anythink_myoffer_media_ad_container = 0x7f0a0177;
    public static final int anythink_myoffer_media_ad_cta = 0x7f0a0178;
    public static final int anythink_myoffer_media_ad_cta_container = 0x7f0a0179;
    public static final int anythink_myoffer_media_ad_icon = 0x7f0a017a;
    public static final int anythink_myoffer_media_ad_main_image = 0x7f0a017b;
    public static final int anythink_myoffer_media_ad_main_image_container = 0x7f0a017c;
    public static final int anythink_myoffer_media_ad_simple_player_view_no_g2c = 0x7f0a017d;
    public static final int anythink_myoffer_media_ad_video_player = 0x7f0a017e;
    public static final int anythink_myoffer_panel_cta_layout = 0x7f0a017f;
    public static final int anythink_myoffer_panel_view_blank = 0x7f0a0180;
    public static final int anythink_myoffer_permission_manage = 0x7f0a0181;
    public static final int anythink_myoffer_player_view_cover_icon_id = 0x7f0a0182;
    public static final int anythink_myoffer_player_view_cover_img_id = 0x7f0a0183;
    public static final int anythink_myoffer_player_view_fail_id = 0x7f0a0184;
    public static final int anythink_myoffer_player_view_id = 0x7f0a0185;
    public static final int anythink_myoffer_player_view_progress_bar_id = 0x7f0a0186;
    public static final int anythink_myoffer_player_view_replay_img_id = 0x7f0a0187;
    public static final int anythink_myoffer_player_view_resume_img_id = 0x7f0a0188;
    public static final int anythink_myoffer_privacy_agreement = 0x7f0a0189;
    public static final int anythink_myoffer_publisher_name = 0x7f0a018a;
    public static final int anythink_myoffer_red_packet_ad_bless = 0x7f0a018b;
    public static final int anythink_myoffer_red_packet_ad_bless_2 = 0x7f0a018c;
    public static final int anythink_myoffer_red_packet_ad_hint_link = 0x7f0a018d;
    public static final int anythink_myoffer_red_packet_ad_icon = 0x7f0a018e;
    public static final int anythink_myoffer_red_packet_ad_icon_2 = 0x7f0a018f;
    public static final int anythink_myoffer_red_packet_ad_title = 0x7f0a0190;
    public static final int anythink_myoffer_red_packet_ad_title_2 = 0x7f0a0191;
    public static final int anythink_myoffer_red_packet_anim_open_icon = 0x7f0a0192;
    public static final int anythink_myoffer_red_packet_cover = 0x7f0a0193;
    public static final int anythink_myoffer_red_packet_cta = 0x7f0a0194;
    public static final int anythink_myoffer_red_packet_half_bottombg = 0x7f0a0195;
    public static final int anythink_myoffer_red_packet_half_topbg = 0x7f0a0196;
    public static final int anythink_myoffer_red_packet_open_icon = 0x7f0a0197;
    public static final int anythink_myoffer_red_packet_receive_page = 0x7f0a0198;
    public static final int anythink_myoffer_rl = 0x7f0a0199;
    public static final int anythink_myoffer_rl_root = 0x7f0a019a;
    public static final int anythink_myoffer_rl_title = 0x7f0a019b;
    public static final int anythink_myoffer_second_ec_ad_desc = 0x7f0a019c;
    public static final int anythink_myoffer_second_ec_ad_icon = 0x7f0a019d;
    public static final int anythink_myoffer_second_ec_ad_poster = 0x7f0a019e;
    public static final int anythink_myoffer_second_ec_ad_title = 0x7f0a019f;
    public static final int anythink_myoffer_second_ec_container = 0x7f0a01a0;
    public static final int anythink_myoffer_second_ec_cta = 0x7f0a01a1;
    public static final int anythink_myoffer_shake_border_view = 0x7f0a01a2;
    public static final int anythink_myoffer_shake_hint_text = 0x7f0a01a3;
    public static final int anythink_myoffer_shake_text_hint_img = 0x7f0a01a4;
    public static final int anythink_myoffer_shake_text_hint_title = 0x7f0a01a5;
    public static final int anythink_myoffer_simple_background = 0x7f0a01a6;
    public static final int anythink_myoffer_simple_main_image = 0x7f0a01a7;
    public static final int anythink_myoffer_special_cancel_text = 0x7f0a01a8;
    public static final int anythink_myoffer_special_countdown_text = 0x7f0a01a9;
    public static final int anythink_myoffer_splash_ad_bottom_bg = 0x7f0a01aa;
    public static final int anythink_myoffer_splash_ad_bottom_container = 0x7f0a01ab;
    public static final int anythink_myoffer_splash_ad_bottom_slide_hint = 0x7f0a01ac;
    public static final int anythink_myoffer_splash_ad_bottom_slide_icon = 0x7f0a01ad;
    public static final int anythink_myoffer_splash_ad_bottom_slide_title = 0x7f0a01ae;
    public static final int anythink_myoffer_splash_ad_content_image_area = 0x7f0a01af;
    public static final int anythink_myoffer_splash_ad_cta_layout = 0x7f0a01b0;
    public static final int anythink_myoffer_splash_ad_lable = 0x7f0a01b1;
    public static final int anythink_myoffer_splash_ad_lable_area = 0x7f0a01b2;
    public static final int anythink_myoffer_splash_ad_title = 0x7f0a01b3;
    public static final int anythink_myoffer_splash_bg = 0x7f0a01b4;
    public static final int anythink_myoffer_splash_cta_shake = 0x7f0a01b5;
    public static final int anythink_myoffer_splash_cta_text = 0x7f0a01b6;
    public static final int anythink_myoffer_splash_desc = 0x7f0a01b7;
    public static final int anythink_myoffer_splash_endcard_count_down_text = 0x7f0a01b8;
    public static final int anythink_myoffer_splash_endcard_cta = 0x7f0a01b9;
    public static final int anythink_myoffer_splash_endcard_desc = 0x7f0a01ba;
    public static final int anythink_myoffer_splash_endcard_header_container = 0x7f0a01bb;
    public static final int anythink_myoffer_splash_endcard_icon = 0x7f0a01bc;
    public static final int anythink_myoffer_splash_endcard_shake_hint_text = 0x7f0a01bd;
    public static final int anythink_myoffer_splash_endcard_title = 0x7f0a01be;
    public static final int anythink_myoffer_splash_icon = 0x7f0a01bf;
    public static final int anythink_myoffer_splash_root = 0x7f0a01c0;
    public static final int anythink_myoffer_splash_shake_border_img = 0x7f0a01c1;
    public static final int anythink_myoffer_splash_shake_hint_text = 0x7f0a01c2;
    public static final int anythink_myoffer_splash_skip = 0x7f0a01c3;
    public static final int anythink_myoffer_splash_skip_area = 0x7f0a01c4;
    public static final int anythink_myoffer_splash_web = 0x7f0a01c5;
    public static final int anythink_myoffer_template_bg_desc = 0x7f0a01c6;
    public static final int anythink_myoffer_title_desc = 0x7f0a01c7;
    public static final int anythink_myoffer_tv_banner_desc = 0x7f0a01c8;
    public static final int anythink_myoffer_tv_banner_title = 0x7f0a01c9;
    public static final int anythink_myoffer_tv_countdown_text = 0x7f0a01ca;
    public static final int anythink_myoffer_tv_red_packet_number = 0x7f0a01cb;
    public static final int anythink_myoffer_tv_reward_tips_icon_id = 0x7f0a01cc;
    public static final int anythink_myoffer_tv_reward_tips_id = 0x7f0a01cd;
    public static final int anythink_myoffer_tv_reward_tips_ll_id = 0x7f0a01ce;
    public static final int anythink_myoffer_version_name = 0x7f0a01cf;
    public static final int anythink_myoffer_wave_anim_image = 0x7f0a01d0;
    public static final int anythink_myoffer_wave_anim_image2 = 0x7f0a01d1;
    /**
     * The anythink_myoffer_ names end at 0x01d1, and the remaining anythink_ names continue
     * straight on. A shared prefix does not reserve a block of numbers, so no range check on the
     * value can tell which group an id belongs to.
     */
    public static final int anythink_policy_agree_view = 0x7f0a01d2;
    public static final int anythink_policy_content_view = 0x7f0a01d3;
    public static final int anythink_policy_loading_view = 0x7f0a01d4;
    public static final int anythink_policy_reject_view = 0x7f0a01d5;
    public static final int anythink_policy_webview_area = 0x7f0a01d6;
    public static final int anythink_tips = 0x7f0a01d7;
    public static final int anythink_tips_area = 0x7f0a01d8;
    public static final int anythink_tv_splash_shake_hint_icon = 0x7f0a01d9;
    public static final int anythink_tv_splash_shake_hint_text = 0x7f0a01da;
    public static final int anythink_tv_splash_shake_view_hint_text = 0x7f0a01db;
    public static final int anythink_tv_splash_shake_view_icon = 0x7f0a01dc;
    public static final int anythink_web_load_fail_refresh = 0x7f0a01dd;
    public static final int ask_del_collect_cancel = 0x7f0a01de;
    public static final int ask_del_collect_title = 0x7f0a01df;
    public static final int ask_del_collect_yes = 0x7f0a01e0;
    public static final int ask_export_collect_cancel = 0x7f0a01e1;
    public static final int ask_export_collect_title = 0x7f0a01e2;
    public static final int ask_export_collect_yes = 0x7f0a01e3;
    public static final int ask_export_title = 0x7f0a01e4;
    public static final int ask_hintfolder_url_no = 0x7f0a01e5;
    public static final int ask_hintfolder_url_yes = 0x7f0a01e6;
    public static final int ask_open_book_cancel = 0x7f0a01e7;
    public static final int ask_open_book_ok = 0x7f0a01e8;
    public static final int async = 0x7f0a01e9;
    public static final int aut_name = 0x7f0a01ea;
    public static final int auto = 0x7f0a01eb;
    public static final int auto_focus = 0x7f0a01ec;
    public static final int autoplaying = 0x7f0a01ed;
    public static final int back = 0x7f0a01ee;
    /**
     * backLay sorts before back_tiny because uppercase letters have lower character codes than the
     * underscore. The same rule puts closeFile, closeHintAllView and closeHintView ahead of
     * close_bottomdialog, so the numbering does not match a case-insensitive reading of the names.
     */
    public static final int backLay = 0x7f0a01ef;
    public static final int back_tiny = 0x7f0a01f0;
    public static final int backtotop = 0x7f0a01f1;
    public static final int baidu_searchengine = 0x7f0a01f2;
    public static final int baidu_select_img = 0x7f0a01f3;
    public static final int baiduimg_search = 0x7f0a01f4;
    public static final int banner_full_tk_card_view = 0x7f0a01f5;
    public static final int barrier = 0x7f0a01f6;
    public static final int basefragment_top_alllayout = 0x7f0a01f7;
    public static final int battery_level = 0x7f0a01f8;
    public static final int battery_time_layout = 0x7f0a01f9;
    public static final int bbbb = 0x7f0a01fa;
    public static final int beauty_diancai = 0x7f0a01fb;
    public static final int beauty_diancai_quantity = 0x7f0a01fc;
    public static final int beauty_dianzan = 0x7f0a01fd;
    public static final int beauty_dianzan_quantity = 0x7f0a01fe;
    public static final int beauty_ima = 0x7f0a01ff;
    /**
     * The entry index carries from 0x01ff to 0x0200 here. It is a plain 16-bit count, so
     * 0x7f0a01ff is followed directly by 0x7f0a0200 with nothing skipped, and there is room for up
     * to 0xffff entries under this type.
     */
    public static final int beginning = 0x7f0a0200;
    public static final int bind_icon = 0x7f0a0201;
    public static final int blocking = 0x7f0a0202;
    public static final int bold = 0x7f0a0203;
    public static final int bottom = 0x7f0a0204;
    public static final int bottom_cartoon = 0x7f0a0205;
    public static final int bottom_dialog = 0x7f0a0206;
    public static final int bottom_dialog_drivid = 0x7f0a0207;
    public static final int bottom_line = 0x7f0a0208;
    public static final int bottom_new_dialog = 0x7f0a0209;
    public static final int bottom_photo_view = 0x7f0a020a;
    public static final int bottom_progress = 0x7f0a020b;
    public static final int bottom_seek_progress = 0x7f0a020c;
    public static final int brightness_progressbar = 0x7f0a020d;
    public static final int browserp_relat = 0x7f0a020e;
    public static final int bt_cancel = 0x7f0a020f;
    public static final int bt_sure = 0x7f0a0210;
    public static final int btn_action = 0x7f0a0211;
    public static final int btn_ad_blocking_close = 0x7f0a0212;
    public static final int btn_ad_blocking_shape = 0x7f0a0213;
    public static final int btn_advice = 0x7f0a0214;
    public static final int btn_can_login_cancel = 0x7f0a0215;
    public static final int btn_can_login_sure = 0x7f0a0216;
    public static final int btn_cancel = 0x7f0a0217;
    public static final int btn_cn = 0x7f0a0218;
    public static final int btn_com = 0x7f0a0219;
    public static final int btn_copy_download_url = 0x7f0a021a;
    public static final int btn_download_filename_cancal = 0x7f0a021b;
    public static final int btn_download_filename_exit = 0x7f0a021c;
    public static final int btn_exit = 0x7f0a021d;
    public static final int btn_find_down = 0x7f0a021e;
    public static final int btn_find_up = 0x7f0a021f;
    public static final int btn_lay = 0x7f0a0220;
    public static final int btn_net = 0x7f0a0221;
    public static final int btn_ok = 0x7f0a0222;
    public static final int btn_permission = 0x7f0a0223;
    public static final int btn_retry = 0x7f0a0224;
    public static final int btn_slash = 0x7f0a0225;
    public static final int btn_sure = 0x7f0a0226;
    public static final int btn_unrar = 0x7f0a0227;
    public static final int btn_video = 0x7f0a0228;
    public static final int btn_video_history_del_all = 0x7f0a0229;
    public static final int btn_www = 0x7f0a022a;
    public static final int button1 = 0x7f0a022b;
    public static final int button2 = 0x7f0a022c;
    public static final int buttonPanel = 0x7f0a022d;
    public static final int button_guide_iknow = 0x7f0a022e;
    public static final int cancel_action = 0x7f0a022f;
    public static final int cancel_close = 0x7f0a0230;
    public static final int cancel_save = 0x7f0a0231;
    public static final int cancel_upload = 0x7f0a0232;
    public static final int capture_light = 0x7f0a0233;
    public static final int card_layout = 0x7f0a0234;
    public static final int card_re = 0x7f0a0235;
    public static final int center = 0x7f0a0236;
    public static final int center_horizontal = 0x7f0a0237;
    public static final int center_title = 0x7f0a0238;
    public static final int center_vertical = 0x7f0a0239;
    public static final int chains = 0x7f0a023a;
    public static final int chapter_name = 0x7f0a023b;
    public static final int chapter_progress = 0x7f0a023c;
    public static final int checkbox = 0x7f0a023d;
    public static final int checkbox_download = 0x7f0a023e;
    public static final int checked = 0x7f0a023f;
    public static final int child_btn = 0x7f0a0240;
    public static final int child_date = 0x7f0a0241;
    public static final int child_img = 0x7f0a0242;
    public static final int child_is_download_video = 0x7f0a0243;
    public static final int child_name = 0x7f0a0244;
    public static final int child_play_download_video = 0x7f0a0245;
    public static final int child_progress = 0x7f0a0246;
    public static final int child_size = 0x7f0a0247;
    public static final int child_status = 0x7f0a0248;
    public static final int child_time = 0x7f0a0249;
    public static final int chose_collect_site_layout = 0x7f0a024a;
    public static final int chose_folder_layout = 0x7f0a024b;
    public static final int chose_folder_recyclerview_show = 0x7f0a024c;
    public static final int chronometer = 0x7f0a024d;
    public static final int chuanshanjia = 0x7f0a024e;
    public static final int chuanshanjia_b = 0x7f0a024f;
    public static final int circle = 0x7f0a0250;
    /**
     * These three get consecutive values in alphabetical order (ninety, seven, thirty), not in
     * order of the day count. Code must not work out one from another by adding an offset, or
     * compare them to rank the choices. The same applies to button1 and button2, which sit next to
     * each other only because of the sort.
     */
    public static final int cl_chose_ninety_day = 0x7f0a0251;
    public static final int cl_chose_seven_day = 0x7f0a0252;
    public static final int cl_chose_thirty_day = 0x7f0a0253;
    public static final int cl_top_layout = 0x7f0a0254;
    public static final int clarity = 0x7f0a0255;
    public static final int cleardefault_tv = 0x7f0a0256;
    public static final int cleardefault_tv2 = 0x7f0a0257;
    public static final int click_view = 0x7f0a0258;
    public static final int clip_horizontal = 0x7f0a0259;
    public static final int clip_vertical = 0x7f0a025a;
    public static final int closeFile = 0x7f0a025b;
    public static final int closeHintAllView = 0x7f0a025c;
    public static final int closeHintView = 0x7f0a025d;
    public static final int close_bottomdialog = 0x7f0a025e;
    public static final int close_bottomdialog1 = 0x7f0a025f;
    public static final int close_myself_videoplayer = 0x7f0a0260;
    public static final int close_videoplayer_autoplaying = 0x7f0a0261;
    public static final int close_videoplayer_keepsuspend = 0x7f0a0262;
    public static final int code_fixed_picture = 0x7f0a0263;
    public static final int collapseActionView = 0x7f0a0264;
    public static final int collect_ad_new_et_title = 0x7f0a0265;
    public static final int collect_ad_new_et_website = 0x7f0a0266;
    public static final int collect_ad_new_et_website_del = 0x7f0a0267;
    public static final int collect_alllayout_editurl = 0x7f0a0268;
    public static final int collect_editor_checkbox = 0x7f0a0269;
    public static final int collect_editor_fixedview = 0x7f0a026a;
    public static final int collect_fixed_website = 0x7f0a026b;
    public static final int collect_showlist_folder_title = 0x7f0a026c;
    public static final int collect_title_layout = 0x7f0a026d;
    public static final int commend_bottomdialog = 0x7f0a026e;
    public static final int commend_bottomdialog1 = 0x7f0a026f;
    public static final int compile_script_message = 0x7f0a0270;
    public static final int config_landscape = 0x7f0a0271;
    public static final int config_portrait = 0x7f0a0272;
    public static final int config_sennor = 0x7f0a0273;
    public static final int confirm_edit = 0x7f0a0274;
    public static final int cons_refresh = 0x7f0a0275;
    public static final int constra_news = 0x7f0a0276;
    /**
     * Generic names such as container, content and custom can be declared by more than one layout,
     * and all of them resolve to this single value. findViewById returns the first matching view
     * in the hierarchy it searches, so the caller's choice of root view decides which one it gets.
     */
    public static final int container = 0x7f0a0277;
    public static final int container_panel = 0x7f0a0278;
    public static final int content = 0x7f0a0279;
    public static final int contentPanel = 0x7f0a027a;
    public static final int content_ad = 0x7f0a027b;
    public static final int content_layout = 0x7f0a027c;
    public static final int content_status = 0x7f0a027d;
    public static final int content_text = 0x7f0a027e;
    public static final int convert = 0x7f0a027f;
    public static final int coordinator = 0x7f0a0280;
    public static final int create_newfilefolder = 0x7f0a0281;
    public static final int current = 0x7f0a0282;
    public static final int custom = 0x7f0a0283;
    public static final int customPanel = 0x7f0a0284;
    public static final int custom_button = 0x7f0a0285;
    public static final int customer_notice = 0x7f0a0286;
    public static final int cy_plugin_appbase_ll = 0x7f0a0287;
    public static final int cy_plugin_cancle = 0x7f0a0288;
    public static final int cy_plugin_close = 0x7f0a0289;
    public static final int cy_plugin_content = 0x7f0a028a;
    public static final int cy_plugin_downloading_finishrl = 0x7f0a028b;
    public static final int cy_plugin_downloading_rl = 0x7f0a028c;
    public static final int cy_plugin_downloading_subrl = 0x7f0a028d;
    public static final int cy_plugin_item_appname = 0x7f0a028e;
    public static final int cy_plugin_item_appsize = 0x7f0a028f;
    public static final int cy_plugin_item_description = 0x7f0a0290;
    public static final int cy_plugin_item_download = 0x7f0a0291;
    public static final int cy_plugin_item_downnum = 0x7f0a0292;
    public static final int cy_plugin_item_finishrate = 0x7f0a0293;
    public static final int cy_plugin_item_logo = 0x7f0a0294;
    public static final int cy_plugin_item_rl = 0x7f0a0295;
    public static final int cy_plugin_item_speed = 0x7f0a0296;
    public static final int cy_plugin_item_typeimage = 0x7f0a0297;
    /**
     * Last entry: 0x0298 is 664, and 664 − 326 + 1 gives the 339 ids held in this class.
     */
    public static final int cy_plugin_item_typepercent = 0x7f0a0298;
}
