package com.jx.privatebrowser;

// Resource identifiers for views in the ksad and related layouts.
public final class R$id {
  /**
   * Each field is a static final int set from a literal, so it is a compile-time constant. Java
   * copies the number straight into every class that reads it, so a class compiled against an
   * older value keeps that value until it is rebuilt too. Every value shown here is distinct,
   * which lets one number name exactly one view.
   */
  public static final int ksad_second_confirm_ensure = 0x7f0a06b7;

  public static final int ksad_second_confirm_root_view = 0x7f0a06b8;

  public static final int ksad_shake_action = 0x7f0a06b9;

  public static final int ksad_shake_center_circle_area = 0x7f0a06ba;

  public static final int ksad_shake_center_circle_area_bg = 0x7f0a06bb;

  public static final int ksad_shake_center_icon = 0x7f0a06bc;

  public static final int ksad_shake_center_root = 0x7f0a06bd;

  public static final int ksad_shake_center_sub_title = 0x7f0a06be;

  public static final int ksad_shake_center_title = 0x7f0a06bf;

  public static final int ksad_shake_combo_button_background = 0x7f0a06c0;

  public static final int ksad_shake_combo_button_spread = 0x7f0a06c1;

  public static final int ksad_shake_combo_layout = 0x7f0a06c2;

  public static final int ksad_shake_combo_root = 0x7f0a06c3;

  public static final int ksad_shake_combo_shake_icon = 0x7f0a06c4;

  public static final int ksad_shake_combo_shake_main_text = 0x7f0a06c5;

  public static final int ksad_shake_combo_slide_action_text = 0x7f0a06c6;

  public static final int ksad_shake_combo_slide_arrow_bottom = 0x7f0a06c7;

  public static final int ksad_shake_combo_slide_arrow_top = 0x7f0a06c8;

  public static final int ksad_shake_combo_slide_popup_view = 0x7f0a06c9;

  public static final int ksad_shake_combo_sub_text = 0x7f0a06ca;

  public static final int ksad_shake_layout = 0x7f0a06cb;

  public static final int ksad_shake_root = 0x7f0a06cc;

  public static final int ksad_shake_text = 0x7f0a06cd;

  public static final int ksad_shake_tips_label = 0x7f0a06ce;

  public static final int ksad_shake_view = 0x7f0a06cf;

  public static final int ksad_skip_icon = 0x7f0a06d0;

  public static final int ksad_skip_view_area = 0x7f0a06d1;

  public static final int ksad_skip_view_divider = 0x7f0a06d2;

  public static final int ksad_skip_view_skip = 0x7f0a06d3;

  public static final int ksad_skip_view_timer = 0x7f0a06d4;

  public static final int ksad_slide_combo_action_sub_text = 0x7f0a06d5;

  public static final int ksad_slide_combo_action_text = 0x7f0a06d6;

  public static final int ksad_slide_combo_layout = 0x7f0a06d7;

  public static final int ksad_slide_combo_root = 0x7f0a06d8;

  public static final int ksad_slide_combo_round_bg = 0x7f0a06d9;

  public static final int ksad_slide_combo_slide_hand = 0x7f0a06da;

  public static final int ksad_slide_layout = 0x7f0a06db;

  public static final int ksad_space = 0x7f0a06dc;

  public static final int ksad_splash_actionbar_full_screen = 0x7f0a06dd;

  public static final int ksad_splash_actionbar_native = 0x7f0a06de;

  public static final int ksad_splash_actionbar_native_root = 0x7f0a06df;

  public static final int ksad_splash_actionbar_native_stub = 0x7f0a06e0;

  public static final int ksad_splash_actionbar_text = 0x7f0a06e1;

  public static final int ksad_splash_background = 0x7f0a06e2;

  public static final int ksad_splash_circle_skip_left_view = 0x7f0a06e3;

  public static final int ksad_splash_circle_skip_right_view = 0x7f0a06e4;

