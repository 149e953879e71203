/*
 * Holds a fixed table of named int identifiers for drawables, each a public static final field,
 * with no methods that read or change them. Callers reach a value only through the field name, for
 * example R$drawable.uispecs_loading. Because every field is a compile-time constant, javac copies
 * its number into each class that references it instead of reading this class at run time. There
 * is no shared mutable state and no required call order. Every value begins with 0x7f08, and the
 * values strictly rise in the same order as the names sort alphabetically, so no two fields hold
 * the same number.
 */
package com.tuya.smart.lighting.monitor.service;

/**
 * Declared final, so no subclass can add or shadow identifiers; it has no instance fields, so an
 * instance carries nothing beyond what the static fields already give.
 */
public final class R$drawable{

	/**
	 * First and smallest value in the table: 0x7f08001a is 0x7f080000 plus 26, which is 2131230720
	 * + 26 = 2131230746 in decimal, well under Integer.MAX_VALUE of 2147483647, so entries of this
	 * size stay positive ints.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha=0x7f08001a;

	public final static int abc_action_bar_item_background_material=0x7f08001b;

	public final static int abc_btn_borderless_material=0x7f08001c;

	public final static int abc_btn_check_material=0x7f08001d;

	public final static int abc_btn_check_material_anim=0x7f08001e;

	/**
	 * Changing a number here, such as this one, does not reach callers that are already compiled,
	 * because the constant was copied into their class files; those callers must be recompiled
	 * with this class to see the new value.
	 */
	public final static int abc_btn_check_to_on_mtrl_000=0x7f08001f;

	public final static int abc_btn_check_to_on_mtrl_015=0x7f080020;

	public final static int abc_btn_colored_material=0x7f080021;

	public final static int abc_btn_default_mtrl_shape=0x7f080022;

	public final static int abc_btn_radio_material=0x7f080023;

	public final static int abc_btn_radio_material_anim=0x7f080024;

	public final static int abc_btn_radio_to_on_mtrl_000=0x7f080025;

	public final static int abc_btn_radio_to_on_mtrl_015=0x7f080026;

	public final static int abc_btn_switch_to_on_mtrl_00001=0x7f080027;

	public final static int abc_btn_switch_to_on_mtrl_00012=0x7f080028;

	public final static int abc_cab_background_internal_bg=0x7f080029;

	public final static int abc_cab_background_top_material=0x7f08002a;

	public final static int abc_cab_background_top_mtrl_alpha=0x7f08002b;

	public final static int abc_control_background_material=0x7f08002c;

	public final static int abc_dialog_material_background=0x7f08002d;

	public final static int abc_edit_text_material=0x7f08002e;

	public final static int abc_ic_ab_back_material=0x7f08002f;

	public final static int abc_ic_arrow_drop_right_black_24dp=0x7f080030;

	public final static int abc_ic_clear_material=0x7f080031;

	public final static int abc_ic_commit_search_api_mtrl_alpha=0x7f080032;

	public final static int abc_ic_go_search_api_material=0x7f080033;

	public final static int abc_ic_menu_copy_mtrl_am_alpha=0x7f080034;

	public final static int abc_ic_menu_cut_mtrl_alpha=0x7f080035;

	public final static int abc_ic_menu_overflow_material=0x7f080036;

	public final static int abc_ic_menu_paste_mtrl_am_alpha=0x7f080037;

	public final static int abc_ic_menu_selectall_mtrl_alpha=0x7f080038;

	public final static int abc_ic_menu_share_mtrl_alpha=0x7f080039;

	public final static int abc_ic_search_api_material=0x7f08003a;

	public final static int abc_ic_voice_search_api_material=0x7f08003b;

	public final static int abc_item_background_holo_dark=0x7f08003c;

	public final static int abc_item_background_holo_light=0x7f08003d;

	public final static int abc_list_divider_material=0x7f08003e;

