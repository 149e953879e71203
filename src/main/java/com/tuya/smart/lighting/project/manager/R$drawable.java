/*
 * Holds 146 int drawable resource IDs for code in the manager package, read directly as static
 * fields and passed to Android calls that take a drawable ID. 96 of its names carry exactly the
 * same values as in the func.api class, so either class yields the same number for a shared name.
 * The other 50, such as avd_hide_password or the common_google_signin_btn group, exist only here.
 * Names are alphabetical and values rise with them, all within 0x7f08xxxx.
 */
package com.tuya.smart.lighting.project.manager;

/**
 * The class declares no constructor and no instance state. javac inlines each field's literal into
 * the classes that read it, so a new value here reaches a reader only after that reader is
 * recompiled. The func.api class holds its own copy of the shared values, and nothing here updates
 * it.
 */
public final class R$drawable {
  /**
   * Worked number: 0x7f08001a is 2131230746 in decimal, and resolving the same name through the
   * func.api class gives the same int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08001a;

  public static final int abc_action_bar_item_background_material = 0x7f08001b;

  public static final int abc_btn_borderless_material = 0x7f08001c;

  public static final int abc_btn_check_material = 0x7f08001d;

  public static final int abc_btn_check_material_anim = 0x7f08001e;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001f;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080020;

  public static final int abc_btn_colored_material = 0x7f080021;

  public static final int abc_btn_default_mtrl_shape = 0x7f080022;

  public static final int abc_btn_radio_material = 0x7f080023;

  public static final int abc_btn_radio_material_anim = 0x7f080024;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080025;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080026;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080027;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080028;

  public static final int abc_cab_background_internal_bg = 0x7f080029;

  public static final int abc_cab_background_top_material = 0x7f08002a;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08002b;

  public static final int abc_control_background_material = 0x7f08002c;

  public static final int abc_dialog_material_background = 0x7f08002d;

  public static final int abc_edit_text_material = 0x7f08002e;

  /**
   * All 146 fields are plain int, so javac accepts any int where one is expected. Picking the
   * wrong name compiles without complaint and shows up only when the resource is loaded.
   */
  public static final int abc_ic_ab_back_material = 0x7f08002f;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080030;

  public static final int abc_ic_clear_material = 0x7f080031;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080032;

  public static final int abc_ic_go_search_api_material = 0x7f080033;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080034;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080035;

  public static final int abc_ic_menu_overflow_material = 0x7f080036;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080037;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080038;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080039;

  public static final int abc_ic_search_api_material = 0x7f08003a;

  public static final int abc_ic_voice_search_api_material = 0x7f08003b;

  public static final int abc_item_background_holo_dark = 0x7f08003c;

  public static final int abc_item_background_holo_light = 0x7f08003d;

  public static final int abc_list_divider_material = 0x7f08003e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;

  public static final int abc_list_focused_holo = 0x7f080040;

  public static final int abc_list_longpressed_holo = 0x7f080041;

  public static final int abc_list_pressed_holo_dark = 0x7f080042;

  public static final int abc_list_pressed_holo_light = 0x7f080043;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080047;

  public static final int abc_list_selector_holo_dark = 0x7f080048;

  public static final int abc_list_selector_holo_light = 0x7f080049;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08004b;

  public static final int abc_ratingbar_indicator_material = 0x7f08004c;

  public static final int abc_ratingbar_material = 0x7f08004d;

  public static final int abc_ratingbar_small_material = 0x7f08004e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;

  public static final int abc_seekbar_thumb_material = 0x7f080054;

  public static final int abc_seekbar_tick_mark_material = 0x7f080055;

  public static final int abc_seekbar_track_material = 0x7f080056;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;

  public static final int abc_spinner_textfield_background_material = 0x7f080058;

  /**
   * Gap: 0x7f080058 is followed by 0x7f08005b, so no field here holds 0x7f080059 or 0x7f08005a.
   * Treat each ID as opaque rather than counting from a neighbour.
   */
  public static final int abc_switch_thumb_material = 0x7f08005b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08005c;

  public static final int abc_tab_indicator_material = 0x7f08005d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005e;

  public static final int abc_text_cursor_material = 0x7f08005f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080063;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080064;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080065;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080066;

  public static final int abc_textfield_search_material = 0x7f080067;

  public static final int abc_vector_test = 0x7f080068;

  /**
   * avd_hide_password and avd_show_password have adjacent values, 0x7f080080 and 0x7f080081, and
   * the func.api class has no field of either name, so references to them must go through this
   * class.
   */
  public static final int avd_hide_password = 0x7f080080;

  public static final int avd_show_password = 0x7f080081;

