/*
 * Holds a fixed table of integer identifiers as public static fields of a final class with a
 * private constructor, so other code reads them by name without creating an instance; no logic
 * runs here.
 */
package cc.pelrimex.tool;

/**
 * Every value here begins with 0x7f01, and each sibling class uses a different prefix, so a value
 * from this class can never equal one from those. The fields are not final, so they are not
 * compile-time constants: readers fetch them at run time, and they cannot be used as switch case
 * labels.
 */
public final class R$anim {
    public static int anim_alpha_in = 0x7f01000c;
    public static int anim_alpha_out = 0x7f01000d;
    public static int anim_enter = 0x7f01000e;
    public static int anim_exit = 0x7f01000f;
    public static int anim_searching = 0x7f010010;
    public static int back_enter = 0x7f010011;
    public static int back_exit = 0x7f010012;
    /**
     * Values jump from 0x7f010012 to 0x7f010037 at this point; no field in this class holds a
     * number between them.
     */
    public static int ec_bottom_in = 0x7f010037;
    public static int ec_bottom_out = 0x7f010038;
    public static int rotate_0_to_180 = 0x7f010054;
    public static int rotate_180_to_360 = 0x7f010055;
    public static int slide_bottom_in = 0x7f010058;
    public static int slide_bottom_out = 0x7f010059;
    public static int slide_left_in = 0x7f01005a;
    public static int slide_left_out = 0x7f01005b;
    public static int slide_right_in = 0x7f01005c;
    public static int slide_right_out = 0x7f01005d;
    public static int slide_top_in = 0x7f01005e;
    public static int slide_top_out = 0x7f01005f;
    public static int update_translate_dialog_in = 0x7f010062;

    /**
     * A private constructor on a final class leaves the static fields as the only way in.
     */
    private R$anim() {}
}
