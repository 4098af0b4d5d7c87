/*
 * Maps 297 names to fixed int ids through public static int fields, with no methods, no declared
 * constructor and no logic beyond the fields. A caller reads a field by name and passes the number
 * on; the text it stands for is never stored in this class. Every value shares the upper half
 * 0x7f13, and values rise strictly from the first field to the last, so no two fields hold the
 * same id. Because none of the fields is final, each read fetches the current value at run time
 * instead of a constant inlined at compile time, and an assignment to any field changes what every
 * later reader gets.
 */
package com.symezo.common;

/**
 * The $ is an ordinary Java identifier character, so this is a top-level class whose name is
 * literally R$string, and code names it that way. Marked final, it cannot be subclassed. With no
 * declared constructor it still gets the implicit public no-argument one, though every member is
 * static and no instance is needed.
 */
public final class R$string {
  /**
   * Smallest id in the class: its low 16 bits are 0x000f, that is 15, and the next field sits
   * exactly one higher at 0x0010. Without final the field is not a constant expression, so it
   * cannot appear as a case label in a switch; code that branches on an id has to compare against
   * the field with if-else.
   */
  public static int abc_action_bar_home_description = 0x7f13000f;

  public static int abc_action_bar_up_description = 0x7f130010;

  public static int abc_action_menu_overflow_description = 0x7f130011;

  public static int abc_action_mode_done = 0x7f130012;

  public static int abc_activity_chooser_view_see_all = 0x7f130013;

  public static int abc_activitychooserview_choose_application = 0x7f130014;

  public static int abc_capital_off = 0x7f130015;

  public static int abc_capital_on = 0x7f130016;

  public static int abc_menu_alt_shortcut_label = 0x7f130017;

  public static int abc_menu_ctrl_shortcut_label = 0x7f130018;

  public static int abc_menu_delete_shortcut_label = 0x7f130019;

  public static int abc_menu_enter_shortcut_label = 0x7f13001a;

  public static int abc_menu_function_shortcut_label = 0x7f13001b;

  public static int abc_menu_meta_shortcut_label = 0x7f13001c;

  public static int abc_menu_shift_shortcut_label = 0x7f13001d;

  public static int abc_menu_space_shortcut_label = 0x7f13001e;

  public static int abc_menu_sym_shortcut_label = 0x7f13001f;

  public static int abc_prepend_shortcut_label = 0x7f130020;

  public static int abc_search_hint = 0x7f130021;

  public static int abc_searchview_description_clear = 0x7f130022;

  public static int abc_searchview_description_query = 0x7f130023;

  public static int abc_searchview_description_search = 0x7f130024;

  public static int abc_searchview_description_submit = 0x7f130025;

  public static int abc_searchview_description_voice = 0x7f130026;

  public static int abc_shareactionprovider_share_with = 0x7f130027;

  public static int abc_shareactionprovider_share_with_application = 0x7f130028;

  /**
   * Closes a gap-free run of 27 ids from 0x7f13000f to 0x7f130029, since 0x29 minus 0x0f is 26 and
   * both ends count. Within that run, abc_action_bar_home_description plus k equals the field k
   * places below it.
   */
  public static int abc_toolbar_collapse_description = 0x7f130029;

  /**
   * Here the numbering jumps from 0x0029 to 0x00a8, a gap of 127, so ids in this class are not
   * contiguous overall. Across such a gap an id cannot be derived from a field's position or from
   * a neighbour's value; it must be read from its own field.
   */
  public static int androidx_startup = 0x7f1300a8;

  public static int app_name = 0x7f1300ab;

  public static int appbar_scrolling_view_behavior = 0x7f1300b2;

  /**
   * Starts six consecutive ids, 0x7f1300eb to 0x7f1300f0, joining bottom_sheet_behavior with the
   * five bottomsheet_ fields even though the names differ in the underscore.
   */
  public static int bottom_sheet_behavior = 0x7f1300eb;

  public static int bottomsheet_action_collapse = 0x7f1300ec;

