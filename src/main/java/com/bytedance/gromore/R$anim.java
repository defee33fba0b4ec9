/*
 * Maps animation names to integer values through public static fields of one holder class, which
 * callers read statically as R$anim.name. The fields are not final, so any code can reassign a
 * value at run time, and every later reader then sees the new number. The class holds no other
 * state and no methods.
 */
package com.bytedance.gromore;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * every access goes through the static fields.
 */
public final class R$anim {
  /**
   * Values are not in numeric order: this one is larger than abc_fade_in below. Look a value up by
   * name, not by its place in the list. No two names here share a number.
   */
  public static int cj_pay_expo_easeout_interpolator = 2130772007;
  public static int cj_pay_fragment_down_out_animation = 2130772008;
  public static int cj_pay_fragment_up_in_animation = 2130772009;
  public static int cj_pay_quadratic_easein_interpolator = 2130772010;
  public static int cj_pay_slide_in_from_bottom_with_bezier = 2130772011;
  public static int cj_pay_slide_out_to_bottom_with_bezier = 2130772012;
  public static int cj_pay_slide_right_in = 2130772013;
  public static int abc_fade_in = 2130771968;
  public static int abc_fade_out = 2130771969;
  public static int abc_grow_fade_in_from_bottom = 2130771970;
  public static int abc_popup_enter = 2130771971;
  public static int abc_popup_exit = 2130771972;
  public static int abc_shrink_fade_out_from_bottom = 2130771973;
  public static int abc_slide_in_bottom = 2130771974;
  public static int abc_slide_in_top = 2130771975;
  public static int abc_slide_out_bottom = 2130771976;
  public static int abc_slide_out_top = 2130771977;
  public static int abc_tooltip_enter = 2130771978;
  public static int abc_tooltip_exit = 2130771979;
  public static int bullet_bottom_dialog_enter = 2130772001;
  public static int bullet_bottom_dialog_exit = 2130772002;
  public static int cj_pay_activity_fade_in_animation = 2130772004;
  public static int cj_pay_activity_fade_out_animation = 2130772005;
  /**
   * This field's value is lower than the two fields above it, another case where listing order and
   * numeric order differ.
   */
  public static int cj_pay_activity_add_in_animation = 2130772003;
  public static int cj_pay_activity_remove_out_animation = 2130772006;
  public static int ec_alpha_in = 2130772019;
  public static int ec_alpha_out = 2130772020;
  public static int ec_base_enter = 2130772021;
  public static int ec_base_exit = 2130772022;
  public static int ec_bottom_in = 2130772023;
  public static int ec_bottom_out = 2130772024;
  public static int ec_commerce_activity_in = 2130772025;
  public static int ec_commerce_activity_out = 2130772026;
  public static int ec_commerce_pre_out = 2130772027;
  public static int ec_pop_bottom_in = 2130772028;
  public static int ec_pop_bottom_out = 2130772029;
  public static int ec_pop_slide_in = 2130772030;
  public static int ec_pop_slide_out = 2130772031;
  public static int ec_slide_in = 2130772032;
  public static int ec_slide_out = 2130772033;
  public static int ec_zoom_in = 2130772034;
  public static int ec_zoom_out = 2130772035;
  public static int shopping_popup_fade_in = 2130772054;
  public static int shopping_popup_fade_out = 2130772055;
  /**
   * The constructor is private and empty, so no code outside the class can create an instance.
   */
  private R$anim() {}
}
