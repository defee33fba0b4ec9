/*
 * Holds a flat table of named int identifiers for drawables, one public static field per entry,
 * which other code reads directly, such as R$drawable.app_logo, wherever a drawable id is
 * expected. Nothing here computes or changes anything: the class has no methods, cannot be
 * instantiated, and each value is set by its initializer when the class is first loaded. All
 * values share the 0x7f08 upper half, rise strictly from the first field to the last, and follow
 * the alphabetical order of the names, but they are not contiguous, so callers must refer to each
 * entry by name.
 */
package cc.pelrimex.tool;

/**
 * The class is final and its name contains a dollar sign as it stands, so other code must write
 * R$drawable exactly to reach these fields.
 */
public final class R$drawable {
  /**
   * The private constructor is the only constructor, so no instance can exist and every field is
   * reached statically.
   */
  private R$drawable() {}

  /**
   * None of these fields is final. They are therefore not compile-time constants: they cannot
   * serve as switch case labels, they are read from the field at run time rather than copied into
   * callers, and any code with access could reassign them. Because each value is strictly greater
   * than the one above it, no two fields hold the same number, so a reverse lookup from value to
   * name never collides.
   */
  public static int add_ico=0x7f08005c;

  public static int adv_close=0x7f08005d;

  public static int adv_num_bg=0x7f08005e;

  public static int ai_icon=0x7f08005f;

  public static int ali_pay_icon=0x7f080060;

  public static int anim_progress=0x7f080061;

  public static int anim_voice_play=0x7f080062;

  public static int app_logo=0x7f080063;

  public static int arrow_down=0x7f080064;

  public static int arrow_gray=0x7f080065;

  public static int arrow_left_white=0x7f080066;

  public static int arrow_serise_icon=0x7f080067;

  /**
   * The value jumps here from 0x7f080067 to 0x7f08007d, a step of 22. Adding an offset to one
   * field's value therefore does not reliably give the next field. For example, arrow_serise_icon
   * plus one is 0x7f080068, which matches no field in this table.
   */
  public static int back=0x7f08007d;

  public static int back_selector=0x7f08007e;

  public static int back_white=0x7f08007f;

  /**
   * Another jump, from 0x7f08007f to 0x7f0800ba. The alphabetical order of the names still holds,
   * but the spacing between values carries no meaning that code could depend on.
   */
  public static int bg_last_login_ico=0x7f0800ba;

  public static int bg_shadow=0x7f0800bb;

  public static int bg_skip=0x7f0800bc;

  public static int bottom_dialog_bg=0x7f0800bd;

  public static int btn1_img=0x7f0800c0;

  public static int btn2_img=0x7f0800c1;

  public static int buy_record_ico=0x7f0800ca;

  public static int buy_vip=0x7f0800cb;

  public static int buy_vip_zh=0x7f0800cc;

  public static int camera_icon=0x7f0800cd;

  public static int camera_iv_disable=0x7f0800ce;

  public static int camera_iv_enable=0x7f0800cf;

  public static int chapter_lock=0x7f0800d0;

  public static int chk_red=0x7f0800d1;

  public static int close_icon=0x7f0800d3;

  public static int close_iv_black=0x7f0800d4;

  public static int close_voice_ico=0x7f0800d5;

  public static int coin_icon=0x7f0800d6;

  public static int collection_icon=0x7f0800d7;

  public static int connect_failed_icon=0x7f0800d8;

  public static int connect_suc_icon=0x7f0800d9;

  public static int contact_service_icon=0x7f0800da;

  public static int cursor=0x7f0800dc;

  public static int dialog_close=0x7f0800e7;

  public static int dialog_coin_bg=0x7f0800e8;

  public static int directory_ico=0x7f0800ea;

  public static int down_bottom_seek_progress=0x7f0800eb;

  public static int earn_cash_bag=0x7f0800ec;

  public static int earn_cash_opened=0x7f0800ed;

  public static int equipment_tv_icon=0x7f0800ee;

  public static int finger_icon=0x7f0800ef;