	public final static int abc_list_divider_mtrl_alpha=0x7f08003f;

	public final static int abc_list_focused_holo=0x7f080040;

	public final static int abc_list_longpressed_holo=0x7f080041;

	public final static int abc_list_pressed_holo_dark=0x7f080042;

	public final static int abc_list_pressed_holo_light=0x7f080043;

	public final static int abc_list_selector_background_transition_holo_dark=0x7f080044;

	public final static int abc_list_selector_background_transition_holo_light=0x7f080045;

	public final static int abc_list_selector_disabled_holo_dark=0x7f080046;

	public final static int abc_list_selector_disabled_holo_light=0x7f080047;

	public final static int abc_list_selector_holo_dark=0x7f080048;

	public final static int abc_list_selector_holo_light=0x7f080049;

	public final static int abc_menu_hardkey_panel_mtrl_mult=0x7f08004a;

	public final static int abc_popup_background_mtrl_mult=0x7f08004b;

	public final static int abc_ratingbar_indicator_material=0x7f08004c;

	public final static int abc_ratingbar_material=0x7f08004d;

	public final static int abc_ratingbar_small_material=0x7f08004e;

	public final static int abc_scrubber_control_off_mtrl_alpha=0x7f08004f;

	public final static int abc_scrubber_control_to_pressed_mtrl_000=0x7f080050;

	public final static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080051;

	public final static int abc_scrubber_primary_mtrl_alpha=0x7f080052;

	public final static int abc_scrubber_track_mtrl_alpha=0x7f080053;

	public final static int abc_seekbar_thumb_material=0x7f080054;

	public final static int abc_seekbar_tick_mark_material=0x7f080055;

	public final static int abc_seekbar_track_material=0x7f080056;

	public final static int abc_spinner_mtrl_am_alpha=0x7f080057;

	public final static int abc_spinner_textfield_background_material=0x7f080058;

	/**
	 * Values are not contiguous: this one is 0x7f08005b, three above the 0x7f080058 just before
	 * it, so adding an offset to a neighbouring field can produce a number that no field here
	 * holds.
	 */
	public final static int abc_switch_thumb_material=0x7f08005b;

	public final static int abc_switch_track_mtrl_alpha=0x7f08005c;

	public final static int abc_tab_indicator_material=0x7f08005d;

	public final static int abc_tab_indicator_mtrl_alpha=0x7f08005e;

	public final static int abc_text_cursor_material=0x7f08005f;

	/**
	 * Another jump, from 0x7f08005f to 0x7f080063, a step of four; only the order of the values is
	 * consistent across the table, not their spacing.
	 */
	public final static int abc_textfield_activated_mtrl_alpha=0x7f080063;

	public final static int abc_textfield_default_mtrl_alpha=0x7f080064;

	public final static int abc_textfield_search_activated_mtrl_alpha=0x7f080065;

	public final static int abc_textfield_search_default_mtrl_alpha=0x7f080066;

	public final static int abc_textfield_search_material=0x7f080067;

	public final static int abc_vector_test=0x7f080068;

	/**
	 * After the abc_ block the names keep their alphabetical order and the values keep rising with
	 * them, from 0x7f080068 just before to 0x7f08006f here.
	 */
	public final static int add_device_button_bg=0x7f08006f;

	public final static int arrow_more=0x7f08007d;

	public final static int at_global_reddot=0x7f08007e;

	/**
	 * The hide and show entries are adjacent, 0x7f080080 and 0x7f080081, but that adjacency is a
	 * property of the current numbers and nothing in the declarations enforces it.
	 */
	public final static int avd_hide_password=0x7f080080;

	public final static int avd_show_password=0x7f080081;

	public final static int bg_button=0x7f080091;

	public final static int bg_net_state_green=0x7f080093;

	public final static int bg_net_state_orange=0x7f080094;

	public final static int bg_pressed=0x7f080097;

