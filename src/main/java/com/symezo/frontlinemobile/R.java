package com.symezo.frontlinemobile;

public final class R {
    public static final class layout {
        public static int abc_action_bar_title_item = 0x7f0d0000;

        public static int abc_action_bar_up_container = 0x7f0d0001;

        public static int abc_action_menu_item_layout = 0x7f0d0002;

        public static int abc_action_menu_layout = 0x7f0d0003;

        public static int abc_action_mode_bar = 0x7f0d0004;

        public static int abc_action_mode_close_item_material = 0x7f0d0005;

        public static int abc_activity_chooser_view = 0x7f0d0006;

        public static int abc_activity_chooser_view_list_item = 0x7f0d0007;

        public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;

        public static int abc_alert_dialog_material = 0x7f0d0009;

        public static int abc_alert_dialog_title_material = 0x7f0d000a;

        public static int abc_cascading_menu_item_layout = 0x7f0d000b;

        public static int abc_dialog_title_material = 0x7f0d000c;

        public static int abc_expanded_menu_layout = 0x7f0d000d;

        public static int abc_list_menu_item_checkbox = 0x7f0d000e;

        public static int abc_list_menu_item_icon = 0x7f0d000f;

        public static int abc_list_menu_item_layout = 0x7f0d0010;

        public static int abc_list_menu_item_radio = 0x7f0d0011;

        public static int abc_popup_menu_header_item_layout = 0x7f0d0012;

        public static int abc_popup_menu_item_layout = 0x7f0d0013;

        public static int abc_screen_content_include = 0x7f0d0014;

        public static int abc_screen_simple = 0x7f0d0015;

        public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;

        public static int abc_screen_toolbar = 0x7f0d0017;

        public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;

        public static int abc_search_view = 0x7f0d0019;

        public static int abc_select_dialog_material = 0x7f0d001a;

        public static int abc_tooltip = 0x7f0d001b;

        public static int activity_absence_create_substitute_search = 0x7f0d001c;

        public static int activity_calendar = 0x7f0d001d;

        public static int activity_calendar_denied = 0x7f0d001e;

        public static int activity_clock_in_out_time_event = 0x7f0d001f;

        public static int activity_create_absence_base = 0x7f0d0020;

        public static int activity_create_absence_review = 0x7f0d0021;

        public static int activity_create_absence_shift_type = 0x7f0d0022;

        public static int activity_create_absence_substitute = 0x7f0d0023;

        public static int activity_create_absence_when = 0x7f0d0024;

        public static int activity_create_absence_where = 0x7f0d0025;

        public static int activity_create_absence_who = 0x7f0d0026;

        public static int activity_create_absence_why = 0x7f0d0027;

        public static int activity_diagnostics = 0x7f0d0028;

        public static int activity_error_login = 0x7f0d0029;

        public static int activity_feedback = 0x7f0d002a;

        public static int activity_inbox_list_layout = 0x7f0d002b;

        public static int activity_insights = 0x7f0d002c;

        public static int activity_insights_filter = 0x7f0d002d;

        public static int activity_job_details = 0x7f0d002e;

        public static int activity_job_list_new = 0x7f0d002f;

        public static int activity_location_denied = 0x7f0d0030;

        public static int activity_location_permission = 0x7f0d0031;

        public static int activity_location_services = 0x7f0d0032;

        public static int activity_login = 0x7f0d0033;

        public static int activity_metrics_by_month = 0x7f0d0034;

        public static int activity_org_picker = 0x7f0d0035;

        public static int activity_reauthorization = 0x7f0d0036;

        public static int activity_role_picker = 0x7f0d0037;

        public static int activity_settings = 0x7f0d0038;

        public static int activity_splash_screen = 0x7f0d0039;

        public static int activity_substitute_filter = 0x7f0d003a;

        public static int activity_tab_bar = 0x7f0d003b;

        public static int activity_time_clock_event_details = 0x7f0d003c;

        public static int activity_time_clock_landing_page = 0x7f0d003d;

        public static int activity_time_clock_langing_page_time_clock_widget_view = 0x7f0d003e;

        public static int activity_time_entry = 0x7f0d003f;

        public static int activity_time_event_schedule = 0x7f0d0040;

