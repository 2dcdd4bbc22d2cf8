/*
 * Maps each view name to a fixed positive int through public static final fields, with no methods,
 * no state and no order of calls to respect. Every value keeps the upper half 0x7f0a, and the low
 * half only rises down the listing, mostly by one per field, so the first three fields hold
 * 0x0146, 0x0147 and 0x0148.
 */
package com.jx.privatebrowser;

/**
 * Being final, the class cannot be subclassed. Since it declares no constructor, the language
 * gives it a public no-argument one, but an instance holds nothing because every field is static.
 * Callers read values through the class name, and nothing here can change them at run time.
 */
public final class R$id {
    /**
     * In decimal, 0x7f0a0146 is 32522 × 65536 + 326 = 2131362118. The high byte 0x7f is below
     * 0x80, so the sign bit stays clear. Every value here is therefore positive and can never
     * equal -1 or 0, which keeps these ids apart from any negative or zero sentinel a caller might
     * compare against.
     */
    public static final int anythink_myoffer_g2c_item_container = 0x7f0a0146;
    /**
     * Each field is a constant variable: a static final primitive with a constant initializer.
     * Java compilers copy the number into every class that reads it, so a class compiled against
     * 0x7f0a0147 keeps that number until it is recompiled, even if this line changes. Such a read
     * also does not trigger initialization of this class.
     */
    public static final int anythink_myoffer_g2c_item_finger = 0x7f0a0147;
    /**
     * The low half runs on by exactly one: 0x0147 plus 1 gives 0x0148. A value's place in this
     * stretch is its low half minus 0x0146, so this field sits 2 places after the first one.
     */
    public static final int anythink_myoffer_g2c_item_g2c_finger = 0x7f0a0148;
    /**
     * The shorter name g2c_finger (0x0148) comes before g2c_fingerview (0x0149) because a name
     * that is a prefix of another sorts first. That puts the two one apart, with nothing between
     * them.
     */
    public static final int anythink_myoffer_g2c_item_g2c_fingerview = 0x7f0a0149;
    /**
     * Because the values are compile-time constants, any of them can be a case label in a switch
     * over an int. Java rejects a switch with two equal case labels, so the distinct numbers in
     * this stretch let any subset of these fields share one switch.
     */
    public static final int anythink_myoffer_g2c_item_gift_icon = 0x7f0a014a;
    public static final int anythink_myoffer_g2c_item_line = 0x7f0a014b;
    /**
     * lucky_bag_iv (0x014c) precedes lucky_bag_mask_iv (0x014d) because after the shared part the
     * next characters are 'i' and 'm', and 'i' sorts first. That ordering is what gives each of
     * them its number.
     */
    public static final int anythink_myoffer_g2c_item_lucky_bag_iv = 0x7f0a014c;
    public static final int anythink_myoffer_g2c_item_lucky_bag_mask_iv = 0x7f0a014d;
    /**
     * item_point takes 0x014e. 0x014e minus 0x0146 is 8, so it is the ninth field of this stretch.
     * The same subtraction locates any field in the stretch.
     */
    public static final int anythink_myoffer_g2c_item_point = 0x7f0a014e;
    public static final int anythink_myoffer_g2c_jump_confirm_ignore = 0x7f0a014f;
    /**
     * picvertify (0x0150) comes right before picvertify_seekbar (0x0151), the shorter name first.
     * The low half crosses 0x014f to 0x0150 here, carrying into the third hex digit, yet the step
     * is still one.
     */
    public static final int anythink_myoffer_g2c_picvertify = 0x7f0a0150;
    public static final int anythink_myoffer_g2c_picvertify_seekbar = 0x7f0a0151;
    /**
     * Digit suffixes order the siblings answer1 (0x0152) and answer2 (0x0153) by the digit
     * character: '1' is 0x31 and '2' is 0x32. Both sort before question_title (0x0154) because 'a'
     * comes before 't'.
     */
    public static final int anythink_myoffer_g2c_question_answer1 = 0x7f0a0152;
    public static final int anythink_myoffer_g2c_question_answer2 = 0x7f0a0153;
    public static final int anythink_myoffer_g2c_question_title = 0x7f0a0154;
    /**
     * Constant expressions may also appear as annotation element values and in other constant
     * expressions, since each field is a static final int with a literal initializer. 0x7f0a0155
     * can therefore be folded wherever Java requires a value known at compile time.
     */
    public static final int anythink_myoffer_g2c_slide_finger = 0x7f0a0155;
    public static final int anythink_myoffer_g2c_slide_hint = 0x7f0a0156;
    public static final int anythink_myoffer_g2c_white_line = 0x7f0a0157;
    /**
     * Any assignment to one of these fields, such as setting 0x7f0a0158 to another number, is a
     * compile error because the field is final. The only way a value changes is by editing its
     * initializer here, after which every class that read it must be recompiled.
     */
    public static final int anythink_myoffer_guide2click_container = 0x7f0a0158;
    public static final int anythink_myoffer_guide2click_mask = 0x7f0a0159;
    public static final int anythink_myoffer_guide_to_click_finger = 0x7f0a015a;
    public static final int anythink_myoffer_guide_to_click_hint = 0x7f0a015b;
    /**
     * 0x015c minus 0x0146 is 0x16, or 22, so half_screen_view_id sits 22 places after the first
     * field. It differs from header_panel_view_id (0x015d) by exactly one, because 'ha' sorts
     * before 'he'.
     */
    public static final int anythink_myoffer_half_screen_view_id = 0x7f0a015c;
    public static final int anythink_myoffer_header_panel_view_id = 0x7f0a015d;
    public static final int anythink_myoffer_img_red_packet_header = 0x7f0a015e;
    public static final int anythink_myoffer_include_4_element = 0x7f0a015f;
    public static final int anythink_myoffer_include_invalid_button_full_screen = 0x7f0a0160;
    /**
     * The inctask_ group starts at 0x0161 and climbs one per name through inctask_title at 0x016b.
     * That is 0x016b − 0x0161 + 1 = 11 fields, ordered answer_hint, answer_right, answer_wrong and
     * so on by plain character order.
     */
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
    /**
     * invalid_btn (0x016c) follows inctask_title (0x016b) because 'inc' sorts before 'inv'. A
     * name's value comes from its sorted position, not from which screen or group it belongs to.
     */
    public static final int anythink_myoffer_invalid_btn = 0x7f0a016c;
    public static final int anythink_myoffer_iv_banner_icon = 0x7f0a016d;
    public static final int anythink_myoffer_letter_icon = 0x7f0a016e;
    public static final int anythink_myoffer_letter_top = 0x7f0a016f;
    public static final int anythink_myoffer_ll_jump_confirm_container = 0x7f0a0170;
    public static final int anythink_myoffer_ll_red_packet_price = 0x7f0a0171;
    public static final int anythink_myoffer_ll_title_desc_container = 0x7f0a0172;
    public static final int anythink_myoffer_ll_top_content = 0x7f0a0173;
    /**
     * In decimal, 0x7f0a0174 is 2131361792 + 372 = 2131362164. Any log or stack dump that prints
     * these ids in decimal can be matched back to a field by subtracting 2131361792 and converting
     * the rest to hex.
     */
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
    /**
     * media_ad_video_player (0x017e) follows media_ad_simple_player_view_no_g2c (0x017d) because
     * 's' sorts before 'v'. Name length plays no part; only the first differing character decides.
     */
    public static final int anythink_myoffer_media_ad_video_player = 0x7f0a017e;
    public static final int anythink_myoffer_panel_cta_layout = 0x7f0a017f;
    public static final int anythink_myoffer_panel_view_blank = 0x7f0a0180;
    public static final int anythink_myoffer_permission_manage = 0x7f0a0181;
    public static final int anythink_myoffer_player_view_cover_icon_id = 0x7f0a0182;
    public static final int anythink_myoffer_player_view_cover_img_id = 0x7f0a0183;
    public static final int anythink_myoffer_player_view_fail_id = 0x7f0a0184;
    /**
     * player_view_id (0x0185) falls between player_view_fail_id (0x0184) and
     * player_view_progress_bar_id (0x0186) because its next character 'i' sorts after 'f' and
     * before 'p'. The cover_ fields therefore sit just before it, at 0x0182 and 0x0183.
     */
    public static final int anythink_myoffer_player_view_id = 0x7f0a0185;
    public static final int anythink_myoffer_player_view_progress_bar_id = 0x7f0a0186;
    public static final int anythink_myoffer_player_view_replay_img_id = 0x7f0a0187;
    public static final int anythink_myoffer_player_view_resume_img_id = 0x7f0a0188;
    public static final int anythink_myoffer_privacy_agreement = 0x7f0a0189;
    public static final int anythink_myoffer_publisher_name = 0x7f0a018a;
    public static final int anythink_myoffer_red_packet_ad_bless = 0x7f0a018b;
    /**
     * Adding _2 puts a name right after its base: red_packet_ad_bless is 0x018b and
     * red_packet_ad_bless_2 is 0x018c. The same holds for the icon pair at 0x018e and 0x018f and
     * the title pair at 0x0190 and 0x0191.
     */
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
    /**
     * The short name rl takes 0x0199, ahead of rl_root (0x019a) and rl_title (0x019b). Its full
     * name is a prefix of theirs, and between the two longer names 'r' sorts before 't'.
     */
    public static final int anythink_myoffer_rl = 0x7f0a0199;
    public static final int anythink_myoffer_rl_root = 0x7f0a019a;
    public static final int anythink_myoffer_rl_title = 0x7f0a019b;
    public static final int anythink_myoffer_second_ec_ad_desc = 0x7f0a019c;
    public static final int anythink_myoffer_second_ec_ad_icon = 0x7f0a019d;
    public static final int anythink_myoffer_second_ec_ad_poster = 0x7f0a019e;
    public static final int anythink_myoffer_second_ec_ad_title = 0x7f0a019f;
    public static final int anythink_myoffer_second_ec_container = 0x7f0a01a0;
    public static final int anythink_myoffer_second_ec_cta = 0x7f0a01a1;
    /**
     * A field's offset can be checked in decimal too: 0x01a2 is 418 and 0x0146 is 326, and 418 −
     * 326 = 92, so shake_border_view is 92 places after the first field.
     */
    public static final int anythink_myoffer_shake_border_view = 0x7f0a01a2;
    public static final int anythink_myoffer_shake_hint_text = 0x7f0a01a3;
    public static final int anythink_myoffer_shake_text_hint_img = 0x7f0a01a4;
    public static final int anythink_myoffer_shake_text_hint_title = 0x7f0a01a5;
    public static final int anythink_myoffer_simple_background = 0x7f0a01a6;
    public static final int anythink_myoffer_simple_main_image = 0x7f0a01a7;
    public static final int anythink_myoffer_special_cancel_text = 0x7f0a01a8;
    public static final int anythink_myoffer_special_countdown_text = 0x7f0a01a9;
    /**
     * The splash_ad_bottom_ group fills 0x01aa to 0x01ae, five consecutive values. 'bottom_bg'
     * precedes 'bottom_container', then 'bottom_slide_hint', 'bottom_slide_icon' and
     * 'bottom_slide_title' in character order.
     */
    public static final int anythink_myoffer_splash_ad_bottom_bg = 0x7f0a01aa;
    public static final int anythink_myoffer_splash_ad_bottom_container = 0x7f0a01ab;
    public static final int anythink_myoffer_splash_ad_bottom_slide_hint = 0x7f0a01ac;
    public static final int anythink_myoffer_splash_ad_bottom_slide_icon = 0x7f0a01ad;
    public static final int anythink_myoffer_splash_ad_bottom_slide_title = 0x7f0a01ae;
    public static final int anythink_myoffer_splash_ad_content_image_area = 0x7f0a01af;
    public static final int anythink_myoffer_splash_ad_cta_layout = 0x7f0a01b0;
    public static final int anythink_myoffer_splash_ad_lable = 0x7f0a01b1;
    /**
     * splash_ad_lable (0x01b1) precedes splash_ad_lable_area (0x01b2), the shorter name first. The
     * value after that, 0x01b3, goes to splash_ad_title because 'l' sorts before 't'.
     */
    public static final int anythink_myoffer_splash_ad_lable_area = 0x7f0a01b2;
    public static final int anythink_myoffer_splash_ad_title = 0x7f0a01b3;
    public static final int anythink_myoffer_splash_bg = 0x7f0a01b4;
    public static final int anythink_myoffer_splash_cta_shake = 0x7f0a01b5;
    public static final int anythink_myoffer_splash_cta_text = 0x7f0a01b6;
    public static final int anythink_myoffer_splash_desc = 0x7f0a01b7;
    /**
     * The endcard names from 0x01b8 to 0x01be run count_down_text, cta, desc, header_container,
     * icon, shake_hint_text and title. That is seven fields in seven consecutive values, ordered
     * by character after the shared part.
     */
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
    /**
     * tv_red_packet_number is 0x01cb and the reward-tips fields follow at 0x01cc, 0x01cd and
     * 0x01ce. 'tv_reward_tips_icon_id' comes before 'tv_reward_tips_id' because 'ic' sorts before
     * 'id'.
     */
    public static final int anythink_myoffer_tv_red_packet_number = 0x7f0a01cb;
    public static final int anythink_myoffer_tv_reward_tips_icon_id = 0x7f0a01cc;
    public static final int anythink_myoffer_tv_reward_tips_id = 0x7f0a01cd;
    public static final int anythink_myoffer_tv_reward_tips_ll_id = 0x7f0a01ce;
    public static final int anythink_myoffer_version_name = 0x7f0a01cf;
    /**
     * wave_anim_image (0x01d0) comes before wave_anim_image2 (0x01d1) because the longer name only
     * adds a trailing '2'. A bare name therefore always sorts just ahead of its digit-suffixed
     * twin.
     */
    public static final int anythink_myoffer_wave_anim_image = 0x7f0a01d0;
    public static final int anythink_myoffer_wave_anim_image2 = 0x7f0a01d1;
    /**
     * The policy_ names start at 0x01d2 because 'p' sorts after 'm', so they follow the longer
     * block above. The five policy fields take 0x01d2 to 0x01d6 in the order agree, content,
     * loading, reject, webview_area.
     */
    public static final int anythink_policy_agree_view = 0x7f0a01d2;
    public static final int anythink_policy_content_view = 0x7f0a01d3;
    public static final int anythink_policy_loading_view = 0x7f0a01d4;
    public static final int anythink_policy_reject_view = 0x7f0a01d5;
    public static final int anythink_policy_webview_area = 0x7f0a01d6;
    /**
     * tips (0x01d7) precedes tips_area (0x01d8). 0x01d7 − 0x0146 = 0x91, or 145, so this is the
     * 146th field of the stretch.
     */
    public static final int anythink_tips = 0x7f0a01d7;
    public static final int anythink_tips_area = 0x7f0a01d8;
    public static final int anythink_tv_splash_shake_hint_icon = 0x7f0a01d9;
    public static final int anythink_tv_splash_shake_hint_text = 0x7f0a01da;
    public static final int anythink_tv_splash_shake_view_hint_text = 0x7f0a01db;
    public static final int anythink_tv_splash_shake_view_icon = 0x7f0a01dc;
    public static final int anythink_web_load_fail_refresh = 0x7f0a01dd;
    /**
     * ask_del_collect_cancel opens the names that begin with a plain 'a' after the longer prefix,
     * at 0x01de. That is 2131362270 in decimal and 152 places after 0x0146.
     */
    public static final int ask_del_collect_cancel = 0x7f0a01de;
    public static final int ask_del_collect_title = 0x7f0a01df;
    public static final int ask_del_collect_yes = 0x7f0a01e0;
    public static final int ask_export_collect_cancel = 0x7f0a01e1;
    public static final int ask_export_collect_title = 0x7f0a01e2;
    public static final int ask_export_collect_yes = 0x7f0a01e3;
    public static final int ask_export_title = 0x7f0a01e4;
    /**
     * ask_hintfolder_url_no (0x01e5) and ask_hintfolder_url_yes (0x01e6) are ordered by 'n' before
     * 'y'. The order comes from spelling, not from what the buttons mean.
     */
    public static final int ask_hintfolder_url_no = 0x7f0a01e5;
    public static final int ask_hintfolder_url_yes = 0x7f0a01e6;
    public static final int ask_open_book_cancel = 0x7f0a01e7;
    public static final int ask_open_book_ok = 0x7f0a01e8;
    /**
     * async (0x01e9) precedes aut_name (0x01ea) because 's' sorts before 'u'. aut_name then
     * precedes auto (0x01eb) because '_' is 0x5F and 'o' is 0x6F, so an underscore sorts ahead of
     * any lowercase letter.
     */
    public static final int async = 0x7f0a01e9;
    public static final int aut_name = 0x7f0a01ea;
    public static final int auto = 0x7f0a01eb;
    public static final int auto_focus = 0x7f0a01ec;
    public static final int autoplaying = 0x7f0a01ed;
    /**
     * back takes 0x01ee. backLay (0x01ef) follows because uppercase 'L' is 0x4C. back_tiny
     * (0x01f0) comes next because '_' is 0x5F, and backtotop (0x01f1) comes last because 't' is
     * 0x74. Capitals sort before the underscore, and the underscore before lowercase.
     */
    public static final int back = 0x7f0a01ee;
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
    /**
     * bbbb takes 0x01fa right after battery_time_layout (0x01f9), since 'bb' sorts after 'ba'. Its
     * number comes from that sorted position like every other name here.
     */
    public static final int bbbb = 0x7f0a01fa;
    public static final int beauty_diancai = 0x7f0a01fb;
    public static final int beauty_diancai_quantity = 0x7f0a01fc;
    public static final int beauty_dianzan = 0x7f0a01fd;
    public static final int beauty_dianzan_quantity = 0x7f0a01fe;
    public static final int beauty_ima = 0x7f0a01ff;
    public static final int beginning = 0x7f0a0200;
    public static final int bind_icon = 0x7f0a0201;
    public static final int blocking = 0x7f0a0202;
    public static final int bold = 0x7f0a0203;
    /**
     * bottom (0x0204) precedes bottom_cartoon (0x0205), and bottom_dialog (0x0206) precedes
     * bottom_dialog_drivid (0x0207). Each time the shorter name that is a prefix of the longer
     * comes first, so each base sits right before its longest sibling.
     */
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
    /**
     * bt_cancel (0x020f) and bt_sure (0x0210) come before btn_action (0x0211) because after 'bt'
     * the underscore (0x5F) sorts ahead of 'n' (0x6E).
     */
    public static final int bt_cancel = 0x7f0a020f;
    public static final int bt_sure = 0x7f0a0210;
    public static final int btn_action = 0x7f0a0211;
    public static final int btn_ad_blocking_close = 0x7f0a0212;
    public static final int btn_ad_blocking_shape = 0x7f0a0213;
    public static final int btn_advice = 0x7f0a0214;
    public static final int btn_can_login_cancel = 0x7f0a0215;
    public static final int btn_can_login_sure = 0x7f0a0216;
    /**
     * btn_cancel is 0x0217, eight past btn_action at 0x0211. Between them in value order sit the
     * ad_blocking pair, advice and the can_login pair, all sorted by the characters after 'btn_'.
     */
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
    /**
     * button1 (0x022b), button2 (0x022c), buttonPanel (0x022d) and button_guide_iknow (0x022e)
     * line up by the character after 'button': '1' is 0x31, '2' is 0x32, 'P' is 0x50 and '_' is
     * 0x5F.
     */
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
    /**
     * center (0x0236) comes first, then center_horizontal (0x0237), center_title (0x0238) and
     * center_vertical (0x0239). After 'center_' the order is 'h', 't', 'v'.
     */
    public static final int center = 0x7f0a0236;
    public static final int center_horizontal = 0x7f0a0237;
    public static final int center_title = 0x7f0a0238;
    public static final int center_vertical = 0x7f0a0239;
    public static final int chains = 0x7f0a023a;
    public static final int chapter_name = 0x7f0a023b;
    public static final int chapter_progress = 0x7f0a023c;
    /**
     * checkbox (0x023d), checkbox_download (0x023e) and checked (0x023f): 'checkb' sorts before
     * 'checke', so both checkbox names come before checked.
     */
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
     * cl_chose_ninety_day (0x0251), cl_chose_seven_day (0x0252) and cl_chose_thirty_day (0x0253)
     * follow the letters 'n', 's', 't', not the size of the numbers the words spell. Code that
     * needs the days in numeric order cannot rely on value order here.
     */
    public static final int cl_chose_ninety_day = 0x7f0a0251;
    public static final int cl_chose_seven_day = 0x7f0a0252;
    public static final int cl_chose_thirty_day = 0x7f0a0253;
    public static final int cl_top_layout = 0x7f0a0254;
    public static final int clarity = 0x7f0a0255;
    /**
     * cleardefault_tv (0x0256) precedes cleardefault_tv2 (0x0257), so the bare name is one below
     * its digit twin.
     */
    public static final int cleardefault_tv = 0x7f0a0256;
    public static final int cleardefault_tv2 = 0x7f0a0257;
    public static final int click_view = 0x7f0a0258;
    public static final int clip_horizontal = 0x7f0a0259;
    public static final int clip_vertical = 0x7f0a025a;
    /**
     * closeFile (0x025b), closeHintAllView (0x025c) and closeHintView (0x025d) all sort before
     * close_bottomdialog (0x025e) because capitals sort ahead of '_'. Within them, 'closeHintA'
     * sorts before 'closeHintV'.
     */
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
    public static final int container = 0x7f0a0277;
    public static final int container_panel = 0x7f0a0278;
    public static final int content = 0x7f0a0279;
    /**
     * contentPanel (0x027a) sits between content (0x0279) and content_ad (0x027b) because 'P'
     * (0x50) sorts before '_' (0x5F).
     */
    public static final int contentPanel = 0x7f0a027a;
    public static final int content_ad = 0x7f0a027b;
    public static final int content_layout = 0x7f0a027c;
    public static final int content_status = 0x7f0a027d;
    public static final int content_text = 0x7f0a027e;
    public static final int convert = 0x7f0a027f;
    public static final int coordinator = 0x7f0a0280;
    public static final int create_newfilefolder = 0x7f0a0281;
    public static final int current = 0x7f0a0282;
    /**
     * custom (0x0283), customPanel (0x0284), custom_button (0x0285) and customer_notice (0x0286)
     * follow the same rule twice. 'P' sorts before '_', and '_' (0x5F) before 'e' (0x65).
     */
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
     * 0x0298 closes this stretch. From 0x0146 through 0x0298 is 0x0298 − 0x0146 + 1 = 0x153, or
     * 339 fields, each exactly one above the field before it.
     */
    public static final int cy_plugin_item_typepercent = 0x7f0a0298;

