package com.dalnovex.launcher;

/** Resource ID constants for the styleable, xml, style and string resource groups. */
public final class R {

	public static final class xml {
		public static final int default_workspace = 0x7f070000;
	}

	public static final class style {
		public static final int CS = 0x7f100000;

		public static final int CS_Widget = 0x7f100001;

		public static final int CS_Widget_CSActionBar_Title = 0x7f100002;

		
		public static final int NuiTextAppearance = 0x7f100004;

		public static final int NuiTextAppearance_Small = 0x7f100006;

		public static final int NuiTextAppearance_Micro = 0x7f100005;

		public static final int NuiTextAppearance_Medium = 0x7f100007;

		public static final int NuiTextAppearance_Large = 0x7f100008;

		public static final int NuiTextAppearance_Large_White20 = 0x7f100020;

		public static final int NuiTextAppearance_Large_White50 = 0x7f100024;

		public static final int NuiTextAppearance_Large_White70 = 0x7f100028;

		public static final int NuiTextAppearance_Large_White00 = 0x7f10001c;
		
		public static final int NuiTextAppearance_Large_Black20 = 0x7f100010;

		public static final int NuiTextAppearance_Large_Black50 = 0x7f100014;

		public static final int NuiTextAppearance_Large_Black70 = 0x7f100018;

		public static final int NuiTextAppearance_Large_Black00 = 0x7f10000c;

		public static final int NuiTextAppearance_Large_Red  = 0x7f10002c;

		public static final int NuiTextAppearance_Large_RedLight = 0x7f100030;

		public static final int NuiTextAppearance_Large_Yellow = 0x7f100034;

		public static final int NuiTextAppearance_Large_YellowLight = 0x7f100038;

		public static final int NuiTextAppearance_Large_Blue = 0x7f10003c;

		public static final int NuiTextAppearance_Large_BlueLight = 0x7f100040;

		public static final int NuiTextAppearance_Large_Green = 0x7f100044;

		public static final int NuiTextAppearance_Large_GreenLight = 0x7f100048;

		public static final int NuiTextAppearance_Medium_Red = 0x7f10002b;

		public static final int NuiTextAppearance_Medium_RedLight = 0x7f10002f;

		public static final int NuiTextAppearance_Medium_Yellow = 0x7f100033;

		public static final int NuiTextAppearance_Medium_YellowLight = 0x7f100037;

		public static final int NuiTextAppearance_Medium_Blue = 0x7f10003b;

		public static final int NuiTextAppearance_Medium_BlueLight = 0x7f10003f;

		public static final int NuiTextAppearance_Medium_Green = 0x7f100043;

		public static final int NuiTextAppearance_Medium_GreenLight = 0x7f100047;

		public static final int NuiTextAppearance_Medium_Black00 = 0x7f10000b;

		public static final int NuiTextAppearance_Medium_Black20 = 0x7f10000f;

		public static final int NuiTextAppearance_Medium_Black50 = 0x7f100013;

		public static final int NuiTextAppearance_Medium_Black70 = 0x7f100017;

		public static final int NuiTextAppearance_Medium_White00 = 0x7f10001b;

		public static final int NuiTextAppearance_Medium_White20 = 0x7f10001f;

		public static final int NuiTextAppearance_Medium_White50 = 0x7f100023;

		public static final int NuiTextAppearance_Medium_White70 = 0x7f100027;

		public static final int NuiTextAppearance_Micro_Red = 0x7f100029;

		public static final int NuiTextAppearance_Micro_RedLight = 0x7f10002d;

		public static final int NuiTextAppearance_Micro_Yellow = 0x7f100031;

		public static final int NuiTextAppearance_Micro_YellowLight = 0x7f100035;

		public static final int NuiTextAppearance_Micro_Blue = 0x7f100039;

		public static final int NuiTextAppearance_Micro_BlueLight = 0x7f10003d;

		public static final int NuiTextAppearance_Micro_Green = 0x7f100041;

