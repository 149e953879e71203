/*
 * Gives drawable names fixed int identifiers so that other code can refer to an image or shape by
 * a named constant instead of a bare number. The class holds only public static final int fields
 * set from hex literals. Nothing is computed at run time, no state changes, and no call order is
 * required. Names are listed in ascending character order, and each value is larger than the value
 * on the line above it, so no two names share a value. Every value has 0x7f08 as its upper 16
 * bits, and only the lower 16 bits differ from entry to entry.
 */
package com.tuya.smart.ipc.sdk;

/**
 * Declares only static constant fields and no methods, so callers read the values straight off the
 * class and never need an instance. Each field is static final with a literal initializer, so Java
 * treats it as a compile-time constant. Classes that use a field get the number copied into their
 * own compiled code, and a value changed here reaches them only when they are recompiled as well.
 * Because they are constants, the fields can also serve as case labels in a switch over an int.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. In decimal 0x7f08001a is 2131230746: 0x7f080000 is 2131230720, plus
   * 0x1a, which is 26. That decimal form is what appears when the int is printed. Every value here
   * is below 0x80000000, so each one is a positive int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08001a;
  public static final int abc_action_bar_item_background_material=0x7f08001b;
  public static final int abc_btn_borderless_material=0x7f08001c;
  public static final int abc_btn_check_material=0x7f08001d;
  public static final int abc_btn_check_material_anim=0x7f08001e;
  /**
   * The number at the end of a name plays no part in its value. The suffixes 000 and 015 differ by
   * 15, but the two values, 0x7f08001f and 0x7f080020, differ by exactly 1.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08001f;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080020;
  public static final int abc_btn_colored_material=0x7f080021;
  public static final int abc_btn_default_mtrl_shape=0x7f080022;
  public static final int abc_btn_radio_material=0x7f080023;
  public static final int abc_btn_radio_material_anim=0x7f080024;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080025;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080026;
  /**
   * Same pattern as the check and radio pairs above: suffixes 00001 and 00012 map to the adjacent
   * values 0x7f080027 and 0x7f080028.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080027;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080028;
  public static final int abc_cab_background_internal_bg=0x7f080029;
  public static final int abc_cab_background_top_material=0x7f08002a;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f08002b;
  public static final int abc_control_background_material=0x7f08002c;
  public static final int abc_dialog_material_background=0x7f08002d;
  public static final int abc_edit_text_material=0x7f08002e;
  public static final int abc_ic_ab_back_material=0x7f08002f;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080030;
  public static final int abc_ic_clear_material=0x7f080031;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080032;
  public static final int abc_ic_go_search_api_material=0x7f080033;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080034;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080035;
  public static final int abc_ic_menu_overflow_material=0x7f080036;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080037;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080038;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080039;
  public static final int abc_ic_search_api_material=0x7f08003a;
  public static final int abc_ic_voice_search_api_material=0x7f08003b;
  public static final int abc_item_background_holo_dark=0x7f08003c;
  public static final int abc_item_background_holo_light=0x7f08003d;
  public static final int abc_list_divider_material=0x7f08003e;
  public static final int abc_list_divider_mtrl_alpha=0x7f08003f;
  public static final int abc_list_focused_holo=0x7f080040;
  public static final int abc_list_longpressed_holo=0x7f080041;
  public static final int abc_list_pressed_holo_dark=0x7f080042;
  public static final int abc_list_pressed_holo_light=0x7f080043;
  /**
   * The dark and light variants of a drawable are separate fields one apart, 0x7f080044 and
   * 0x7f080045. Code that switches between themes has to pick the field itself; it cannot derive
   * one id from the other.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080044;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080045;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080046;
  public static final int abc_list_selector_disabled_holo_light=0x7f080047;
  public static final int abc_list_selector_holo_dark=0x7f080048;
  public static final int abc_list_selector_holo_light=0x7f080049;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08004a;
  public static final int abc_popup_background_mtrl_mult=0x7f08004b;
  public static final int abc_ratingbar_indicator_material=0x7f08004c;
  public static final int abc_ratingbar_material=0x7f08004d;
  public static final int abc_ratingbar_small_material=0x7f08004e;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08004f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080050;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080051;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080052;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080053;
  public static final int abc_seekbar_thumb_material=0x7f080054;
  public static final int abc_seekbar_tick_mark_material=0x7f080055;
  public static final int abc_seekbar_track_material=0x7f080056;
  public static final int abc_spinner_mtrl_am_alpha=0x7f080057;
  public static final int abc_spinner_textfield_background_material=0x7f080058;
  public static final int abc_star_black_48dp=0x7f080059;
  public static final int abc_star_half_black_48dp=0x7f08005a;
  public static final int abc_switch_thumb_material=0x7f08005b;
  public static final int abc_switch_track_mtrl_alpha=0x7f08005c;
  public static final int abc_tab_indicator_material=0x7f08005d;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08005e;
  public static final int abc_text_cursor_material=0x7f08005f;
  public static final int abc_text_select_handle_left_mtrl=0x7f080060;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080061;
  public static final int abc_text_select_handle_right_mtrl=0x7f080062;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080063;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080064;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080065;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080066;
  public static final int abc_textfield_search_material=0x7f080067;
  /**
   * Closes an unbroken run. From abc_ab_share_pack_mtrl_alpha at 0x7f08001a to this line at
   * 0x7f080068, the low half rises by exactly one per line. Since 0x68 minus 0x1a is 78, the run
   * holds 79 fields with no skipped value.
   */
  public static final int abc_vector_test=0x7f080068;
  /**
   * From here on the low half skips values. 0x7f080068 is followed by 0x7f08006f, so 0x69 through
   * 0x6e have no field in this class. Adding an offset to a neighbouring id does not reliably give
   * another listed name; each drawable is reached through its own field.
   */
  public static final int add_device_button_bg=0x7f08006f;
  public static final int arrow_more=0x7f08007d;
  public static final int at_global_reddot=0x7f08007e;
  public static final int avd_hide_password=0x7f080080;
  public static final int avd_show_password=0x7f080081;
  public static final int baselist_global_reddot=0x7f08008f;
  public static final int baselist_text_more=0x7f080090;
  public static final int bg_button=0x7f080091;
  public static final int bg_net_state_green=0x7f080093;
  public static final int bg_net_state_orange=0x7f080094;
  public static final int bg_pressed=0x7f080097;
  public static final int bg_pressed_exit_fading=0x7f080098;
  public static final int bg_text_on_preview=0x7f08009c;
  public static final int bg_white_round=0x7f0800a0;
  public static final int btn_add_share_none_bg=0x7f0800b3;
  /**
   * The checkbox and radio drawables interleave by name order rather than forming one block per
   * control. btn_checkbox_* covers 0x7f0800b5 to 0x7f0800b8, btn_login_bg takes 0x7f0800ba, and
   * btn_radio_* follows at 0x7f0800bb to 0x7f0800be.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0800b5;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800b6;
  public static final int btn_checkbox_unchecked_mtrl=0x7f0800b7;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800b8;
  public static final int btn_login_bg=0x7f0800ba;
  public static final int btn_radio_off_mtrl=0x7f0800bb;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800bc;
  public static final int btn_radio_on_mtrl=0x7f0800bd;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800be;
  public static final int button_check_net_again=0x7f0800d0;
  public static final int button_login_bg=0x7f0800d1;
  public static final int button_login_bg_hover=0x7f0800d2;
  /**
   * camera_crop jumps from 0x7f0800d2 to 0x7f080144, a step of 0x72. In decimal, 324 minus 210 is
   * 114, so 113 values in between have no field here.
   */
  public static final int camera_crop=0x7f080144;
  /**
   * Starts a run of 19 consecutive values, 0x7f08029e through 0x7f0802b0, since 0x2b0 minus 0x29e
   * is 18. Every icon and text variant in its dark, light, focused, normal and disabled forms has
   * its own id. Callers pick the exact field for the state they draw.
   */
  public static final int common_full_open_on_phone=0x7f08029e;
  public static final int common_google_signin_btn_icon_dark=0x7f08029f;
  public static final int common_google_signin_btn_icon_dark_focused=0x7f0802a0;
  public static final int common_google_signin_btn_icon_dark_normal=0x7f0802a1;
  public static final int common_google_signin_btn_icon_dark_normal_background=0x7f0802a2;
  public static final int common_google_signin_btn_icon_disabled=0x7f0802a3;
  public static final int common_google_signin_btn_icon_light=0x7f0802a4;
  public static final int common_google_signin_btn_icon_light_focused=0x7f0802a5;
  public static final int common_google_signin_btn_icon_light_normal=0x7f0802a6;
  public static final int common_google_signin_btn_icon_light_normal_background=0x7f0802a7;
  public static final int common_google_signin_btn_text_dark=0x7f0802a8;
  public static final int common_google_signin_btn_text_dark_focused=0x7f0802a9;
  public static final int common_google_signin_btn_text_dark_normal=0x7f0802aa;
  public static final int common_google_signin_btn_text_dark_normal_background=0x7f0802ab;
  public static final int common_google_signin_btn_text_disabled=0x7f0802ac;
  public static final int common_google_signin_btn_text_light=0x7f0802ad;
  public static final int common_google_signin_btn_text_light_focused=0x7f0802ae;
  public static final int common_google_signin_btn_text_light_normal=0x7f0802af;
  public static final int common_google_signin_btn_text_light_normal_background=0x7f0802b0;
  /**
   * The cursor and design_* names share one consecutive block, 0x7f080330 through 0x7f080335. A
   * run of values can cross name prefixes, so grouping by prefix does not match grouping by
   * number.
   */
  public static final int cursor_orange=0x7f080330;
  public static final int design_fab_background=0x7f080331;
  public static final int design_ic_visibility=0x7f080332;
  public static final int design_ic_visibility_off=0x7f080333;
  public static final int design_password_eye=0x7f080334;
  public static final int design_snackbar_background=0x7f080335;
  public static final int edit_text_bg_layout=0x7f080341;
  public static final int geometry_shadow=0x7f0803b6;
  public static final int googleg_disabled_color_18=0x7f0803b7;
  public static final int googleg_standard_color_18=0x7f0803b8;
  /**
   * homepage_anim_upgrade, at 0x7f0803c4, and uispecs_homepage_anim_upgrade, at 0x7f080885 further
   * down, are two distinct constants. Code referring to one does not get the other.
   */
  public static final int homepage_anim_upgrade=0x7f0803c4;
  public static final int homepage_shape_bg_radus_4=0x7f0803cc;
  public static final int ic_clock_black_24dp=0x7f0803d5;
  public static final int ic_keyboard_black_24dp=0x7f0803e1;
  public static final int ic_launcher_48=0x7f0803e3;
  public static final int ic_mtrl_checked_circle=0x7f0803ea;
  public static final int ic_mtrl_chip_checked_black=0x7f0803eb;
  public static final int ic_mtrl_chip_checked_circle=0x7f0803ec;
  public static final int ic_mtrl_chip_close_circle=0x7f0803ed;
  /**
   * ic_search and ic_search2 are adjacent values, 0x7f0803f1 and 0x7f0803f2. All ic_ names sort
   * before icon_ names because the underscore has a lower character code than the letter o.
   */
  public static final int ic_search=0x7f0803f1;
  public static final int ic_search2=0x7f0803f2;
  public static final int icon_free=0x7f080407;
  public static final int icon_hot=0x7f080408;
  public static final int icon_new=0x7f08040b;
  public static final int library_drawable_test=0x7f08041f;
  public static final int list_pressed_holo_light=0x7f0804e3;
  public static final int list_selector=0x7f0804e4;
  /**
   * Begins 16 consecutive values, 0x7f080525 through 0x7f080534, running across the material_,
   * menu_ and middleware_ prefixes without a gap.
   */
  public static final int material_cursor_drawable=0x7f080525;
  public static final int material_ic_calendar_black_24dp=0x7f080526;
  public static final int material_ic_clear_black_24dp=0x7f080527;
  public static final int material_ic_edit_black_24dp=0x7f080528;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080529;
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08052a;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f08052b;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f08052c;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f08052d;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f08052e;
  public static final int menu_list_middle=0x7f08052f;
  public static final int menu_list_thin_middle=0x7f080530;
  /**
   * The plain middleware_rocker_arrow name and its icon1 to icon3 variants take four adjacent
   * values, 0x7f080531 through 0x7f080534. The digit in a name matches no arithmetic on the value.
   */
  public static final int middleware_rocker_arrow=0x7f080531;
  public static final int middleware_rocker_arrow_icon1=0x7f080532;
  public static final int middleware_rocker_arrow_icon2=0x7f080533;
  public static final int middleware_rocker_arrow_icon3=0x7f080534;
  public static final int mtrl_dialog_background=0x7f08058b;
  public static final int mtrl_dropdown_arrow=0x7f08058c;
  public static final int mtrl_ic_arrow_drop_down=0x7f08058d;
  public static final int mtrl_ic_arrow_drop_up=0x7f08058e;
  public static final int mtrl_ic_cancel=0x7f08058f;
  public static final int mtrl_ic_error=0x7f080590;
  /**
   * Follows 0x7f080590 with 0x7f080592, so 0x7f080591 has no field here even though the names on
   * both sides share the mtrl_ prefix.
   */
  public static final int mtrl_popupmenu_background=0x7f080592;
  public static final int mtrl_popupmenu_background_dark=0x7f080593;
  public static final int mtrl_tabs_default_indicator=0x7f080594;
  public static final int navigation_empty_icon=0x7f080597;
  /**
   * Starts 12 consecutive notification values, 0x7f0805be through 0x7f0805c9, since 0x5c9 minus
   * 0x5be is 11. notify_panel_notification_icon_bg sorts after every notification_ name because
   * the letter f has a higher character code than the letter i.
   */
  public static final int notification_action_background=0x7f0805be;
  public static final int notification_bg=0x7f0805bf;
  public static final int notification_bg_low=0x7f0805c0;
  public static final int notification_bg_low_normal=0x7f0805c1;
  public static final int notification_bg_low_pressed=0x7f0805c2;
  public static final int notification_bg_normal=0x7f0805c3;
  public static final int notification_bg_normal_pressed=0x7f0805c4;
  public static final int notification_icon_background=0x7f0805c5;
  public static final int notification_template_icon_bg=0x7f0805c6;
  public static final int notification_template_icon_low_bg=0x7f0805c7;
  public static final int notification_tile_bg=0x7f0805c8;
  public static final int notify_panel_notification_icon_bg=0x7f0805c9;
  /**
   * rounded_corners jumps from 0x7f080597 to 0x7f0806ee. In decimal that is 1431 to 1774, a step
   * of 343, one of the widest gaps in the class.
   */
  public static final int rounded_corners=0x7f0806ee;
  public static final int scan_light=0x7f0806fa;
  public static final int scene_indicator_gray_radius=0x7f08073f;
  public static final int scene_indicator_radius=0x7f080740;
  public static final int shape_add_dev_button_ff5800=0x7f080793;
  public static final int shape_button_ff5800=0x7f080797;
  public static final int shape_dev_config_tip=0x7f08079c;
  public static final int shape_oval_button_white=0x7f08079d;
  public static final int shape_transparent=0x7f0807a1;
  public static final int shape_white_radius=0x7f0807a2;
  public static final int switch_button_back_color=0x7f0807c3;
  /**
   * switch_checked_false is 0x7f0807c4 and switch_checked_true is 0x7f0807c6, which are not
   * adjacent. A boolean cannot be turned into the matching id by adding it to the false value;
   * select between the two fields instead.
   */
  public static final int switch_checked_false=0x7f0807c4;
  public static final int switch_checked_true=0x7f0807c6;
  public static final int test_custom_background=0x7f0807cf;
  public static final int test_library_drawable_test=0x7f0807d0;
  public static final int toolbar_menu_refresh=0x7f0807d2;
  public static final int tooltip_frame_dark=0x7f0807d3;
  public static final int tooltip_frame_light=0x7f0807d4;
  public static final int transpant_bg=0x7f0807d8;
  public static final int ty_color_line=0x7f0807f1;
  public static final int ty_device_bg=0x7f08081c;
  public static final int ty_group_selected=0x7f080825;
  public static final int ty_group_un_select=0x7f080826;
  /**
   * Eight consecutive ty_hb_ values, 0x7f080827 through 0x7f08082e. The _dis name sits right after
   * ty_hb_next_icon, and each one is still a separate constant.
   */
  public static final int ty_hb_back_icon=0x7f080827;
  public static final int ty_hb_circle_progress=0x7f080828;
  public static final int ty_hb_error=0x7f080829;
  public static final int ty_hb_loading=0x7f08082a;
  public static final int ty_hb_next_icon=0x7f08082b;
  public static final int ty_hb_next_icon_dis=0x7f08082c;
  public static final int ty_hb_refresh_icon=0x7f08082d;
  public static final int ty_hb_stop_icon=0x7f08082e;
  public static final int ty_item_selected=0x7f080830;
  public static final int ty_list_selected=0x7f080832;
  public static final int ty_nolist_logo=0x7f080842;
  public static final int ty_scrollbar_thumb=0x7f080845;
  public static final int ty_system_app=0x7f08084e;
  public static final int ty_system_setting=0x7f08084f;
  /**
   * ty_toast_bg at 0x7f080853 and ty_toast_right at 0x7f080854 differ from uispecs_toast_bg and
   * uispecs_toast_right at 0x7f0808e9 and 0x7f0808ea. Names that end alike stay distinct ids.
   */
  public static final int ty_toast_bg=0x7f080853;
  public static final int ty_toast_right=0x7f080854;
  /**
   * All ty_ names come before every tysmart_ name because the underscore sorts below the letter s.
   * The value keeps rising across that boundary, from 0x7f080854 to 0x7f08085f.
   */
  public static final int tysmart_back=0x7f08085f;
  public static final int tysmart_back_white=0x7f080860;
  public static final int tysmart_selected=0x7f080861;
  /**
   * Starts 11 consecutive uispecs_ values, 0x7f080864 through 0x7f08086e. The next line skips to
   * 0x7f080873, leaving 0x86f through 0x872 unlisted.
   */
  public static final int uispecs_add=0x7f080864;
  public static final int uispecs_arrow_bottom=0x7f080865;
  public static final int uispecs_bg_circle=0x7f080866;
  public static final int uispecs_bg_dialog=0x7f080867;
  public static final int uispecs_bg_dialog_btn=0x7f080868;
  public static final int uispecs_bg_dialog_btn_left=0x7f080869;
  public static final int uispecs_bg_dialog_btn_right=0x7f08086a;
  public static final int uispecs_bg_dialog_center=0x7f08086b;
  public static final int uispecs_bg_dialog_no_space=0x7f08086c;
  public static final int uispecs_bg_loading_dialog=0x7f08086d;
  public static final int uispecs_bg_operators_radius8=0x7f08086e;
  public static final int uispecs_choose_icon_iv_bg=0x7f080873;
  public static final int uispecs_choose_image_gray_cover=0x7f080874;
  public static final int uispecs_choose_image_iv_bg=0x7f080875;
  /**
   * Another unbroken run of 15 values, 0x7f080877 through 0x7f080885, since 0x885 minus 0x877 is
   * 14. The gap just before it covers only 0x7f080876.
   */
  public static final int uispecs_clear_icon=0x7f080877;
  public static final int uispecs_color_seekbar_indicator=0x7f080878;
  public static final int uispecs_color_switch_dark=0x7f080879;
  public static final int uispecs_delete=0x7f08087a;
  public static final int uispecs_dialog_footer_select_bg=0x7f08087b;
  public static final int uispecs_dialog_footer_select_bg_left=0x7f08087c;
  public static final int uispecs_dialog_footer_select_bg_right=0x7f08087d;
  public static final int uispecs_dialog_input_clear_btn_drawable=0x7f08087e;
  public static final int uispecs_dialog_select_bg=0x7f08087f;
  public static final int uispecs_dialog_select_top_corner_bg=0x7f080880;
  public static final int uispecs_disable_action_icon=0x7f080881;
  public static final int uispecs_display_view_left=0x7f080882;
  public static final int uispecs_display_view_right=0x7f080883;
  public static final int uispecs_edit_clear=0x7f080884;
  public static final int uispecs_homepage_anim_upgrade=0x7f080885;
  public static final int uispecs_icon_add=0x7f080887;
  public static final int uispecs_icon_close=0x7f080888;
  public static final int uispecs_icon_minus=0x7f08088a;
  public static final int uispecs_icon_tick=0x7f08088b;
  public static final int uispecs_icon_warn=0x7f08088c;
  public static final int uispecs_indicator_color_img=0x7f08088d;
  public static final int uispecs_indicator_tv_bg=0x7f08088e;
  /**
   * Begins the longest unbroken run in the class: 52 fields from 0x7f080890 to 0x7f0808c3, since
   * 0x8c3 minus 0x890 is 0x33, which is 51. Each line from here to uispecs_shape_btn_pressed_white
   * is exactly one above the line before.
   */
  public static final int uispecs_loading=0x7f080890;
  public static final int uispecs_loading_white=0x7f080891;
  public static final int uispecs_menu_add=0x7f080892;
  public static final int uispecs_menu_back=0x7f080893;
  public static final int uispecs_menu_back_white=0x7f080894;
  public static final int uispecs_menu_close=0x7f080895;
  public static final int uispecs_menu_edit=0x7f080896;
  public static final int uispecs_menu_energy=0x7f080897;
  public static final int uispecs_menu_ipc=0x7f080898;
  public static final int uispecs_menu_name_more=0x7f080899;
  public static final int uispecs_menu_scan=0x7f08089a;
  public static final int uispecs_menu_security=0x7f08089b;
  public static final int uispecs_menu_setting=0x7f08089c;
  public static final int uispecs_menu_voice=0x7f08089d;
  public static final int uispecs_oval_fill_red_nomal=0x7f08089e;
  public static final int uispecs_oval_fill_red_pressed=0x7f08089f;
  public static final int uispecs_oval_stroke_gray_nomal=0x7f0808a0;
  public static final int uispecs_oval_stroke_gray_pressed=0x7f0808a1;
  public static final int uispecs_palette_circle_fill=0x7f0808a2;
  public static final int uispecs_rotate_loading=0x7f0808a3;
  public static final int uispecs_rotate_loading_white=0x7f0808a4;
  public static final int uispecs_sbbrightness_icon=0x7f0808a5;
  public static final int uispecs_sbbrightness_left=0x7f0808a6;
  public static final int uispecs_sbbrightness_right=0x7f0808a7;
  public static final int uispecs_sbcolor_icon=0x7f0808a8;
  public static final int uispecs_sbcolor_left=0x7f0808a9;
  public static final int uispecs_sbcolor_right=0x7f0808aa;
  public static final int uispecs_sbsaturation_icon=0x7f0808ab;
  public static final int uispecs_sbsaturation_left=0x7f0808ac;
  public static final int uispecs_sbsaturation_right=0x7f0808ad;
  public static final int uispecs_sbtemp_cold=0x7f0808ae;
  public static final int uispecs_sbtemp_cold_icon=0x7f0808af;
  public static final int uispecs_sbtemp_left=0x7f0808b0;
  public static final int uispecs_sbtemp_right=0x7f0808b1;
  public static final int uispecs_sbtemp_warm=0x7f0808b2;
  public static final int uispecs_scene_bg_circle_white_20=0x7f0808b3;
  public static final int uispecs_scene_grey_arrow=0x7f0808b4;
  public static final int uispecs_seek_lightness=0x7f0808b5;
  public static final int uispecs_seek_temp=0x7f0808b6;
  public static final int uispecs_seek_value_data=0x7f0808b7;
  public static final int uispecs_seekbar_indicator=0x7f0808b8;
  public static final int uispecs_selector_button=0x7f0808b9;
  public static final int uispecs_selector_button_white=0x7f0808ba;
  public static final int uispecs_selector_countdown_cancel=0x7f0808bb;
  public static final int uispecs_selector_countdown_start=0x7f0808bc;
  public static final int uispecs_selector_item_bg=0x7f0808bd;
  public static final int uispecs_shadow_bg=0x7f0808be;
  public static final int uispecs_shape_btn_disable=0x7f0808bf;
  public static final int uispecs_shape_btn_disable_white=0x7f0808c0;
  public static final int uispecs_shape_btn_normal=0x7f0808c1;
  public static final int uispecs_shape_btn_pressed=0x7f0808c2;
  public static final int uispecs_shape_btn_pressed_white=0x7f0808c3;
  /**
   * Resumes at 0x7f0808cd after 0x7f0808c3, a step of 10, so the nine values 0x8c4 through 0x8cc
   * have no field. Another run of 19 consecutive values follows and ends at 0x7f0808df.
   */
  public static final int uispecs_shape_loading_radius_8=0x7f0808cd;
  public static final int uispecs_shape_progress_dialog_8=0x7f0808ce;
  /**
   * References must use these names exactly as spelled, raduis included. The compiler matches
   * field names letter for letter, and a misspelt reference fails to build.
   */
  public static final int uispecs_shape_raduis_14=0x7f0808cf;
  public static final int uispecs_shape_raduis_22=0x7f0808d0;
  public static final int uispecs_shape_red_dot=0x7f0808d1;
  public static final int uispecs_shape_red_dot_8=0x7f0808d2;
  public static final int uispecs_shape_search_item_bg_normal=0x7f0808d3;
  public static final int uispecs_shape_search_item_bg_pressed=0x7f0808d4;
  public static final int uispecs_single_choose_bar_select_bg=0x7f0808d5;
  public static final int uispecs_svg_add=0x7f0808d6;
  public static final int uispecs_svg_add_26=0x7f0808d7;
  public static final int uispecs_svg_checked=0x7f0808d8;
  public static final int uispecs_svg_home=0x7f0808d9;
  public static final int uispecs_svg_selected=0x7f0808da;
  public static final int uispecs_svg_unchecked=0x7f0808db;
  public static final int uispecs_svg_warn=0x7f0808dc;
  public static final int uispecs_switch_bg=0x7f0808dd;
  public static final int uispecs_switch_close=0x7f0808de;
  public static final int uispecs_switch_close_bg=0x7f0808df;
  /**
   * Skips 0x7f0808e0 and 0x7f0808e1. uispecs_switch_open therefore sits two values above
   * uispecs_switch_close_bg even though they are adjacent lines.
   */
  public static final int uispecs_switch_open=0x7f0808e2;
  public static final int uispecs_switch_open_bg=0x7f0808e3;
  public static final int uispecs_switch_open_center=0x7f0808e4;
  /**
   * Final run of five consecutive values, 0x7f0808e8 through 0x7f0808ec, after a gap of three
   * values, 0x8e5 through 0x8e7.
   */
  public static final int uispecs_toast_attention=0x7f0808e8;
  public static final int uispecs_toast_bg=0x7f0808e9;
  public static final int uispecs_toast_right=0x7f0808ea;
  public static final int uispecs_toast_theme_bg=0x7f0808eb;
  /**
   * Highest value in the class. 0x7f0808ec is 2131233004 in decimal, because 0x8ec is 2284 and
   * 2131230720 plus 2284 gives that total. The values run from 0x1a to 0x8ec in the low half, a
   * span of 2259 possible values, and 348 fields take up 348 of them.
   */
  public static final int uispecs_toast_time=0x7f0808ec;
}