        public static int activity_timesheet_day_view = 0x7f0d0041;

        public static int activity_timesheet_week_view = 0x7f0d0042;

        public static int activity_timesheets_submission = 0x7f0d0043;

        public static int activity_wage_stream_web_screen = 0x7f0d0044;

        public static int activity_widget_order = 0x7f0d0045;

        public static int admin_absences_today_widget_fragment = 0x7f0d0046;

        public static int bread_crumb_horizontal_layout = 0x7f0d0047;

        public static int bread_crumb_item_layout = 0x7f0d0048;

        public static int bread_crumb_layout = 0x7f0d0049;

        public static int bubble_bar_chart = 0x7f0d004a;

        public static int bubble_double_bar_chart = 0x7f0d004b;

        public static int cell_absence_approval = 0x7f0d004c;

        public static int cell_absence_today = 0x7f0d004d;

        public static int cell_absences = 0x7f0d004e;

        public static int cell_admin_absences = 0x7f0d004f;

        public static int cell_available_job = 0x7f0d0050;

        public static int cell_calendar_account = 0x7f0d0051;

        public static int cell_calendar_event_list = 0x7f0d0052;

        public static int cell_create_absence_list = 0x7f0d0053;

        public static int cell_create_absence_review_date = 0x7f0d0054;

        public static int cell_directory_contact = 0x7f0d0055;

        public static int cell_event_type_schedule = 0x7f0d0056;

        public static int cell_job_detail = 0x7f0d0057;

        public static int cell_job_filter_item = 0x7f0d0058;

        public static int cell_job_filters = 0x7f0d0059;

        public static int cell_job_lisiting = 0x7f0d005a;

        public static int cell_leave_balances = 0x7f0d005b;

        public static int cell_list_picker = 0x7f0d005c;

        public static int cell_menu = 0x7f0d005d;

        public static int cell_org_role = 0x7f0d005e;

        public static int cell_past_absences = 0x7f0d005f;

        public static int cell_sub = 0x7f0d0060;

        public static int cell_time_sheet_day = 0x7f0d0061;

        public static int cell_timesheet_submission = 0x7f0d0062;

        public static int cell_timesheet_summary = 0x7f0d0063;

        public static int cell_widget_name = 0x7f0d0064;

        public static int char_count_view = 0x7f0d0065;

        public static int chart_double_ring = 0x7f0d0066;

        public static int custom_dialog = 0x7f0d0067;

        public static int custom_tab_with_circle = 0x7f0d0068;

        public static int design_bottom_navigation_item = 0x7f0d0069;

        public static int design_bottom_sheet_dialog = 0x7f0d006a;

        public static int design_layout_snackbar = 0x7f0d006b;

        public static int design_layout_snackbar_include = 0x7f0d006c;

        public static int design_layout_tab_icon = 0x7f0d006d;

        public static int design_layout_tab_text = 0x7f0d006e;

        public static int design_menu_item_action_area = 0x7f0d006f;

        public static int design_navigation_item = 0x7f0d0070;

        public static int design_navigation_item_header = 0x7f0d0071;

        public static int design_navigation_item_separator = 0x7f0d0072;

        public static int design_navigation_item_subheader = 0x7f0d0073;

        public static int design_navigation_menu = 0x7f0d0074;

        public static int design_navigation_menu_item = 0x7f0d0075;

        public static int design_text_input_end_icon = 0x7f0d0076;

        public static int design_text_input_start_icon = 0x7f0d0077;

        public static int dialog_absence_created = 0x7f0d0078;

        public static int dialog_choose_calendar = 0x7f0d0079;

        public static int dialog_gps_disabled = 0x7f0d007a;

        public static int dialog_move_widget = 0x7f0d007b;

        public static int dialog_password = 0x7f0d007c;

        public static int dialog_review = 0x7f0d007d;

        public static int dynamic_content_loading_progressbar_layout = 0x7f0d007e;

        public static int expand_button = 0x7f0d007f;

        public static int filter_custom_layout = 0x7f0d0080;

        public static int filter_item_row = 0x7f0d0081;

        public static int footer_widget = 0x7f0d0082;

        public static int fragment_absence_fill_rates = 0x7f0d0083;