		public static final int NuiTextAppearance_Micro_GreenLight = 0x7f100045;

		public static final int NuiTextAppearance_Micro_Black00 = 0x7f100009;

		public static final int NuiTextAppearance_Micro_Black20 = 0x7f10000d;

		public static final int NuiTextAppearance_Micro_Black50 = 0x7f100011;

		public static final int NuiTextAppearance_Micro_Black70 = 0x7f100015;

		public static final int NuiTextAppearance_Micro_White00 = 0x7f100019;

		public static final int NuiTextAppearance_Micro_White20 = 0x7f10001d;

		public static final int NuiTextAppearance_Micro_White50 = 0x7f100021;

		public static final int NuiTextAppearance_Micro_White70 = 0x7f100025;


		public static final int NuiTextAppearance_Small_Red = 0x7f10002a;

		public static final int NuiTextAppearance_Small_RedLight = 0x7f10002e;

		public static final int NuiTextAppearance_Small_Yellow = 0x7f100032;

		public static final int NuiTextAppearance_Small_YellowLight = 0x7f100036;

		public static final int NuiTextAppearance_Small_Blue = 0x7f10003a;
		
		public static final int NuiTextAppearance_Small_BlueLight = 0x7f10003e;

		public static final int NuiTextAppearance_Small_Green = 0x7f100042;

		public static final int NuiTextAppearance_Small_GreenLight = 0x7f100046;

		public static final int NuiTextAppearance_Small_Black00 = 0x7f10000a;

		public static final int NuiTextAppearance_Small_Black20 = 0x7f10000e;

		public static final int NuiTextAppearance_Small_Black50 = 0x7f100012;

		public static final int NuiTextAppearance_Small_Black70 = 0x7f100016;

		public static final int NuiTextAppearance_Small_White00 = 0x7f10001a;

		public static final int NuiTextAppearance_Small_White20 = 0x7f10001e;

		public static final int NuiTextAppearance_Small_White50 = 0x7f100022;

		public static final int NuiTextAppearance_Small_White70 = 0x7f100026;

		public static final int o2o_ModuleTitleText = 0x7f100049;

		public static final int o2o_NewsTitleText = 0x7f10004a;

		public static final int o2o_OrderTypeTitleText = 0x7f10004b;

		public static final int o2o_ModuleSmallText = 0x7f10004c;

		public static final int widget_dropdownlistview = 0x7f10004d;

		public static final int DropDownListView_NoScrollbar = 0x7f10004e;

		public static final int o2o_OrderInfoContentText = 0x7f10004f;

		public static final int TextAppearance_MediumGray = 0x7f100050;

		public static final int O2O_Transparent = 0x7f100051;

		public static final int o2o_EditText = 0x7f100052;

		public static final int o2o_GreenButton = 0x7f100053;

		public static final int o2o_GreenLineButton = 0x7f100054;

		public static final int o2o_GrayLineButton = 0x7f100055;

		public static final int o2o_recharge_help_title = 0x7f100056;

		public static final int o2o_recharge_help_content = 0x7f100057;

		public static final int cs_function_text_style = 0x7f100058;

		public static final int WorkspaceIcon = 0x7f100059;

		public static final int padaTextColor = 0x7f10005a;

		public static final int WorkspaceIcon_Landscape = 0x7f10005f;

		public static final int WorkspaceIcon_Portrait = 0x7f10005e;

		public static final int ActionZoneText = 0x7f100060;

		public static final int IconContentImage = 0x7f100061;

		public static final int TextAppearance = 0x7f100062;

		public static final int TextAppearanceLarge = 0x7f100063;

		public static final int TextAppearanceMedium = 0x7f100064;

		public static final int TextAppearanceSmall = 0x7f100065;

		public static final int TextAppearance_CSActionBarTitle = 0x7f100003;

	

		public static final int small_white = 0x7f100066;

		public static final int large_black = 0x7f100067;

