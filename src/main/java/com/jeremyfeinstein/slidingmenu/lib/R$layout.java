/*
 * Maps layout resource names to the integer ids that Android resource APIs such as
 * LayoutInflater.inflate and Activity.setContentView take in place of a name. The class holds only
 * constants, with no state, methods or call order to respect. A caller reads a field and hands its
 * value to the framework, which looks up the matching layout in the app's packaged resource table.
 * All 181 ids share the same top two bytes and differ only in the low 16-bit entry index.
 */
package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Every field is a static final int with a constant initializer, so it is a compile-time constant
 * that Java copies into each class that reads it. A changed value reaches those classes only after
 * they are recompiled too. Because the values are constants and all distinct, they can also serve
 * as case labels in a switch over a layout id.
 */
public final class R$layout {
    /**
     * An id reads as 0xPPTTEEEE: package byte, type byte, then entry index. For 0x7f030000 that
     * gives package 0x7f, which Android reserves for the application's own resources, type 0x03,
     * shared by every constant here, and entry 0x0000, the first layout. If an id's entry is
     * absent from the packaged table, Resources throws NotFoundException at lookup time.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * Entry indexes rise by exactly one per line and follow name order. Double-underscore abs__
     * names sort first, so the first name without that prefix lands on index 0x15, which is 21,
     * right after the twenty-one abs__ entries at indexes 0 to 20.
     */
    public static final int action_bar_loader = 0x7f030015;
    public static final int ar_detail = 0x7f030016;
    public static final int ar_layout = 0x7f030017;
    public static final int ar_view = 0x7f030018;
    public static final int audioplayer_bottom = 0x7f030019;
    public static final int audioplayer_full_button = 0x7f03001a;
    public static final int audioplayer_full_current_track_zone_big = 0x7f03001b;
    public static final int audioplayer_full_current_track_zone_little = 0x7f03001c;
    public static final int audioplayer_full_error = 0x7f03001d;
    public static final int audioplayer_popup_button = 0x7f03001e;
    public static final int audioplayer_popup_current_track_zone_little = 0x7f03001f;
    public static final int audioplayer_popup_error = 0x7f030020;
    public static final int audioplayer_popup_full_button = 0x7f030021;
    public static final int audioplayer_skeleton = 0x7f030022;
    public static final int audioplayer_streaming_service_button = 0x7f030023;
    public static final int audioplayer_tracks_zone = 0x7f030024;
    /**
     * The calendar names take the consecutive indexes 0x25 to 0x33, fifteen ids. A different name
     * may land between two of them only because ordering is by full name, as calendar_time_line at
     * 0x33 shows by following calendar_row_unclickable_header.
     */
    public static final int calendar = 0x7f030025;
    public static final int calendar_column_header = 0x7f030026;
    public static final int calendar_column_unclickable_centered_header = 0x7f030027;
    public static final int calendar_column_unclickable_header = 0x7f030028;
    public static final int calendar_content_continuous_x = 0x7f030029;
    public static final int calendar_content_continuous_y = 0x7f03002a;
    public static final int calendar_content_discrete = 0x7f03002b;
    public static final int calendar_content_discrete_cell = 0x7f03002c;
    public static final int calendar_continuous_x_time_line = 0x7f03002d;
    public static final int calendar_continuous_y_time_line = 0x7f03002e;
    public static final int calendar_layout = 0x7f03002f;
    public static final int calendar_now = 0x7f030030;
    public static final int calendar_row_header = 0x7f030031;
    public static final int calendar_row_unclickable_header = 0x7f030032;
    public static final int calendar_time_line = 0x7f030033;
    public static final int capture = 0x7f030034;
    /**
     * The com_facebook_ entries run from 0x35 to 0x42. Sharing a prefix does not make them a block
     * the code treats specially; they are ordinary layout ids like the rest.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f030035;
    public static final int com_facebook_login_activity_layout = 0x7f030036;
    public static final int com_facebook_picker_activity_circle_row = 0x7f030037;
    public static final int com_facebook_picker_checkbox = 0x7f030038;
    public static final int com_facebook_picker_image = 0x7f030039;
    public static final int com_facebook_picker_list_row = 0x7f03003a;
    public static final int com_facebook_picker_list_section_header = 0x7f03003b;
    public static final int com_facebook_picker_search_box = 0x7f03003c;
    public static final int com_facebook_picker_title_bar = 0x7f03003d;
    public static final int com_facebook_picker_title_bar_stub = 0x7f03003e;
    public static final int com_facebook_placepickerfragment = 0x7f03003f;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f030040;
    public static final int com_facebook_search_bar_layout = 0x7f030041;
    public static final int com_facebook_usersettingsfragment = 0x7f030042;
    public static final int comment_list_item = 0x7f030043;
    public static final int day_horizontal_accessory_view = 0x7f030044;
    public static final int day_vertical_accessory_view = 0x7f030045;
    public static final int deezer_popup = 0x7f030046;
    public static final int default_header = 0x7f030047;
    public static final int detail_simple = 0x7f030048;
    public static final int detail_simple_link = 0x7f030049;
    public static final int detail_tab_indicator = 0x7f03004a;
    public static final int details_caption_and_text_line = 0x7f03004b;
    public static final int details_captions_list_item = 0x7f03004c;
    public static final int details_description_list_item = 0x7f03004d;
    public static final int details_header = 0x7f03004e;
    public static final int details_header_horizontal = 0x7f03004f;
    public static final int details_header_vertical = 0x7f030050;
    public static final int details_link_list_item = 0x7f030051;
    public static final int discover = 0x7f030052;
    public static final int discover_cell = 0x7f030053;
    public static final int discover_header = 0x7f030054;
    public static final int discover_player_button = 0x7f030055;
    public static final int facebook_share = 0x7f030056;
    public static final int favorites_list = 0x7f030057;
    public static final int fb_friends = 0x7f030058;
    public static final int fb_friends_item = 0x7f030059;
    public static final int fb_friends_map_callout = 0x7f03005a;
    public static final int game_score = 0x7f03005b;
    /**
     * The gd_ item-view layouts occupy 0x5c to 0x64, nine ids, each one above the previous line's
     * value.
     */
    public static final int gd_description_item_view = 0x7f03005c;
    public static final int gd_drawable_item_view = 0x7f03005d;
    public static final int gd_long_text_item_view = 0x7f03005e;
    public static final int gd_progress_item_view = 0x7f03005f;
    public static final int gd_separator_item_view = 0x7f030060;
    public static final int gd_subtext_item_view = 0x7f030061;
    public static final int gd_subtitle_item_view = 0x7f030062;
    public static final int gd_text_item_view = 0x7f030063;
    public static final int gd_thumbnail_item_view = 0x7f030064;
    /**
     * The go_ names run from 0x65 to 0x77. That is nineteen entries, the largest prefix group in
     * this class.
     */
    public static final int go_base_fragment = 0x7f030065;
    public static final int go_basic_list = 0x7f030066;
    public static final int go_btn_cell_favorite = 0x7f030067;
    public static final int go_content_frame = 0x7f030068;
    public static final int go_empty_view = 0x7f030069;
    public static final int go_list_header = 0x7f03006a;
    public static final int go_map_callout = 0x7f03006b;
    public static final int go_modal_blurred_base_fragment = 0x7f03006c;
    public static final int go_scroll_view = 0x7f03006d;
    public static final int go_share_item = 0x7f03006e;
    public static final int go_splashscreen = 0x7f03006f;
    public static final int go_stateful_view = 0x7f030070;
    public static final int go_syncing_list = 0x7f030071;
    public static final int go_tab_pager_indicator = 0x7f030072;
    public static final int go_tabs_paged = 0x7f030073;
    public static final int go_title_paged = 0x7f030074;
    public static final int go_toast = 0x7f030075;
    public static final int go_tutorial = 0x7f030076;
    public static final int go_web_view_fragment = 0x7f030077;
    public static final int interactivemap = 0x7f030078;
    public static final int interactivemap_edit_marker = 0x7f030079;
    public static final int left_menu = 0x7f03007a;
    public static final int left_menu_feature_cell = 0x7f03007b;
    public static final int left_menu_feature_row = 0x7f03007c;
    public static final int menu_frame = 0x7f03007d;
    public static final int menu_frame_two = 0x7f03007e;
    public static final int menubar_custom_navigation = 0x7f03007f;
    public static final int menubar_favorite_star = 0x7f030080;
    public static final int menubar_item = 0x7f030081;
    /**
     * The month_calendar entries occupy 0x82 to 0x89. Cell variants such as current, off and on
     * are separate ids, so choosing among them means choosing which id to inflate.
     */
    public static final int month_calendar = 0x7f030082;
    public static final int month_calendar_cell_current = 0x7f030083;
    public static final int month_calendar_cell_off = 0x7f030084;
    public static final int month_calendar_cell_on = 0x7f030085;
    public static final int month_calendar_corner = 0x7f030086;
    public static final int month_calendar_day_header = 0x7f030087;
    public static final int month_calendar_row = 0x7f030088;
    public static final int month_calendar_week_header = 0x7f030089;
    public static final int music_recommender_analysis = 0x7f03008a;
    public static final int music_recommender_compared_name = 0x7f03008b;
    public static final int music_recommender_header_button = 0x7f03008c;
    public static final int music_recommender_intro = 0x7f03008d;
    public static final int music_recommender_results = 0x7f03008e;
    public static final int music_recommender_source_name = 0x7f03008f;
    public static final int musicquiz = 0x7f030090;
    public static final int musicquiz_artists = 0x7f030091;
    public static final int musicquiz_game = 0x7f030092;
    public static final int musicrecommender_button = 0x7f030093;
    public static final int photo_pager_view = 0x7f030094;
    public static final int photo_pager_view_item = 0x7f030095;
    public static final int photo_send = 0x7f030096;
    public static final int photoframe = 0x7f030097;
    public static final int photoframe_share = 0x7f030098;
    public static final int photoframe_take = 0x7f030099;
    public static final int photos_list = 0x7f03009a;
    public static final int photos_thumbnail = 0x7f03009b;
    public static final int polaris__map_callout_view_merge = 0x7f03009c;
    public static final int polaris__user_tracking_button = 0x7f03009d;
    public static final int popup = 0x7f03009e;
    public static final int post_comment = 0x7f03009f;
    public static final int progress_label = 0x7f0300a0;
    public static final int pub = 0x7f0300a1;
    public static final int qrcode = 0x7f0300a2;
    public static final int richpush_web_view = 0x7f0300a3;
    public static final int right_accessory_line = 0x7f0300a4;
    public static final int right_menu = 0x7f0300a5;
    public static final int rightmenu_empty_button = 0x7f0300a6;
    public static final int rss_list_item = 0x7f0300a7;
    public static final int search = 0x7f0300a8;
    public static final int selection_festival = 0x7f0300a9;
    /**
     * The sherlock_ spinner layouts sit here at 0xaa and 0xab rather than beside the abs__ entries
     * at the top. Placement follows only the alphabetical position of the full name.
     */
    public static final int sherlock_spinner_dropdown_item = 0x7f0300aa;
    public static final int sherlock_spinner_item = 0x7f0300ab;
    public static final int slidingmenumain = 0x7f0300ac;
    public static final int spotify_webview = 0x7f0300ad;
    public static final int taquin_play = 0x7f0300ae;
    public static final int taquin_score = 0x7f0300af;
    public static final int terms_of_use = 0x7f0300b0;
    public static final int twitter_list_item = 0x7f0300b1;
    public static final int video_player = 0x7f0300b2;
    public static final int whatson_popup = 0x7f0300b3;
    /**
     * This is the last entry: index 0xb4 is 180, so the class holds 181 layout ids numbered 0
     * through 180. A value copied elsewhere as a literal stays correct only while the packaged
     * resource table keeps the same assignment.
     */
    public static final int whatson_popup_timetable_button = 0x7f0300b4;
}