	/**
	 * A new stretch begins at 0x040c, which is 2131362828 in decimal. From here the low half
	 * climbs by one per field all the way to 0x0830, so any field's distance from this one is its
	 * low half minus 0x040c.
	 */
	public static final int group_package_ly = 0x7f0a040c;
	public static final int group_title = 0x7f0a040d;
	public static final int groups = 0x7f0a040e;
	public static final int hand_left = 0x7f0a040f;
	public static final int hand_right = 0x7f0a0410;
	/**
	 * hasDefault (0x0411) precedes hasNotDefault (0x0412) because 'D' (0x44) sorts before 'N'
	 * (0x4E).
	 */
	public static final int hasDefault = 0x7f0a0411;
	public static final int hasNotDefault = 0x7f0a0412;
	/**
	 * hintOpensetupStorePermission (0x0413) and its View variant (0x0414) sort ahead of
	 * hint_main_content (0x0415) because the uppercase 'O' after 'hint' is below '_'.
	 */
	public static final int hintOpensetupStorePermission = 0x7f0a0413;
	public static final int hintOpensetupStorePermissionView = 0x7f0a0414;
	public static final int hint_main_content = 0x7f0a0415;
	public static final int hint_more = 0x7f0a0416;
	public static final int hint_setDefault = 0x7f0a0417;
	public static final int history_list = 0x7f0a0418;
	/**
	 * home takes 0x0419 and homeAsUp takes 0x041a, one above, because home is a prefix of
	 * homeAsUp.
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
	public static final int iamge_edit_recovery = 0x7f0a0423;
	public static final int icon = 0x7f0a0424;
	public static final int icon_frame = 0x7f0a0425;
	public static final int icon_group = 0x7f0a0426;
	public static final int ifRoom = 0x7f0a0427;
	/**
	 * image (0x0428), imageView (0x0429) and image_2x_speed (0x042a): 'V' (0x56) sorts before '_'
	 * (0x5F). image_2x_speed in turn precedes image_ad_blocking_close (0x042b) because the digit
	 * '2' sorts before 'a'.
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
	/**
	 * The img_ names start at 0x043b because 'img' sorts after 'ima'. They run through img_webfind
	 * at 0x044e, which is 0x044e − 0x043b + 1 = 20 consecutive fields.
	 */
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
	/**
	 * The index_ fields take 0x0455 to 0x045c. index_zxing_lay (0x045c) follows index_zxing
	 * (0x045b) as its longer form.
	 */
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
	/**
	 * invisible (0x046a) precedes italic (0x046b) because 'in' sorts before 'it'. Neither value
	 * depends on the other beyond this one-step spacing.
	 */
	public static final int invisible = 0x7f0a046a;
	public static final int italic = 0x7f0a046b;
	/**
	 * item_add (0x046c) sits right before item_add_folder (0x046d). item_delete_all follows at
	 * 0x046e because 'a' sorts before 'd'.
	 */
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
	/**
	 * item_longclicked_saveImage (0x0480) and item_longclicked_viewImage (0x0481) differ by one
	 * because 's' sorts before 'v'. The capital 'I' later in each name does not affect the order.
	 */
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
	/**
	 * item_setting_restoreWeb_btn (0x048a) comes before every item_settings_ field, starting with
	 * item_settings_autonovel at 0x048b, because after 'item_setting' the underscore (0x5F) sorts
	 * below 's' (0x73).
	 */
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
	/**
	 * item_settings_shareinfosdk2_name_iv (0x0495) sorts ahead of
	 * item_settings_shareinfosdk_name_iv (0x0497) because '2' (0x32) is below '_' (0x5F). The two
	 * 2-variants therefore take the lower pair of values.
	 */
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
	public static final int item_touch_helper_previous_elevation = 0x7f0a04a3;
	public static final int item_url = 0x7f0a04a4;
	public static final int item_video_speed_line1 = 0x7f0a04a5;
	public static final int item_video_speed_line2 = 0x7f0a04a6;
	public static final int item_video_speed_tv = 0x7f0a04a7;
	public static final int iv_adblock = 0x7f0a04a8;
	public static final int iv_adblock_guide = 0x7f0a04a9;
	public static final int iv_adblock_switch = 0x7f0a04aa;
	/**
	 * iv_back (0x04ab) and iv_back2 (0x04ac) sit one apart, the bare name first.
	 */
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
	 * This value, 0x04c3, opens a long run of names with one shared prefix. 0x04c3 − 0x040c =
	 * 0xb7, so this field is 183 places into the stretch that began at 0x040c.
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
	/**
	 * image_left (0x04d9), image_mid (0x04da) and image_right (0x04db) follow the letters 'l',
	 * 'm', 'r'. That happens to match left-to-right position only because of the spelling.
	 */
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
	/**
	 * author_animator (0x04f3) comes one below author_animator2 (0x04f4).
	 */
	public static final int ksad_author_animator = 0x7f0a04f3;
	public static final int ksad_author_animator2 = 0x7f0a04f4;
	public static final int ksad_author_arrow_down = 0x7f0a04f5;
	public static final int ksad_author_btn_follow = 0x7f0a04f6;
	public static final int ksad_author_icon = 0x7f0a04f7;
	public static final int ksad_author_icon_frame = 0x7f0a04f8;
	public static final int ksad_author_icon_layout = 0x7f0a04f9;
	public static final int ksad_author_icon_outer = 0x7f0a04fa;
	/**
	 * author_name_txt (0x04fb) is one below author_name_txt_landscape (0x04fc). A base name always
	 * sorts right before its _landscape form unless another name shares the base and sorts between
	 * them.
	 */
	public static final int ksad_author_name_txt = 0x7f0a04fb;
	public static final int ksad_author_name_txt_landscape = 0x7f0a04fc;
	public static final int ksad_auto_close_btn = 0x7f0a04fd;
	public static final int ksad_auto_close_text = 0x7f0a04fe;
	public static final int ksad_back_icon = 0x7f0a04ff;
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
	/**
	 * blur_end_cover (0x050b) precedes blur_video_cover (0x050c) because 'e' sorts before 'v'.
	 */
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
	/**
	 * common_app_desc (0x0525) is one below common_app_desc2 (0x0526). common_app_icon (0x0527)
	 * follows both because 'd' sorts before 'i'.
	 */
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
	/**
	 * download_progress (0x054a) is directly followed by download_progress_cover (0x054b).
	 * download_size comes next at 0x054c, since 'p' sorts before 's'.
	 */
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
	/**
	 * draw_origin_live_base1 (0x055a) precedes draw_origin_live_relative (0x055b) and
	 * draw_origin_live_root (0x055c). 'b' sorts before 'r', and 'rel' before 'roo'.
	 */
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
	 * 0x0584 is 0x0584 − 0x040c = 0x178, or 376 places into this stretch. The next field takes
	 * 0x0585 with no skipped value.
	 */
	public static final int ksad_install_tips_install = 0x7f0a0584;

// This file is an excerpt of a larger class. It declares one block of the resource identifier constants for the ksad_* views.
  public static final int ksad_install_tv = 0x7f0a0585;
  /**
   * 0x0586 is 0x017a, or 378, places after 0x040c. The aggregate names that follow take convert,
   * cut and refresh in that order, since 'con' sorts before 'cut' and 'cut' before 'ref'.
   */
  public static final int ksad_interstitial_aggregate_convert = 0x7f0a0586;
  public static final int ksad_interstitial_aggregate_cut = 0x7f0a0587;
  public static final int ksad_interstitial_aggregate_refresh = 0x7f0a0588;
  public static final int ksad_interstitial_auto_close = 0x7f0a0589;
  public static final int ksad_interstitial_close_outer = 0x7f0a058a;
  public static final int ksad_interstitial_count_down = 0x7f0a058b;
  public static final int ksad_interstitial_desc = 0x7f0a058c;
  public static final int ksad_interstitial_download_btn = 0x7f0a058d;
  public static final int ksad_interstitial_full_bg = 0x7f0a058e;
  public static final int ksad_interstitial_intercept_app_icon = 0x7f0a058f;
  public static final int ksad_interstitial_intercept_app_title = 0x7f0a0590;
  /**
   * dialog_btn_continue (0x0591) precedes dialog_btn_deny (0x0592) because 'c' sorts before 'd'.
   * The order says nothing about which button is positive.
   */
  public static final int ksad_interstitial_intercept_dialog_btn_continue = 0x7f0a0591;
  public static final int ksad_interstitial_intercept_dialog_btn_deny = 0x7f0a0592;
  public static final int ksad_interstitial_intercept_dialog_desc = 0x7f0a0593;
  public static final int ksad_interstitial_intercept_dialog_detail = 0x7f0a0594;
  public static final int ksad_interstitial_logo = 0x7f0a0595;
  public static final int ksad_interstitial_mute = 0x7f0a0596;
  public static final int ksad_interstitial_name = 0x7f0a0597;
  public static final int ksad_interstitial_native = 0x7f0a0598;
  public static final int ksad_interstitial_native_container = 0x7f0a0599;
  public static final int ksad_interstitial_native_video_container = 0x7f0a059a;
  public static final int ksad_interstitial_play_end = 0x7f0a059b;
  public static final int ksad_interstitial_playable_timer = 0x7f0a059c;
  public static final int ksad_interstitial_playing = 0x7f0a059d;
  public static final int ksad_interstitial_tail_frame = 0x7f0a059e;
  public static final int ksad_interstitial_toast_container = 0x7f0a059f;
  public static final int ksad_interstitial_video_blur = 0x7f0a05a0;
  /**
   * The js_ names take 0x05a1 to 0x05a9. js_reward_card (0x05a5) is one below js_reward_image_card
   * (0x05a6) because 'c' sorts before 'i'.
   */
  public static final int ksad_js_container = 0x7f0a05a1;
  public static final int ksad_js_full_card = 0x7f0a05a2;
  public static final int ksad_js_interact = 0x7f0a05a3;
  public static final int ksad_js_live_card = 0x7f0a05a4;
  public static final int ksad_js_reward_card = 0x7f0a05a5;
  public static final int ksad_js_reward_image_card = 0x7f0a05a6;
  public static final int ksad_js_task = 0x7f0a05a7;
  public static final int ksad_js_tk_back_dialog = 0x7f0a05a8;
  public static final int ksad_js_topfloor = 0x7f0a05a9;
  public static final int ksad_kwad_titlebar = 0x7f0a05aa;
  public static final int ksad_kwad_titlebar_title = 0x7f0a05ab;
  public static final int ksad_kwad_web_navi_back = 0x7f0a05ac;
  public static final int ksad_kwad_web_navi_close = 0x7f0a05ad;
  public static final int ksad_kwad_web_title_bar = 0x7f0a05ae;
  public static final int ksad_land_page_logo = 0x7f0a05af;
  public static final int ksad_land_page_root = 0x7f0a05b0;
  public static final int ksad_landing_page_container = 0x7f0a05b1;
  public static final int ksad_landing_page_root = 0x7f0a05b2;
  public static final int ksad_landing_page_webview = 0x7f0a05b3;
  public static final int ksad_left_slide = 0x7f0a05b4;
  public static final int ksad_live_actionbar_btn = 0x7f0a05b5;
  public static final int ksad_live_author_icon = 0x7f0a05b6;
  public static final int ksad_live_bg_img = 0x7f0a05b7;
  public static final int ksad_live_container = 0x7f0a05b8;
  public static final int ksad_live_end_bg_mantle = 0x7f0a05b9;
  /**
   * The live_end_bottom names come in adjacent pairs: action_btn at 0x05ba with its _landscape
   * form at 0x05bb, and des_btn at 0x05bc with 0x05bd. This pattern holds through
   * live_end_detail_watch_time_landscape at 0x05c9.
   */
  public static final int ksad_live_end_bottom_action_btn = 0x7f0a05ba;
  public static final int ksad_live_end_bottom_action_btn_landscape = 0x7f0a05bb;
  public static final int ksad_live_end_bottom_des_btn = 0x7f0a05bc;
  public static final int ksad_live_end_bottom_des_btn_landscape = 0x7f0a05bd;
  public static final int ksad_live_end_bottom_divider = 0x7f0a05be;
  public static final int ksad_live_end_bottom_divider_landscape = 0x7f0a05bf;
  public static final int ksad_live_end_bottom_title = 0x7f0a05c0;
  public static final int ksad_live_end_bottom_title_landscape = 0x7f0a05c1;
  public static final int ksad_live_end_detail_layout = 0x7f0a05c2;
  public static final int ksad_live_end_detail_layout_landscape = 0x7f0a05c3;
  public static final int ksad_live_end_detail_like_person_count = 0x7f0a05c4;
  public static final int ksad_live_end_detail_like_person_count_landscape = 0x7f0a05c5;
  public static final int ksad_live_end_detail_watch_person_count = 0x7f0a05c6;
  public static final int ksad_live_end_detail_watch_person_count_landscape = 0x7f0a05c7;
  public static final int ksad_live_end_detail_watch_time = 0x7f0a05c8;
  public static final int ksad_live_end_detail_watch_time_landscape = 0x7f0a05c9;
  public static final int ksad_live_end_page_author_icon = 0x7f0a05ca;
  public static final int ksad_live_end_page_author_icon_landscape = 0x7f0a05cb;
  public static final int ksad_live_end_page_bg = 0x7f0a05cc;
  public static final int ksad_live_end_page_bg_landscape = 0x7f0a05cd;
  /**
   * live_end_page_close_btn (0x05ce) has no _landscape twin, so it takes one value alone. The
   * pairing resumes with layout_root at 0x05cf and 0x05d0.
   */
  public static final int ksad_live_end_page_close_btn = 0x7f0a05ce;
  public static final int ksad_live_end_page_layout_root = 0x7f0a05cf;
  public static final int ksad_live_end_page_layout_root_landscape = 0x7f0a05d0;
  public static final int ksad_live_end_text = 0x7f0a05d1;
  public static final int ksad_live_end_top_divider = 0x7f0a05d2;
  public static final int ksad_live_end_top_divider_landscape = 0x7f0a05d3;
  public static final int ksad_live_end_txt = 0x7f0a05d4;
  public static final int ksad_live_end_txt_landscape = 0x7f0a05d5;
  /**
   * The live_subscribe_dialog names take 0x05d6 to 0x05dd. content (0x05d9) is immediately
   * followed by content_txt (0x05da) as its longer form.
   */
  public static final int ksad_live_subscribe_dialog_btn_close = 0x7f0a05d6;
  public static final int ksad_live_subscribe_dialog_btn_continue = 0x7f0a05d7;
  public static final int ksad_live_subscribe_dialog_btn_deny = 0x7f0a05d8;
  public static final int ksad_live_subscribe_dialog_content = 0x7f0a05d9;
  public static final int ksad_live_subscribe_dialog_content_txt = 0x7f0a05da;
  public static final int ksad_live_subscribe_dialog_icon = 0x7f0a05db;
  public static final int ksad_live_subscribe_dialog_title = 0x7f0a05dc;
  public static final int ksad_live_subscribe_dialog_vide_detail = 0x7f0a05dd;
  public static final int ksad_live_subscribe_end_btn_close = 0x7f0a05de;
  public static final int ksad_live_subscribe_end_btn_subscribe = 0x7f0a05df;
  public static final int ksad_live_subscribe_end_icon = 0x7f0a05e0;
  public static final int ksad_live_subscribe_end_root = 0x7f0a05e1;
  public static final int ksad_live_subscribe_end_start_time = 0x7f0a05e2;
  public static final int ksad_live_subscribe_end_subscribe_count = 0x7f0a05e3;
  public static final int ksad_live_subscribe_end_title = 0x7f0a05e4;
  public static final int ksad_live_video_container = 0x7f0a05e5;
  public static final int ksad_logo_container = 0x7f0a05e6;
  public static final int ksad_logo_icon = 0x7f0a05e7;
  public static final int ksad_logo_text = 0x7f0a05e8;
  public static final int ksad_manual_tips_view = 0x7f0a05e9;
  public static final int ksad_message_toast_txt = 0x7f0a05ea;
  public static final int ksad_middle_end_card = 0x7f0a05eb;
  public static final int ksad_middle_end_card_webview_container = 0x7f0a05ec;
  public static final int ksad_multi_ad_container = 0x7f0a05ed;
  public static final int ksad_multi_ad_indicator = 0x7f0a05ee;
  public static final int ksad_native_container_stub = 0x7f0a05ef;
  public static final int ksad_no_title_common_content_layout = 0x7f0a05f0;
  public static final int ksad_no_title_common_content_text = 0x7f0a05f1;
  public static final int ksad_no_title_common_dialog_layout = 0x7f0a05f2;
  public static final int ksad_no_title_common_negative_btn = 0x7f0a05f3;
  public static final int ksad_no_title_common_positive_btn = 0x7f0a05f4;
  public static final int ksad_normal_text = 0x7f0a05f5;
  public static final int ksad_origin_live_bottom_layout = 0x7f0a05f6;
  public static final int ksad_origin_live_bottom_text = 0x7f0a05f7;
  public static final int ksad_outside_circle = 0x7f0a05f8;
  public static final int ksad_play_detail_top_toolbar = 0x7f0a05f9;
  public static final int ksad_play_end_top_toolbar = 0x7f0a05fa;
  public static final int ksad_play_end_web_card_container = 0x7f0a05fb;
  public static final int ksad_play_right_area = 0x7f0a05fc;
  public static final int ksad_play_right_area_bg_img = 0x7f0a05fd;
  public static final int ksad_play_right_area_container = 0x7f0a05fe;
  /**
   * 0x05ff is followed by 0x0600 below. The carry into the third hex digit changes nothing: 0x05ff
   * + 1 = 0x0600, or 2131363327 + 1 = 2131363328 in decimal.
   */
  public static final int ksad_play_web_card_webView = 0x7f0a05ff;
  public static final int ksad_playabale_end_blur_img = 0x7f0a0600;
  public static final int ksad_playabale_end_btn_action = 0x7f0a0601;
  public static final int ksad_playabale_end_btn_container = 0x7f0a0602;
  public static final int ksad_playabale_end_card = 0x7f0a0603;
  public static final int ksad_playabale_end_content = 0x7f0a0604;
  public static final int ksad_playabale_end_desc = 0x7f0a0605;
  public static final int ksad_playabale_end_icon = 0x7f0a0606;
  public static final int ksad_playabale_end_title = 0x7f0a0607;
  public static final int ksad_playabale_logo = 0x7f0a0608;
  public static final int ksad_playabale_middle_divider = 0x7f0a0609;
  public static final int ksad_playabale_try = 0x7f0a060a;
  /**
   * playabel_pre_tips_icon (0x060b) and playabel_pre_tips_text (0x060c) sort between playabale_try
   * (0x060a) and playable_activity_root (0x060d). 'playaba' sorts before 'playabe', and 'playabel'
   * before 'playable' because 'e' sorts before 'l'.
   */
  public static final int ksad_playabel_pre_tips_icon = 0x7f0a060b;
  public static final int ksad_playabel_pre_tips_text = 0x7f0a060c;
  public static final int ksad_playable_activity_root = 0x7f0a060d;
  public static final int ksad_playable_end_stub = 0x7f0a060e;
  public static final int ksad_playable_end_tags = 0x7f0a060f;
  public static final int ksad_playable_pre_tips_root = 0x7f0a0610;
  public static final int ksad_playable_pre_tips_stub = 0x7f0a0611;
  public static final int ksad_playable_webview = 0x7f0a0612;
  public static final int ksad_playend_native_container = 0x7f0a0613;
  public static final int ksad_playend_native_jinniu = 0x7f0a0614;
  public static final int ksad_pre_form_card = 0x7f0a0615;
  public static final int ksad_preload_left_container = 0x7f0a0616;
  public static final int ksad_preload_right_container = 0x7f0a0617;
  public static final int ksad_preview_topbar_close = 0x7f0a0618;
  public static final int ksad_preview_topbar_progress = 0x7f0a0619;
  public static final int ksad_preview_topbar_reward_count = 0x7f0a061a;
  public static final int ksad_preview_topbar_reward_gift_icon = 0x7f0a061b;
  public static final int ksad_preview_topbar_reward_tips = 0x7f0a061c;
  public static final int ksad_preview_webview_container = 0x7f0a061d;
  public static final int ksad_product_price = 0x7f0a061e;
  public static final int ksad_progress_bar = 0x7f0a061f;
  public static final int ksad_progress_bg = 0x7f0a0620;
  public static final int ksad_push_ad_contaiber = 0x7f0a0621;
  public static final int ksad_recycler_container = 0x7f0a0622;
  public static final int ksad_recycler_view = 0x7f0a0623;
  public static final int ksad_reward_apk_info_card_h5 = 0x7f0a0624;
  public static final int ksad_reward_apk_info_card_native_container = 0x7f0a0625;
  public static final int ksad_reward_apk_info_card_root = 0x7f0a0626;
  public static final int ksad_reward_apk_info_desc = 0x7f0a0627;
  public static final int ksad_reward_apk_info_desc_2 = 0x7f0a0628;
  public static final int ksad_reward_apk_info_icon = 0x7f0a0629;
  public static final int ksad_reward_apk_info_install_action = 0x7f0a062a;
  public static final int ksad_reward_apk_info_install_container = 0x7f0a062b;
  public static final int ksad_reward_apk_info_install_start = 0x7f0a062c;
  public static final int ksad_reward_apk_info_name = 0x7f0a062d;
  public static final int ksad_reward_apk_info_score = 0x7f0a062e;
  public static final int ksad_reward_apk_info_stub = 0x7f0a062f;
  public static final int ksad_reward_apk_info_tags = 0x7f0a0630;
  public static final int ksad_reward_app_download_btn = 0x7f0a0631;
  public static final int ksad_reward_btn_for_live_cover = 0x7f0a0632;
  /**
   * The close_extend_dialog names take 0x0633 to 0x0636 in the order btn_continue, btn_deny, gift,
   * play_time_tips. Each differs from its neighbor by exactly one.
   */
  public static final int ksad_reward_close_extend_dialog_btn_continue = 0x7f0a0633;
  public static final int ksad_reward_close_extend_dialog_btn_deny = 0x7f0a0634;
  public static final int ksad_reward_close_extend_dialog_gift = 0x7f0a0635;
  public static final int ksad_reward_close_extend_dialog_play_time_tips = 0x7f0a0636;
  public static final int ksad_reward_deep_task_count_down = 0x7f0a0637;
  public static final int ksad_reward_deep_task_count_down_playend = 0x7f0a0638;
  public static final int ksad_reward_deep_task_sound_switch = 0x7f0a0639;
  public static final int ksad_reward_jinniu_btn_buy = 0x7f0a063a;
  public static final int ksad_reward_jinniu_card = 0x7f0a063b;
  public static final int ksad_reward_jinniu_coupon = 0x7f0a063c;
  public static final int ksad_reward_jinniu_coupon_layout = 0x7f0a063d;
  public static final int ksad_reward_jinniu_coupon_prefix = 0x7f0a063e;
  public static final int ksad_reward_jinniu_desc = 0x7f0a063f;
  public static final int ksad_reward_jinniu_dialog_btn_close = 0x7f0a0640;
  public static final int ksad_reward_jinniu_dialog_btn_continue = 0x7f0a0641;
  public static final int ksad_reward_jinniu_dialog_btn_deny = 0x7f0a0642;
  public static final int ksad_reward_jinniu_dialog_desc = 0x7f0a0643;
  public static final int ksad_reward_jinniu_dialog_detail = 0x7f0a0644;
  public static final int ksad_reward_jinniu_dialog_icon = 0x7f0a0645;
  public static final int ksad_reward_jinniu_dialog_play_time_tips = 0x7f0a0646;
  public static final int ksad_reward_jinniu_dialog_title = 0x7f0a0647;
  public static final int ksad_reward_jinniu_end_btn_buy = 0x7f0a0648;
  public static final int ksad_reward_jinniu_end_btn_vide_detail = 0x7f0a0649;
  public static final int ksad_reward_jinniu_end_card = 0x7f0a064a;
  public static final int ksad_reward_jinniu_end_card_root = 0x7f0a064b;
  public static final int ksad_reward_jinniu_end_desc = 0x7f0a064c;
  public static final int ksad_reward_jinniu_end_icon = 0x7f0a064d;
  public static final int ksad_reward_jinniu_end_price = 0x7f0a064e;
  public static final int ksad_reward_jinniu_end_title = 0x7f0a064f;
  public static final int ksad_reward_jinniu_icon = 0x7f0a0650;
  public static final int ksad_reward_jinniu_light_sweep = 0x7f0a0651;
  public static final int ksad_reward_jinniu_price = 0x7f0a0652;
  public static final int ksad_reward_jinniu_price_layout = 0x7f0a0653;
  public static final int ksad_reward_jinniu_right_label = 0x7f0a0654;
  public static final int ksad_reward_jinniu_root = 0x7f0a0655;
  public static final int ksad_reward_jinniu_text_area = 0x7f0a0656;
  public static final int ksad_reward_jinniu_title = 0x7f0a0657;
  public static final int ksad_reward_land_page_open_colon = 0x7f0a0658;
  public static final int ksad_reward_land_page_open_desc = 0x7f0a0659;
  public static final int ksad_reward_land_page_open_minute = 0x7f0a065a;
  public static final int ksad_reward_land_page_open_second = 0x7f0a065b;
  public static final int ksad_reward_land_page_open_tip = 0x7f0a065c;
  public static final int ksad_reward_live_kwai_logo = 0x7f0a065d;
  public static final int ksad_reward_live_subscribe_badge = 0x7f0a065e;
  public static final int ksad_reward_live_subscribe_btn_follow = 0x7f0a065f;
  public static final int ksad_reward_live_subscribe_count = 0x7f0a0660;
  public static final int ksad_reward_live_subscribe_desc = 0x7f0a0661;
  public static final int ksad_reward_live_subscribe_follower_area = 0x7f0a0662;
  /**
   * follower_icon1, icon2 and icon3 take 0x0663, 0x0664 and 0x0665, so the digit suffix and the
   * low half rise together here. A value for icon N in this trio is 0x0662 + N.
   */
  public static final int ksad_reward_live_subscribe_follower_icon1 = 0x7f0a0663;
  public static final int ksad_reward_live_subscribe_follower_icon2 = 0x7f0a0664;
  public static final int ksad_reward_live_subscribe_follower_icon3 = 0x7f0a0665;
  public static final int ksad_reward_live_subscribe_icon = 0x7f0a0666;
  public static final int ksad_reward_live_subscribe_kwai_logo = 0x7f0a0667;
  public static final int ksad_reward_live_subscribe_name = 0x7f0a0668;
  public static final int ksad_reward_live_subscribe_right = 0x7f0a0669;
  public static final int ksad_reward_live_subscribe_root = 0x7f0a066a;
  public static final int ksad_reward_live_subscribe_stub = 0x7f0a066b;
  public static final int ksad_reward_order_btn_buy = 0x7f0a066c;
  public static final int ksad_reward_order_card = 0x7f0a066d;
  public static final int ksad_reward_order_coupon = 0x7f0a066e;
  public static final int ksad_reward_order_coupon_list = 0x7f0a066f;
  public static final int ksad_reward_order_dialog_btn_close = 0x7f0a0670;
  public static final int ksad_reward_order_dialog_btn_deny = 0x7f0a0671;
  public static final int ksad_reward_order_dialog_btn_view_detail = 0x7f0a0672;
  public static final int ksad_reward_order_dialog_desc = 0x7f0a0673;
  public static final int ksad_reward_order_dialog_icon = 0x7f0a0674;
  public static final int ksad_reward_order_end_btn_buy = 0x7f0a0675;
  public static final int ksad_reward_order_end_btn_close = 0x7f0a0676;
  public static final int ksad_reward_order_end_card = 0x7f0a0677;
  public static final int ksad_reward_order_end_card_root = 0x7f0a0678;
  public static final int ksad_reward_order_end_desc = 0x7f0a0679;
  public static final int ksad_reward_order_end_icon = 0x7f0a067a;
  public static final int ksad_reward_order_end_price = 0x7f0a067b;
  public static final int ksad_reward_order_end_title = 0x7f0a067c;
  public static final int ksad_reward_order_icon = 0x7f0a067d;
  public static final int ksad_reward_order_kwai_logo = 0x7f0a067e;
  public static final int ksad_reward_order_price = 0x7f0a067f;
  public static final int ksad_reward_order_root = 0x7f0a0680;
  public static final int ksad_reward_order_text_area = 0x7f0a0681;
  public static final int ksad_reward_order_title = 0x7f0a0682;
  public static final int ksad_reward_origin_live_base1 = 0x7f0a0683;
  public static final int ksad_reward_origin_live_base_stub = 0x7f0a0684;
  public static final int ksad_reward_origin_live_end_page_stub = 0x7f0a0685;
  public static final int ksad_reward_origin_live_end_page_stub_landscape = 0x7f0a0686;
  public static final int ksad_reward_origin_live_relative = 0x7f0a0687;
  public static final int ksad_reward_origin_live_root = 0x7f0a0688;
  public static final int ksad_reward_origin_live_shop_stub = 0x7f0a0689;
  public static final int ksad_reward_play_layout = 0x7f0a068a;
  public static final int ksad_reward_preview_hand_slide = 0x7f0a068b;
  public static final int ksad_reward_preview_hand_slide_container = 0x7f0a068c;
  public static final int ksad_reward_preview_logo = 0x7f0a068d;
  public static final int ksad_reward_preview_topbar = 0x7f0a068e;
  public static final int ksad_reward_right_arrow = 0x7f0a068f;
  public static final int ksad_reward_task_dialog_abandon = 0x7f0a0690;
  public static final int ksad_reward_task_dialog_continue = 0x7f0a0691;
  public static final int ksad_reward_task_dialog_icon = 0x7f0a0692;
  public static final int ksad_reward_task_dialog_steps = 0x7f0a0693;
  public static final int ksad_reward_task_dialog_title = 0x7f0a0694;
  public static final int ksad_reward_task_step_item_icon = 0x7f0a0695;
  public static final int ksad_reward_task_step_item_icon_text = 0x7f0a0696;
  public static final int ksad_reward_task_step_item_text = 0x7f0a0697;
  public static final int ksad_reward_text_aera = 0x7f0a0698;
  public static final int ksad_reward_time_close_dialog_btn_continue = 0x7f0a0699;
  public static final int ksad_reward_time_close_dialog_btn_deny = 0x7f0a069a;
  public static final int ksad_reward_time_close_dialog_desc = 0x7f0a069b;
  public static final int ksad_reward_time_close_dialog_detail = 0x7f0a069c;
  public static final int ksad_reward_time_close_dialog_icon = 0x7f0a069d;
  public static final int ksad_reward_time_close_dialog_play_time_tips = 0x7f0a069e;
  public static final int ksad_reward_time_close_dialog_title = 0x7f0a069f;
  /**
   * right_area_webview (0x06a0) is one below right_area_webview_container (0x06a1).
   */
  public static final int ksad_right_area_webview = 0x7f0a06a0;
  public static final int ksad_right_area_webview_container = 0x7f0a06a1;
  public static final int ksad_right_close = 0x7f0a06a2;
  public static final int ksad_right_slide = 0x7f0a06a3;
  public static final int ksad_root_container = 0x7f0a06a4;
  public static final int ksad_root_live_container = 0x7f0a06a5;
  public static final int ksad_rotate_action = 0x7f0a06a6;
  public static final int ksad_rotate_combo_action_text = 0x7f0a06a7;
  public static final int ksad_rotate_combo_layout = 0x7f0a06a8;
  public static final int ksad_rotate_combo_root = 0x7f0a06a9;
  public static final int ksad_rotate_combo_rotate_view = 0x7f0a06aa;
  public static final int ksad_rotate_combo_slide_action_text = 0x7f0a06ab;
  public static final int ksad_rotate_combo_slide_arrow_bottom = 0x7f0a06ac;
  public static final int ksad_rotate_combo_slide_arrow_top = 0x7f0a06ad;
  public static final int ksad_rotate_combo_slide_round_img = 0x7f0a06ae;
  public static final int ksad_rotate_layout = 0x7f0a06af;
  public static final int ksad_rotate_root = 0x7f0a06b0;
  public static final int ksad_rotate_text = 0x7f0a06b1;
  public static final int ksad_rotate_view = 0x7f0a06b2;
  /**
   * score_fifth (0x06b3) comes before score_fourth (0x06b4) because 'fi' sorts before 'fo'. The
   * numbers follow spelling, not the ordinal the words name.
   */
  public static final int ksad_score_fifth = 0x7f0a06b3;
  public static final int ksad_score_fourth = 0x7f0a06b4;
  public static final int ksad_second_confirm_cancle = 0x7f0a06b5;
  /**
   * 0x06b6 ends a block of 0x06b6 − 0x0585 + 1 = 306 fields. The following field takes 0x06b7,
   * still one step on.
   */
  public static final int ksad_second_confirm_content_view = 0x7f0a06b6;

// Resource identifiers for views in the ksad and related layouts.
  public static final int ksad_second_confirm_ensure = 0x7f0a06b7;