		public static final int small_black = 0x7f100068;

		public static final int micro_black = 0x7f100069;

		public static final int small_gary = 0x7f10006b;

		public static final int micro_gary = 0x7f10006c;

		public static final int large_gary = 0x7f10006d;

		public static final int medium_black = 0x7f10006e;

		public static final int medium_gray = 0x7f10006f;

		public static final int medium_white = 0x7f10006a;

		public static final int large_white = 0x7f100070;

		public static final int small_blue = 0x7f100071;

		public static final int actionBar = 0x7f100072;

		public static final int tita_blue = 0x7f100073;

		public static final int Dialog = 0x7f100074;

		public static final int loading_dialog = 0x7f100075;

		public static final int RecommendDialogText = 0x7f100077;

		public static final int DialogText = 0x7f100076;

		public static final int DialogText_Title = 0x7f100078;

		public static final int DialogAnimation = 0x7f10007a;

		public static final int ImageDownloadProgressBar = 0x7f100079;

		public static final int TextAppearance_DialogTitle = 0x7f10007b;

		public static final int TextAppearance_DialogTitle2 = 0x7f10007c;

		public static final int TextAppearance_MediumBlack = 0x7f10007d;

		public static final int Dialog_Translucent_NoTitle = 0x7f10007e;

		public static final int BlueButton = 0x7f10007f;

		public static final int Theme = 0x7f10005b;

		public static final int Theme_Dark = 0x7f10005c;

		public static final int Theme_WallpaperPicker = 0x7f10005d;
	}

	public static final class styleable {
		public static final int[] AllAppsGridView = { 0x7f010008 };

		public static final int AllAppsGridView_texture = 0;

		public static final int[] CSCommonActionBar = { 0x7f010032,
				0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
				0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
				0x7f01003d, 0x7f01003e, 0x7f01003f };

		public static final int CSCommonActionBar_comm_title = 0;

		public static final int CSCommonActionBar_comm_showTitle = 1;

		public static final int CSCommonActionBar_comm_showLogo = 2;

		public static final int CSCommonActionBar_comm_showLogoTitle = 3;

		public static final int CSCommonActionBar_comm_logoTitle = 4;

		public static final int CSCommonActionBar_comm_logoIcon = 5;

		public static final int CSCommonActionBar_comm_showSetting = 6;

		public static final int CSCommonActionBar_comm_showManage = 7;

		public static final int CSCommonActionBar_comm_showSearch = 8;

		public static final int CSCommonActionBar_comm_showRightEdit = 9;

		public static final int CSCommonActionBar_comm_showRightEditIcon = 10;

		public static final int CSCommonActionBar_comm_showRightEditButton = 11;

		public static final int CSCommonActionBar_comm_showLeftEdit = 12;

		public static final int CSCommonActionBar_comm_showReturn = 13;

		public static final int[] CSPagerSlidingTabStrip = { 0x7f010052,
				0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
				0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c };

		public static final int CSPagerSlidingTabStrip_indicatorColor = 0;

		public static final int CSPagerSlidingTabStrip_underlineColor = 1;

		public static final int CSPagerSlidingTabStrip_dividerColor = 2;

		public static final int CSPagerSlidingTabStrip_indicatorHeight = 3;

		public static final int CSPagerSlidingTabStrip_underlineHeight = 4;

		public static final int CSPagerSlidingTabStrip_dividerPadding = 5;

		public static final int CSPagerSlidingTabStrip_tabPaddingLeftRight = 6;

		public static final int CSPagerSlidingTabStrip_scrollOffset = 7;

		public static final int CSPagerSlidingTabStrip_tabBackground = 8;

		public static final int CSPagerSlidingTabStrip_shouldExpand = 9;

		public static final int CSPagerSlidingTabStrip_textAllCaps = 10;

		public static final int[] CSTheme = { 0x7f010040, 0x7f010041,
				0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
				0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
				0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
				0x7f010051 };

