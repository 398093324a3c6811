/*
 * Maps color resource names to the integer ids that the Android resource system uses to find the
 * real color values; there is no logic, only compile-time constants. Each id packs three parts:
 * the package byte 0x7f, the type byte 0x0c shared by every field here, and a 16-bit entry index.
 * Callers pass an id to a Resources or Context color lookup, which returns the color. Because
 * static final int fields are inlined into the classes that read them, the numbers must match the
 * built resource table, and a change reaches callers only after they are recompiled.
 */
package com.jeremyfeinstein.slidingmenu.lib;

/**
 * The dollar sign gives this top-level class the same binary name that a nested class color inside
 * R in this package would have, so a lookup by that binary name, such as Class.forName, loads this
 * class.
 */
public final class R$color {
	/**
	 * Decoding this first id as a worked example: 0x7f0c0000 splits into package 0x7f, type 0x0c
	 * and entry 0x0000. Entry 0 is the lowest index among these fields. The value is a handle for
	 * a lookup, not the color itself.
	 */
	public static final int abs__background_holo_dark=0x7f0c0000;
	public static final int abs__background_holo_light=0x7f0c0001;
	public static final int abs__bright_foreground_holo_dark=0x7f0c0002;
	public static final int abs__bright_foreground_holo_light=0x7f0c0003;
	public static final int abs__bright_foreground_disabled_holo_dark=0x7f0c0004;
	public static final int abs__bright_foreground_disabled_holo_light=0x7f0c0005;
	/**
	 * The ids jump here from entry 0x0005 to 0x0144. Fields are ordered by name, not by id, so
	 * neighbouring fields need not have neighbouring numbers. Never derive one id from another by
	 * adding or subtracting.
	 */
	public static final int abs__primary_text_disable_only_holo_dark=0x7f0c0144;
	public static final int abs__primary_text_disable_only_holo_light=0x7f0c0145;
	public static final int abs__primary_text_holo_dark=0x7f0c0146;
	public static final int abs__primary_text_holo_light=0x7f0c0147;
	public static final int action_bar_color_pressed=0x7f0c0037;
	public static final int action_bar_item_alt_color=0x7f0c0034;
	public static final int action_bar_item_normal_color=0x7f0c0033;
	public static final int action_bar_title_color=0x7f0c0038;
	/**
	 * The alert_ entries together fill the block 0x00d7 to 0x00e3, but not in the order listed.
	 * For example, alert_text is 0x00d8 and alert_h1 is 0x00df.
	 */
	public static final int alert_background=0x7f0c00d7;
	public static final int alert_button_background=0x7f0c00dc;
	public static final int alert_button_background_highlight=0x7f0c00de;
	public static final int alert_button_text=0x7f0c00db;
	public static final int alert_button_text_highlight=0x7f0c00dd;
	public static final int alert_card_background=0x7f0c00e3;
	public static final int alert_card_border=0x7f0c00e1;
	public static final int alert_card_shadow=0x7f0c00e2;
	public static final int alert_h1=0x7f0c00df;
	public static final int alert_h2=0x7f0c00e0;
	public static final int alert_highlight=0x7f0c00da;
	public static final int alert_link=0x7f0c00d9;
	public static final int alert_text=0x7f0c00d8;
	public static final int app_background=0x7f0c0032;
	public static final int application_radio_player_pop_up_background=0x7f0c010d;
	public static final int application_radio_player_pop_up_text_background=0x7f0c010e;
	public static final int ar_arrow_fill_color=0x7f0c00f6;
	public static final int ar_arrow_stroke_color=0x7f0c00f5;
	public static final int ar_background=0x7f0c00f0;
	public static final int ar_bullet_color=0x7f0c00f1;
	public static final int ar_cell_background_focused=0x7f0c00f3;
	public static final int ar_cell_background_normal=0x7f0c00f2;
	public static final int ar_cell_background_pressed=0x7f0c00f4;
	public static final int ar_text=0x7f0c00ef;
	/**
	 * The three button background states are consecutive ids in the order shown: normal 0x013d,
	 * pressed 0x013e, focused 0x013f. Each state is still its own entry and has to be looked up
	 * separately.
	 */
	public static final int audioPlayerFull_streamingService_buttonBackground_normal=0x7f0c013d;
	public static final int audioPlayerFull_streamingService_buttonBackground_pressed=0x7f0c013e;
	public static final int audioPlayerFull_streamingService_buttonBackground_focused=0x7f0c013f;
	public static final int audioPlayerFull_trackInfo_text=0x7f0c0136;
	public static final int audioPlayerPopup_button_fullText=0x7f0c0135;
	public static final int audioPlayerPopup_trackInfo_text=0x7f0c0134;
	public static final int audioPlayerWidgetFull_radialCounter_totalTime=0x7f0c0130;
	public static final int audioPlayerWidgetFull_radialCounter_elapsedTime=0x7f0c0131;
	public static final int audioPlayerWidgetPopup_radialCounter_totalTime=0x7f0c0132;
	public static final int audioPlayerWidgetPopup_radialCounter_elapsedTime=0x7f0c0133;
	public static final int audioPlayer_artistAndTrack_text=0x7f0c0139;
	public static final int audioPlayer_artistAndTrack_text_disabled=0x7f0c013b;
	public static final int audioPlayer_artistAndTrack_text_focused=0x7f0c013c;
	public static final int audioPlayer_artistAndTrack_text_selected=0x7f0c013a;
	public static final int audioPlayer_tracksZone_cellItem_focusedBackgroundColor=0x7f0c0138;
	public static final int audioPlayer_tracksZone_cellItem_pressedBackgroundColor=0x7f0c0137;
	/**
	 * Within this block the id order is loading 0x00a0, title 0x00a1, subtitle 0x00a2, while the
	 * name sort puts subtitle before title.
	 */
	public static final int audio_preview_loading=0x7f0c00a0;
	public static final int audio_preview_subtitle=0x7f0c00a2;
	public static final int audio_preview_title=0x7f0c00a1;
	public static final int audio_seek_bar_background=0x7f0c00ce;
	public static final int audio_seek_bar_background_center=0x7f0c00cf;
	public static final int audio_seek_bar_color_bottom=0x7f0c00d0;
	public static final int audio_seek_bar_color_top=0x7f0c00d1;
	public static final int audio_seek_bar_secondary_color_bottom=0x7f0c00d2;
	public static final int audio_seek_bar_secondary_color_top=0x7f0c00d3;
	/**
	 * The thumb pair is ordered the other way from the listing: top is 0x00d5 and bottom is
	 * 0x00d6. Top and bottom are two independent ids, so swapping the two numbers would swap the
	 * color that each caller receives.
	 */
	public static final int audio_seek_bar_thumb_bottom=0x7f0c00d6;
	public static final int audio_seek_bar_thumb_top=0x7f0c00d5;
	public static final int audioplayer_bottom_background=0x7f0c0142;
	public static final int audioplayer_bottom_background_pressed=0x7f0c0143;
	public static final int audioplayer_list_item_text=0x7f0c0148;
	public static final int audioplayer_list_item_text_alt=0x7f0c0149;
	public static final int autocolor_pressed=0x7f0c011e;
	public static final int base=0x7f0c0077;
	public static final int base_button_background=0x7f0c007c;
	public static final int base_button_background_highlight=0x7f0c007e;
	public static final int base_button_text=0x7f0c007b;
	public static final int base_button_text_highlight=0x7f0c007d;
	public static final int base_card_background=0x7f0c0061;
	public static final int base_card_border=0x7f0c005f;
	public static final int base_card_shadow=0x7f0c0060;
	public static final int base_highlight=0x7f0c007a;
	public static final int base_link=0x7f0c0079;
	public static final int base_translucent=0x7f0c0078;
	/**
	 * black is entry 0x0027, or 39. If this id is passed where a raw ARGB int is expected, such as
	 * View.setBackgroundColor, its bits are read as a color. That gives alpha 0x7f (about half
	 * opacity), red 0x0c, green 0x00 and blue 0x27, which is not black. Resolve the id through a
	 * color lookup first.
	 */
	public static final int black=0x7f0c0027;
	public static final int black_translucent_75=0x7f0c006b;
	public static final int button_bar_background_color=0x7f0c010f;
	public static final int button_text_color=0x7f0c0062;
	/**
	 * The cal_content_* and cal_now entries sit in the high block 0x014a to 0x014e. They are
	 * separate entries from the calendar_* group further down, even where the names look alike:
	 * cal_content_discrete_hour is 0x014c, but calendar_discrete_hour is 0x00bd.
	 */
	public static final int cal_content_continuous_subtitle=0x7f0c014a;
	public static final int cal_content_continuous_title=0x7f0c014b;
	public static final int cal_content_discrete_hour=0x7f0c014c;
	public static final int cal_content_discrete_text=0x7f0c014d;
	public static final int cal_now=0x7f0c014e;
	/**
	 * The calendar cell colors come in three consecutive triples, each ordered top, bottom,
	 * border. Normal uses 0x00bf to 0x00c1, pressed uses 0x00c2 to 0x00c4, and focused uses 0x00c5
	 * to 0x00c7.
	 */
	public static final int calendar_cell_focused_color_border=0x7f0c00c7;
	public static final int calendar_cell_focused_color_bottom=0x7f0c00c6;
	public static final int calendar_cell_focused_color_top=0x7f0c00c5;
	public static final int calendar_cell_left_accessory_background=0x7f0c00c8;
	public static final int calendar_cell_normal_color_border=0x7f0c00c1;
	public static final int calendar_cell_normal_color_bottom=0x7f0c00c0;
	public static final int calendar_cell_normal_color_top=0x7f0c00bf;
	public static final int calendar_cell_pressed_color_border=0x7f0c00c4;
	public static final int calendar_cell_pressed_color_bottom=0x7f0c00c3;
	public static final int calendar_cell_pressed_color_top=0x7f0c00c2;
	public static final int calendar_column_header_fading_edge=0x7f0c00cb;
	public static final int calendar_content_fading_edge=0x7f0c00c9;
	public static final int calendar_continuous_content_subtitle=0x7f0c00b9;
	public static final int calendar_continuous_content_subtitle_pressed=0x7f0c00ba;
	public static final int calendar_continuous_content_title=0x7f0c00b7;
	public static final int calendar_continuous_content_title_pressed=0x7f0c00b8;
	public static final int calendar_discrete_hour=0x7f0c00bd;
	public static final int calendar_discrete_hour_pressed=0x7f0c00be;
	public static final int calendar_discrete_text=0x7f0c00bb;
	public static final int calendar_discrete_text_pressed=0x7f0c00bc;
	public static final int calendar_grid_line=0x7f0c00cd;
	/**
	 * Header colors are split by state. Bottom is 0x00ac and top is 0x00ad, while the pressed
	 * variants are top 0x00b0 and bottom 0x00b1. The two calendar_now entries sit between them at
	 * 0x00ae and 0x00af.
	 */
	public static final int calendar_header_color_bottom=0x7f0c00ac;
	public static final int calendar_header_color_bottom_pressed=0x7f0c00b1;
	public static final int calendar_header_color_top=0x7f0c00ad;
	public static final int calendar_header_color_top_pressed=0x7f0c00b0;
	public static final int calendar_header_text=0x7f0c00b2;
	public static final int calendar_header_text_pressed=0x7f0c00b3;
	public static final int calendar_now_color_bottom=0x7f0c00ae;
	public static final int calendar_now_color_top=0x7f0c00af;
	public static final int calendar_row_header_fading_edge=0x7f0c00ca;
	public static final int calendar_unclickable_header_background=0x7f0c00b6;
	public static final int calendar_unclickable_header_fading_edge=0x7f0c00cc;
	public static final int calendar_unclickable_header_text=0x7f0c00b4;
	public static final int calendar_unclickable_header_text_shadow=0x7f0c00b5;
	/**
	 * The com_facebook_ entries fill the low block 0x0006 to 0x000c, just after the abs__
	 * background and foreground entries at 0x0000 to 0x0005. Their order differs from the listing:
	 * search bar background is 0x0006 and blue is 0x0008.
	 */
	public static final int com_facebook_blue=0x7f0c0008;
	public static final int com_facebook_picker_search_bar_background=0x7f0c0006;
	public static final int com_facebook_picker_search_bar_text=0x7f0c0007;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f0c000a;
	public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f0c0009;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f0c000b;
	public static final int com_facebook_loginview_text_color=0x7f0c000c;
	public static final int contents_text=0x7f0c000d;
	public static final int dark_blue=0x7f0c006f;
	public static final int dark_color=0x7f0c002c;
	public static final int deezer_background_game=0x7f0c00e8;
	public static final int deezer_form_background=0x7f0c00e9;
	public static final int deezer_main_background=0x7f0c00e7;
	public static final int detail_background_view=0x7f0c0051;
	public static final int detail_caption=0x7f0c0052;
	public static final int detail_photocredit=0x7f0c0050;
	public static final int detail_subtitle=0x7f0c004f;
	/**
	 * detail_tab_text sits in the high block at 0x014f, apart from its selected and unselected
	 * siblings at 0x004b and 0x004c. It is a separate entry, not an alias of either one.
	 */
	public static final int detail_tab_text=0x7f0c014f;
	public static final int detail_tab_text_selected=0x7f0c004b;
	public static final int detail_tab_text_unselected=0x7f0c004c;
	public static final int detail_text=0x7f0c004d;
	public static final int detail_title=0x7f0c004e;
	public static final int discover_featuredItem_text=0x7f0c0123;
	public static final int discover_sectionHeader_background=0x7f0c0121;
	public static final int discover_sectionHeader_text=0x7f0c0122;
	public static final int empty_subtitle=0x7f0c003a;
	public static final int empty_title=0x7f0c0039;
	public static final int encode_view=0x7f0c000e;
	public static final int error_subtitle=0x7f0c003d;
	public static final int error_title=0x7f0c003c;
	public static final int facebook_blue=0x7f0c006e;
	public static final int fb_friends_subtitle=0x7f0c0090;
	public static final int fb_friends_title=0x7f0c008f;
	/**
	 * focused (0x002f) and pressed (0x002e, further down) are standalone entries. They are
	 * distinct from every group-specific *_focused and *_pressed field in this class.
	 */
	public static final int focused=0x7f0c002f;
	public static final int game_primary=0x7f0c0071;
	public static final int game_score_border_color=0x7f0c00eb;
	public static final int game_score_pressed_color=0x7f0c00ed;
	public static final int game_score_retry_color=0x7f0c00ee;
	public static final int game_score_share_background_color=0x7f0c00ea;
	public static final int game_score_share_item_color=0x7f0c00ec;
	public static final int game_secondary=0x7f0c0072;
	public static final int game_tertiary=0x7f0c0073;
	public static final int generic_subtitle=0x7f0c0080;
	public static final int generic_title=0x7f0c007f;
	public static final int help_button_view=0x7f0c000f;
	public static final int help_view=0x7f0c0010;
	public static final int highlight=0x7f0c006d;
	public static final int holo_theme_color=0x7f0c0030;
	public static final int holo_theme_hint_color=0x7f0c0031;
	public static final int light_blue=0x7f0c0070;
	public static final int light_color=0x7f0c002d;
	public static final int light_grey1_color=0x7f0c002a;
	public static final int list_background=0x7f0c0041;
	public static final int list_cache_color_hint=0x7f0c00a4;
	public static final int list_divider=0x7f0c0042;
	/**
	 * The list row colors use consecutive pairs ordered bottom then top. Odd rows are
	 * 0x0043/0x0044, even rows are 0x0045/0x0046, focused is 0x0047/0x0048 and pressed is
	 * 0x0049/0x004a. Each state therefore needs two lookups.
	 */
	public static final int list_focused_bottom=0x7f0c0047;
	public static final int list_focused_top=0x7f0c0048;
	public static final int list_header_color_bottom=0x7f0c003e;
	public static final int list_header_color_top=0x7f0c003f;
	public static final int list_header_text=0x7f0c0040;
	/**
	 * list_item_subtitle (0x0150), list_item_subtitle2 (0x0151) and list_item_text (0x0152) are in
	 * the high block with the other entries from 0x0144 up. They are unrelated to the list_*
	 * background ids near 0x0040.
	 */
	public static final int list_item_subtitle=0x7f0c0150;
	public static final int list_item_subtitle2=0x7f0c0151;
	public static final int list_item_text=0x7f0c0152;
	public static final int list_normal_even_bottom=0x7f0c0045;
	public static final int list_normal_even_top=0x7f0c0046;
	public static final int list_normal_odd_bottom=0x7f0c0043;
	public static final int list_normal_odd_top=0x7f0c0044;
	public static final int list_pressed_bottom=0x7f0c0049;
	public static final int list_pressed_top=0x7f0c004a;
	public static final int loading_text_color=0x7f0c003b;
	/**
	 * map_callout_text is 0x0153. Its three variants form a separate run that is not in name
	 * order: normal 0x009a, focused 0x009b, pressed 0x009c.
	 */
	public static final int map_callout_text=0x7f0c0153;
	public static final int map_callout_text_focused=0x7f0c009b;
	public static final int map_callout_text_normal=0x7f0c009a;
	public static final int map_callout_text_pressed=0x7f0c009c;
	public static final int map_delete_zone_selected=0x7f0c009e;
	public static final int map_delete_zone_unselected=0x7f0c009f;
	public static final int map_interactive_background=0x7f0c009d;
	public static final int medium_grey_color=0x7f0c002b;
	public static final int modaldialog_blur_background=0x7f0c012f;
	/**
	 * The month_ entries fill the contiguous block 0x00f9 to 0x0108. The order mixes cell and date
	 * entries; for example, month_date_current_color is 0x0107 and
	 * month_cell_current_background_color is 0x0108.
	 */
	public static final int month_arrow_color=0x7f0c00fb;
	public static final int month_background_color=0x7f0c0103;
	public static final int month_cell_contour_color=0x7f0c0100;
	public static final int month_cell_current_background_color=0x7f0c0108;
	public static final int month_cell_focused_background_color=0x7f0c0105;
	public static final int month_cell_off_background_color=0x7f0c0104;
	public static final int month_cell_pressed_background_color=0x7f0c0106;
	public static final int month_date_color=0x7f0c00ff;
	public static final int month_date_current_color=0x7f0c0107;
	public static final int month_date_off_color=0x7f0c0101;
	public static final int month_date_pressed_color=0x7f0c0102;
	public static final int month_day_color=0x7f0c00fd;
	public static final int month_grid_color=0x7f0c00fa;
	public static final int month_marker_color=0x7f0c00fe;
	public static final int month_primary_color=0x7f0c00f9;
	public static final int month_title_color=0x7f0c00fc;
	/**
	 * Most mr_ entries fill 0x0110 to 0x011b. mr_bubble_text is the exception at 0x0154, so a
	 * range check over the mr_ block would miss it.
	 */
	public static final int mr_anim_recommendations=0x7f0c0117;
	public static final int mr_anim_sources=0x7f0c0116;
	public static final int mr_body=0x7f0c0113;
	public static final int mr_bubble_text=0x7f0c0154;
	public static final int mr_button_text=0x7f0c0114;
	public static final int mr_favorites_button_text=0x7f0c0115;
	public static final int mr_list_header_match_background=0x7f0c0118;
	public static final int mr_list_header_match_text=0x7f0c0119;
	public static final int mr_list_header_recommendation_background=0x7f0c011a;
	public static final int mr_list_header_recommendation_text=0x7f0c011b;
	public static final int mr_primary=0x7f0c0110;
	public static final int mr_secondary=0x7f0c0111;
	public static final int mr_title=0x7f0c0112;
	public static final int note_line_color=0x7f0c00a3;
	public static final int orange=0x7f0c006c;
	public static final int pf_window_background=0x7f0c0093;
	public static final int photo_background=0x7f0c0094;
	public static final int photo_info_container_background=0x7f0c0095;
	public static final int photo_info_container_subtitle=0x7f0c0097;
	public static final int photo_info_container_title=0x7f0c0096;
	public static final int photoframe_buttons_group_background_bottom=0x7f0c0092;
	public static final int photoframe_buttons_group_background_top=0x7f0c0091;
	public static final int pin_on_map_border_color=0x7f0c0068;
	public static final int pin_on_map_color=0x7f0c0067;
	public static final int pink_color=0x7f0c0029;
	public static final int polaris__primary=0x7f0c0025;
	public static final int polaris__secondary=0x7f0c0026;
	public static final int popup_background=0x7f0c0125;
	public static final int popup_footer_background=0x7f0c0126;
	public static final int popup_overlay_behind=0x7f0c0124;
	public static final int possible_result_points=0x7f0c0011;
	public static final int pressed=0x7f0c002e;
	/**
	 * These two field names are in camel case. Resource names keep their exact spelling and case,
	 * so code that refers to a field, or looks one up by its name string, must match it character
	 * for character.
	 */
	public static final int ptrHeaderBackground=0x7f0c011c;
	public static final int ptrProgressBarColor=0x7f0c011d;
	public static final int quizaudio_artist_color=0x7f0c00e6;
	public static final int quizaudio_colored_color=0x7f0c00e5;
	public static final int quizaudio_main_color=0x7f0c00e4;
	public static final int radio_background=0x7f0c010c;
	public static final int radio_subtitle=0x7f0c010a;
	public static final int radio_subtitle2=0x7f0c010b;
	public static final int radio_title=0x7f0c0109;
	public static final int result_image_border=0x7f0c0012;
	public static final int result_minor_text=0x7f0c0013;
	public static final int result_points=0x7f0c0014;
	public static final int result_text=0x7f0c0015;
	public static final int result_view=0x7f0c0016;
	public static final int rightMenu_favoritesZone_text=0x7f0c0120;
	public static final int rightMenu_userInfoZone_text=0x7f0c011f;
	/**
	 * This selector-named field is entry 0x0155, which is not next to rightMenu_favoritesZone_text
	 * at 0x0120. The two names differ in case, so they are two separate fields and two separate
	 * ids.
	 */
	public static final int rightmenu_favoriteszone_text_selector=0x7f0c0155;
	public static final int rss_background=0x7f0c0083;
	public static final int rss_highlight=0x7f0c0086;
	public static final int rss_link=0x7f0c0085;
	public static final int rss_list_major=0x7f0c0069;
	public static final int rss_major_bottom=0x7f0c0081;
	public static final int rss_major_top=0x7f0c0082;
	public static final int rss_subtitle=0x7f0c0088;
	public static final int rss_text=0x7f0c0084;
	public static final int rss_title=0x7f0c0087;
	public static final int sbc_header_text=0x7f0c0017;
	public static final int sbc_header_view=0x7f0c0018;
	public static final int sbc_layout_view=0x7f0c001a;
	public static final int sbc_list_item=0x7f0c0019;
	public static final int sbc_page_number_text=0x7f0c001b;
	public static final int sbc_snippet_text=0x7f0c001c;
	public static final int segment_background_color=0x7f0c0036;
	public static final int segment_color=0x7f0c0035;
	public static final int share_text=0x7f0c001d;
	public static final int share_view=0x7f0c001e;
	public static final int soundcloud_description_background=0x7f0c00d4;
	public static final int splashscreen_background_color=0x7f0c0075;
	public static final int status_text=0x7f0c0020;
	public static final int status_view=0x7f0c001f;
	/**
	 * tab_pager_color is 0x0156, while its text states form the run unselected 0x00a5, focused
	 * 0x00a6, pressed 0x00a7, selected 0x00a8.
	 */
	public static final int tab_pager_color=0x7f0c0156;
	public static final int tab_pager_text_focused=0x7f0c00a6;
	public static final int tab_pager_text_pressed=0x7f0c00a7;
	public static final int tab_pager_text_selected=0x7f0c00a8;
	public static final int tab_pager_text_unselected=0x7f0c00a5;
	public static final int taquin_score_text_color=0x7f0c00f7;
	public static final int taquin_score_title_color=0x7f0c00f8;
	public static final int text_color=0x7f0c005c;
	public static final int text_highlight_color=0x7f0c005e;
	public static final int text_link_color=0x7f0c005d;
	public static final int text_link_in_list=0x7f0c0074;
	public static final int text_subtitle2_focused=0x7f0c005a;
	public static final int text_subtitle2_normal=0x7f0c0059;
	public static final int text_subtitle2_pressed=0x7f0c005b;
	public static final int text_subtitle_focused=0x7f0c0057;
	public static final int text_subtitle_normal=0x7f0c0056;
	public static final int text_subtitle_pressed=0x7f0c0058;
	public static final int text_title_focused=0x7f0c0054;
	public static final int text_title_normal=0x7f0c0053;
	public static final int text_title_pressed=0x7f0c0055;
	public static final int thumbnail_default_fill_color=0x7f0c0098;
	public static final int thumbnail_default_stroke_color=0x7f0c0099;
	public static final int title_indicator_footer_color=0x7f0c00a9;
	public static final int title_indicator_selected_color=0x7f0c00ab;
	public static final int title_indicator_text_color=0x7f0c00aa;
	/**
	 * The two toolbar states are consecutive, normal 0x0140 and pressed 0x0141.
	 * audioplayer_bottom_background follows at 0x0142 and 0x0143.
	 */
	public static final int toolbar_normal_color=0x7f0c0140;
	public static final int toolbar_pressed_color=0x7f0c0141;
	public static final int transparent=0x7f0c0021;
	public static final int tutorial_background=0x7f0c0076;
	public static final int twitter_text_content=0x7f0c008a;
	public static final int twitter_text_date=0x7f0c008e;
	public static final int twitter_text_highlight=0x7f0c008d;
	public static final int twitter_text_link=0x7f0c0157;
	public static final int twitter_text_link_alt=0x7f0c008c;
	public static final int twitter_text_link_normal=0x7f0c008b;
	public static final int twitter_user=0x7f0c0089;
	public static final int viewfinder_frame=0x7f0c0022;
	public static final int viewfinder_laser=0x7f0c0023;
	public static final int viewfinder_mask=0x7f0c0024;
	/**
	 * The whatsonPopup_ entries run from 0x0127 to 0x012e. Title uses 0x0129, then selected 0x012a
	 * and focused 0x012b. Subtitle repeats the pattern at 0x012c to 0x012e.
	 */
	public static final int whatsonPopup_button_timetableText=0x7f0c0127;
	public static final int whatsonPopup_cell_subtitle=0x7f0c012c;
	public static final int whatsonPopup_cell_subtitle_focused=0x7f0c012e;
	public static final int whatsonPopup_cell_subtitle_selected=0x7f0c012d;
	public static final int whatsonPopup_cell_title=0x7f0c0129;
	public static final int whatsonPopup_cell_title_focused=0x7f0c012b;
	public static final int whatsonPopup_cell_title_selected=0x7f0c012a;
	public static final int whatsonPopup_content_text=0x7f0c0128;
	public static final int whatson_cell_background_focused=0x7f0c0065;
	public static final int whatson_cell_background_pressed=0x7f0c0066;
	/**
	 * These two list item ids are at 0x0158 and 0x0159, the highest entries in this class. The
	 * whatson_ ids near 0x0063 are a separate run.
	 */
	public static final int whatson_list_item_subtitle=0x7f0c0158;
	public static final int whatson_list_item_title=0x7f0c0159;
	public static final int whatson_main_color=0x7f0c0063;
	public static final int whatson_other_color=0x7f0c0064;
	/**
	 * white (0x0028) is directly after black (0x0027). white_translucent (0x006a) and
	 * black_translucent_75 (0x006b) form another adjacent pair elsewhere in the table.
	 */
	public static final int white=0x7f0c0028;
	/**
	 * This is the last field. Across the class, entry indexes run from 0x0000 to 0x0159, all under
	 * package 0x7f and type 0x0c.
	 */
	public static final int white_translucent=0x7f0c006a;
}
