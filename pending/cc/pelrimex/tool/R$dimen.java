/*
 * Holds integer identifiers with the 0x7f07 prefix as static fields of a non-instantiable final
 * class, for other code to read by name.
 */
package cc.pelrimex.tool;

/**
 * The fields are not final, so readers see their run-time values, and none can serve as a switch
 * case label.
 */
public final class R$dimen {
    public static int activity_horizontal_margin = 0x7f07004f;
    public static int activity_vertical_margin = 0x7f070050;
    /**
     * The values from here through nb_padding_xlarge rise in steps of one, from 0x7f07036a to
     * 0x7f070374.
     */
    public static int nb_book_cover_height = 0x7f07036a;
    public static int nb_book_cover_width = 0x7f07036b;
    public static int nb_divider_line = 0x7f07036c;
    public static int nb_margin_large = 0x7f07036d;
    public static int nb_margin_normal = 0x7f07036e;
    public static int nb_margin_small = 0x7f07036f;
    public static int nb_margin_xlarge = 0x7f070370;
    public static int nb_padding_large = 0x7f070371;
    public static int nb_padding_normal = 0x7f070372;
    public static int nb_padding_small = 0x7f070373;
    public static int nb_padding_xlarge = 0x7f070374;
    /**
     * Listing order and numeric order differ here. The two setting fields hold 0x7f070377 and
     * 0x7f070378, while the two text_bottom and text_top fields listed after them hold the lower
     * values 0x7f070375 and 0x7f070376.
     */
    public static int nb_read_setting_btn_height = 0x7f070377;
    public static int nb_read_setting_divider = 0x7f070378;
    public static int nb_read_text_bottom = 0x7f070375;
    public static int nb_read_text_top = 0x7f070376;
    public static int nb_text_large = 0x7f070379;
    public static int nb_text_normal = 0x7f07037a;
    public static int nb_text_small = 0x7f07037b;
    /**
     * This value, 0x7f07038b, stands apart after a gap that follows nb_text_small at 0x7f07037b.
     */
    public static int songti_bottompading = 0x7f07038b;

    /**
     * The private constructor means the class is never instantiated.
     */
    private R$dimen() {}
}