  /**
   * 0x06b8 is 2131363512 in decimal, one above the field just before it.
   */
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

  /**
   * shake_combo_slide_arrow_bottom (0x06c7) precedes shake_combo_slide_arrow_top (0x06c8) because
   * 'b' sorts before 't'. The value order does not reflect screen position.
   */
  public static final int ksad_shake_combo_slide_arrow_bottom = 0x7f0a06c7;

  public static final int ksad_shake_combo_slide_arrow_top = 0x7f0a06c8;

  public static final int ksad_shake_combo_slide_popup_view = 0x7f0a06c9;

  public static final int ksad_shake_combo_sub_text = 0x7f0a06ca;

  public static final int ksad_shake_layout = 0x7f0a06cb;

  public static final int ksad_shake_root = 0x7f0a06cc;

  public static final int ksad_shake_text = 0x7f0a06cd;

  public static final int ksad_shake_tips_label = 0x7f0a06ce;

  public static final int ksad_shake_view = 0x7f0a06cf;

  /**
   * The skip names take 0x06d0 to 0x06d4: skip_icon, then skip_view_area, skip_view_divider,
   * skip_view_skip and skip_view_timer. 'skip_i' sorts before 'skip_v'.
   */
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

  /**
   * splash_circle_skip_left_view (0x06e3) and splash_circle_skip_right_view (0x06e4) are ordered
   * by 'l' before 'r'.
   */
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
   * splash_slideTouchView (0x06fd), splash_slideView (0x06fe), splash_slide_actiontext (0x06ff),
   * splash_slide_title (0x0700) and splash_slideview_root (0x0701) show the full order. 'T' (0x54)
   * and 'V' (0x56) come first, then '_' (0x5F), then lowercase 'v' (0x76).
   */
  public static final int ksad_splash_slideTouchView = 0x7f0a06fd;

