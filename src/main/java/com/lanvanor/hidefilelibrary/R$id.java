/*
 * Gives fixed int values to a long list of names; other code reads them by static field access,
 * and the class holds no methods and no state beyond these constants. Each field is public static
 * final and set by a constant expression, so the Java compiler copies the number into every class
 * that reads it, and a changed value here reaches those classes only when they are compiled again.
 * In the order shown the values rise from the first name to the last, so no two names share a
 * value. They leave gaps, though, so neighbouring names need not hold neighbouring numbers. The
 * names are sorted by character code, which puts upper-case letters before lower-case ones, puts a
 * digit or a capital before an underscore, and compares digits one at a time rather than as whole
 * numbers.
 */
package com.lanvanor.hidefilelibrary;

/**
 * Final and with only a private constructor, so it can be neither subclassed nor instantiated from
 * outside; every member is static, so no caller needs an instance anyway.
 */
public final class R$id {
  /**
   * The four upper-case names come first because capitals sort before lower-case letters. They
   * hold the contiguous values 2131361793 to 2131361796, and the next name jumps to 2131361800, so
   * the three numbers in between have no name here.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361793;
  
  public static final int BaseQuickAdapter_dragging_support = 2131361794;
  
  public static final int BaseQuickAdapter_swiping_support = 2131361795;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131361796;
  
  public static final int FixedBehind = 2131361800;
  
  public static final int FixedFront = 2131361801;
  
  public static final int MatchLayout = 2131361803;
  
  public static final int Scale = 2131361807;
  
  public static final int Translate = 2131361808;
  
  public static final int accessibility_action_clickable_span = 2131361810;
  
  /**
   * The 32 custom_action names hold the contiguous run 2131361811 to 2131361842, but in name
   * order, not number order, because the suffix is compared digit by digit. Adding an index to the
   * value of _0 therefore gives the wrong field: 2131361811 + 2 is 2131361813, which is _10, not
   * _2.
   */
  public static final int accessibility_custom_action_0 = 2131361811;
  
  public static final int accessibility_custom_action_1 = 2131361812;
  
  public static final int accessibility_custom_action_10 = 2131361813;
  
  public static final int accessibility_custom_action_11 = 2131361814;
  
  public static final int accessibility_custom_action_12 = 2131361815;
  
  public static final int accessibility_custom_action_13 = 2131361816;
  
  public static final int accessibility_custom_action_14 = 2131361817;
  
  public static final int accessibility_custom_action_15 = 2131361818;
  
  public static final int accessibility_custom_action_16 = 2131361819;
  
  public static final int accessibility_custom_action_17 = 2131361820;
  
  public static final int accessibility_custom_action_18 = 2131361821;
  
  public static final int accessibility_custom_action_19 = 2131361822;
  
  /**
   * Sits twelfth in the run because _10 to _19 sort before it; 2131361811 + 12 = 2131361823.
   */
  public static final int accessibility_custom_action_2 = 2131361823;
  
  public static final int accessibility_custom_action_20 = 2131361824;
  
  public static final int accessibility_custom_action_21 = 2131361825;
  
  public static final int accessibility_custom_action_22 = 2131361826;
  
  public static final int accessibility_custom_action_23 = 2131361827;
  
  public static final int accessibility_custom_action_24 = 2131361828;
  
  public static final int accessibility_custom_action_25 = 2131361829;
  
  public static final int accessibility_custom_action_26 = 2131361830;
  
  public static final int accessibility_custom_action_27 = 2131361831;
  
  public static final int accessibility_custom_action_28 = 2131361832;
  
  public static final int accessibility_custom_action_29 = 2131361833;
  
  /**
   * Its value, 2131361834, is 23 past _0, because _20 to _29 sort ahead of it.
   */
  public static final int accessibility_custom_action_3 = 2131361834;
  
  public static final int accessibility_custom_action_30 = 2131361835;
  
  public static final int accessibility_custom_action_31 = 2131361836;
  
  public static final int accessibility_custom_action_4 = 2131361837;
  
  public static final int accessibility_custom_action_5 = 2131361838;
  
  public static final int accessibility_custom_action_6 = 2131361839;
  
  public static final int accessibility_custom_action_7 = 2131361840;
  
  public static final int accessibility_custom_action_8 = 2131361841;
  
  public static final int accessibility_custom_action_9 = 2131361842;
  
  /**
   * Comes before the action_bar names because the digit 0 has a lower character code than the
   * underscore.
   */
  public static final int action0 = 2131361843;
  
  public static final int action_bar = 2131361844;
  
  public static final int action_bar_activity_content = 2131361845;
  
  public static final int action_bar_container = 2131361846;
  
  public static final int action_bar_root = 2131361847;
  
  public static final int action_bar_spinner = 2131361848;
  
  public static final int action_bar_subtitle = 2131361849;
  
  public static final int action_bar_title = 2131361850;
  
  public static final int action_container = 2131361851;
  
  public static final int action_context_bar = 2131361852;
  
  public static final int action_divider = 2131361853;
  
  public static final int action_image = 2131361854;
  
  public static final int action_menu_divider = 2131361855;
  
  public static final int action_menu_presenter = 2131361856;
  
  public static final int action_mode_bar = 2131361857;
  
  public static final int action_mode_bar_stub = 2131361858;
  
  public static final int action_mode_close_button = 2131361859;
  
  public static final int action_text = 2131361860;
  
  public static final int actions = 2131361861;
  
  /**
   * The next name, activity_chooser_view_content, jumps from 2131361866 to 2131361891, leaving 24
   * numbers with no name in this class.
   */
  public static final int activity_cancellation_continue = 2131361864;
  
  public static final int activity_cancellation_next = 2131361865;
  
  public static final int activity_cancellation_tv = 2131361866;
  
  public static final int activity_chooser_view_content = 2131361891;
  
  public static final int activity_download_detail_iv = 2131361906;
  
  public static final int activity_download_detail_line1 = 2131361907;
  
  public static final int activity_download_detail_line2 = 2131361908;
  
  public static final int activity_download_detail_recyclerView = 2131361909;
  
  public static final int activity_download_detail_top_data_rb = 2131361910;
  
  public static final int activity_download_detail_top_name_rb = 2131361911;
  
  public static final int activity_download_detail_top_rg = 2131361912;
  
  public static final int activity_download_detail_top_rg_ll = 2131361913;
  
  public static final int activity_download_detail_top_size_rg = 2131361914;
  
  public static final int activity_download_manager_downloaded = 2131361915;
  
  public static final int activity_download_manager_downloading = 2131361916;
  
  public static final int activity_download_manager_file_manager = 2131361917;
  
  public static final int activity_download_manager_rg = 2131361918;
  
  public static final int activity_edit_photo_choice_all = 2131361925;
  
  public static final int activity_edit_photo_rl1 = 2131361926;
  
  public static final int activity_edit_photo_rl2 = 2131361927;
  
  public static final int activity_edit_photo_rl3 = 2131361928;
  
  public static final int activity_edit_photo_rl4 = 2131361929;
  
  /**
   * The 14 hwtxtplay names run contiguously from 2131361934 to 2131361947. The two Clipboar names
   * sort ahead of bottom because the capital C comes before any lower-case letter.
   */
  public static final int activity_hwtxtplay_Clipboar = 2131361934;
  
  public static final int activity_hwtxtplay_Clipboar_click = 2131361935;
  
  public static final int activity_hwtxtplay_bottom = 2131361936;
  
  public static final int activity_hwtxtplay_chapter_menutext = 2131361937;
  
  public static final int activity_hwtxtplay_chapter_msg = 2131361938;
  
  public static final int activity_hwtxtplay_chaptername = 2131361939;
  
  public static final int activity_hwtxtplay_cover = 2131361940;
  
  public static final int activity_hwtxtplay_menu_bottom = 2131361941;
  
  public static final int activity_hwtxtplay_menu_top = 2131361942;
  
  public static final int activity_hwtxtplay_progress_text = 2131361943;
  
  public static final int activity_hwtxtplay_readerView = 2131361944;
  
  public static final int activity_hwtxtplay_selected_text = 2131361945;
  
  public static final int activity_hwtxtplay_setting_text = 2131361946;
  
  public static final int activity_hwtxtplay_top = 2131361947;
  
  public static final int adapter_chapterlist_index = 2131361978;
  
  public static final int adapter_chapterlist_progress = 2131361979;
  
  public static final int adapter_chapterlist_title = 2131361980;
  
  public static final int add = 2131361981;
  
  public static final int agree_service_checkbox = 2131361990;
  
  public static final int agreement_page_headlayout = 2131361991;
  
  public static final int alertTitle = 2131361992;
  
  public static final int allagreement_webview = 2131361996;
  
  public static final int always = 2131361997;
  
  /**
   * The anythink names form one unbroken block of 269 values, from 2131362001 to 2131362269,
   * matching their count, so there is no gap inside the block.
   */
  public static final int anythink_base_media_ad_close = 2131362001;
  
  public static final int anythink_base_media_view_content = 2131362002;
  
  public static final int anythink_confirm_dialog_center_line = 2131362003;
  
  public static final int anythink_confirm_dialog_center_line2 = 2131362004;
  
  public static final int anythink_confirm_dialog_container = 2131362005;
  
  public static final int anythink_confirm_dialog_desc = 2131362006;
  
  public static final int anythink_confirm_dialog_download_now = 2131362007;
  
  public static final int anythink_confirm_dialog_give_up = 2131362008;
  
  public static final int anythink_confirm_dialog_icon = 2131362009;
  
  public static final int anythink_confirm_dialog_permission_manage = 2131362010;
  
  public static final int anythink_confirm_dialog_privacy_agreement = 2131362011;
  
  public static final int anythink_confirm_dialog_publisher_name = 2131362012;
  
  public static final int anythink_confirm_dialog_title = 2131362013;
  
  public static final int anythink_confirm_dialog_version_name = 2131362014;
  
  public static final int anythink_gdpr_btn_area = 2131362015;
  
  public static final int anythink_interstitial_iv_loading = 2131362016;
  
  public static final int anythink_interstitial_tv_loading = 2131362017;
  
  public static final int anythink_iv_left = 2131362018;
  
  public static final int anythink_iv_left_01 = 2131362019;
  
  public static final int anythink_iv_left_02 = 2131362020;
  
  public static final int anythink_iv_left_03 = 2131362021;
  
  public static final int anythink_iv_left_04 = 2131362022;
  
  public static final int anythink_iv_left_bottom = 2131362023;
  
  public static final int anythink_iv_left_top = 2131362024;
  
  public static final int anythink_iv_right_01 = 2131362025;
  
  public static final int anythink_iv_right_02 = 2131362026;
  
  public static final int anythink_iv_right_03 = 2131362027;
  
  public static final int anythink_iv_right_bottom = 2131362028;
  
  public static final int anythink_iv_right_top = 2131362029;
  
  public static final int anythink_ll_title_desc = 2131362030;
  
  public static final int anythink_myoffer_ad_local_logo = 2131362031;
  
  public static final int anythink_myoffer_ad_logo = 2131362032;
  
  public static final int anythink_myoffer_ad_logo_container = 2131362033;
  
  public static final int anythink_myoffer_banner_ad_desc = 2131362034;
  
  public static final int anythink_myoffer_banner_ad_from = 2131362035;
  
  public static final int anythink_myoffer_banner_ad_install_btn = 2131362036;
  
  public static final int anythink_myoffer_banner_ad_install_btn_container = 2131362037;
  
  public static final int anythink_myoffer_banner_ad_logo_container = 2131362038;
  
  public static final int anythink_myoffer_banner_ad_title = 2131362039;
  
  public static final int anythink_myoffer_banner_center_line = 2131362040;
  
  public static final int anythink_myoffer_banner_center_line2 = 2131362041;
  
  public static final int anythink_myoffer_banner_close = 2131362042;
  
  public static final int anythink_myoffer_banner_desc = 2131362043;
  
  public static final int anythink_myoffer_banner_icon = 2131362044;
  
  public static final int anythink_myoffer_banner_icon_container = 2131362045;
  
  public static final int anythink_myoffer_banner_root = 2131362046;
  
  public static final int anythink_myoffer_banner_self_ad_logo = 2131362047;
  
  public static final int anythink_myoffer_banner_self_ad_logo_label = 2131362048;
  
  public static final int anythink_myoffer_banner_template_view = 2131362049;
  
  public static final int anythink_myoffer_banner_view_for_anim_player_id = 2131362050;
  
  public static final int anythink_myoffer_banner_view_id = 2131362051;
  
  public static final int anythink_myoffer_banner_web = 2131362052;
  
  public static final int anythink_myoffer_btn_close_ch_id = 2131362053;
  
  public static final int anythink_myoffer_btn_close_header_view_id = 2131362054;
  
  public static final int anythink_myoffer_btn_close_id = 2131362055;
  
  public static final int anythink_myoffer_btn_countdown_close_id = 2131362056;
  
  public static final int anythink_myoffer_btn_mute_id = 2131362057;
  
  public static final int anythink_myoffer_button_group = 2131362058;
  
  public static final int anythink_myoffer_center_line = 2131362059;
  
  public static final int anythink_myoffer_center_line1 = 2131362060;
  
  public static final int anythink_myoffer_center_line2 = 2131362061;
  
  public static final int anythink_myoffer_center_line3 = 2131362062;
  
  public static final int anythink_myoffer_confirm_continue = 2131362063;
  
  public static final int anythink_myoffer_confirm_give_up = 2131362064;
  
  public static final int anythink_myoffer_confirm_line_1 = 2131362065;
  
  public static final int anythink_myoffer_confirm_line_2 = 2131362066;
  
  public static final int anythink_myoffer_confirm_msg = 2131362067;
  
  public static final int anythink_myoffer_count_down_view_id = 2131362068;
  
  public static final int anythink_myoffer_cta_button_major = 2131362069;
  
  public static final int anythink_myoffer_cta_button_minor = 2131362070;
  
  public static final int anythink_myoffer_disclaimer = 2131362071;
  
  public static final int anythink_myoffer_end_card_id = 2131362072;
  
  public static final int anythink_myoffer_feedback_container = 2131362073;
  
  public static final int anythink_myoffer_feedback_et = 2131362074;
  
  public static final int anythink_myoffer_feedback_iv_close = 2131362075;
  
  public static final int anythink_myoffer_feedback_ll_abnormal = 2131362076;
  
  public static final int anythink_myoffer_feedback_ll_id = 2131362077;
  
  public static final int anythink_myoffer_feedback_ll_nobg_id = 2131362078;
  
  public static final int anythink_myoffer_feedback_ll_report_ad_1 = 2131362079;
  
  public static final int anythink_myoffer_feedback_ll_report_ad_2 = 2131362080;
  
  public static final int anythink_myoffer_feedback_privacy_web_container = 2131362081;
  
  /**
   * With single-digit suffixes only, name order and number order agree here: feedback_tv_n equals
   * 2131362081 + n for n from 1 to 9, so tv_1 is 2131362082 and tv_9 is 2131362090.
   */
  public static final int anythink_myoffer_feedback_tv_1 = 2131362082;
  
  public static final int anythink_myoffer_feedback_tv_2 = 2131362083;
  