  /**
   * The value skips from 0x7f0800ef to 0x7f0800f9. This is one more place where adjacent names do
   * not have adjacent numbers.
   */
  public static int full_screen_ico=0x7f0800f9;

  public static int full_screen_ico_disable=0x7f0800fa;

  public static int gift_anim=0x7f0800fd;

  public static int gift_complete=0x7f0800fe;

  public static int gift_guide_img=0x7f0800ff;

  public static int gift_icon=0x7f080100;

  public static int gift_icon2=0x7f080101;

  public static int gift_reminder_icon=0x7f080102;

  public static int gift_tip_bg=0x7f080103;

  public static int gray_close_icon=0x7f080104;

  public static int guide_option_img=0x7f080105;

  public static int head_load=0x7f080106;

  public static int header_vip_icon=0x7f080107;

  public static int history_black_version_ico=0x7f080108;

  public static int history_ico=0x7f080109;

  public static int history_num_ico=0x7f08010a;

  public static int home_daily_cash_amount_img=0x7f08010b;

  public static int home_daily_cash_btn_img=0x7f08010c;

  public static int home_daily_cash_close=0x7f08010d;

  public static int home_daily_cash_top_img=0x7f08010e;

  public static int home_title_bg_select=0x7f08010f;

  public static int home_title_select=0x7f080110;

  public static int home_top_bg=0x7f080111;

  public static int home_top_bg_new=0x7f080112;

  public static int home_video_btn=0x7f080113;

  public static int home_video_guide1=0x7f080114;

  public static int home_video_guide2=0x7f080115;

  public static int homepage_top_icon=0x7f080116;

  public static int hot_person_ico=0x7f080117;

  public static int hot_times_ico=0x7f080118;

  /**
   * The entries starting with ic_ run from 0x7f08011a to 0x7f080138 with gaps. For instance,
   * ic_book_shelf_add is 0x7f08011b and the next entry, ic_menu_overflow, is 0x7f080121. Iterating
   * over this group by numeric range would produce values that no field holds.
   */
  public static int ic_arrow_enter=0x7f08011a;

  public static int ic_book_shelf_add=0x7f08011b;

  public static int ic_menu_overflow=0x7f080121;

  public static int ic_read_menu_setting=0x7f080126;

  public static int ic_reward_adv=0x7f080127;

  public static int ic_task_after_watch_new=0x7f080128;

  public static int ic_task_continuous_watch_new=0x7f080129;

  public static int ic_task_customer_new=0x7f08012a;

  public static int ic_task_invite_friends=0x7f08012b;

  public static int ic_task_invite_new=0x7f08012c;

  public static int ic_task_notification=0x7f08012d;

  public static int ic_task_notification_new=0x7f08012e;

  public static int ic_task_punctuality=0x7f08012f;

  public static int ic_task_punctuality_new=0x7f080130;

  public static int ic_task_read=0x7f080131;

  public static int ic_task_read_new=0x7f080132;

  public static int ic_task_reward_adv_new=0x7f080133;

  public static int ic_task_share=0x7f080134;

  public static int ic_task_share_new=0x7f080135;

  public static int ic_task_sign_new=0x7f080136;

  public static int ic_task_sleep_new=0x7f080137;

  public static int ic_task_watch_video=0x7f080138;

  public static int ie_page_bg=0x7f08013f;

  public static int img=0x7f080140;

  public static int interaction_video_play_icon=0x7f080141;

  public static int invite_friends_for_membership_bg=0x7f080142;

  public static int jump_wx_dialog_bg=0x7f080143;

  /**
   * This is the largest gap in the table. jump_wx_dialog_bg above is 0x7f080143 and this entry is
   * 0x7f08025e, a difference of 0x11b, or 283. Any range check built from the lowest and highest
   * values here would accept many numbers that match no field.
   */
  public static int last_login_lable=0x7f08025e;

  public static int last_login_lable_zh=0x7f08025f;

  public static int line1_iv1_img=0x7f080260;

  public static int line1_iv2_img=0x7f080261;

  public static int line2_img=0x7f080262;

