/*
 * Holds the integer resource identifiers for the app's style resources, one public static final
 * int per style, so Java code can refer to a style by a checked field name. These identifiers are
 * meant to be passed to Android calls that apply a theme or text appearance. The class has no
 * methods, no mutable state and no required call order; reading a field only yields its constant.
 * Each field name is the style's resource name with dots turned into underscores, so an
 * underscored prefix usually names the style it extends. The numbers carry no meaning in their
 * order or spacing, and nothing should compute one identifier from another.
 */
package org.apache.http.entity.mime;

/**
 * Only static constants are declared here, so callers read fields through the class name and never
 * need an instance. Since every member is a primitive constant, concurrent reads from any thread
 * see the same values without synchronization.
 */
public final class R$style
{
  /**
   * Each field is static final int with a literal initializer, so it is a compile-time constant
   * that javac copies into every class that reads it. If a value here changes, any class compiled
   * against the old value keeps that old number until it is recompiled. Edit these numbers only
   * together with the resource table they index.
   */
  public static final int AppTheme = 2131361931;
  /**
   * Under the platform's naming rule, a field such as AugmentedReality_Detail_Title (2131362077)
   * stands for the style AugmentedReality.Detail.Title. Because of the dots, that style extends
   * AugmentedReality.Detail unless its resource names an explicit parent. The underscores in this
   * file therefore show the likely inheritance chain, but not for certain.
   */
  public static final int AugmentedReality = 2131362065;
  public static final int AugmentedReality_ARView = 2131362066;
  public static final int AugmentedReality_Button = 2131362067;
  public static final int AugmentedReality_Button_Close = 2131362068;
  public static final int AugmentedReality_Button_Tutorial = 2131362069;
  public static final int AugmentedReality_Detail = 2131362070;
  /**
   * The listing order and the numeric order differ: Distance is 2131362075, Empty is 2131362073
   * and Error is 2131362072, yet they appear in that order. Any code that binary-searches these
   * values or assumes they ascend by name would give wrong results. Treat each identifier as an
   * opaque key.
   */
  public static final int AugmentedReality_Detail_Distance = 2131362075;
  public static final int AugmentedReality_Detail_Empty = 2131362073;
  public static final int AugmentedReality_Detail_Error = 2131362072;
  public static final int AugmentedReality_Detail_Image = 2131362079;
  public static final int AugmentedReality_Detail_MainTitle = 2131362074;
  public static final int AugmentedReality_Detail_Subtitle = 2131362078;
  public static final int AugmentedReality_Detail_Time = 2131362076;
  public static final int AugmentedReality_Detail_Title = 2131362077;
  public static final int AugmentedReality_Text = 2131362071;
  public static final int AutoCompleteTextViewHolo = 2131361936;
  public static final int ButtonHolo = 2131361939;
  /**
   * A child's number need not sit near its parent's. Calendar_Cell is 2131361926 and its siblings
   * DayHeader, On and Off fall between 2131361927 and 2131361930, but Calendar_Cell_Current is
   * 2131362064, more than a hundred away. Never derive a variant's identifier by adding an offset
   * to its parent's.
   */
  public static final int Calendar = 2131361922;
  public static final int Calendar_Cell = 2131361926;
  public static final int Calendar_Cell_Current = 2131362064;
  public static final int Calendar_Cell_DayHeader = 2131361927;
  public static final int Calendar_Cell_Off = 2131361930;
  public static final int Calendar_Cell_On = 2131361929;
  public static final int Calendar_Cell_WeekHeader = 2131361928;
  public static final int Calendar_Header = 2131361923;
  public static final int Calendar_Row = 2131361925;
  public static final int Calendar_Title = 2131361924;
  /**
   * CalendarView is a separate name root from Calendar, not a child of it, because no underscore
   * follows Calendar in this name. The entries below extend CalendarView, while the ones above
   * extend Calendar, so they do not inherit from each other through the dotted-name rule.
   */
  public static final int CalendarView = 2131362080;
  public static final int CalendarView_Continuous = 2131362084;
  public static final int CalendarView_ContinuousX = 2131362087;
  public static final int CalendarView_ContinuousY = 2131362083;
  public static final int CalendarView_Continuous_Subtitle = 2131362086;
  public static final int CalendarView_Continuous_Title = 2131362085;
  public static final int CalendarView_Discrete = 2131362082;
  public static final int CalendarView_TimeLine = 2131362081;
  public static final int CheckBoxHolo = 2131361937;
  public static final int DetailTabIndicator = 2131361965;
  public static final int EditTextHolo = 2131361935;
  /**
   * GoeventTheme and its NoTitleBar variants appear among the Goevent_ entries in the listing.
   * They still form their own root, because the name continues past Goevent without an underscore.
   * Their numbers (2131362129 to 2131362131) are also far from Goevent (2131362044), which
   * confirms that position in the listing implies nothing.
   */
  public static final int Goevent = 2131362044;
  public static final int GoeventTheme = 2131362129;
  public static final int GoeventTheme_NoTitleBar = 2131362130;
  public static final int GoeventTheme_NoTitleBar_Fullscreen = 2131362131;
  public static final int Goevent_Dialog = 2131362058;
  public static final int Goevent_Dialog_Facebook = 2131362059;
  public static final int Goevent_Widget = 2131362045;
  /**
   * Some parent and child pairs do get adjacent numbers: AudioPlayerItemView is 2131362123 and its
   * Counter child is 2131362124. This is coincidence of allocation rather than a rule, and nothing
   * in the class guarantees it for other pairs.
   */
  public static final int Goevent_Widget_AudioPlayerItemView = 2131362123;
  public static final int Goevent_Widget_AudioPlayerItemView_Counter = 2131362124;
  public static final int Goevent_Widget_AudioPlayerListView = 2131362122;
  public static final int Goevent_Widget_GoeventItemView = 2131362047;
  public static final int Goevent_Widget_GoeventItemView_Header = 2131362048;
  public static final int Goevent_Widget_GoeventItemView_Image = 2131362052;
  public static final int Goevent_Widget_GoeventItemView_Subtitle = 2131362050;
  public static final int Goevent_Widget_GoeventItemView_Subtitle2 = 2131362051;
  public static final int Goevent_Widget_GoeventItemView_Title = 2131362049;
  public static final int Goevent_Widget_GoeventMultimediaItemView = 2131362053;
  public static final int Goevent_Widget_GoeventWhatsonItemView = 2131362054;
  public static final int Goevent_Widget_ListView = 2131362046;
  public static final int Goevent_Widget_ListView_MoreTab = 2131362060;
  public static final int Goevent_Widget_MoreItemView = 2131362061;
  public static final int Goevent_Widget_MoreItemView_Image = 2131362063;
  public static final int Goevent_Widget_MoreItemView_Title = 2131362062;
  public static final int Goevent_Widget_SeekBar = 2131362057;
  public static final int Goevent_Widget_TitlePageIndicator = 2131362056;
  public static final int Goevent_Widget_WhatsonListView = 2131362055;
  /**
   * The 24 entries from here through the PageIndicator entry use exactly the 24 values from
   * 2131361888 to 2131361911, though in a different order than they are listed. For example,
   * TextItemView is 2131361891 but is listed after SubtitleItemView_Text at 2131361902.
   */
  public static final int GreenDroid = 2131361888;
  public static final int GreenDroid_Widget = 2131361889;
  public static final int GreenDroid_Widget_ItemView = 2131361890;
  public static final int GreenDroid_Widget_ItemView_DescriptionItemView = 2131361893;
  public static final int GreenDroid_Widget_ItemView_DrawableItemView = 2131361895;
  public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable = 2131361896;
  public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text = 2131361897;
  public static final int GreenDroid_Widget_ItemView_LongTextItemView = 2131361892;
  public static final int GreenDroid_Widget_ItemView_ProgressItemView = 2131361898;
  public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar = 2131361899;
  public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text = 2131361900;
  public static final int GreenDroid_Widget_ItemView_SeparatorItemView = 2131361894;
  public static final int GreenDroid_Widget_ItemView_SubtextItemView = 2131361904;
  public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext = 2131361906;
  public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text = 2131361905;
  public static final int GreenDroid_Widget_ItemView_SubtitleItemView = 2131361901;
  public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle = 2131361903;
  public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text = 2131361902;
  public static final int GreenDroid_Widget_ItemView_TextItemView = 2131361891;
  public static final int GreenDroid_Widget_ItemView_ThumbnailItemView = 2131361907;
  public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle = 2131361909;
  public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text = 2131361908;
  public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail = 2131361910;
  public static final int GreenDroid_Widget_PageIndicator = 2131361911;
  /**
   * Names like ButtonHolo, SpinnerHolo and ToggleHolo contain no underscore, so the dotted-name
   * rule gives them no implied parent. Holo itself (2131361934) is therefore not an automatic
   * ancestor of any of them. Any link between them would have to come from an explicit parent in
   * the resources.
   */
  public static final int Holo = 2131361934;
  public static final int ImageButtonHolo = 2131361940;
  public static final int ListItem = 2131361964;
  public static final int ListItemBase = 2131361963;
  public static final int ListViewHolo = 2131361950;
  /**
   * ListViewHolo_White (2131361951) is a dotted child of ListViewHolo (2131361950). Under the
   * naming rule, any attribute it does not override comes from ListViewHolo.
   */
  public static final int ListViewHolo_White = 2131361951;
  /**
   * The nine entries in this group use exactly the values 2131362098 to 2131362106. Bubble and
   * Bubble_Title take the two values just after the root, and the AnalysisName entries take the
   * three highest.
   */
  public static final int MusicRecommender = 2131362098;
  public static final int MusicRecommender_AnalysisName = 2131362104;
  public static final int MusicRecommender_AnalysisName_Compared = 2131362106;
  public static final int MusicRecommender_AnalysisName_Source = 2131362105;
  public static final int MusicRecommender_Body = 2131362102;
  public static final int MusicRecommender_Bubble = 2131362099;
  public static final int MusicRecommender_Bubble_Title = 2131362100;
  public static final int MusicRecommender_Button = 2131362103;
  public static final int MusicRecommender_Title = 2131362101;
  public static final int ProgressBarHolo = 2131361944;
  public static final int RadioButtonHolo = 2131361938;
  public static final int RatingBarBigHolo = 2131361947;
  public static final int RatingBarHolo = 2131361946;
  public static final int RatingBarSmallHolo = 2131361948;
  public static final int SeekBarHolo = 2131361945;
  /**
   * These triple-underscore names are separate constants from the similar-looking
   * single-underscore names further down. For example, the first one here is 2131361863 while
   * TextAppearance_Sherlock_Small is 2131361864. Choosing the wrong one compiles without complaint
   * and applies a different style.
   */
  public static final int Sherlock___TextAppearance_Small = 2131361863;
  public static final int Sherlock___Theme = 2131361874;
  public static final int Sherlock___Theme_DarkActionBar = 2131361876;
  public static final int Sherlock___Theme_Light = 2131361875;
  public static final int Sherlock___Widget_ActionBar = 2131361794;
  public static final int Sherlock___Widget_ActionMode = 2131361815;
  public static final int Sherlock___Widget_ActivityChooserView = 2131361823;
  public static final int Sherlock___Widget_Holo_DropDownItem = 2131361834;
  public static final int Sherlock___Widget_Holo_ListView = 2131361831;
  public static final int Sherlock___Widget_Holo_Spinner = 2131361828;
  public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131361844;
  public static final int SpinnerDropDownItemHolo = 2131361943;
  public static final int SpinnerHolo = 2131361941;
  public static final int SpinnerHolo_DropDown = 2131361942;
  public static final int SpinnerItemHolo = 2131361952;
  /**
   * All TextAppearance_ entries share one type, int, with every theme and widget style in this
   * class. The compiler therefore cannot stop a widget-style identifier from being passed where a
   * text appearance is expected. The mistake shows only at run time, as wrong styling or an
   * ignored attribute.
   */
  public static final int TextAppearance = 2131361882;
  public static final int TextAppearance_AudioPlayerFull = 2131362107;
  public static final int TextAppearance_AudioPlayerFull_Alt = 2131362111;
  public static final int TextAppearance_AudioPlayerFull_Bold = 2131362109;
  public static final int TextAppearance_AudioPlayerFull_CellItem = 2131362119;
  public static final int TextAppearance_AudioPlayerFull_CellItem_Selected = 2131362120;
  public static final int TextAppearance_AudioPlayerFull_CellItem_Selected_Bold = 2131362121;
  public static final int TextAppearance_AudioPlayerFull_Error = 2131362113;
  public static final int TextAppearance_AudioPlayerFull_Error_Subtitle = 2131362117;
  public static final int TextAppearance_AudioPlayerFull_Error_Title = 2131362115;
  public static final int TextAppearance_AudioPlayerPopup = 2131362108;
  public static final int TextAppearance_AudioPlayerPopup_Alt = 2131362112;
  public static final int TextAppearance_AudioPlayerPopup_Bold = 2131362110;
  public static final int TextAppearance_AudioPlayerPopup_Error = 2131362114;
  public static final int TextAppearance_AudioPlayerPopup_Error_Subtitle = 2131362118;
  public static final int TextAppearance_AudioPlayerPopup_Error_Title = 2131362116;
  public static final int TextAppearance_AudioQuizError = 2131361984;
  public static final int TextAppearance_AudioQuizError_Title = 2131361985;
  /**
   * The values interleave across the Date and Label entries even though the listing groups them:
   * Date1 is 2131362020, Label1 is 2131362021, Date2 is 2131362022, and so on up to Label4 at
   * 2131362027. Each numbered pair therefore has consecutive numbers.
   */
  public static final int TextAppearance_DayAccessory = 2131362019;
  public static final int TextAppearance_DayAccessory_Date1 = 2131362020;
  public static final int TextAppearance_DayAccessory_Date2 = 2131362022;
  public static final int TextAppearance_DayAccessory_Date3 = 2131362024;
  public static final int TextAppearance_DayAccessory_Date4 = 2131362026;
  public static final int TextAppearance_DayAccessory_Label1 = 2131362021;
  public static final int TextAppearance_DayAccessory_Label2 = 2131362023;
  public static final int TextAppearance_DayAccessory_Label3 = 2131362025;
  public static final int TextAppearance_DayAccessory_Label4 = 2131362027;
  public static final int TextAppearance_DetailTab = 2131361976;
  public static final int TextAppearance_Details = 2131361994;
  public static final int TextAppearance_Details_Caption = 2131362000;
  public static final int TextAppearance_Details_Link = 2131362001;
  public static final int TextAppearance_Details_PhotoCredit = 2131361999;
  public static final int TextAppearance_Details_Simple = 2131361997;
  public static final int TextAppearance_Details_Simple_Content = 2131361998;
  public static final int TextAppearance_Details_Subtitle = 2131361996;
  public static final int TextAppearance_Details_Title = 2131361995;
  public static final int TextAppearance_Discover = 2131361971;
  public static final int TextAppearance_Discover_FeatureItem = 2131361973;
  public static final int TextAppearance_Discover_FeatureItem_Subtitle = 2131361975;
  public static final int TextAppearance_Discover_FeatureItem_Title = 2131361974;
  public static final int TextAppearance_Discover_Section = 2131361972;
  public static final int TextAppearance_Empty = 2131361978;
  public static final int TextAppearance_Empty_Subtitle = 2131361980;
  public static final int TextAppearance_Empty_Title = 2131361979;
  public static final int TextAppearance_Error = 2131361981;
  public static final int TextAppearance_Error_Subtitle = 2131361983;
  public static final int TextAppearance_Error_Title = 2131361982;
  public static final int TextAppearance_FacebookItem = 2131362028;
  public static final int TextAppearance_FacebookItem_Subtitle = 2131362030;
  public static final int TextAppearance_FacebookItem_Title = 2131362029;
  public static final int TextAppearance_Form = 2131362003;
  public static final int TextAppearance_Form_Help = 2131362004;
  public static final int TextAppearance_Form_Label = 2131362005;
  public static final int TextAppearance_Form_Value = 2131362006;
  public static final int TextAppearance_Large = 2131361883;
  public static final int TextAppearance_ListItem = 2131361986;
  public static final int TextAppearance_ListItem_Header = 2131361987;
  /**
   * Header_MR_Match is 2131361990 and Header_MR_Recommendation is 2131361989. Both are dotted
   * children of Header_MR (2131361988), which is itself a child of TextAppearance_ListItem_Header.
   */
  public static final int TextAppearance_ListItem_Header_MR = 2131361988;
  public static final int TextAppearance_ListItem_Header_MR_Match = 2131361990;
  public static final int TextAppearance_ListItem_Header_MR_Recommendation = 2131361989;
  public static final int TextAppearance_ListItem_Subtitle = 2131361992;
  public static final int TextAppearance_ListItem_Subtitle2 = 2131361993;
  public static final int TextAppearance_ListItem_Title = 2131361991;
  public static final int TextAppearance_Loading = 2131361977;
  public static final int TextAppearance_Medium = 2131361884;
  public static final int TextAppearance_More = 2131362002;
  public static final int TextAppearance_Polaris = 2131361918;
  public static final int TextAppearance_Polaris_MapCallout = 2131361919;
  public static final int TextAppearance_Polaris_MapCallout_Subtitle = 2131361921;
  public static final int TextAppearance_Polaris_MapCallout_Title = 2131361920;
  public static final int TextAppearance_Quiz = 2131362031;
  public static final int TextAppearance_Quiz_Artist = 2131362033;
  public static final int TextAppearance_Quiz_Count = 2131362039;
  public static final int TextAppearance_Quiz_Finalscore = 2131362037;
  public static final int TextAppearance_Quiz_Finalscore_Main = 2131362038;
  public static final int TextAppearance_Quiz_Next = 2131362035;
  public static final int TextAppearance_Quiz_Score = 2131362034;
  public static final int TextAppearance_Quiz_Score_Big = 2131362036;
  public static final int TextAppearance_Quiz_TitleTop = 2131362032;
  public static final int TextAppearance_Radio = 2131362040;
  public static final int TextAppearance_Radio_Subtitle = 2131362042;
  public static final int TextAppearance_Radio_Subtitle2 = 2131362043;
  public static final int TextAppearance_Radio_Title = 2131362041;
  public static final int TextAppearance_RightMenu = 2131361966;
  public static final int TextAppearance_RightMenu_InfoZone = 2131361967;
  public static final int TextAppearance_RightMenu_InfoZone_Bold = 2131361968;
  public static final int TextAppearance_Separator = 2131361886;
  public static final int TextAppearance_Sherlock = 2131361867;
  public static final int TextAppearance_Sherlock_Light_SearchResult = 2131361871;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131361873;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131361872;
  public static final int TextAppearance_Sherlock_Light_Small = 2131361865;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131361858;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131361860;
  public static final int TextAppearance_Sherlock_SearchResult = 2131361868;
  public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131361870;
  public static final int TextAppearance_Sherlock_SearchResult_Title = 2131361869;
  public static final int TextAppearance_Sherlock_Small = 2131361864;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131361847;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131361850;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131361851;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131361848;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131361849;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131361854;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131361855;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131361852;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131361853;
  public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131361866;
  public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131361862;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131361856;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131361857;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131361859;
  public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131361861;
  public static final int TextAppearance_Small = 2131361885;
  public static final int TextAppearance_TabIndicator = 2131361887;
  public static final int TextAppearance_TimeRightAccessory = 2131361969;
  public static final int TextAppearance_TimeRightAccessory_Line = 2131361970;
  public static final int TextAppearance_TwitterItem = 2131362015;
  public static final int TextAppearance_TwitterItem_Date = 2131362018;
  public static final int TextAppearance_TwitterItem_Text = 2131362017;
  public static final int TextAppearance_TwitterItem_User = 2131362016;
  /**
   * Java identifiers are case-sensitive, so TextAppearance_WhatsOn (2131362007) and
   * TextAppearance_Whatson (2131362125), listed below, are two unrelated constants. Each has its
   * own child entries. Picking one for the other still compiles, so check the exact spelling when
   * changing a call site.
   */
  public static final int TextAppearance_WhatsOn = 2131362007;
  public static final int TextAppearance_WhatsOn_Fixed = 2131362011;
  public static final int TextAppearance_WhatsOn_Fixed_Accessory = 2131362014;
  public static final int TextAppearance_WhatsOn_Fixed_Main = 2131362012;
  public static final int TextAppearance_WhatsOn_Fixed_Secondary = 2131362013;
  public static final int TextAppearance_WhatsOn_Large = 2131362008;
  public static final int TextAppearance_WhatsOn_Medium = 2131362009;
  public static final int TextAppearance_WhatsOn_Small = 2131362010;
  public static final int TextAppearance_Whatson = 2131362125;
  public static final int TextAppearance_Whatson_Cell_Subtitle = 2131362128;
  public static final int TextAppearance_Whatson_Cell_Title = 2131362127;
  public static final int TextAppearance_Whatson_Text = 2131362126;
  /**
   * The Theme_ entries are typed the same as every other field here. Nothing in this class marks
   * which identifiers are complete themes and which only style a single widget or text appearance.
   */
  public static final int Theme_Facebook = 2131361932;
  public static final int Theme_GreenDroid = 2131361912;
  public static final int Theme_GreenDroid_Light = 2131361914;
  public static final int Theme_GreenDroid_Light_NoTitleBar = 2131361915;
  public static final int Theme_GreenDroid_NoTitleBar = 2131361913;
  public static final int Theme_Sherlock = 2131361877;
  public static final int Theme_Sherlock_Light = 2131361878;
  public static final int Theme_Sherlock_Light_DarkActionBar = 2131361879;
  public static final int Theme_Sherlock_Light_NoActionBar = 2131361881;
  public static final int Theme_Sherlock_NoActionBar = 2131361880;
  public static final int ToggleHolo = 2131361949;
  public static final int Widget = 2131361793;
  /**
   * Widget_PullToRefresh_ProgressBar_Horizontal_Center holds 2131361792, the lowest value in this
   * class. The highest is 2131362131. Across those 340 possible values there are 340 fields, so
   * the numbers are packed densely.
   */
  public static final int Widget_PullToRefresh_ProgressBar_Horizontal_Center = 2131361792;
  public static final int Widget_Sherlock_ActionBar = 2131361795;
  public static final int Widget_Sherlock_ActionBar_Solid = 2131361796;
  public static final int Widget_Sherlock_ActionBar_TabBar = 2131361803;
  public static final int Widget_Sherlock_ActionBar_TabText = 2131361806;
  public static final int Widget_Sherlock_ActionBar_TabView = 2131361800;
  public static final int Widget_Sherlock_ActionButton = 2131361809;
  public static final int Widget_Sherlock_ActionButton_CloseMode = 2131361811;
  public static final int Widget_Sherlock_ActionButton_Overflow = 2131361813;
  public static final int Widget_Sherlock_ActionMode = 2131361816;
  public static final int Widget_Sherlock_ActivityChooserView = 2131361824;
  public static final int Widget_Sherlock_Button_Small = 2131361826;
  public static final int Widget_Sherlock_DropDownItem_Spinner = 2131361835;
  /**
   * Each Light variant here has a number of its own rather than a fixed offset from the non-Light
   * entry. Widget_Sherlock_ActionBar is 2131361795 while its Light counterpart is 2131361797, but
   * for ActionButton the difference is 1 (2131361809 and 2131361810). Look each one up by name.
   */
  public static final int Widget_Sherlock_Light_ActionBar = 2131361797;
  public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131361798;
  public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131361799;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131361804;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131361805;
  public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131361807;
  public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131361808;
  public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131361801;
  public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131361802;
  public static final int Widget_Sherlock_Light_ActionButton = 2131361810;
  public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131361812;
  public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131361814;
  public static final int Widget_Sherlock_Light_ActionMode = 2131361817;
  public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131361818;
  public static final int Widget_Sherlock_Light_ActivityChooserView = 2131361825;
  public static final int Widget_Sherlock_Light_Button_Small = 2131361827;
  public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131361836;
  public static final int Widget_Sherlock_Light_ListPopupWindow = 2131361820;
  public static final int Widget_Sherlock_Light_ListView_DropDown = 2131361833;
  public static final int Widget_Sherlock_Light_PopupMenu = 2131361822;
  public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131361838;
  public static final int Widget_Sherlock_Light_ProgressBar = 2131361840;
  public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131361842;
  public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131361846;
  public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131361830;
  public static final int Widget_Sherlock_ListPopupWindow = 2131361819;
  public static final int Widget_Sherlock_ListView_DropDown = 2131361832;
  public static final int Widget_Sherlock_PopupMenu = 2131361821;
  public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131361837;
  public static final int Widget_Sherlock_ProgressBar = 2131361839;
  public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131361841;
  public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131361845;
  public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131361829;
  public static final int Widget_Sherlock_TextView_SpinnerItem = 2131361843;
  /**
   * Field names may start in lowercase. The same dot-to-underscore mapping still applies, and case
   * stays part of the name, so these are reached exactly as spelled.
   */
  public static final int com_facebook_loginview_default_style = 2131361916;
  public static final int com_facebook_loginview_silver_style = 2131361917;
  public static final int facebook_solid_ActionBar = 2131361933;
  public static final int sherlock_ActionBarTabStyle = 2131361959;
  public static final int sherlock_DropDownListView = 2131361958;
  public static final int sherlock_DropDownNav = 2131361960;
  public static final int sherlock_PopupMenu = 2131361957;
  public static final int sherlock_ProgressBar = 2131361961;
  public static final int sherlock_Title = 2131361956;
  public static final int sherlock_solid_ActionBar = 2131361954;
  public static final int sherlock_transparent_ActionBar = 2131361955;
  /**
   * From here to the end, the entries no longer follow the alphabetical run above. For example,
   * ApplicationPlayer comes after names starting with a lowercase s. Anyone searching this file
   * for a name must scan the whole class rather than rely on sorted order.
   */
  public static final int ApplicationPlayer = 2131362095;
  public static final int ApplicationPlayer_PopUp = 2131362096;
  public static final int ButtonBar = 2131362097;
  /**
   * The seven Taquin entries take exactly the values 2131362088 to 2131362094. Frame (2131362089)
   * sits before Button (2131362090) in number, although the listing reverses them.
   */
  public static final int Taquin = 2131362088;
  public static final int Taquin_Button = 2131362090;
  public static final int Taquin_Frame = 2131362089;
  public static final int Taquin_Text = 2131362091;
  public static final int Taquin_Text_Score = 2131362092;
  public static final int Taquin_Text_Title = 2131362093;
  public static final int Taquin_Text_Title_Score = 2131362094;
  /**
   * Theme_sherlock (2131361953) differs only in letter case from a Theme_ entry listed earlier
   * that has another number. Because Java treats them as distinct names, both compile, and each
   * one selects a different style resource.
   */
  public static final int Theme_sherlock = 2131361953;
  /**
   * The last field has no special role; adding a style only means adding another constant with its
   * matching identifier. Callers compiled earlier will not see the new constant until they are
   * rebuilt.
   */
  public static final int Theme_sherlock_widget = 2131361962;
}