  public static final int anythink_myoffer_feedback_tv_3 = 2131362084;
  
  public static final int anythink_myoffer_feedback_tv_4 = 2131362085;
  
  public static final int anythink_myoffer_feedback_tv_5 = 2131362086;
  
  public static final int anythink_myoffer_feedback_tv_6 = 2131362087;
  
  public static final int anythink_myoffer_feedback_tv_7 = 2131362088;
  
  public static final int anythink_myoffer_feedback_tv_8 = 2131362089;
  
  public static final int anythink_myoffer_feedback_tv_9 = 2131362090;
  
  /**
   * Follows the numbered feedback names directly at 2131362091, because letters sort after digits.
   */
  public static final int anythink_myoffer_feedback_tv_abnormal = 2131362091;
  
  public static final int anythink_myoffer_feedback_tv_commit = 2131362092;
  
  public static final int anythink_myoffer_feedback_tv_other_suggestion = 2131362093;
  
  public static final int anythink_myoffer_feedback_tv_report_ad = 2131362094;
  
  public static final int anythink_myoffer_feedback_tv_title = 2131362095;
  
  public static final int anythink_myoffer_fl_invalid_btn = 2131362096;
  
  public static final int anythink_myoffer_four_element_container = 2131362097;
  
  public static final int anythink_myoffer_four_element_container_bg = 2131362098;
  
  public static final int anythink_myoffer_four_element_container_subinfo = 2131362099;
  
  public static final int anythink_myoffer_full_screen_top_banner_cta = 2131362100;
  
  public static final int anythink_myoffer_full_screen_top_banner_desc = 2131362101;
  
  public static final int anythink_myoffer_full_screen_top_banner_icon = 2131362102;
  
  public static final int anythink_myoffer_full_screen_top_banner_title = 2131362103;
  
  public static final int anythink_myoffer_full_screen_view_id = 2131362104;
  
  public static final int anythink_myoffer_function_manage = 2131362105;
  
  public static final int anythink_myoffer_g2c_click_text = 2131362106;
  
  public static final int anythink_myoffer_g2c_ct_cta = 2131362107;
  
  public static final int anythink_myoffer_g2c_ct_min = 2131362108;
  
  public static final int anythink_myoffer_g2c_ct_sec = 2131362109;
  
  public static final int anythink_myoffer_g2c_fullori_bg = 2131362110;
  
  public static final int anythink_myoffer_g2c_fullori_container = 2131362111;
  
  public static final int anythink_myoffer_g2c_fullori_finger = 2131362112;
  
  public static final int anythink_myoffer_g2c_fullori_text = 2131362113;
  
  public static final int anythink_myoffer_g2c_gift_chop = 2131362114;
  
  public static final int anythink_myoffer_g2c_gift_group = 2131362115;
  
  public static final int anythink_myoffer_g2c_hint_text = 2131362116;
  
  public static final int anythink_myoffer_g2c_item_close_iv = 2131362117;
  
  public static final int anythink_myoffer_g2c_item_container = 2131362118;
  
  public static final int anythink_myoffer_g2c_item_finger = 2131362119;
  
  public static final int anythink_myoffer_g2c_item_g2c_finger = 2131362120;
  
  public static final int anythink_myoffer_g2c_item_g2c_fingerview = 2131362121;
  
  public static final int anythink_myoffer_g2c_item_gift_icon = 2131362122;
  
  public static final int anythink_myoffer_g2c_item_line = 2131362123;
  
  public static final int anythink_myoffer_g2c_item_lucky_bag_iv = 2131362124;
  
  public static final int anythink_myoffer_g2c_item_lucky_bag_mask_iv = 2131362125;
  
  public static final int anythink_myoffer_g2c_item_point = 2131362126;
  
  public static final int anythink_myoffer_g2c_jump_confirm_ignore = 2131362127;
  
  public static final int anythink_myoffer_g2c_picvertify = 2131362128;
  
  public static final int anythink_myoffer_g2c_picvertify_seekbar = 2131362129;
  
  public static final int anythink_myoffer_g2c_question_answer1 = 2131362130;
  
  public static final int anythink_myoffer_g2c_question_answer2 = 2131362131;
  
  public static final int anythink_myoffer_g2c_question_title = 2131362132;
  
  public static final int anythink_myoffer_g2c_slide_finger = 2131362133;
  
  public static final int anythink_myoffer_g2c_slide_hint = 2131362134;
  
  public static final int anythink_myoffer_g2c_white_line = 2131362135;
  
  public static final int anythink_myoffer_guide2click_container = 2131362136;
  
  public static final int anythink_myoffer_guide2click_mask = 2131362137;
  
  public static final int anythink_myoffer_guide_to_click_finger = 2131362138;
  
  public static final int anythink_myoffer_guide_to_click_hint = 2131362139;
  
  public static final int anythink_myoffer_half_screen_view_id = 2131362140;
  
  public static final int anythink_myoffer_header_panel_view_id = 2131362141;
  
  public static final int anythink_myoffer_img_red_packet_header = 2131362142;
  
  public static final int anythink_myoffer_include_4_element = 2131362143;
  
  public static final int anythink_myoffer_include_invalid_button_full_screen = 2131362144;
  
  public static final int anythink_myoffer_inctask_answer_hint = 2131362145;
  
  public static final int anythink_myoffer_inctask_answer_right = 2131362146;
  
  public static final int anythink_myoffer_inctask_answer_wrong = 2131362147;
  
  public static final int anythink_myoffer_inctask_close_view = 2131362148;
  
  public static final int anythink_myoffer_inctask_container = 2131362149;
  
  public static final int anythink_myoffer_inctask_cta = 2131362150;
  
  public static final int anythink_myoffer_inctask_desc = 2131362151;
  
  public static final int anythink_myoffer_inctask_icon = 2131362152;
  
  public static final int anythink_myoffer_inctask_right_hint = 2131362153;
  
  public static final int anythink_myoffer_inctask_subtitle = 2131362154;
  
  public static final int anythink_myoffer_inctask_title = 2131362155;
  
  public static final int anythink_myoffer_invalid_btn = 2131362156;
  
  public static final int anythink_myoffer_iv_banner_icon = 2131362157;
  
  public static final int anythink_myoffer_letter_icon = 2131362158;
  
  public static final int anythink_myoffer_letter_top = 2131362159;
  
  public static final int anythink_myoffer_ll_jump_confirm_container = 2131362160;
  
  public static final int anythink_myoffer_ll_red_packet_price = 2131362161;
  
  public static final int anythink_myoffer_ll_title_desc_container = 2131362162;
  
  public static final int anythink_myoffer_ll_top_content = 2131362163;
  
  public static final int anythink_myoffer_loading_id = 2131362164;
  
  public static final int anythink_myoffer_main_resouce_container = 2131362165;
  
  public static final int anythink_myoffer_media_ad_bg_blur = 2131362166;
  
  public static final int anythink_myoffer_media_ad_container = 2131362167;
  
  public static final int anythink_myoffer_media_ad_cta = 2131362168;
  
  public static final int anythink_myoffer_media_ad_cta_container = 2131362169;
  
  public static final int anythink_myoffer_media_ad_icon = 2131362170;
  
  public static final int anythink_myoffer_media_ad_main_image = 2131362171;
  
  public static final int anythink_myoffer_media_ad_main_image_container = 2131362172;
  
  public static final int anythink_myoffer_media_ad_simple_player_view_no_g2c = 2131362173;
  
  public static final int anythink_myoffer_media_ad_video_player = 2131362174;
  
  public static final int anythink_myoffer_panel_cta_layout = 2131362175;
  
  public static final int anythink_myoffer_panel_view_blank = 2131362176;
  
  public static final int anythink_myoffer_permission_manage = 2131362177;
  
  public static final int anythink_myoffer_player_view_cover_icon_id = 2131362178;
  
  public static final int anythink_myoffer_player_view_cover_img_id = 2131362179;
  
  public static final int anythink_myoffer_player_view_fail_id = 2131362180;
  
  public static final int anythink_myoffer_player_view_id = 2131362181;
  
  public static final int anythink_myoffer_player_view_progress_bar_id = 2131362182;
  
  public static final int anythink_myoffer_player_view_replay_img_id = 2131362183;
  
  public static final int anythink_myoffer_player_view_resume_img_id = 2131362184;
  
  public static final int anythink_myoffer_privacy_agreement = 2131362185;
  
  public static final int anythink_myoffer_publisher_name = 2131362186;
  
  public static final int anythink_myoffer_red_packet_ad_bless = 2131362187;
  
  public static final int anythink_myoffer_red_packet_ad_bless_2 = 2131362188;
  
  public static final int anythink_myoffer_red_packet_ad_hint_link = 2131362189;
  
  public static final int anythink_myoffer_red_packet_ad_icon = 2131362190;
  
  public static final int anythink_myoffer_red_packet_ad_icon_2 = 2131362191;
  
  public static final int anythink_myoffer_red_packet_ad_title = 2131362192;
  
  public static final int anythink_myoffer_red_packet_ad_title_2 = 2131362193;
  
  public static final int anythink_myoffer_red_packet_anim_open_icon = 2131362194;
  
  public static final int anythink_myoffer_red_packet_cover = 2131362195;
  
  public static final int anythink_myoffer_red_packet_cta = 2131362196;
  
  public static final int anythink_myoffer_red_packet_half_bottombg = 2131362197;
  
  public static final int anythink_myoffer_red_packet_half_topbg = 2131362198;
  
  public static final int anythink_myoffer_red_packet_open_icon = 2131362199;
  
  public static final int anythink_myoffer_red_packet_receive_page = 2131362200;
  
  public static final int anythink_myoffer_rl = 2131362201;
  
  public static final int anythink_myoffer_rl_root = 2131362202;
  
  public static final int anythink_myoffer_rl_title = 2131362203;
  
  public static final int anythink_myoffer_second_ec_ad_desc = 2131362204;
  
  public static final int anythink_myoffer_second_ec_ad_icon = 2131362205;
  
  public static final int anythink_myoffer_second_ec_ad_poster = 2131362206;
  
  public static final int anythink_myoffer_second_ec_ad_title = 2131362207;
  
  public static final int anythink_myoffer_second_ec_container = 2131362208;
  
  public static final int anythink_myoffer_second_ec_cta = 2131362209;
  
  public static final int anythink_myoffer_shake_border_view = 2131362210;
  
  public static final int anythink_myoffer_shake_hint_text = 2131362211;
  
  public static final int anythink_myoffer_shake_text_hint_img = 2131362212;
  
  public static final int anythink_myoffer_shake_text_hint_title = 2131362213;
  
  public static final int anythink_myoffer_simple_background = 2131362214;
  
  public static final int anythink_myoffer_simple_main_image = 2131362215;
  
  public static final int anythink_myoffer_special_cancel_text = 2131362216;
  
  public static final int anythink_myoffer_special_countdown_text = 2131362217;
  
  public static final int anythink_myoffer_splash_ad_bottom_bg = 2131362218;
  
  public static final int anythink_myoffer_splash_ad_bottom_container = 2131362219;
  
  public static final int anythink_myoffer_splash_ad_bottom_slide_hint = 2131362220;
  
  public static final int anythink_myoffer_splash_ad_bottom_slide_icon = 2131362221;
  
  public static final int anythink_myoffer_splash_ad_bottom_slide_title = 2131362222;
  
  public static final int anythink_myoffer_splash_ad_content_image_area = 2131362223;
  
  public static final int anythink_myoffer_splash_ad_cta_layout = 2131362224;
  
  public static final int anythink_myoffer_splash_ad_lable = 2131362225;
  
  public static final int anythink_myoffer_splash_ad_lable_area = 2131362226;
  
  public static final int anythink_myoffer_splash_ad_title = 2131362227;
  
  public static final int anythink_myoffer_splash_bg = 2131362228;
  
  public static final int anythink_myoffer_splash_cta_shake = 2131362229;
  
  public static final int anythink_myoffer_splash_cta_text = 2131362230;
  
  public static final int anythink_myoffer_splash_desc = 2131362231;
  
  public static final int anythink_myoffer_splash_endcard_count_down_text = 2131362232;
  
  public static final int anythink_myoffer_splash_endcard_cta = 2131362233;
  
  public static final int anythink_myoffer_splash_endcard_desc = 2131362234;
  
  public static final int anythink_myoffer_splash_endcard_header_container = 2131362235;
  
  public static final int anythink_myoffer_splash_endcard_icon = 2131362236;
  
  public static final int anythink_myoffer_splash_endcard_shake_hint_text = 2131362237;
  
  public static final int anythink_myoffer_splash_endcard_title = 2131362238;
  
  public static final int anythink_myoffer_splash_icon = 2131362239;
  
  public static final int anythink_myoffer_splash_root = 2131362240;
  
  public static final int anythink_myoffer_splash_shake_border_img = 2131362241;
  
  public static final int anythink_myoffer_splash_shake_hint_text = 2131362242;
  
  public static final int anythink_myoffer_splash_skip = 2131362243;
  
  public static final int anythink_myoffer_splash_skip_area = 2131362244;
  
  public static final int anythink_myoffer_splash_web = 2131362245;
  
  public static final int anythink_myoffer_template_bg_desc = 2131362246;
  
  public static final int anythink_myoffer_title_desc = 2131362247;
  
  public static final int anythink_myoffer_tv_banner_desc = 2131362248;
  
  public static final int anythink_myoffer_tv_banner_title = 2131362249;
  
  public static final int anythink_myoffer_tv_countdown_text = 2131362250;
  
  public static final int anythink_myoffer_tv_red_packet_number = 2131362251;
  
  public static final int anythink_myoffer_tv_reward_tips_icon_id = 2131362252;
  
  public static final int anythink_myoffer_tv_reward_tips_id = 2131362253;
  
  public static final int anythink_myoffer_tv_reward_tips_ll_id = 2131362254;
  
  public static final int anythink_myoffer_version_name = 2131362255;
  
  public static final int anythink_myoffer_wave_anim_image = 2131362256;
  
  public static final int anythink_myoffer_wave_anim_image2 = 2131362257;
  
  public static final int anythink_policy_agree_view = 2131362258;
  
  public static final int anythink_policy_content_view = 2131362259;
  
  public static final int anythink_policy_loading_view = 2131362260;
  
  public static final int anythink_policy_reject_view = 2131362261;
  
  public static final int anythink_policy_webview_area = 2131362262;
  
  public static final int anythink_tips = 2131362263;
  
  public static final int anythink_tips_area = 2131362264;
  
  public static final int anythink_tv_splash_shake_hint_icon = 2131362265;
  
  public static final int anythink_tv_splash_shake_hint_text = 2131362266;
  
  public static final int anythink_tv_splash_shake_view_hint_text = 2131362267;
  
  public static final int anythink_tv_splash_shake_view_icon = 2131362268;
  
  public static final int anythink_web_load_fail_refresh = 2131362269;
  
  public static final int ask_open_book_cancel = 2131362279;
  
  public static final int ask_open_book_ok = 2131362280;
  
  public static final int async = 2131362281;
  
  public static final int aut_name = 2131362282;
  
  public static final int back = 2131362286;
  
  public static final int backLay = 2131362287;
  
  public static final int back_tiny = 2131362288;
  
  public static final int backtotop = 2131362289;
  