  public static int bottomsheet_action_expand = 0x7f1300ed;

  public static int bottomsheet_action_expand_halfway = 0x7f1300ee;

  public static int bottomsheet_drag_handle_clicked = 0x7f1300ef;

  public static int bottomsheet_drag_handle_content_description = 0x7f1300f0;

  public static int calendar_cell_end_of_sentence = 0x7f1300fa;

  public static int calendar_cell_has_events_content_description = 0x7f1300fb;

  public static int calendar_cell_no_events_content_description = 0x7f1300fc;

  public static int calendar_cell_unavailable_nonworking = 0x7f1300fd;

  public static int calendar_cell_unavailable_past = 0x7f1300fe;

  public static int calendar_event_duration_format = 0x7f130106;

  public static int calendar_menu_icon = 0x7f130109;

  public static int calendar_plus = 0x7f13010a;

  /**
   * Starts seven consecutive ids, 0x7f130110 through 0x7f130116, ending at
   * call_notification_screening_text. The next field, character_counter_content_description, jumps
   * 16 higher to 0x7f130126.
   */
  public static int call_notification_answer_action = 0x7f130110;

  public static int call_notification_answer_video_action = 0x7f130111;

  public static int call_notification_decline_action = 0x7f130112;

  public static int call_notification_hang_up_action = 0x7f130113;

  public static int call_notification_incoming_text = 0x7f130114;

  public static int call_notification_ongoing_text = 0x7f130115;

  public static int call_notification_screening_text = 0x7f130116;

  public static int character_counter_content_description = 0x7f130126;

  public static int character_counter_overflowed_content_description = 0x7f130127;

  public static int character_counter_pattern = 0x7f130128;

  public static int checklist = 0x7f130132;

  public static int choose_calendar_account_dialog_message = 0x7f130135;

  public static int choose_calendar_account_dialog_title = 0x7f130136;

  public static int clear_text_end_icon_content_description = 0x7f13013f;

  public static int clipboard = 0x7f130140;

  public static int comment = 0x7f130153;

  public static int common_google_play_services_unknown_issue = 0x7f13015f;

  public static int copy = 0x7f130178;

  /**
   * The error_ group is not gap-free: after 0x7f1301e6 the next value is 0x7f1301e8. Adding 4 to
   * error_a11y_label gives 0x7f1301e8, which is error_delay, only the third field below it, so
   * offsets from the first entry do not line up with field order here.
   */
  public static int error_a11y_label = 0x7f1301e4;

  public static int error_assign_failed = 0x7f1301e5;

  public static int error_could_not_connect = 0x7f1301e6;

  public static int error_delay = 0x7f1301e8;

  public static int error_device_update = 0x7f1301e9;

  public static int error_forbidden = 0x7f1301f1;

  public static int error_generic = 0x7f1301f2;

  public static int error_getting_activation_code = 0x7f1301f3;

  public static int error_icon_content_description = 0x7f1301f4;

  public static int error_internal_server = 0x7f1301f9;

  public static int error_maintenance = 0x7f1301fb;

  public static int error_reject_failed = 0x7f130200;

  public static int error_stale_job = 0x7f130204;

  public static int error_subscription_expired = 0x7f130205;

  public static int error_too_many_requests = 0x7f130206;

  public static int error_unauthorized = 0x7f130207;

  public static int error_unsupported_version = 0x7f130208;

  public static int event_navigation_click = 0x7f130231;

  public static int expand_button_title = 0x7f130244;

  public static int exposed_dropdown_menu_content_description = 0x7f130246;

  public static int fab_transformation_scrim_behavior = 0x7f130257;

  public static int fab_transformation_sheet_behavior = 0x7f130258;

  public static int fcm_fallback_notification_channel_label = 0x7f13025d;

  public static int file = 0x7f13028d;