  public static int line3_iv1_img=0x7f080263;

  public static int line3_iv2_img=0x7f080264;

  public static int line4=0x7f080265;

  public static int listen_circle_wy=0x7f080266;

  public static int listen_circle_zh=0x7f080267;

  public static int listen_global_view=0x7f080268;

  public static int listen_icon=0x7f080269;

  public static int listen_seek_progress=0x7f08026a;

  public static int loading=0x7f08026d;

  public static int lock=0x7f08026e;

  public static int lock_icon=0x7f08026f;

  public static int lock_icon_green=0x7f080270;

  public static int lock_icon_white=0x7f080271;

  public static int login_chk_nor=0x7f080272;

  public static int login_chk_select=0x7f080273;

  public static int login_ks_icon=0x7f080274;

  public static int login_phone_icon=0x7f080275;

  public static int login_tips_guide_wei=0x7f080276;

  public static int login_tips_guide_zh=0x7f080277;

  public static int login_wx_icon=0x7f080278;

  public static int membership_discount_benefits_bg=0x7f08028b;

  public static int membership_tier1=0x7f08028c;

  public static int message_ico=0x7f08028d;

  public static int message_ico_white=0x7f08028e;

  public static int message_voice=0x7f08028f;

  /**
   * message_voice_0 through message_voice_2 happen to be adjacent, at 0x7f080290, 0x7f080291 and
   * 0x7f080292. Code that selects one as message_voice_0 + i for i from 0 to 2 relies on that
   * adjacency, which nothing in the class enforces. A new entry sorted between them, or any
   * reassignment of these non-final fields, would break such indexing.
   */
  public static int message_voice_0=0x7f080290;

  public static int message_voice_1=0x7f080291;

  public static int message_voice_2=0x7f080292;

  public static int mir_search_img=0x7f080293;

  public static int model6_title_bg_select=0x7f080294;

  public static int model6_title_select=0x7f080295;

  public static int msg_back=0x7f080296;

  public static int msg_error_icon=0x7f080297;

  public static int msg_input_bg=0x7f080298;

  public static int msg_play_icon=0x7f080299;

  /**
   * The net_error_ entries start at 0x7f0802a5, eleven above msg_play_icon at 0x7f080299. This
   * shows again that consecutive fields can be far apart in value.
   */
  public static int net_error_vpn=0x7f0802a5;

  public static int net_error_wei=0x7f0802a6;

  public static int net_error_zh=0x7f0802a7;

  public static int next_chapter_ico_disable=0x7f0802a8;

  public static int next_chapter_ico_enable=0x7f0802a9;

  public static int not_data_wei=0x7f0802bb;

  public static int not_data_zh=0x7f0802bc;

  public static int not_net_ico=0x7f0802bd;

  public static int notification_dialog_bg=0x7f0802c5;

  public static int open_voice_ico=0x7f0802cb;

  public static int option_guide=0x7f0802cc;

  public static int pause_ico=0x7f0802cd;

  public static int pause_ico_listen=0x7f0802ce;

  public static int pause_icon=0x7f0802cf;

  public static int pay_error_img=0x7f0802d0;

  public static int pay_layout_invite_friend=0x7f0802d1;

  public static int pay_suc_dialog_bg=0x7f0802d2;

  public static int pay_tip_img=0x7f0802d3;

  public static int person_coin_bg=0x7f0802d4;

  public static int person_content_bg=0x7f0802d5;

  public static int person_fragment_bg=0x7f0802d6;

  public static int person_fragment_bg_svip=0x7f0802d7;

  public static int personal_vip_title=0x7f0802d8;

  public static int personal_vip_title_zh=0x7f0802d9;

  /**
   * Several entries named in pairs, such as play_ico and play_icon, or pause_ico and pause_icon,
   * are separate fields with distinct values. Here these are 0x7f0802db against 0x7f0802de and
   * 0x7f0802cd against 0x7f0802cf, so the two names of a pair are not interchangeable.
   */
  public static int placeholder=0x7f0802da;

  public static int play_ico=0x7f0802db;