        public static int fragment_absence_list = 0x7f0d0084;

        public static int fragment_absences_by_reason_insights_widget = 0x7f0d0085;

        public static int fragment_absences_overview = 0x7f0d0086;

        public static int fragment_absences_widget_layout = 0x7f0d0087;

        public static int fragment_abstract_card_widget = 0x7f0d0088;

        public static int fragment_admin_absences = 0x7f0d0089;

        public static int fragment_admin_approvals_widget = 0x7f0d008a;

        public static int fragment_admin_overview_widget = 0x7f0d008b;

        public static int fragment_applicant_by_referral_source_insights_widget = 0x7f0d008c;

        public static int fragment_available_jobs_widget = 0x7f0d008d;

        public static int fragment_calendar = 0x7f0d008e;

        public static int fragment_custom_progress_dialog = 0x7f0d008f;

        public static int fragment_dialog_error_offline = 0x7f0d0090;

        public static int fragment_dialog_review_sub_assignment = 0x7f0d0091;

        public static int fragment_dialog_select_timesheets = 0x7f0d0092;

        public static int fragment_feedback_sent = 0x7f0d0093;

        public static int fragment_home = 0x7f0d0094;

        public static int fragment_insights_number_comparison = 0x7f0d0095;

        public static int fragment_job_filters = 0x7f0d0096;

        public static int fragment_job_filters_main = 0x7f0d0097;

        public static int fragment_leave_balances_table = 0x7f0d0098;

        public static int fragment_list_picker = 0x7f0d0099;

        public static int fragment_notification_sound = 0x7f0d009a;

        public static int fragment_past_absences_widget = 0x7f0d009b;

        public static int fragment_pg_activity_widget = 0x7f0d009c;

        public static int fragment_recent_contacts = 0x7f0d009d;

        public static int fragment_schedule_absence = 0x7f0d009e;

        public static int fragment_schedule_jobs_widget = 0x7f0d009f;

        public static int fragment_scheduled_maintenance = 0x7f0d00a0;

        public static int fragment_survey_widget = 0x7f0d00a1;

        public static int fragment_tabbed_list_container = 0x7f0d00a2;

        public static int fragment_time_clock_comment = 0x7f0d00a3;

        public static int fragment_time_clock_event_history = 0x7f0d00a4;

        public static int fragment_time_clock_widget = 0x7f0d00a5;

        public static int fragment_time_event_schedule = 0x7f0d00a6;

        public static int fragment_time_sheet_summary = 0x7f0d00a7;

        public static int fragment_wage_stream_dashboard = 0x7f0d00a8;

        public static int fragment_whatsnew_widget = 0x7f0d00a9;

        public static int header_absences = 0x7f0d00aa;

        public static int header_directory = 0x7f0d00ab;

        public static int header_widget_title = 0x7f0d00ac;

        public static int ib_bg_onboarding_container_activity = 0x7f0d00ad;

        public static int ib_bug_reporting_lyt_onboarding_pager_fragment = 0x7f0d00ae;

        public static int ib_core_lyt_dialog_fragment = 0x7f0d00af;

        public static int ib_core_lyt_sample_layout = 0x7f0d00b0;

        public static int ib_dialog_list_item = 0x7f0d00b1;

        public static int ib_fr_add_comment_fragment = 0x7f0d00b2;

        public static int ib_fr_completed_features_layout = 0x7f0d00b3;

        public static int ib_fr_feature_request_details_header = 0x7f0d00b4;

        public static int ib_fr_feature_request_item = 0x7f0d00b5;

        public static int ib_fr_features_details_fragment = 0x7f0d00b6;

        public static int ib_fr_features_list_empty_layout = 0x7f0d00b7;

        public static int ib_fr_features_list_error_layout = 0x7f0d00b8;

        public static int ib_fr_features_list_fragment = 0x7f0d00b9;

        public static int ib_fr_features_main_fragment = 0x7f0d00ba;

        public static int ib_fr_features_request_list = 0x7f0d00bb;

        public static int ib_fr_insta_toast_include = 0x7f0d00bc;

        public static int ib_fr_insta_toast_layout = 0x7f0d00bd;