		public static final int CSTheme_plCSActionBarTileTextAppearance = 0;

		public static final int CSTheme_plCSActionBarHomeUpTitleTextAppearance = 1;

		public static final int CSTheme_plCSActionBarSearchEditTextAppearance = 2;

		public static final int CSTheme_plCSActionBarStyle = 3;

		public static final int CSTheme_plCSActionBarTitleStyle = 4;

		public static final int CSTheme_plCSActionBarHomeUpTitleStyle = 5;

		public static final int CSTheme_plCSInfoBarUserNameTextView = 6;

		public static final int CSTheme_plCSInfoBarUserLevelTextView = 7;

		public static final int CSTheme_plCSInfoBarButton = 8;

		public static final int CSTheme_plCSInfoBarFunctionTextView = 9;

		public static final int CSTheme_plCSInfoBarBalanceNumberTextView = 10;

		public static final int CSTheme_plCSInfoBarBalanceUnitTextView = 11;

		public static final int CSTheme_plFooterBarStyle = 12;

		public static final int CSTheme_plHeaderBarStyle = 13;

		public static final int CSTheme_plCSListStyle = 14;

		public static final int CSTheme_plCSProgrssSmall = 15;

		public static final int CSTheme_plCSListHeaderTextView = 16;

		public static final int CSTheme_plCSNormalButton = 17;

		public static final int[] CellLayout = { 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007 };

		public static final int CellLayout_cellWidth = 0;

		public static final int CellLayout_cellHeight = 1;

		public static final int CellLayout_cellCountX = 2;

		public static final int CellLayout_cellCountY = 3;

		public static final int CellLayout_celllayoutContainerType = 4;

		public static final int[] CircleFlowIndicator = { 0x7f010019,
				0x7f01001a, 0x7f01001b };

		public static final int CircleFlowIndicator_fillColor = 0;

		public static final int CircleFlowIndicator_strokeColor = 1;

		public static final int CircleFlowIndicator_radius = 2;

		public static final int[] ContactsGridView = { 0x7f010014 };

		public static final int ContactsGridView_bg_texture = 0;

		public static final int[] DeleteZone = { 0x7f010000 };

		public static final int DeleteZone_direction = 0;

		public static final int[] Favorite = { 0x7f010009, 0x7f01000a,
				0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };

		public static final int Favorite_className = 0;

		public static final int Favorite_packageName = 1;

		public static final int Favorite_container = 2;

		public static final int Favorite_screen = 3;

		public static final int Favorite_x = 4;

		public static final int Favorite_y = 5;

		public static final int Favorite_spanX = 6;

		public static final int Favorite_spanY = 7;

		public static final int Favorite_icon = 8;

		public static final int Favorite_titles = 9;

		public static final int Favorite_uri = 10;

		public static final int[] FrameLayoutWithBluredBackground = { 0x7f010023 };

		public static final int FrameLayoutWithBluredBackground_blurRadius = 0;

		public static final int[] HandleView = { 0x7f010000 };

		public static final int HandleView_direction = 0;