  public static int play_ico_green=0x7f0802dc;

  public static int play_ico_listen=0x7f0802dd;

  public static int play_icon=0x7f0802de;

  public static int playing_icon=0x7f0802df;

  public static int poster_default_ico=0x7f0802e0;

  public static int poster_default_ico_banner=0x7f0802e1;

  public static int poster_default_ico_h=0x7f0802e2;

  public static int pre_chapter_ico_disable=0x7f0802e3;

  public static int pre_chapter_ico_enable=0x7f0802e4;

  public static int product_icon=0x7f0802e5;

  public static int read_day_ico=0x7f0802e6;

  public static int read_directory_ico=0x7f0802e7;

  public static int read_directory_night_ico=0x7f0802e8;

  public static int read_guide=0x7f0802e9;

  public static int read_night_enable=0x7f0802ea;

  public static int read_night_ico=0x7f0802eb;

  public static int read_set_ico=0x7f0802ec;

  public static int read_setting_enable=0x7f0802ed;

  public static int read_setting_night_ico=0x7f0802ee;

  public static int retention_bg=0x7f0802ef;

  public static int retention_dialog_bg=0x7f0802f0;

  public static int retention_task_dialog_bg=0x7f0802f1;

  public static int return_dialog_default_ico=0x7f0802f2;

  public static int return_dialog_gift_bg=0x7f0802f3;

  public static int return_user_dialog_bg=0x7f0802f4;

  public static int search_action=0x7f0802f6;

  public static int search_cursor=0x7f0802f7;

  public static int search_hot_top=0x7f0802f8;

  public static int search_icon=0x7f0802f9;

  public static int search_tips=0x7f0802fa;

  public static int seekbar_battery_bg=0x7f0802fb;

  public static int seekbar_battery_night_bg=0x7f0802fc;

  public static int seekbar_bg=0x7f0802fd;

  public static int seekbar_thumb=0x7f0802fe;

  public static int seekbar_thumb_normal=0x7f0802ff;

  public static int seekbar_thumb_selected=0x7f080300;

  public static int selector_arrow_down=0x7f080301;

  public static int selector_arrow_up=0x7f080302;

  public static int selector_btn_login=0x7f080303;

  public static int selector_camera_iv=0x7f080304;

  public static int selector_chk_agreen=0x7f080305;

  public static int selector_chk_red=0x7f080306;

  public static int selector_msg_send=0x7f080307;

  public static int selector_next_iv=0x7f080308;

  public static int selector_pre_iv=0x7f080309;

  public static int selector_rb_page_turning=0x7f08030a;

  public static int selector_read_top_btn=0x7f08030b;

  public static int selector_tag=0x7f08030c;

  public static int selector_tag_child=0x7f08030d;

  public static int selector_tv_course=0x7f08030e;

  public static int selector_verify_code_btn=0x7f08030f;

  public static int send_msg_disable=0x7f080310;

  public static int send_msg_enable=0x7f080311;

  public static int serise_svip_label=0x7f080312;

  public static int serise_vip_icon=0x7f080313;

  public static int serise_vip_label=0x7f080314;

  public static int service_error_img=0x7f080315;

  public static int setting_ico=0x7f080316;

  public static int setting_ico_white=0x7f080317;

  public static int shadow_listen_bottom=0x7f080318;

  /**
   * The hex-looking digits inside the shape_ names are part of the names as they stand and play no
   * part in the values. For example, shape_000000_b3000000 holds 0x7f080319, and nothing in the
   * class derives that number from the digits in the name.
   */
  public static int shape_000000_b3000000=0x7f080319;

  public static int shape_000000_b31f1f1f=0x7f08031a;

  public static int shape_1a1a1a_50dp_left=0x7f08031b;

  public static int shape_1a1a1a_50dp_right=0x7f08031c;

  public static int shape_2651b049_5dp=0x7f08031d;

  public static int shape_28c445_50dp=0x7f08031e;

  public static int shape_2d2f31_50dp=0x7f08031f;