  public static final int banner_full_tk_card_view = 2131362293;
  
  public static final int battery_level = 2131362296;
  
  public static final int battery_time_layout = 2131362297;
  
  public static final int beauty_diancai = 2131362299;
  
  public static final int beauty_diancai_quantity = 2131362300;
  
  public static final int beauty_dianzan = 2131362301;
  
  public static final int beauty_dianzan_quantity = 2131362302;
  
  public static final int beauty_ima = 2131362303;
  
  public static final int bind_icon = 2131362305;
  
  public static final int blocking = 2131362306;
  
  public static final int bold = 2131362307;
  
  public static final int bottom = 2131362308;
  
  public static final int bottom_progress = 2131362315;
  
  public static final int bottom_seek_progress = 2131362316;
  
  public static final int brightness_progressbar = 2131362317;
  
  public static final int browserp_relat = 2131362318;
  
  public static final int bt_cancel = 2131362319;
  
  public static final int bt_sure = 2131362320;
  
  public static final int btn_action = 2131362321;
  
  public static final int btn_ad_blocking_close = 2131362322;
  
  public static final int btn_ad_blocking_shape = 2131362323;
  
  public static final int btn_advice = 2131362324;
  
  public static final int btn_can_login_cancel = 2131362325;
  
  public static final int btn_can_login_sure = 2131362326;
  
  public static final int btn_cancel = 2131362327;
  
  public static final int btn_copy_download_url = 2131362330;
  
  public static final int btn_download_filename_cancal = 2131362331;
  
  public static final int btn_download_filename_exit = 2131362332;
  
  public static final int btn_find_down = 2131362334;
  
  public static final int btn_find_up = 2131362335;
  
  public static final int btn_ok = 2131362338;
  
  public static final int btn_permission = 2131362339;
  
  public static final int btn_sure = 2131362342;
  
  public static final int btn_unrar = 2131362343;
  
  public static final int btn_video = 2131362344;
  
  public static final int button1 = 2131362347;
  
  public static final int button2 = 2131362348;
  
  public static final int buttonPanel = 2131362349;
  
  public static final int button_guide_iknow = 2131362350;
  
  public static final int cancel_action = 2131362351;
  
  public static final int cancel_close = 2131362352;
  
  public static final int cancel_upload = 2131362354;
  
  public static final int card_layout = 2131362356;
  
  public static final int card_re = 2131362357;
  
  public static final int chapter_name = 2131362363;
  
  public static final int chapter_progress = 2131362364;
  
  public static final int checkbox = 2131362365;
  
  public static final int checked = 2131362367;
  
  public static final int chronometer = 2131362381;
  
  public static final int chuanshanjia = 2131362382;
  
  public static final int chuanshanjia_b = 2131362383;
  
  public static final int cl_chose_ninety_day = 2131362385;
  
  public static final int cl_chose_seven_day = 2131362386;
  
  public static final int cl_chose_thirty_day = 2131362387;
  
  public static final int cl_top_layout = 2131362388;
  
  public static final int clarity = 2131362389;
  
  public static final int closeHintView = 2131362397;
  
  public static final int config_landscape = 2131362417;
  
  public static final int config_portrait = 2131362418;
  
  public static final int config_sennor = 2131362419;
  
  public static final int cons_refresh = 2131362421;
  
  public static final int constra_news = 2131362422;
  
  public static final int content = 2131362425;
  
  public static final int contentPanel = 2131362426;
  
  public static final int content_layout = 2131362428;
  
  public static final int content_status = 2131362429;
  
  public static final int content_text = 2131362430;
  
  public static final int current = 2131362434;
  
  public static final int custom = 2131362435;
  
  public static final int customPanel = 2131362436;
  
  public static final int dailog_download_title_rl = 2131362473;
  
  public static final int decor_content_parent = 2131362477;
  
  public static final int default_activity_button = 2131362478;
  
  public static final int desc = 2131362484;
  
  public static final int deta_cons = 2131362490;
  
  public static final int deta_load = 2131362491;
  
  public static final int deta_thim_tv = 2131362492;
  
  public static final int deta_title_text = 2131362493;
  
  public static final int dialog_about_cancellation_close_iv = 2131362494;
  
  public static final int dialog_about_cancellation_konwn = 2131362495;
  
  public static final int dialog_about_cancellation_second_ll = 2131362496;
  
  public static final int dialog_about_cancellation_second_tv = 2131362497;
  
  public static final int dialog_about_cancellation_tv = 2131362498;
  
  public static final int dialog_bottom_replace_useagent_tv = 2131362505;
  
  public static final int dialog_button = 2131362506;
  
  public static final int dialog_download_app_tv1 = 2131362508;
  
  public static final int dialog_download_content_rl = 2131362510;
  
  public static final int dialog_exit_app_bt_clear_ll = 2131362526;
  
  public static final int dialog_loading_view = 2131362548;
  
  public static final int dialog_name_package_cancel = 2131362549;
  
  public static final int dialog_name_package_et = 2131362550;
  
  public static final int dialog_name_package_ok = 2131362551;
  
  public static final int dialog_name_package_title = 2131362552;
  
  public static final int dialog_ok = 2131362559;
  
  public static final int dialog_replace_ua_bt_sure = 2131362560;
  
  public static final int dialog_replace_ua_bt_unshow = 2131362561;
  
  public static final int dialog_replace_ua_web_line = 2131362562;
  
  public static final int dialog_request_permission_bt = 2131362564;
  
  public static final int dialog_request_permission_bt_exit = 2131362565;
  
  public static final int dialog_request_permission_bt_sure_continue = 2131362566;
  
  public static final int dialog_request_permission_content2 = 2131362569;
  
  public static final int dialog_request_permission_iv2 = 2131362571;
  
  public static final int dialog_request_permission_iv3 = 2131362572;
  
  public static final int dialog_request_permission_line = 2131362573;
  
  public static final int dialog_request_permission_line2 = 2131362574;
  
  public static final int dialog_title = 2131362607;
  
  public static final int divideLine_s = 2131362613;
  
  public static final int divideLine_third = 2131362614;
  
  public static final int divideLine_video = 2131362615;
  
  public static final int down_text = 2131362617;
  
  public static final int download_dialog_show_progress_iv_bg = 2131362618;
  
  public static final int download_dialog_show_progress_iv_close = 2131362619;
  
  public static final int download_dialog_show_progress_tv1 = 2131362620;
  
  public static final int download_dialog_show_progress_tv2 = 2131362621;
  
  public static final int download_no_task_iv = 2131362622;
  
  public static final int download_no_task_rl = 2131362623;
  
  public static final int download_showdetails_kindsof_type = 2131362625;
  
  public static final int downloaded_file_manager = 2131362626;
  
  public static final int downloaded_file_manager_recyclerview = 2131362627;
  
  public static final int downloaded_listView = 2131362628;
  
  public static final int downloaded_relativeLayout = 2131362629;
  
  public static final int downloading_listView = 2131362630;
  
  public static final int downloading_relativeLayout = 2131362631;
  
  public static final int duration_image_tip = 2131362632;
  
  public static final int duration_progressbar = 2131362633;
  
  public static final int ed_propose = 2131362634;
  
  public static final int edit_download_filename = 2131362635;
  
  public static final int edit_query = 2131362636;
  
  public static final int end = 2131362640;
  
  public static final int end_padder = 2131362641;
  
  public static final int ensure_close = 2131362642;
  
  public static final int et_find = 2131362657;
  
  public static final int et_input_password = 2131362658;
  
  /**
   * The 48 exo names are contiguous, from 2131362662 to 2131362709, with no number skipped.
   */
  public static final int exo_ad_overlay = 2131362662;
  
  public static final int exo_artwork = 2131362663;
  
  public static final int exo_basic_controls = 2131362664;
  
  public static final int exo_bottom_bar = 2131362665;
  
  public static final int exo_buffering = 2131362666;
  
  public static final int exo_center_view = 2131362667;
  
  public static final int exo_center_view_background = 2131362668;
  
  public static final int exo_check = 2131362669;
  
  public static final int exo_content_frame = 2131362670;
  
  public static final int exo_controller = 2131362671;
  
  public static final int exo_controller_placeholder = 2131362672;
  
  public static final int exo_duration = 2131362673;
  
  public static final int exo_embedded_transport_controls = 2131362674;
  
  public static final int exo_error_message = 2131362675;
  
  public static final int exo_extra_controls = 2131362676;
  
  public static final int exo_extra_controls_scroll_view = 2131362677;
  
  public static final int exo_ffwd = 2131362678;
  
  public static final int exo_ffwd_with_amount = 2131362679;
  
  public static final int exo_fullscreen = 2131362680;
  
  public static final int exo_icon = 2131362681;
  
  public static final int exo_main_text = 2131362682;
  
  public static final int exo_minimal_controls = 2131362683;
  
  public static final int exo_next = 2131362684;
  
  public static final int exo_overflow_hide = 2131362685;
  
  public static final int exo_overflow_show = 2131362686;
  
  public static final int exo_overlay = 2131362687;
  
  public static final int exo_pause = 2131362688;
  
  public static final int exo_play = 2131362689;
  
  public static final int exo_play_pause = 2131362690;
  
  public static final int exo_position = 2131362691;
  
  public static final int exo_prev = 2131362692;
  
  public static final int exo_progress = 2131362693;
  
  public static final int exo_progress_placeholder = 2131362694;
  
  public static final int exo_repeat_toggle = 2131362695;
  
  public static final int exo_rew = 2131362696;
  
  public static final int exo_rew_with_amount = 2131362697;
  
  public static final int exo_settings = 2131362698;
  
  public static final int exo_settings_listview = 2131362699;
  
  public static final int exo_shuffle = 2131362700;
  
  public static final int exo_shutter = 2131362701;
  
  public static final int exo_sub_text = 2131362702;
  
  public static final int exo_subtitle = 2131362703;
  
  public static final int exo_subtitles = 2131362704;
  
  public static final int exo_text = 2131362705;
  
  public static final int exo_time = 2131362706;
  
  public static final int exo_time_interpunct = 2131362707;
  
  public static final int exo_track_selection_view = 2131362708;
  
  public static final int exo_vr = 2131362709;
  
  public static final int expand_activities_button = 2131362710;
  
  public static final int expanded_menu = 2131362711;
  
  public static final int express_ad_container = 2131362713;
  
  public static final int express_ad_container_line = 2131362714;
  
  public static final int express_ad_iv = 2131362715;
  
  public static final int express_ad_juhe_co = 2131362716;
  
  public static final int express_ad_juhe_container_line = 2131362717;
  
  public static final int express_ad_title = 2131362718;
  
  public static final int fiction_ad_container = 2131362719;
  
  public static final int fiction_name = 2131362722;
  
  public static final int fill = 2131362726;
  
  public static final int fit = 2131362730;
  
  public static final int fixed_checkbox_split_line_three = 2131362734;
  
  public static final int fixed_checkbox_split_line_two = 2131362735;
  
  public static final int fixed_height = 2131362741;
  
  public static final int fixed_tip_no_resource = 2131362745;
  
  public static final int fixed_txt_icon = 2131362749;
  
  public static final int fixed_width = 2131362751;
  
  public static final int fixed_xml_title = 2131362752;
  
  /**
   * forever, month and year each start a group of names with the same suffixes in the same order:
   * former_price, member, member_titler, real_price. Within each group the values step by one, so
   * month_member minus month_former_price is 1, the same as for year.
   */
  public static final int forever = 2131362778;
  
  public static final int forever_former_price = 2131362779;
  
  public static final int forever_member = 2131362780;
  
  public static final int forever_member_titler = 2131362781;
  
  public static final int forever_real_price = 2131362782;
  
  public static final int fram = 2131362797;
  
  public static final int frame = 2131362798;
  
  public static final int framelayout = 2131362801;
  
  public static final int fullscreen = 2131362802;
  
  public static final int fullscreen_video_std = 2131362805;
  
  public static final int glide_custom_view_target_tag = 2131362811;
  
  public static final int gone = 2131362813;
  
  public static final int goto_uploaderror = 2131362816;
  
  public static final int group_checkbox = 2131362821;
  
  public static final int group_count = 2131362822;
  
  public static final int group_divider = 2131362823;
  
  public static final int group_image = 2131362824;
  
  public static final int group_package_divide = 2131362826;
  
  public static final int group_package_icon = 2131362827;
  
  public static final int group_package_ly = 2131362828;
  
  public static final int group_title = 2131362829;
  
  public static final int hintOpensetupStorePermission = 2131362835;
  
  public static final int home = 2131362841;
  
  public static final int horizontal = 2131362843;
  
  public static final int hot_video_Img = 2131362844;
  
  public static final int hot_video_tx = 2131362845;
  
  /**
   * The five style names have single-digit suffixes, so hwtxtreader_menu_styleN equals 2131362845
   * + N; style3 is 2131362848.
   */
  public static final int hwtxtreader_menu_style1 = 2131362846;
  
  public static final int hwtxtreader_menu_style2 = 2131362847;
  
  public static final int hwtxtreader_menu_style3 = 2131362848;
  
  public static final int hwtxtreader_menu_style4 = 2131362849;
  
  public static final int hwtxtreader_menu_style5 = 2131362850;
  
  /**
   * The character-code order places these letters after hwtxtreader and before icon, since a sorts
   * before c.
   */
  public static final int iamge_edit_recovery = 2131362851;
  
  public static final int icon = 2131362852;
  
  public static final int icon_group = 2131362854;
  
  public static final int image = 2131362856;
  
  public static final int image_ad_blocking_close = 2131362859;
  
  public static final int image_advertising = 2131362860;
  
  public static final int image_bigpicture = 2131362861;
  
  public static final int image_conter = 2131362865;
  
  public static final int image_edit_close = 2131362866;
  
  public static final int image_fiction_guide1 = 2131362869;
  
  public static final int image_hid = 2131362870;
  
  public static final int image_left = 2131362871;
  
  public static final int image_op_delete = 2131362872;
  
  public static final int image_popup = 2131362873;
  
  public static final int image_right = 2131362874;
  
  public static final int img_arrows = 2131362876;
  
  public static final int img_back = 2131362877;
  
  public static final int img_btn_close = 2131362878;
  
  public static final int img_content = 2131362879;
  
  public static final int indication = 2131362909;
  
  public static final int info = 2131362910;
  
  public static final int insert_close_md_sdk = 2131362921;
  
  public static final int invisible = 2131362922;
  
  public static final int italic = 2131362923;
  
  public static final int item_fragment_listview_ll = 2131362937;
  
  public static final int item_icon = 2131362939;
  
  public static final int item_lay = 2131362942;
  
  public static final int item_play_bar = 2131362949;
  
  public static final int item_title = 2131362977;
  
  public static final int item_touch_helper_previous_elevation = 2131362979;
  
  public static final int item_url = 2131362980;
  
  public static final int iv_back = 2131362987;
  
  public static final int iv_back2 = 2131362988;
  
  public static final int iv_chapter_sort = 2131362989;
  
  public static final int iv_checked = 2131362990;
  
  public static final int iv_error = 2131362991;
  
  public static final int iv_file_icon = 2131362992;
  
  public static final int iv_load = 2131362993;
  