        public static int ib_fr_item_admin_comment = 0x7f0d00be;

        public static int ib_fr_item_comment = 0x7f0d00bf;

        public static int ib_fr_item_status_change = 0x7f0d00c0;

        public static int ib_fr_layout_comment_count = 0x7f0d00c1;

        public static int ib_fr_layout_no_comments = 0x7f0d00c2;

        public static int ib_fr_new_feature_fragment = 0x7f0d00c3;

        public static int ib_fr_powered_by_instabug_layout = 0x7f0d00c4;

        public static int ib_fr_pull_to_refresh_footer_view = 0x7f0d00c5;

        public static int ib_fr_pull_to_refresh_header_view = 0x7f0d00c6;

        public static int ib_fr_sort_bar_layout = 0x7f0d00c7;

        public static int ib_fr_thanks_dialog = 0x7f0d00c8;

        public static int ib_fr_toolbar_action_icon_view = 0x7f0d00c9;

        public static int ib_fr_toolbar_action_text_view = 0x7f0d00ca;

        public static int ib_fr_toolbar_action_vote_button = 0x7f0d00cb;

        public static int ib_fr_toolbar_fragment = 0x7f0d00cc;

        public static int ib_fr_toolbar_layout = 0x7f0d00cd;

        public static int ib_fr_toolbar_search_layout = 0x7f0d00ce;

        public static int ib_fr_view_separator = 0x7f0d00cf;

        public static int ib_lyt_activity_dialog = 0x7f0d00d0;

        public static int ib_survey_custom_dialog_action_buttons = 0x7f0d00d1;

        public static int ibg_bug_activity_bug_reporting = 0x7f0d00d2;

        public static int ibg_bug_attachments_action_bar = 0x7f0d00d3;

        public static int ibg_bug_consent_list_item = 0x7f0d00d4;

        public static int ibg_bug_fragment_annotation = 0x7f0d00d5;

        public static int ibg_bug_fragment_repro_step_preview = 0x7f0d00d6;

        public static int ibg_bug_fragment_repro_steps_list = 0x7f0d00d7;

        public static int ibg_bug_frgament_reporting_layout = 0x7f0d00d8;

        public static int ibg_bug_item_edittext = 0x7f0d00d9;

        public static int ibg_bug_lyt_attachment_image = 0x7f0d00da;

        public static int ibg_bug_lyt_attachment_video = 0x7f0d00db;

        public static int ibg_bug_lyt_dialog_toolbar = 0x7f0d00dc;

        public static int ibg_bug_lyt_extra_field = 0x7f0d00dd;

        public static int ibg_bug_lyt_extra_fields = 0x7f0d00de;

        public static int ibg_bug_lyt_thanks = 0x7f0d00df;

        public static int ibg_bug_repro_steps_item = 0x7f0d00e0;

        public static int ibg_bug_vertical_separator = 0x7f0d00e1;

        public static int ibg_proactive_reporting_dialog = 0x7f0d00e2;

        public static int image_frame = 0x7f0d00e3;

        public static int ime_base_split_test_activity = 0x7f0d00e4;

        public static int ime_secondary_split_test_activity = 0x7f0d00e5;

        public static int instabug_activity = 0x7f0d00e6;

        public static int instabug_alert_dialog = 0x7f0d00e7;

        public static int instabug_annotation_view = 0x7f0d00e8;

        public static int instabug_announcement_new_feature_item = 0x7f0d00e9;

        public static int instabug_conversation_list_item = 0x7f0d00ea;

        public static int instabug_custom_app_rating_feedback = 0x7f0d00eb;

        public static int instabug_custom_store_rating = 0x7f0d00ec;

        public static int instabug_dialog_mcq_survey = 0x7f0d00ed;

        public static int instabug_dialog_nps_survey = 0x7f0d00ee;

        public static int instabug_dialog_popup_survey = 0x7f0d00ef;

        public static int instabug_dialog_survey = 0x7f0d00f0;

        public static int instabug_dialog_text_survey = 0x7f0d00f1;

        public static int instabug_dialog_version_update_announce = 0x7f0d00f2;

        public static int instabug_dialog_whats_new_announce = 0x7f0d00f3;

