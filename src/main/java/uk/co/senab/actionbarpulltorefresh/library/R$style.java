/*
 * Holds int constants, one per style resource, that Android code passes wherever a style or theme
 * ID is expected, such as Activity.setTheme or a view's default-style argument. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it. The class has
 * no methods and no mutable state, so no call order matters. Every value starts with 0x7f0a,
 * following the Android resource ID layout of a package byte, a type byte and a 16-bit entry
 * index, and the fields are sorted by name rather than by value.
 */
package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Final and made only of static constants, so nothing is inherited or overridden and code reads
 * fields as R$style.Name. Because a reference to a constant variable is inlined at compile time,
 * changing a value here does not reach classes already compiled against the old value until they
 * are rebuilt.
 */
public final class R$style {
    /**
     * Entry index 0x008b is 139. The full value 0x7f0a008b has its top bit clear, so like every
     * constant here it is a positive int. No field equals 0, the value Android resource lookups
     * treat as no resource.
     */
    public static final int AppTheme=0x7f0a008b;
    /**
     * File order follows names, not values: ApplicationPlayer at 0x012f (303) comes before
     * AugmentedReality at 0x0111 (273). A new entry is placed by its name and cannot be assumed to
     * follow its neighbour numerically.
     */
    public static final int ApplicationPlayer=0x7f0a012f;
    /**
     * Underscores in these names replace the dots of the style resource names, so this is the ID
     * of the style named ApplicationPlayer.PopUp. Its index 0x0130 is one above
     * ApplicationPlayer's 0x012f, but adjacency like this does not hold everywhere in the file.
     */
    public static final int ApplicationPlayer_PopUp=0x7f0a0130;
    /**
     * The fifteen AugmentedReality fields take the contiguous indices 0x0111 to 0x011f (273 to
     * 287), one each. Inside the block the order still differs from the values: Detail_Distance is
     * 0x011b, while Detail_Empty, listed after it, is 0x0119.
     */
    public static final int AugmentedReality=0x7f0a0111;
    public static final int AugmentedReality_ARView=0x7f0a0112;
    public static final int AugmentedReality_Button=0x7f0a0113;
    public static final int AugmentedReality_Button_Close=0x7f0a0114;
    public static final int AugmentedReality_Button_Tutorial=0x7f0a0115;
    public static final int AugmentedReality_Detail=0x7f0a0116;
    public static final int AugmentedReality_Detail_Distance=0x7f0a011b;
    public static final int AugmentedReality_Detail_Empty=0x7f0a0119;
    public static final int AugmentedReality_Detail_Error=0x7f0a0118;
    public static final int AugmentedReality_Detail_Image=0x7f0a011f;
    public static final int AugmentedReality_Detail_MainTitle=0x7f0a011a;
    public static final int AugmentedReality_Detail_Subtitle=0x7f0a011e;
    public static final int AugmentedReality_Detail_Time=0x7f0a011c;
    public static final int AugmentedReality_Detail_Title=0x7f0a011d;
    public static final int AugmentedReality_Text=0x7f0a0117;
    public static final int AutoCompleteTextViewHolo=0x7f0a0090;
    public static final int ButtonBar=0x7f0a0131;
    public static final int ButtonHolo=0x7f0a0093;
    public static final int Calendar=0x7f0a0082;
    /**
     * CalendarView and its sub-styles come before Calendar_Cell because ASCII orders the capital V
     * (86) ahead of the underscore (95). The same byte-wise rule puts ContinuousX and ContinuousY
     * before Continuous_Subtitle in this block.
     */
    public static final int CalendarView=0x7f0a0120;
    public static final int CalendarView_Continuous=0x7f0a0124;
    public static final int CalendarView_ContinuousX=0x7f0a0127;
    public static final int CalendarView_ContinuousY=0x7f0a0123;
    public static final int CalendarView_Continuous_Subtitle=0x7f0a0126;
    public static final int CalendarView_Continuous_Title=0x7f0a0125;
    public static final int CalendarView_Discrete=0x7f0a0122;
    public static final int CalendarView_TimeLine=0x7f0a0121;
    /**
     * Calendar_Cell_Current holds 0x0110 (272), while the other Calendar_Cell entries sit between
     * 0x0086 and 0x008a (134 to 138). Indices within one name family therefore need not be close
     * together.
     */
    public static final int Calendar_Cell=0x7f0a0086;
    public static final int Calendar_Cell_Current=0x7f0a0110;
    public static final int Calendar_Cell_DayHeader=0x7f0a0087;
    public static final int Calendar_Cell_Off=0x7f0a008a;
    public static final int Calendar_Cell_On=0x7f0a0089;
    public static final int Calendar_Cell_WeekHeader=0x7f0a0088;
    public static final int Calendar_Header=0x7f0a0083;
    public static final int Calendar_Row=0x7f0a0085;
    public static final int Calendar_Title=0x7f0a0084;
    public static final int CheckBoxHolo=0x7f0a0091;
    public static final int DetailTabIndicator=0x7f0a00ad;
    public static final int EditTextHolo=0x7f0a008f;
    /**
     * Goevent at 0x00fc (252) and GoeventTheme at 0x0151 (337) are unrelated constants despite the
     * shared prefix. GoeventTheme_NoTitleBar_Fullscreen holds 0x0153 (339), the largest index
     * among the Goevent fields.
     */
    public static final int Goevent=0x7f0a00fc;
    public static final int GoeventTheme=0x7f0a0151;
    public static final int GoeventTheme_NoTitleBar=0x7f0a0152;
    public static final int GoeventTheme_NoTitleBar_Fullscreen=0x7f0a0153;
    public static final int Goevent_Dialog=0x7f0a010a;
    public static final int Goevent_Dialog_Facebook=0x7f0a010b;
    /**
     * The Goevent_Widget_AudioPlayer entries at 0x014a to 0x014c lie far from the rest of
     * Goevent_Widget, which spans 0x00fd to 0x010f. A range check on the index therefore cannot
     * tell whether an ID belongs to this family.
     */
    public static final int Goevent_Widget=0x7f0a00fd;
    public static final int Goevent_Widget_AudioPlayerItemView=0x7f0a014b;
    public static final int Goevent_Widget_AudioPlayerItemView_Counter=0x7f0a014c;
    public static final int Goevent_Widget_AudioPlayerListView=0x7f0a014a;
    public static final int Goevent_Widget_GoeventItemView=0x7f0a00ff;
    public static final int Goevent_Widget_GoeventItemView_Header=0x7f0a0100;
    public static final int Goevent_Widget_GoeventItemView_Image=0x7f0a0104;
    public static final int Goevent_Widget_GoeventItemView_Subtitle=0x7f0a0102;
    public static final int Goevent_Widget_GoeventItemView_Subtitle2=0x7f0a0103;
    public static final int Goevent_Widget_GoeventItemView_Title=0x7f0a0101;
    public static final int Goevent_Widget_GoeventMultimediaItemView=0x7f0a0105;
    public static final int Goevent_Widget_GoeventWhatsonItemView=0x7f0a0106;
    public static final int Goevent_Widget_ListView=0x7f0a00fe;
    public static final int Goevent_Widget_ListView_MoreTab=0x7f0a010c;
    public static final int Goevent_Widget_MoreItemView=0x7f0a010d;
    public static final int Goevent_Widget_MoreItemView_Image=0x7f0a010f;
    public static final int Goevent_Widget_MoreItemView_Title=0x7f0a010e;
    public static final int Goevent_Widget_SeekBar=0x7f0a0109;
    public static final int Goevent_Widget_TitlePageIndicator=0x7f0a0108;
    public static final int Goevent_Widget_WhatsonListView=0x7f0a0107;
    /**
     * The GreenDroid block runs from 0x0060 to 0x0077 (96 to 119), which is 24 indices. Its 24
     * fields use every index in that span exactly once, though the ItemView sub-styles are listed
     * in name order, not value order.
     */
    public static final int GreenDroid=0x7f0a0060;
    public static final int GreenDroid_Widget=0x7f0a0061;
    public static final int GreenDroid_Widget_ItemView=0x7f0a0062;
    public static final int GreenDroid_Widget_ItemView_DescriptionItemView=0x7f0a0065;
    public static final int GreenDroid_Widget_ItemView_DrawableItemView=0x7f0a0067;
    public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable=0x7f0a0068;
    public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text=0x7f0a0069;
    public static final int GreenDroid_Widget_ItemView_LongTextItemView=0x7f0a0064;
    public static final int GreenDroid_Widget_ItemView_ProgressItemView=0x7f0a006a;
    public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar=0x7f0a006b;
    public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text=0x7f0a006c;
    public static final int GreenDroid_Widget_ItemView_SeparatorItemView=0x7f0a0066;
    public static final int GreenDroid_Widget_ItemView_SubtextItemView=0x7f0a0070;
    public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext=0x7f0a0072;
    public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text=0x7f0a0071;
    public static final int GreenDroid_Widget_ItemView_SubtitleItemView=0x7f0a006d;
    public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle=0x7f0a006f;
    public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text=0x7f0a006e;
    public static final int GreenDroid_Widget_ItemView_TextItemView=0x7f0a0063;
    public static final int GreenDroid_Widget_ItemView_ThumbnailItemView=0x7f0a0073;
    public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle=0x7f0a0075;
    public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text=0x7f0a0074;
    public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail=0x7f0a0076;
    public static final int GreenDroid_Widget_PageIndicator=0x7f0a0077;
    /**
     * Holo at 0x008e starts the run 0x008e to 0x00a0 (142 to 160), which it fills together with
     * the eighteen ...Holo widget styles. ASCII name order scatters those fields across the file,
     * from AutoCompleteTextViewHolo near the top to ToggleHolo near the end.
     */
    public static final int Holo=0x7f0a008e;
    public static final int ImageButtonHolo=0x7f0a0094;
    /**
     * ListItem (0x00ac) is listed before ListItemBase (0x00ab) even though its index is one
     * higher. A name that is a prefix of a longer name sorts first.
     */
    public static final int ListItem=0x7f0a00ac;
    public static final int ListItemBase=0x7f0a00ab;
    public static final int ListViewHolo=0x7f0a009e;
    public static final int ListViewHolo_White=0x7f0a009f;
    /**
     * The nine MusicRecommender fields use the indices 0x0132 to 0x013a (306 to 314), one each, in
     * an order that does not follow their names.
     */
    public static final int MusicRecommender=0x7f0a0132;
    public static final int MusicRecommender_AnalysisName=0x7f0a0138;
    public static final int MusicRecommender_AnalysisName_Compared=0x7f0a013a;
    public static final int MusicRecommender_AnalysisName_Source=0x7f0a0139;
    public static final int MusicRecommender_Body=0x7f0a0136;
    public static final int MusicRecommender_Bubble=0x7f0a0133;
    public static final int MusicRecommender_Bubble_Title=0x7f0a0134;
    public static final int MusicRecommender_Button=0x7f0a0137;
    public static final int MusicRecommender_Title=0x7f0a0135;
    public static final int ProgressBarHolo=0x7f0a0098;
    public static final int RadioButtonHolo=0x7f0a0092;
    public static final int RatingBarBigHolo=0x7f0a009b;
    public static final int RatingBarHolo=0x7f0a009a;
    public static final int RatingBarSmallHolo=0x7f0a009c;
    public static final int SeekBarHolo=0x7f0a0099;
    /**
     * Java source must spell these names with the triple underscore exactly as written.
     * Sherlock___Widget_ActionBar at 0x0002 falls between Widget (0x0001) and
     * Widget_Sherlock_ActionBar (0x0003) by value, though the three fields are far apart in the
     * file.
     */
    public static final int Sherlock___TextAppearance_Small=0x7f0a0047;
    public static final int Sherlock___Theme=0x7f0a0052;
    public static final int Sherlock___Theme_DarkActionBar=0x7f0a0054;
    public static final int Sherlock___Theme_Light=0x7f0a0053;
    public static final int Sherlock___Widget_ActionBar=0x7f0a0002;
    public static final int Sherlock___Widget_ActionMode=0x7f0a0017;
    public static final int Sherlock___Widget_ActivityChooserView=0x7f0a001f;
    public static final int Sherlock___Widget_Holo_DropDownItem=0x7f0a002a;
    public static final int Sherlock___Widget_Holo_ListView=0x7f0a0027;
    public static final int Sherlock___Widget_Holo_Spinner=0x7f0a0024;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView=0x7f0a0034;
    public static final int SpinnerDropDownItemHolo=0x7f0a0097;
    public static final int SpinnerHolo=0x7f0a0095;
    public static final int SpinnerHolo_DropDown=0x7f0a0096;
    public static final int SpinnerItemHolo=0x7f0a00a0;
    /**
     * The Taquin fields occupy 0x0128 to 0x012e (296 to 302). Taquin_Frame at 0x0129 is listed
     * after Taquin_Button at 0x012a, another case of name order overriding value order.
     */
    public static final int Taquin=0x7f0a0128;
    public static final int Taquin_Button=0x7f0a012a;
    public static final int Taquin_Frame=0x7f0a0129;
    public static final int Taquin_Text=0x7f0a012b;
    public static final int Taquin_Text_Score=0x7f0a012c;
    public static final int Taquin_Text_Title=0x7f0a012d;
    public static final int Taquin_Text_Title_Score=0x7f0a012e;
    /**
     * TextAppearance (0x005a) and Large, Medium and Small (0x005b, 0x005c, 0x005d) are consecutive
     * by value. The rest of the family spreads from 0x0037 to 0x0150.
     */
    public static final int TextAppearance=0x7f0a005a;
    /**
     * AudioPlayerFull and AudioPlayerPopup alternate by value: Full is 0x013b, Popup 0x013c,
     * Full_Bold 0x013d, Popup_Bold 0x013e, and so on to the Error_Subtitle pair at 0x0145 and
     * 0x0146. The file lists each family as its own group.
     */
    public static final int TextAppearance_AudioPlayerFull=0x7f0a013b;
    public static final int TextAppearance_AudioPlayerFull_Alt=0x7f0a013f;
    public static final int TextAppearance_AudioPlayerFull_Bold=0x7f0a013d;
    public static final int TextAppearance_AudioPlayerFull_CellItem=0x7f0a0147;
    public static final int TextAppearance_AudioPlayerFull_CellItem_Selected=0x7f0a0148;
    public static final int TextAppearance_AudioPlayerFull_CellItem_Selected_Bold=0x7f0a0149;
    public static final int TextAppearance_AudioPlayerFull_Error=0x7f0a0141;
    public static final int TextAppearance_AudioPlayerFull_Error_Subtitle=0x7f0a0145;
    public static final int TextAppearance_AudioPlayerFull_Error_Title=0x7f0a0143;
    public static final int TextAppearance_AudioPlayerPopup=0x7f0a013c;
    public static final int TextAppearance_AudioPlayerPopup_Alt=0x7f0a0140;
    public static final int TextAppearance_AudioPlayerPopup_Bold=0x7f0a013e;
    public static final int TextAppearance_AudioPlayerPopup_Error=0x7f0a0142;
    public static final int TextAppearance_AudioPlayerPopup_Error_Subtitle=0x7f0a0146;
    public static final int TextAppearance_AudioPlayerPopup_Error_Title=0x7f0a0144;
    public static final int TextAppearance_AudioQuizError=0x7f0a00c0;
    public static final int TextAppearance_AudioQuizError_Title=0x7f0a00c1;
    /**
     * Date and Label entries alternate by value: Date1 is 0x00e4, Label1 0x00e5, Date2 0x00e6, up
     * to Label4 at 0x00eb. The file lists all four Dates before the Labels.
     */
    public static final int TextAppearance_DayAccessory=0x7f0a00e3;
    public static final int TextAppearance_DayAccessory_Date1=0x7f0a00e4;
    public static final int TextAppearance_DayAccessory_Date2=0x7f0a00e6;
    public static final int TextAppearance_DayAccessory_Date3=0x7f0a00e8;
    public static final int TextAppearance_DayAccessory_Date4=0x7f0a00ea;
    public static final int TextAppearance_DayAccessory_Label1=0x7f0a00e5;
    public static final int TextAppearance_DayAccessory_Label2=0x7f0a00e7;
    public static final int TextAppearance_DayAccessory_Label3=0x7f0a00e9;
    public static final int TextAppearance_DayAccessory_Label4=0x7f0a00eb;
    public static final int TextAppearance_DetailTab=0x7f0a00b8;
    public static final int TextAppearance_Details=0x7f0a00ca;
    public static final int TextAppearance_Details_Caption=0x7f0a00d0;
    public static final int TextAppearance_Details_Link=0x7f0a00d1;
    public static final int TextAppearance_Details_PhotoCredit=0x7f0a00cf;
    public static final int TextAppearance_Details_Simple=0x7f0a00cd;
    public static final int TextAppearance_Details_Simple_Content=0x7f0a00ce;
    public static final int TextAppearance_Details_Subtitle=0x7f0a00cc;
    public static final int TextAppearance_Details_Title=0x7f0a00cb;
    public static final int TextAppearance_Discover=0x7f0a00b3;
    public static final int TextAppearance_Discover_FeatureItem=0x7f0a00b5;
    public static final int TextAppearance_Discover_FeatureItem_Subtitle=0x7f0a00b7;
    public static final int TextAppearance_Discover_FeatureItem_Title=0x7f0a00b6;
    public static final int TextAppearance_Discover_Section=0x7f0a00b4;
    public static final int TextAppearance_Empty=0x7f0a00ba;
    public static final int TextAppearance_Empty_Subtitle=0x7f0a00bc;
    public static final int TextAppearance_Empty_Title=0x7f0a00bb;
    public static final int TextAppearance_Error=0x7f0a00bd;
    public static final int TextAppearance_Error_Subtitle=0x7f0a00bf;
    public static final int TextAppearance_Error_Title=0x7f0a00be;
    public static final int TextAppearance_FacebookItem=0x7f0a00ec;
    public static final int TextAppearance_FacebookItem_Subtitle=0x7f0a00ee;
    public static final int TextAppearance_FacebookItem_Title=0x7f0a00ed;
    public static final int TextAppearance_Form=0x7f0a00d3;
    public static final int TextAppearance_Form_Help=0x7f0a00d4;
    public static final int TextAppearance_Form_Label=0x7f0a00d5;
    public static final int TextAppearance_Form_Value=0x7f0a00d6;
    public static final int TextAppearance_Large=0x7f0a005b;
    public static final int TextAppearance_ListItem=0x7f0a00c2;
    public static final int TextAppearance_ListItem_Header=0x7f0a00c3;
    /**
     * Header_MR_Match (0x00c6) is listed before Header_MR_Recommendation (0x00c5) because M sorts
     * before R. Here, as elsewhere, position and value disagree, so entries are found by name.
     */
    public static final int TextAppearance_ListItem_Header_MR=0x7f0a00c4;
    public static final int TextAppearance_ListItem_Header_MR_Match=0x7f0a00c6;
    public static final int TextAppearance_ListItem_Header_MR_Recommendation=0x7f0a00c5;
    public static final int TextAppearance_ListItem_Subtitle=0x7f0a00c8;
    public static final int TextAppearance_ListItem_Subtitle2=0x7f0a00c9;
    public static final int TextAppearance_ListItem_Title=0x7f0a00c7;
    public static final int TextAppearance_Loading=0x7f0a00b9;
    public static final int TextAppearance_Medium=0x7f0a005c;
    public static final int TextAppearance_More=0x7f0a00d2;
    public static final int TextAppearance_Polaris=0x7f0a007e;
    public static final int TextAppearance_Polaris_MapCallout=0x7f0a007f;
    public static final int TextAppearance_Polaris_MapCallout_Subtitle=0x7f0a0081;
    public static final int TextAppearance_Polaris_MapCallout_Title=0x7f0a0080;
    public static final int TextAppearance_Quiz=0x7f0a00ef;
    public static final int TextAppearance_Quiz_Artist=0x7f0a00f1;
    public static final int TextAppearance_Quiz_Count=0x7f0a00f7;
    public static final int TextAppearance_Quiz_Finalscore=0x7f0a00f5;
    public static final int TextAppearance_Quiz_Finalscore_Main=0x7f0a00f6;
    public static final int TextAppearance_Quiz_Next=0x7f0a00f3;
    public static final int TextAppearance_Quiz_Score=0x7f0a00f2;
    public static final int TextAppearance_Quiz_Score_Big=0x7f0a00f4;
    public static final int TextAppearance_Quiz_TitleTop=0x7f0a00f0;
    public static final int TextAppearance_Radio=0x7f0a00f8;
    public static final int TextAppearance_Radio_Subtitle=0x7f0a00fa;
    public static final int TextAppearance_Radio_Subtitle2=0x7f0a00fb;
    public static final int TextAppearance_Radio_Title=0x7f0a00f9;
    public static final int TextAppearance_RightMenu=0x7f0a00ae;
    public static final int TextAppearance_RightMenu_InfoZone=0x7f0a00af;
    public static final int TextAppearance_RightMenu_InfoZone_Bold=0x7f0a00b0;
    public static final int TextAppearance_Separator=0x7f0a005e;
    /**
     * The 26 TextAppearance_Sherlock fields span 0x0037 to 0x0051, which is 27 indices. The one
     * gap, 0x0047, belongs to Sherlock___TextAppearance_Small, which sorts far away but sits
     * inside this run by value.
     */
    public static final int TextAppearance_Sherlock=0x7f0a004b;
    public static final int TextAppearance_Sherlock_Light_SearchResult=0x7f0a004f;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle=0x7f0a0051;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title=0x7f0a0050;
    public static final int TextAppearance_Sherlock_Light_Small=0x7f0a0049;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large=0x7f0a0042;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small=0x7f0a0044;
    public static final int TextAppearance_Sherlock_SearchResult=0x7f0a004c;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle=0x7f0a004e;
    public static final int TextAppearance_Sherlock_SearchResult_Title=0x7f0a004d;
    public static final int TextAppearance_Sherlock_Small=0x7f0a0048;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu=0x7f0a0037;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle=0x7f0a003a;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse=0x7f0a003b;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title=0x7f0a0038;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse=0x7f0a0039;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle=0x7f0a003e;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse=0x7f0a003f;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title=0x7f0a003c;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse=0x7f0a003d;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint=0x7f0a004a;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem=0x7f0a0046;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu=0x7f0a0040;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large=0x7f0a0041;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small=0x7f0a0043;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem=0x7f0a0045;
    public static final int TextAppearance_Small=0x7f0a005d;
    public static final int TextAppearance_TabIndicator=0x7f0a005f;
    public static final int TextAppearance_TimeRightAccessory=0x7f0a00b1;
    public static final int TextAppearance_TimeRightAccessory_Line=0x7f0a00b2;
    /**
     * TwitterItem_Date at 0x00e2 is the highest of the four TwitterItem indices 0x00df to 0x00e2.
     * By name order it is nonetheless the first sub-style listed.
     */
    public static final int TextAppearance_TwitterItem=0x7f0a00df;
    public static final int TextAppearance_TwitterItem_Date=0x7f0a00e2;
    public static final int TextAppearance_TwitterItem_Text=0x7f0a00e1;
    public static final int TextAppearance_TwitterItem_User=0x7f0a00e0;
    public static final int TextAppearance_WhatsOn=0x7f0a00d7;
    public static final int TextAppearance_WhatsOn_Fixed=0x7f0a00db;
    public static final int TextAppearance_WhatsOn_Fixed_Accessory=0x7f0a00de;
    public static final int TextAppearance_WhatsOn_Fixed_Main=0x7f0a00dc;
    public static final int TextAppearance_WhatsOn_Fixed_Secondary=0x7f0a00dd;
    public static final int TextAppearance_WhatsOn_Large=0x7f0a00d8;
    public static final int TextAppearance_WhatsOn_Medium=0x7f0a00d9;
    public static final int TextAppearance_WhatsOn_Small=0x7f0a00da;
    /**
     * TextAppearance_Whatson differs from TextAppearance_WhatsOn only in the case of one letter.
     * The two sets have unrelated indices, 0x014d to 0x0150 against 0x00d7 to 0x00de. Java treats
     * the names as distinct, so a slip in case selects the other style without a compile error.
     */
    public static final int TextAppearance_Whatson=0x7f0a014d;
    public static final int TextAppearance_Whatson_Cell_Subtitle=0x7f0a0150;
    public static final int TextAppearance_Whatson_Cell_Title=0x7f0a014f;
    public static final int TextAppearance_Whatson_Text=0x7f0a014e;
    /**
     * Theme_Facebook at 0x008c sits between AppTheme (0x008b) and facebook_solid_ActionBar
     * (0x008d) by value, although the three fields are spread across the file.
     */
    public static final int Theme_Facebook=0x7f0a008c;
    public static final int Theme_GreenDroid=0x7f0a0078;
    public static final int Theme_GreenDroid_Light=0x7f0a007a;
    public static final int Theme_GreenDroid_Light_NoTitleBar=0x7f0a007b;
    public static final int Theme_GreenDroid_NoTitleBar=0x7f0a0079;
    public static final int Theme_Sherlock=0x7f0a0055;
    public static final int Theme_Sherlock_Light=0x7f0a0056;
    public static final int Theme_Sherlock_Light_DarkActionBar=0x7f0a0057;
    public static final int Theme_Sherlock_Light_NoActionBar=0x7f0a0059;
    public static final int Theme_Sherlock_NoActionBar=0x7f0a0058;
    /**
     * Theme_sherlock (0x00a1) is a different constant from Theme_Sherlock (0x0055). Lowercase
     * letters sort after every capital and after the underscore, which is why it follows
     * Theme_Sherlock_NoActionBar.
     */
    public static final int Theme_sherlock=0x7f0a00a1;
    public static final int Theme_sherlock_widget=0x7f0a00aa;
    public static final int ToggleHolo=0x7f0a009d;
    public static final int Widget=0x7f0a0001;
    /**
     * Index 0x0000 gives the full value 0x7f0a0000, decimal 2131361792, the first entry of this
     * resource type. The whole int is still non-zero, so it is a usable style reference even
     * though its low 16 bits are zero.
     */
    public static final int Widget_PullToRefresh_ProgressBar_Horizontal_Center=0x7f0a0000;
    /**
     * The Widget_Sherlock fields fall between 0x0003 and 0x0036, alongside the Sherlock___Widget
     * entries. Paired dark and Light variants often take adjacent indices, for example
     * ActionBar_TabView at 0x0008 and Light_ActionBar_TabView at 0x0009.
     */
    public static final int Widget_Sherlock_ActionBar=0x7f0a0003;
    public static final int Widget_Sherlock_ActionBar_Solid=0x7f0a0004;
    public static final int Widget_Sherlock_ActionBar_TabBar=0x7f0a000b;
    public static final int Widget_Sherlock_ActionBar_TabText=0x7f0a000e;
    public static final int Widget_Sherlock_ActionBar_TabView=0x7f0a0008;
    public static final int Widget_Sherlock_ActionButton=0x7f0a0011;
    public static final int Widget_Sherlock_ActionButton_CloseMode=0x7f0a0013;
    public static final int Widget_Sherlock_ActionButton_Overflow=0x7f0a0015;
    public static final int Widget_Sherlock_ActionMode=0x7f0a0018;
    public static final int Widget_Sherlock_ActivityChooserView=0x7f0a0020;
    public static final int Widget_Sherlock_Button_Small=0x7f0a0022;
    public static final int Widget_Sherlock_DropDownItem_Spinner=0x7f0a002b;
    public static final int Widget_Sherlock_Light_ActionBar=0x7f0a0005;
    public static final int Widget_Sherlock_Light_ActionBar_Solid=0x7f0a0006;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse=0x7f0a0007;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar=0x7f0a000c;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse=0x7f0a000d;
    public static final int Widget_Sherlock_Light_ActionBar_TabText=0x7f0a000f;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse=0x7f0a0010;
    public static final int Widget_Sherlock_Light_ActionBar_TabView=0x7f0a0009;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse=0x7f0a000a;
    public static final int Widget_Sherlock_Light_ActionButton=0x7f0a0012;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode=0x7f0a0014;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow=0x7f0a0016;
    public static final int Widget_Sherlock_Light_ActionMode=0x7f0a0019;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse=0x7f0a001a;
    public static final int Widget_Sherlock_Light_ActivityChooserView=0x7f0a0021;
    public static final int Widget_Sherlock_Light_Button_Small=0x7f0a0023;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner=0x7f0a002c;
    public static final int Widget_Sherlock_Light_ListPopupWindow=0x7f0a001c;
    public static final int Widget_Sherlock_Light_ListView_DropDown=0x7f0a0029;
    public static final int Widget_Sherlock_Light_PopupMenu=0x7f0a001e;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode=0x7f0a002e;
    public static final int Widget_Sherlock_Light_ProgressBar=0x7f0a0030;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal=0x7f0a0032;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView=0x7f0a0036;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar=0x7f0a0026;
    public static final int Widget_Sherlock_ListPopupWindow=0x7f0a001b;
    public static final int Widget_Sherlock_ListView_DropDown=0x7f0a0028;
    public static final int Widget_Sherlock_PopupMenu=0x7f0a001d;
    public static final int Widget_Sherlock_PopupWindow_ActionMode=0x7f0a002d;
    public static final int Widget_Sherlock_ProgressBar=0x7f0a002f;
    public static final int Widget_Sherlock_ProgressBar_Horizontal=0x7f0a0031;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView=0x7f0a0035;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar=0x7f0a0025;
    public static final int Widget_Sherlock_TextView_SpinnerItem=0x7f0a0033;
    /**
     * Names starting with a lowercase letter come last because ASCII places lowercase letters
     * after every uppercase letter and the underscore. Their values, 0x007c and 0x007d, fall
     * between the Theme_GreenDroid entries (0x0078 to 0x007b) and TextAppearance_Polaris (0x007e).
     */
    public static final int com_facebook_loginview_default_style=0x7f0a007c;
    public static final int com_facebook_loginview_silver_style=0x7f0a007d;
    public static final int facebook_solid_ActionBar=0x7f0a008d;
    /**
     * The eight sherlock_ fields take 0x00a2 to 0x00a9. That run comes directly after
     * Theme_sherlock at 0x00a1 and before Theme_sherlock_widget at 0x00aa.
     */
    public static final int sherlock_ActionBarTabStyle=0x7f0a00a7;
    public static final int sherlock_DropDownListView=0x7f0a00a6;
    public static final int sherlock_DropDownNav=0x7f0a00a8;
    public static final int sherlock_PopupMenu=0x7f0a00a5;
    public static final int sherlock_ProgressBar=0x7f0a00a9;
    public static final int sherlock_Title=0x7f0a00a4;
    public static final int sherlock_solid_ActionBar=0x7f0a00a2;
    /**
     * This last field (0x00a3) ends the class body. A new style constant belongs at its
     * name-sorted position, not at the end, to keep the ordering the rest of the file follows.
     */
    public static final int sherlock_transparent_ActionBar=0x7f0a00a3;
}