  public static final int ksad_splash_default_desc = 0x7f0a06e5;

  public static final int ksad_splash_default_icon = 0x7f0a06e6;

  public static final int ksad_splash_default_image_view = 0x7f0a06e7;

  public static final int ksad_splash_default_image_view_container = 0x7f0a06e8;

  public static final int ksad_splash_default_img = 0x7f0a06e9;

  public static final int ksad_splash_default_tips = 0x7f0a06ea;

  public static final int ksad_splash_default_title = 0x7f0a06eb;

  public static final int ksad_splash_end_card_giftbox_view = 0x7f0a06ec;

  public static final int ksad_splash_end_card_native_bg = 0x7f0a06ed;

  public static final int ksad_splash_end_card_native_dialog_root = 0x7f0a06ee;

  public static final int ksad_splash_end_card_native_root = 0x7f0a06ef;

  public static final int ksad_splash_end_card_native_view = 0x7f0a06f0;

  public static final int ksad_splash_endcard_actionbar = 0x7f0a06f1;

  public static final int ksad_splash_endcard_close_img = 0x7f0a06f2;

  public static final int ksad_splash_endcard_view_stub = 0x7f0a06f3;

  public static final int ksad_splash_foreground = 0x7f0a06f4;

  public static final int ksad_splash_left_top_root = 0x7f0a06f5;

  public static final int ksad_splash_logo_container = 0x7f0a06f6;

  public static final int ksad_splash_preload_left_tips = 0x7f0a06f7;

  public static final int ksad_splash_preload_right_tips = 0x7f0a06f8;

  public static final int ksad_splash_right_top_root = 0x7f0a06f9;

  public static final int ksad_splash_root_container = 0x7f0a06fa;

  public static final int ksad_splash_skip_left_view = 0x7f0a06fb;

  public static final int ksad_splash_skip_right_view = 0x7f0a06fc;

  /**
   * Values rise by one in plain character-code order of the names. Uppercase letters sort before
   * the underscore, and the underscore sorts before lowercase letters. So slideTouchView
   * (0x7f0a06fd) comes before slideView (0x7f0a06fe), because 'T' is below 'V'. Both come before
   * slide_actiontext (0x7f0a06ff), because 'V' is below '_'.
   */
  public static final int ksad_splash_slideTouchView = 0x7f0a06fd;

  public static final int ksad_splash_slideView = 0x7f0a06fe;

  public static final int ksad_splash_slide_actiontext = 0x7f0a06ff;

  /**
   * The low part carries over here, from 0x7f0a06ff to 0x7f0a0700. This is still a step of exactly
   * one from the field before it.
   */
  public static final int ksad_splash_slide_title = 0x7f0a0700;

  public static final int ksad_splash_slideview_root = 0x7f0a0701;

  public static final int ksad_splash_sound = 0x7f0a0702;

  public static final int ksad_splash_video_player = 0x7f0a0703;

  public static final int ksad_splash_webview_container = 0x7f0a0704;

  public static final int ksad_split_land_ad_feed_video = 0x7f0a0705;

  public static final int ksad_split_mini_close_btn = 0x7f0a0706;

  public static final int ksad_split_texture = 0x7f0a0707;

  public static final int ksad_status_tv = 0x7f0a0708;

  public static final int ksad_tf_h5_ad_desc = 0x7f0a0709;

  public static final int ksad_tf_h5_open_btn = 0x7f0a070a;

  public static final int ksad_title = 0x7f0a070b;

  public static final int ksad_tk_dialog_container = 0x7f0a070c;

  public static final int ksad_tk_root_container = 0x7f0a070d;

  public static final int ksad_tk_view = 0x7f0a070e;

  public static final int ksad_toast_view = 0x7f0a070f;

  public static final int ksad_top_flag_layout = 0x7f0a0710;

  public static final int ksad_top_layout = 0x7f0a0711;

  public static final int ksad_top_left = 0x7f0a0712;

