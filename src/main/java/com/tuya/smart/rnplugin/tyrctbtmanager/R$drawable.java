/*
 * Holds a table of named integer constants, one per drawable name, that other code reads as plain
 * static fields. No method in the class computes or changes anything: each value is fixed at
 * compile time, and the only executable member is an empty constructor. Every value shown is
 * distinct, so any one constant can be mapped back to exactly one name. The values rise with
 * declaration order except for the first field, and they contain gaps, so callers must refer to
 * each field by name rather than derive one value from another.
 */
package com.tuya.smart.rnplugin.tyrctbtmanager;

/**
 * Every field is a static final int with a literal initializer, which makes it a compile-time
 * constant. The Java compiler copies such constants into the classes that read them, so a changed
 * value here only reaches other classes once they are recompiled. Being constant expressions,
 * these fields can also serve as case labels in a switch. The class is final, so no subclass can
 * add to or shadow this set of names.
 */
public final class R$drawable {
    /**
     * Declared first but out of numeric order: 2131231044 is larger than the next field's
     * 2131230746. It falls in the gap between button_login_bg_hover (2131230930) and
     * common_full_open_on_phone (2131231390), where no other field here sits. So a search that
     * assumes the declarations are sorted by value would go wrong on this entry.
     */
    public static final int camera_crop = 2131231044;
    /**
     * From here on the values rise strictly in declaration order. For example, this field is
     * 2131230746 and the next is 2131230747. A caller may sort by field order and get value order
     * for every entry except camera_crop above.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;
    public static final int abc_action_bar_item_background_material = 2131230747;
    public static final int abc_btn_borderless_material = 2131230748;
    public static final int abc_btn_check_material = 2131230749;
    public static final int abc_btn_check_material_anim = 2131230750;
    /**
     * Names ending in 000 and 015 differ by one in value (2131230751 and 2131230752), but that is
     * an accident of this table. Nothing in the class ties a suffix to an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;
    public static final int abc_btn_colored_material = 2131230753;
    public static final int abc_btn_default_mtrl_shape = 2131230754;
    public static final int abc_btn_radio_material = 2131230755;
    public static final int abc_btn_radio_material_anim = 2131230756;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;
    /**
     * Names that end in a number, such as 00001 and 00012, hold values 2131230759 and 2131230760.
     * The trailing digits do not predict the constant, so code must not build a field value from a
     * name's numeric suffix.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230759;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230760;
    public static final int abc_cab_background_internal_bg = 2131230761;
    public static final int abc_cab_background_top_material = 2131230762;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230763;
    public static final int abc_control_background_material = 2131230764;
    public static final int abc_dialog_material_background = 2131230765;
    public static final int abc_edit_text_material = 2131230766;
    public static final int abc_ic_ab_back_material = 2131230767;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230768;
    public static final int abc_ic_clear_material = 2131230769;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230770;
    public static final int abc_ic_go_search_api_material = 2131230771;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230772;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230773;
    public static final int abc_ic_menu_overflow_material = 2131230774;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230775;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230776;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230777;
    public static final int abc_ic_search_api_material = 2131230778;
    public static final int abc_ic_voice_search_api_material = 2131230779;
    public static final int abc_item_background_holo_dark = 2131230780;
    public static final int abc_item_background_holo_light = 2131230781;
    public static final int abc_list_divider_material = 2131230782;
    public static final int abc_list_divider_mtrl_alpha = 2131230783;
    public static final int abc_list_focused_holo = 2131230784;
    public static final int abc_list_longpressed_holo = 2131230785;
    public static final int abc_list_pressed_holo_dark = 2131230786;
    public static final int abc_list_pressed_holo_light = 2131230787;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230788;
    public static final int abc_list_selector_background_transition_holo_light = 2131230789;
    public static final int abc_list_selector_disabled_holo_dark = 2131230790;
    public static final int abc_list_selector_disabled_holo_light = 2131230791;
    public static final int abc_list_selector_holo_dark = 2131230792;
    public static final int abc_list_selector_holo_light = 2131230793;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230794;
    public static final int abc_popup_background_mtrl_mult = 2131230795;
    public static final int abc_ratingbar_indicator_material = 2131230796;
    public static final int abc_ratingbar_material = 2131230797;
    public static final int abc_ratingbar_small_material = 2131230798;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230799;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230800;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230801;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230802;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230803;
    public static final int abc_seekbar_thumb_material = 2131230804;
    public static final int abc_seekbar_tick_mark_material = 2131230805;
    public static final int abc_seekbar_track_material = 2131230806;
    public static final int abc_spinner_mtrl_am_alpha = 2131230807;
    public static final int abc_spinner_textfield_background_material = 2131230808;
    /**
     * First gap in the sequence: the previous field is 2131230808 and this one is 2131230811. No
     * field in this class holds 2131230809 or 2131230810. Adding one to a known value does not
     * always land on another constant declared here.
     */
    public static final int abc_switch_thumb_material = 2131230811;
    public static final int abc_switch_track_mtrl_alpha = 2131230812;
    public static final int abc_tab_indicator_material = 2131230813;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230814;
    public static final int abc_text_cursor_material = 2131230815;
    /**
     * Another gap of three values follows abc_text_cursor_material (2131230815). This field is
     * 2131230819, so 2131230816 through 2131230818 are not declared in this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230819;
    public static final int abc_textfield_default_mtrl_alpha = 2131230820;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230821;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230822;
    public static final int abc_textfield_search_material = 2131230823;
    public static final int abc_vector_test = 2131230824;
    /**
     * The run whose names start with abc_ spans 2131230746 to 2131230824 with gaps inside it. This
     * entry (2131230831) starts the next group after a further jump of seven.
     */
    public static final int add_device_button_bg = 2131230831;
    public static final int arrow_more = 2131230845;
    public static final int at_global_reddot = 2131230846;
    public static final int avd_hide_password = 2131230848;
    public static final int avd_show_password = 2131230849;
    public static final int baselist_global_reddot = 2131230863;
    public static final int baselist_text_more = 2131230864;
    public static final int bg_button = 2131230865;
    public static final int bg_net_state_green = 2131230867;
    public static final int bg_net_state_orange = 2131230868;
    public static final int bg_pressed = 2131230871;
    public static final int bg_pressed_exit_fading = 2131230872;
    public static final int bg_text_on_preview = 2131230876;
    public static final int bg_white_round = 2131230880;
    public static final int btn_add_share_none_bg = 2131230899;
    public static final int btn_checkbox_checked_mtrl = 2131230901;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230902;
    public static final int btn_checkbox_unchecked_mtrl = 2131230903;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230904;
    public static final int btn_login_bg = 2131230906;
    public static final int btn_radio_off_mtrl = 2131230907;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230908;
    public static final int btn_radio_on_mtrl = 2131230909;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230910;
    /**
     * Pairs of related-looking names, such as btn_radio_on_mtrl (2131230909) and this field
     * (2131230928), can be far apart in value. Alphabetical closeness of names says nothing about
     * closeness of values.
     */
    public static final int button_check_net_again = 2131230928;
    public static final int button_login_bg = 2131230929;
    public static final int button_login_bg_hover = 2131230930;
    /**
     * Largest jump so far: from 2131230930 to 2131231390, a difference of 460. Only camera_crop
     * (2131231044) from this class lies inside that range.
     */
    public static final int common_full_open_on_phone = 2131231390;
    /**
     * The entries from here to common_google_signin_btn_text_light_normal_background are
     * consecutive, from 2131231391 to 2131231408. They are the longest unbroken run in this part
     * of the table.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231391;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231392;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231393;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231394;
    public static final int common_google_signin_btn_icon_disabled = 2131231395;
    public static final int common_google_signin_btn_icon_light = 2131231396;
    public static final int common_google_signin_btn_icon_light_focused = 2131231397;
    public static final int common_google_signin_btn_icon_light_normal = 2131231398;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231399;
    public static final int common_google_signin_btn_text_dark = 2131231400;
    public static final int common_google_signin_btn_text_dark_focused = 2131231401;
    public static final int common_google_signin_btn_text_dark_normal = 2131231402;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231403;
    public static final int common_google_signin_btn_text_disabled = 2131231404;
    public static final int common_google_signin_btn_text_light = 2131231405;
    public static final int common_google_signin_btn_text_light_focused = 2131231406;
    public static final int common_google_signin_btn_text_light_normal = 2131231407;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231408;
    /**
     * The next field after the previous run is 2131231536, leaving 2131231409 through 2131231535
     * unused here. Code that iterates a numeric range between two known constants will meet many
     * values with no field in this class.
     */
    public static final int cursor_orange = 2131231536;
    public static final int design_fab_background = 2131231537;
    public static final int design_ic_visibility = 2131231538;
    public static final int design_ic_visibility_off = 2131231539;
    public static final int design_password_eye = 2131231540;
    public static final int design_snackbar_background = 2131231541;
    public static final int edit_text_bg_layout = 2131231553;
    /**
     * Values here jump from 2131231553 to 2131231670. The three entries from this one to
     * googleg_standard_color_18 are then consecutive again.
     */
    public static final int geometry_shadow = 2131231670;
    public static final int googleg_disabled_color_18 = 2131231671;
    public static final int googleg_standard_color_18 = 2131231672;
    public static final int homepage_anim_upgrade = 2131231684;
    public static final int homepage_shape_bg_radus_4 = 2131231692;
    public static final int ic_clock_black_24dp = 2131231701;
    public static final int ic_keyboard_black_24dp = 2131231713;
    public static final int ic_launcher_48 = 2131231715;
    public static final int ic_mtrl_checked_circle = 2131231722;
    public static final int ic_mtrl_chip_checked_black = 2131231723;
    public static final int ic_mtrl_chip_checked_circle = 2131231724;
    public static final int ic_mtrl_chip_close_circle = 2131231725;
    public static final int ic_search = 2131231729;
    /**
     * ic_search (2131231729) and this field (2131231730) have adjacent values and names that
     * differ only by a trailing digit. They are still two separate constants, and either may be
     * used on its own.
     */
    public static final int ic_search2 = 2131231730;
    public static final int icon_free = 2131231751;
    public static final int icon_hot = 2131231752;
    public static final int icon_new = 2131231755;
    public static final int library_drawable_test = 2131231775;
    /**
     * The jump from library_drawable_test (2131231775) to this field (2131231971) is 196, one of
     * the wider gaps in the table.
     */
    public static final int list_pressed_holo_light = 2131231971;
    public static final int list_selector = 2131231972;
    public static final int material_cursor_drawable = 2131232037;
    public static final int material_ic_calendar_black_24dp = 2131232038;
    public static final int material_ic_clear_black_24dp = 2131232039;
    public static final int material_ic_edit_black_24dp = 2131232040;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232041;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232042;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232043;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232044;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232045;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232046;
    public static final int menu_list_middle = 2131232047;
    public static final int menu_list_thin_middle = 2131232048;
    /**
     * The material_ run ends at 2131232048 and this field is 2131232139. Inside the following
     * block, the value 2131232145 is skipped between mtrl_ic_error and mtrl_popupmenu_background.
     */
    public static final int mtrl_dialog_background = 2131232139;
    public static final int mtrl_dropdown_arrow = 2131232140;
    public static final int mtrl_ic_arrow_drop_down = 2131232141;
    public static final int mtrl_ic_arrow_drop_up = 2131232142;
    public static final int mtrl_ic_cancel = 2131232143;
    public static final int mtrl_ic_error = 2131232144;
    public static final int mtrl_popupmenu_background = 2131232146;
    public static final int mtrl_popupmenu_background_dark = 2131232147;
    public static final int mtrl_tabs_default_indicator = 2131232148;
    public static final int navigation_empty_icon = 2131232151;
    /**
     * This field and the eleven after it run consecutively from 2131232190 to 2131232201. A
     * name-based lookup and a value-based lookup agree on order throughout this group.
     */
    public static final int notification_action_background = 2131232190;
    public static final int notification_bg = 2131232191;
    public static final int notification_bg_low = 2131232192;
    public static final int notification_bg_low_normal = 2131232193;
    public static final int notification_bg_low_pressed = 2131232194;
    public static final int notification_bg_normal = 2131232195;
    public static final int notification_bg_normal_pressed = 2131232196;
    public static final int notification_icon_background = 2131232197;
    public static final int notification_template_icon_bg = 2131232198;
    public static final int notification_template_icon_low_bg = 2131232199;
    public static final int notification_tile_bg = 2131232200;
    public static final int notify_panel_notification_icon_bg = 2131232201;
    /**
     * Jump of 266, from 2131232201 to 2131232467. The entries after it are spaced irregularly, for
     * example 2131232494, 2131232506 and 2131232575.
     */
    public static final int redbox_top_border_background = 2131232467;
    public static final int rounded_corners = 2131232494;
    public static final int scan_light = 2131232506;
    public static final int scene_indicator_gray_radius = 2131232575;
    public static final int scene_indicator_radius = 2131232576;
    public static final int shape_add_dev_button_ff5800 = 2131232659;
    public static final int shape_button_ff5800 = 2131232663;
    public static final int shape_dev_config_tip = 2131232668;
    public static final int shape_oval_button_white = 2131232669;
    public static final int shape_transparent = 2131232673;
    public static final int shape_white_radius = 2131232674;
    public static final int switch_button_back_color = 2131232707;
    public static final int switch_checked_false = 2131232708;
    /**
     * The false and true variants of this pair are not adjacent: switch_checked_false is
     * 2131232708 and this field is 2131232710. Code that needs both must name both rather than add
     * one to the other.
     */
    public static final int switch_checked_true = 2131232710;
    public static final int test_custom_background = 2131232719;
    public static final int test_library_drawable_test = 2131232720;
    public static final int toolbar_menu_refresh = 2131232722;
    public static final int tooltip_frame_dark = 2131232723;
    public static final int tooltip_frame_light = 2131232724;
    public static final int transpant_bg = 2131232728;
    public static final int ty_color_line = 2131232753;
    public static final int ty_device_bg = 2131232796;
    public static final int ty_group_selected = 2131232805;
    public static final int ty_group_un_select = 2131232806;
    /**
     * The ty_hb_ entries from here through ty_hb_stop_icon are consecutive, 2131232807 to
     * 2131232814. ty_item_selected then resumes at 2131232816.
     */
    public static final int ty_hb_back_icon = 2131232807;
    public static final int ty_hb_circle_progress = 2131232808;
    public static final int ty_hb_error = 2131232809;
    public static final int ty_hb_loading = 2131232810;
    public static final int ty_hb_next_icon = 2131232811;
    public static final int ty_hb_next_icon_dis = 2131232812;
    public static final int ty_hb_refresh_icon = 2131232813;
    public static final int ty_hb_stop_icon = 2131232814;
    public static final int ty_item_selected = 2131232816;
    public static final int ty_list_selected = 2131232818;
    public static final int ty_nolist_logo = 2131232834;
    public static final int ty_scrollbar_thumb = 2131232837;
    public static final int ty_system_app = 2131232846;
    public static final int ty_system_setting = 2131232847;
    public static final int ty_toast_bg = 2131232851;
    public static final int ty_toast_right = 2131232852;
    public static final int tysmart_back = 2131232863;
    public static final int tysmart_back_white = 2131232864;
    public static final int tysmart_selected = 2131232865;
    /**
     * The uispecs_ group starts here at 2131232868 and runs to the last field, 2131233005. Its
     * gaps are at 2131232879 to 2131232882, 2131232886, 2131232902, 2131232911, 2131232964 to
     * 2131232972, 2131232992 to 2131232993 and 2131232997 to 2131232999.
     */
    public static final int uispecs_add = 2131232868;
    public static final int uispecs_arrow_bottom = 2131232869;
    public static final int uispecs_bg_circle = 2131232870;
    public static final int uispecs_bg_dialog = 2131232871;
    public static final int uispecs_bg_dialog_btn = 2131232872;
    public static final int uispecs_bg_dialog_btn_left = 2131232873;
    public static final int uispecs_bg_dialog_btn_right = 2131232874;
    public static final int uispecs_bg_dialog_center = 2131232875;
    public static final int uispecs_bg_dialog_no_space = 2131232876;
    public static final int uispecs_bg_loading_dialog = 2131232877;
    public static final int uispecs_bg_operators_radius8 = 2131232878;
    /**
     * After uispecs_bg_operators_radius8 (2131232878) the next value is this field's 2131232883,
     * skipping four values that no field here declares.
     */
    public static final int uispecs_choose_icon_iv_bg = 2131232883;
    public static final int uispecs_choose_image_gray_cover = 2131232884;
    public static final int uispecs_choose_image_iv_bg = 2131232885;
    public static final int uispecs_clear_icon = 2131232887;
    public static final int uispecs_color_seekbar_indicator = 2131232888;
    public static final int uispecs_color_switch_dark = 2131232889;
    public static final int uispecs_delete = 2131232890;
    public static final int uispecs_dialog_footer_select_bg = 2131232891;
    public static final int uispecs_dialog_footer_select_bg_left = 2131232892;
    public static final int uispecs_dialog_footer_select_bg_right = 2131232893;
    public static final int uispecs_dialog_input_clear_btn_drawable = 2131232894;
    public static final int uispecs_dialog_select_bg = 2131232895;
    public static final int uispecs_dialog_select_top_corner_bg = 2131232896;
    public static final int uispecs_disable_action_icon = 2131232897;
    public static final int uispecs_display_view_left = 2131232898;
    public static final int uispecs_display_view_right = 2131232899;
    public static final int uispecs_edit_clear = 2131232900;
    public static final int uispecs_homepage_anim_upgrade = 2131232901;
    public static final int uispecs_icon_add = 2131232903;
    public static final int uispecs_icon_close = 2131232904;
    public static final int uispecs_icon_election_gateway = 2131232905;
    public static final int uispecs_icon_minus = 2131232906;
    public static final int uispecs_icon_tick = 2131232907;
    public static final int uispecs_icon_warn = 2131232908;
    public static final int uispecs_indicator_color_img = 2131232909;
    public static final int uispecs_indicator_tv_bg = 2131232910;
    /**
     * uispecs_indicator_tv_bg is 2131232910 and this field is 2131232912, so 2131232911 has no
     * name in this class.
     */
    public static final int uispecs_loading = 2131232912;
    public static final int uispecs_loading_white = 2131232913;
    public static final int uispecs_menu_add = 2131232914;
    public static final int uispecs_menu_back = 2131232915;
    public static final int uispecs_menu_back_white = 2131232916;
    public static final int uispecs_menu_close = 2131232917;
    public static final int uispecs_menu_edit = 2131232918;
    public static final int uispecs_menu_energy = 2131232919;
    public static final int uispecs_menu_ipc = 2131232920;
    public static final int uispecs_menu_name_more = 2131232921;
    public static final int uispecs_menu_scan = 2131232922;
    public static final int uispecs_menu_security = 2131232923;
    public static final int uispecs_menu_setting = 2131232924;
    public static final int uispecs_menu_voice = 2131232925;
    public static final int uispecs_oval_fill_red_nomal = 2131232926;
    public static final int uispecs_oval_fill_red_pressed = 2131232927;
    public static final int uispecs_oval_stroke_gray_nomal = 2131232928;
    public static final int uispecs_oval_stroke_gray_pressed = 2131232929;
    public static final int uispecs_palette_circle_fill = 2131232930;
    public static final int uispecs_rotate_loading = 2131232931;
    public static final int uispecs_rotate_loading_white = 2131232932;
    public static final int uispecs_sbbrightness_icon = 2131232933;
    public static final int uispecs_sbbrightness_left = 2131232934;
    public static final int uispecs_sbbrightness_right = 2131232935;
    public static final int uispecs_sbcolor_icon = 2131232936;
    public static final int uispecs_sbcolor_left = 2131232937;
    public static final int uispecs_sbcolor_right = 2131232938;
    public static final int uispecs_sbsaturation_icon = 2131232939;
    public static final int uispecs_sbsaturation_left = 2131232940;
    public static final int uispecs_sbsaturation_right = 2131232941;
    public static final int uispecs_sbtemp_cold = 2131232942;
    public static final int uispecs_sbtemp_cold_icon = 2131232943;
    public static final int uispecs_sbtemp_left = 2131232944;
    public static final int uispecs_sbtemp_right = 2131232945;
    public static final int uispecs_sbtemp_warm = 2131232946;
    public static final int uispecs_scene_bg_circle_white_20 = 2131232947;
    public static final int uispecs_scene_grey_arrow = 2131232948;
    public static final int uispecs_seek_lightness = 2131232949;
    public static final int uispecs_seek_temp = 2131232950;
    public static final int uispecs_seek_value_data = 2131232951;
    public static final int uispecs_seekbar_indicator = 2131232952;
    public static final int uispecs_selector_button = 2131232953;
    public static final int uispecs_selector_button_white = 2131232954;
    public static final int uispecs_selector_countdown_cancel = 2131232955;
    public static final int uispecs_selector_countdown_start = 2131232956;
    public static final int uispecs_selector_item_bg = 2131232957;
    public static final int uispecs_shadow_bg = 2131232958;
    public static final int uispecs_shape_btn_disable = 2131232959;
    public static final int uispecs_shape_btn_disable_white = 2131232960;
    public static final int uispecs_shape_btn_normal = 2131232961;
    public static final int uispecs_shape_btn_pressed = 2131232962;
    public static final int uispecs_shape_btn_pressed_white = 2131232963;
    /**
     * The widest gap inside the uispecs_ group: from 2131232963 to 2131232973, so nine values in
     * between are undeclared here.
     */
    public static final int uispecs_shape_loading_radius_8 = 2131232973;
    public static final int uispecs_shape_progress_dialog_8 = 2131232974;
    public static final int uispecs_shape_raduis_14 = 2131232975;
    public static final int uispecs_shape_raduis_22 = 2131232976;
    public static final int uispecs_shape_red_dot = 2131232977;
    public static final int uispecs_shape_red_dot_8 = 2131232978;
    public static final int uispecs_shape_search_item_bg_normal = 2131232979;
    public static final int uispecs_shape_search_item_bg_pressed = 2131232980;
    public static final int uispecs_single_choose_bar_select_bg = 2131232981;
    public static final int uispecs_svg_add = 2131232982;
    public static final int uispecs_svg_add_26 = 2131232983;
    public static final int uispecs_svg_checked = 2131232984;
    public static final int uispecs_svg_home = 2131232985;
    public static final int uispecs_svg_selected = 2131232986;
    public static final int uispecs_svg_unchecked = 2131232987;
    public static final int uispecs_svg_warn = 2131232988;
    public static final int uispecs_switch_bg = 2131232989;
    public static final int uispecs_switch_close = 2131232990;
    public static final int uispecs_switch_close_bg = 2131232991;
    /**
     * uispecs_switch_close_bg is 2131232991 and this field is 2131232994. The two open_ entries
     * after it continue consecutively to 2131232996.
     */
    public static final int uispecs_switch_open = 2131232994;
    public static final int uispecs_switch_open_bg = 2131232995;
    public static final int uispecs_switch_open_center = 2131232996;
    public static final int uispecs_toast_attention = 2131233000;
    public static final int uispecs_toast_bg = 2131233001;
    public static final int uispecs_toast_right = 2131233002;
    public static final int uispecs_toast_theme_bg = 2131233003;
    public static final int uispecs_toast_time = 2131233004;
    /**
     * Last and largest value in the table, 2131233005. Together with the smallest, 2131230746, it
     * bounds every constant declared here, though most integers between those two bounds are not
     * used by any field.
     */
    public static final int uispecs_toast_untheme_bg = 2131233005;

    /**
     * Takes no arguments and does nothing. An instance carries no state, because every member of
     * the class is static.
     */
    public R$drawable() {
    }
}