  public static int shape_333333_50dp=0x7f080320;

  public static int shape_33e786_2dp=0x7f080321;

  public static int shape_33e786_50dp=0x7f080322;

  public static int shape_34e787_4=0x7f080323;

  public static int shape_40000000_6dp=0x7f080324;

  public static int shape_48dba1_btn=0x7f080325;

  public static int shape_4d000000_50dp=0x7f080326;

  public static int shape_4dd9d9d9_50dp=0x7f080327;

  public static int shape_4dd9d9d9_5dp=0x7f080328;

  public static int shape_4ddadada_stroke_50dp=0x7f080329;

  public static int shape_515151_2e3032_50dp=0x7f08032a;

  public static int shape_51b049_50dp_frame=0x7f08032b;

  public static int shape_5cdf2f_10dp=0x7f08032c;

  public static int shape_6fcc4f_50dp=0x7f08032d;

  public static int shape_7cb9e7_to_36e68a_5dp=0x7f08032e;

  public static int shape_7fb7eb_to_33e786_50dp=0x7f08032f;

  public static int shape_7fb7eb_to_33e786_5dp=0x7f080330;

  public static int shape_7fb8ea_to_34e787_50dp=0x7f080331;

  public static int shape_7fb8ea_to_34e787_5dp=0x7f080332;

  public static int shape_80000000_100dp=0x7f080333;

  public static int shape_8033e786_5dp=0x7f080334;

  public static int shape_80ffc888_50dp=0x7f080335;

  public static int shape_80ffea00_50dp=0x7f080336;

  public static int shape_ab9ef9_f2d2f8_50dp=0x7f080337;

  public static int shape_adadad_50dp=0x7f080338;

  public static int shape_b1a2f9_btn=0x7f080339;

  public static int shape_b3000000_000000=0x7f08033a;

  public static int shape_b3000000_000000_lan=0x7f08033b;

  public static int shape_b3000000_50dp=0x7f08033c;

  public static int shape_b3b3b3_2dp=0x7f08033d;

  public static int shape_bd000000_8dp=0x7f08033e;

  /**
   * Alphabetical order here follows character codes, so shape_btn_read_setting_checked at
   * 0x7f08033f comes after shape_bd000000_8dp at 0x7f08033e. This is because 'd' sorts before 't'
   * in the third letter.
   */
  public static int shape_btn_read_setting_checked=0x7f08033f;

  public static int shape_cc000000_5dp=0x7f080340;

  public static int shape_corner_red=0x7f080341;

  public static int shape_d3e1c6_10dp=0x7f080342;

  public static int shape_d3e1c6_10dp_stroke=0x7f080343;

  public static int shape_d9d9d9_50dp=0x7f080344;

  public static int shape_dadada_50dp=0x7f080345;

  public static int shape_dadada_50dp_frame=0x7f080346;

  public static int shape_dfdfdf_50dp=0x7f080347;

  public static int shape_dialog_bg=0x7f080348;

  public static int shape_dialog_btn2=0x7f080349;

  public static int shape_dialog_main_btn=0x7f08034a;

  public static int shape_divider_dash=0x7f08034b;

  public static int shape_e0000000_000000=0x7f08034c;

  public static int shape_e6ffffff_5dp=0x7f08034d;

  public static int shape_e8e8e8_5dp_bottom=0x7f08034e;

  public static int shape_ea4d43_2_5dp=0x7f08034f;

  public static int shape_ea4d43_5dp=0x7f080350;

  public static int shape_ea5d35_50dp=0x7f080351;

  public static int shape_ebbe6e_50dp=0x7f080352;

  public static int shape_ebebeb_50dp=0x7f080353;

  public static int shape_edc071_to_ffdea2_50dp=0x7f080354;

  public static int shape_ef454b_bottom_10dp=0x7f080355;

  public static int shape_efd0f8_50=0x7f080356;

  public static int shape_efeff0_50dp=0x7f080357;

  public static int shape_f1f1f1_5dp=0x7f080358;

  public static int shape_f2f4f8_5dp_top=0x7f080359;