  public static final int ksad_top_toolbar_close_tip = 0x7f0a0713;

  public static final int ksad_total_count_down_text = 0x7f0a0714;

  public static final int ksad_video_app_tail_frame = 0x7f0a0715;

  public static final int ksad_video_blur_bg = 0x7f0a0716;

  public static final int ksad_video_complete_app_container = 0x7f0a0717;

  public static final int ksad_video_complete_app_icon = 0x7f0a0718;

  public static final int ksad_video_complete_h5_container = 0x7f0a0719;

  public static final int ksad_video_container = 0x7f0a071a;

  public static final int ksad_video_control_button = 0x7f0a071b;

  public static final int ksad_video_control_container = 0x7f0a071c;

  public static final int ksad_video_control_fullscreen = 0x7f0a071d;

  public static final int ksad_video_control_fullscreen_container = 0x7f0a071e;

  public static final int ksad_video_control_fullscreen_title = 0x7f0a071f;

  public static final int ksad_video_control_play_button = 0x7f0a0720;

  public static final int ksad_video_control_play_duration = 0x7f0a0721;

  public static final int ksad_video_control_play_status = 0x7f0a0722;

  public static final int ksad_video_control_play_total = 0x7f0a0723;

  public static final int ksad_video_count_down = 0x7f0a0724;

  public static final int ksad_video_cover = 0x7f0a0725;

  public static final int ksad_video_cover_image = 0x7f0a0726;

  public static final int ksad_video_error_container = 0x7f0a0727;

  public static final int ksad_video_fail_tip = 0x7f0a0728;

  public static final int ksad_video_first_frame = 0x7f0a0729;

  public static final int ksad_video_first_frame_container = 0x7f0a072a;

  public static final int ksad_video_h5_tail_frame = 0x7f0a072b;

  public static final int ksad_video_immerse_text = 0x7f0a072c;

  public static final int ksad_video_immerse_text_container = 0x7f0a072d;

  public static final int ksad_video_network_unavailable = 0x7f0a072e;

  public static final int ksad_video_play_bar_app_landscape = 0x7f0a072f;

  public static final int ksad_video_play_bar_app_portrait = 0x7f0a0730;

  public static final int ksad_video_play_bar_h5 = 0x7f0a0731;

  public static final int ksad_video_player = 0x7f0a0732;

  public static final int ksad_video_progress = 0x7f0a0733;

  public static final int ksad_video_root_container = 0x7f0a0734;

  public static final int ksad_video_sound_switch = 0x7f0a0735;

  public static final int ksad_video_tail_frame = 0x7f0a0736;

  public static final int ksad_video_tail_frame_container = 0x7f0a0737;

  public static final int ksad_video_text_below = 0x7f0a0738;

  public static final int ksad_video_text_below_action_bar = 0x7f0a0739;

  public static final int ksad_video_text_below_action_icon = 0x7f0a073a;

  public static final int ksad_video_text_below_action_icon_layout = 0x7f0a073b;

  public static final int ksad_video_text_below_action_title = 0x7f0a073c;

  public static final int ksad_video_tf_logo = 0x7f0a073d;

  public static final int ksad_video_thumb_container = 0x7f0a073e;

  public static final int ksad_video_thumb_image = 0x7f0a073f;

  public static final int ksad_video_thumb_img = 0x7f0a0740;

  public static final int ksad_video_thumb_left = 0x7f0a0741;

  public static final int ksad_video_thumb_mid = 0x7f0a0742;

  public static final int ksad_video_thumb_right = 0x7f0a0743;

  /**
   * This field and the next differ only in the case of one letter. Java treats ksad_video_webView
   * (0x7f0a0744) and ksad_video_webview (0x7f0a0745) as separate names with separate values.
   * Referring to the wrong one still compiles.
   */
  public static final int ksad_video_webView = 0x7f0a0744;

  public static final int ksad_video_webview = 0x7f0a0745;

  public static final int ksad_web_bottom_card_webView = 0x7f0a0746;