	public final static int bg_pressed_exit_fading=0x7f080098;

	public final static int bg_text_on_preview=0x7f08009c;

	public final static int bg_white_round=0x7f0800a0;

	public final static int btn_add_share_none_bg=0x7f0800b3;

	public final static int btn_checkbox_checked_mtrl=0x7f0800b5;

	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800b6;

	public final static int btn_checkbox_unchecked_mtrl=0x7f0800b7;

	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800b8;

	public final static int btn_login_bg=0x7f0800ba;

	public final static int btn_radio_off_mtrl=0x7f0800bb;

	public final static int btn_radio_off_to_on_mtrl_animation=0x7f0800bc;

	public final static int btn_radio_on_mtrl=0x7f0800bd;

	public final static int btn_radio_on_to_off_mtrl_animation=0x7f0800be;

	public final static int button_check_net_again=0x7f0800d0;

	public final static int button_login_bg=0x7f0800d1;

	public final static int button_login_bg_hover=0x7f0800d2;

	/**
	 * The value jumps from 0x7f0800d2 to 0x7f080144 here, a step of 114, which again shows that
	 * the spacing between neighbours carries no meaning that code could rely on.
	 */
	public final static int camera_crop=0x7f080144;

	public final static int common_full_open_on_phone=0x7f08029e;

	/**
	 * The common_google_signin_btn_ entries run from 0x7f08029f to 0x7f0802b0 in steps of one,
	 * eighteen consecutive values, but that run stops at its neighbours: 0x7f08029e before it and
	 * 0x7f080330 after it.
	 */
	public final static int common_google_signin_btn_icon_dark=0x7f08029f;

	public final static int common_google_signin_btn_icon_dark_focused=0x7f0802a0;

	public final static int common_google_signin_btn_icon_dark_normal=0x7f0802a1;

	public final static int common_google_signin_btn_icon_dark_normal_background=0x7f0802a2;

	public final static int common_google_signin_btn_icon_disabled=0x7f0802a3;

	public final static int common_google_signin_btn_icon_light=0x7f0802a4;

	public final static int common_google_signin_btn_icon_light_focused=0x7f0802a5;

	public final static int common_google_signin_btn_icon_light_normal=0x7f0802a6;

	public final static int common_google_signin_btn_icon_light_normal_background=0x7f0802a7;

	public final static int common_google_signin_btn_text_dark=0x7f0802a8;

	public final static int common_google_signin_btn_text_dark_focused=0x7f0802a9;

	public final static int common_google_signin_btn_text_dark_normal=0x7f0802aa;

	public final static int common_google_signin_btn_text_dark_normal_background=0x7f0802ab;

	public final static int common_google_signin_btn_text_disabled=0x7f0802ac;

	public final static int common_google_signin_btn_text_light=0x7f0802ad;

	public final static int common_google_signin_btn_text_light_focused=0x7f0802ae;

	public final static int common_google_signin_btn_text_light_normal=0x7f0802af;

	public final static int common_google_signin_btn_text_light_normal_background=0x7f0802b0;

	public final static int cursor_orange=0x7f080330;

	public final static int design_fab_background=0x7f080331;

	public final static int design_ic_visibility=0x7f080332;

	public final static int design_ic_visibility_off=0x7f080333;

	public final static int design_password_eye=0x7f080334;

	public final static int design_snackbar_background=0x7f080335;

	public final static int edit_text_bg_layout=0x7f080341;

	public final static int geometry_shadow=0x7f0803b6;

	public final static int googleg_disabled_color_18=0x7f0803b7;

	public final static int googleg_standard_color_18=0x7f0803b8;

	/**
	 * This entry and uispecs_homepage_anim_upgrade share most of a name yet hold different
	 * numbers, 0x7f0803c4 and 0x7f080885, so a lookup must use the exact field name.
	 */
	public final static int homepage_anim_upgrade=0x7f0803c4;