        public static int instabug_edit_text = 0x7f0d00f4;

        public static int instabug_fragment_annotation = 0x7f0d00f5;

        public static int instabug_fragment_attachments_bottom_sheet = 0x7f0d00f6;

        public static int instabug_fragment_chat = 0x7f0d00f7;

        public static int instabug_fragment_chats = 0x7f0d00f8;

        public static int instabug_fragment_image_attachment_viewer = 0x7f0d00f9;

        public static int instabug_fragment_toolbar = 0x7f0d00fa;

        public static int instabug_lyt_annotation = 0x7f0d00fb;

        public static int instabug_lyt_disclaimer = 0x7f0d00fc;

        public static int instabug_lyt_disclaimer_details = 0x7f0d00fd;

        public static int instabug_lyt_item_disclaimer = 0x7f0d00fe;

        public static int instabug_lyt_notification = 0x7f0d00ff;

        public static int instabug_lyt_pbi = 0x7f0d0100;

        public static int instabug_lyt_toolbar = 0x7f0d0101;

        public static int instabug_lyt_video_view = 0x7f0d0102;

        public static int instabug_message_list_item = 0x7f0d0103;

        public static int instabug_message_list_item_img = 0x7f0d0104;

        public static int instabug_message_list_item_img_me = 0x7f0d0105;

        public static int instabug_message_list_item_me = 0x7f0d0106;

        public static int instabug_message_list_item_video = 0x7f0d0107;

        public static int instabug_message_list_item_video_me = 0x7f0d0108;

        public static int instabug_message_list_item_voice = 0x7f0d0109;

        public static int instabug_message_list_item_voice_me = 0x7f0d010a;

        public static int instabug_progress_dialog = 0x7f0d010b;

        public static int instabug_star_rating_question = 0x7f0d010c;

        public static int instabug_survey_activity = 0x7f0d010d;

        public static int instabug_survey_fragment_thanks_dialog = 0x7f0d010e;

        public static int instabug_survey_fragment_welcome_dialog = 0x7f0d010f;

        public static int instabug_survey_mcq_item = 0x7f0d0110;

        public static int instabug_toolbar_activity = 0x7f0d0111;

        public static int item_close_survey_button = 0x7f0d0112;

        public static int job_detail_layout = 0x7f0d0113;

        public static int job_details_dialog_layout = 0x7f0d0114;

        public static int job_filter_breadcrumb_view = 0x7f0d0115;

        public static int job_filter_item_fragment_layout = 0x7f0d0116;

        public static int job_header_layout = 0x7f0d0117;

        public static int layout_bottom_menu_item = 0x7f0d0118;

        public static int layout_bottom_navigation = 0x7f0d0119;

        public static int layout_drop_down_row = 0x7f0d011a;

        public static int layout_error_view = 0x7f0d011b;

        public static int layout_horizontal_bar_with_details = 0x7f0d011c;

        public static int layout_insights_absence_fill_rate = 0x7f0d011d;

        public static int layout_insights_applications_per_job = 0x7f0d011e;

        public static int layout_insights_applications_per_job_posting = 0x7f0d011f;

        public static int layout_insights_days_to_fill = 0x7f0d0120;

        public static int layout_insights_horizontal_scroll = 0x7f0d0121;

        public static int layout_insights_non_working_substitutes = 0x7f0d0122;

        public static int layout_shadow = 0x7f0d0123;

        public static int layout_switch_row = 0x7f0d0124;

        public static int layout_time_sheet_widget = 0x7f0d0125;

        public static int layout_timeout = 0x7f0d0126;

        public static int layout_wage_stream_job_details = 0x7f0d0127;

        public static int layout_wagestream_job_list_banner = 0x7f0d0128;

        public static int line_chart_marker_view = 0x7f0d0129;

        public static int m3_alert_dialog = 0x7f0d012a;

        public static int m3_alert_dialog_actions = 0x7f0d012b;

        public static int m3_alert_dialog_title = 0x7f0d012c;

        public static int m3_auto_complete_simple_item = 0x7f0d012d;

        public static int m3_side_sheet_dialog = 0x7f0d012e;

        public static int material_chip_input_combo = 0x7f0d012f;