  public static final int ksad_web_card_container = 0x7f0a0747;

  public static final int ksad_web_card_frame = 0x7f0a0748;

  public static final int ksad_web_card_webView = 0x7f0a0749;

  public static final int ksad_web_default_bottom_card_webView = 0x7f0a074a;

  public static final int ksad_web_download_container = 0x7f0a074b;

  public static final int ksad_web_download_progress = 0x7f0a074c;

  public static final int ksad_web_exit_intercept_negative_btn = 0x7f0a074d;

  public static final int ksad_web_exit_intercept_positive_btn = 0x7f0a074e;

  public static final int ksad_web_reward_task_layout = 0x7f0a074f;

  public static final int ksad_web_reward_task_text = 0x7f0a0750;

  public static final int ksad_web_tip_bar = 0x7f0a0751;

  public static final int ksad_web_tip_bar_textview = 0x7f0a0752;

  public static final int ksad_web_tip_close_btn = 0x7f0a0753;

  public static final int ksad_web_video_seek_bar = 0x7f0a0754;

  /**
   * The kwad_ names follow every ksad_ name because 'w' sorts after 's'. They still sit before the
   * l names.
   */
  public static final int kwad_actionbar_des_text = 0x7f0a0755;

  public static final int kwad_actionbar_title = 0x7f0a0756;

  public static final int labeled = 0x7f0a0757;

  public static final int landscape = 0x7f0a0758;

  public static final int landscape_slect = 0x7f0a0759;

  public static final int largeLabel = 0x7f0a075a;

  public static final int large_selector_img = 0x7f0a075b;

  public static final int largest_selector_img = 0x7f0a075c;

  public static final int launch_product_query = 0x7f0a075d;

  public static final int lay = 0x7f0a075e;

  public static final int layout = 0x7f0a075f;

  public static final int layout_bottom = 0x7f0a0760;

  public static final int layout_small_left_funcation = 0x7f0a0761;

  public static final int layout_std_speed_download_iv = 0x7f0a0762;

  public static final int layout_std_speed_lock = 0x7f0a0763;

  public static final int layout_std_speed_music_icon = 0x7f0a0764;

  public static final int layout_std_speed_repeat_iv = 0x7f0a0765;

  public static final int layout_std_speed_right_btn = 0x7f0a0766;

  public static final int layout_std_speed_screen_capture = 0x7f0a0767;

  public static final int layout_top = 0x7f0a0768;

  public static final int left = 0x7f0a0769;

  public static final int left_icon = 0x7f0a076a;

  public static final int left_tv = 0x7f0a076b;

  public static final int lfrecycler = 0x7f0a076c;

  public static final int li_fragment_home = 0x7f0a076d;

  /**
   * A name that is a prefix of another sorts first. line (0x7f0a076e) comes before line1, line2
   * and line3, and line_nav (0x7f0a0772) follows line3 because '_' sorts after '3'.
   */
  public static final int line = 0x7f0a076e;

  public static final int line1 = 0x7f0a076f;

  public static final int line2 = 0x7f0a0770;

  public static final int line3 = 0x7f0a0771;

  public static final int line_nav = 0x7f0a0772;

  public static final int linear = 0x7f0a0773;

  public static final int linear_2x_guide_home = 0x7f0a0774;

  public static final int linear_2x_speed = 0x7f0a0775;

  public static final int linear_ad_block_shape_home = 0x7f0a0776;

  public static final int linear_ad_blocking_content1 = 0x7f0a0777;

  public static final int linear_ad_blocking_content2 = 0x7f0a0778;

  public static final int linear_ad_blocking_content3 = 0x7f0a0779;

  public static final int linear_add_no_data = 0x7f0a077a;

  public static final int linear_add_op_cancle = 0x7f0a077b;

  public static final int linear_bigadandnews = 0x7f0a077c;

  public static final int linear_download_cancel = 0x7f0a077d;