  /**
   * Starts the longest gap-free run, 66 ids from 0x7f1302ab to 0x7f1302ec, ending at fl_x: 0x2ec
   * minus 0x2ab is 0x41, that is 65, plus one for the first. Inside this run fl_airplane plus k
   * equals the id of the field k places below it; for example, fl_airplane plus 2 is 0x7f1302ad,
   * which fl_angleLeft holds.
   */
  public static int fl_airplane = 0x7f1302ab;

  public static int fl_angleDown = 0x7f1302ac;

  public static int fl_angleLeft = 0x7f1302ad;

  public static int fl_angleRight = 0x7f1302ae;

  public static int fl_angleUp = 0x7f1302af;

  public static int fl_apple = 0x7f1302b0;

  public static int fl_apple_crate = 0x7f1302b1;

  public static int fl_arrowLeft = 0x7f1302b2;

  public static int fl_arrowRight = 0x7f1302b3;

  public static int fl_bus = 0x7f1302b4;

  public static int fl_cactus = 0x7f1302b5;

  public static int fl_calendar = 0x7f1302b6;

  public static int fl_calendarCheck = 0x7f1302b7;

  public static int fl_caretLeft = 0x7f1302b8;

  public static int fl_caretRight = 0x7f1302b9;

  public static int fl_chart_line = 0x7f1302ba;

  public static int fl_check = 0x7f1302bb;

  public static int fl_chevronLeft = 0x7f1302bc;

  public static int fl_chevronRight = 0x7f1302bd;

  public static int fl_circle = 0x7f1302be;

  public static int fl_clock = 0x7f1302bf;

  public static int fl_do_not_enter = 0x7f1302c0;

  public static int fl_ellipsis_h = 0x7f1302c1;

  public static int fl_emptyCircle = 0x7f1302c2;

  public static int fl_envelope = 0x7f1302c3;

  public static int fl_excel_icon = 0x7f1302c4;

  public static int fl_externalLink = 0x7f1302c5;

  public static int fl_filter = 0x7f1302c6;

  public static int fl_filter_icon = 0x7f1302c7;

  public static int fl_flag = 0x7f1302c8;

  public static int fl_gift = 0x7f1302c9;

  public static int fl_globe = 0x7f1302ca;

  public static int fl_grip_lines = 0x7f1302cb;

  public static int fl_image_icon = 0x7f1302cc;

  public static int fl_info = 0x7f1302cd;

  public static int fl_leaf = 0x7f1302ce;

  public static int fl_lock = 0x7f1302cf;

  public static int fl_map = 0x7f1302d0;

  public static int fl_mapMarker = 0x7f1302d1;

  public static int fl_pdf_icon = 0x7f1302d2;

  public static int fl_pencil = 0x7f1302d3;

  public static int fl_phone = 0x7f1302d4;

  public static int fl_phone_volume = 0x7f1302d5;

  public static int fl_plus = 0x7f1302d6;

  public static int fl_ppt_icon = 0x7f1302d7;

  public static int fl_question = 0x7f1302d8;

  public static int fl_refresh = 0x7f1302d9;

  public static int fl_search = 0x7f1302da;

  public static int fl_sort_arrows = 0x7f1302db;

  public static int fl_speaker = 0x7f1302dc;

  public static int fl_square_full = 0x7f1302dd;

  public static int fl_star = 0x7f1302de;

  public static int fl_starHalf = 0x7f1302df;

  public static int fl_starO = 0x7f1302e0;

  public static int fl_suitcase = 0x7f1302e1;

  public static int fl_thumbs_down = 0x7f1302e2;

  public static int fl_thumbs_up = 0x7f1302e3;

  public static int fl_times = 0x7f1302e4;

  public static int fl_times_circle = 0x7f1302e5;

  public static int fl_trophy_alt = 0x7f1302e6;

  public static int fl_undo = 0x7f1302e7;

  public static int fl_user_circle = 0x7f1302e8;

  public static int fl_user_slash = 0x7f1302e9;

  public static int fl_warning_icon = 0x7f1302ea;

  public static int fl_word_icon = 0x7f1302eb;

