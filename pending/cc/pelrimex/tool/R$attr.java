/*
 * Lists integer identifiers, each sharing the 0x7f04 prefix, as static fields of a class that
 * cannot be instantiated, for other code to read by name.
 */
package cc.pelrimex.tool;

/**
 * The fields are not final, so each read happens at run time and none can appear as a switch case
 * label.
 */
public final class R$attr {
    public static int bookColor = 0x7f040098;
    public static int hint_size = 0x7f0401fd;
    public static int isIndicator = 0x7f040216;
    public static int layout_refresh_empty = 0x7f040328;
    public static int layout_refresh_error = 0x7f040329;
    public static int layout_refresh_loading = 0x7f04032a;
    public static int layout_scroll_empty = 0x7f04032e;
    /**
     * These five fields take consecutive values, from 0x7f0403e7 for rateInterval up to 0x7f0403eb
     * for rating, in the same order as they are listed.
     */
    public static int rateInterval = 0x7f0403e7;
    public static int rateNormal = 0x7f0403e8;
    public static int rateNum = 0x7f0403e9;
    public static int rateSelect = 0x7f0403ea;
    public static int rating = 0x7f0403eb;
    public static int roundRadius = 0x7f040409;
    public static int strokeWidth = 0x7f04048a;
    public static int text_error_tip = 0x7f0404f3;
    public static int thumbHeight = 0x7f0404f9;
    public static int thumbWidth = 0x7f040500;

    /**
     * No instance can be made; only the static fields are used.
     */
    private R$attr() {}
}