  public static final int linear_download_option_home = 0x7f0a077e;

  public static final int linear_download_select_all = 0x7f0a077f;

  public static final int linear_download_select_rename = 0x7f0a0780;

  public static final int linear_edit_cancle = 0x7f0a0781;

  public static final int linear_edit_home = 0x7f0a0782;

  public static final int linear_edit_restore = 0x7f0a0783;

  public static final int linear_fiction_icon = 0x7f0a0784;

  public static final int linear_file = 0x7f0a0785;

  public static final int linear_news = 0x7f0a0786;

  public static final int linear_no_data = 0x7f0a0787;

  public static final int linear_no_image_home = 0x7f0a0788;

  public static final int linear_permission_privacy_home = 0x7f0a0789;

  public static final int linear_photo_add_home = 0x7f0a078a;

  public static final int linear_photo_edit_home = 0x7f0a078b;

  public static final int linear_privacy_tips_home = 0x7f0a078c;

  public static final int linear_pro_video = 0x7f0a078d;

  public static final int linear_select_download_shape = 0x7f0a078e;

  public static final int linear_smscontact_add_home = 0x7f0a078f;

  public static final int linear_video = 0x7f0a0790;

  public static final int linear_video_add_home = 0x7f0a0791;

  public static final int linears = 0x7f0a0792;

  public static final int linearvideo_edit_home = 0x7f0a0793;

  public static final int linesssss = 0x7f0a0794;

  public static final int listMode = 0x7f0a0795;

  public static final int list_item = 0x7f0a0796;

  public static final int list_mainbg_item = 0x7f0a0797;

  /**
   * llBottom (0x7f0a0798) comes before ll_adblock_empty (0x7f0a0799) because 'B' sorts below '_'.
   */
  public static final int llBottom = 0x7f0a0798;

  public static final int ll_adblock_empty = 0x7f0a0799;

  public static final int ll_chapter_sort = 0x7f0a079a;

  public static final int ll_convert = 0x7f0a079b;

  public static final int ll_convert_error = 0x7f0a079c;

  public static final int ll_convertling = 0x7f0a079d;

  public static final int ll_cover = 0x7f0a079e;

  public static final int ll_end = 0x7f0a079f;

  public static final int ll_feedback = 0x7f0a07a0;

  public static final int ll_layout = 0x7f0a07a1;

  public static final int ll_loaded_fair = 0x7f0a07a2;

  public static final int ll_loading = 0x7f0a07a3;

  public static final int ll_loading_novel = 0x7f0a07a4;

  public static final int ll_more = 0x7f0a07a5;

  public static final int ll_novel_erroe = 0x7f0a07a6;

  public static final int ll_pay_way_container = 0x7f0a07a7;

  public static final int ll_readnovel = 0x7f0a07a8;

  public static final int ll_show_detail_day = 0x7f0a07a9;

  public static final int ll_title = 0x7f0a07aa;

  public static final int ll_toolbox = 0x7f0a07ab;

  public static final int ll_video_history = 0x7f0a07ac;

  public static final int loadView = 0x7f0a07ad;

  public static final int load_more_load_complete_view = 0x7f0a07ae;

  public static final int load_more_load_end_view = 0x7f0a07af;

  public static final int load_more_load_fail_view = 0x7f0a07b0;

  public static final int load_more_loading_view = 0x7f0a07b1;

  public static final int load_name = 0x7f0a07b2;

  public static final int load_video_timeout_layout = 0x7f0a07b3;

  public static final int load_video_timeout_layout_close = 0x7f0a07b4;

  public static final int load_video_timeout_layout_line = 0x7f0a07b5;

  public static final int load_video_timeout_layout_text = 0x7f0a07b6;

  public static final int load_video_timeout_layout_text_click_play_in_web = 0x7f0a07b7;

  public static final int load_video_timeout_layout_text_click_retry = 0x7f0a07b8;

  public static final int loadding_pb = 0x7f0a07b9;

