/*
 * Declares named int constants, one per identifier, and nothing else: no methods, no instance
 * state. Other code reads them as R$id.name to refer to a resource identifier. Each field is
 * public static final with a literal initializer, so the Java compiler copies its value into every
 * class that reads it, and a changed value reaches those classes only after they are recompiled.
 * Fields are listed in name order, not value order, and nothing in the class ties one value to
 * another, so each ID must be taken by its own name rather than computed from a neighbor.
 */
package org.apache.http.entity.mime;

/**
 * Each field is public and static, so it can also be read by name through reflection. For example,
 * R$id.class.getField("abs__home").getInt(null) returns 2131230725. Renaming a field therefore
 * breaks such string lookups only at run time, while direct references fail at compile time.
 */
public final class R$id {
	/**
	 * Declared before abs__action_bar_container, yet its value 2131230837 is one higher than that
	 * field's 2131230836. Lines are sorted by name, so adjacent lines say nothing about adjacent
	 * values.
	 */
	public static final int abs__action_bar = 2131230837;
	public static final int abs__action_bar_container = 2131230836;
	public static final int abs__action_bar_subtitle = 2131230822;
	public static final int abs__action_bar_title = 2131230821;
	public static final int abs__action_context_bar = 2131230838;
	/**
	 * abs__action_menu_divider 2131230727 and abs__action_menu_presenter 2131230728 continue
	 * through abs__progress_circular 2131230729 and abs__progress_horizontal 2131230730 as one
	 * consecutive run, though the lines sit apart. Treat the run as a fact of these values, not as
	 * a range to iterate.
	 */
	public static final int abs__action_menu_divider = 2131230727;
	public static final int abs__action_menu_presenter = 2131230728;
	public static final int abs__action_mode_bar = 2131230842;
	public static final int abs__action_mode_bar_stub = 2131230841;
	public static final int abs__action_mode_close_button = 2131230825;
	public static final int abs__activity_chooser_view_content = 2131230826;
	public static final int abs__checkbox = 2131230833;
	public static final int abs__content = 2131230839;
	public static final int abs__default_activity_button = 2131230829;
	public static final int abs__expand_activities_button = 2131230827;
	/**
	 * These are constant expressions, so they can serve as case labels. A switch over abs__home
	 * 2131230725 and abs__up 2131230726 compiles to those literals, so renumbering either field
	 * changes the switch only once its class is rebuilt.
	 */
	public static final int abs__home = 2131230725;
	public static final int abs__icon = 2131230831;
	public static final int abs__image = 2131230828;
	public static final int abs__imageButton = 2131230823;
	public static final int abs__list_item = 2131230830;
	public static final int abs__progress_circular = 2131230729;
	public static final int abs__progress_horizontal = 2131230730;
	public static final int abs__radio = 2131230834;
	/**
	 * The abs__search_ values span 2131230844 for abs__search_bar up to 2131230854 for
	 * abs__search_voice_btn, in a different order from the names. abs__search_close_btn, declared
	 * fourth, holds 2131230851, while abs__search_edit_frame after it holds 2131230847.
	 */
	public static final int abs__search_badge = 2131230845;
	public static final int abs__search_bar = 2131230844;
	public static final int abs__search_button = 2131230846;
	public static final int abs__search_close_btn = 2131230851;
	public static final int abs__search_edit_frame = 2131230847;
	public static final int abs__search_go_btn = 2131230853;
	public static final int abs__search_mag_icon = 2131230848;
	public static final int abs__search_plate = 2131230849;
	public static final int abs__search_src_text = 2131230850;
	public static final int abs__search_voice_btn = 2131230854;
	public static final int abs__shortcut = 2131230835;
	public static final int abs__split_action_bar = 2131230840;
	public static final int abs__submit_area = 2131230852;
	public static final int abs__textButton = 2131230824;
	public static final int abs__title = 2131230832;
	public static final int abs__up = 2131230726;
	public static final int accessory = 2131230950;
	/**
	 * The action_bar_ values run from 2131230744 for action_bar_search to 2131230767 for
	 * action_bar_photo. A test such as id >= action_bar_search && id <= action_bar_photo would
	 * admit any int in that span, whatever field holds it, so match these IDs one by one.
	 */
	public static final int action_bar_add = 2131230751;
	public static final int action_bar_app_radio = 2131230765;
	public static final int action_bar_calendar = 2131230759;
	public static final int action_bar_checkin = 2131230752;
	public static final int action_bar_compose = 2131230748;
	public static final int action_bar_connect_facebook = 2131230763;
	public static final int action_bar_deezer = 2131230760;
	public static final int action_bar_delete = 2131230762;
	public static final int action_bar_download = 2131230761;
	public static final int action_bar_export = 2131230750;
	public static final int action_bar_info = 2131230747;
	public static final int action_bar_itinerary = 2131230757;
	public static final int action_bar_list = 2131230754;
	public static final int action_bar_locate = 2131230753;
	public static final int action_bar_map = 2131230758;
	public static final int action_bar_musicrecommender = 2131230766;
	public static final int action_bar_note = 2131230755;
	public static final int action_bar_note_detail = 2131230756;
	public static final int action_bar_photo = 2131230767;
	public static final int action_bar_refresh = 2131230749;
	public static final int action_bar_right_menu = 2131230764;
	public static final int action_bar_search = 2131230744;
	public static final int action_bar_share = 2131230746;
	public static final int action_bar_star = 2131230745;
	public static final int actionzone_tools = 2131231149;
	public static final int activity_indicator = 2131231117;
	public static final int alert_content = 2131231138;
	/**
	 * ar_ values interleave with fields of other prefixes. ar_detail_empty is 2131230861, then
	 * frame_layout 2131230862 and camera_preview 2131230863, then ar_camera_frame_layout
	 * 2131230864. A shared prefix does not mark a block of its own.
	 */
	public static final int ar_camera_frame_layout = 2131230864;
	public static final int ar_detail = 2131230868;
	public static final int ar_detail_content = 2131230857;
	public static final int ar_detail_empty = 2131230861;
	public static final int ar_distance = 2131230856;
	public static final int ar_footer = 2131230867;
	public static final int ar_image = 2131230858;
	public static final int ar_main_title = 2131230855;
	public static final int ar_subtitle = 2131230860;
	public static final int ar_title = 2131230859;
	public static final int ar_tutorial_button = 2131230866;
	public static final int arrow = 2131231127;
	/**
	 * Each artist_N starts a run of four consecutive values. artist_1 is 2131231061, then come
	 * artist_image_1 2131231062, artist_response_1 2131231063 and artist_name_1 2131231064, and
	 * artist_2 resumes at 2131231065. The stride holds for N from 1 to 4 here, but nothing
	 * enforces it, so read each field by name instead of adding offsets.
	 */
	public static final int artist_1 = 2131231061;
	public static final int artist_2 = 2131231065;
	public static final int artist_3 = 2131231069;
	public static final int artist_4 = 2131231073;
	public static final int artist_image_1 = 2131231062;
	public static final int artist_image_2 = 2131231066;
	public static final int artist_image_3 = 2131231070;
	public static final int artist_image_4 = 2131231074;
	public static final int artist_name_1 = 2131231064;
	public static final int artist_name_2 = 2131231068;
	public static final int artist_name_3 = 2131231072;
	public static final int artist_name_4 = 2131231076;
	public static final int artist_response_1 = 2131231063;
	public static final int artist_response_2 = 2131231067;
	public static final int artist_response_3 = 2131231071;
	public static final int artist_response_4 = 2131231075;
	/**
	 * The audioplayer_ values lie between 2131230871 and 2131230891. widget_player_progress_circle
	 * 2131230878 through widget_player_button 2131230880 sit inside that span, so the prefix
	 * cannot be recognized from the number.
	 */
	public static final int audioplayer_bottom_empty_text = 2131230875;
	public static final int audioplayer_current_track_zone = 2131230888;
	public static final int audioplayer_current_track_zone_action_bar = 2131230884;
	public static final int audioplayer_current_track_zone_action_bar_detail = 2131230882;
	public static final int audioplayer_current_track_zone_action_bar_sharing = 2131230883;
	public static final int audioplayer_current_track_zone_image = 2131230871;
	public static final int audioplayer_current_track_zone_loading = 2131230876;
	public static final int audioplayer_current_track_zone_player_button = 2131230877;
	public static final int audioplayer_current_track_zone_subtitle = 2131230874;
	public static final int audioplayer_current_track_zone_subtitle2 = 2131230881;
	public static final int audioplayer_current_track_zone_title = 2131230873;
	public static final int audioplayer_current_track_zone_track_infos = 2131230872;
	public static final int audioplayer_error = 2131230887;
	public static final int audioplayer_modal_error_subtitle = 2131230886;
	public static final int audioplayer_modal_error_title = 2131230885;
	public static final int audioplayer_streaming_service_button = 2131230891;
	public static final int audioplayer_streaming_service_zone = 2131230890;
	public static final int audioplayer_tracks_zone = 2131230889;
	/**
	 * author 2131230930 and author_label 2131231132 are 202 apart, while comment 2131230932 and
	 * comment_label 2131231131 are 199 apart. A _label field's value does not follow from its base
	 * field's.
	 */
	public static final int author = 2131230930;
	public static final int author_label = 2131231132;
	public static final int auto_focus = 2131230731;
	public static final int board = 2131231162;
	public static final int board_frame = 2131231161;
	public static final int body = 2131231054;
	/**
	 * bottom 2131230801, center 2131230802, center_horizontal 2131230803, center_vertical
	 * 2131230804 and top 2131230805 form one consecutive run. left 2131230783 and right 2131230784
	 * sit 17 lower, so mapping these IDs to anything else must list each field rather than assume
	 * a shared base.
	 */
	public static final int bottom = 2131230801;
	/**
	 * bottomToTop 2131230817, leftToRight 2131230818, rightToLeft 2131230819 and topToBottom
	 * 2131230820 are consecutive, and here name order and value order agree. That agreement holds
	 * only for these four values.
	 */
	public static final int bottomToTop = 2131230817;
	public static final int bottom_player = 2131231005;
	/**
	 * The btn_ fields share no range: btn_buy is 2131230951, btn_validate 2131231030 and btn_co
	 * 2131231156. A btn_ prefix cannot be tested with arithmetic on the value.
	 */
	public static final int btn_buy = 2131230951;
	public static final int btn_cancel = 2131231031;
	public static final int btn_change_camera = 2131231116;
	public static final int btn_change_overlay = 2131231115;
	public static final int btn_co = 2131231156;
	public static final int btn_favorite = 2131231003;
	public static final int btn_locate = 2131230952;
	public static final int btn_mr = 2131231090;
	public static final int btn_oe = 2131231157;
	public static final int btn_op = 2131231158;
	public static final int btn_ps = 2131231155;
	public static final int btn_qrcode_scan = 2131231136;
	public static final int btn_see_gallery = 2131231110;
	public static final int btn_share = 2131231112;
	public static final int btn_star = 2131230948;
	public static final int btn_take = 2131231113;
	public static final int btn_take_picture = 2131231109;
	public static final int btn_validate = 2131231030;
	public static final int bubble_select_mode = 2131231055;
	public static final int bubble_title = 2131231056;
	public static final int button = 2131230966;
	/**
	 * buttonPrevious 2131231047 and buttonNext 2131231049 bracket calendar_title 2131231048, with
	 * calendar_header 2131231046 and calendar_table 2131231050 on either side. These five fields
	 * lie far apart in the file but hold five consecutive values.
	 */
	public static final int buttonNext = 2131231049;
	public static final int buttonPrevious = 2131231047;
	public static final int button_cancel = 2131231176;
	public static final int button_validate = 2131231177;
	public static final int buttons_group_frame_layout = 2131230742;
	/**
	 * cal_cell 2131230900 is declared first yet holds the highest of the four cal_ values. The
	 * others descend from it through cal_continuous_content_image 2131230899 and
	 * cal_continuous_content_text 2131230898 to cal_continuous_content_title 2131230897.
	 */
	public static final int cal_cell = 2131230900;
	public static final int cal_continuous_content_image = 2131230899;
	public static final int cal_continuous_content_text = 2131230898;
	public static final int cal_continuous_content_title = 2131230897;
	public static final int calendar_header = 2131231046;
	public static final int calendar_layout = 2131230892;
	public static final int calendar_list = 2131230894;
	public static final int calendar_table = 2131231050;
	public static final int calendar_title = 2131231048;
	public static final int calendar_view = 2131230893;
	public static final int camera_frame_layout = 2131230741;
	public static final int camera_overlay = 2131230865;
	public static final int camera_preview = 2131230863;
	public static final int caption = 2131230947;
	public static final int captions_and_texts = 2131230949;
	public static final int cell_hour = 2131230901;
	public static final int cell_text = 2131230902;
	public static final int center = 2131230802;
	public static final int center_horizontal = 2131230803;
	public static final int center_vertical = 2131230804;
	public static final int check_facebook = 2131231058;
	public static final int check_favorites = 2131231057;
	public static final int close = 2131231014;
	/**
	 * The twenty fields from here share one name prefix and fill 2131230909 to 2131230929, except
	 * 2131230924. That value belongs to picker_subtitle, declared far below, so a range test meant
	 * for this prefix would also catch it.
	 */
	public static final int com_facebook_login_activity_progress_bar = 2131230911;
	public static final int com_facebook_picker_activity_circle = 2131230910;
	public static final int com_facebook_picker_checkbox = 2131230913;
	public static final int com_facebook_picker_checkbox_stub = 2131230917;
	public static final int com_facebook_picker_divider = 2131230921;
	public static final int com_facebook_picker_done_button = 2131230920;
	public static final int com_facebook_picker_image = 2131230914;
	public static final int com_facebook_picker_list_section_header = 2131230918;
	public static final int com_facebook_picker_list_view = 2131230909;
	public static final int com_facebook_picker_profile_pic_stub = 2131230915;
	public static final int com_facebook_picker_row_activity_circle = 2131230912;
	public static final int com_facebook_picker_search_text = 2131230926;
	public static final int com_facebook_picker_title = 2131230916;
	public static final int com_facebook_picker_title_bar = 2131230923;
	public static final int com_facebook_picker_title_bar_stub = 2131230922;
	public static final int com_facebook_picker_top_bar = 2131230919;
	public static final int com_facebook_search_bar_view = 2131230925;
	public static final int com_facebook_usersettingsfragment_login_button = 2131230929;
	public static final int com_facebook_usersettingsfragment_logo_image = 2131230927;
	public static final int com_facebook_usersettingsfragment_profile_name = 2131230928;
	public static final int comment = 2131230932;
	public static final int comment_label = 2131231131;
	public static final int container = 2131231094;
	public static final int content = 2131231179;
	public static final int content_frame = 2131231004;
	public static final int date = 2131231153;
	public static final int datetime = 2131230931;
	public static final int day_date = 2131230934;
	public static final int day_label = 2131230935;
	public static final int day_layout = 2131230936;
	public static final int day_selected = 2131230933;
	/**
	 * decode 2131230732, decode_failed 2131230733 and decode_succeeded 2131230734 continue with
	 * encode_failed 2131230735, encode_succeeded 2131230736, launch_product_query 2131230737, quit
	 * 2131230738, restart_preview 2131230739 and return_scan_result 2131230740. Together these are
	 * nine consecutive values spread over the file by name.
	 */
	public static final int decode = 2131230732;
	public static final int decode_failed = 2131230733;
	public static final int decode_succeeded = 2131230734;
	public static final int decor_content = 2131230724;
	public static final int deezer_score_button = 2131230993;
	public static final int description = 2131231029;
	public static final int description_label = 2131231028;
	/**
	 * The detail_simple_ fields cover 2131230938 to 2131230945 with no gap. In value order
	 * detail_simple_photo comes first and detail_simple_links last, unlike their alphabetical
	 * order here.
	 */
	public static final int detail_simple_credit_photo = 2131230939;
	public static final int detail_simple_description = 2131230944;
	public static final int detail_simple_info = 2131230943;
	public static final int detail_simple_links = 2131230945;
	public static final int detail_simple_name = 2131230940;
	public static final int detail_simple_photo = 2131230938;
	public static final int detail_simple_shows = 2131230942;
	public static final int detail_simple_subtitle = 2131230941;
	public static final int details_header = 2131230953;
	public static final int disableHome = 2131230791;
	public static final int edit_query = 2131230843;
	/**
	 * empty 2131230981, loading_in_container 2131230982, refresh 2131230983 and loading 2131230984
	 * are consecutive, though their names put them in four separate places in this list.
	 */
	public static final int empty = 2131230981;
	public static final int empty_or_one_frame = 2131231150;
	public static final int empty_view_text_layout = 2131231007;
	public static final int encode_failed = 2131230735;
	public static final int encode_succeeded = 2131230736;
	public static final int error = 2131230869;
	public static final int event_is_over = 2131231188;
	public static final int facebook_cancel = 2131230974;
	public static final int facebook_caption = 2131230972;
	public static final int facebook_description = 2131230971;
	public static final int facebook_image = 2131230969;
	public static final int facebook_login_button = 2131231147;
	public static final int facebook_login_layout = 2131231146;
	public static final int facebook_message_value = 2131230968;
	public static final int facebook_profile = 2131230967;
	public static final int facebook_share = 2131230973;
	public static final int facebook_title = 2131230970;
	public static final int features_layout = 2131231035;
	public static final int fill_layer = 2131231125;
	public static final int footer = 2131231163;
	public static final int footer_fixed_background = 2131231034;
	public static final int footer_fixed_foreground = 2131231040;
	public static final int footer_scrollable = 2131231038;
	public static final int fragment = 2131231002;
	public static final int frame = 2131231013;
	public static final int frame_layout = 2131230862;
	public static final int fullscreen = 2131230785;
	public static final int game_contest = 2131230991;
	public static final int game_layout = 2131231160;
	public static final int game_retry = 2131230992;
	public static final int game_score = 2131231060;
	public static final int game_share_on = 2131230988;
	public static final int game_your_best_score = 2131230987;
	public static final int game_your_score_text = 2131230985;
	public static final int game_your_score_value = 2131230986;
	public static final int gci_empty_image = 2131231008;
	public static final int gci_empty_subtitle = 2131231010;
	public static final int gci_empty_title = 2131231009;
	public static final int gci_empty_view = 2131231018;
	public static final int gci_progress_label = 2131231017;
	/**
	 * gd_description 2131230994 is the lowest gd_ value and gd_thumbnail 2131231001 the highest.
	 * gd_text, at 2131230996, falls between gd_drawable and gd_progress_bar in value, although it
	 * is declared after gd_subtitle.
	 */
	public static final int gd_description = 2131230994;
	public static final int gd_drawable = 2131230995;
	public static final int gd_progress_bar = 2131230997;
	public static final int gd_separator_text = 2131230998;
	public static final int gd_subtext = 2131230999;
	public static final int gd_subtitle = 2131231000;
	public static final int gd_text = 2131230996;
	public static final int gd_thumbnail = 2131231001;
	public static final int grid = 2131230958;
	public static final int handle = 2131230870;
	/**
	 * hdpi 2131230797, ldpi 2131230798, mdpi 2131230799 and xhdpi 2131230800 are consecutive in
	 * name order. Comparing them with < or > only compares these constants.
	 */
	public static final int hdpi = 2131230797;
	public static final int header = 2131231152;
	/**
	 * header_ and footer_ fields pair up by value rather than by position. header_fixed_background
	 * is 2131231033 and footer_fixed_background 2131231034; header_fixed_foreground is 2131231039
	 * and footer_fixed_foreground 2131231040. header_scrollable 2131231036 and footer_scrollable
	 * 2131231038 have left_menu_content 2131231037 between them.
	 */
	public static final int header_fixed_background = 2131231033;
	public static final int header_fixed_foreground = 2131231039;
	public static final int header_scrollable = 2131231036;
	public static final int homeAsUp = 2131230792;
	public static final int horizontal_scroll_view = 2131230979;
	public static final int icon = 2131231016;
	public static final int image = 2131230959;
	public static final int image_on_air = 2131230961;
	public static final int image_overlay = 2131230960;
	public static final int info_container = 2131231092;
	public static final int invisible_marker = 2131231012;
	public static final int items_container = 2131230980;
	public static final int large = 2131230808;
	public static final int launch_product_query = 2131230737;
	public static final int layout = 2131230904;
	public static final int layout_content = 2131231182;
	public static final int layout_empty = 2131231185;
	public static final int ldpi = 2131230798;
	public static final int left = 2131230783;
	public static final int leftToRight = 2131230818;
	public static final int left_accesory = 2131230896;
	public static final int left_menu_content = 2131231037;
	public static final int left_menu_root = 2131231032;
	public static final int left_score = 2131231165;
	public static final int leftmenu_button = 2131231044;
	public static final int line = 2131230946;
	public static final int linearLayout1 = 2131231100;
	public static final int linear_layout = 2131230975;
	public static final int list = 2131231184;
	/**
	 * listMode 2131230788, normal 2131230789 and tabMode 2131230790 run consecutively. They are
	 * followed directly by disableHome 2131230791 through useLogo 2131230796, six more values
	 * declared in scattered places.
	 */
	public static final int listMode = 2131230788;
	public static final int loading = 2131230984;
	public static final int loading_in_container = 2131230982;
	public static final int main_desc_image = 2131230954;
	public static final int main_desc_photo_credit = 2131230955;
	public static final int main_desc_subtitle = 2131230957;
	public static final int main_desc_title = 2131230956;
	public static final int main_view = 2131230978;
	public static final int map_callout = 2131231011;
	public static final int map_root = 2131231025;
	public static final int margin = 2131230786;
	public static final int mdpi = 2131230799;
	public static final int menu_frame = 2131231042;
	public static final int menu_frame_two = 2131231043;
	public static final int multiple = 2131230806;
	public static final int music_recommender_footer = 2131230743;
	public static final int music_recommender_springboard_header = 2131231053;
	public static final int names_view = 2131231052;
	public static final int none = 2131230810;
	public static final int normal = 2131230789;
	/**
	 * The notification_ fields hold thirteen consecutive values, from 2131230768 to 2131230780,
	 * but not in declaration order. notification_show_map_downloading is 2131230777, while the
	 * next line, notification_show_map_error, is 2131230775.
	 */
	public static final int notification_post_comment = 2131230768;
	public static final int notification_show_alert = 2131230769;
	public static final int notification_show_deezer_radio_playback = 2131230771;
	public static final int notification_show_generic_radio_playback = 2131230770;
	public static final int notification_show_map_downloading = 2131230777;
	public static final int notification_show_map_error = 2131230775;
	public static final int notification_show_map_fetching = 2131230776;
	public static final int notification_show_new_map_ready = 2131230778;
	public static final int notification_show_new_schedule_error = 2131230774;
	public static final int notification_show_new_schedule_ready = 2131230773;
	public static final int notification_show_schedule_fetching = 2131230772;
	public static final int notification_show_tickets_download = 2131230779;
	public static final int notification_show_tickets_download_result = 2131230780;
	public static final int paged_view = 2131231091;
	public static final int photo = 2131231095;
	public static final int photo_frame = 2131231111;
	/**
	 * The twelve photo_send_ fields fill 2131231096 to 2131231108 except 2131231100, which belongs
	 * to linearLayout1. A range check over this prefix would also accept that field.
	 */
	public static final int photo_send_album_label = 2131231105;
	public static final int photo_send_album_value = 2131231106;
	public static final int photo_send_author_label = 2131231098;
	public static final int photo_send_author_value = 2131231099;
	public static final int photo_send_cancel = 2131231108;
	public static final int photo_send_date_label = 2131231101;
	public static final int photo_send_date_value = 2131231102;
	public static final int photo_send_image = 2131231096;
	public static final int photo_send_time_label = 2131231103;
	public static final int photo_send_time_value = 2131231104;
	public static final int photo_send_title = 2131231097;
	public static final int photo_send_validate = 2131231107;
	public static final int photos_gridview = 2131231118;
	public static final int picker_subtitle = 2131230924;
	public static final int pl_progress_bar = 2131231133;
	public static final int pl_progress_label = 2131231134;
	public static final int play_button = 2131231167;
	public static final int player_button = 2131230962;
	/**
	 * polaris__ fields run from polaris__callout 2131231119 to polaris__disclosure 2131231124.
	 * polaris__content_container 2131231120 is one below polaris__content 2131231121, though
	 * declared after it.
	 */
	public static final int polaris__callout = 2131231119;
	public static final int polaris__content = 2131231121;
	public static final int polaris__content_container = 2131231120;
	public static final int polaris__disclosure = 2131231124;
	public static final int polaris__subtitle = 2131231123;
	public static final int polaris__title = 2131231122;
	/**
	 * Names starting with popup share no range. popup_whatson 2131230781 and popup_audio_player
	 * 2131230782 sit far below popup 2131231126, and popup_frame 2131231006 lies between them.
	 */
	public static final int popup = 2131231126;
	public static final int popup_audio_player = 2131230782;
	public static final int popup_background = 2131231128;
	public static final int popup_content = 2131231129;
	public static final int popup_footer = 2131231130;
	public static final int popup_frame = 2131231006;
	public static final int popup_whatson = 2131230781;
	public static final int preview_view = 2131230906;
	public static final int primavera_header = 2131231154;
	public static final int progress = 2131231083;
	public static final int progress_bar = 2131231181;
	public static final int progress_indicator = 2131230965;
	public static final int progress_label = 2131231137;
	/**
	 * ptr_content 2131230721, ptr_text 2131230722 and ptr_progress 2131230723 rise in a different
	 * order from their names. ptr_progress, declared second, is the largest.
	 */
	public static final int ptr_content = 2131230721;
	public static final int ptr_progress = 2131230723;
	public static final int ptr_text = 2131230722;
	public static final int pub_img = 2131231135;
	public static final int pull_to_refresh_layout = 2131230937;
	public static final int quit = 2131230738;
	/**
	 * Most quiz_ values run from quiz_text_top 2131231077 to quiz_score_current_question
	 * 2131231089, with the plain progress field at 2131231083 inside that run. quiz_game, at
	 * 2131231059, stands apart.
	 */
	public static final int quiz_countdown = 2131231078;
	public static final int quiz_game = 2131231059;
	public static final int quiz_next = 2131231079;
	public static final int quiz_score = 2131231085;
	public static final int quiz_score_count_questions = 2131231086;
	public static final int quiz_score_current_question = 2131231089;
	public static final int quiz_score_total_score = 2131231088;
	public static final int quiz_score_total_score_text = 2131231087;
	public static final int quiz_start_layout = 2131231080;
	public static final int quiz_text_bottom = 2131231084;
	public static final int quiz_text_top = 2131231077;
	public static final int quiz_welcome_button = 2131231081;
	public static final int quiz_welcome_progress = 2131231082;
	/**
	 * rect 2131230811, round 2131230812, scroll 2131230813, view 2131230814, triangle 2131230815
	 * and underline 2131230816 are six consecutive values. The run shows only when the fields are
	 * sorted by value.
	 */
	public static final int rect = 2131230811;
	public static final int refresh = 2131230983;
	public static final int restart_preview = 2131230739;
	public static final int return_scan_result = 2131230740;
	public static final int right = 2131230784;
	public static final int rightToLeft = 2131230819;
	public static final int right_score = 2131231166;
	public static final int rightmenu_empty_button = 2131231151;
	public static final int rotate = 2131231114;
	public static final int round = 2131230812;
	public static final int score_section = 2131231169;
	public static final int scroll = 2131230813;
	public static final int scroll_view = 2131231026;
	public static final int selected_view = 2131230720;
	public static final int settings = 2131231148;
	public static final int share_facebook = 2131230989;
	public static final int share_twitter = 2131230990;
	public static final int showCustom = 2131230793;
	public static final int showHome = 2131230794;
	public static final int showTitle = 2131230795;
	public static final int single = 2131230807;
	public static final int slidingmenumain = 2131231159;
	public static final int small = 2131230809;
	public static final int solved_image = 2131231164;
	public static final int sponsor = 2131231041;
	public static final int start = 2131230977;
	public static final int start_view = 2131230976;
	public static final int stateful_view = 2131230905;
	public static final int status_view = 2131230908;
	public static final int subtitle = 2131230964;
	public static final int subtitle2 = 2131231093;
	public static final int tab = 2131231019;
	public static final int tabMode = 2131230790;
	public static final int tabpage_indicator = 2131231020;
	public static final int tabpage_pager = 2131231021;
	public static final int text = 2131230895;
	public static final int text_next_show_is = 2131231186;
	public static final int text_next_show_time = 2131231187;
	public static final int text_who_is_playing = 2131231183;
	public static final int time = 2131230903;
	public static final int title = 2131230963;
	public static final int title_label = 2131231027;
	public static final int toast_layout_root = 2131231022;
	public static final int toolbar = 2131231168;
	public static final int top = 2131230805;
	public static final int topToBottom = 2131230820;
	public static final int trailing_dots = 2131231051;
	public static final int triangle = 2131230815;
	public static final int tutorial_dismiss = 2131231023;
	public static final int underline = 2131230816;
	public static final int useLogo = 2131230796;
	public static final int user = 2131231178;
	public static final int user_checkin = 2131231145;
	public static final int user_favorites = 2131231144;
	/**
	 * userinfo_layout 2131231139 through user_checkin 2131231145 form one run in which userinfo_
	 * and user_ fields alternate by value. For example, user_image_overlay 2131231141 is followed
	 * by userinfo_texts_layout 2131231142.
	 */
	public static final int user_image = 2131231140;
	public static final int user_image_overlay = 2131231141;
	public static final int user_name = 2131231143;
	public static final int userinfo_layout = 2131231139;
	public static final int userinfo_texts_layout = 2131231142;
	public static final int value_moves = 2131231175;
	public static final int value_score = 2131231173;
	public static final int value_time = 2131231174;
	public static final int video = 2131231180;
	public static final int view = 2131230814;
	public static final int viewfinder_view = 2131230907;
	public static final int web_view = 2131231024;
	public static final int whatson_button = 2131231045;
	/**
	 * widget_player_button 2131230880, widget_player_progress_bar 2131230879 and
	 * widget_player_progress_circle 2131230878 descend in value as their names ascend.
	 */
	public static final int widget_player_button = 2131230880;
	public static final int widget_player_progress_bar = 2131230879;
	public static final int widget_player_progress_circle = 2131230878;
	/**
	 * The three wording_ fields take 2131231170 to 2131231172 and the three value_ fields
	 * 2131231173 to 2131231175. By value each set is ordered score, time, moves, while the lines
	 * list them moves, score, time.
	 */
	public static final int wording_moves = 2131231172;
	public static final int wording_score = 2131231170;
	public static final int wording_time = 2131231171;
	public static final int wrap_content = 2131230787;
	public static final int xhdpi = 2131230800;
	/**
	 * Adding an offset to an ID such as zoom_controls 2131231015 leaves only 16252632 of headroom
	 * before passing Integer.MAX_VALUE 2147483647 and wrapping to a negative int. That is one more
	 * reason to use each named field directly.
	 */
	public static final int zoom_controls = 2131231015;

	/**
	 * Public and empty. An instance gains nothing, since every field is static and is read as
	 * R$id.name without one; the final modifier blocks subclassing but not construction.
	 */
	public R$id() {
	}
}