		public static final int[] PagerSlidingTabStrip = { 0x7f010024,
				0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
				0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;

		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;

		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;

		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;

		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;

		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;

		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;

		public static final int[] RoundProgressBar = { 0x7f01002f,
				0x7f010030, 0x7f010031 };

		public static final int RoundProgressBar_roundColor = 0;

		public static final int RoundProgressBar_roundProgressColor = 1;

		public static final int RoundProgressBar_roundWidth = 2;

		public static final int[] RoundedImageView = { 0x0101011d, 0x7f01006e,
				0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
				0x7f010074, 0x7f010075 };

		public static final int RoundedImageView_android_scaleType = 0;

		public static final int RoundedImageView_riv_corner_radius = 1;

		public static final int RoundedImageView_riv_border_width = 2;

		public static final int RoundedImageView_riv_border_color = 3;

		public static final int RoundedImageView_riv_mutate_background = 4;

		public static final int RoundedImageView_riv_oval = 5;

		public static final int RoundedImageView_riv_tile_mode = 6;

		public static final int RoundedImageView_riv_tile_mode_x = 7;

		public static final int RoundedImageView_riv_tile_mode_y = 8;

		public static final int[] Screen = { 0x7f010015, 0x7f010016,
				0x7f010017 };

		public static final int Screen_id = 0;

		public static final int Screen_name = 1;

		public static final int Screen_isDefault = 2;

		public static final int[] TitleFlowIndicator = { 0x7f01001c,
				0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
				0x7f010022 };

		public static final int TitleFlowIndicator_titlePadding = 0;

		public static final int TitleFlowIndicator_selectedColor = 1;

		public static final int TitleFlowIndicator_textColor = 2;

		public static final int TitleFlowIndicator_textSize = 3;

		public static final int TitleFlowIndicator_footerLineHeight = 4;

		public static final int TitleFlowIndicator_footerColor = 5;

		public static final int TitleFlowIndicator_footerTriangleHeight = 6;

		public static final int[] TwoWayAbsListView = { 0x7f01005e,
				0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
				0x7f010064, 0x7f010065, 0x7f010066 };

		public static final int TwoWayAbsListView_listSelector = 0;

		public static final int TwoWayAbsListView_drawSelectorOnTop = 1;

		public static final int TwoWayAbsListView_stackFromBottom = 2;

		public static final int TwoWayAbsListView_scrollingCache = 3;

		public static final int TwoWayAbsListView_transcriptMode = 4;

		public static final int TwoWayAbsListView_cacheColorHint = 5;

		public static final int TwoWayAbsListView_smoothScrollbar = 6;

		public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;

		public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;

		public static final int[] TwoWayGridView = { 0x7f01005d, 0x7f010067,
				0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
				0x7f01006d };

		public static final int TwoWayGridView_gravity = 0;

		public static final int TwoWayGridView_horizontalSpacing = 1;

		public static final int TwoWayGridView_verticalSpacing = 2;

		public static final int TwoWayGridView_stretchMode = 3;

		public static final int TwoWayGridView_columnWidth = 4;

		public static final int TwoWayGridView_rowHeight = 5;

		public static final int TwoWayGridView_numColumns = 6;

		public static final int TwoWayGridView_numRows = 7;

		public static final int[] ViewFlow = { 0x7f010018 };

		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] Workspace = { 0x7f010001, 0x7f010002 };

		public static final int Workspace_defaultScreen = 0;

		public static final int Workspace_containerType = 1;

		public static final int[] com_system_o2o_express_component_O2OSideBar = { 0x7f010078 };

		public static final int com_system_o2o_express_component_O2OSideBar_textsize = 0;

		public static final int[] O2OHorizonScrollLayout = { 0x7f010076,
				0x7f010077 };

		public static final int O2OHorizonScrollLayout_RATIO_X = 0;

		public static final int O2OHorizonScrollLayout_RATIO_Y = 1;
	}

	public static final class string {
		public static final int activity_not_found = 0x7f0f00dc;

		public static final int chooser_wallpaper = 0x7f0f00d7;

		public static final int action_settings = 0x7f0f020a;

		public static final int add_folder = 0x7f0f00f5;

		public static final int app_store = 0x7f0f00f4;

		public static final int add_clock = 0x7f0f00f6;

		public static final int add_photo_frame = 0x7f0f00f7;

		public static final int add_search = 0x7f0f00f8;

		public static final int bottom_btn_otherring = 0x7f0f0214;

		public static final int cs_cancel = 0x7f0f00c9;

		public static final int cs_cannot_identify_qr = 0x7f0f00c8;

		public static final int _default = 0x7f0f0171;

		public static final int cs_fill_light_text = 0x7f0f00b5;

		public static final int add_download = 0x7f0f01ae;

		public static final int cs_fill_scanning_record = 0x7f0f00b8;