  public static final int ksad_splash_slideView = 0x7f0a06fe;

  public static final int ksad_splash_slide_actiontext = 0x7f0a06ff;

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

  /**
   * video_play_bar_app_landscape (0x072f) precedes video_play_bar_app_portrait (0x0730) because
   * 'l' sorts before 'p'. video_play_bar_h5 follows at 0x0731, since 'a' sorts before 'h'.
   */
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

  /**
   * video_thumb_img (0x0740) follows video_thumb_image (0x073f) because 'ima' sorts before 'img'.
   * The two names differ, so they keep separate values one apart.
   */
  public static final int ksad_video_thumb_img = 0x7f0a0740;

  public static final int ksad_video_thumb_left = 0x7f0a0741;

  public static final int ksad_video_thumb_mid = 0x7f0a0742;

  public static final int ksad_video_thumb_right = 0x7f0a0743;

  /**
   * video_webView (0x0744) and video_webview (0x0745) are separate fields because Java names are
   * case-sensitive. The uppercase 'V' (0x56) sorts below lowercase 'v' (0x76), so webView takes
   * the lower value. Mixing them up in code compiles but yields the other id.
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

  public static final int kwad_actionbar_des_text = 0x7f0a0755;

  public static final int kwad_actionbar_title = 0x7f0a0756;

  /**
   * labeled is 0x0757, which is 0x0757 − 0x040c = 0x34b, or 843, places into the stretch that
   * began at 0x040c.
   */
  public static final int labeled = 0x7f0a0757;

