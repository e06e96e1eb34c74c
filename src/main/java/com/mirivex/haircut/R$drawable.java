/*
 * Maps drawable names to fixed int identifiers, so other code can name an image, shape or
 * animation by a compile-time constant instead of a string. Every field is a static final int
 * initialised with a literal, so the Java compiler copies the number into each class that reads
 * it. The class keeps no state and has no methods, so no call order matters. All values share the
 * upper half 0x7f08, and the lower half counts up by one in the order the fields are listed.
 */
package com.mirivex.haircut;

/**
 * Holds only constants. Because each field is a compile-time constant, changing a value here does
 * not reach callers that are already compiled. They keep the old number until they are rebuilt, so
 * this class and its users must be compiled together.
 */
public final class R$drawable {
    /**
     * Starts the run at 0x7f080000. Each later field is one more than the field before it, so a
     * value is 0x7f080000 plus the field's position counted from zero. The list holds 150 fields,
     * so the run ends at 0x7f080095.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;
    public static final int abc_action_bar_item_background_material = 0x7f080001;
    public static final int abc_btn_borderless_material = 0x7f080002;
    public static final int abc_btn_check_material = 0x7f080003;
    /**
     * The _anim variant comes straight after its base name and simply takes the next number,
     * 0x7f080004 after 0x7f080003. Numbering follows list position only, so related entries get no
     * reserved gap or shared value.
     */
    public static final int abc_btn_check_material_anim = 0x7f080004;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080006;
    public static final int abc_btn_colored_material = 0x7f080007;
    public static final int abc_btn_default_mtrl_shape = 0x7f080008;
    public static final int abc_btn_radio_material = 0x7f080009;
    public static final int abc_btn_radio_material_anim = 0x7f08000a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000e;
    public static final int abc_cab_background_internal_bg = 0x7f08000f;
    public static final int abc_cab_background_top_material = 0x7f080010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080011;
    public static final int abc_control_background_material = 0x7f080012;
    public static final int abc_dialog_material_background = 0x7f080013;
    public static final int abc_edit_text_material = 0x7f080014;
    public static final int abc_ic_ab_back_material = 0x7f080015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080016;
    public static final int abc_ic_clear_material = 0x7f080017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080018;
    public static final int abc_ic_go_search_api_material = 0x7f080019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001b;
    public static final int abc_ic_menu_overflow_material = 0x7f08001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_search_api_material = 0x7f080020;
    public static final int abc_ic_voice_search_api_material = 0x7f080021;
    public static final int abc_item_background_holo_dark = 0x7f080022;
    public static final int abc_item_background_holo_light = 0x7f080023;
    public static final int abc_list_divider_material = 0x7f080024;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080025;
    public static final int abc_list_focused_holo = 0x7f080026;
    public static final int abc_list_longpressed_holo = 0x7f080027;
    public static final int abc_list_pressed_holo_dark = 0x7f080028;
    public static final int abc_list_pressed_holo_light = 0x7f080029;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002a;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08002b;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08002c;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08002d;
    public static final int abc_list_selector_holo_dark = 0x7f08002e;
    public static final int abc_list_selector_holo_light = 0x7f08002f;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080030;
    public static final int abc_popup_background_mtrl_mult = 0x7f080031;
    public static final int abc_ratingbar_indicator_material = 0x7f080032;
    public static final int abc_ratingbar_material = 0x7f080033;
    public static final int abc_ratingbar_small_material = 0x7f080034;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080035;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080036;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080037;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080038;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080039;
    public static final int abc_seekbar_thumb_material = 0x7f08003a;
    public static final int abc_seekbar_tick_mark_material = 0x7f08003b;
    public static final int abc_seekbar_track_material = 0x7f08003c;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08003d;
    public static final int abc_spinner_textfield_background_material = 0x7f08003e;
    public static final int abc_star_black_48dp = 0x7f08003f;
    public static final int abc_star_half_black_48dp = 0x7f080040;
    public static final int abc_switch_thumb_material = 0x7f080041;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080042;
    public static final int abc_tab_indicator_material = 0x7f080043;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080044;
    public static final int abc_text_cursor_material = 0x7f080045;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080046;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080047;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080048;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080049;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08004a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08004b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08004c;
    public static final int abc_textfield_search_material = 0x7f08004d;
    /**
     * Worked check of the pattern: this is position 78 from zero, and 0x7f080000 + 78 = 0x7f080000
     * + 0x4e = 0x7f08004e, the value shown. The same sum verifies any entry.
     */
    public static final int abc_vector_test = 0x7f08004e;
    /**
     * Inserting a new field above this point while keeping the one-step sequence would shift every
     * later value by one. Code compiled against the old numbers would then pick a different
     * drawable, so a new name added in the middle must not renumber the fields after it.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08004f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080050;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080051;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080052;
    public static final int btn_radio_off_mtrl = 0x7f080053;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080054;
    public static final int btn_radio_on_mtrl = 0x7f080055;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080056;
    /**
     * The common_ group covers nineteen consecutive values, from 0x7f080057 to 0x7f080069. The
     * plain, _focused, _normal and _normal_background forms are separate identifiers, and none is
     * computed from another, so each must be referenced by its own field.
     */
    public static final int common_full_open_on_phone = 0x7f080057;
    public static final int common_google_signin_btn_icon_dark = 0x7f080058;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080059;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08005a;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08005b;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08005c;
    public static final int common_google_signin_btn_icon_light = 0x7f08005d;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08005e;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f08005f;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080060;
    public static final int common_google_signin_btn_text_dark = 0x7f080061;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080062;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080063;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080064;
    public static final int common_google_signin_btn_text_disabled = 0x7f080065;
    public static final int common_google_signin_btn_text_light = 0x7f080066;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080067;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080068;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080069;
    /**
     * A single-word name takes the next number like any prefixed name, here 0x7f08006a. A prefix
     * therefore reserves no block of values, and grouping by prefix is only visual.
     */
    public static final int corner = 0x7f08006a;
    public static final int fingerprint_dialog_error = 0x7f08006b;
    public static final int fingerprint_dialog_fp_icon = 0x7f08006c;
    public static final int googleg_disabled_color_18 = 0x7f08006d;
    public static final int googleg_standard_color_18 = 0x7f08006e;
    /**
     * Every value in the class is distinct and none is zero, since the smallest is 0x7f080000. Any
     * field can serve as a map key or a switch case label without clashing with another field or
     * with a zero default.
     */
    public static final int ic_arrow_down_24dp = 0x7f08006f;
    public static final int ic_call_answer = 0x7f080070;
    public static final int ic_call_answer_low = 0x7f080071;
    public static final int ic_call_answer_video = 0x7f080072;
    public static final int ic_call_answer_video_low = 0x7f080073;
    public static final int ic_call_decline = 0x7f080074;
    public static final int ic_call_decline_low = 0x7f080075;
    public static final int ic_other_sign_in = 0x7f080076;
    public static final int ic_passkey = 0x7f080077;
    public static final int ic_password = 0x7f080078;
    public static final int ic_shortcut_member_charge = 0x7f080079;
    public static final int ic_shortcut_member_consume = 0x7f08007a;
    public static final int launch_background = 0x7f08007b;
    public static final int live_loading_anim = 0x7f08007c;
    public static final int live_loading_background = 0x7f08007d;
    /**
     * The notification_ entries run from 0x7f08007e to 0x7f080089. The notify_panel entry right
     * after them takes 0x7f08008a even though its prefix differs, so neighbouring numbers do not
     * imply a shared prefix.
     */
    public static final int notification_action_background = 0x7f08007e;
    public static final int notification_bg = 0x7f08007f;
    public static final int notification_bg_low = 0x7f080080;
    public static final int notification_bg_low_normal = 0x7f080081;
    public static final int notification_bg_low_pressed = 0x7f080082;
    public static final int notification_bg_normal = 0x7f080083;
    public static final int notification_bg_normal_pressed = 0x7f080084;
    public static final int notification_icon_background = 0x7f080085;
    public static final int notification_oversize_large_icon_bg = 0x7f080086;
    public static final int notification_template_icon_bg = 0x7f080087;
    public static final int notification_template_icon_low_bg = 0x7f080088;
    public static final int notification_tile_bg = 0x7f080089;
    public static final int notify_panel_notification_icon_bg = 0x7f08008a;
    public static final int preference_list_divider_material = 0x7f08008b;
    public static final int test_level_drawable = 0x7f08008c;
    public static final int toast_bg = 0x7f08008d;
    /**
     * The dark and light tooltip frames are two independent identifiers one apart, 0x7f08008e and
     * 0x7f08008f. The class links them only by position, so code choosing between them must name
     * the field it wants.
     */
    public static final int tooltip_frame_dark = 0x7f08008e;
    public static final int tooltip_frame_light = 0x7f08008f;
    /**
     * The tt_ entries close the list, from 0x7f080090 to 0x7f080095. A field appended after the
     * last one would take 0x7f080096 under the same pattern and leave every existing value
     * unchanged, which makes appending the way to extend the sequence without renumbering.
     */
    public static final int tt_adl_action_bg = 0x7f080090;
    public static final int tt_adl_action_new_bg = 0x7f080091;
    public static final int tt_adl_download_progress_bar_horizontal = 0x7f080092;
    public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f080093;
    public static final int tt_adl_install_action_bg = 0x7f080094;
    /**
     * In decimal the values run from 2131230720 (0x7f080000) to 2131230869 (0x7f080095). The top
     * byte 0x7f keeps the sign bit clear, so every value is a positive int well below
     * Integer.MAX_VALUE, and comparing or sorting them as ints keeps list order.
     */
    public static final int tt_ugen_rating_star = 0x7f080095;
}