        public static int material_clock_display = 0x7f0d0130;

        public static int material_clock_display_divider = 0x7f0d0131;

        public static int material_clock_period_toggle = 0x7f0d0132;

        public static int material_clock_period_toggle_land = 0x7f0d0133;

        public static int material_clockface_textview = 0x7f0d0134;

        public static int material_clockface_view = 0x7f0d0135;

        public static int material_radial_view_group = 0x7f0d0136;

        public static int material_textinput_timepicker = 0x7f0d0137;

        public static int material_time_chip = 0x7f0d0138;

        public static int material_time_input = 0x7f0d0139;

        public static int material_timepicker = 0x7f0d013a;

        public static int material_timepicker_dialog = 0x7f0d013b;

        public static int material_timepicker_textinput_display = 0x7f0d013c;

        public static int menu_item_add_time = 0x7f0d013d;

        public static int menu_item_progress_bar = 0x7f0d013e;

        public static int mtrl_alert_dialog = 0x7f0d013f;

        public static int mtrl_alert_dialog_actions = 0x7f0d0140;

        public static int mtrl_alert_dialog_title = 0x7f0d0141;

        public static int mtrl_alert_select_dialog_item = 0x7f0d0142;

        public static int mtrl_alert_select_dialog_multichoice = 0x7f0d0143;

        public static int mtrl_alert_select_dialog_singlechoice = 0x7f0d0144;

        public static int mtrl_auto_complete_simple_item = 0x7f0d0145;

        public static int mtrl_calendar_day = 0x7f0d0146;

        public static int mtrl_calendar_day_of_week = 0x7f0d0147;

        public static int mtrl_calendar_days_of_week = 0x7f0d0148;

        public static int mtrl_calendar_horizontal = 0x7f0d0149;

        public static int mtrl_calendar_month = 0x7f0d014a;

        public static int mtrl_calendar_month_labeled = 0x7f0d014b;

        public static int mtrl_calendar_month_navigation = 0x7f0d014c;

        public static int mtrl_calendar_months = 0x7f0d014d;

        public static int mtrl_calendar_vertical = 0x7f0d014e;

        public static int mtrl_calendar_year = 0x7f0d014f;

        public static int mtrl_layout_snackbar = 0x7f0d0150;

        public static int mtrl_layout_snackbar_include = 0x7f0d0151;

        public static int mtrl_navigation_rail_item = 0x7f0d0152;

        public static int mtrl_picker_actions = 0x7f0d0153;

        public static int mtrl_picker_dialog = 0x7f0d0154;

        public static int mtrl_picker_fullscreen = 0x7f0d0155;

        public static int mtrl_picker_header_dialog = 0x7f0d0156;

        public static int mtrl_picker_header_fullscreen = 0x7f0d0157;

        public static int mtrl_picker_header_selection_text = 0x7f0d0158;

        public static int mtrl_picker_header_title_text = 0x7f0d0159;

        public static int mtrl_picker_header_toggle = 0x7f0d015a;

        public static int mtrl_picker_text_input_date = 0x7f0d015b;

        public static int mtrl_picker_text_input_date_range = 0x7f0d015c;

        public static int mtrl_search_bar = 0x7f0d015d;

        public static int mtrl_search_view = 0x7f0d015e;

        public static int notification_action = 0x7f0d015f;

        public static int notification_action_tombstone = 0x7f0d0160;

        public static int notification_media_action = 0x7f0d0161;

        public static int notification_media_cancel_action = 0x7f0d0162;

        public static int notification_template_big_media = 0x7f0d0163;

        public static int notification_template_big_media_custom = 0x7f0d0164;

        public static int notification_template_big_media_narrow = 0x7f0d0165;

        public static int notification_template_big_media_narrow_custom = 0x7f0d0166;

        public static int notification_template_custom_big = 0x7f0d0167;

        public static int notification_template_icon_group = 0x7f0d0168;

        public static int notification_template_lines_media = 0x7f0d0169;

        public static int notification_template_media = 0x7f0d016a;

        public static int notification_template_media_custom = 0x7f0d016b;

        public static int notification_template_part_chronometer = 0x7f0d016c;

        public static int notification_template_part_time = 0x7f0d016d;