  public static final int landscape = 0x7f0a0758;

  public static final int landscape_slect = 0x7f0a0759;

  /**
   * largeLabel (0x075a) precedes large_selector_img (0x075b), capital before underscore.
   * largest_selector_img follows at 0x075c because 'large_' sorts before 'larges'.
   */
  public static final int largeLabel = 0x7f0a075a;

  public static final int large_selector_img = 0x7f0a075b;

  public static final int largest_selector_img = 0x7f0a075c;

  public static final int launch_product_query = 0x7f0a075d;

  /**
   * lay (0x075e) precedes layout (0x075f), since lay is a prefix of layout.
   */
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
   * line (0x076e), line1 (0x076f), line2 (0x0770), line3 (0x0771) and line_nav (0x0772) put the
   * digits '1' to '3' (0x31 to 0x33) ahead of '_' (0x5F).
   */
  public static final int line = 0x7f0a076e;

  public static final int line1 = 0x7f0a076f;

  public static final int line2 = 0x7f0a0770;

  public static final int line3 = 0x7f0a0771;

  public static final int line_nav = 0x7f0a0772;

  public static final int linear = 0x7f0a0773;

  /**
   * linear_2x_guide_home (0x0774) and linear_2x_speed (0x0775) come before
   * linear_ad_block_shape_home (0x0776) because the digit '2' sorts before 'a'.
   */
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