  /**
   * Last field of the 66-id run. The next one, gear, jumps 15 higher to 0x7f1302fb, so any offset
   * arithmetic based on fl_airplane holds only up to here.
   */
  public static int fl_x = 0x7f1302ec;

  public static int gear = 0x7f1302fb;

  public static int hide_bottom_view_on_scroll_behavior = 0x7f130324;

  public static int home_icon = 0x7f130329;

  public static int icon_content_description = 0x7f13039a;

  public static int inbox_icon = 0x7f1303ad;

  public static int item_view_role_description = 0x7f130418;

  /**
   * job_full_day, job_half_am and job_half_pm take three consecutive ids, 0x7f130434 to
   * 0x7f130436, and jobs_custom follows 15 higher at 0x7f130445.
   */
  public static int job_full_day = 0x7f130434;

  public static int job_half_am = 0x7f130435;

  public static int job_half_pm = 0x7f130436;

  public static int jobs_custom = 0x7f130445;

  public static int loading_accessibility_description = 0x7f13047f;

  /**
   * Starts 16 consecutive ids, 0x7f13049f through 0x7f1304ae, covering every m3_ field. The run
   * ends with m3_sys_motion_easing_standard_decelerate, and material_clock_display_divider follows
   * 65 higher at 0x7f1304ef.
   */
  public static int m3_exceed_max_badge_text_suffix = 0x7f13049f;

  public static int m3_ref_typeface_brand_medium = 0x7f1304a0;

  public static int m3_ref_typeface_brand_regular = 0x7f1304a1;

  public static int m3_ref_typeface_plain_medium = 0x7f1304a2;

  public static int m3_ref_typeface_plain_regular = 0x7f1304a3;

  public static int m3_sys_motion_easing_emphasized = 0x7f1304a4;

  public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f1304a5;

  public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f1304a6;

  public static int m3_sys_motion_easing_emphasized_path_data = 0x7f1304a7;

  public static int m3_sys_motion_easing_legacy = 0x7f1304a8;

  public static int m3_sys_motion_easing_legacy_accelerate = 0x7f1304a9;

  public static int m3_sys_motion_easing_legacy_decelerate = 0x7f1304aa;

  public static int m3_sys_motion_easing_linear = 0x7f1304ab;

  public static int m3_sys_motion_easing_standard = 0x7f1304ac;

  public static int m3_sys_motion_easing_standard_accelerate = 0x7f1304ad;

  public static int m3_sys_motion_easing_standard_decelerate = 0x7f1304ae;

  /**
   * Starts 22 consecutive ids, 0x7f1304ef through 0x7f130504, covering every material_ field. The
   * next field, mtrl_badge_numberless_content_description, is 27 higher at 0x7f13051f.
   */
  public static int material_clock_display_divider = 0x7f1304ef;

  public static int material_clock_toggle_content_description = 0x7f1304f0;

  public static int material_hour_24h_suffix = 0x7f1304f1;

  public static int material_hour_selection = 0x7f1304f2;

  public static int material_hour_suffix = 0x7f1304f3;

  public static int material_minute_selection = 0x7f1304f4;

  public static int material_minute_suffix = 0x7f1304f5;

  public static int material_motion_easing_accelerated = 0x7f1304f6;

  public static int material_motion_easing_decelerated = 0x7f1304f7;

  public static int material_motion_easing_emphasized = 0x7f1304f8;

  public static int material_motion_easing_linear = 0x7f1304f9;

  public static int material_motion_easing_standard = 0x7f1304fa;

  public static int material_slider_range_end = 0x7f1304fb;

  public static int material_slider_range_start = 0x7f1304fc;

  public static int material_slider_value = 0x7f1304fd;

  public static int material_timepicker_am = 0x7f1304fe;

  public static int material_timepicker_clock_mode_description = 0x7f1304ff;

  public static int material_timepicker_hour = 0x7f130500;

  public static int material_timepicker_minute = 0x7f130501;

