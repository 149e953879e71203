/*
 * Maps drawable resource names to the int IDs that Android uses for drawable resources, with one
 * public static final int per name and no other state or methods. Most fields are compile-time
 * constants, so their values are copied into any class that reads them. Ten fields are blank
 * finals that get their values in the static initializer at the end of the class. Reads of those
 * ten go through this class at run time and can trigger its initialization, so they behave
 * differently from the rest even though they look the same to callers.
 */
package com.tuya.smart.uicommoncomponents;

/**
 * The class is final and every member is static, so callers read values through the class name and
 * never need an instance. Each value down the list is larger than the one above it, counting each
 * static-block value at the place where its field is declared. So no two fields share an ID, and a
 * duplicate added later would show up as a break in that rising order.
 */
public final class R$drawable {
  /**
   * Values follow the standard Android resource ID layout 0xPPTTEEEE. Every field here shares the
   * same top bytes, 0x7f08, and differs only in the low 16-bit entry number. For this first field
   * that entry number is 0x001a.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08001a;
  /**
   * Neighbours inside one run step by exactly one: 0x7f08001a above, 0x7f08001b here. That step
   * does not hold across the whole class, because the numbering has gaps further down.
   */
  public static final int abc_action_bar_item_background_material=0x7f08001b;
  public static final int abc_btn_borderless_material=0x7f08001c;
  public static final int abc_btn_check_material=0x7f08001d;
  public static final int abc_btn_check_material_anim=0x7f08001e;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08001f;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080020;
  public static final int abc_btn_colored_material=0x7f080021;
  public static final int abc_btn_default_mtrl_shape=0x7f080022;
  public static final int abc_btn_radio_material=0x7f080023;
  public static final int abc_btn_radio_material_anim=0x7f080024;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080025;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080026;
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
   * This field ends the abc_ run at 0x7f080068, and the next field jumps to 0x7f080080. That is a
   * gap of 0x18, or 24 entry numbers, so no code may derive one ID from another by adding an
   * offset.
   */
  public static final int abc_vector_test=0x7f080068;
  public static final int avd_hide_password=0x7f080080;
  public static final int avd_show_password=0x7f080081;
  public static final int baselist_global_reddot=0x7f08008f;
  public static final int baselist_text_more=0x7f080090;
  /**
   * The four btn_checkbox_ fields run from 0x7f0800b5 to 0x7f0800b8, and the btn_radio_ group then
   * starts at 0x7f0800bb. Two entry numbers are skipped between the groups.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f0800b5;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800b6;
  public static final int btn_checkbox_unchecked_mtrl=0x7f0800b7;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800b8;
  public static final int btn_radio_off_mtrl=0x7f0800bb;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800bc;
  public static final int btn_radio_on_mtrl=0x7f0800bd;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800be;
  /**
   * From 0x7f0800be above to 0x7f08029e here the gap is 0x1e0, or 480 entry numbers. That is the
   * widest jump between neighbouring fields in this class.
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
   * The design_ fields are consecutive, from 0x7f080331 to 0x7f080335, and the next field sits at
   * 0x7f08033f.
   */
  public static final int design_fab_background=0x7f080331;
  public static final int design_ic_visibility=0x7f080332;
  public static final int design_ic_visibility_off=0x7f080333;
  public static final int design_password_eye=0x7f080334;
  public static final int design_snackbar_background=0x7f080335;
  public static final int divider_picker=0x7f08033f;
  public static final int googleg_disabled_color_18=0x7f0803b7;
  public static final int googleg_standard_color_18=0x7f0803b8;
  /**
   * Each ic_ field holds its own entry number, and the steps between them vary. For example,
   * 0x7f0803d5 here is followed by 0x7f0803e1, a step of 12.
   */
  public static final int ic_clock_black_24dp=0x7f0803d5;
  public static final int ic_keyboard_black_24dp=0x7f0803e1;
  public static final int ic_mtrl_checked_circle=0x7f0803ea;
  public static final int ic_mtrl_chip_checked_black=0x7f0803eb;
  public static final int ic_mtrl_chip_checked_circle=0x7f0803ec;
  public static final int ic_mtrl_chip_close_circle=0x7f0803ed;
  public static final int ic_search=0x7f0803f1;
  public static final int ic_search2=0x7f0803f2;
  /**
   * This field and test_library_drawable_test further down have different IDs, 0x7f08041f and
   * 0x7f0807d0. Similar names here never mean a shared resource.
   */
  public static final int library_drawable_test=0x7f08041f;
  /**
   * The material_ fields run without gaps from 0x7f080525 to 0x7f08052e, which is ten consecutive
   * entries.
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
  /**
   * The mtrl_ fields run from 0x7f08058b to 0x7f080594, and the next field, navigation_empty_icon,
   * skips to 0x7f080597.
   */
  public static final int mtrl_dialog_background=0x7f08058b;
  public static final int mtrl_dropdown_arrow=0x7f08058c;
  public static final int mtrl_ic_arrow_drop_down=0x7f08058d;
  public static final int mtrl_ic_arrow_drop_up=0x7f08058e;
  public static final int mtrl_ic_cancel=0x7f08058f;
  public static final int mtrl_ic_error=0x7f080590;
  public static final int mtrl_navigation_bar_item_background=0x7f080591;
  public static final int mtrl_popupmenu_background=0x7f080592;
  public static final int mtrl_popupmenu_background_dark=0x7f080593;
  public static final int mtrl_tabs_default_indicator=0x7f080594;
  public static final int navigation_empty_icon=0x7f080597;
  /**
   * The notification_ and notify_ fields form one unbroken run from 0x7f0805be to 0x7f0805c9.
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
  public static final int rounded_corners=0x7f0806ee;
  /**
   * The two scene_indicator_ fields, 0x7f08073f and 0x7f080740, are distinct from the
   * ty_base_ui_scene_indicator_ pair at 0x7f0807e4 and 0x7f0807e5.
   */
  public static final int scene_indicator_gray_radius=0x7f08073f;
  public static final int scene_indicator_radius=0x7f080740;
  /**
   * This field, at 0x7f0807a1, and ty_common_shape_transparent, at 0x7f08080e, are separate IDs
   * despite the shared suffix.
   */
  public static final int shape_transparent=0x7f0807a1;
  public static final int switch_button_back_color=0x7f0807c3;
  /**
   * switch_checked_false is 0x7f0807c4 and switch_checked_true below it is 0x7f0807c6, skipping
   * 0x7f0807c5. The pair can't be flipped by adding or subtracting one.
   */
  public static final int switch_checked_false=0x7f0807c4;
  public static final int switch_checked_true=0x7f0807c6;
  public static final int test_custom_background=0x7f0807cf;
  public static final int test_library_drawable_test=0x7f0807d0;
  public static final int tooltip_frame_dark=0x7f0807d3;
  public static final int tooltip_frame_light=0x7f0807d4;
  public static final int ty_base_ui_dialog_scroll=0x7f0807e2;
  public static final int ty_base_ui_ic_loading_56dp=0x7f0807e3;
  public static final int ty_base_ui_scene_indicator_gray_radius=0x7f0807e4;
  public static final int ty_base_ui_scene_indicator_radius=0x7f0807e5;
  public static final int ty_base_ui_tab_shape_red_dot=0x7f0807e6;
  public static final int ty_base_ui_widget_btn_select=0x7f0807e7;
  public static final int ty_common_actionsheet_button_background=0x7f0807f2;
  /**
   * This field is a blank final with no initializer, so Java requires exactly one assignment to it
   * in the static block at the end of the class, or the class will not compile. Its value there,
   * 0x7f0807f3, falls between 0x7f0807f2 above and 0x7f0807f4 below. Because it is not a
   * compile-time constant, it cannot be a switch case label or an annotation argument, and each
   * read happens at run time instead of being copied into the caller.
   */
  public static final int ty_common_cell_ic_arrow_24dp;
  public static final int ty_common_dialog_button_background=0x7f0807f4;
  public static final int ty_common_dialog_guide_button_secondary=0x7f0807f5;
  public static final int ty_common_dialog_ic_close_24dp=0x7f0807f6;
  /**
   * Same blank-final pattern: its static-block value 0x7f0807f7 fills the slot between 0x7f0807f6
   * above and 0x7f0807f8 below.
   */
  public static final int ty_common_edittext_curso_style;
  public static final int ty_common_ic_home_btn_delete_ic2_n6=0x7f0807f8;
  public static final int ty_common_ic_home_topbar_add_ic4_m1=0x7f0807f9;
  public static final int ty_common_ic_home_topbar_energy_ic3_n2=0x7f0807fa;
  public static final int ty_common_ic_home_topbar_gateway_ic3_n2=0x7f0807fb;
  public static final int ty_common_ic_home_topbar_ipc_ic3_n2=0x7f0807fc;
  public static final int ty_common_ic_home_topbar_security_ic3_n2=0x7f0807fd;
  public static final int ty_common_ic_home_topbar_voice_ic3_n2=0x7f0807fe;
  public static final int ty_common_ic_navbar_arrow_left_ic3_b2=0x7f0807ff;
  /**
   * This blank final gets 0x7f080800, the number between the 0x7f0807ff and 0x7f080801 fields
   * around it. Like the other blank finals, it cannot appear where Java needs a constant
   * expression.
   */
  public static final int ty_common_ic_navbar_arrow_left_ic3_n1;
  public static final int ty_common_ic_navbar_scanning_ic3_n1=0x7f080801;
  public static final int ty_common_ic_popover_device_ic3_n1=0x7f080802;
  public static final int ty_common_ic_popover_management_ic3_n1=0x7f080803;
  public static final int ty_common_ic_popover_room_ic3_n1=0x7f080804;
  public static final int ty_common_ic_popup_arrow_down_ic3_n4=0x7f080805;
  /**
   * This blank final gets 0x7f080806 in the static block, which keeps the run from 0x7f080805 to
   * 0x7f080807 unbroken.
   */
  public static final int ty_common_ic_search;
  public static final int ty_common_ic_smart_topbar_add_ic4_n1=0x7f080807;
  /**
   * This blank final gets 0x7f080808, between 0x7f080807 above and 0x7f080809 below.
   */
  public static final int ty_common_input_delete_ic3_n4;
  public static final int ty_common_materialedittext_bg=0x7f080809;
  public static final int ty_common_popver_bg=0x7f08080a;
  public static final int ty_common_searchview_bg_b2=0x7f08080b;
  /**
   * These are two blank finals in a row. Their values, 0x7f08080c and 0x7f08080d, fill the space
   * between 0x7f08080b above and 0x7f08080e below.
   */
  public static final int ty_common_searchview_bg_gray;
  public static final int ty_common_shape_paragraph_edit_bg;
  public static final int ty_common_shape_transparent=0x7f08080e;
  public static final int ty_common_shape_vcv_et_bg_focus=0x7f08080f;
  public static final int ty_common_shape_vcv_et_bg_normal=0x7f080810;
  public static final int ty_common_shape_vcv_et_divider_verifying=0x7f080811;
  public static final int ty_common_shape_vcv_et_line_bg_focus=0x7f080812;
  public static final int ty_common_shape_vcv_et_line_bg_normal=0x7f080813;
  public static final int ty_common_shape_vcv_et_line_divider_verifying=0x7f080814;
  /**
   * These three blank finals receive 0x7f080815, 0x7f080816 and 0x7f080817. Those values complete
   * the run from 0x7f080814 above to 0x7f080818 below.
   */
  public static final int ty_common_toast_icon_alarm;
  public static final int ty_common_toast_icon_error;
  public static final int ty_common_toast_icon_success;
  public static final int ty_common_triangle_down=0x7f080818;
  public static final int ty_common_triangle_left=0x7f080819;
  public static final int ty_common_triangle_right=0x7f08081a;
  public static final int ty_common_triangle_up=0x7f08081b;
  /**
   * After the ty_common_ run ends at 0x7f08081b, the next field jumps to 0x7f08085e, skipping
   * 0x43, or 67, entry numbers.
   */
  public static final int ty_widget_divider=0x7f08085e;
  public static final int tysmart_back=0x7f08085f;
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
  /**
   * uispecs_bg_operators_radius8 is 0x7f08086e, and the next field is 0x7f080873, so four entry
   * numbers are absent between them.
   */
  public static final int uispecs_bg_operators_radius8=0x7f08086e;
  public static final int uispecs_choose_icon_iv_bg=0x7f080873;
  public static final int uispecs_choose_image_gray_cover=0x7f080874;
  public static final int uispecs_choose_image_iv_bg=0x7f080875;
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
  public static final int uispecs_icon_election_gateway=0x7f080889;
  public static final int uispecs_icon_minus=0x7f08088a;
  public static final int uispecs_icon_tick=0x7f08088b;
  public static final int uispecs_icon_warn=0x7f08088c;
  public static final int uispecs_indicator_color_img=0x7f08088d;
  public static final int uispecs_indicator_tv_bg=0x7f08088e;
  /**
   * uispecs_loading and uispecs_loading_white take 0x7f080890 and 0x7f080891. The
   * uispecs_rotate_loading pair further down has its own IDs, 0x7f0808a3 and 0x7f0808a4.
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
  /**
   * uispecs_sbtemp_cold_icon is 0x7f0808af, and uispecs_sbtemp_warm below jumps to 0x7f0808b2,
   * leaving two entry numbers unused in this list.
   */
  public static final int uispecs_sbtemp_cold=0x7f0808ae;
  public static final int uispecs_sbtemp_cold_icon=0x7f0808af;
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
   * From 0x7f0808c3 above to 0x7f0808cd here, nine entry numbers are skipped.
   */
  public static final int uispecs_shape_loading_radius_8=0x7f0808cd;
  public static final int uispecs_shape_progress_dialog_8=0x7f0808ce;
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
   * uispecs_switch_close_bg is 0x7f0808df and this field is 0x7f0808e2, so the switch_ group is
   * not contiguous.
   */
  public static final int uispecs_switch_open=0x7f0808e2;
  public static final int uispecs_switch_open_bg=0x7f0808e3;
  public static final int uispecs_switch_open_center=0x7f0808e4;
  public static final int uispecs_toast_attention=0x7f0808e8;
  public static final int uispecs_toast_bg=0x7f0808e9;
  public static final int uispecs_toast_right=0x7f0808ea;
  public static final int uispecs_toast_theme_bg=0x7f0808eb;
  public static final int uispecs_toast_time=0x7f0808ec;
  /**
   * This last declared field, at 0x7f0808ed, holds the largest value in the class.
   */
  public static final int uispecs_toast_untheme_bg=0x7f0808ed;

  static {
    // The static initializer runs once, when the class is first initialized, for example on the
    // first read of any of the ten blank-final fields. Reading one of the compile-time constant
    // fields from another class does not start it, because that value is already copied into the
    // reader. Each blank final is assigned exactly once here: dropping an assignment or repeating
    // one for the same field makes the class fail to compile.
    ty_common_cell_ic_arrow_24dp=0x7f0807f3;
    ty_common_edittext_curso_style=0x7f0807f7;
    ty_common_ic_navbar_arrow_left_ic3_n1=0x7f080800;
    ty_common_ic_search=0x7f080806;
    ty_common_input_delete_ic3_n4=0x7f080808;
    ty_common_searchview_bg_gray=0x7f08080c;
    ty_common_shape_paragraph_edit_bg=0x7f08080d;
    ty_common_toast_icon_alarm=0x7f080815;
    ty_common_toast_icon_error=0x7f080816;
    // This is the last blank-final assignment. The JVM completes class initialization under its
    // own lock before any thread can read these fields, so every reader sees the assigned values
    // rather than the default zero.
    ty_common_toast_icon_success=0x7f080817;
  }
}