  public static final int loading = 0x7f0a07ba;

  public static final int loading_home = 0x7f0a07bb;

  public static final int loading_icon = 0x7f0a07bc;

  public static final int loading_progress = 0x7f0a07bd;

  public static final int loading_text = 0x7f0a07be;

  public static final int loc_service_no = 0x7f0a07bf;

  public static final int loc_service_sure = 0x7f0a07c0;

  public static final int loc_service_tv = 0x7f0a07c1;

  public static final int login_appname = 0x7f0a07c2;

  public static final int login_btn = 0x7f0a07c3;

  public static final int login_click = 0x7f0a07c4;

  public static final int login_dialog_left = 0x7f0a07c5;

  public static final int login_dialog_message = 0x7f0a07c6;

  public static final int login_dialog_password = 0x7f0a07c7;

  public static final int login_dialog_right = 0x7f0a07c8;

  public static final int login_dialog_title = 0x7f0a07c9;

  public static final int login_icon = 0x7f0a07ca;

  public static final int login_tips = 0x7f0a07cb;

  public static final int logobg = 0x7f0a07cc;

  /**
   * mTextView (0x7f0a07cd) comes before main_all_layout (0x7f0a07ce) because uppercase 'T' sorts
   * below lowercase 'a'.
   */
  public static final int mTextView = 0x7f0a07cd;

  public static final int main_all_layout = 0x7f0a07ce;

  public static final int main_cont = 0x7f0a07cf;

  public static final int main_content = 0x7f0a07d0;

  public static final int main_copy = 0x7f0a07d1;

  public static final int main_rl = 0x7f0a07d2;

  public static final int main_title_search_content = 0x7f0a07d3;

  public static final int margin_bg = 0x7f0a07d4;

  public static final int masked = 0x7f0a07d5;

  public static final int media_actions = 0x7f0a07d6;

  public static final int member_agree_service = 0x7f0a07d7;

  public static final int memeber_title = 0x7f0a07d8;

  public static final int memner_bindphone = 0x7f0a07d9;

  public static final int memner_state = 0x7f0a07da;

  public static final int menu_goback = 0x7f0a07db;

  public static final int menu_goback_img = 0x7f0a07dc;

  public static final int menu_goforward = 0x7f0a07dd;

  public static final int menu_goforward_img = 0x7f0a07de;

  public static final int menu_home = 0x7f0a07df;

  public static final int menu_more = 0x7f0a07e0;

  public static final int menu_more_img = 0x7f0a07e1;

  public static final int menu_new_window = 0x7f0a07e2;

  public static final int menu_no_cache = 0x7f0a07e3;

  public static final int menu_nogoback = 0x7f0a07e4;

  public static final int menu_nogoback_img = 0x7f0a07e5;

  public static final int menu_nogoforward = 0x7f0a07e6;

  public static final int menu_nogoforward_img = 0x7f0a07e7;

  public static final int merge_filefolder = 0x7f0a07e8;

  public static final int message = 0x7f0a07e9;

  public static final int messsage_code = 0x7f0a07ea;

  public static final int middle = 0x7f0a07eb;

  public static final int middle_selector_img = 0x7f0a07ec;

  public static final int mineisDefault = 0x7f0a07ed;

  public static final int mini = 0x7f0a07ee;

  /**
   * The uppercase 'A' in money_activity_Agreement places it before
   * money_activity_registered_Agreement (0x7f0a07f0). It also places it before
   * money_activity_user_Agreement (0x7f0a07f1).
   */
  public static final int money_activity_Agreement = 0x7f0a07ef;

  public static final int money_activity_registered_Agreement = 0x7f0a07f0;

  public static final int money_activity_user_Agreement = 0x7f0a07f1;

  public static final int money_back_iv = 0x7f0a07f2;

  public static final int money_back_tv = 0x7f0a07f3;

  public static final int money_show = 0x7f0a07f4;

  public static final int monospace = 0x7f0a07f5;