		public static final int alert = 0x7f0f012f;

		public static final int cs_no_history = 0x7f0f00c0;

		public static final int cs_no_flash_light = 0x7f0f00cc;

		public static final int cs_no_qr_history = 0x7f0f00b6;

		public static final int card_add = 0x7f0f0094;

		public static final int cs_crop_toast = 0x7f0f00cb;

		public static final int card_company = 0x7f0f008f;

		public static final int cs_no_find_camre = 0x7f0f00cd;

		public static final int clock_date_format = 0x7f0f022c;

		public static final int clear_all_history = 0x7f0f0022;

		public static final int card_mail = 0x7f0f0091;

		public static final int cs_ok = 0x7f0f00ca;

		public static final int card_job = 0x7f0f0090;

		public static final int cleared_history = 0x7f0f001a;

		public static final int city_name_error = 0x7f0f0233;

		public static final int card_name = 0x7f0f008d;

		public static final int card_phone = 0x7f0f008e;

		public static final int continus = 0x7f0f01e1;

		public static final int card_remark = 0x7f0f0093;

		public static final int card_website = 0x7f0f0092;

		public static final int clear_memory = 0x7f0f01ba;

		public static final int clock_time_am = 0x7f0f01f9;

		public static final int clear_history = 0x7f0f0019;

		public static final int brand_invalidate = 0x7f0f001e;

		public static final int clock_time_pm = 0x7f0f01fa;

		public static final int apps_update3 = 0x7f0f01f4;

		public static final int app_name = 0x7f0f00ce;

		public static final int clear_finish = 0x7f0f01bb;

		public static final int cancel = 0x7f0f00cf;

		public static final int cancel_running_download = 0x7f0f01ab;

		public static final int already_downlaod = 0x7f0f01e7;

		public static final int clear_clean = 0x7f0f01bc;

		public static final int crop_label = 0x7f0f00c7;

		public static final int application_name = 0x7f0f00d1;

		public static final int confirm = 0x7f0f00d0;

		public static final int close = 0x7f0f0131;

		public static final int cloudy = 0x7f0f023b;

		public static final int crop = 0x7f0f00c6;

		public static final int apps_update1 = 0x7f0f01f2;

		public static final int back = 0x7f0f0132;

		public static final int app_distri_info = 0x7f0f01d8;

		public static final int button_cancel_download = 0x7f0f0192;

		public static final int button_start_now = 0x7f0f0193;

		public static final int barcode_msg_fail = 0x7f0f00b1;

		public static final int able_memory = 0x7f0f01bd;

		public static final int apps_update2 = 0x7f0f01f3;

		public static final int apply_failed = 0x7f0f016b;

		public static final int button_queue_for_wifi = 0x7f0f0191;

		public static final int actionbar_tab_left = 0x7f0f020f;

		public static final int actionbar_tab_right = 0x7f0f0210;

		public static final int barcode_one_dimen_success = 0x7f0f00b4;

		public static final int apply_success = 0x7f0f016a;

		public static final int app_model_alarm_message = 0x7f0f020e;

		public static final int barcode_tow_dimen_success = 0x7f0f00b3;

		public static final int app_not_install = 0x7f0f01f0;

		public static final int app_model_ringtone_message = 0x7f0f020c;

		public static final int apply = 0x7f0f0154;

		public static final int app_clock_title = 0x7f0f01cb;

		public static final int app_pausing = 0x7f0f01d6;

		public static final int app_exist = 0x7f0f01f1;

		public static final int app_label = 0x7f0f0178;

		public static final int app_downloading = 0x7f0f01d4;

		public static final int cannot_load_image = 0x7f0f00c4;

		public static final int app_installing = 0x7f0f01d5;

		public static final int cancel_action = 0x7f0f00e0;

		public static final int app_calendar_title = 0x7f0f01ca;

		public static final int app_model_notification_message = 0x7f0f020d;
	}

}