  public static final int iv_loading = 2131362994;
  
  public static final int iv_loading_chapter = 2131362995;
  
  public static final int iv_member_equity = 2131362997;
  
  public static final int iv_propose = 2131363000;
  
  public static final int iv_propose_close = 2131363001;
  
  public static final int iv_read_close = 2131363002;
  
  public static final int iv_read_play = 2131363003;
  
  public static final int jztv_video = 2131363009;
  
  /**
   * The ksad names form one unbroken block of 658 values, from 2131363011 to 2131363668; the two
   * kwad names follow directly at 2131363669 and 2131363670.
   */
  public static final int ksad_activity_apk_info_area_native = 2131363011;
  
  public static final int ksad_ad_biserial_info_container = 2131363012;
  
  public static final int ksad_ad_btn_sub_title = 2131363013;
  
  public static final int ksad_ad_btn_title = 2131363014;
  
  public static final int ksad_ad_cover = 2131363015;
  
  public static final int ksad_ad_desc = 2131363016;
  
  public static final int ksad_ad_desc_layout = 2131363017;
  
  public static final int ksad_ad_developer_text = 2131363018;
  
  public static final int ksad_ad_dislike = 2131363019;
  
  public static final int ksad_ad_dislike_logo = 2131363020;
  
  public static final int ksad_ad_download_container = 2131363021;
  
  public static final int ksad_ad_endcard_appdesc = 2131363022;
  
  public static final int ksad_ad_endcard_appname = 2131363023;
  
  public static final int ksad_ad_endcard_appversion = 2131363024;
  
  public static final int ksad_ad_endcard_close_root = 2131363025;
  
  public static final int ksad_ad_endcard_icon = 2131363026;
  
  public static final int ksad_ad_endcard_line = 2131363027;
  
  public static final int ksad_ad_endcard_logo = 2131363028;
  
  public static final int ksad_ad_endcard_second = 2131363029;
  
  public static final int ksad_ad_endcard_title_view = 2131363030;
  
  public static final int ksad_ad_h5_container = 2131363031;
  
  public static final int ksad_ad_image = 2131363032;
  
  /**
   * ksad_ad_image sorts before its _left, _mid and _right variants because a shorter name that is
   * a prefix of a longer one comes first.
   */
  public static final int ksad_ad_image_left = 2131363033;
  
  public static final int ksad_ad_image_mid = 2131363034;
  
  public static final int ksad_ad_image_right = 2131363035;
  
  public static final int ksad_ad_info = 2131363036;
  
  public static final int ksad_ad_interstitial_logo = 2131363037;
  
  public static final int ksad_ad_label_play_bar = 2131363038;
  
  public static final int ksad_ad_land_page_native = 2131363039;
  
  public static final int ksad_ad_light_convert_btn = 2131363040;
  
  public static final int ksad_ad_normal_container = 2131363041;
  
  public static final int ksad_ad_normal_convert_btn = 2131363042;
  
  public static final int ksad_ad_normal_des = 2131363043;
  
  public static final int ksad_ad_normal_logo = 2131363044;
  
  public static final int ksad_ad_normal_title = 2131363045;
  
  public static final int ksad_ad_novel_container = 2131363046;
  
  public static final int ksad_ad_title = 2131363047;
  
  public static final int ksad_app_ad_desc = 2131363048;
  
  public static final int ksad_app_container = 2131363049;
  
  public static final int ksad_app_desc = 2131363050;
  
  public static final int ksad_app_download = 2131363051;
  
  public static final int ksad_app_download_btn = 2131363052;
  
  public static final int ksad_app_download_count = 2131363053;
  
  public static final int ksad_app_icon = 2131363054;
  
  public static final int ksad_app_introduce = 2131363055;
  
  public static final int ksad_app_name = 2131363056;
  
  public static final int ksad_app_score = 2131363057;
  
  public static final int ksad_app_title = 2131363058;
  
  public static final int ksad_author_animator = 2131363059;
  
  public static final int ksad_author_animator2 = 2131363060;
  
  public static final int ksad_author_arrow_down = 2131363061;
  
  public static final int ksad_author_btn_follow = 2131363062;
  
  public static final int ksad_author_icon = 2131363063;
  
  public static final int ksad_author_icon_frame = 2131363064;
  
  public static final int ksad_author_icon_layout = 2131363065;
  
  public static final int ksad_author_icon_outer = 2131363066;
  
  public static final int ksad_author_name_txt = 2131363067;
  
  public static final int ksad_author_name_txt_landscape = 2131363068;
  
  public static final int ksad_auto_close_btn = 2131363069;
  
  public static final int ksad_auto_close_text = 2131363070;
  
  public static final int ksad_back_icon = 2131363071;
  
  public static final int ksad_banner_base_content = 2131363072;
  
  public static final int ksad_banner_button_base = 2131363073;
  
  public static final int ksad_banner_item_button = 2131363074;
  
  public static final int ksad_banner_item_close = 2131363075;
  
  public static final int ksad_banner_item_content = 2131363076;
  
  public static final int ksad_banner_item_des = 2131363077;
  
  public static final int ksad_banner_item_image = 2131363078;
  
  public static final int ksad_banner_item_image_bg = 2131363079;
  
  public static final int ksad_banner_item_info = 2131363080;
  
  public static final int ksad_banner_item_title = 2131363081;
  
  public static final int ksad_banner_logo = 2131363082;
  
  public static final int ksad_blur_end_cover = 2131363083;
  
  public static final int ksad_blur_video_cover = 2131363084;
  
  public static final int ksad_card_ad_desc = 2131363085;
  
  public static final int ksad_card_app_close = 2131363086;
  
  public static final int ksad_card_app_container = 2131363087;
  
  public static final int ksad_card_app_desc = 2131363088;
  
  public static final int ksad_card_app_download_btn = 2131363089;
  
  public static final int ksad_card_app_download_count = 2131363090;
  
  public static final int ksad_card_app_icon = 2131363091;
  
  public static final int ksad_card_app_name = 2131363092;
  
  public static final int ksad_card_app_score = 2131363093;
  
  public static final int ksad_card_app_score_container = 2131363094;
  
  public static final int ksad_card_close = 2131363095;
  
  public static final int ksad_card_h5_container = 2131363096;
  
  public static final int ksad_card_h5_open_btn = 2131363097;
  
  public static final int ksad_card_logo = 2131363098;
  
  public static final int ksad_card_tips_root = 2131363099;
  
  public static final int ksad_card_tips_title = 2131363100;
  
  public static final int ksad_card_tips_view = 2131363101;
  
  public static final int ksad_center = 2131363102;
  
  public static final int ksad_click_mask = 2131363103;
  
  public static final int ksad_close_btn = 2131363104;
  
  public static final int ksad_common_app_action = 2131363105;
  
  public static final int ksad_common_app_card_land_stub = 2131363106;
  
  public static final int ksad_common_app_card_root = 2131363107;
  
  public static final int ksad_common_app_card_stub = 2131363108;
  
  public static final int ksad_common_app_desc = 2131363109;
  
  public static final int ksad_common_app_desc2 = 2131363110;
  
  public static final int ksad_common_app_icon = 2131363111;
  
  public static final int ksad_common_app_install_container = 2131363112;
  
  public static final int ksad_common_app_logo = 2131363113;
  
  public static final int ksad_common_app_name = 2131363114;
  
  public static final int ksad_common_app_tags = 2131363115;
  
  public static final int ksad_compliance_left_view = 2131363116;
  
  public static final int ksad_compliance_right_view = 2131363117;
  
  public static final int ksad_compliance_splash_endcard = 2131363118;
  
  public static final int ksad_compliance_view = 2131363119;
  
  public static final int ksad_container = 2131363120;
  
  public static final int ksad_continue_btn = 2131363121;
  
  public static final int ksad_coupon_dialog_bg = 2131363122;
  
  public static final int ksad_coupon_dialog_btn_action = 2131363123;
  
  public static final int ksad_coupon_dialog_card = 2131363124;
  
  public static final int ksad_coupon_dialog_content = 2131363125;
  
  public static final int ksad_coupon_dialog_desc = 2131363126;
  
  public static final int ksad_coupon_dialog_title = 2131363127;
  
  public static final int ksad_data_flow_container = 2131363128;
  
  public static final int ksad_data_flow_play_btn = 2131363129;
  
  public static final int ksad_data_flow_play_tip = 2131363130;
  
  public static final int ksad_detail_call_btn = 2131363131;
  
  public static final int ksad_detail_close_btn = 2131363132;
  
  public static final int ksad_detail_reward_deep_task_view = 2131363133;
  
  public static final int ksad_detail_reward_deep_task_view_playend = 2131363134;
  
  public static final int ksad_detail_reward_icon = 2131363135;
  
  public static final int ksad_download_bar = 2131363136;
  
  public static final int ksad_download_bar_cover = 2131363137;
  
  public static final int ksad_download_container = 2131363138;
  
  public static final int ksad_download_control_bg_image = 2131363139;
  
  public static final int ksad_download_control_btn = 2131363140;
  
  public static final int ksad_download_control_view = 2131363141;
  
  public static final int ksad_download_icon = 2131363142;
  
  public static final int ksad_download_install = 2131363143;
  
  public static final int ksad_download_name = 2131363144;
  
  public static final int ksad_download_percent_num = 2131363145;
  
  public static final int ksad_download_progress = 2131363146;
  
  public static final int ksad_download_progress_cover = 2131363147;
  
  public static final int ksad_download_size = 2131363148;
  
  public static final int ksad_download_status = 2131363149;
  
  public static final int ksad_download_tips_web_card_webView = 2131363150;
  
  public static final int ksad_download_title_view = 2131363151;
  
  public static final int ksad_draw_author_icon = 2131363152;
  
  public static final int ksad_draw_h5_logo = 2131363153;
  
  public static final int ksad_draw_live_base_stub = 2131363154;
  
  public static final int ksad_draw_live_card_bg = 2131363155;
  
  public static final int ksad_draw_live_end = 2131363156;
  
  public static final int ksad_draw_live_end_app_name = 2131363157;
  
  public static final int ksad_draw_live_end_text = 2131363158;
  
  public static final int ksad_draw_live_frame_bg = 2131363159;
  
  public static final int ksad_draw_live_kwai_logo = 2131363160;
  
  public static final int ksad_draw_live_shop_stub = 2131363161;
  
  public static final int ksad_draw_origin_live_base1 = 2131363162;
  
  public static final int ksad_draw_origin_live_relative = 2131363163;
  
  public static final int ksad_draw_origin_live_root = 2131363164;
  
  public static final int ksad_draw_tailframe_logo = 2131363165;
  
  public static final int ksad_draw_video_container = 2131363166;
  
  public static final int ksad_end_close_btn = 2131363167;
  
  public static final int ksad_end_left_call_btn = 2131363168;
  
  public static final int ksad_end_reward_icon = 2131363169;
  
  public static final int ksad_end_reward_icon_layout = 2131363170;
  
  public static final int ksad_end_right_call_btn = 2131363171;
  
  public static final int ksad_exit_intercept_content = 2131363172;
  
  public static final int ksad_exit_intercept_content_layout = 2131363173;
  
  public static final int ksad_exit_intercept_dialog_layout = 2131363174;
  
  public static final int ksad_fans_count = 2131363175;
  
  public static final int ksad_fans_hot_icon = 2131363176;
  
  public static final int ksad_feed_ad_label = 2131363177;
  
  public static final int ksad_feed_biserial_image = 2131363178;
  
  public static final int ksad_feed_biserial_video = 2131363179;
  
  public static final int ksad_feed_bottombar_container = 2131363180;
  
  public static final int ksad_feed_logo = 2131363181;
  
  public static final int ksad_feed_novel_image = 2131363182;
  
  public static final int ksad_feed_novel_video = 2131363183;
  
  public static final int ksad_feed_shake_bg = 2131363184;
  
  public static final int ksad_feed_shake_icon = 2131363185;
  
  public static final int ksad_feed_video_container = 2131363186;
  
  public static final int ksad_foreground_cover = 2131363187;
  
  public static final int ksad_h5_ad_desc = 2131363188;
  
  public static final int ksad_h5_container = 2131363189;
  
  public static final int ksad_h5_desc = 2131363190;
  
  public static final int ksad_h5_open = 2131363191;
  
  public static final int ksad_h5_open_btn = 2131363192;
  
  public static final int ksad_h5_open_cover = 2131363193;
  
  public static final int ksad_hand = 2131363194;
  
  public static final int ksad_hand_slide_hand = 2131363195;
  
  public static final int ksad_hand_slide_tail = 2131363196;
  
  public static final int ksad_image_container = 2131363197;
  
  public static final int ksad_info_container = 2131363198;
  
  public static final int ksad_inside_circle = 2131363199;
  
  public static final int ksad_install_cancel = 2131363200;
  
  public static final int ksad_install_tips_close = 2131363201;
  
  public static final int ksad_install_tips_content = 2131363202;
  
  public static final int ksad_install_tips_icon = 2131363203;
  
  public static final int ksad_install_tips_install = 2131363204;
  
  public static final int ksad_install_tv = 2131363205;
  
  public static final int ksad_interstitial_aggregate_convert = 2131363206;
  
  public static final int ksad_interstitial_aggregate_cut = 2131363207;
  
  public static final int ksad_interstitial_aggregate_refresh = 2131363208;
  
  public static final int ksad_interstitial_auto_close = 2131363209;
  
  public static final int ksad_interstitial_close_outer = 2131363210;
  
  public static final int ksad_interstitial_count_down = 2131363211;
  
  public static final int ksad_interstitial_desc = 2131363212;
  
  public static final int ksad_interstitial_download_btn = 2131363213;
  
  public static final int ksad_interstitial_full_bg = 2131363214;
  
  public static final int ksad_interstitial_intercept_app_icon = 2131363215;
  
  public static final int ksad_interstitial_intercept_app_title = 2131363216;
  
  public static final int ksad_interstitial_intercept_dialog_btn_continue = 2131363217;
  
  public static final int ksad_interstitial_intercept_dialog_btn_deny = 2131363218;
  
  public static final int ksad_interstitial_intercept_dialog_desc = 2131363219;
  
  public static final int ksad_interstitial_intercept_dialog_detail = 2131363220;
  
  public static final int ksad_interstitial_logo = 2131363221;
  
  public static final int ksad_interstitial_mute = 2131363222;
  
  public static final int ksad_interstitial_name = 2131363223;
  
  public static final int ksad_interstitial_native = 2131363224;
  
  public static final int ksad_interstitial_native_container = 2131363225;
  
  public static final int ksad_interstitial_native_video_container = 2131363226;
  
  public static final int ksad_interstitial_play_end = 2131363227;
  
  public static final int ksad_interstitial_playable_timer = 2131363228;
  
  public static final int ksad_interstitial_playing = 2131363229;
  
  public static final int ksad_interstitial_tail_frame = 2131363230;
  
  public static final int ksad_interstitial_toast_container = 2131363231;
  
  public static final int ksad_interstitial_video_blur = 2131363232;
  
  public static final int ksad_js_container = 2131363233;
  
  public static final int ksad_js_full_card = 2131363234;
  
  public static final int ksad_js_interact = 2131363235;
  
  public static final int ksad_js_live_card = 2131363236;
  