	public final static int homepage_shape_bg_radus_4=0x7f0803cc;

	public final static int ic_launcher_48=0x7f0803e3;

	public final static int ic_search=0x7f0803f1;

	public final static int icon_free=0x7f080407;

	public final static int icon_hot=0x7f080408;

	public final static int icon_new=0x7f08040b;

	/**
	 * Each field is a constant variable, so it can serve as a case label in a switch on an int;
	 * the compiler rejects two labels with the same value, which the strictly rising values here
	 * rule out.
	 */
	public final static int library_drawable_test=0x7f08041f;

	public final static int list_pressed_holo_light=0x7f0804e3;

	public final static int list_selector=0x7f0804e4;

	public final static int menu_list_middle=0x7f08052f;

	public final static int menu_list_thin_middle=0x7f080530;

	public final static int navigation_empty_icon=0x7f080597;

	/**
	 * The notification_ entries occupy eleven consecutive values, 0x7f0805be through 0x7f0805c8,
	 * followed directly by notify_panel_notification_icon_bg at 0x7f0805c9.
	 */
	public final static int notification_action_background=0x7f0805be;

	public final static int notification_bg=0x7f0805bf;

	public final static int notification_bg_low=0x7f0805c0;

	public final static int notification_bg_low_normal=0x7f0805c1;

	public final static int notification_bg_low_pressed=0x7f0805c2;

	public final static int notification_bg_normal=0x7f0805c3;

	public final static int notification_bg_normal_pressed=0x7f0805c4;

	public final static int notification_icon_background=0x7f0805c5;

	public final static int notification_template_icon_bg=0x7f0805c6;

	public final static int notification_template_icon_low_bg=0x7f0805c7;

	public final static int notification_tile_bg=0x7f0805c8;

	public final static int notify_panel_notification_icon_bg=0x7f0805c9;

	public final static int rounded_corners=0x7f0806ee;

	public final static int scan_light=0x7f0806fa;

	public final static int scene_indicator_gray_radius=0x7f08073f;

	public final static int scene_indicator_radius=0x7f080740;

	public final static int shape_add_dev_button_ff5800=0x7f080793;

	public final static int shape_button_ff5800=0x7f080797;

	public final static int shape_dev_config_tip=0x7f08079c;

	public final static int shape_oval_button_white=0x7f08079d;

	public final static int shape_transparent=0x7f0807a1;

	public final static int shape_white_radius=0x7f0807a2;

	public final static int switch_button_back_color=0x7f0807c3;

	/**
	 * The false and true switch entries are not adjacent: 0x7f0807c4 and 0x7f0807c6 differ by two,
	 * so one cannot be derived from the other by adding one.
	 */
	public final static int switch_checked_false=0x7f0807c4;

	public final static int switch_checked_true=0x7f0807c6;

	/**
	 * This name contains library_drawable_test, yet its value 0x7f0807d0 differs from that field's
	 * 0x7f08041f, so similar names never imply related numbers.
	 */
	public final static int test_library_drawable_test=0x7f0807d0;

	public final static int toolbar_menu_refresh=0x7f0807d2;

	public final static int tooltip_frame_dark=0x7f0807d3;

	public final static int tooltip_frame_light=0x7f0807d4;

	public final static int transpant_bg=0x7f0807d8;

	public final static int ty_color_line=0x7f0807f1;

	public final static int ty_device_bg=0x7f08081c;

	public final static int ty_group_selected=0x7f080825;

	public final static int ty_group_un_select=0x7f080826;

	public final static int ty_hb_back_icon=0x7f080827;

	public final static int ty_hb_circle_progress=0x7f080828;

	public final static int ty_hb_error=0x7f080829;

	public final static int ty_hb_loading=0x7f08082a;

	public final static int ty_hb_next_icon=0x7f08082b;

	public final static int ty_hb_next_icon_dis=0x7f08082c;

