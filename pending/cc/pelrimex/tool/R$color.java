/*
 * Gathers every integer identifier sharing the 0x7f06 prefix into static fields of a final,
 * non-instantiable class, so other code reads them by name. Values mostly rise with the listing
 * order, but there are gaps and a few exceptions, so neither the position of a field nor its
 * neighbours tells you its value.
 */
package cc.pelrimex.tool;

/**
 * None of these fields is final, so none is a compile-time constant. Code that reads them gets
 * whatever value the field holds at that moment, and none can be used as a case label in a switch.
 */
public final class R$color {
    public static int black = 0x7f060028;
    public static int blue72aae5 = 0x7f060029;
    public static int colorAccent = 0x7f060037;
    public static int colorPrimary = 0x7f060038;
    public static int colorPrimaryDark = 0x7f060039;
    /**
     * From here through color_ebf5e6 the values run in steps of one with no gap, from 0x7f06003a
     * to 0x7f0600bb. That is 0xbb minus 0x3a, which is 129, plus one, giving the 130 fields in
     * this run.
     */
    public static int color_000303 = 0x7f06003a;
    public static int color_010101 = 0x7f06003b;
    public static int color_121212 = 0x7f06003c;
    public static int color_181818 = 0x7f06003d;
    public static int color_1A1A1A = 0x7f06003e;
    public static int color_1F1F1F = 0x7f06003f;
    public static int color_222222 = 0x7f060040;
    public static int color_242424 = 0x7f060041;
    public static int color_2651B049 = 0x7f060042;
    public static int color_2A2A2A = 0x7f060043;
    public static int color_2A97F6 = 0x7f060044;
    public static int color_2D2F31 = 0x7f060045;
    public static int color_303031 = 0x7f060046;
    public static int color_333333 = 0x7f060047;
    public static int color_33E786 = 0x7f060048;
    public static int color_33FFFFFF = 0x7f060049;
    public static int color_34E787 = 0x7f06004a;
    /**
     * A few names in this run use lower-case letters while most use upper case; Java field names
     * are case-sensitive, so a reference must match the exact spelling shown.
     */
    public static int color_374f46 = 0x7f06004b;
    public static int color_38E58D = 0x7f06004c;
    public static int color_392B15 = 0x7f06004d;
    public static int color_3E96E8 = 0x7f06004e;
    public static int color_415643 = 0x7f06004f;
    public static int color_444444 = 0x7f060050;
    public static int color_48DBA1 = 0x7f060051;
    public static int color_494949 = 0x7f060052;
    public static int color_4A2B00 = 0x7f060053;
    public static int color_4C4C4C = 0x7f060054;
    public static int color_4D6FCC4F = 0x7f060055;
    public static int color_51B049 = 0x7f060056;
    public static int color_57BD6A = 0x7f060057;
    public static int color_5CDF2F = 0x7f060058;
    public static int color_5E311C = 0x7f060059;
    public static int color_5E5E5E = 0x7f06005a;
    public static int color_66000000 = 0x7f06005b;
    public static int color_666666 = 0x7f06005c;
    public static int color_66FF5336 = 0x7f06005d;
    public static int color_66FFFFFF = 0x7f06005e;
    public static int color_6C6C6C = 0x7f06005f;
    public static int color_6FCC4F = 0x7f060060;
    public static int color_741004 = 0x7f060061;
    public static int color_757575 = 0x7f060062;
    public static int color_767676 = 0x7f060063;
    public static int color_7D7D7D = 0x7f060064;
    public static int color_7E7C7C = 0x7f060065;
    public static int color_7F7F7F = 0x7f060066;
    public static int color_7FB8EA = 0x7f060067;
    public static int color_80000000 = 0x7f060068;
    public static int color_80FFC888 = 0x7f060069;
    public static int color_80FFFFFF = 0x7f06006a;
    public static int color_839980 = 0x7f06006b;
    public static int color_8A4C0C = 0x7f06006c;
    public static int color_8A8A8A = 0x7f06006d;
    public static int color_8C5710 = 0x7f06006e;
    public static int color_99666666 = 0x7f06006f;
    public static int color_999999 = 0x7f060070;
    public static int color_9A4832 = 0x7f060071;
    public static int color_9B9B9B = 0x7f060072;
    public static int color_9D9D9D = 0x7f060073;
    public static int color_9EA0A4 = 0x7f060074;
    public static int color_A1A1A1 = 0x7f060075;
    public static int color_A2A2A2 = 0x7f060076;
    public static int color_A50600 = 0x7f060077;
    public static int color_A7A6A6 = 0x7f060078;
    public static int color_ABA8A8 = 0x7f060079;
    public static int color_ADADAD = 0x7f06007a;
    public static int color_B1A2F9 = 0x7f06007b;
    public static int color_B3000000 = 0x7f06007c;
    public static int color_B3181818 = 0x7f06007d;
    public static int color_B3B3B3 = 0x7f06007e;
    public static int color_BCB7BD = 0x7f06007f;
    public static int color_C06D00 = 0x7f060080;
    public static int color_C07A00 = 0x7f060081;
    public static int color_CBCBCB = 0x7f060082;
    public static int color_CC000000 = 0x7f060083;
    public static int color_CDAB7B = 0x7f060084;
    public static int color_D9D9D9 = 0x7f060085;
    public static int color_DAD8D9 = 0x7f060086;
    public static int color_DADADA = 0x7f060087;
    public static int color_DDEFD6 = 0x7f060088;
    public static int color_E73C23 = 0x7f060089;
    public static int color_E8E8E8 = 0x7f06008a;
    public static int color_EA4D43 = 0x7f06008b;
    public static int color_EB762C = 0x7f06008c;
    public static int color_EBBE6E = 0x7f06008d;
    public static int color_EBEBEB = 0x7f06008e;
    public static int color_EF454B = 0x7f06008f;
    public static int color_EFC479 = 0x7f060090;
    public static int color_EFEFEF = 0x7f060091;
    public static int color_EFEFF0 = 0x7f060092;
    public static int color_F13232 = 0x7f060093;
    public static int color_F1D199 = 0x7f060094;
    public static int color_F1F1F1 = 0x7f060095;
    public static int color_F2C981 = 0x7f060096;
    public static int color_F2F4F8 = 0x7f060097;
    public static int color_F34120 = 0x7f060098;
    public static int color_F3D59E = 0x7f060099;
    public static int color_F3F3F3 = 0x7f06009a;
    public static int color_F5F5F5 = 0x7f06009b;
    public static int color_F6F6F6 = 0x7f06009c;
    public static int color_F6F7F7 = 0x7f06009d;
    public static int color_F8F8F8 = 0x7f06009e;
    public static int color_F8F9FC = 0x7f06009f;
    public static int color_FAF4E7 = 0x7f0600a0;
    public static int color_FBB155 = 0x7f0600a1;
    public static int color_FE0000 = 0x7f0600a2;
    public static int color_FEFEFE = 0x7f0600a3;
    public static int color_FF0E17 = 0x7f0600a4;
    public static int color_FF1515 = 0x7f0600a5;
    public static int color_FF1F0B = 0x7f0600a6;
    public static int color_FF3712 = 0x7f0600a7;
    public static int color_FF3A3A = 0x7f0600a8;
    public static int color_FF5336 = 0x7f0600a9;
    public static int color_FF5C00 = 0x7f0600aa;
    public static int color_FF9415 = 0x7f0600ab;
    public static int color_FFA63D = 0x7f0600ac;
    public static int color_FFC28F40 = 0x7f0600ad;
    public static int color_FFC50F = 0x7f0600ae;
    public static int color_FFC545 = 0x7f0600af;
    public static int color_FFCE87 = 0x7f0600b0;
    public static int color_FFDDBD8B = 0x7f0600b1;
    public static int color_FFEA68 = 0x7f0600b2;
    public static int color_FFEACDA3 = 0x7f0600b3;
    public static int color_FFEEC274 = 0x7f0600b4;
    public static int color_FFEF41 = 0x7f0600b5;
    public static int color_FFF2DF = 0x7f0600b6;
    public static int color_FFF8F3 = 0x7f0600b7;
    public static int color_FFFD6A = 0x7f0600b8;
    public static int color_FFFEF5 = 0x7f0600b9;
    public static int color_b2b2b2 = 0x7f0600ba;
    public static int color_ebf5e6 = 0x7f0600bb;
    /**
     * common_gray and debug_container_color continue the same run, at 0x7f0600bc and 0x7f0600bd.
     */
    public static int common_gray = 0x7f0600bc;
    public static int debug_container_color = 0x7f0600bd;
    /**
     * The values skip from 0x7f0600bd to 0x7f0600e4 here, and no field in this class holds a
     * number in between.
     */
    public static int dialog_gray_btn_color = 0x7f0600e4;
    public static int dialog_main_text = 0x7f0600e5;
    public static int gender_select_boy_normal = 0x7f0600fc;
    public static int gender_select_boy_pressed = 0x7f0600fd;
    public static int gender_select_girl_normal = 0x7f0600fe;
    public static int gender_select_girl_pressed = 0x7f0600ff;
    public static int gray = 0x7f060100;
    public static int green = 0x7f060101;
    /**
     * layout_background, at 0x7f06013a, follows another gap after green, at 0x7f060101.
     */
    public static int layout_background = 0x7f06013a;
    public static int light_blue = 0x7f06013b;
    public static int light_coffee = 0x7f06013c;
    public static int light_pink = 0x7f06013d;
    public static int light_red = 0x7f06013e;
    public static int light_translucent = 0x7f06013f;
    public static int light_white = 0x7f060140;
    /**
     * main_color, at 0x7f06027c, sits far past its neighbours: the preceding field ends at
     * 0x7f060140, and the next jumps to 0x7f060314.
     */
    public static int main_color = 0x7f06027c;
    public static int nb_divider_dash = 0x7f060314;
    public static int nb_divider_wide = 0x7f060315;
    public static int nb_popup_text_selected = 0x7f060316;
    public static int nb_read_bar_translucent = 0x7f060317;
    /**
     * The six numbered values run consecutively, from 0x7f060319 for nb_read_bg_1 to 0x7f06031e
     * for nb_read_bg_6.
     */
    public static int nb_read_bg_1 = 0x7f060319;
    public static int nb_read_bg_2 = 0x7f06031a;
    public static int nb_read_bg_3 = 0x7f06031b;
    public static int nb_read_bg_4 = 0x7f06031c;
    public static int nb_read_bg_5 = 0x7f06031d;
    public static int nb_read_bg_6 = 0x7f06031e;
    /**
     * Although it is listed after nb_read_bg_6, this field holds 0x7f060318, one below
     * nb_read_bg_1, so its listing order does not match its numeric order.
     */
    public static int nb_read_bg_night = 0x7f060318;
    /**
     * The five numbered values run from 0x7f06031f to 0x7f060323, directly after nb_read_bg_6.
     * Unlike the background group, the night entry that follows sits one above the last numbered
     * value, at 0x7f060324.
     */
    public static int nb_read_font_1 = 0x7f06031f;
    public static int nb_read_font_2 = 0x7f060320;
    public static int nb_read_font_3 = 0x7f060321;
    public static int nb_read_font_4 = 0x7f060322;
    public static int nb_read_font_5 = 0x7f060323;
    public static int nb_read_font_night = 0x7f060324;
    /**
     * The values from here to nb_theme_background continue in steps of one, from 0x7f060325 to
     * 0x7f06032b.
     */
    public static int nb_read_menu_bg = 0x7f060325;
    public static int nb_scroll_refresh_tip = 0x7f060326;
    public static int nb_text_common_h1 = 0x7f060327;
    public static int nb_text_common_h2 = 0x7f060328;
    public static int nb_text_default = 0x7f060329;
    public static int nb_text_user_name = 0x7f06032a;
    public static int nb_theme_background = 0x7f06032b;
    public static int orange = 0x7f060333;
    public static int red = 0x7f060342;
    /**
     * The six selector_ fields are consecutive, from 0x7f06034b to 0x7f060350, with sub_text_color
     * following at 0x7f060351.
     */
    public static int selector_34e787_dadada_color = 0x7f06034b;
    public static int selector_cb_file = 0x7f06034c;
    public static int selector_chapter = 0x7f06034d;
    public static int selector_history_tab_txt = 0x7f06034e;
    public static int selector_read_top_tv = 0x7f06034f;
    public static int selector_video_serise_title_txt = 0x7f060350;
    public static int sub_text_color = 0x7f060351;
    /**
     * From here to the end the values rise with gaps between them: 0x7f06035e, then 0x7f060362 to
     * 0x7f060364, then 0x7f060368.
     */
    public static int title_bk = 0x7f06035e;
    public static int translucent = 0x7f060362;
    public static int translucent_text = 0x7f060363;
    public static int transparent = 0x7f060364;
    public static int white = 0x7f060368;

    /**
     * The private constructor keeps this final class from being instantiated, so only its static
     * fields are used.
     */
    private R$color() {}
}
