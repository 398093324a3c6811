/*
 * Maps string resource names to the integer ids that Android calls such as Context.getString and
 * TextView.setText accept. The class holds constants only, with no state or methods. Its 90 ids
 * share package byte 0x7f and type byte 0x09, and together they cover every entry index from
 * 0x0000 to 0x0059 exactly once.
 */
package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Fields appear in name order, but their values do not rise in that order, so the listing position
 * says nothing about the index. As with any static final int constant, the value is copied into
 * each class that reads it at compile time.
 */
public final class R$string {
    /**
     * The abs__ strings hold indexes 0x03 to 0x0f. The searchview entries show the mismatch with
     * name order: clear is 0x0d, query 0x0c, search 0x0b and submit 0x0e, although they are listed
     * in that order.
     */
    public static final int abs__action_bar_home_description = 0x7f090003;
    public static final int abs__action_bar_up_description = 0x7f090004;
    public static final int abs__action_menu_overflow_description = 0x7f090005;
    public static final int abs__action_mode_done = 0x7f090006;
    public static final int abs__activity_chooser_view_see_all = 0x7f090007;
    public static final int abs__activitychooserview_choose_application = 0x7f090008;
    public static final int abs__searchview_description_clear = 0x7f09000d;
    public static final int abs__searchview_description_query = 0x7f09000c;
    public static final int abs__searchview_description_search = 0x7f09000b;
    public static final int abs__searchview_description_submit = 0x7f09000e;
    public static final int abs__searchview_description_voice = 0x7f09000f;
    public static final int abs__shareactionprovider_share_with = 0x7f090009;
    public static final int abs__shareactionprovider_share_with_application = 0x7f09000a;
    /**
     * app_name has index 0x59, which is 89, the highest in this class. It is the single string
     * between the pref_ block and the end of the range.
     */
    public static final int app_name = 0x7f090059;
    public static final int com_facebook_choose_friends = 0x7f09003b;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f09002c;
    public static final int com_facebook_internet_permission_error_message = 0x7f09003f;
    public static final int com_facebook_internet_permission_error_title = 0x7f09003e;
    public static final int com_facebook_loading = 0x7f09003d;
    public static final int com_facebook_loginview_cancel_action = 0x7f090032;
    public static final int com_facebook_loginview_log_in_button = 0x7f09002e;
    public static final int com_facebook_loginview_log_out_action = 0x7f090031;
    public static final int com_facebook_loginview_log_out_button = 0x7f09002d;
    public static final int com_facebook_loginview_logged_in_as = 0x7f09002f;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f090030;
    public static final int com_facebook_logo_content_description = 0x7f090033;
    public static final int com_facebook_nearby = 0x7f09003c;
    public static final int com_facebook_picker_done_button_text = 0x7f09003a;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f090038;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f090037;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f090039;
    public static final int com_facebook_requesterror_password_changed = 0x7f090042;
    public static final int com_facebook_requesterror_permissions = 0x7f090044;
    public static final int com_facebook_requesterror_reconnect = 0x7f090043;
    public static final int com_facebook_requesterror_relogin = 0x7f090041;
    public static final int com_facebook_requesterror_web_login = 0x7f090040;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090034;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090035;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f090036;
    /**
     * The gd_ strings fill 0x10 to 0x2b, twenty-eight consecutive indexes with no gaps, in an
     * order unrelated to the alphabetical listing here.
     */
    public static final int gd_add = 0x7f09001b;
    public static final int gd_all_friends = 0x7f090027;
    public static final int gd_compass = 0x7f090020;
    public static final int gd_compose = 0x7f090013;
    public static final int gd_edit = 0x7f09001a;
    public static final int gd_export = 0x7f090014;
    public static final int gd_eye = 0x7f090026;
    public static final int gd_gallery = 0x7f090029;
    public static final int gd_go_home = 0x7f090010;
    public static final int gd_group = 0x7f090028;
    public static final int gd_help = 0x7f090021;
    public static final int gd_info = 0x7f090022;
    public static final int gd_list = 0x7f090024;
    public static final int gd_locate = 0x7f090019;
    public static final int gd_locate_myself = 0x7f09001f;
    public static final int gd_mail = 0x7f09002b;
    public static final int gd_pick_photo = 0x7f090018;
    public static final int gd_refresh = 0x7f090016;
    public static final int gd_search = 0x7f090011;
    public static final int gd_settings = 0x7f090023;
    public static final int gd_share = 0x7f090015;
    public static final int gd_slideshow = 0x7f09002a;
    public static final int gd_sort_alpha = 0x7f09001e;
    public static final int gd_sort_by_size = 0x7f09001d;
    public static final int gd_star = 0x7f09001c;
    public static final int gd_take_photo = 0x7f090017;
    public static final int gd_talk = 0x7f090012;
    public static final int gd_trashcan = 0x7f090025;
    public static final int polaris__locate_myself = 0x7f090045;
    public static final int polaris__unable_to_locate_you = 0x7f090046;
    /**
     * The pref_ strings take 0x47 to 0x58, eighteen indexes. The pref_cat_ category names are
     * interleaved with the plain pref_ keys in value order; for example, pref_screen is the lowest
     * at 0x47.
     */
    public static final int pref_cat_account = 0x7f09004b;
    public static final int pref_cat_favorites = 0x7f09004d;
    public static final int pref_cat_language = 0x7f090048;
    public static final int pref_cat_metrics = 0x7f090049;
    public static final int pref_cat_notif = 0x7f09004c;
    public static final int pref_cat_sound = 0x7f09004a;
    public static final int pref_deezer = 0x7f090051;
    public static final int pref_facebook = 0x7f090052;
    public static final int pref_favorites_reminder = 0x7f090053;
    public static final int pref_language = 0x7f09004e;
    public static final int pref_metrics = 0x7f09004f;
    public static final int pref_notification = 0x7f090054;
    public static final int pref_notification_sound = 0x7f090057;
    public static final int pref_notification_time = 0x7f090055;
    public static final int pref_notification_vibration = 0x7f090056;
    public static final int pref_privacy_policy = 0x7f090058;
    public static final int pref_screen = 0x7f090047;
    public static final int pref_sound = 0x7f090050;
    /**
     * The pull_to_refresh strings hold the three lowest indexes, 0x00 to 0x02. The release label
     * has 0x01, ahead of the refreshing label at 0x02, even though it is listed after it.
     */
    public static final int pull_to_refresh_pull_label = 0x7f090000;
    public static final int pull_to_refresh_refreshing_label = 0x7f090002;
    public static final int pull_to_refresh_release_label = 0x7f090001;
}