  public static final int ksad_js_reward_card = 2131363237;
  
  public static final int ksad_js_reward_image_card = 2131363238;
  
  public static final int ksad_js_task = 2131363239;
  
  public static final int ksad_js_tk_back_dialog = 2131363240;
  
  public static final int ksad_js_topfloor = 2131363241;
  
  public static final int ksad_kwad_titlebar = 2131363242;
  
  public static final int ksad_kwad_titlebar_title = 2131363243;
  
  public static final int ksad_kwad_web_navi_back = 2131363244;
  
  public static final int ksad_kwad_web_navi_close = 2131363245;
  
  public static final int ksad_kwad_web_title_bar = 2131363246;
  
  public static final int ksad_land_page_logo = 2131363247;
  
  public static final int ksad_land_page_root = 2131363248;
  
  public static final int ksad_landing_page_container = 2131363249;
  
  public static final int ksad_landing_page_root = 2131363250;
  
  public static final int ksad_landing_page_webview = 2131363251;
  
  public static final int ksad_left_slide = 2131363252;
  
  public static final int ksad_live_actionbar_btn = 2131363253;
  
  public static final int ksad_live_author_icon = 2131363254;
  
  public static final int ksad_live_bg_img = 2131363255;
  
  public static final int ksad_live_container = 2131363256;
  
  public static final int ksad_live_end_bg_mantle = 2131363257;
  
  public static final int ksad_live_end_bottom_action_btn = 2131363258;
  
  public static final int ksad_live_end_bottom_action_btn_landscape = 2131363259;
  
  public static final int ksad_live_end_bottom_des_btn = 2131363260;
  
  public static final int ksad_live_end_bottom_des_btn_landscape = 2131363261;
  
  public static final int ksad_live_end_bottom_divider = 2131363262;
  
  public static final int ksad_live_end_bottom_divider_landscape = 2131363263;
  
  public static final int ksad_live_end_bottom_title = 2131363264;
  
  public static final int ksad_live_end_bottom_title_landscape = 2131363265;
  
  public static final int ksad_live_end_detail_layout = 2131363266;
  
  public static final int ksad_live_end_detail_layout_landscape = 2131363267;
  
  public static final int ksad_live_end_detail_like_person_count = 2131363268;
  
  public static final int ksad_live_end_detail_like_person_count_landscape = 2131363269;
  
  public static final int ksad_live_end_detail_watch_person_count = 2131363270;
  
  public static final int ksad_live_end_detail_watch_person_count_landscape = 2131363271;
  
  public static final int ksad_live_end_detail_watch_time = 2131363272;
  
  public static final int ksad_live_end_detail_watch_time_landscape = 2131363273;
  
  public static final int ksad_live_end_page_author_icon = 2131363274;
  
  public static final int ksad_live_end_page_author_icon_landscape = 2131363275;
  
  public static final int ksad_live_end_page_bg = 2131363276;
  
  public static final int ksad_live_end_page_bg_landscape = 2131363277;
  
  public static final int ksad_live_end_page_close_btn = 2131363278;
  
  public static final int ksad_live_end_page_layout_root = 2131363279;
  
  public static final int ksad_live_end_page_layout_root_landscape = 2131363280;
  
  public static final int ksad_live_end_text = 2131363281;
  
  public static final int ksad_live_end_top_divider = 2131363282;
  
  public static final int ksad_live_end_top_divider_landscape = 2131363283;
  
  public static final int ksad_live_end_txt = 2131363284;
  
  public static final int ksad_live_end_txt_landscape = 2131363285;
  
  public static final int ksad_live_subscribe_dialog_btn_close = 2131363286;
  
  public static final int ksad_live_subscribe_dialog_btn_continue = 2131363287;
  
  public static final int ksad_live_subscribe_dialog_btn_deny = 2131363288;
  
  public static final int ksad_live_subscribe_dialog_content = 2131363289;
  
  public static final int ksad_live_subscribe_dialog_content_txt = 2131363290;
  
  public static final int ksad_live_subscribe_dialog_icon = 2131363291;
  
  public static final int ksad_live_subscribe_dialog_title = 2131363292;
  
  public static final int ksad_live_subscribe_dialog_vide_detail = 2131363293;
  
  public static final int ksad_live_subscribe_end_btn_close = 2131363294;
  
  public static final int ksad_live_subscribe_end_btn_subscribe = 2131363295;
  
  public static final int ksad_live_subscribe_end_icon = 2131363296;
  
  public static final int ksad_live_subscribe_end_root = 2131363297;
  
  public static final int ksad_live_subscribe_end_start_time = 2131363298;
  
  public static final int ksad_live_subscribe_end_subscribe_count = 2131363299;
  
  public static final int ksad_live_subscribe_end_title = 2131363300;
  
  public static final int ksad_live_video_container = 2131363301;
  
  public static final int ksad_logo_container = 2131363302;
  
  public static final int ksad_logo_icon = 2131363303;
  
  public static final int ksad_logo_text = 2131363304;
  
  public static final int ksad_manual_tips_view = 2131363305;
  
  public static final int ksad_message_toast_txt = 2131363306;
  
  public static final int ksad_middle_end_card = 2131363307;
  
  public static final int ksad_middle_end_card_webview_container = 2131363308;
  
  public static final int ksad_multi_ad_container = 2131363309;
  
  public static final int ksad_multi_ad_indicator = 2131363310;
  
  public static final int ksad_native_container_stub = 2131363311;
  
  public static final int ksad_no_title_common_content_layout = 2131363312;
  
  public static final int ksad_no_title_common_content_text = 2131363313;
  
  public static final int ksad_no_title_common_dialog_layout = 2131363314;
  
  public static final int ksad_no_title_common_negative_btn = 2131363315;
  
  public static final int ksad_no_title_common_positive_btn = 2131363316;
  
  public static final int ksad_normal_text = 2131363317;
  
  public static final int ksad_origin_live_bottom_layout = 2131363318;
  
  public static final int ksad_origin_live_bottom_text = 2131363319;
  
  public static final int ksad_outside_circle = 2131363320;
  
  public static final int ksad_play_detail_top_toolbar = 2131363321;
  
  public static final int ksad_play_end_top_toolbar = 2131363322;
  
  public static final int ksad_play_end_web_card_container = 2131363323;
  
  public static final int ksad_play_right_area = 2131363324;
  
  public static final int ksad_play_right_area_bg_img = 2131363325;
  
  public static final int ksad_play_right_area_container = 2131363326;
  
  public static final int ksad_play_web_card_webView = 2131363327;
  
  public static final int ksad_playabale_end_blur_img = 2131363328;
  
  public static final int ksad_playabale_end_btn_action = 2131363329;
  
  public static final int ksad_playabale_end_btn_container = 2131363330;
  
  public static final int ksad_playabale_end_card = 2131363331;
  
  public static final int ksad_playabale_end_content = 2131363332;
  
  public static final int ksad_playabale_end_desc = 2131363333;
  
  public static final int ksad_playabale_end_icon = 2131363334;
  
  public static final int ksad_playabale_end_title = 2131363335;
  
  public static final int ksad_playabale_logo = 2131363336;
  
  public static final int ksad_playabale_middle_divider = 2131363337;
  
  public static final int ksad_playabale_try = 2131363338;
  
  public static final int ksad_playabel_pre_tips_icon = 2131363339;
  
  public static final int ksad_playabel_pre_tips_text = 2131363340;
  
  public static final int ksad_playable_activity_root = 2131363341;
  
  public static final int ksad_playable_end_stub = 2131363342;
  
  public static final int ksad_playable_end_tags = 2131363343;
  
  public static final int ksad_playable_pre_tips_root = 2131363344;
  
  public static final int ksad_playable_pre_tips_stub = 2131363345;
  
  public static final int ksad_playable_webview = 2131363346;
  
  public static final int ksad_playend_native_container = 2131363347;
  
  public static final int ksad_playend_native_jinniu = 2131363348;
  
  public static final int ksad_pre_form_card = 2131363349;
  
  public static final int ksad_preload_left_container = 2131363350;
  
  public static final int ksad_preload_right_container = 2131363351;
  
  public static final int ksad_preview_topbar_close = 2131363352;
  
  public static final int ksad_preview_topbar_progress = 2131363353;
  
  public static final int ksad_preview_topbar_reward_count = 2131363354;
  
  public static final int ksad_preview_topbar_reward_gift_icon = 2131363355;
  
  public static final int ksad_preview_topbar_reward_tips = 2131363356;
  
  public static final int ksad_preview_webview_container = 2131363357;
  
  public static final int ksad_product_price = 2131363358;
  
  public static final int ksad_progress_bar = 2131363359;
  
  public static final int ksad_progress_bg = 2131363360;
  
  public static final int ksad_push_ad_contaiber = 2131363361;
  
  public static final int ksad_recycler_container = 2131363362;
  
  public static final int ksad_recycler_view = 2131363363;
  
  public static final int ksad_reward_apk_info_card_h5 = 2131363364;
  
  public static final int ksad_reward_apk_info_card_native_container = 2131363365;
  
  public static final int ksad_reward_apk_info_card_root = 2131363366;
  
  public static final int ksad_reward_apk_info_desc = 2131363367;
  
  public static final int ksad_reward_apk_info_desc_2 = 2131363368;
  
  public static final int ksad_reward_apk_info_icon = 2131363369;
  
  public static final int ksad_reward_apk_info_install_action = 2131363370;
  
  public static final int ksad_reward_apk_info_install_container = 2131363371;
  
  public static final int ksad_reward_apk_info_install_start = 2131363372;
  
  public static final int ksad_reward_apk_info_name = 2131363373;
  
  public static final int ksad_reward_apk_info_score = 2131363374;
  
  public static final int ksad_reward_apk_info_stub = 2131363375;
  
  public static final int ksad_reward_apk_info_tags = 2131363376;
  
  public static final int ksad_reward_app_download_btn = 2131363377;
  
  public static final int ksad_reward_btn_for_live_cover = 2131363378;
  
  public static final int ksad_reward_close_extend_dialog_btn_continue = 2131363379;
  
  public static final int ksad_reward_close_extend_dialog_btn_deny = 2131363380;
  
  public static final int ksad_reward_close_extend_dialog_gift = 2131363381;
  
  public static final int ksad_reward_close_extend_dialog_play_time_tips = 2131363382;
  
  public static final int ksad_reward_deep_task_count_down = 2131363383;
  
  public static final int ksad_reward_deep_task_count_down_playend = 2131363384;
  
  public static final int ksad_reward_deep_task_sound_switch = 2131363385;
  
  public static final int ksad_reward_jinniu_btn_buy = 2131363386;
  
  public static final int ksad_reward_jinniu_card = 2131363387;
  
  public static final int ksad_reward_jinniu_coupon = 2131363388;
  
  public static final int ksad_reward_jinniu_coupon_layout = 2131363389;
  
  public static final int ksad_reward_jinniu_coupon_prefix = 2131363390;
  
  public static final int ksad_reward_jinniu_desc = 2131363391;
  
  public static final int ksad_reward_jinniu_dialog_btn_close = 2131363392;
  
  public static final int ksad_reward_jinniu_dialog_btn_continue = 2131363393;
  
  public static final int ksad_reward_jinniu_dialog_btn_deny = 2131363394;
  
  public static final int ksad_reward_jinniu_dialog_desc = 2131363395;
  
  public static final int ksad_reward_jinniu_dialog_detail = 2131363396;
  
  public static final int ksad_reward_jinniu_dialog_icon = 2131363397;
  
  public static final int ksad_reward_jinniu_dialog_play_time_tips = 2131363398;
  
  public static final int ksad_reward_jinniu_dialog_title = 2131363399;
  
  public static final int ksad_reward_jinniu_end_btn_buy = 2131363400;
  
  public static final int ksad_reward_jinniu_end_btn_vide_detail = 2131363401;
  
  public static final int ksad_reward_jinniu_end_card = 2131363402;
  
  public static final int ksad_reward_jinniu_end_card_root = 2131363403;
  
  public static final int ksad_reward_jinniu_end_desc = 2131363404;
  
  public static final int ksad_reward_jinniu_end_icon = 2131363405;
  
  public static final int ksad_reward_jinniu_end_price = 2131363406;
  
  public static final int ksad_reward_jinniu_end_title = 2131363407;
  
  public static final int ksad_reward_jinniu_icon = 2131363408;
  
  public static final int ksad_reward_jinniu_light_sweep = 2131363409;
  
  public static final int ksad_reward_jinniu_price = 2131363410;
  
  public static final int ksad_reward_jinniu_price_layout = 2131363411;
  
  public static final int ksad_reward_jinniu_right_label = 2131363412;
  
  public static final int ksad_reward_jinniu_root = 2131363413;
  
  public static final int ksad_reward_jinniu_text_area = 2131363414;
  
  public static final int ksad_reward_jinniu_title = 2131363415;
  
  public static final int ksad_reward_land_page_open_colon = 2131363416;
  
  public static final int ksad_reward_land_page_open_desc = 2131363417;
  
  public static final int ksad_reward_land_page_open_minute = 2131363418;
  
  public static final int ksad_reward_land_page_open_second = 2131363419;
  
  public static final int ksad_reward_land_page_open_tip = 2131363420;
  
  public static final int ksad_reward_live_kwai_logo = 2131363421;
  
  public static final int ksad_reward_live_subscribe_badge = 2131363422;
  
  public static final int ksad_reward_live_subscribe_btn_follow = 2131363423;
  
  public static final int ksad_reward_live_subscribe_count = 2131363424;
  
  public static final int ksad_reward_live_subscribe_desc = 2131363425;
  
  public static final int ksad_reward_live_subscribe_follower_area = 2131363426;
  
  public static final int ksad_reward_live_subscribe_follower_icon1 = 2131363427;
  
  public static final int ksad_reward_live_subscribe_follower_icon2 = 2131363428;
  
  public static final int ksad_reward_live_subscribe_follower_icon3 = 2131363429;
  
  public static final int ksad_reward_live_subscribe_icon = 2131363430;
  
  public static final int ksad_reward_live_subscribe_kwai_logo = 2131363431;
  
  public static final int ksad_reward_live_subscribe_name = 2131363432;
  
  public static final int ksad_reward_live_subscribe_right = 2131363433;
  
  public static final int ksad_reward_live_subscribe_root = 2131363434;
  
  public static final int ksad_reward_live_subscribe_stub = 2131363435;
  
  public static final int ksad_reward_order_btn_buy = 2131363436;
  
  public static final int ksad_reward_order_card = 2131363437;
  
  public static final int ksad_reward_order_coupon = 2131363438;
  
  public static final int ksad_reward_order_coupon_list = 2131363439;
  
  public static final int ksad_reward_order_dialog_btn_close = 2131363440;
  
  public static final int ksad_reward_order_dialog_btn_deny = 2131363441;
  
  public static final int ksad_reward_order_dialog_btn_view_detail = 2131363442;
  
  public static final int ksad_reward_order_dialog_desc = 2131363443;
  
  public static final int ksad_reward_order_dialog_icon = 2131363444;
  
  public static final int ksad_reward_order_end_btn_buy = 2131363445;
  
  public static final int ksad_reward_order_end_btn_close = 2131363446;
  