  public static int shape_f5f6fa_8dp=0x7f08035a;

  public static int shape_f7bb03_80ea5e37_50dp=0x7f08035b;

  public static int shape_fa5911_50=0x7f08035c;

  public static int shape_faeeb0_8dp=0x7f08035d;

  public static int shape_faefee_50dp=0x7f08035e;

  public static int shape_faf4e7_5dp_lefttop=0x7f08035f;

  public static int shape_faf4e7_5dp_righttop=0x7f080360;

  public static int shape_fdc401_ffad00_50dp=0x7f080361;

  public static int shape_fe0000_10dp=0x7f080362;

  public static int shape_fed480_000000_10dp=0x7f080363;

  public static int shape_ff171a_50=0x7f080364;

  public static int shape_ff5c00_50dp=0x7f080365;

  public static int shape_ff8a00_ffb762_5dp=0x7f080366;

  public static int shape_ffa0c0_50=0x7f080367;

  public static int shape_ffa221_feedb1_50dp=0x7f080368;

  public static int shape_ffa697_ffab51_bottom_10dp=0x7f080369;

  public static int shape_ffc50f_50dp=0x7f08036a;

  public static int shape_ffc545_50dp=0x7f08036b;

  public static int shape_ffd07e_to_fe8212_50dp=0x7f08036c;

  public static int shape_ffdea3_to_ebbd6d_10dp=0x7f08036d;

  public static int shape_ffdea3_to_ebbd6d_50dp=0x7f08036e;

  public static int shape_ffebd0_eecd8a_10dp=0x7f08036f;

  public static int shape_ffebd0_eecd8a_50dp=0x7f080370;

  public static int shape_fffaeb_ffc170_50dp=0x7f080371;

  /**
   * shape_ffffff_50dp and shape_white_50dp are separate fields with different values, 0x7f080372
   * and 0x7f08038f. Code comparing ids must treat them as distinct even though their names look
   * related.
   */
  public static int shape_ffffff_50dp=0x7f080372;

  public static int shape_ffffff_8000cd5f_10dp=0x7f080373;

  public static int shape_ffffff_ffe178_10dp=0x7f080374;

  public static int shape_frame_tag=0x7f080375;

  public static int shape_hot_bg=0x7f080376;

  public static int shape_lable_06b4fd=0x7f080377;

  public static int shape_lable_6fcc4f=0x7f080378;

  public static int shape_lable_ff543d=0x7f080379;

  public static int shape_lable_free=0x7f08037a;

  public static int shape_lable_pre=0x7f08037b;

  public static int shape_lable_vip=0x7f08037c;

  public static int shape_listen_btn=0x7f08037d;

  public static int shape_message_recived_bg=0x7f08037e;

  public static int shape_message_send_bg=0x7f08037f;

  public static int shape_model_bottom_radius_bg=0x7f080380;

  public static int shape_model_lable_bg=0x7f080381;

  public static int shape_model_left_radius_bg=0x7f080382;

  public static int shape_pay_first_btn_bg=0x7f080383;

  public static int shape_pay_second_btn_bg=0x7f080384;

  public static int shape_tag_btn_disable=0x7f080385;

  public static int shape_tag_btn_enable=0x7f080386;

  public static int shape_task_bg=0x7f080387;

  public static int shape_task_bg_new=0x7f080388;

  public static int shape_toast_bg=0x7f080389;

  public static int shape_unlock_discount=0x7f08038a;

  public static int shape_unlock_num=0x7f08038b;

  public static int shape_video_seekbar_thumb=0x7f08038c;

  public static int shape_video_svip_tip=0x7f08038d;

  public static int shape_white_10dp=0x7f08038e;

  public static int shape_white_50dp=0x7f08038f;

  public static int shape_white_50dp_frame=0x7f080390;

  public static int shape_white_50dp_stroke=0x7f080391;

  public static int shape_white_5dp=0x7f080392;

  public static int shape_white_stroke_50dp=0x7f080393;

  public static int shape_white_top_8dp=0x7f080394;

  public static int share_ico=0x7f080395;