  /**
   * The btn_ group repeats the func.api values exactly: 0x7f0800b5 to 0x7f0800b8, then 0x7f0800bb
   * to 0x7f0800be after a two-value gap.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800b5;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b6;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b7;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b8;

  public static final int btn_radio_off_mtrl = 0x7f0800bb;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800bc;

  public static final int btn_radio_on_mtrl = 0x7f0800bd;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800be;

  /**
   * After btn_radio_on_to_off_mtrl_animation at 0x7f0800be, the next value is 0x7f08029e, a jump
   * of 480. This block of 19 consecutive IDs runs to 0x7f0802b0 and appears only in this class.
   */
  public static final int common_full_open_on_phone = 0x7f08029e;

  public static final int common_google_signin_btn_icon_dark = 0x7f08029f;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0802a0;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0802a1;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0802a2;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0802a3;

  public static final int common_google_signin_btn_icon_light = 0x7f0802a4;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0802a5;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0802a6;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0802a7;

  /**
   * Each _text_ name sits 9 above its _icon_ counterpart, for example icon_dark at 0x7f08029f and
   * text_dark at 0x7f0802a8. That spacing is just how this table falls and gives code no rule to
   * rely on.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f0802a8;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0802a9;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0802aa;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0802ab;

  public static final int common_google_signin_btn_text_disabled = 0x7f0802ac;

  public static final int common_google_signin_btn_text_light = 0x7f0802ad;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0802ae;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0802af;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0802b0;

  /**
   * The design_ entries are a run of five adjacent values, 0x7f080331 to 0x7f080335.
   */
  public static final int design_fab_background = 0x7f080331;

  public static final int design_ic_visibility = 0x7f080332;

  public static final int design_ic_visibility_off = 0x7f080333;

  public static final int design_password_eye = 0x7f080334;

  public static final int design_snackbar_background = 0x7f080335;

  /**
   * The two googleg_ entries, 0x7f0803b7 and 0x7f0803b8, are adjacent. The ic_mtrl_ group that
   * follows starts 50 values later, at 0x7f0803ea.
   */
  public static final int googleg_disabled_color_18 = 0x7f0803b7;

  public static final int googleg_standard_color_18 = 0x7f0803b8;

  public static final int ic_mtrl_checked_circle = 0x7f0803ea;

  public static final int ic_mtrl_chip_checked_black = 0x7f0803eb;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0803ec;

  public static final int ic_mtrl_chip_close_circle = 0x7f0803ed;

  /**
   * The material_ic_ values break after 0x7f080529 and resume at 0x7f08052c, so the arrow_right
   * entry is 3 above arrow_left, not 1.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080526;

  public static final int material_ic_clear_black_24dp = 0x7f080527;

  public static final int material_ic_edit_black_24dp = 0x7f080528;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080529;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08052c;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08052d;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08052e;

  /**
   * The mtrl_ entries skip 0x7f080591 between mtrl_ic_error and mtrl_popupmenu_background.
   * navigation_empty_icon then skips two more values to reach 0x7f080597.
   */
  public static final int mtrl_dialog_background = 0x7f08058b;

  public static final int mtrl_dropdown_arrow = 0x7f08058c;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08058d;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08058e;

  public static final int mtrl_ic_cancel = 0x7f08058f;

  public static final int mtrl_ic_error = 0x7f080590;

  public static final int mtrl_popupmenu_background = 0x7f080592;

  public static final int mtrl_popupmenu_background_dark = 0x7f080593;

  public static final int mtrl_tabs_default_indicator = 0x7f080594;

  public static final int navigation_empty_icon = 0x7f080597;

  /**
   * These twelve notification_ fields and the two tooltip_frame fields below match the func.api
   * class name for name and value.
   */
  public static final int notification_action_background = 0x7f0805be;

  public static final int notification_bg = 0x7f0805bf;

  public static final int notification_bg_low = 0x7f0805c0;

  public static final int notification_bg_low_normal = 0x7f0805c1;

  public static final int notification_bg_low_pressed = 0x7f0805c2;

  public static final int notification_bg_normal = 0x7f0805c3;

  public static final int notification_bg_normal_pressed = 0x7f0805c4;

  public static final int notification_icon_background = 0x7f0805c5;

  public static final int notification_template_icon_bg = 0x7f0805c6;

  public static final int notification_template_icon_low_bg = 0x7f0805c7;

  public static final int notification_tile_bg = 0x7f0805c8;

  public static final int notify_panel_notification_icon_bg = 0x7f0805c9;

  /**
   * test_custom_background, at 0x7f0807cf, exists only in this class and sits four values below
   * tooltip_frame_dark. tooltip_frame_light, at 0x7f0807d4, is the largest ID here.
   */
  public static final int test_custom_background = 0x7f0807cf;

  public static final int tooltip_frame_dark = 0x7f0807d3;

  public static final int tooltip_frame_light = 0x7f0807d4;
}
