/*
 * Maps names to integer ids for Android dimension resources, one public static final int per named
 * size, margin, padding, font size or width. The numbers are ids, not measurements: code passes
 * them to Android's Resources lookups, such as getDimension or getDimensionPixelSize, to get the
 * actual value for the current device configuration. All fields are compile-time constants, so
 * other classes copy the literal values when they are compiled and keep the old numbers until they
 * are recompiled. There is no state and no required call order.
 */
package org.apache.http.entity.mime;

/**
 * Holds only constants; the public no-argument constructor at the end is the only other member,
 * and an instance carries no data.
 */
public final class R$dimen
{

    /**
     * Fields are listed in alphabetical order of name, not in id order, so the hex values jump
     * around; for example abs__action_bar_title_text_size (0x7f0d0003) comes after the subtitle
     * entries ending in 0x7f0d0006.
     */
    public static final int abs__action_bar_default_height = 0x7f0d0001;
    public static final int abs__action_bar_icon_vertical_padding = 0x7f0d0002;
    public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0d0006;
    public static final int abs__action_bar_subtitle_text_size = 0x7f0d0004;
    public static final int abs__action_bar_subtitle_top_margin = 0x7f0d0005;
    public static final int abs__action_bar_title_text_size = 0x7f0d0003;
    public static final int abs__action_button_min_width = 0x7f0d0007;
    /**
     * The low sixteen bits here are 0x0000, the smallest entry in the class; every id in this
     * class shares the upper half 0x7f0d, which in Android's id layout is the application package
     * byte 0x7f followed by the dimension type byte 0x0d.
     */
    public static final int abs__config_prefDialogWidth = 0x7f0d0000;
    public static final int abs__dialog_min_width_major = 0x7f0d000d;
    public static final int abs__dialog_min_width_minor = 0x7f0d000e;
    public static final int abs__dropdownitem_icon_width = 0x7f0d000a;
    public static final int abs__dropdownitem_text_padding_left = 0x7f0d0008;
    public static final int abs__dropdownitem_text_padding_right = 0x7f0d0009;
    public static final int abs__search_view_preferred_width = 0x7f0d000c;
    public static final int abs__search_view_text_min_width = 0x7f0d000b;
    /**
     * The entries from here on drop the double-underscore prefix used by the abs__ group above, so
     * each naming group can be found by prefix, but the ids are not grouped by prefix.
     */
    public static final int actionzone_item_vertical_padding = 0x7f0d003b;
    public static final int activity_padding = 0x7f0d0070;
    public static final int application_radio_player_height = 0x7f0d006f;
    public static final int audioplayerfull_max_fling_velocity_to_dismiss_x = 0x7f0d0046;
    public static final int audioplayerfull_min_fling_velocity_to_dismiss_y = 0x7f0d0045;
    public static final int audioplayerwidget_artistpicture_defaultbig = 0x7f0d0043;
    public static final int audioplayerwidget_artistpicture_defaultsmall = 0x7f0d0042;
    public static final int audioplayerwidget_playpause_paintersize_internalsize = 0x7f0d0044;
    public static final int bottom_player_height = 0x7f0d002d;
    public static final int cal_column_height = 0x7f0d006b;
    public static final int cal_grid_size = 0x7f0d006a;
    public static final int cal_row_width = 0x7f0d006c;
    public static final int caption_width = 0x7f0d005b;
    /**
     * These seven login view ids fall between 0x7f0d001f and 0x7f0d0024, with the left padding
     * numbered below the right, top and bottom ones.
     */
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0d0023;
    public static final int com_facebook_loginview_padding_bottom = 0x7f0d0022;
    public static final int com_facebook_loginview_padding_left = 0x7f0d001f;
    public static final int com_facebook_loginview_padding_right = 0x7f0d0020;
    public static final int com_facebook_loginview_padding_top = 0x7f0d0021;
    public static final int com_facebook_loginview_text_size = 0x7f0d0024;
    public static final int com_facebook_picker_divider_width = 0x7f0d001c;
    public static final int com_facebook_picker_place_image_size = 0x7f0d001b;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0d0027;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0d0026;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0d0025;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0d001e;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0d001d;
    public static final int dashboard_bottom_margin = 0x7f0d0048;
    /**
     * The four day_accessory ids run in step with their suffixes, 0x7f0d0065 through 0x7f0d0068,
     * so the suffix number is the offset from 0x7f0d0064.
     */
    public static final int day_accessory_1 = 0x7f0d0065;
    public static final int day_accessory_2 = 0x7f0d0066;
    public static final int day_accessory_3 = 0x7f0d0067;
    public static final int day_accessory_4 = 0x7f0d0068;
    public static final int deezer_popup_margin = 0x7f0d0072;
    public static final int fav_sync_subtitle_no_login_bottom_padding = 0x7f0d006d;
    public static final int fb_bar_size = 0x7f0d0060;
    public static final int fb_button_width = 0x7f0d0061;
    public static final int fb_callout_width = 0x7f0d0064;
    public static final int fb_icon_bar_size = 0x7f0d0063;
    public static final int fb_scroll_padding = 0x7f0d0062;
    /**
     * Font sizes sort by name, so extra_large, extra_small, giga and so on appear alphabetically;
     * by id they run from extra_small (0x7f0d0050) up to whatson_large (0x7f0d005a).
     */
    public static final int font_size_extra_large = 0x7f0d0054;
    public static final int font_size_extra_small = 0x7f0d0050;
    public static final int font_size_giga = 0x7f0d0055;
    public static final int font_size_large = 0x7f0d0053;
    public static final int font_size_medium = 0x7f0d0052;
    public static final int font_size_small = 0x7f0d0051;
    public static final int font_size_tera = 0x7f0d0056;
    public static final int font_size_whatson_fixed = 0x7f0d0057;
    public static final int font_size_whatson_large = 0x7f0d005a;
    public static final int font_size_whatson_medium = 0x7f0d0059;
    public static final int font_size_whatson_small = 0x7f0d0058;
    public static final int gd_arrow_offset = 0x7f0d001a;
    public static final int gd_drawable_height = 0x7f0d0015;
    public static final int gd_drawable_margin = 0x7f0d0016;
    public static final int gd_drawable_width = 0x7f0d0014;
    public static final int gd_item_view_half_height = 0x7f0d0012;
    public static final int gd_item_view_height = 0x7f0d0011;
    public static final int gd_item_view_padding_left = 0x7f0d0013;
    public static final int gd_progress_bar_height = 0x7f0d0018;
    public static final int gd_progress_bar_margin = 0x7f0d0019;
    public static final int gd_progress_bar_width = 0x7f0d0017;
    public static final int gd_separator_item_view_height = 0x7f0d000f;
    public static final int gd_separator_item_view_padding_left = 0x7f0d0010;
    public static final int header_side_padding = 0x7f0d0069;
    /**
     * Within the headline group, headline_big has the lower id, 0x7f0d002e, even though plain
     * headline sorts first by name.
     */
    public static final int headline = 0x7f0d002f;
    public static final int headline_big = 0x7f0d002e;
    public static final int headline_sub = 0x7f0d0030;
    public static final int ios7_negative_margin = 0x7f0d0039;
    public static final int left_menu_full_width_threshold = 0x7f0d0036;
    public static final int menubar_leftmenu_button_inset = 0x7f0d0038;
    public static final int mr_name_item_height = 0x7f0d0071;
    public static final int multimedia_thumbnail_height = 0x7f0d004f;
    public static final int multimedia_thumbnail_width = 0x7f0d004e;
    public static final int padding_horizontal = 0x7f0d005e;
    public static final int padding_small = 0x7f0d006e;
    public static final int padding_vertical = 0x7f0d005f;
    public static final int pf_ar_footer_preferred_height = 0x7f0d004d;
    /**
     * The polaris__ entries use the same double-underscore prefix style as the abs__ group and sit
     * together at 0x7f0d0028 through 0x7f0d002c.
     */
    public static final int polaris__font_size_normal = 0x7f0d002c;
    public static final int polaris__font_size_small = 0x7f0d002b;
    public static final int polaris__spacing_large = 0x7f0d002a;
    public static final int polaris__spacing_normal = 0x7f0d0029;
    public static final int polaris__spacing_small = 0x7f0d0028;
    public static final int popup_footer_height = 0x7f0d0041;
    public static final int popup_inner_padding = 0x7f0d0040;
    public static final int popup_margin = 0x7f0d003f;
    public static final int quizaudio_countown_size = 0x7f0d005c;
    public static final int quizaudio_image_size = 0x7f0d005d;
    public static final int right_menu_width = 0x7f0d003a;
    public static final int sliding_menu_shadow_width = 0x7f0d003e;
    public static final int text_reading = 0x7f0d0031;
    public static final int text_small = 0x7f0d0032;
    public static final int text_small_alt = 0x7f0d0033;
    public static final int text_smaller = 0x7f0d0034;
    public static final int text_smaller_alt = 0x7f0d0035;
    public static final int toast_y_offset = 0x7f0d0047;
    public static final int toolbar_height = 0x7f0d0037;
    public static final int toolbar_separator_margin = 0x7f0d003d;
    public static final int userinfo_image_size = 0x7f0d003c;
    public static final int whatson_height = 0x7f0d004a;
    public static final int whatson_image_height = 0x7f0d004c;
    public static final int whatson_image_width = 0x7f0d004b;
    /**
     * The last entry by name, at 0x7f0d0049, is not the highest id; deezer_popup_margin holds the
     * top value, 0x7f0d0072. The low halves run from 0x0000 to 0x0072.
     */
    public static final int whatson_pager_padding = 0x7f0d0049;

    /**
     * Nothing calls for an instance, since every member is static; the constructor only
     * initialises the object.
     */
    public R$dimen()
    {
    }
}