  public static int shine_icon=0x7f080396;

  public static int sign_correct=0x7f080397;

  public static int sign_day7_icon=0x7f080398;

  public static int sign_dialog_bg=0x7f080399;

  public static int sign_dialog_bg_new=0x7f08039a;

  public static int sign_double=0x7f08039b;

  public static int sign_empty_num=0x7f08039c;

  public static int sign_ico=0x7f08039d;

  public static int sign_video=0x7f08039e;

  public static int sleep_task_tip=0x7f08039f;

  public static int special_offer_lable=0x7f0803a0;

  public static int speed_circle_icon=0x7f0803a1;

  public static int speed_icon=0x7f0803a2;

  public static int splash_bg=0x7f0803a3;

  public static int splash_bg_bottom=0x7f0803a4;

  public static int splash_bg_top=0x7f0803a5;

  public static int splash_ico=0x7f0803a6;

  public static int sub_ico=0x7f0803a7;

  public static int svip_lable=0x7f0803a8;

  public static int svip_tips_ico=0x7f0803a9;

  public static int switch_icon=0x7f0803aa;

  public static int switch_line_icon=0x7f0803ab;

  public static int switch_line_icon_disable=0x7f0803ac;

  /**
   * The twenty-five tab_ entries from tab_history_nor_wei to tab_video_select are the one long run
   * of consecutive values in the table, 0x7f0803ad to 0x7f0803c5 inclusive. That is 0x18 + 1 = 25
   * values for 25 fields. The run continues unbroken into tag_dialog_close and beyond, so the
   * contiguity does not mark where the group ends.
   */
  public static int tab_history_nor_wei=0x7f0803ad;

  public static int tab_history_nor_wei_black=0x7f0803ae;

  public static int tab_history_nor_zh=0x7f0803af;

  public static int tab_history_select_wei=0x7f0803b0;

  public static int tab_history_select_zh=0x7f0803b1;

  public static int tab_home_nor_wei=0x7f0803b2;

  public static int tab_home_nor_wei_black=0x7f0803b3;

  public static int tab_home_nor_zh=0x7f0803b4;

  public static int tab_home_select_wei=0x7f0803b5;

  public static int tab_home_select_zh=0x7f0803b6;

  public static int tab_person_nor_wei=0x7f0803b7;

  public static int tab_person_nor_wei_black=0x7f0803b8;

  public static int tab_person_nor_zh=0x7f0803b9;

  public static int tab_person_select_wei=0x7f0803ba;

  public static int tab_person_select_zh=0x7f0803bb;

  /**
   * The tab_task_ and tab_tv_ sets differ in size. tab_task_ has five entries, including
   * tab_task_nor_zh and tab_task_select_zh, while tab_tv_ has three and tab_video_ two. Code that
   * builds a field name from a prefix and a suffix can therefore ask for a combination that is not
   * listed.
   */
  public static int tab_task_nor=0x7f0803bc;

  public static int tab_task_nor_black=0x7f0803bd;

  public static int tab_task_nor_zh=0x7f0803be;

  public static int tab_task_select=0x7f0803bf;

  public static int tab_task_select_zh=0x7f0803c0;

  public static int tab_tv_nor=0x7f0803c1;

  public static int tab_tv_nor_black=0x7f0803c2;

  public static int tab_tv_select=0x7f0803c3;

  public static int tab_video_nor=0x7f0803c4;

  public static int tab_video_select=0x7f0803c5;

  public static int tag_dialog_close=0x7f0803c6;

  public static int tag_dialog_select=0x7f0803c7;

  public static int tag_dialog_top=0x7f0803c8;

  public static int task_content_bg=0x7f0803c9;

  public static int task_content_title=0x7f0803ca;

  public static int task_dialog_bg1=0x7f0803cb;

  public static int task_earn_cash_bg=0x7f0803cc;

  public static int task_exchange_bg=0x7f0803cd;

  public static int task_exchange_bg_new=0x7f0803ce;

  public static int task_exchange_title=0x7f0803cf;