  public static final int ksad_reward_order_end_card = 2131363447;
  
  public static final int ksad_reward_order_end_card_root = 2131363448;
  
  public static final int ksad_reward_order_end_desc = 2131363449;
  
  public static final int ksad_reward_order_end_icon = 2131363450;
  
  public static final int ksad_reward_order_end_price = 2131363451;
  
  public static final int ksad_reward_order_end_title = 2131363452;
  
  public static final int ksad_reward_order_icon = 2131363453;
  
  public static final int ksad_reward_order_kwai_logo = 2131363454;
  
  public static final int ksad_reward_order_price = 2131363455;
  
  public static final int ksad_reward_order_root = 2131363456;
  
  public static final int ksad_reward_order_text_area = 2131363457;
  
  public static final int ksad_reward_order_title = 2131363458;
  
  public static final int ksad_reward_origin_live_base1 = 2131363459;
  
  public static final int ksad_reward_origin_live_base_stub = 2131363460;
  
  public static final int ksad_reward_origin_live_end_page_stub = 2131363461;
  
  public static final int ksad_reward_origin_live_end_page_stub_landscape = 2131363462;
  
  public static final int ksad_reward_origin_live_relative = 2131363463;
  
  public static final int ksad_reward_origin_live_root = 2131363464;
  
  public static final int ksad_reward_origin_live_shop_stub = 2131363465;
  
  public static final int ksad_reward_play_layout = 2131363466;
  
  public static final int ksad_reward_preview_hand_slide = 2131363467;
  
  public static final int ksad_reward_preview_hand_slide_container = 2131363468;
  
  public static final int ksad_reward_preview_logo = 2131363469;
  
  public static final int ksad_reward_preview_topbar = 2131363470;
  
  public static final int ksad_reward_right_arrow = 2131363471;
  
  public static final int ksad_reward_task_dialog_abandon = 2131363472;
  
  public static final int ksad_reward_task_dialog_continue = 2131363473;
  
  public static final int ksad_reward_task_dialog_icon = 2131363474;
  
  public static final int ksad_reward_task_dialog_steps = 2131363475;
  
  public static final int ksad_reward_task_dialog_title = 2131363476;
  
  public static final int ksad_reward_task_step_item_icon = 2131363477;
  
  public static final int ksad_reward_task_step_item_icon_text = 2131363478;
  
  public static final int ksad_reward_task_step_item_text = 2131363479;
  
  public static final int ksad_reward_text_aera = 2131363480;
  
  public static final int ksad_reward_time_close_dialog_btn_continue = 2131363481;
  
  public static final int ksad_reward_time_close_dialog_btn_deny = 2131363482;
  
  public static final int ksad_reward_time_close_dialog_desc = 2131363483;
  
  public static final int ksad_reward_time_close_dialog_detail = 2131363484;
  
  public static final int ksad_reward_time_close_dialog_icon = 2131363485;
  
  public static final int ksad_reward_time_close_dialog_play_time_tips = 2131363486;
  
  public static final int ksad_reward_time_close_dialog_title = 2131363487;
  
  public static final int ksad_right_area_webview = 2131363488;
  
  public static final int ksad_right_area_webview_container = 2131363489;
  
  public static final int ksad_right_close = 2131363490;
  
  public static final int ksad_right_slide = 2131363491;
  
  public static final int ksad_root_container = 2131363492;
  
  public static final int ksad_root_live_container = 2131363493;
  
  public static final int ksad_rotate_action = 2131363494;
  
  public static final int ksad_rotate_combo_action_text = 2131363495;
  
  public static final int ksad_rotate_combo_layout = 2131363496;
  
  public static final int ksad_rotate_combo_root = 2131363497;
  
  public static final int ksad_rotate_combo_rotate_view = 2131363498;
  
  public static final int ksad_rotate_combo_slide_action_text = 2131363499;
  
  public static final int ksad_rotate_combo_slide_arrow_bottom = 2131363500;
  
  public static final int ksad_rotate_combo_slide_arrow_top = 2131363501;
  
  public static final int ksad_rotate_combo_slide_round_img = 2131363502;
  
  public static final int ksad_rotate_layout = 2131363503;
  
  public static final int ksad_rotate_root = 2131363504;
  
  public static final int ksad_rotate_text = 2131363505;
  
  public static final int ksad_rotate_view = 2131363506;
  
  public static final int ksad_score_fifth = 2131363507;
  
  public static final int ksad_score_fourth = 2131363508;
  
  public static final int ksad_second_confirm_cancle = 2131363509;
  
  public static final int ksad_second_confirm_content_view = 2131363510;
  
  public static final int ksad_second_confirm_ensure = 2131363511;
  
  public static final int ksad_second_confirm_root_view = 2131363512;
  
  public static final int ksad_shake_action = 2131363513;
  
  public static final int ksad_shake_center_circle_area = 2131363514;
  
  public static final int ksad_shake_center_circle_area_bg = 2131363515;
  
  public static final int ksad_shake_center_icon = 2131363516;
  
  public static final int ksad_shake_center_root = 2131363517;
  
  public static final int ksad_shake_center_sub_title = 2131363518;
  
  public static final int ksad_shake_center_title = 2131363519;
  
  public static final int ksad_shake_combo_button_background = 2131363520;
  
  public static final int ksad_shake_combo_button_spread = 2131363521;
  
  public static final int ksad_shake_combo_layout = 2131363522;
  
  public static final int ksad_shake_combo_root = 2131363523;
  
  public static final int ksad_shake_combo_shake_icon = 2131363524;
  
  public static final int ksad_shake_combo_shake_main_text = 2131363525;
  
  public static final int ksad_shake_combo_slide_action_text = 2131363526;
  
  public static final int ksad_shake_combo_slide_arrow_bottom = 2131363527;
  
  public static final int ksad_shake_combo_slide_arrow_top = 2131363528;
  
  public static final int ksad_shake_combo_slide_popup_view = 2131363529;
  
  public static final int ksad_shake_combo_sub_text = 2131363530;
  
  public static final int ksad_shake_layout = 2131363531;
  
  public static final int ksad_shake_root = 2131363532;
  
  public static final int ksad_shake_text = 2131363533;
  
  public static final int ksad_shake_tips_label = 2131363534;
  
  public static final int ksad_shake_view = 2131363535;
  
  public static final int ksad_skip_icon = 2131363536;
  
  public static final int ksad_skip_view_area = 2131363537;
  
  public static final int ksad_skip_view_divider = 2131363538;
  
  public static final int ksad_skip_view_skip = 2131363539;
  
  public static final int ksad_skip_view_timer = 2131363540;
  
  public static final int ksad_slide_combo_action_sub_text = 2131363541;
  
  public static final int ksad_slide_combo_action_text = 2131363542;
  
  public static final int ksad_slide_combo_layout = 2131363543;
  
  public static final int ksad_slide_combo_root = 2131363544;
  
  public static final int ksad_slide_combo_round_bg = 2131363545;
  
  public static final int ksad_slide_combo_slide_hand = 2131363546;
  
  public static final int ksad_slide_layout = 2131363547;
  
  public static final int ksad_space = 2131363548;
  
  public static final int ksad_splash_actionbar_full_screen = 2131363549;
  
  public static final int ksad_splash_actionbar_native = 2131363550;
  
  public static final int ksad_splash_actionbar_native_root = 2131363551;
  
  public static final int ksad_splash_actionbar_native_stub = 2131363552;
  
  public static final int ksad_splash_actionbar_text = 2131363553;
  
  public static final int ksad_splash_background = 2131363554;
  
  public static final int ksad_splash_circle_skip_left_view = 2131363555;
  
  public static final int ksad_splash_circle_skip_right_view = 2131363556;
  
  public static final int ksad_splash_default_desc = 2131363557;
  
  public static final int ksad_splash_default_icon = 2131363558;
  
  public static final int ksad_splash_default_image_view = 2131363559;
  
  public static final int ksad_splash_default_image_view_container = 2131363560;
  
  public static final int ksad_splash_default_img = 2131363561;
  
  public static final int ksad_splash_default_tips = 2131363562;
  
  public static final int ksad_splash_default_title = 2131363563;
  
  public static final int ksad_splash_end_card_giftbox_view = 2131363564;
  
  public static final int ksad_splash_end_card_native_bg = 2131363565;
  
  public static final int ksad_splash_end_card_native_dialog_root = 2131363566;
  
  public static final int ksad_splash_end_card_native_root = 2131363567;
  
  public static final int ksad_splash_end_card_native_view = 2131363568;
  
  public static final int ksad_splash_endcard_actionbar = 2131363569;
  
  public static final int ksad_splash_endcard_close_img = 2131363570;
  
  public static final int ksad_splash_endcard_view_stub = 2131363571;
  
  public static final int ksad_splash_foreground = 2131363572;
  
  public static final int ksad_splash_left_top_root = 2131363573;
  
  public static final int ksad_splash_logo_container = 2131363574;
  
  public static final int ksad_splash_preload_left_tips = 2131363575;
  
  public static final int ksad_splash_preload_right_tips = 2131363576;
  
  public static final int ksad_splash_right_top_root = 2131363577;
  
  public static final int ksad_splash_root_container = 2131363578;
  
  public static final int ksad_splash_skip_left_view = 2131363579;
  
  public static final int ksad_splash_skip_right_view = 2131363580;
  
  public static final int ksad_splash_slideTouchView = 2131363581;
  
  public static final int ksad_splash_slideView = 2131363582;
  
  public static final int ksad_splash_slide_actiontext = 2131363583;
  
  public static final int ksad_splash_slide_title = 2131363584;
  
  public static final int ksad_splash_slideview_root = 2131363585;
  
  public static final int ksad_splash_sound = 2131363586;
  
  public static final int ksad_splash_video_player = 2131363587;
  
  public static final int ksad_splash_webview_container = 2131363588;
  
  public static final int ksad_split_land_ad_feed_video = 2131363589;
  
  public static final int ksad_split_mini_close_btn = 2131363590;
  
  public static final int ksad_split_texture = 2131363591;
  
  public static final int ksad_status_tv = 2131363592;
  
  public static final int ksad_tf_h5_ad_desc = 2131363593;
  
  public static final int ksad_tf_h5_open_btn = 2131363594;
  
  public static final int ksad_title = 2131363595;
  
  public static final int ksad_tk_dialog_container = 2131363596;
  
  public static final int ksad_tk_root_container = 2131363597;
  
  public static final int ksad_tk_view = 2131363598;
  
  public static final int ksad_toast_view = 2131363599;
  
  public static final int ksad_top_flag_layout = 2131363600;
  
  public static final int ksad_top_layout = 2131363601;
  
  public static final int ksad_top_left = 2131363602;
  
  public static final int ksad_top_toolbar_close_tip = 2131363603;
  
  public static final int ksad_total_count_down_text = 2131363604;
  
  public static final int ksad_video_app_tail_frame = 2131363605;
  
  public static final int ksad_video_blur_bg = 2131363606;
  
  public static final int ksad_video_complete_app_container = 2131363607;
  
  public static final int ksad_video_complete_app_icon = 2131363608;
  
  public static final int ksad_video_complete_h5_container = 2131363609;
  
  public static final int ksad_video_container = 2131363610;
  
  public static final int ksad_video_control_button = 2131363611;
  
  public static final int ksad_video_control_container = 2131363612;
  
  public static final int ksad_video_control_fullscreen = 2131363613;
  
  public static final int ksad_video_control_fullscreen_container = 2131363614;
  
  public static final int ksad_video_control_fullscreen_title = 2131363615;
  
  public static final int ksad_video_control_play_button = 2131363616;
  
  public static final int ksad_video_control_play_duration = 2131363617;
  
  public static final int ksad_video_control_play_status = 2131363618;
  
  public static final int ksad_video_control_play_total = 2131363619;
  
  public static final int ksad_video_count_down = 2131363620;
  
  public static final int ksad_video_cover = 2131363621;
  
  public static final int ksad_video_cover_image = 2131363622;
  
  public static final int ksad_video_error_container = 2131363623;
  
  public static final int ksad_video_fail_tip = 2131363624;
  
  public static final int ksad_video_first_frame = 2131363625;
  
  public static final int ksad_video_first_frame_container = 2131363626;
  
  public static final int ksad_video_h5_tail_frame = 2131363627;
  
  public static final int ksad_video_immerse_text = 2131363628;
  
  public static final int ksad_video_immerse_text_container = 2131363629;
  
  public static final int ksad_video_network_unavailable = 2131363630;
  
  public static final int ksad_video_play_bar_app_landscape = 2131363631;
  
  public static final int ksad_video_play_bar_app_portrait = 2131363632;
  
  public static final int ksad_video_play_bar_h5 = 2131363633;
  
  public static final int ksad_video_player = 2131363634;
  
  public static final int ksad_video_progress = 2131363635;
  
  public static final int ksad_video_root_container = 2131363636;
  
  public static final int ksad_video_sound_switch = 2131363637;
  
  public static final int ksad_video_tail_frame = 2131363638;
  
  public static final int ksad_video_tail_frame_container = 2131363639;
  
  public static final int ksad_video_text_below = 2131363640;
  
  public static final int ksad_video_text_below_action_bar = 2131363641;
  
  public static final int ksad_video_text_below_action_icon = 2131363642;
  
  public static final int ksad_video_text_below_action_icon_layout = 2131363643;
  
  public static final int ksad_video_text_below_action_title = 2131363644;
  
  public static final int ksad_video_tf_logo = 2131363645;
  
  public static final int ksad_video_thumb_container = 2131363646;
  
  public static final int ksad_video_thumb_image = 2131363647;
  
  public static final int ksad_video_thumb_img = 2131363648;
  
  public static final int ksad_video_thumb_left = 2131363649;
  
  public static final int ksad_video_thumb_mid = 2131363650;
  
  public static final int ksad_video_thumb_right = 2131363651;
  
  /**
   * This name and ksad_video_webview differ only in the case of one letter, yet they hold
   * different values, 2131363652 and 2131363653. The capital V sorts first.
   */
  public static final int ksad_video_webView = 2131363652;
  
  public static final int ksad_video_webview = 2131363653;
  
  public static final int ksad_web_bottom_card_webView = 2131363654;
  
  public static final int ksad_web_card_container = 2131363655;
  
  public static final int ksad_web_card_frame = 2131363656;
  
  public static final int ksad_web_card_webView = 2131363657;
  
  public static final int ksad_web_default_bottom_card_webView = 2131363658;
  
  public static final int ksad_web_download_container = 2131363659;
  
  public static final int ksad_web_download_progress = 2131363660;
  
  public static final int ksad_web_exit_intercept_negative_btn = 2131363661;
  
  public static final int ksad_web_exit_intercept_positive_btn = 2131363662;
  
  public static final int ksad_web_reward_task_layout = 2131363663;
  
  public static final int ksad_web_reward_task_text = 2131363664;
  
  public static final int ksad_web_tip_bar = 2131363665;
  
  public static final int ksad_web_tip_bar_textview = 2131363666;
  
  public static final int ksad_web_tip_close_btn = 2131363667;
  
  public static final int ksad_web_video_seek_bar = 2131363668;
  
  public static final int kwad_actionbar_des_text = 2131363669;
  