        public static int nps_fragment = 0x7f0d016e;

        public static int preference = 0x7f0d016f;

        public static int preference_category = 0x7f0d0170;

        public static int preference_category_material = 0x7f0d0171;

        public static int preference_dialog_edittext = 0x7f0d0172;

        public static int preference_dropdown = 0x7f0d0173;

        public static int preference_dropdown_material = 0x7f0d0174;

        public static int preference_information = 0x7f0d0175;

        public static int preference_information_material = 0x7f0d0176;

        public static int preference_list_fragment = 0x7f0d0177;

        public static int preference_material = 0x7f0d0178;

        public static int preference_recyclerview = 0x7f0d0179;

        public static int preference_widget_checkbox = 0x7f0d017a;

        public static int preference_widget_seekbar = 0x7f0d017b;

        public static int preference_widget_seekbar_material = 0x7f0d017c;

        public static int preference_widget_switch = 0x7f0d017d;

        public static int preference_widget_switch_compat = 0x7f0d017e;

        public static int progress_indicator_card_widget = 0x7f0d017f;

        public static int rv_item_time_sheet_leave_event = 0x7f0d0180;

        public static int select_dialog_item_material = 0x7f0d0181;

        public static int select_dialog_multichoice_material = 0x7f0d0182;

        public static int select_dialog_singlechoice_material = 0x7f0d0183;

        public static int sort_options_layout = 0x7f0d0184;

        public static int sorting_spinner_drop_down_item = 0x7f0d0185;

        public static int sorting_spinner_item = 0x7f0d0186;

        public static int spinner_insights_year_picker = 0x7f0d0187;

        public static int spinner_item_add_time = 0x7f0d0188;

        public static int spinner_one_line = 0x7f0d0189;

        public static int spinner_simple = 0x7f0d018a;

        public static int spinner_simple_dialog = 0x7f0d018b;

        public static int spinner_two_line = 0x7f0d018c;

        public static int spinner_two_line_list_cell = 0x7f0d018d;

        public static int support_simple_spinner_dropdown_item = 0x7f0d018e;

        public static int survey_question_textview = 0x7f0d018f;

        public static int survey_rate_us_fragment = 0x7f0d0190;

        public static int testing_layout = 0x7f0d0191;

        public static int view_avatar = 0x7f0d0192;

        public static int view_bar_chart = 0x7f0d0193;

        public static int view_bar_chart_cell = 0x7f0d0194;

        public static int view_calendar = 0x7f0d0195;

        public static int view_create_absence_progress_footer = 0x7f0d0196;

        public static int view_double_bar_chart_cell = 0x7f0d0197;

        public static int view_edit_absence = 0x7f0d0198;

        public static int view_filter_insights = 0x7f0d0199;

        public static int view_no_data_available = 0x7f0d019a;

        public static int view_no_data_available_bar_chart = 0x7f0d019b;

        public static int view_no_data_available_horizontal_cell = 0x7f0d019c;

        public static int view_no_data_available_horizontal_list = 0x7f0d019d;

        public static int view_no_data_available_simple = 0x7f0d019e;

        public static int view_no_data_available_simple_inverse = 0x7f0d019f;

        public static int view_search = 0x7f0d01a0;

        public static int view_year_you_national = 0x7f0d01a1;
    }

    public static final class menu {
        public static int ibg_bug_instabug_bug_annoataion = 0x7f0f0000;

        public static int ibg_bug_menu_extended_reporting = 0x7f0f0001;

        public static int instabug_bug_reporting = 0x7f0f0002;

        public static int menu_add_or_create = 0x7f0f0003;

        public static int menu_add_time = 0x7f0f0004;

        public static int menu_apply_filter = 0x7f0f0005;

        public static int menu_close_only = 0x7f0f0006;

        public static int menu_edit = 0x7f0f0007;

        public static int menu_refresh = 0x7f0f0008;

        public static int menu_save_only = 0x7f0f0009;

        public static int menu_time_entry = 0x7f0f000a;

        public static int menu_with_close_text = 0x7f0f000b;
    }

    public static final class mipmap {
        public static int app_icon = 0x7f100000;

        public static int ic_notification_logo = 0x7f100001;
    }
}