  public static int task_exchange_video_default=0x7f0803d0;

  public static int task_icon=0x7f0803d1;

  public static int task_invite_friend=0x7f0803d2;

  public static int task_item_bg=0x7f0803d3;

  public static int task_lucky_bag_icon=0x7f0803d4;

  public static int task_new_user_bg=0x7f0803d5;

  public static int task_new_user_packet=0x7f0803d6;

  public static int task_new_user_top=0x7f0803d7;

  public static int task_share_vip=0x7f0803d8;

  public static int task_sign_bg=0x7f0803d9;

  public static int task_sign_title=0x7f0803da;

  public static int task_signed_title=0x7f0803db;

  public static int task_title=0x7f0803dc;

  public static int task_title_zh=0x7f0803dd;

  public static int task_top_icon=0x7f0803de;

  public static int task_video_icon=0x7f0803df;

  public static int task_withdraw_tip=0x7f0803e0;

  public static int task_wx_icon=0x7f0803e1;

  /**
   * The value steps from 0x7f0803e2 to 0x7f0803e4 and later from 0x7f0803e6 to 0x7f0803e9, so even
   * short stretches of similar names are not evenly spaced.
   */
  public static int teen_mode_dialog_img=0x7f0803e2;

  public static int thumb_seekbar=0x7f0803e4;

  public static int thumb_seekbar_new=0x7f0803e5;

  public static int toast_soild_bottomround_bk=0x7f0803e6;

  public static int transparent_icon=0x7f0803e9;

  public static int tv_banner_ico=0x7f0803f2;

  public static int tv_icon=0x7f0803f3;

  /**
   * The values jump from 0x7f0803f3 to 0x7f08041f here, and from 0x7f080420 to 0x7f080422 two
   * fields later. This confirms again that the numbers rise in order but are not contiguous.
   */
  public static int unlock_icon=0x7f08041f;

  public static int unlock_suc_bg=0x7f080420;

  public static int update_dialog_img=0x7f080422;

  public static int update_dialog_img_zh=0x7f080423;

  public static int user_head_icon=0x7f080424;

  public static int user_head_icon2=0x7f080425;

  public static int user_model_btn=0x7f080426;

  public static int user_modle_bg_svip=0x7f080427;

  public static int user_modle_bg_vip=0x7f080428;

  public static int video_details_retention_bg=0x7f08042a;

  public static int video_invite_friend=0x7f08042b;

  public static int video_placeholder_ico=0x7f08042c;

  public static int video_play_icon=0x7f08042d;

  public static int video_share_prompt=0x7f08042e;

  public static int video_task_svip_icon=0x7f08042f;

  public static int video_task_vip_icon=0x7f080430;

  public static int vip_buy_suc_dialog_bg=0x7f080431;

  public static int vip_expire_dialog_bg=0x7f080432;

  public static int vip_expire_tip_dialog_bg=0x7f080433;

  public static int vip_header=0x7f080434;

  public static int vip_lable=0x7f080435;

  public static int vip_level1_icon=0x7f080436;

  public static int vip_level_btn_discount=0x7f080437;

  public static int vip_level_btn_free_watch=0x7f080438;

  public static int vip_level_btn_not_ad=0x7f080439;

  public static int vip_level_btn_send_vip=0x7f08043a;

  public static int vip_level_score_title=0x7f08043b;

  public static int vip_top_img=0x7f08043c;

  public static int voice_anim=0x7f08043d;

  public static int voice_men_ico=0x7f08043e;

  public static int voice_women_ico=0x7f08043f;

  public static int vpn_dialog_ico=0x7f080440;

  public static int web_refresh=0x7f080441;

  public static int wx_icon=0x7f080442;

  public static int wx_pay_icon=0x7f080443;

  public static int wx_share_default_ico=0x7f080444;

  /**
   * This is the last and highest value in the table, 0x7f080445. The lowest is add_ico at
   * 0x7f08005c. Every field lies between these two bounds, but not every number between them
   * belongs to a field.
   */
  public static int wx_small_icon=0x7f080445;
}