  public static final int kwad_actionbar_title = 2131363670;
  
  public static final int landscape_slect = 2131363673;
  
  public static final int layout = 2131363679;
  
  /**
   * layout_bottom and layout_top are 2131363680 and 2131363688, so seven numbers between them have
   * no name here.
   */
  public static final int layout_bottom = 2131363680;
  
  public static final int layout_top = 2131363688;
  
  public static final int left = 2131363689;
  
  public static final int left_icon = 2131363690;
  
  public static final int lfrecycler = 2131363692;
  
  public static final int line = 2131363694;
  
  public static final int line1 = 2131363695;
  
  public static final int line2 = 2131363696;
  
  public static final int line3 = 2131363697;
  
  public static final int line_nav = 2131363698;
  
  /**
   * linear and the linear_ names come before linears because an underscore sorts before s, and
   * linears comes before linearvideo_edit_home because s sorts before v.
   */
  public static final int linear = 2131363699;
  
  public static final int linear_ad_block_shape_home = 2131363702;
  
  public static final int linear_ad_blocking_content1 = 2131363703;
  
  public static final int linear_ad_blocking_content2 = 2131363704;
  
  public static final int linear_ad_blocking_content3 = 2131363705;
  
  public static final int linear_add_no_data = 2131363706;
  
  public static final int linear_add_op_cancle = 2131363707;
  
  public static final int linear_bigadandnews = 2131363708;
  
  public static final int linear_download_cancel = 2131363709;
  
  public static final int linear_download_option_home = 2131363710;
  
  public static final int linear_download_select_all = 2131363711;
  
  public static final int linear_download_select_rename = 2131363712;
  
  public static final int linear_edit_cancle = 2131363713;
  
  public static final int linear_edit_home = 2131363714;
  
  public static final int linear_edit_restore = 2131363715;
  
  public static final int linear_file = 2131363717;
  
  public static final int linear_news = 2131363718;
  
  public static final int linear_no_data = 2131363719;
  
  public static final int linear_no_image_home = 2131363720;
  
  public static final int linear_permission_privacy_home = 2131363721;
  
  public static final int linear_photo_add_home = 2131363722;
  
  public static final int linear_photo_edit_home = 2131363723;
  
  public static final int linear_privacy_tips_home = 2131363724;
  
  public static final int linear_pro_video = 2131363725;
  
  public static final int linear_select_download_shape = 2131363726;
  
  public static final int linear_smscontact_add_home = 2131363727;
  
  public static final int linear_video = 2131363728;
  
  public static final int linear_video_add_home = 2131363729;
  
  public static final int linears = 2131363730;
  
  public static final int linearvideo_edit_home = 2131363731;
  
  public static final int linesssss = 2131363732;
  
  public static final int listMode = 2131363733;
  
  public static final int list_item = 2131363734;
  
  public static final int ll_chapter_sort = 2131363738;
  
  public static final int ll_convert = 2131363739;
  
  public static final int ll_convert_error = 2131363740;
  
  public static final int ll_convertling = 2131363741;
  
  public static final int ll_end = 2131363743;
  
  public static final int ll_feedback = 2131363744;
  
  public static final int ll_layout = 2131363745;
  
  public static final int ll_loaded_fair = 2131363746;
  
  public static final int ll_loading = 2131363747;
  
  public static final int ll_novel_erroe = 2131363750;
  
  public static final int ll_pay_way_container = 2131363751;
  
  public static final int ll_readnovel = 2131363752;
  
  public static final int ll_show_detail_day = 2131363753;
  
  /**
   * loadView sorts ahead of the load_more names because the capital V has a lower code than the
   * underscore; loadding_pb follows load_name because the underscore sorts before d.
   */
  public static final int loadView = 2131363757;
  
  public static final int load_more_load_complete_view = 2131363758;
  
  public static final int load_more_load_end_view = 2131363759;
  
  public static final int load_more_load_fail_view = 2131363760;
  
  public static final int load_more_loading_view = 2131363761;
  
  public static final int load_name = 2131363762;
  
  public static final int loadding_pb = 2131363769;
  
  public static final int loading = 2131363770;
  
  public static final int loading_home = 2131363771;
  
  public static final int loading_icon = 2131363772;
  
  public static final int loading_progress = 2131363773;
  
  public static final int loading_text = 2131363774;
  
  public static final int loc_service_no = 2131363775;
  
  public static final int loc_service_sure = 2131363776;
  
  public static final int loc_service_tv = 2131363777;
  
  public static final int login_appname = 2131363778;
  
  public static final int login_btn = 2131363779;
  
  public static final int login_click = 2131363780;
  
  public static final int login_icon = 2131363786;
  
  public static final int login_tips = 2131363787;
  
  public static final int mTextView = 2131363789;
  
  public static final int margin_bg = 2131363796;
  
  public static final int media_actions = 2131363798;
  
  public static final int member_agree_service = 2131363799;
  
  public static final int memeber_title = 2131363800;
  
  public static final int memner_bindphone = 2131363801;
  
  public static final int memner_state = 2131363802;
  
  public static final int message = 2131363817;
  
  public static final int messsage_code = 2131363818;
  
  public static final int money_activity_Agreement = 2131363823;
  
  public static final int money_activity_registered_Agreement = 2131363824;
  
  public static final int money_activity_user_Agreement = 2131363825;
  
  public static final int money_back_iv = 2131363826;
  
  public static final int money_back_tv = 2131363827;
  
  public static final int money_show = 2131363828;
  
  public static final int monospace = 2131363829;
  
  public static final int month_former_price = 2131363830;
  
  public static final int month_member = 2131363831;
  
  public static final int month_member_titler = 2131363832;
  
  public static final int month_real_price = 2131363833;
  
  public static final int multiply = 2131363851;
  
  public static final int myGuideShadowView_home1 = 2131363853;
  
  public static final int name_video_tx = 2131363856;
  
  public static final int never = 2131363866;
  
  public static final int news_csj_ad_item_framelayout = 2131363868;
  
  public static final int news_csj_ad_item_framelayout_line = 2131363869;
  
  public static final int news_fiction_adhome = 2131363870;
  
  public static final int news_item_big_image = 2131363871;
  
  public static final int news_item_title = 2131363872;
  
  public static final int news_titlebar = 2131363873;
  
  public static final int news_titlebar_line = 2131363874;
  
  public static final int news_view = 2131363875;
  
  public static final int no_photo = 2131363878;
  
  public static final int none = 2131363879;
  
  public static final int normal = 2131363880;
  
  public static final int notification_background = 2131363886;
  
  public static final int notification_container = 2131363887;
  
  public static final int notification_main_column = 2131363890;
  
  public static final int notification_main_column_container = 2131363891;
  
  public static final int notification_title = 2131363893;
  
  public static final int novel_erroe_other_message = 2131363905;
  
  public static final int novel_error_contents_lost = 2131363906;
  
  public static final int novel_error_messy_code = 2131363907;
  
  public static final int novel_error_other = 2131363908;
  
  public static final int novel_error_page_turning = 2131363909;
  
  public static final int novel_messycode_text = 2131363914;
  
  public static final int novel_nocontexts_text = 2131363916;
  
  public static final int novel_nopage_text = 2131363917;
  
  public static final int novel_other_message_text = 2131363919;
  
  public static final int novel_showall_chapterlist = 2131363922;
  
  public static final int oauth_always = 2131363927;
  
  public static final int oauth_always_tv = 2131363928;
  
  public static final int oauth_cancel = 2131363929;
  
  public static final int oauth_cancel_tv = 2131363930;
  
  public static final int oauth_no = 2131363931;
  
  public static final int oauth_once = 2131363932;
  
  public static final int oauth_once_tv = 2131363933;
  
  public static final int oauth_popwindow_converview = 2131363934;
  
  public static final int oauth_title = 2131363935;
  
  public static final int off = 2131363937;
  
  public static final int on = 2131363938;
  
  public static final int op = 2131363941;
  
  public static final int openSystemPermission = 2131363942;
  
  public static final int open_member_btn = 2131363945;
  
  public static final int package_item_root_ly = 2131363953;
  
  public static final int packed = 2131363954;
  
  public static final int parent = 2131363964;
  
  public static final int parentPanel = 2131363965;
  
  public static final int pay_ali = 2131363968;
  
  public static final int pay_service = 2131363969;
  
  public static final int pay_title = 2131363970;
  
  public static final int pay_wx = 2131363971;
  
  public static final int paybtn_text_1 = 2131363972;
  
  public static final int paybtn_text_2 = 2131363973;
  
  public static final int paybtn_text_3 = 2131363974;
  
  public static final int paymember_msg = 2131363975;
  
  public static final int percent = 2131363979;
  
  public static final int permission_content = 2131363981;
  
  public static final int permission_title = 2131363982;
  
  public static final int phone_login_member = 2131363983;
  
  public static final int phone_tips = 2131363984;
  
  public static final int photo_add_grid = 2131363985;
  
  public static final int photo_add_list = 2131363986;
  
  public static final int photo_add_ll = 2131363987;
  
  public static final int photo_add_op = 2131363988;
  
  public static final int photo_checkbox = 2131363989;
  
  public static final int photo_grid = 2131363990;
  
  public static final int photo_image = 2131363991;
  
  public static final int photo_no_data = 2131363992;
  
  public static final int photo_op = 2131363994;
  
  public static final int photo_op_cancle = 2131363995;
  
  public static final int photo_op_delete = 2131363996;
  
  public static final int photo_op_shape = 2131363997;
  
  public static final int photo_wall_back = 2131363998;
  
  public static final int photo_wall_bottom = 2131363999;
  
  public static final int photo_wall_bottom_play = 2131364001;
  
  public static final int photo_wall_bottom_reset = 2131364002;
  
  public static final int photo_wall_bottom_rotate = 2131364003;
  
  public static final int photo_wall_center_vp = 2131364006;
  
  public static final int photo_wall_top = 2131364007;
  
  public static final int photo_wall_top_tv = 2131364009;
  
  public static final int pinfo1 = 2131364011;
  
  public static final int pinfo2 = 2131364012;
  
  public static final int pinfo3 = 2131364013;
  
  public static final int pinfo4 = 2131364014;
  
  public static final int pla_video = 2131364015;
  
  public static final int play_cons = 2131364016;
  
  public static final int playback_recycler = 2131364017;
  
  public static final int portrait_slect = 2131364040;
  
  public static final int privacy_protocol_dialog_detail = 2131364042;
  
  public static final int privacy_protocol_dialog_exit = 2131364043;
  
  public static final int privacy_protocol_dialog_sure = 2131364044;
  
  public static final int privacy_user_agreement_cb = 2131364045;
  
  public static final int progr = 2131364050;
  
  public static final int progr_video = 2131364051;
  
  public static final int progress = 2131364052;
  
  public static final int progressBar1 = 2131364053;
  
  public static final int progress_bar = 2131364056;
  
  public static final int progress_circular = 2131364057;
  
  public static final int progress_horizontal = 2131364059;
  
  public static final int promptTV = 2131364061;
  
  public static final int pull_to_refresh_loadmore_text = 2131364063;
  
  public static final int quit_page = 2131364069;
  
  public static final int radio = 2131364070;
  
  public static final int ratingbar = 2131364072;
  
  public static final int recycler_deta = 2131364074;
  
  public static final int recycvler_playback = 2131364076;
  
  public static final int refresh_btn = 2131364077;
  
  public static final int register_tips = 2131364078;
  
  public static final int relative_ad_block_dialog_home = 2131364080;
  
  public static final int relative_ad_content_home = 2131364081;
  
  public static final int relative_ad_description_home = 2131364082;
  
  public static final int relative_add_op_hide = 2131364083;
  
  public static final int relative_addbookguide_home = 2131364084;
  
  public static final int relative_addbookmark_prompt_home = 2131364085;
  
  public static final int relative_bind_phone = 2131364087;
  
  public static final int relative_bottomview_new_folder = 2131364088;
  
  public static final int relative_change_name = 2131364089;
  
  public static final int relative_download_path_home = 2131364090;
  
  public static final int relative_edit_delect = 2131364091;
  
  public static final int relative_editlist_home = 2131364092;
  
  public static final int relative_fiction_guide_home3 = 2131364093;
  
  public static final int relative_file_cancle = 2131364094;
  
  public static final int relative_file_delect = 2131364095;
  
  public static final int relative_file_details = 2131364096;
  
  public static final int relative_file_restore = 2131364097;
  
  public static final int relative_image_cancle = 2131364099;
  
  public static final int relative_image_delect = 2131364100;
  
  public static final int relative_image_details = 2131364101;
  
  public static final int relative_layout = 2131364103;
  
  public static final int relative_news_item_big_image = 2131364104;
  
  public static final int relative_privacyagreement_home = 2131364105;
  
  public static final int relative_useragreement_home = 2131364106;
  
  public static final int replay_text = 2131364116;
  
  public static final int retry_btn = 2131364127;
  
  public static final int retry_layout = 2131364128;
  
  public static final int retv = 2131364130;
  
  public static final int right = 2131364131;
  
  public static final int right_icon = 2131364132;
  
  public static final int right_side = 2131364133;
  
  public static final int rl_catalogue = 2131364136;
  
  public static final int rl_close = 2131364137;
  
  public static final int rl_content = 2131364138;
  
  public static final int rl_fiction = 2131364139;
  
  public static final int rl_readnovel = 2131364144;
  
  public static final int root = 2131364147;
  
  public static final int rotate_alpha_phone = 2131364149;
  
  public static final int rotate_bg = 2131364150;
  
  public static final int rotate_line = 2131364151;
  
  public static final int rotate_phone = 2131364152;
  
  public static final int rv_chapter = 2131364156;
  
  public static final int rv_chapter_list = 2131364157;
  
  public static final int rv_file_list = 2131364158;
  
  public static final int rv_file_path = 2131364159;
  
  public static final int rv_message_list = 2131364160;
  
  public static final int rv_readspeed = 2131364161;
  
  public static final int sans = 2131364163;
  
  public static final int screen = 2131364172;
  
  public static final int scrollIndicatorDown = 2131364180;
  
  public static final int scrollIndicatorUp = 2131364181;
  
  public static final int scrollView = 2131364182;
  
  /**
   * scrollbottom and scrollbotton differ by one letter and hold separate values, 2131364184 and
   * 2131364185, so mixing them up selects a different id.
   */
  public static final int scrollbottom = 2131364184;
  
  public static final int scrollbotton = 2131364185;
  
  public static final int search_badge = 2131364187;
  
  public static final int search_bar = 2131364190;
  
  public static final int search_button = 2131364193;
  
  public static final int search_close_btn = 2131364195;
  
  public static final int search_edit_frame = 2131364197;
  
  public static final int search_go_btn = 2131364199;
  
  public static final int search_mag_icon = 2131364201;
  
  public static final int search_plate = 2131364202;
  
  public static final int search_src_text = 2131364206;
  
  public static final int search_voice_btn = 2131364207;
  
  public static final int seek_auto_read = 2131364208;
  
  public static final int select_dialog_listview = 2131364211;
  
  public static final int sensor_slect = 2131364214;
  
  public static final int serif = 2131364215;
  
  public static final int service_details = 2131364216;
  
  public static final int service_details_title = 2131364217;
  