  /**
   * linears (0x0792), linearvideo_edit_home (0x0793) and linesssss (0x0794) follow 'linears' <
   * 'linearv' < 'lines'. Each name takes the next value in that order, odd spelling or not.
   */
  public static final int linears = 0x7f0a0792;

  public static final int linearvideo_edit_home = 0x7f0a0793;

  public static final int linesssss = 0x7f0a0794;

  public static final int listMode = 0x7f0a0795;

  public static final int list_item = 0x7f0a0796;

  public static final int list_mainbg_item = 0x7f0a0797;

  /**
   * llBottom (0x0798) precedes ll_adblock_empty (0x0799) because 'B' (0x42) sorts below '_'
   * (0x5F).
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

  /**
   * loadView (0x07ad) sorts ahead of load_more_load_complete_view (0x07ae) because 'V' is below
   * '_'.
   */
  public static final int loadView = 0x7f0a07ad;

  public static final int load_more_load_complete_view = 0x7f0a07ae;

  public static final int load_more_load_end_view = 0x7f0a07af;

  public static final int load_more_load_fail_view = 0x7f0a07b0;

  public static final int load_more_loading_view = 0x7f0a07b1;

  public static final int load_name = 0x7f0a07b2;

  /**
   * load_video_timeout_layout (0x07b3) comes first, and its five longer forms follow at 0x07b4 to
   * 0x07b8. text_click_play_in_web (0x07b7) precedes text_click_retry (0x07b8) because 'p' sorts
   * before 'r'.
   */
  public static final int load_video_timeout_layout = 0x7f0a07b3;