  public static final int month_former_price = 0x7f0a07f6;

  public static final int month_member = 0x7f0a07f7;

  public static final int month_member_titler = 0x7f0a07f8;

  public static final int month_real_price = 0x7f0a07f9;

  public static final int more_download_notice = 0x7f0a07fa;

  public static final int more_feedback_notice = 0x7f0a07fb;

  public static final int more_image_notice = 0x7f0a07fc;

  public static final int more_notice = 0x7f0a07fd;

  public static final int more_setting_notice = 0x7f0a07fe;

  public static final int msg_dialog_close = 0x7f0a07ff;

  public static final int msg_dialog_left = 0x7f0a0800;

  public static final int msg_dialog_left_zoom = 0x7f0a0801;

  public static final int msg_dialog_ll = 0x7f0a0802;

  public static final int msg_dialog_ll_zoom = 0x7f0a0803;

  public static final int msg_dialog_message = 0x7f0a0804;

  public static final int msg_dialog_message_size = 0x7f0a0805;

  public static final int msg_dialog_right = 0x7f0a0806;

  public static final int msg_dialog_right_zoom = 0x7f0a0807;

  public static final int msg_dialog_title = 0x7f0a0808;

  public static final int mtrl_child_content_container = 0x7f0a0809;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a080a;

  public static final int multiply = 0x7f0a080b;

  public static final int music_audio_bg = 0x7f0a080c;

  /**
   * myGuideShadowView_home1 (0x7f0a080d) comes before myNestedScrollParent (0x7f0a080e) because
   * 'G' sorts below 'N'.
   */
  public static final int myGuideShadowView_home1 = 0x7f0a080d;

  public static final int myNestedScrollParent = 0x7f0a080e;

  public static final int nac_item_main = 0x7f0a080f;

  public static final int name_video_tx = 0x7f0a0810;

  public static final int nav_add = 0x7f0a0811;

  public static final int nav_item_close_image = 0x7f0a0812;

  public static final int nav_item_title = 0x7f0a0813;

  public static final int nav_list = 0x7f0a0814;

  public static final int nav_over = 0x7f0a0815;

  public static final int nav_screen = 0x7f0a0816;

  public static final int nav_tab_view_cover = 0x7f0a0817;

  public static final int navigation_header_container = 0x7f0a0818;

  public static final int net_dialog_cover_view = 0x7f0a0819;

  public static final int never = 0x7f0a081a;

  public static final int new_bottom_dialog = 0x7f0a081b;

  public static final int news_csj_ad_item_framelayout = 0x7f0a081c;

  public static final int news_csj_ad_item_framelayout_line = 0x7f0a081d;

  public static final int news_fiction_adhome = 0x7f0a081e;

  public static final int news_item_big_image = 0x7f0a081f;

  public static final int news_item_title = 0x7f0a0820;

  public static final int news_titlebar = 0x7f0a0821;

  public static final int news_titlebar_line = 0x7f0a0822;

  public static final int news_view = 0x7f0a0823;

  public static final int nightmode_seekbar = 0x7f0a0824;

  public static final int no_connection_image = 0x7f0a0825;

  public static final int no_photo = 0x7f0a0826;

  public static final int none = 0x7f0a0827;

  public static final int normal = 0x7f0a0828;

  public static final int notice_cancle = 0x7f0a0829;

  public static final int notice_sure = 0x7f0a082a;

  public static final int notice_tx = 0x7f0a082b;

  public static final int notice_video_ll_pc = 0x7f0a082c;

  public static final int notice_video_ll_phone = 0x7f0a082d;

  public static final int notification_background = 0x7f0a082e;

  public static final int notification_container = 0x7f0a082f;

  /**
   * The numbering runs without gaps up to this field at 0x7f0a0830. Each number follows from the
   * position of its name among all the names, not from the name alone. Any renumbering means
   * rebuilding every class that reads these constants.
   */
  public static final int notification_large_icon1 = 0x7f0a0830;
}