  public static final int service_title = 2131364218;
  
  public static final int shapeLoadingView = 2131364259;
  
  public static final int shortcut = 2131364261;
  
  public static final int show_bottom_menu = 2131364266;
  
  public static final int single_cardview = 2131364267;
  
  public static final int single_img = 2131364268;
  
  public static final int single_imgstv = 2131364269;
  
  public static final int single_item_image = 2131364270;
  
  public static final int single_item_text = 2131364271;
  
  public static final int single_item_texts = 2131364272;
  
  public static final int single_item_title = 2131364273;
  
  public static final int single_layout = 2131364274;
  
  public static final int single_source = 2131364275;
  
  public static final int single_time = 2131364276;
  
  public static final int single_title = 2131364277;
  
  public static final int space_setting_red = 2131364290;
  
  public static final int space_title_tv = 2131364291;
  
  public static final int spacer = 2131364292;
  
  public static final int spherical_gl_surface_view = 2131364296;
  
  public static final int splashAdTV = 2131364298;
  
  public static final int splash_end_card_view = 2131364299;
  
  public static final int splash_full_tk_play_card_view = 2131364300;
  
  public static final int splash_play_card_view = 2131364301;
  
  public static final int splash_tk_play_card_view = 2131364302;
  
  public static final int splashcontainerdAdRL = 2131364304;
  
  public static final int split_action_bar = 2131364306;
  
  public static final int spread = 2131364307;
  
  public static final int spread_inside = 2131364308;
  
  public static final int srL_catalogue = 2131364309;
  
  public static final int src_atop = 2131364310;
  
  public static final int src_in = 2131364311;
  
  public static final int src_over = 2131364312;
  
  public static final int srl_classics_arrow = 2131364313;
  
  public static final int srl_classics_progress = 2131364314;
  
  public static final int srl_classics_title = 2131364315;
  
  public static final int srl_tag = 2131364316;
  
  public static final int start = 2131364318;
  
  public static final int start_layout = 2131364320;
  
  public static final int status_bar_latest_event_content = 2131364322;
  
  public static final int submenuarrow = 2131364327;
  
  public static final int submit_area = 2131364328;
  
  public static final int sure_no_resource = 2131364330;
  
  public static final int surface_container = 2131364331;
  
  public static final int surface_view = 2131364332;
  
  public static final int swipref = 2131364333;
  
  public static final int tabMode = 2131364338;
  
  public static final int tab_cons = 2131364339;
  
  /**
   * The eight tag names are contiguous, from 2131364344 to 2131364351.
   */
  public static final int tag_accessibility_actions = 2131364344;
  
  public static final int tag_accessibility_clickable_spans = 2131364345;
  
  public static final int tag_accessibility_heading = 2131364346;
  
  public static final int tag_accessibility_pane_title = 2131364347;
  
  public static final int tag_screen_reader_focusable = 2131364348;
  
  public static final int tag_transition_group = 2131364349;
  
  public static final int tag_unhandled_key_event_manager = 2131364350;
  
  public static final int tag_unhandled_key_listeners = 2131364351;
  
  public static final int text = 2131364354;
  
  public static final int text2 = 2131364355;
  
  public static final int textSpacerNoButtons = 2131364356;
  
  public static final int textSpacerNoTitle = 2131364357;
  
  public static final int text_ty = 2131364362;
  
  public static final int texture_view = 2131364366;
  
  public static final int third_img1 = 2131364367;
  
  public static final int third_img2 = 2131364368;
  
  public static final int third_img3 = 2131364369;
  
  public static final int third_ll = 2131364370;
  
  public static final int third_ll2 = 2131364371;
  
  public static final int third_source = 2131364372;
  
  public static final int third_time = 2131364373;
  
  public static final int third_title = 2131364374;
  
  public static final int thirdpic_baidu_iv = 2131364375;
  
  public static final int three_pay_type = 2131364376;
  
  public static final int thumb = 2131364377;
  
  public static final int time = 2131364378;
  
  public static final int time_video_tx = 2131364379;
  
  public static final int tipTextView = 2131364380;
  
  public static final int tip_content = 2131364381;
  
  public static final int tip_dialog_rl = 2131364382;
  
  public static final int tips_background = 2131364383;
  
  public static final int title = 2131364384;
  
  public static final int titleDividerNoCustom = 2131364385;
  
  public static final int title_bigpicture = 2131364387;
  
  public static final int title_icon = 2131364393;
  
  public static final int title_left_tv = 2131364398;
  
  public static final int title_op_select = 2131364399;
  
  public static final int title_op_title = 2131364400;
  
  public static final int title_photo_add = 2131364401;
  
  public static final int title_photo_edit = 2131364402;
  
  public static final int title_photo_op_seperator = 2131364403;
  
  public static final int title_photo_title = 2131364404;
  
  public static final int title_recommend = 2131364405;
  
  public static final int title_right_tv = 2131364407;
  
  public static final int title_smscontact_add = 2131364410;
  
  public static final int title_smscontact_edit = 2131364411;
  
  public static final int title_smscontact_title = 2131364412;
  
  public static final int title_space_set = 2131364413;
  
  public static final int title_space_title = 2131364414;
  
  public static final int title_template = 2131364415;
  
  public static final int title_title_tv = 2131364416;
  
  public static final int title_tv_playback = 2131364419;
  
  public static final int title_video_add = 2131364420;
  
  public static final int title_video_edit = 2131364421;
  
  public static final int title_video_title = 2131364422;
  
  public static final int title_video_tx = 2131364423;
  
  public static final int titleyy = 2131364425;
  
  /**
   * Starts with t, so it sorts here after titleyy and not among the linear_ names.
   */
  public static final int tlinear_smscontact_edit_home = 2131364426;
  
  public static final int top = 2131364430;
  
  public static final int topPanel = 2131364431;
  
  public static final int total = 2131364435;
  
  public static final int tv_ad_block_content1 = 2131364444;
  
  public static final int tv_ad_block_total = 2131364445;
  
  public static final int tv_adblock_description2 = 2131364447;
  
  public static final int tv_add_op_hide = 2131364450;
  
  public static final int tv_addbookmark_guide = 2131364451;
  
  public static final int tv_addbookmark_title = 2131364452;
  
  public static final int tv_auto_read_exit = 2131364453;
  
  public static final int tv_back_web = 2131364454;
  
  public static final int tv_bookmarks_homepage = 2131364455;
  
  public static final int tv_bottom_image_4g = 2131364456;
  
  public static final int tv_bottom_image_no = 2131364457;
  
  public static final int tv_brightness = 2131364461;
  
  public static final int tv_calculate = 2131364462;
  
  public static final int tv_cancel = 2131364463;
  
  public static final int tv_cannelfind = 2131364464;
  
  public static final int tv_catalogure_empty = 2131364465;
  
  public static final int tv_catalogure_fair = 2131364466;
  
  public static final int tv_chapter = 2131364467;
  
  public static final int tv_chapter_nav = 2131364468;
  
  public static final int tv_chapter_nav_title = 2131364469;
  
  public static final int tv_chapter_sort = 2131364470;
  
  public static final int tv_chaptes = 2131364471;
  
  public static final int tv_close_file_dialog = 2131364472;
  
  public static final int tv_collect_content = 2131364473;
  
  public static final int tv_collections = 2131364474;
  
  public static final int tv_confirm = 2131364475;
  
  public static final int tv_content = 2131364476;
  
  public static final int tv_convertfair = 2131364477;
  
  public static final int tv_countdown = 2131364478;
  
  public static final int tv_current = 2131364479;
  
  public static final int tv_default = 2131364480;
  
  public static final int tv_delect_favorite = 2131364481;
  
  public static final int tv_delect_n = 2131364482;
  
  public static final int tv_delect_y = 2131364483;
  
  public static final int tv_delete_image_n = 2131364484;
  
  public static final int tv_delete_image_y = 2131364485;
  
  public static final int tv_download_dialogtitle = 2131364489;
  
  public static final int tv_download_path = 2131364490;
  
  public static final int tv_duration = 2131364491;
  
  public static final int tv_edit_close = 2131364492;
  
  public static final int tv_edit_delete = 2131364493;
  
  public static final int tv_edit_favorite_name = 2131364494;
  
  public static final int tv_edit_restore_content = 2131364495;
  
  public static final int tv_favorite_down = 2131364497;
  
  public static final int tv_favorite_up = 2131364498;
  
  public static final int tv_fiction_dialog_no = 2131364501;
  
  public static final int tv_fiction_dialog_ok = 2131364502;
  
  public static final int tv_fiction_exit_prompt = 2131364503;
  
  public static final int tv_fiction_item_content = 2131364504;
  
  public static final int tv_fiction_item_title = 2131364505;
  
  public static final int tv_fiction_item_url = 2131364506;
  
  public static final int tv_file_date = 2131364512;
  
  public static final int tv_file_name = 2131364513;
  
  public static final int tv_file_size = 2131364514;
  
  public static final int tv_file_size2 = 2131364515;
  
  public static final int tv_file_time = 2131364516;
  
  public static final int tv_find_count = 2131364517;
  
  public static final int tv_goal = 2131364518;
  
  public static final int tv_hid_content = 2131364522;
  
  public static final int tv_iamge_delect_n = 2131364523;
  
  public static final int tv_iamge_delect_y = 2131364524;
  
  public static final int tv_is_suspended = 2131364526;
  
  public static final int tv_loading = 2131364527;
  
  public static final int tv_loading_nav = 2131364528;
  
  public static final int tv_no_image_canle = 2131364530;
  
  public static final int tv_novel_hide = 2131364531;
  
  public static final int tv_novel_loading = 2131364532;
  
  public static final int tv_number_collections = 2131364533;
  
  public static final int tv_oauth_no_content = 2131364534;
  
  public static final int tv_path = 2131364536;
  
  public static final int tv_pick = 2131364537;
  
  public static final int tv_preferential_rates = 2131364538;
  
  public static final int tv_privac_line = 2131364539;
  
  public static final int tv_privacyagreement = 2131364540;
  
  public static final int tv_prompt = 2131364541;
  
  public static final int tv_propose = 2131364542;
  
  public static final int tv_recovery = 2131364545;
  
  public static final int tv_scenario = 2131364548;
  
  public static final int tv_setting_header_bind = 2131364551;
  
  public static final int tv_setting_header_close = 2131364552;
  
  public static final int tv_sort_chapter = 2131364554;
  
  public static final int tv_speed_hint_end = 2131364556;
  
  public static final int tv_speed_hint_start = 2131364557;
  
  public static final int tv_status = 2131364558;
  
  public static final int tv_survey = 2131364559;
  
  public static final int tv_tab_title = 2131364561;
  
  public static final int tv_title = 2131364562;
  
  public static final int tv_use_goal = 2131364568;
  
  public static final int tv_use_scenario = 2131364569;
  
  public static final int tv_useragreement = 2131364570;
  
  public static final int tv_useragreement_line = 2131364571;
  
  public static final int tv_value = 2131364572;
  
  public static final int tv_volume = 2131364574;
  
  /**
   * txtreader_menu_title is 2131364575, and the twelve txtreadr_menu names follow contiguously
   * from 2131364576 to 2131364587. Since the two prefixes are spelled differently, a search on one
   * prefix misses the other.
   */
  public static final int txtreader_menu_title = 2131364575;
  
  public static final int txtreadr_menu_chapter_next = 2131364576;
  
  public static final int txtreadr_menu_chapter_pre = 2131364577;
  
  public static final int txtreadr_menu_seekbar = 2131364578;
  
  public static final int txtreadr_menu_textsetting1 = 2131364579;
  
  /**
   * Placed between textsetting1 and textsetting2 because the shorter name textsetting1 is a prefix
   * of it and sorts first.
   */
  public static final int txtreadr_menu_textsetting1_bold = 2131364580;
  
  public static final int txtreadr_menu_textsetting2 = 2131364581;
  
  public static final int txtreadr_menu_textsetting2_cover = 2131364582;
  
  public static final int txtreadr_menu_textsetting2_shear = 2131364583;
  
  public static final int txtreadr_menu_textsetting2_translate = 2131364584;
  
  public static final int txtreadr_menu_textsize = 2131364585;
  
  public static final int txtreadr_menu_textsize_add = 2131364586;
  
  public static final int txtreadr_menu_textsize_del = 2131364587;
  
  public static final int unchecked = 2131364593;
  
  public static final int uniform = 2131364594;
  
  public static final int up = 2131364596;
  
  public static final int url_video_image = 2131364607;
  
  public static final int user_agree_linearlayout = 2131364609;
  
  public static final int user_policy = 2131364610;
  
  public static final int user_service = 2131364611;
  
  public static final int verify_code = 2131364617;
  
  public static final int verify_code_layout = 2131364618;
  
  public static final int verify_phone_number = 2131364619;
  
  public static final int verify_title = 2131364620;
  
  public static final int vertical = 2131364621;
  
  public static final int vi = 2131364622;
  
  public static final int video_add_deselect_all = 2131364624;
  
  public static final int video_add_list = 2131364625;
  
  public static final int video_add_menu = 2131364626;
  
  public static final int video_add_op = 2131364627;
  
  public static final int video_add_select_all = 2131364628;
  
  public static final int video_checkbox = 2131364631;
  
  public static final int video_cover = 2131364633;
  
  public static final int video_current_time = 2131364634;
  
  public static final int video_decoder_gl_surface_view = 2131364635;
  
  public static final int video_img = 2131364637;
  
  public static final int video_item = 2131364638;
  
  public static final int video_length = 2131364641;
  
  public static final int video_list = 2131364642;
  
  public static final int video_name = 2131364643;
  
  public static final int video_night_cons = 2131364644;
  
  public static final int video_no_data = 2131364645;
  
  public static final int video_quality_wrapper_area = 2131364647;
  
  public static final int video_rm = 2131364648;
  
  public static final int video_size = 2131364650;
  
  public static final int video_title = 2131364663;
  
  public static final int video_vi = 2131364664;
  
  public static final int video_view = 2131364665;
  
  public static final int viewFileDateAndSize = 2131364666;
  
  public static final int view_hor = 2131364668;
  
  public static final int view_main = 2131364669;
  
  public static final int view_reporter = 2131364671;
  
  public static final int view_s = 2131364672;
  
  public static final int view_stub_action_bar = 2131364673;
  
  public static final int view_stub_action_bar_landscape = 2131364674;
  
  public static final int view_ver = 2131364675;
  
  public static final int volume_image_tip = 2131364681;
  
  public static final int volume_progressbar = 2131364682;
  
  public static final int web_view = 2131364689;
  
  public static final int webview_deta = 2131364701;
  
  public static final int when_playing = 2131364713;
  
  public static final int wrap = 2131364715;
  
  public static final int wrap_content = 2131364716;
  
  public static final int year_former_price = 2131364721;
  
  public static final int year_member = 2131364722;
  
  public static final int year_member_titler = 2131364723;
  
  public static final int year_real_price = 2131364724;
  
  /**
   * The last and highest value in the class; together with the first, the values span 2131361793
   * to 2131364725.
   */
  public static final int zoom = 2131364725;
  
  /**
   * Private, so no code outside the class can create an instance.
   */
  private R$id() {}
}