  public static final int load_video_timeout_layout_close = 0x7f0a07b4;

  public static final int load_video_timeout_layout_line = 0x7f0a07b5;

  public static final int load_video_timeout_layout_text = 0x7f0a07b6;

  public static final int load_video_timeout_layout_text_click_play_in_web = 0x7f0a07b7;

  public static final int load_video_timeout_layout_text_click_retry = 0x7f0a07b8;

  /**
   * loadding_pb (0x07b9) comes before loading (0x07ba) because 'loadd' sorts before 'loadi'.
   */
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
   * mTextView (0x07cd) precedes main_all_layout (0x07ce) because uppercase 'T' (0x54) sorts below
   * lowercase 'a' (0x61).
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

  /**
   * menu_goback (0x07db) is directly followed by menu_goback_img (0x07dc). menu_goforward and
   * menu_goforward_img repeat the pattern at 0x07dd and 0x07de, so each base and its _img form
   * differ by one.
   */
  public static final int menu_goback = 0x7f0a07db;

  public static final int menu_goback_img = 0x7f0a07dc;

  public static final int menu_goforward = 0x7f0a07dd;

  public static final int menu_goforward_img = 0x7f0a07de;

  public static final int menu_home = 0x7f0a07df;

  public static final int menu_more = 0x7f0a07e0;

  public static final int menu_more_img = 0x7f0a07e1;

  public static final int menu_new_window = 0x7f0a07e2;

  /**
   * menu_no_cache (0x07e3) sorts before menu_nogoback (0x07e4) because '_' (0x5F) is below 'g'
   * (0x67).
   */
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
   * money_activity_Agreement (0x07ef), money_activity_registered_Agreement (0x07f0) and
   * money_activity_user_Agreement (0x07f1) are ordered by 'A', 'r', 'u'. The capital 'A' puts the
   * shortest name first.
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

  /**
   * msg_dialog_left (0x0800) and msg_dialog_left_zoom (0x0801), like msg_dialog_ll and
   * msg_dialog_ll_zoom (0x0802, 0x0803), place each _zoom form right after its base.
   */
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

  /**
   * never (0x081a) precedes new_bottom_dialog (0x081b) because 'nev' sorts before 'new'.
   */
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
   * 0x0830 is 2131363888 in decimal. It lies 0x0830 − 0x040c = 0x424, or 1060, places after
   * 0x040c, so the stretch from there through this field holds 1061 fields, each one above the
   * last.
   */
  public static final int notification_large_icon1 = 0x7f0a0830;
}