  public static int material_timepicker_pm = 0x7f130502;

  public static int material_timepicker_select_time = 0x7f130503;

  public static int material_timepicker_text_input_mode_description = 0x7f130504;

  /**
   * Starts 63 consecutive ids, 0x7f13051f through 0x7f13055d. These are all 62 mtrl_ fields plus
   * multi_day, which continues the run at 0x7f13055d even though its name does not share the
   * prefix.
   */
  public static int mtrl_badge_numberless_content_description = 0x7f13051f;

  public static int mtrl_checkbox_button_icon_path_checked = 0x7f130520;

  public static int mtrl_checkbox_button_icon_path_group_name = 0x7f130521;

  public static int mtrl_checkbox_button_icon_path_indeterminate = 0x7f130522;

  public static int mtrl_checkbox_button_icon_path_name = 0x7f130523;

  public static int mtrl_checkbox_button_path_checked = 0x7f130524;

  public static int mtrl_checkbox_button_path_group_name = 0x7f130525;

  public static int mtrl_checkbox_button_path_name = 0x7f130526;

  public static int mtrl_checkbox_button_path_unchecked = 0x7f130527;

  public static int mtrl_checkbox_state_description_checked = 0x7f130528;

  public static int mtrl_checkbox_state_description_indeterminate = 0x7f130529;

  public static int mtrl_checkbox_state_description_unchecked = 0x7f13052a;

  public static int mtrl_chip_close_icon_content_description = 0x7f13052b;

  public static int mtrl_exceed_max_badge_number_content_description = 0x7f13052c;

  public static int mtrl_exceed_max_badge_number_suffix = 0x7f13052d;

  public static int mtrl_picker_a11y_next_month = 0x7f13052e;

  public static int mtrl_picker_a11y_prev_month = 0x7f13052f;

  public static int mtrl_picker_announce_current_range_selection = 0x7f130530;

  public static int mtrl_picker_announce_current_selection = 0x7f130531;

  public static int mtrl_picker_announce_current_selection_none = 0x7f130532;

  public static int mtrl_picker_cancel = 0x7f130533;

  public static int mtrl_picker_confirm = 0x7f130534;

  public static int mtrl_picker_date_header_selected = 0x7f130535;

  public static int mtrl_picker_date_header_title = 0x7f130536;

  public static int mtrl_picker_date_header_unselected = 0x7f130537;

  public static int mtrl_picker_day_of_week_column_header = 0x7f130538;

  public static int mtrl_picker_end_date_description = 0x7f130539;

  public static int mtrl_picker_invalid_format = 0x7f13053a;

  public static int mtrl_picker_invalid_format_example = 0x7f13053b;

  public static int mtrl_picker_invalid_format_use = 0x7f13053c;

  public static int mtrl_picker_invalid_range = 0x7f13053d;

  public static int mtrl_picker_navigate_to_current_year_description = 0x7f13053e;

  public static int mtrl_picker_navigate_to_year_description = 0x7f13053f;

  public static int mtrl_picker_out_of_range = 0x7f130540;

  public static int mtrl_picker_range_header_only_end_selected = 0x7f130541;

  public static int mtrl_picker_range_header_only_start_selected = 0x7f130542;

  public static int mtrl_picker_range_header_selected = 0x7f130543;

  public static int mtrl_picker_range_header_title = 0x7f130544;

  public static int mtrl_picker_range_header_unselected = 0x7f130545;

  public static int mtrl_picker_save = 0x7f130546;

  public static int mtrl_picker_start_date_description = 0x7f130547;

  public static int mtrl_picker_text_input_date_hint = 0x7f130548;

  public static int mtrl_picker_text_input_date_range_end_hint = 0x7f130549;

  public static int mtrl_picker_text_input_date_range_start_hint = 0x7f13054a;

  public static int mtrl_picker_text_input_day_abbr = 0x7f13054b;

  public static int mtrl_picker_text_input_month_abbr = 0x7f13054c;

