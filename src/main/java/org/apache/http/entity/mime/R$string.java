/*
 * Holds 90 int constants declared in alphabetical name order. Their values fill 2131296256 to
 * 2131296345 with no gaps and no repeats, but they do not follow the name order. Callers read the
 * fields statically and get them inlined as compile-time constants, so a changed value reaches a
 * caller only after that caller is recompiled.
 */
package org.apache.http.entity.mime;

/**
 * Final and stateless like the layout constants class. Its range starts above 2130903220, the
 * largest layout value, so a value from one class never equals a value from the other.
 */
public final class R$string {
  public static final int abs__action_bar_home_description = 2131296259;
  public static final int abs__action_bar_up_description = 2131296260;
  public static final int abs__action_menu_overflow_description = 2131296261;
  public static final int abs__action_mode_done = 2131296262;
  public static final int abs__activity_chooser_view_see_all = 2131296263;
  public static final int abs__activitychooserview_choose_application = 2131296264;
  /**
   * Name order says nothing about numeric order. These search-view fields hold 2131296269,
   * 2131296268, 2131296267, 2131296270 and 2131296271, so code that needs the constants by value
   * must sort them by value.
   */
  public static final int abs__searchview_description_clear = 2131296269;
  public static final int abs__searchview_description_query = 2131296268;
  public static final int abs__searchview_description_search = 2131296267;
  public static final int abs__searchview_description_submit = 2131296270;
  public static final int abs__searchview_description_voice = 2131296271;
  public static final int abs__shareactionprovider_share_with = 2131296265;
  public static final int abs__shareactionprovider_share_with_application = 2131296266;
  /**
   * Holds 2131296345, the largest value in the class, even though it sits early in name order.
   */
  public static final int app_name = 2131296345;
  public static final int com_facebook_choose_friends = 2131296315;
  public static final int com_facebook_dialogloginactivity_ok_button = 2131296300;
  public static final int com_facebook_internet_permission_error_message = 2131296319;
  public static final int com_facebook_internet_permission_error_title = 2131296318;
  public static final int com_facebook_loading = 2131296317;
  public static final int com_facebook_loginview_cancel_action = 2131296306;
  public static final int com_facebook_loginview_log_in_button = 2131296302;
  public static final int com_facebook_loginview_logged_in_as = 2131296303;
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131296304;
  public static final int com_facebook_loginview_log_out_action = 2131296305;
  public static final int com_facebook_loginview_log_out_button = 2131296301;
  public static final int com_facebook_logo_content_description = 2131296307;
  public static final int com_facebook_nearby = 2131296316;
  public static final int com_facebook_picker_done_button_text = 2131296314;
  public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131296312;
  public static final int com_facebook_placepicker_subtitle_format = 2131296311;
  public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131296313;
  public static final int com_facebook_requesterror_password_changed = 2131296322;
  public static final int com_facebook_requesterror_permissions = 2131296324;
  public static final int com_facebook_requesterror_reconnect = 2131296323;
  public static final int com_facebook_requesterror_relogin = 2131296321;
  public static final int com_facebook_requesterror_web_login = 2131296320;
  public static final int com_facebook_usersettingsfragment_log_in_button = 2131296308;
  public static final int com_facebook_usersettingsfragment_logged_in = 2131296309;
  public static final int com_facebook_usersettingsfragment_not_logged_in = 2131296310;
  /**
   * The gd_ fields take every value from 2131296272 to 2131296299, 28 values for 28 fields, in an
   * order unrelated to their names. For example, gd_go_home holds the smallest of them at
   * 2131296272, and gd_mail holds the largest at 2131296299.
   */
  public static final int gd_add = 2131296283;
  public static final int gd_all_friends = 2131296295;
  public static final int gd_compass = 2131296288;
  public static final int gd_compose = 2131296275;
  public static final int gd_edit = 2131296282;
  public static final int gd_export = 2131296276;
  public static final int gd_eye = 2131296294;
  public static final int gd_gallery = 2131296297;
  public static final int gd_go_home = 2131296272;
  public static final int gd_group = 2131296296;
  public static final int gd_help = 2131296289;
  public static final int gd_info = 2131296290;
  public static final int gd_list = 2131296292;
  public static final int gd_locate = 2131296281;
  public static final int gd_locate_myself = 2131296287;
  public static final int gd_mail = 2131296299;
  public static final int gd_pick_photo = 2131296280;
  public static final int gd_refresh = 2131296278;
  public static final int gd_search = 2131296273;
  public static final int gd_settings = 2131296291;
  public static final int gd_share = 2131296277;
  public static final int gd_slideshow = 2131296298;
  public static final int gd_sort_alpha = 2131296286;
  public static final int gd_sort_by_size = 2131296285;
  public static final int gd_star = 2131296284;
  public static final int gd_take_photo = 2131296279;
  public static final int gd_talk = 2131296274;
  public static final int gd_trashcan = 2131296293;
  /**
   * These two fields take 2131296325 and 2131296326, between the last of the prior block at
   * 2131296324 and the first pref_ value at 2131296327.
   */
  public static final int polaris__locate_myself = 2131296325;
  public static final int polaris__unable_to_locate_you = 2131296326;
  /**
   * The pref_ fields fill 2131296327 to 2131296344, eighteen values for eighteen fields.
   * pref_screen holds the lowest and pref_privacy_policy the highest.
   */
  public static final int pref_cat_account = 2131296331;
  public static final int pref_cat_favorites = 2131296333;
  public static final int pref_cat_language = 2131296328;
  public static final int pref_cat_metrics = 2131296329;
  public static final int pref_cat_notif = 2131296332;
  public static final int pref_cat_sound = 2131296330;
  public static final int pref_deezer = 2131296337;
  public static final int pref_facebook = 2131296338;
  public static final int pref_favorites_reminder = 2131296339;
  public static final int pref_language = 2131296334;
  public static final int pref_metrics = 2131296335;
  public static final int pref_notification = 2131296340;
  public static final int pref_notification_sound = 2131296343;
  public static final int pref_notification_time = 2131296341;
  public static final int pref_notification_vibration = 2131296342;
  public static final int pref_privacy_policy = 2131296344;
  public static final int pref_screen = 2131296327;
  public static final int pref_sound = 2131296336;
  /**
   * The three pull_to_refresh_ fields hold the three smallest values, 2131296256 to 2131296258,
   * with the release label at 2131296257 between the pull and refreshing labels. Every value in
   * 2131296256–2131296345 is taken, so a new field must use a value outside that range to stay
   * unique.
   */
  public static final int pull_to_refresh_pull_label = 2131296256;
  public static final int pull_to_refresh_refreshing_label = 2131296258;
  public static final int pull_to_refresh_release_label = 2131296257;
}