	public final static int ty_hb_refresh_icon=0x7f08082d;

	public final static int ty_hb_stop_icon=0x7f08082e;

	public final static int ty_item_selected=0x7f080830;

	public final static int ty_list_selected=0x7f080832;

	public final static int ty_nolist_logo=0x7f080842;

	public final static int ty_scrollbar_thumb=0x7f080845;

	public final static int ty_system_app=0x7f08084e;

	public final static int ty_system_setting=0x7f08084f;

	public final static int ty_toast_bg=0x7f080853;

	public final static int ty_toast_right=0x7f080854;

	/**
	 * The ty_ entries sort before the tysmart_ entries because the underscore character (0x5f)
	 * sorts below the letter s in String.compareTo, and the values follow that order:
	 * ty_toast_right at 0x7f080854 is below tysmart_back at 0x7f08085f.
	 */
	public final static int tysmart_back=0x7f08085f;

	public final static int tysmart_back_white=0x7f080860;

	public final static int tysmart_selected=0x7f080861;

	/**
	 * The uispecs_ block runs from 0x7f080864 to the end of the table at 0x7f0808e9, so a new
	 * field whose name sorts after uispecs_ would, to keep the shared order, need a value above
	 * 0x7f0808e9.
	 */
	public final static int uispecs_add=0x7f080864;

	public final static int uispecs_arrow_bottom=0x7f080865;

	public final static int uispecs_bg_dialog=0x7f080867;

	public final static int uispecs_bg_dialog_btn=0x7f080868;

	public final static int uispecs_bg_dialog_btn_left=0x7f080869;

	public final static int uispecs_bg_dialog_btn_right=0x7f08086a;

	public final static int uispecs_bg_dialog_center=0x7f08086b;

	public final static int uispecs_bg_loading_dialog=0x7f08086d;

	public final static int uispecs_bg_operators_radius8=0x7f08086e;

	public final static int uispecs_choose_icon_iv_bg=0x7f080873;

	public final static int uispecs_choose_image_iv_bg=0x7f080875;

	public final static int uispecs_color_switch_dark=0x7f080879;

	public final static int uispecs_delete=0x7f08087a;

	public final static int uispecs_dialog_footer_select_bg=0x7f08087b;

	public final static int uispecs_dialog_footer_select_bg_left=0x7f08087c;

	public final static int uispecs_dialog_footer_select_bg_right=0x7f08087d;

	public final static int uispecs_dialog_select_bg=0x7f08087f;

	public final static int uispecs_display_view_left=0x7f080882;

	public final static int uispecs_display_view_right=0x7f080883;

	public final static int uispecs_edit_clear=0x7f080884;

	public final static int uispecs_homepage_anim_upgrade=0x7f080885;

	public final static int uispecs_indicator_color_img=0x7f08088d;

	public final static int uispecs_indicator_tv_bg=0x7f08088e;

	public final static int uispecs_loading=0x7f080890;

	public final static int uispecs_loading_white=0x7f080891;

	public final static int uispecs_menu_add=0x7f080892;

	public final static int uispecs_menu_back=0x7f080893;

	public final static int uispecs_menu_back_white=0x7f080894;

	public final static int uispecs_menu_close=0x7f080895;

	public final static int uispecs_menu_edit=0x7f080896;

	public final static int uispecs_menu_name_more=0x7f080899;

	public final static int uispecs_menu_scan=0x7f08089a;

	public final static int uispecs_menu_setting=0x7f08089c;

	public final static int uispecs_menu_voice=0x7f08089d;

	public final static int uispecs_oval_fill_red_nomal=0x7f08089e;

	public final static int uispecs_oval_fill_red_pressed=0x7f08089f;

	public final static int uispecs_oval_stroke_gray_nomal=0x7f0808a0;

	public final static int uispecs_oval_stroke_gray_pressed=0x7f0808a1;

	public final static int uispecs_palette_circle_fill=0x7f0808a2;