  public static int mtrl_picker_text_input_year_abbr = 0x7f13054d;

  public static int mtrl_picker_today_description = 0x7f13054e;

  public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f13054f;

  public static int mtrl_picker_toggle_to_day_selection = 0x7f130550;

  public static int mtrl_picker_toggle_to_text_input_mode = 0x7f130551;

  public static int mtrl_picker_toggle_to_year_selection = 0x7f130552;

  public static int mtrl_switch_thumb_group_name = 0x7f130553;

  public static int mtrl_switch_thumb_path_checked = 0x7f130554;

  public static int mtrl_switch_thumb_path_morphing = 0x7f130555;

  public static int mtrl_switch_thumb_path_name = 0x7f130556;

  public static int mtrl_switch_thumb_path_pressed = 0x7f130557;

  public static int mtrl_switch_thumb_path_unchecked = 0x7f130558;

  public static int mtrl_switch_track_decoration_path = 0x7f130559;

  public static int mtrl_switch_track_path = 0x7f13055a;

  public static int mtrl_timepicker_cancel = 0x7f13055b;

  public static int mtrl_timepicker_confirm = 0x7f13055c;

  public static int multi_day = 0x7f13055d;

  /**
   * Ends the run that began at 0x7f13051f: next_month_content_description jumps 29 above
   * multi_day, from 0x7f13055d to 0x7f13057a.
   */
  public static int next_month_content_description = 0x7f13057a;

  public static int no_events_this_day = 0x7f130588;

  public static int not_set = 0x7f1305ae;

  public static int off = 0x7f1305b8;

  public static int on = 0x7f1305c3;

  public static int password_toggle_content_description = 0x7f1305d7;

  /**
   * Starts four consecutive ids, 0x7f1305db through 0x7f1305de, one for each path_ field.
   * password_toggle_content_description just above sits 4 lower at 0x7f1305d7, so the run is not
   * joined to it.
   */
  public static int path_password_eye = 0x7f1305db;

  public static int path_password_eye_mask_strike_through = 0x7f1305dc;

  public static int path_password_eye_mask_visible = 0x7f1305dd;

  public static int path_password_strike_through = 0x7f1305de;

  public static int person = 0x7f1305ed;

  public static int please_wait = 0x7f1305f6;

  public static int preference_copied = 0x7f1305fd;

  public static int previous_month_content_description = 0x7f130601;

  public static int privacy_policy_icon = 0x7f130605;

  public static int search_menu_title = 0x7f13065e;

  public static int searchbar_scrolling_view_behavior = 0x7f13065f;

  public static int searchview_clear_text_content_description = 0x7f130660;

  public static int searchview_navigation_content_description = 0x7f130661;

  public static int selected = 0x7f130673;

  public static int side_sheet_accessibility_pane_title = 0x7f130682;

  public static int side_sheet_behavior = 0x7f130683;

  public static int signs = 0x7f130688;

  public static int spinner_row_content_description_format = 0x7f13069a;

  public static int status_bar_notification_info_overflow = 0x7f13069f;

  public static int summary_collapsed_preference_list = 0x7f1306bd;

  public static int switch_row_content_description_format = 0x7f1306c4;

  public static int today = 0x7f130703;

  public static int user_clock = 0x7f13072d;

  public static int users = 0x7f13072f;

  /**
   * v7_preference_off and v7_preference_on are adjacent, at 0x7f130732 and 0x7f130733, while the
   * separately named off and on fields hold the unrelated 0x7f1305b8 and 0x7f1305c3. The two pairs
   * are distinct ids and are not interchangeable by value.
   */
  public static int v7_preference_off = 0x7f130732;

  public static int v7_preference_on = 0x7f130733;

  /**
   * Largest and last id: its low 16 bits, 0x0764, equal 1892 (7 times 256 plus 6 times 16 plus 4).
   * So every low half in this class falls between 15 and 1892, within the 65535 that 16 bits
   * allow.
   */
  public static int visit_website_icon = 0x7f130764;
}