	public final static int uispecs_rotate_loading=0x7f0808a3;

	public final static int uispecs_rotate_loading_white=0x7f0808a4;

	/**
	 * For each left and right pair in the sb entries the right value is the left plus one, for
	 * example 0x7f0808a6 and 0x7f0808a7, but the pairs themselves are separated by gaps, such as
	 * 0x7f0808a7 to 0x7f0808a9.
	 */
	public final static int uispecs_sbbrightness_left=0x7f0808a6;

	public final static int uispecs_sbbrightness_right=0x7f0808a7;

	public final static int uispecs_sbcolor_left=0x7f0808a9;

	public final static int uispecs_sbcolor_right=0x7f0808aa;

	public final static int uispecs_sbsaturation_left=0x7f0808ac;

	public final static int uispecs_sbsaturation_right=0x7f0808ad;

	public final static int uispecs_sbtemp_left=0x7f0808b0;

	public final static int uispecs_sbtemp_right=0x7f0808b1;

	public final static int uispecs_scene_bg_circle_white_20=0x7f0808b3;

	public final static int uispecs_scene_grey_arrow=0x7f0808b4;

	public final static int uispecs_seek_lightness=0x7f0808b5;

	public final static int uispecs_seek_temp=0x7f0808b6;

	public final static int uispecs_seekbar_indicator=0x7f0808b8;

	public final static int uispecs_selector_button=0x7f0808b9;

	public final static int uispecs_selector_button_white=0x7f0808ba;

	public final static int uispecs_selector_countdown_cancel=0x7f0808bb;

	public final static int uispecs_selector_countdown_start=0x7f0808bc;

	public final static int uispecs_selector_item_bg=0x7f0808bd;

	public final static int uispecs_shadow_bg=0x7f0808be;

	public final static int uispecs_shape_btn_disable=0x7f0808bf;

	public final static int uispecs_shape_btn_normal=0x7f0808c1;

	public final static int uispecs_shape_btn_pressed=0x7f0808c2;

	public final static int uispecs_shape_btn_pressed_white=0x7f0808c3;

	public final static int uispecs_shape_loading_radius_8=0x7f0808cd;

	public final static int uispecs_shape_raduis_14=0x7f0808cf;

	public final static int uispecs_shape_red_dot=0x7f0808d1;

	public final static int uispecs_shape_red_dot_8=0x7f0808d2;

	public final static int uispecs_shape_search_item_bg_normal=0x7f0808d3;

	public final static int uispecs_shape_search_item_bg_pressed=0x7f0808d4;

	public final static int uispecs_single_choose_bar_select_bg=0x7f0808d5;

	public final static int uispecs_svg_add=0x7f0808d6;

	public final static int uispecs_svg_add_26=0x7f0808d7;

	public final static int uispecs_svg_checked=0x7f0808d8;

	public final static int uispecs_svg_home=0x7f0808d9;

	public final static int uispecs_svg_selected=0x7f0808da;

	public final static int uispecs_svg_unchecked=0x7f0808db;

	public final static int uispecs_svg_warn=0x7f0808dc;

	public final static int uispecs_switch_bg=0x7f0808dd;

	public final static int uispecs_switch_close=0x7f0808de;

	public final static int uispecs_switch_open=0x7f0808e2;

	/**
	 * Last and largest value: 0x7f0808e9 is 2131230720 + 2281 = 2131233001, so the whole table
	 * spans 2131233001 − 2131230746 = 2255, and every value fits in the low 16 bits below the
	 * shared 0x7f08 prefix.
	 */
	public final static int uispecs_toast_bg=0x7f0808e9;

	/**
	 * Takes no arguments and does nothing; because every field is static, creating an instance
	 * neither reads nor changes any identifier, and without this declaration the compiler would
	 * supply an equivalent public no-argument constructor for this public class.
	 */
	public R$drawable() {
	}
}
