package com.dalnovex.launcher;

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
		public static final int cs_app_name = 0x7f0f0264;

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
        public static final int cs_pictrue_text=0x7f0f00b7;
		public static final int cs_type_card=0x7f0f00bb;
		public static final int cs_type_email=0x7f0f00bf;
		public static final int cs_type_message=0x7f0f00be;
		public static final int cs_type_telphone=0x7f0f00bd;
		public static final int cs_type_text=0x7f0f00b9;
		public static final int cs_type_url=0x7f0f00ba;
		public static final int cs_type_wifi=0x7f0f00bc;
		public static final int csl_comm_actionbar_btn_return=0x7f0f0002;
		public static final int csl_comm_actionbar_heanline=0x7f0f0003;
		public static final int csl_comm_actionbar_left_btn_del=0x7f0f0000;
		public static final int csl_comm_actionbar_right_btn_edit=0x7f0f0001;
		public static final int cube=0x7f0f0177;
		public static final int db_file_store_name=0x7f0f0142;
		public static final int db_file_store_path=0x7f0f0141;
		public static final int default_browser_url=0x7f0f010e;
		public static final int default_icon=0x7f0f0160;
		public static final int default_name=0x7f0f01cc;
		public static final int default_theme=0x7f0f015f;
		public static final int default_wallpaper=0x7f0f0161;
		public static final int del_search_history_title=0x7f0f001c;
		public static final int delete_download=0x7f0f01a9;
		public static final int delete_not_empty_folder=0x7f0f0135;
		public static final int delete_system_package=0x7f0f0134;
		public static final int delete_widget=0x7f0f01b8;
		public static final int deselect_all=0x7f0f01ad;
		public static final int desktop_loading=0x7f0f00d5;
		public static final int dialog_cancel=0x7f0f021d;
		public static final int dialog_cannot_resume=0x7f0f01a4;
		public static final int dialog_failed_body=0x7f0f019e;
		public static final int dialog_file_already_exists=0x7f0f01a5;
		public static final int dialog_file_missing_body=0x7f0f01a1;
		public static final int dialog_insufficient_space_on_cache=0x7f0f01a3;
		public static final int dialog_insufficient_space_on_external=0x7f0f01a2;
		public static final int dialog_list_alarm=0x7f0f021b;
		public static final int dialog_list_notification=0x7f0f021a;
		public static final int dialog_list_ringtone=0x7f0f0219;
		public static final int dialog_media_not_found=0x7f0f01a6;
		public static final int dialog_ok=0x7f0f021c;
		public static final int dialog_queued_body=0x7f0f01a0;
		public static final int dialog_title_not_available=0x7f0f019d;
		public static final int dialog_title_queued_body=0x7f0f019f;
		public static final int dismiss_failed_broken_dialog_message=0x7f0f025e;
		public static final int dismiss_failed_server_dialog_message=0x7f0f025d;
		public static final int dismiss_folder=0x7f0f00ff;
		public static final int dismiss_folder_dialog_message=0x7f0f0101;
		public static final int dm_download_error=0x7f0f019c;
		public static final int dm_download_success=0x7f0f019b;
		public static final int downlaod_finish=0x7f0f01e9;
		public static final int downlaod_stop=0x7f0f01e8;
		public static final int download_completed=0x7f0f0163;
		public static final int download_completed_enable=0x7f0f0167;
		public static final int download_error_text=0x7f0f015c;
		public static final int download_menu_sort_by_date=0x7f0f0198;
		public static final int download_menu_sort_by_size=0x7f0f0197;
		public static final int download_no_application_title=0x7f0f01a7;
		public static final int download_notify_app=0x7f0f01d9;
		public static final int download_prepare=0x7f0f015d;
		public static final int download_queued=0x7f0f0199;
		public static final int download_running=0x7f0f019a;
		public static final int download_start=0x7f0f015a;
		public static final int download_success_notify_app=0x7f0f01da;
		public static final int download_text=0x7f0f0156;
		public static final int download_title=0x7f0f0194;
		public static final int download_unknown_title=0x7f0f0187;
		public static final int downloading=0x7f0f015b;
		public static final int dust=0x7f0f0257;
		public static final int duststorm=0x7f0f024e;
		public static final int empty_folder_hint=0x7f0f01df;
		public static final int error=0x7f0f0130;
		public static final int express_detail_query_prog_text=0x7f0f0017;
		public static final int express_detail_refresh_prog_text=0x7f0f0018;
		public static final int express_detail_title=0x7f0f0016;
		public static final int express_no_network=0x7f0f000c;
		public static final int express_no_network_false=0x7f0f000d;
		public static final int express_order_no=0x7f0f000e;
		public static final int express_query_fail=0x7f0f0010;
		public static final int express_query_fail_no=0x7f0f0014;
		public static final int express_query_fail_server=0x7f0f0011;
		public static final int express_query_retry=0x7f0f0015;
		public static final int express_query_timeout=0x7f0f0013;
		public static final int express_query_timeout_server=0x7f0f0012;
		public static final int express_sel_company=0x7f0f000f;
		public static final int express_title=0x7f0f0020;
		public static final int file_error_redownload=0x7f0f0168;
		public static final int finish_backup=0x7f0f013f;
		public static final int finish_clean_info=0x7f0f0138;
		public static final int foggy=0x7f0f024c;
		public static final int folder_import=0x7f0f011b;
		public static final int folder_import_alert=0x7f0f0116;
		public static final int folder_import_all=0x7f0f0111;
		public static final int folder_import_cancel=0x7f0f0115;
		public static final int folder_import_choose=0x7f0f0113;
		public static final int folder_import_confirm=0x7f0f0114;
		public static final int folder_import_not=0x7f0f0112;
		public static final int folder_name=0x7f0f00d6;
		public static final int folder_name_hint=0x7f0f00e1;
		public static final int folder_popup_title=0x7f0f0118;
		public static final int formart_error=0x7f0f00a5;
		public static final int from_gallery=0x7f0f00ae;
		public static final int gadget_error_text=0x7f0f010c;
		public static final int ge=0x7f0f011a;
		public static final int gesture_manager_summary=0x7f0f0170;
		public static final int gesture_manager_title=0x7f0f016f;
		public static final int get_weather_error=0x7f0f0205;
		public static final int gong=0x7f0f0119;
		public static final int group_applications=0x7f0f00e9;
		public static final int group_category=0x7f0f00f3;
		public static final int group_elite=0x7f0f00f1;
		public static final int group_essential=0x7f0f00f0;
		public static final int group_folder=0x7f0f00ec;
		public static final int group_more=0x7f0f00ef;
		public static final int group_new=0x7f0f00f2;
		public static final int group_search=0x7f0f00eb;
		public static final int group_shortcuts=0x7f0f00ea;
		public static final int group_wallpapers=0x7f0f00ee;
		public static final int group_widgets=0x7f0f00ed;
		public static final int guotong=0x7f0f000a;
		public static final int have_deleted_app=0x7f0f0102;
		public static final int haze=0x7f0f025a;
		public static final int heavy_rain=0x7f0f0243;
		public static final int heavy_rain_to_storm=0x7f0f0251;
		public static final int heavy_snow=0x7f0f024a;
		public static final int heavy_snow_to_snowstorm=0x7f0f0256;
		public static final int heavy_storm=0x7f0f0245;
		public static final int heavy_to_severe_storm=0x7f0f0253;
		public static final int hello=0x7f0f0085;
		public static final int hello_world=0x7f0f020b;
		public static final int hot_city=0x7f0f0232;
		public static final int huitong=0x7f0f000b;
		public static final int ice_rain=0x7f0f024d;
		public static final int icon=0x7f0f0150;
		public static final int icon_local=0x7f0f014b;
		public static final int icon_online=0x7f0f014c;
		public static final int info=0x7f0f012e;
		public static final int input_pwd_lable=0x7f0f01c8;
		public static final int install_succeed=0x7f0f01d1;
		public static final int internal_dialog_message=0x7f0f01dd;
		public static final int item_setting_text=0x7f0f0218;
		public static final int keep_queued_download=0x7f0f01aa;
		public static final int killall=0x7f0f0133;
		public static final int laction_fail=0x7f0f0234;
		public static final int laction_time_out=0x7f0f0235;
		public static final int later=0x7f0f01d7;
		public static final int laweather_city_backup_date=0x7f0f013e;
		public static final int light_rain=0x7f0f0241;
		public static final int light_snow=0x7f0f0248;
		public static final int light_to_moderate_rain=0x7f0f024f;
		public static final int light_to_moderate_snow=0x7f0f0254;
		public static final int link_wifi=0x7f0f0098;
		public static final int loading=0x7f0f015e;
		public static final int mail_deliever_succed=0x7f0f00ab;
		public static final int mail_mail=0x7f0f009c;
		public static final int mail_send=0x7f0f009d;
		public static final int mail_send_error=0x7f0f00aa;
		public static final int mail_send_succed=0x7f0f00a9;
		public static final int mail_sended=0x7f0f009e;
		public static final int may_kill=0x7f0f011d;
		public static final int memo=0x7f0f00b2;
		public static final int memo_file_store_name=0x7f0f0143;
		public static final int menu_item_add_item=0x7f0f00e8;
		public static final int missing_title=0x7f0f0196;
		public static final int moderate_rain=0x7f0f0242;
		public static final int moderate_snow=0x7f0f0249;
		public static final int moderate_to_heavy_rain=0x7f0f0250;
		public static final int moderate_to_heavy_snow=0x7f0f0255;
		public static final int move_to_desktop_downlaod=0x7f0f01e4;
		public static final int msg_camera_framework_bug=0x7f0f00af;
		public static final int msg_default_status=0x7f0f00b0;
		public static final int net_error=0x7f0f01e5;
		public static final int network_connection_error=0x7f0f0162;
		public static final int network_erro=0x7f0f01ed;
		public static final int network_erro_stop=0x7f0f01ee;
		public static final int night_temperatures=0x7f0f0207;
		public static final int no=0x7f0f00d9;
		public static final int no_backup=0x7f0f013d;
		public static final int no_downloads=0x7f0f0195;
		public static final int no_search_history=0x7f0f001d;
		public static final int no_space=0x7f0f00fa;
		public static final int no_space_for_view=0x7f0f01b9;
		public static final int no_space_leave=0x7f0f01ec;
		public static final int notification_download_complete=0x7f0f018a;
		public static final int notification_download_failed=0x7f0f018b;
		public static final int notification_filename_extras=0x7f0f0189;
		public static final int notification_filename_separator=0x7f0f0188;
		public static final int notification_need_wifi_for_size=0x7f0f018c;
		public static final int o2o_banner_buy=0x7f0f0047;
		public static final int o2o_banner_label=0x7f0f0025;
		public static final int o2o_banner_origin_value=0x7f0f0049;
		public static final int o2o_banner_value=0x7f0f0048;
		public static final int o2o_browser_actionbar_title=0x7f0f002b;
		public static final int o2o_browser_order_title=0x7f0f002c;
		public static final int o2o_button_query=0x7f0f0009;
		public static final int o2o_button_send=0x7f0f0008;
		public static final int o2o_default1=0x7f0f0006;
		public static final int o2o_default2=0x7f0f0007;
		public static final int o2o_default_lifecard_label=0x7f0f0042;
		public static final int o2o_default_new_label=0x7f0f0043;
		public static final int o2o_default_news_title0=0x7f0f0044;
		public static final int o2o_default_news_title1=0x7f0f0045;
		public static final int o2o_default_news_title2=0x7f0f0046;
		public static final int o2o_default_search_hint=0x7f0f0041;
		public static final int o2o_expand_label=0x7f0f0005;
		public static final int o2o_fresh_fail=0x7f0f0072;
		public static final int o2o_fresh_too_quick=0x7f0f0071;
		public static final int o2o_hotexpress=0x7f0f003d;
		public static final int o2o_hotkeys_initial_label=0x7f0f0028;
		public static final int o2o_hotkeys_label=0x7f0f0027;
		public static final int o2o_input_mobile=0x7f0f0031;
		public static final int o2o_input_validate=0x7f0f0032;
		public static final int o2o_login_lable=0x7f0f0034;
		public static final int o2o_module_title_default=0x7f0f0073;
		public static final int o2o_my_wallet=0x7f0f0024;
		public static final int o2o_network_fail=0x7f0f0070;
		public static final int o2o_no_network=0x7f0f002a;
		public static final int o2o_no_network_connection=0x7f0f003f;
		public static final int o2o_noinput_hint=0x7f0f0035;
		public static final int o2o_noinput_validate_hint=0x7f0f0036;
		public static final int o2o_not_found_two_dimensional=0x7f0f0037;
		public static final int o2o_obtain_validate=0x7f0f0033;
		public static final int o2o_pay_order_actionbar_title=0x7f0f0061;
		public static final int o2o_pay_order_list_orderno_text=0x7f0f0068;
		public static final int o2o_pay_order_list_recharge_text=0x7f0f0069;
		public static final int o2o_pay_order_list_status_0=0x7f0f0062;
		public static final int o2o_pay_order_list_status_1=0x7f0f0063;
		public static final int o2o_pay_order_list_status_2=0x7f0f0064;
		public static final int o2o_pay_order_list_status_3=0x7f0f0065;
		public static final int o2o_pay_order_list_status_4=0x7f0f0066;
		public static final int o2o_pay_order_list_status_5=0x7f0f0067;
		public static final int o2o_pay_order_list_yuan_text=0x7f0f006a;
		public static final int o2o_pay_order_no_order_text=0x7f0f006b;
		public static final int o2o_phone_pay_clear_history=0x7f0f006c;
		public static final int o2o_phone_pay_number=0x7f0f006d;
		public static final int o2o_phonepay_actionbar_title=0x7f0f004e;
		public static final int o2o_quick_login=0x7f0f002d;
		public static final int o2o_quit_login=0x7f0f002e;
		public static final int o2o_quit_message=0x7f0f0030;
		public static final int o2o_quit_title=0x7f0f002f;
		public static final int o2o_recharge_account_name_text=0x7f0f006f;
		public static final int o2o_recharge_help_1=0x7f0f0077;
		public static final int o2o_recharge_help_10=0x7f0f0080;
		public static final int o2o_recharge_help_11=0x7f0f0081;
		public static final int o2o_recharge_help_12=0x7f0f0082;
		public static final int o2o_recharge_help_2=0x7f0f0078;
		public static final int o2o_recharge_help_3=0x7f0f0079;
		public static final int o2o_recharge_help_4=0x7f0f007a;
		public static final int o2o_recharge_help_5=0x7f0f007b;
		public static final int o2o_recharge_help_6=0x7f0f007c;
		public static final int o2o_recharge_help_7=0x7f0f007d;
		public static final int o2o_recharge_help_8=0x7f0f007e;
		public static final int o2o_recharge_help_9=0x7f0f007f;
		public static final int o2o_recharge_help_text=0x7f0f0076;
		public static final int o2o_recharge_pay_failed=0x7f0f0057;
		public static final int o2o_recharge_pay_result=0x7f0f0058;
		public static final int o2o_recharge_right_number_text=0x7f0f006e;
		public static final int o2o_recharge_sale_prices_text=0x7f0f004f;
		public static final int o2o_recharge_select_contact=0x7f0f0059;
		public static final int o2o_recharge_text_done=0x7f0f0055;
		public static final int o2o_recharge_text_success=0x7f0f0056;
		public static final int o2o_refresh=0x7f0f0026;
		public static final int o2o_reqbind_succeed=0x7f0f003b;
		public static final int o2o_reqnet_fail=0x7f0f003a;
		public static final int o2o_reqvalidate_fail=0x7f0f0038;
		public static final int o2o_reqvalidate_succeed=0x7f0f0039;
		public static final int o2o_retract_label=0x7f0f0023;
		public static final int o2o_search_cancel=0x7f0f0029;
		public static final int o2o_sendexpress=0x7f0f003c;
		public static final int o2o_server_environment_formal=0x7f0f0084;
		public static final int o2o_server_environment_test=0x7f0f0083;
		public static final int o2o_set_network=0x7f0f0040;
		public static final int o2o_validate_delay=0x7f0f003e;
		public static final int o2o_webview_geolocation_req=0x7f0f0075;
		public static final int o2o_webview_geolocation_req_title=0x7f0f0074;
		public static final int ok=0x7f0f012c;
		public static final int order_no_invalidate=0x7f0f001f;
		public static final int order_query_failed=0x7f0f0021;
		public static final int otherring_no_sdcard=0x7f0f022a;
		public static final int otherring_nomusic=0x7f0f0221;
		public static final int out_of_space=0x7f0f00f9;
		public static final int overcast=0x7f0f023c;
		public static final int packageSize=0x7f0f01d0;
		public static final int package_size=0x7f0f01ea;
		public static final int pageup=0x7f0f0174;
		public static final int pay_phone_bill_button=0x7f0f004a;
		public static final int pay_phone_bill_loading_failed=0x7f0f004c;
		public static final int pay_phone_bill_not_support=0x7f0f004d;
		public static final int pay_phone_bill_paying_button=0x7f0f004b;
		public static final int permdesc_accessAllDownloads=0x7f0f0186;
		public static final int permdesc_downloadCacheNonPurgeable=0x7f0f0182;
		public static final int permdesc_downloadCompletedIntent=0x7f0f017e;
		public static final int permdesc_downloadManager=0x7f0f017a;
		public static final int permdesc_downloadManagerAdvanced=0x7f0f017c;
		public static final int permdesc_downloadWithoutNotification=0x7f0f0184;
		public static final int permdesc_install_shortcut=0x7f0f0104;
		public static final int permdesc_read_settings=0x7f0f0108;
		public static final int permdesc_seeAllExternal=0x7f0f0180;
		public static final int permdesc_uninstall_shortcut=0x7f0f0106;
		public static final int permdesc_write_settings=0x7f0f010a;
		public static final int permlab_accessAllDownloads=0x7f0f0185;
		public static final int permlab_downloadCacheNonPurgeable=0x7f0f0181;
		public static final int permlab_downloadCompletedIntent=0x7f0f017d;
		public static final int permlab_downloadManager=0x7f0f0179;
		public static final int permlab_downloadManagerAdvanced=0x7f0f017b;
		public static final int permlab_downloadWithoutNotification=0x7f0f0183;
		public static final int permlab_install_shortcut=0x7f0f0103;
		public static final int permlab_read_settings=0x7f0f0107;
		public static final int permlab_seeAllExternal=0x7f0f017f;
		public static final int permlab_uninstall_shortcut=0x7f0f0105;
		public static final int permlab_write_settings=0x7f0f0109;
		public static final int person_add_success=0x7f0f00a6;
		public static final int phone_call=0x7f0f009a;
		public static final int phone_called=0x7f0f009b;
		public static final int phone_number=0x7f0f0099;
		public static final int pick_wallpaper=0x7f0f00db;
		public static final int position_input_hint=0x7f0f0230;
		public static final int positioning=0x7f0f0231;
		public static final int private_file_name=0x7f0f0145;
		public static final int process_manager_select=0x7f0f0117;
		public static final int pull_data=0x7f0f01d2;
		public static final int pull_data_fail=0x7f0f01d3;
		public static final int pull_to_refresh_header_hint_loading=0x7f0f005a;
		public static final int pull_to_refresh_header_hint_normal=0x7f0f005c;
		public static final int pull_to_refresh_header_hint_normal2=0x7f0f005e;
		public static final int pull_to_refresh_header_hint_ready=0x7f0f005f;
		public static final int pull_to_refresh_header_last_time=0x7f0f005d;
		public static final int push_app_name=0x7f0f01cd;
		public static final int pushmsg_center_load_more_ongoing_text=0x7f0f005b;
		public static final int pushmsg_center_no_more_msg=0x7f0f0060;
		public static final int really_delete=0x7f0f0169;
		public static final int recharge_finish=0x7f0f0050;
		public static final int recharge_finish_page=0x7f0f0051;
		public static final int recharge_finish_page_pay=0x7f0f0052;
		public static final int recharge_finish_page_success=0x7f0f0053;
		public static final int recharge_finish_yuan=0x7f0f0054;
		public static final int recomendApps_title=0x7f0f01de;
		public static final int recommendLevel=0x7f0f01cf;
		public static final int recommend_all_apps=0x7f0f01eb;
		public static final int recommend_dialog_continus=0x7f0f01e0;
		public static final int recommend_dialog_delete=0x7f0f01e2;
		public static final int recommend_word_percent=0x7f0f01e3;
		public static final int recommendword=0x7f0f01ce;
		public static final int regist_order_no_chars=0x7f0f0004;
		public static final int remove_download=0x7f0f01a8;
		public static final int rename_action=0x7f0f00df;
		public static final int rename_appcenter=0x7f0f00d4;
		public static final int rename_folder_label=0x7f0f00dd;
		public static final int rename_folder_title=0x7f0f00de;
		public static final int rename_gamecenter=0x7f0f00d2;
		public static final int rename_paycenter=0x7f0f00d3;
		public static final int req_failed=0x7f0f01e6;
		public static final int restart_download=0x7f0f01db;
		public static final int retry_download=0x7f0f01ac;
		public static final int ring_app_name=0x7f0f0208;
		public static final int ringtone_silent_mode=0x7f0f0225;
		public static final int rotate=0x7f0f0176;
		public static final int sand=0x7f0f0258;
		public static final int sandstorm=0x7f0f0259;
		public static final int save=0x7f0f00c1;
		public static final int save_error=0x7f0f00c5;
		public static final int scan_result=0x7f0f0086;
		public static final int scan_result1=0x7f0f00ac;
		public static final int screen_create_not_allowed=0x7f0f010d;
		public static final int scroll_animation_settings_summary=0x7f0f016e;
		public static final int scroll_animation_settings_title=0x7f0f016d;
		public static final int scross_btn_downring=0x7f0f0215;
		public static final int scross_btn_systemring=0x7f0f0216;
		public static final int sd_card_not_available=0x7f0f0140;
		public static final int search_hint=0x7f0f010b;
		public static final int search_history_title=0x7f0f001b;
		public static final int select_all=0x7f0f0120;
		public static final int select_image=0x7f0f00c2;
		public static final int select_none=0x7f0f0121;
		public static final int setting_screen_animation_classic=0x7f0f01fb;
		public static final int setting_screen_animation_fade=0x7f0f01fe;
		public static final int setting_screen_animation_layer=0x7f0f01fc;
		public static final int setting_screen_animation_qube=0x7f0f01fd;
		public static final int setting_screen_animation_random=0x7f0f0202;
		public static final int setting_screen_animation_rotate=0x7f0f0201;
		public static final int setting_screen_animation_turn_page=0x7f0f0200;
		public static final int setting_screen_animation_wheel=0x7f0f01ff;
		public static final int setting_wallpager_fast=0x7f0f0238;
		public static final int setting_wallpaper=0x7f0f00c3;
		public static final int severe_storm=0x7f0f0246;
		public static final int shortcut_duplicate=0x7f0f00e5;
		public static final int shortcut_installed=0x7f0f00e3;
		public static final int shortcut_uninstalled=0x7f0f00e4;
		public static final int should_kill=0x7f0f011c;
		public static final int should_not_kill=0x7f0f011e;
		public static final int show_info_app=0x7f0f00fe;
		public static final int shower=0x7f0f023d;
		public static final int size_format=0x7f0f016c;
		public static final int sleet=0x7f0f0240;
		public static final int sms_number=0x7f0f009f;
		public static final int sms_send=0x7f0f00a1;
		public static final int sms_sms=0x7f0f00a0;
		public static final int snow_flurry=0x7f0f0247;
		public static final int snowstorm=0x7f0f024b;
		public static final int sorry=0x7f0f01ef;
		public static final int sort_app=0x7f0f01f5;
		public static final int sort_app_title=0x7f0f01f6;
		public static final int sort_info=0x7f0f01f8;
		public static final int sort_success=0x7f0f01f7;
		public static final int springback=0x7f0f0172;
		public static final int src_db_file_path=0x7f0f0144;
		public static final int stack=0x7f0f0175;
		public static final int storm=0x7f0f0244;
		public static final int storm_to_heavy_storm=0x7f0f0252;
		public static final int success_text=0x7f0f0159;
		public static final int summary_about=0x7f0f012b;
		public static final int summary_backup_desktop_config=0x7f0f013b;
		public static final int summary_check_update=0x7f0f0127;
		public static final int summary_enable_screenLock=0x7f0f0124;
		public static final int summary_support=0x7f0f0129;
		public static final int summary_title_clean_default_config=0x7f0f0137;
		public static final int sunny=0x7f0f023a;
		public static final int switch_preference_text_off=0x7f0f00e7;
		public static final int switch_preference_text_on=0x7f0f00e6;
		public static final int text_content=0x7f0f0087;
		public static final int text_copy=0x7f0f0088;
		public static final int text_copy_success=0x7f0f00a7;
		public static final int the_day_after_tomorrow=0x7f0f022f;
		public static final int them_apply=0x7f0f0151;
		public static final int them_delete=0x7f0f0152;
		public static final int theme=0x7f0f014e;
		public static final int theme_icon=0x7f0f0165;
		public static final int theme_local=0x7f0f0149;
		public static final int theme_online=0x7f0f014a;
		public static final int theme_popular=0x7f0f0153;
		public static final int theme_size=0x7f0f0157;
		public static final int theme_theme=0x7f0f0164;
		public static final int theme_title=0x7f0f014d;
		public static final int theme_wallpapaer=0x7f0f0166;
		public static final int thundershower=0x7f0f023e;
		public static final int thundershower_with_hail=0x7f0f023f;
		public static final int title=0x7f0f00ad;
		public static final int title_about=0x7f0f012a;
		public static final int title_activity_my_ring=0x7f0f0209;
		public static final int title_backup_desktop_config=0x7f0f013a;
		public static final int title_check_update=0x7f0f0126;
		public static final int title_clean_default_config=0x7f0f0136;
		public static final int title_enable_screenLock=0x7f0f0123;
		public static final int title_folder_daming_game=0x7f0f0263;
		public static final int title_folder_daming_xiaomi=0x7f0f0262;
		public static final int title_folder_name_download=0x7f0f01b2;
        public static final int title_folder_name_game=0x7f0f01b6;
        public static final int title_folder_name_internet = 0x7f0f01b1;
        public static final int title_folder_name_map = 0x7f0f01b5;
        public static final int title_folder_name_read = 0x7f0f01b7;
        public static final int title_folder_name_shopping = 0x7f0f01b3;
        public static final int title_folder_name_tool = 0x7f0f01b4;
        public static final int title_folder_name_video = 0x7f0f01b0;
        public static final int title_launcher_setting = 0x7f0f0125;
        public static final int title_screenLock_setting = 0x7f0f0122;
        public static final int title_select_live_folder = 0x7f0f00fc;
        public static final int title_select_shortcut = 0x7f0f00fb;
        public static final int title_selfupdate = 0x7f0f025f;
        public static final int title_support = 0x7f0f0128;
        public static final int toast_current_screen_full = 0x7f0f025c;
        public static final int toast_set_ring_alarm = 0x7f0f0229;
        public static final int toast_set_ring_as = 0x7f0f0226;
        public static final int toast_set_ring_finish = 0x7f0f022b;
        public static final int toast_set_ring_notification = 0x7f0f0228;
        public static final int toast_set_ring_ringtone = 0x7f0f0227;
        public static final int today = 0x7f0f022d;
        public static final int tomorrow = 0x7f0f022e;
        public static final int top_btn_allring = 0x7f0f0213;
        public static final int top_btn_longring = 0x7f0f0211;
        public static final int top_btn_shortring = 0x7f0f0212;
        public static final int top_otherring_title = 0x7f0f0217;
        public static final int uninstall_app = 0x7f0f00fd;
        public static final int uninstall_app_dialog_message = 0x7f0f0100;
        public static final int unknown = 0x7f0f025b;
        public static final int unknown_kill = 0x7f0f011f;
        public static final int unloaction = 0x7f0f0239;
        public static final int update = 0x7f0f012d;
        public static final int update_no = 0x7f0f0261;
        public static final int update_now = 0x7f0f0260;
        public static final int url_call = 0x7f0f008b;
        public static final int url_called = 0x7f0f008c;
        public static final int url_content = 0x7f0f0089;
        public static final int url_copy = 0x7f0f008a;
        public static final int url_error = 0x7f0f00a8;
        public static final int using = 0x7f0f0155;
        public static final int view_download = 0x7f0f01af;
        public static final int wait = 0x7f0f0158;
        public static final int waiting_backup = 0x7f0f013c;
        public static final int waitting = 0x7f0f0139;
        public static final int wallpaper = 0x7f0f014f;
        public static final int wallpaper_instructions = 0x7f0f00da;
        public static final int wallpaper_local = 0x7f0f0147;
        public static final int wallpaper_name = 0x7f0f0146;
        public static final int wallpaper_online = 0x7f0f0148;
        public static final int warning_foldericon_max = 0x7f0f00e2;
        public static final int warning_msg = 0x7f0f01dc;
        public static final int weather_uri = 0x7f0f0203;
        public static final int weather_uri_for_public_key = 0x7f0f0204;
        public static final int weather_wiget_add_already = 0x7f0f0236;
        public static final int weather_wiget_add_error = 0x7f0f0237;
        public static final int webview_Start_down = 0x7f0f0220;
        public static final int webview_error_msg_existSDcard = 0x7f0f021f;
        public static final int webview_error_msg_net_refresh = 0x7f0f021e;
        public static final int webview_error_msg_refresh = 0x7f0f0223;
        public static final int webview_error_msg_set = 0x7f0f0222;
        public static final int webview_loading = 0x7f0f0224;
        public static final int whole_day_temperatures = 0x7f0f0206;
        public static final int widget_help_message = 0x7f0f0110;
        public static final int widget_title = 0x7f0f010f;
        public static final int wifi_connect = 0x7f0f01c9;
        public static final int wifi_connect_close = 0x7f0f01c2;
        public static final int wifi_connect_disable = 0x7f0f01c1;
        public static final int wifi_connect_done = 0x7f0f01bf;
        public static final int wifi_connect_fail = 0x7f0f01c0;
        public static final int wifi_connect_open = 0x7f0f01c3;
        public static final int wifi_connectederror = 0x7f0f00a2;
        public static final int wifi_connectedsuccess = 0x7f0f00a3;
        public static final int wifi_connecting = 0x7f0f01be;
        public static final int wifi_connectting = 0x7f0f00a4;
        public static final int wifi_id = 0x7f0f0095;
        public static final int wifi_open_click = 0x7f0f01c6;
        public static final int wifi_opening_step1 = 0x7f0f01c4;
        public static final int wifi_opening_step2 = 0x7f0f01c5;
        public static final int wifi_passwd = 0x7f0f0096;
        public static final int wifi_recommended_body = 0x7f0f0190;
        public static final int wifi_recommended_title = 0x7f0f018f;
        public static final int wifi_required_body = 0x7f0f018e;
        public static final int wifi_required_title = 0x7f0f018d;
        public static final int wifi_title = 0x7f0f01c7;
        public static final int wifi_type = 0x7f0f0097;
        public static final int windmill = 0x7f0f0173;
        public static final int yes = 0x7f0f00d8;
	}
	public static final class raw {
        public static final int db_weather = 0x7f080000;
	}
	public static final class mipmap {
        public static final int clear = 0x7f030000;
        public static final int clearmemory = 0x7f030001;
        public static final int folder_icon = 0x7f030002;
        public static final int ic_launcher = 0x7f030003;
        public static final int icon_download2 = 0x7f030004;
        public static final int icon_failure = 0x7f030005;
        public static final int icon_installation = 0x7f030006;
        public static final int loading = 0x7f030007;
        public static final int loading_cover_view = 0x7f030008;
        public static final int mainico_bukacartoon = 0x7f030009;
        public static final int mainicon = 0x7f03000a;
        public static final int mainicon_163cloudreading = 0x7f03000b;
        public static final int mainicon_163e = 0x7f03000c;
        public static final int mainicon_163mail = 0x7f03000d;
        public static final int mainicon_4k = 0x7f03000e;
        public static final int mainicon_58 = 0x7f03000f;
        public static final int mainicon_alarmclock = 0x7f030010;
        public static final int mainicon_androidmarket = 0x7f030011;
        public static final int mainicon_appinstaller = 0x7f030012;
        public static final int mainicon_baidu = 0x7f030013;
        public static final int mainicon_baidu_map = 0x7f030014;
        public static final int mainicon_baidu_video = 0x7f030015;
        public static final int mainicon_baidumusic = 0x7f030016;
        public static final int mainicon_baidunews = 0x7f030017;
        public static final int mainicon_baiduteiba = 0x7f030018;
        public static final int mainicon_baofengvideo = 0x7f030019;
        public static final int mainicon_beauty_camera = 0x7f03001a;
        public static final int mainicon_bg_blue = 0x7f03001b;
        public static final int mainicon_bg_dark = 0x7f03001c;
        public static final int mainicon_bg_gray = 0x7f03001d;
        public static final int mainicon_bg_green = 0x7f03001e;
        public static final int mainicon_bg_red = 0x7f03001f;
        public static final int mainicon_bg_violet = 0x7f030020;
        public static final int mainicon_bg_yellow = 0x7f030021;
        public static final int mainicon_browser = 0x7f030022;
        public static final int mainicon_bukacartoon = 0x7f030023;
        public static final int mainicon_caculator = 0x7f030024;
        public static final int mainicon_calendar = 0x7f030025;
        public static final int mainicon_calendar2 = 0x7f030026;
        public static final int mainicon_camera = 0x7f030027;
        public static final int mainicon_camera360 = 0x7f030028;
        public static final int mainicon_changbaktv = 0x7f030029;
        public static final int mainicon_clock = 0x7f03002a;
        public static final int mainicon_content = 0x7f03002b;
        public static final int mainicon_default = 0x7f03002c;
        public static final int mainicon_documentstogo = 0x7f03002d;
        public static final int mainicon_doubafm = 0x7f03002e;
        public static final int mainicon_download = 0x7f03002f;
        public static final int mainicon_duokanread = 0x7f030030;
        public static final int mainicon_duowan_mobile = 0x7f030031;
        public static final int mainicon_evernote = 0x7f030032;
        public static final int mainicon_everydaysounds = 0x7f030033;
        public static final int mainicon_filemanager = 0x7f030034;
        public static final int mainicon_flash = 0x7f030035;
        public static final int mainicon_fm = 0x7f030036;
        public static final int mainicon_gallary = 0x7f030037;
        public static final int mainicon_gaodeavigation = 0x7f030038;
        public static final int mainicon_gaodemap = 0x7f030039;
        public static final int mainicon_gmail = 0x7f03003a;
        public static final int mainicon_google = 0x7f03003b;
        public static final int mainicon_google_plus = 0x7f03003c;
        public static final int mainicon_google_set = 0x7f03003d;
        public static final int mainicon_google_talk = 0x7f03003e;
        public static final int mainicon_googlebrowser = 0x7f03003f;
        public static final int mainicon_googlestore = 0x7f030040;
        public static final int mainicon_ifly = 0x7f030041;
        public static final int mainicon_instagram = 0x7f030042;
        public static final int mainicon_ireader = 0x7f030043;
        public static final int mainicon_jd = 0x7f030044;
        public static final int mainicon_jd_dushu = 0x7f030045;
        public static final int mainicon_kaijuanyouyi = 0x7f030046;
        public static final int mainicon_kailide = 0x7f030047;
        public static final int mainicon_kingsoft = 0x7f030048;
        public static final int mainicon_kuaituliulan = 0x7f030049;
        public static final int mainicon_kugoumusic = 0x7f03004a;
        public static final int mainicon_kuwo = 0x7f03004b;
        public static final int mainicon_lbbrowser = 0x7f03004c;
        public static final int mainicon_letao = 0x7f03004d;
        public static final int mainicon_letv = 0x7f03004e;
        public static final int mainicon_light = 0x7f03004f;
        public static final int mainicon_local = 0x7f030050;
        public static final int mainicon_mail = 0x7f030051;
        public static final int mainicon_market = 0x7f030052;
        public static final int mainicon_mchat = 0x7f030053;
        public static final int mainicon_meituan = 0x7f030054;
        public static final int mainicon_message = 0x7f030055;
        public static final int mainicon_milishuo = 0x7f030056;
        public static final int mainicon_mogujie = 0x7f030057;
        public static final int mainicon_mojitianqi = 0x7f030058;
        public static final int mainicon_movie = 0x7f030059;
        public static final int mainicon_music = 0x7f03005a;
        public static final int mainicon_navigation = 0x7f03005b;
        public static final int mainicon_notebook = 0x7f03005c;
        public static final int mainicon_open = 0x7f03005d;
        public static final int mainicon_pad = 0x7f03005e;
        public static final int mainicon_paypal = 0x7f03005f;
        public static final int mainicon_pone = 0x7f030060;
        public static final int mainicon_ponebook = 0x7f030061;
        public static final int mainicon_pps = 0x7f030062;
        public static final int mainicon_pptv = 0x7f030063;
        public static final int mainicon_public_comment = 0x7f030064;
        public static final int mainicon_qq = 0x7f030065;
        public static final int mainicon_qqbrowser = 0x7f030066;
        public static final int mainicon_qqinput_method = 0x7f030067;
        public static final int mainicon_qqmail = 0x7f030068;
        public static final int mainicon_qqmusic = 0x7f030069;
        public static final int mainicon_qqreading = 0x7f03006a;
        public static final int mainicon_qqsafe = 0x7f03006b;
        public static final int mainicon_qqvideo = 0x7f03006c;
        public static final int mainicon_qqweixin = 0x7f03006d;
        public static final int mainicon_qzone = 0x7f03006e;
        public static final int mainicon_reader = 0x7f03006f;
        public static final int mainicon_recommend = 0x7f030070;
        public static final int mainicon_record = 0x7f030071;
        public static final int mainicon_renren = 0x7f030072;
        public static final int mainicon_safe = 0x7f030073;
        public static final int mainicon_scan = 0x7f030074;
        public static final int mainicon_setting = 0x7f030075;
        public static final int mainicon_sim = 0x7f030076;
        public static final int mainicon_sim1 = 0x7f030077;
        public static final int mainicon_sinanews = 0x7f030078;
        public static final int mainicon_sinaweibo = 0x7f030079;
        public static final int mainicon_sogouinputmethod = 0x7f03007a;
        public static final int mainicon_sohu = 0x7f03007b;
        public static final int mainicon_sohunews = 0x7f03007c;
        public static final int mainicon_sort = 0x7f03007d;
        public static final int mainicon_taobao = 0x7f03007e;
        public static final int mainicon_tencentnews = 0x7f03007f;
        public static final int mainicon_tencentvideo = 0x7f030080;
        public static final int mainicon_tencentweibo = 0x7f030081;
        public static final int mainicon_tenpay = 0x7f030082;
        public static final int mainicon_theme = 0x7f030083;
        public static final int mainicon_thunderlook = 0x7f030084;
        public static final int mainicon_tips = 0x7f030085;
        public static final int mainicon_tmall = 0x7f030086;
        public static final int mainicon_today_headlines = 0x7f030087;
        public static final int mainicon_ttpod = 0x7f030088;
        public static final int mainicon_tudouvideo = 0x7f030089;
        public static final int mainicon_tuxiuxiu = 0x7f03008a;
        public static final int mainicon_uc = 0x7f03008b;
        public static final int mainicon_update = 0x7f03008c;
        public static final int mainicon_vancle = 0x7f03008d;
        public static final int mainicon_voice = 0x7f03008e;
        public static final int mainicon_wallpaper = 0x7f03008f;
        public static final int mainicon_wandoujia = 0x7f030090;
        public static final int mainicon_where = 0x7f030091;
        public static final int mainicon_wifi = 0x7f030092;
        public static final int mainicon_wps = 0x7f030093;
        public static final int mainicon_yige = 0x7f030094;
        public static final int mainicon_yihaodian = 0x7f030095;
        public static final int mainicon_yixunnetworky = 0x7f030096;
        public static final int mainicon_youdao = 0x7f030097;
        public static final int mainicon_youdaodictionary = 0x7f030098;
        public static final int mainicon_youku = 0x7f030099;
        public static final int mainicon_yuduqi = 0x7f03009a;
        public static final int mainicon_zaker = 0x7f03009b;
        public static final int mainicon_zdtoolbox = 0x7f03009c;
        public static final int mask = 0x7f03009d;
        public static final int memory_back = 0x7f03009e;
        public static final int memory_fore = 0x7f03009f;
        public static final int mianicon_kuwo = 0x7f0300a0;
        public static final int mianicon_mx = 0x7f0300a1;
        public static final int shadow = 0x7f0300a2;
        public static final int wifi_close = 0x7f0300a3;
        public static final int wifi_open = 0x7f0300a4;
        public static final int wifi_open_1 = 0x7f0300a5;
        public static final int wifi_open_2 = 0x7f0300a6;
        public static final int wifi_open_3 = 0x7f0300a7;
	}
	public static final class menu {
        public static final int my_ring = 0x7f110000;
	}
	public static final class layout {
        public static final int action_zone = 0x7f040000;
        public static final int active_calendar = 0x7f040001;
        public static final int active_clock = 0x7f040002;
        public static final int active_progress_bar = 0x7f040003;
        public static final int active_wifi = 0x7f040004;
        public static final int activity_main = 0x7f040005;
        public static final int activity_my_ring = 0x7f040006;
        public static final int activity_other_ring = 0x7f040007;
        public static final int app_icon = 0x7f040008;
        public static final int app_item_view = 0x7f040009;
        public static final int clear_memory = 0x7f04000a;
        public static final int context_menu_dialog = 0x7f04000b;
        public static final int context_menu_item = 0x7f04000c;
        public static final int csl_cs_base_actionbar = 0x7f04000d;
        public static final int csl_cs_comm_actionbar = 0x7f04000e;
        public static final int csl_cs_comm_actionbar_left_edit = 0x7f04000f;
        public static final int csl_cs_comm_actionbar_left_return = 0x7f040010;
        public static final int csl_cs_comm_actionbar_manage = 0x7f040011;
        public static final int csl_cs_comm_actionbar_right_edit = 0x7f040012;
        public static final int csl_cs_comm_actionbar_search = 0x7f040013;
        public static final int csl_cs_comm_actionbar_settting = 0x7f040014;
        public static final int csl_cs_pager_sliding_tab_strip = 0x7f040015;
        public static final int custom_dialog = 0x7f040016;
        public static final int delete_app = 0x7f040017;
        public static final int delete_zone = 0x7f040018;
        public static final int desktop_celllayout = 0x7f040019;
        public static final int dialog_content_message = 0x7f04001a;
        public static final int dialog_recommend_app = 0x7f04001b;
        public static final int dialog_wifi_list = 0x7f04001c;
        public static final int dockbar = 0x7f04001d;
        public static final int download_manage_tab_item_left = 0x7f04001e;
        public static final int download_manage_tab_item_right = 0x7f04001f;
        public static final int enter_password_dialog = 0x7f040020;
        public static final int express_company_list_header = 0x7f040021;
        public static final int folder_celllayout = 0x7f040022;
        public static final int folder_icon = 0x7f040023;
        public static final int folder_iconview = 0x7f040024;
        public static final int folder_iconview2 = 0x7f040025;
        public static final int group_list_item_layout = 0x7f040026;
        public static final int guide_view = 0x7f040027;
        public static final int hot_city_item = 0x7f040028;
        public static final int icon_application = 0x7f040029;
        public static final int icon_application2 = 0x7f04002a;
        public static final int icon_content_image = 0x7f04002b;
        public static final int icon_cover = 0x7f04002c;
        public static final int icon_shadow = 0x7f04002d;
        public static final int icon_state = 0x7f04002e;
        public static final int icon_title = 0x7f04002f;
        public static final int internal_widget_app = 0x7f040030;
        public static final int internal_widget_icon = 0x7f040031;
        public static final int laucher_icon_viewgroup = 0x7f040032;
        public static final int launcher = 0x7f040033;
        public static final int launcher_edit = 0x7f040034;
        public static final int launcher_edit_effect_item = 0x7f040035;
        public static final int launcher_edit_tool_item = 0x7f040036;
        public static final int launcher_edit_wallpaper_item = 0x7f040037;
        public static final int launcher_update_dialog = 0x7f040038;
        public static final int launcher_workspace_screen = 0x7f040039;
        public static final int list_dialog = 0x7f04003a;
        public static final int list_item = 0x7f04003b;
        public static final int list_section = 0x7f04003c;
        public static final int load_recommend_app = 0x7f04003d;
        public static final int loading_dialog = 0x7f04003e;
        public static final int main = 0x7f04003f;
        public static final int message_dialog = 0x7f040040;
        public static final int network_tip_failed = 0x7f040041;
        public static final int network_tip_failed_no_image = 0x7f040042;
        public static final int network_tip_loading = 0x7f040043;
        public static final int notification_layout = 0x7f040044;
        public static final int o2o_activity_capture = 0x7f040045;
        public static final int o2o_browser_actionbar = 0x7f040046;
        public static final int o2o_browser_layout = 0x7f040047;
        public static final int o2o_browser_toolbar = 0x7f040048;
        public static final int o2o_card_activity = 0x7f040049;
        public static final int o2o_context_menu_dialog = 0x7f04004a;
        public static final int o2o_context_menu_item = 0x7f04004b;
        public static final int o2o_crop_activity = 0x7f04004c;
        public static final int o2o_express_company_item = 0x7f04004d;
        public static final int o2o_express_company_item_header = 0x7f04004e;
        public static final int o2o_express_company_list = 0x7f04004f;
        public static final int o2o_express_layout = 0x7f040050;
        public static final int o2o_express_order_no_autotextview_item = 0x7f040051;
        public static final int o2o_express_order_no_completionhintview = 0x7f040052;
        public static final int o2o_express_waybill_details = 0x7f040053;
        public static final int o2o_express_waybill_details_fail = 0x7f040054;
        public static final int o2o_express_waybill_details_item = 0x7f040055;
        public static final int o2o_filtershow_actionbar = 0x7f040056;
        public static final int o2o_history = 0x7f040057;
        public static final int o2o_history_item = 0x7f040058;
        public static final int o2o_home_adv_child = 0x7f040059;
        public static final int o2o_home_adv_news_child = 0x7f04005a;
        public static final int o2o_home_adv_tuangou_child = 0x7f04005b;
        public static final int o2o_home_topic_top = 0x7f04005c;
        public static final int o2o_lifecard_item_layout = 0x7f04005d;
        public static final int o2o_lifecard_module_layout = 0x7f04005e;
        public static final int o2o_lifecard_rowcell_layout = 0x7f04005f;
        public static final int o2o_login_layout = 0x7f040060;
        public static final int o2o_mail_activity = 0x7f040061;
        public static final int o2o_mainview_layout = 0x7f040062;
        public static final int o2o_news_item_small_layout = 0x7f040063;
        public static final int o2o_news_module_layout = 0x7f040064;
        public static final int o2o_order_type_item = 0x7f040065;
        public static final int o2o_pay_order_list = 0x7f040066;
        public static final int o2o_pay_order_list_actionbar = 0x7f040067;
        public static final int o2o_pay_order_list_item = 0x7f040068;
        public static final int o2o_phone_activity = 0x7f040069;
        public static final int o2o_phone_contacts_item = 0x7f04006a;
        public static final int o2o_phone_number_completionhintview = 0x7f04006b;
        public static final int o2o_phone_pay = 0x7f04006c;
        public static final int o2o_phone_pay_actionbar = 0x7f04006d;
        public static final int o2o_phone_pay_network_tip_loading = 0x7f04006e;
        public static final int o2o_recharge_autotextview_item = 0x7f04006f;
        public static final int o2o_recharge_help = 0x7f040070;
        public static final int o2o_recharge_pay_finish = 0x7f040071;
        public static final int o2o_search_module_layout = 0x7f040072;
        public static final int o2o_search_order_info_item = 0x7f040073;
        public static final int o2o_searchview_layout = 0x7f040074;
        public static final int o2o_sms_activity = 0x7f040075;
        public static final int o2o_text_activity = 0x7f040076;
        public static final int o2o_title_module_layout = 0x7f040077;
        public static final int o2o_url_activity = 0x7f040078;
        public static final int o2o_wallet_layout = 0x7f040079;
        public static final int o2o_wifi_activity = 0x7f04007a;
        public static final int other_ring_nomusic = 0x7f04007b;
        public static final int pull_to_load_footer = 0x7f04007c;
        public static final int pull_to_refresh_header = 0x7f04007d;
        public static final int recommend_app = 0x7f04007e;
        public static final int recommend_app_cell_layout = 0x7f04007f;
        public static final int recommend_app_dialog = 0x7f040080;
        public static final int restore_desktop_config = 0x7f040081;
        public static final int scroll_my_ring = 0x7f040082;
        public static final int search_order_info_headview = 0x7f040083;
        public static final int section_list_item = 0x7f040084;
        public static final int show_app_info = 0x7f040085;
        public static final int sort_apps_icon = 0x7f040086;
        public static final int toast_layout = 0x7f040087;
        public static final int user_folder = 0x7f040088;
        public static final int walker = 0x7f040089;
        public static final int wallpaper_chooser = 0x7f04008a;
        public static final int wallpaper_chooser_base = 0x7f04008b;
        public static final int wallpaper_item = 0x7f04008c;
        public static final int weather_widget = 0x7f04008d;
        public static final int weather_widget_view = 0x7f04008e;
        public static final int white_screen = 0x7f04008f;
        public static final int wifi_list_item = 0x7f040090;
        public static final int workspace = 0x7f040091;
	}
	public static final class integer {
        public static final int adjust_bottomMargin_land = 0x7f0c0014;
        public static final int adjust_leftMargin_land = 0x7f0c0011;
        public static final int adjust_leftMargin_port = 0x7f0c0013;
        public static final int adjust_topMargin_land = 0x7f0c0012;
        public static final int adjust_workspace_heigth = 0x7f0c000f;
        public static final int adjust_workspace_heigth_port = 0x7f0c0010;
        public static final int adjust_workspace_width = 0x7f0c000e;
        public static final int android_system_statusbar_heigth = 0x7f0c0015;
	public static final int config_allAppsFadeOutTime = 0x7f0c0001;
        public static final int config_allAppsFadeInTime = 0x7f0c0000;
        public static final int config_allAppsBatchSize = 0x7f0c0003;
        public static final int config_allAppsBatchLoadDelay = 0x7f0c0002;
        public static final int screen_skew_anim_duration = 0x7f0c0004;
        public static final int fade_out_duration = 0x7f0c0005;
        public static final int fade_in_duration = 0x7f0c0006;
        public static final int adjust_drag_center = 0x7f0c0008;
        public static final int config_mid_duration = 0x7f0c0007;
        public static final int adjust_walker_bottomMargin_land = 0x7f0c000c;
        public static final int adjust_walker_bottomMargin_port = 0x7f0c000d;
        public static final int walkerHeigth = 0x7f0c000b;
        public static final int processmanager_mem_bar_length = 0x7f0c0027;
        public static final int widget_mem_bar_length = 0x7f0c0026;
        public static final int screen_width = 0x7f0c0009;
        public static final int screen_height = 0x7f0c000a;

        public static final int dockbar_cellCountX = 0x7f0c0032;
        public static final int dockbar_cellCountY = 0x7f0c0033;
        public static final int app_icon_buttom_margin = 0x7f0c0030;
        public static final int app_icon_top_margin = 0x7f0c002e;
        public static final int app_icon_right_margin = 0x7f0c002f;
        public static final int app_icon_left_margin = 0x7f0c002d;
        public static final int adjust_dock_port_margin_horizen = 0x7f0c003d;
        public static final int dock_max = 0x7f0c003e;
        public static final int round = 0x7f0c003c;
        public static final int max_express_company_chars = 0x7f0c0037;
        public static final int min_express_order_no_num_count = 0x7f0c0036;
        public static final int max_express_order_no_num_count = 0x7f0c0035;
        public static final int o2o_lifecard_column = 0x7f0c0038;
        public static final int o2o_corner_radius = 0x7f0c0039;
        public static final int special_effects = 0x7f0c003b;
        public static final int is_jianui_common = 0x7f0c003f;



        public static final int animation_open = 0x7f0c0041;
        public static final int default_wallpaper = 0x7f0c0042;
        public static final int client_id_config = 0x7f0c0043;

        public static final int workspace_cellCount_X = 0x7f0c0022;
        public static final int workspace_cellCount_Y = 0x7f0c0023;

        public static final int folder_celllayout_heightgap = 0x7f0c001e;
        public static final int reflectedimage_top = 0x7f0c001f;
        public static final int flatfoldericon = 0x7f0c0021;
        public static final int flaticonview = 0x7f0c0020;
        public static final int folder_celllayout_toppadding = 0x7f0c001d;
        public static final int desktop_celllayout_bottompadding = 0x7f0c001c;
        public static final int desktop_celllayout_toppadding = 0x7f0c001b;
        public static final int folder_title_top_desktop = 0x7f0c001a;

        public static final int folder_celllayout_marginbottom = 0x7f0c0019;
        public static final int folder_celllayout_marginrigth = 0x7f0c0017;
        public static final int folder_celllayout_marginleft = 0x7f0c0016;
        public static final int folder_celllayout_margintop = 0x7f0c0018;

        public static final int folder_cellCount_Y = 0x7f0c0025;
        public static final int folder_cellCount_X = 0x7f0c0024;
        public static final int short_axis_cell_count = 0x7f0c0029;
        public static final int long_axis_cell_count = 0x7f0c0028;
        public static final int PREVIEW_Y_SCALE = 0x7f0c002b;
        public static final int PREVIEW_X_SCALE = 0x7f0c002a;
        public static final int scroll_threshold = 0x7f0c002c;
        public static final int app_icon_radian_adjuest = 0x7f0c0031;

        public static final int dock_show_hide = 0x7f0c0034;

        public static final int the_channel_number = 0x7f0c0040;

        public static final int folder_animation_open = 0x7f0c003a;

	}
	public static final class id {
        public static final int icon_view_id=0x7f0a0002;
        public static final int icon_state_id=0x7f0a0003;
        public static final int icon_title_id=0x7f0a0004;
        
        public static final int ActionBar=0x7f0a0029;
        public static final int action_settings=0x7f0a01c0;
        
        public static final int horizontal=0x7f0a0001;
        public static final int vertical=0x7f0a0000;
        
        public static final int icon_view=0x7f0a0076;
        public static final int icon_view_delete=0x7f0a0077;
        public static final int o2o_pay_order_phone=0x7f0a0032;
        public static final int icon_viewgroup_folder=0x7f0a0075;
        public static final int folder_thumb=0x7f0a0074;
        public static final int icon_image=0x7f0a007e;
        public static final int webView1=0x7f0a00a6;
        public static final int button2=0x7f0a0096;
        public static final int icon_title=0x7f0a0082;
        public static final int icon_shadow=0x7f0a0080;
        public static final int layout=0x7f0a0078;
        public static final int wifi_signal=0x7f0a01bb;
        public static final int wifi_ssid=0x7f0a01bc;
        public static final int wifi_connected=0x7f0a01be;
        public static final int wifi_state=0x7f0a005b;
        public static final int app_icon=0x7f0a0035;
        public static final int clear_title=0x7f0a003d;
        public static final int nomusic=0x7f0a0034;
        public static final int no_other_music=0x7f0a017a;
        public static final int clear_edit_txt=0x7f0a019c;
        public static final int mobile_et=0x7f0a0126;
        public static final int enterpassword=0x7f0a006f;
        public static final int loginbtn=0x7f0a0173;
        public static final int adv_topic=0x7f0a011e;
        public static final int usermobile=0x7f0a0174;
        public static final int textPasswd=0x7f0a0177;
        public static final int imageView_finish=0x7f0a015b;
        public static final int recharge_content=0x7f0a0144;
        public static final int recharge_phone_contacts_name=0x7f0a0140;
        public static final int sale_text=0x7f0a0145;
        public static final int cardNameLayout=0x7f0a00ca;
        public static final int app_name=0x7f0a0036;
        public static final int textName=0x7f0a00cb;
        public static final int textTitle=0x7f0a00c7;
        public static final int textMail=0x7f0a00d4;
        public static final int imageBack=0x7f0a00c6;
        public static final int recharge_phone_contacts_switch=0x7f0a0141;
        public static final int location_text=0x7f0a01a5;
        public static final int contact_name_tv=0x7f0a007a;
        public static final int buttonSend=0x7f0a012a;
        public static final int progress=0x7f0a00a2;
        public static final int csl_loading_tip=0x7f0a017b;
        public static final int btn_long=0x7f0a002d;
        public static final int pull_to_refresh_header_progressbar=0x7f0a0185;
        public static final int cs_title_selector=0x7f0a010d;
        public static final int loading=0x7f0a00dc;
        public static final int module_title=0x7f0a0123;
        public static final int flListHistorySection=0x7f0a00ef;
        public static final int list_express_serach_order_history=0x7f0a00f1;
        public static final int tabs=0x7f0a002b;
        public static final int relative=0x7f0a002c;
        public static final int btn_otherring=0x7f0a0030;
        public static final int other_back=0x7f0a0031;
        public static final int list_otherring=0x7f0a0033;
        public static final int btn_short=0x7f0a002e;
        public static final int btn_all=0x7f0a002f;
        public static final int left_icon=0x7f0a0048;
        public static final int return_icon_frame=0x7f0a0049;
        public static final int right_button=0x7f0a004e;
        public static final int right_icon=0x7f0a004d;
        public static final int setting_tip_view=0x7f0a0051;
        public static final int title_layout=0x7f0a0122;
        public static final int message=0x7f0a0054;
        public static final int tab_strip=0x7f0a0052;
        public static final int delete_zone_textview=0x7f0a0058;
        public static final int scrollView=0x7f0a0059;
        public static final int recommend_apps=0x7f0a005d;
        public static final int refresh_recommend_app=0x7f0a005c;
        public static final int recommend_loading=0x7f0a005e;
        public static final int wifi_listview=0x7f0a0064;
        public static final int recommend_load_iamge=0x7f0a005f;
        public static final int recommend_app_title=0x7f0a00a4;
        public static final int toggle=0x7f0a0062;
        public static final int wifi_loading=0x7f0a0065;
        public static final int wifi_load_image=0x7f0a0066;
        public static final int splite_top=0x7f0a0063;
        public static final int wifi_search=0x7f0a0067;
        public static final int splite_bootom=0x7f0a0068;
        public static final int wifi_refresh=0x7f0a0069;
        public static final int cover_view=0x7f0a0087;
        public static final int drag_layer=0x7f0a0086;
        public static final int wifi_setting=0x7f0a006a;
        public static final int bottombar=0x7f0a0088;
        public static final int delete_zone=0x7f0a0020;
        public static final int guide_view_zone=0x7f0a008a;
        public static final int edit_menu=0x7f0a008b;
        public static final int edit_image=0x7f0a008c;
        public static final int edit_title=0x7f0a008e;
        public static final int edit_select=0x7f0a008d;
        public static final int editbar=0x7f0a0089;
        public static final int wallpaper_select=0x7f0a0092;
        public static final int wallpaper_image=0x7f0a0091;
        public static final int jobLayout=0x7f0a00d1;
        public static final int btn_query=0x7f0a00ee;
        public static final int cancel_tv=0x7f0a0166;
        public static final int mainPanel=0x7f0a00da;
        public static final int cell_layout=0x7f0a0094;
        public static final int wallpaper_chooser_fragment=0x7f0a01a1;
        public static final int list=0x7f0a003f;
        public static final int search_title=0x7f0a0167;
        public static final int middleground=0x7f0a0038;
        public static final int foreground=0x7f0a0039;
        public static final int percent_num=0x7f0a003b;
        public static final int left_function_layout=0x7f0a0040;
        public static final int left_function_icons=0x7f0a0043;
        public static final int logo_text=0x7f0a0045;
        public static final int right_function_icons=0x7f0a0047;
        public static final int right_function_layout=0x7f0a0042;
        public static final int hint_text=0x7f0a0060;
        public static final int search_icon=0x7f0a004f;
        public static final int setting_icon=0x7f0a0050;
        public static final int refresh_icon=0x7f0a00c3;
        public static final int return_icon=0x7f0a004a;
        public static final int title=0x7f0a003e;
        public static final int gallery=0x7f0a019f;
        public static final int folder_container=0x7f0a019d;
        public static final int btn_cancel=0x7f0a0055;
        public static final int cs_history_item_aux=0x7f0a0114;
        public static final int pager=0x7f0a002a;
        public static final int network_error_layout=0x7f0a0175;
        public static final int manage_icon=0x7f0a004b;
        public static final int RoundProgressBarlayout=0x7f0a009b;
        public static final int textContent=0x7f0a012b;
        public static final int recommend_app_state=0x7f0a00a1;
        public static final int recommend_app_dialog=0x7f0a005a;
        public static final int recommend_app=0x7f0a00a0;
        public static final int wifi_sigle=0x7f0a0027;
        public static final int header_parent=0x7f0a009e;
        public static final int header_text=0x7f0a009f;
        public static final int popup_arrow=0x7f0a0006;
        public static final int message_layout=0x7f0a00ab;
        
        public static final int text_success=0x7f0a015c;
        public static final int left=0x7f0a0009;
        public static final int qr_history=0x7f0a010e;
        public static final int btn_connect=0x7f0a0072;
        public static final int left_btn=0x7f0a006d;
        public static final int linearLayoutOrderMainInfo=0x7f0a0160;
        public static final int fill_horizontal=0x7f0a000e;
        public static final int center_vertical=0x7f0a000b;
        public static final int icon_state=0x7f0a0081;
        public static final int seach_hint=0x7f0a015f;
        public static final int right_btn=0x7f0a006e;
        public static final int recharge_finish_page=0x7f0a0149;
        public static final int myWebRingListView=0x7f0a018c;
        public static final int folder_title=0x7f0a0199;
        public static final int sort_icon_app=0x7f0a0193;
        public static final int folder_rename=0x7f0a019b;
        public static final int tag_key_express_item_type=0x7f0a001f;
        public static final int company_item_name=0x7f0a00e1;
        public static final int pull_to_refresh_last_update_time_text=0x7f0a0181;
        public static final int company_item_logo=0x7f0a00e0;
        public static final int btn_send=0x7f0a00ed;
        public static final int header=0x7f0a0073;
        public static final int tvHeader=0x7f0a00e3;
        public static final int folder_layout=0x7f0a0198;
        public static final int dock_content=0x7f0a006c;
        public static final int clear_icon=0x7f0a0165;
        public static final int center_horizontal=0x7f0a000d;
        public static final int buttonAdd=0x7f0a00c9;
        public static final int bar_backgroud=0x7f0a0023;
        public static final int company_item_brand=0x7f0a00e2;
        public static final int cs_history_item_icon=0x7f0a0112;
        public static final int loading_img=0x7f0a01b9;
        public static final int pull_to_load_footer_content=0x7f0a017c;
        public static final int autoCompleteTextView1=0x7f0a013f;
        public static final int bottom=0x7f0a0008;
        public static final int delete_del_zone=0x7f0a0057;
        public static final int toast_layout_root=0x7f0a0196;
        public static final int expressBtnLayout=0x7f0a00ec;
        public static final int buttonCall=0x7f0a013b;
        public static final int csl_loading_progress=0x7f0a00b1;
        public static final int logo=0x7f0a0044;
        public static final int pull_to_refresh_header_hint_textview=0x7f0a0183;
        public static final int bt_query_retry=0x7f0a0100;
        public static final int pull_to_load_footer_progressbar=0x7f0a017d;
        
        public static final int textView4=0x7f0a0151;
        public static final int textView3=0x7f0a0150;
        public static final int textView6=0x7f0a0153;
        public static final int textView2=0x7f0a014f;
        public static final int textView5=0x7f0a0152;
        public static final int textView8=0x7f0a0155;
        public static final int websiteLayout=0x7f0a00d5;
        public static final int action_icon=0x7f0a008f;
        public static final int textView7=0x7f0a0154;
        public static final int right=0x7f0a000a;
        public static final int remarkLayout=0x7f0a00d7;
        public static final int center=0x7f0a000f;
        public static final int systemListView=0x7f0a018d;
        public static final int lastleft_imageview=0x7f0a010a;
        public static final int fill_vertical=0x7f0a000c;
        public static final int weather_loading_img=0x7f0a01a9;
        public static final int passwordEdit=0x7f0a0070;
        public static final int recommendApp_title=0x7f0a00b4;
        public static final int textView1=0x7f0a014e;
        public static final int textJob=0x7f0a00d2;
        public static final int etSelCompany=0x7f0a00ea;
        public static final int top=0x7f0a0007;
        public static final int download_ringtoe_text_view=0x7f0a018b;
        public static final int textWebsite=0x7f0a00d6;
        public static final int guide_view_fl=0x7f0a007c;
        public static final int rlOrderInfoHeader=0x7f0a018e;
        public static final int sort_icon_title=0x7f0a0195;
        public static final int middle_function_layout=0x7f0a0041;
        public static final int actvExpressOrderNo=0x7f0a00e7;
        public static final int notification=0x7f0a00b2;
        public static final int divider=0x7f0a0168;
        public static final int scroll=0x7f0a012d;
        public static final int anim_view=0x7f0a0061;
        public static final int recommendApp_load_percent=0x7f0a00b6;
        public static final int icon=0x7f0a0132;
        public static final int fill=0x7f0a0010;
        public static final int cs_pictrue=0x7f0a00bb;
        public static final int csl_cs_listview_no_networking=0x7f0a00ac;
        public static final int cs_fill_light=0x7f0a00ba;
        public static final int mailLayout=0x7f0a00d3;
        public static final int cs_no_qr_history=0x7f0a010f;
        public static final int pull_to_refresh_header_arrow=0x7f0a0184;
        public static final int layout_pb_query=0x7f0a0101;
        public static final int wifi_info_state=0x7f0a01bd;
        public static final int cs_crop_ok_btn=0x7f0a00de;
        public static final int wifiTypeLayout=0x7f0a0178;
        public static final int textCompany=0x7f0a00d0;
        public static final int tvOrderNo=0x7f0a00f3;
        public static final int clamp=0x7f0a001b;
        public static final int repeat=0x7f0a001c;
        public static final int mirror=0x7f0a001d;
        public static final int no_et=0x7f0a0103;
        public static final int no_tv=0x7f0a0102;
        public static final int recharge_phone_contacts=0x7f0a0143;
        public static final int right_describe=0x7f0a0108;
        public static final int layout_query_fail=0x7f0a00fc;
        public static final int checkBox=0x7f0a007b;
        public static final int textNumber=0x7f0a013c;
        
        public static final int spacingWidth=0x7f0a0017;
        public static final int back_icon=0x7f0a00c1;
        public static final int company_item_order_no=0x7f0a0161;
        public static final int cs_comm_action_bar_delete=0x7f0a0111; //删除
		public static final int download_progress_zh_bar=0x7f0a0024;
		public static final int download_cover_view=0x7f0a0025;

        public static final int action_title=0x7f0a0090;
        public static final int actionbar_title=0x7f0a0046;
        public static final int alwaysScroll=0x7f0a0015;
        public static final int auto_fit=0x7f0a001a;
        public static final int background=0x7f0a0021;
        public static final int background1=0x7f0a0083;
        public static final int banner_bg=0x7f0a0117;
        public static final int banner_title=0x7f0a011f;
        public static final int blurView=0x7f0a00a9;
        public static final int browser_actionbar=0x7f0a00bd;
        public static final int browser_back=0x7f0a00be;
        public static final int btn_ok=0x7f0a0056;
        public static final int button3=0x7f0a0097;
        public static final int buttonControl=0x7f0a016d;
        public static final int buttonLeft=0x7f0a016f;
        public static final int buttonLink=0x7f0a0176;
        public static final int buttonRight=0x7f0a0170;
        public static final int buttons_bar=0x7f0a0095;
        public static final int buy_btn=0x7f0a011d;
        public static final int buy_name=0x7f0a0119;
        public static final int buy_origin_value=0x7f0a011b;
        public static final int buy_value=0x7f0a011a;
        public static final int cardPhoneLayout=0x7f0a00cc;
        public static final int circleProgressBar=0x7f0a009c;
        public static final int city_name=0x7f0a007d;
        public static final int clearing=0x7f0a0037;
        public static final int clip_horizontal=0x7f0a0012;
        public static final int clip_vertical=0x7f0a0011;
        public static final int clock=0x7f0a0022;
        public static final int clock_am_pm_text=0x7f0a01a3;
        public static final int clock_date_text=0x7f0a01a4;
        public static final int clock_time_text=0x7f0a01a2;
        public static final int close_icon=0x7f0a00c4;
        public static final int columnWidth=0x7f0a0018;
        public static final int companyLayout=0x7f0a00cf;
        public static final int company_dialog=0x7f0a00e5;
        public static final int company_item_order_status=0x7f0a0162;
        public static final int company_list=0x7f0a00e4;
        public static final int content=0x7f0a0053;
        public static final int controlLayout=0x7f0a00c8;
        public static final int cropView=0x7f0a00db;
        public static final int cs_comm_bar=0x7f0a0110;
        public static final int cs_crop_cancel_btn=0x7f0a00dd;
        public static final int cs_history_item_selector_flag=0x7f0a0115;
        public static final int cs_history_item_type=0x7f0a0113;
        public static final int cs_image_back=0x7f0a010c;
        public static final int cs_scanning_record=0x7f0a00bc;
        public static final int csl_cs_loading=0x7f0a00b0;
        public static final int csl_network_retry_btn=0x7f0a00ae;
        public static final int csl_network_setting_btn=0x7f0a00ad;
        public static final int descript=0x7f0a0093;
        public static final int desktop_loading_dialog=0x7f0a00a5;
        public static final int details_list=0x7f0a00fb;
        public static final int details_logo=0x7f0a00f6;
        public static final int details_name=0x7f0a00f7;
        public static final int details_no_et=0x7f0a00f9;
        public static final int details_no_tv=0x7f0a00f8;
        public static final int details_refresh=0x7f0a00f4;
        public static final int details_status=0x7f0a00fa;
        public static final int dialogView=0x7f0a00aa;
        public static final int disabled=0x7f0a0013;
        public static final int dockbar=0x7f0a006b;
        public static final int download_progress=0x7f0a00a3;
        public static final int enable=0x7f0a0071;
        public static final int filtershow_done=0x7f0a010b;
        public static final int forward_icon=0x7f0a00c2;
        public static final int home_first_adv_child=0x7f0a0116;
        public static final int hot_city=0x7f0a01ba;
        public static final int icoImageView=0x7f0a0079;
        public static final int icon_cover=0x7f0a007f;
        public static final int icon_viewgroup=0x7f0a0085;
        public static final int info_about_last_backup_date_for_restore=0x7f0a018a;
        public static final int ivDelSearchHistoryList=0x7f0a0190;
        public static final int ivDeleteOrderNo=0x7f0a00e9;
        public static final int ivSelCompany=0x7f0a00eb;
        public static final int ivTwoDimensionalCode=0x7f0a00e8;
        public static final int layout_query_success=0x7f0a00f5;
        public static final int left_imageview=0x7f0a0107;
        public static final int leftlinear=0x7f0a0105;
        public static final int llSerachListView=0x7f0a00f0;
        public static final int location=0x7f0a011c;
        public static final int location_click_area=0x7f0a01a6;
        public static final int location_icon=0x7f0a01b7;
        public static final int location_layout=0x7f0a01b5;
        public static final int login_btn=0x7f0a0129;
        public static final int mainView=0x7f0a00d9;
        public static final int meteorology_text=0x7f0a01ac;
        public static final int module_action=0x7f0a0124;
        public static final int module_content=0x7f0a0125;
        public static final int module_loading_progress=0x7f0a012f;
        public static final int networkingFailed=0x7f0a00a7;
        public static final int networkingLoading=0x7f0a00a8;
        public static final int news_column_left=0x7f0a0130;
        public static final int news_column_right=0x7f0a0131;
        public static final int news_thumb=0x7f0a012e;
        public static final int news_title=0x7f0a0118;
        public static final int none=0x7f0a0016;
        public static final int normal=0x7f0a0014;
        public static final int o2o_auto_item_name=0x7f0a014c;
        public static final int o2o_auto_item_phone=0x7f0a014d;
        public static final int o2o_item_textview=0x7f0a013d;
        public static final int o2o_pay_order_date=0x7f0a0138;
        public static final int o2o_pay_order_no=0x7f0a0139;
        public static final int o2o_pay_order_no_order_text=0x7f0a0134;
        public static final int o2o_pay_order_orderno=0x7f0a013a;
        public static final int o2o_pay_order_sale=0x7f0a0136;
        public static final int o2o_pay_order_status=0x7f0a0137;
        public static final int o2o_phone_pay_root=0x7f0a0133;
        public static final int o2o_recharge_help=0x7f0a0148;
        public static final int package_size=0x7f0a0189;
        public static final int paddingLine=0x7f0a0106;
        public static final int pay_order_action_bar=0x7f0a0135;
        public static final int percent=0x7f0a003a;
        public static final int percent_char=0x7f0a003c;
        public static final int popup_content=0x7f0a0005;
        public static final int portrait_icon=0x7f0a0172;
        public static final int position_input=0x7f0a01b6;
        public static final int positioning=0x7f0a01b8;
        public static final int profile_icon=0x7f0a016e;
        public static final int pull_to_load_footer_hint_textview=0x7f0a017e;
        public static final int pull_to_refresh_header_content=0x7f0a017f;
        public static final int pull_to_refresh_header_text=0x7f0a0180;
        public static final int pull_to_refresh_header_time=0x7f0a0182;
        public static final int recharge_action_bar=0x7f0a014b;
        public static final int recharge_finish=0x7f0a0098;
        public static final int recharge_finish_root=0x7f0a015a;
        public static final int recharge_help=0x7f0a014a;
        public static final int recharge_pay=0x7f0a0147;
        public static final int recharge_pay_page=0x7f0a013e;
        public static final int recharge_phone_delete=0x7f0a0142;
        public static final int recharge_right_number_text=0x7f0a0146;
        public static final int recommendApp_image=0x7f0a00b3;
        public static final int recommendApp_progress=0x7f0a00b5;
        public static final int recommend_app_cell=0x7f0a0186;
        public static final int recommend_app_cell_state=0x7f0a0187;
        public static final int recommend_app_cell_title=0x7f0a0188;
        public static final int rename_ll=0x7f0a019a;
        public static final int resize_root_layout=0x7f0a00bf;
        public static final int right_time=0x7f0a0109;
        public static final int rootLayout=0x7f0a00df;
        public static final int search_content=0x7f0a0169;
        public static final int search_et=0x7f0a0164;
        public static final int search_toolbar=0x7f0a0163;
        public static final int set=0x7f0a01a0;
        public static final int set_network_btn=0x7f0a00af;
        public static final int show_info_textview=0x7f0a0192;
        public static final int show_info_zone=0x7f0a0191;
        public static final int sidrbar=0x7f0a00e6;
        public static final int songLengthTxtView=0x7f0a009a;
        public static final int songNameTxtView=0x7f0a0099;
        public static final int songPlgyBtn=0x7f0a009d;
        public static final int sort_icon_state=0x7f0a0194;
        public static final int spacingWidthUniform=0x7f0a0019;
        public static final int status=0x7f0a0084;
        public static final int status_view=0x7f0a00b9;
        public static final int surfaceview=0x7f0a00b7;
        public static final int tag_key_express_item_view_reference=0x7f0a001e;
        public static final int temperatures_text=0x7f0a01aa;
        public static final int textAll=0x7f0a012c;
        public static final int textCotent=0x7f0a016c;
        public static final int textPhone1=0x7f0a00cd;
        public static final int textPhone2=0x7f0a00ce;
        public static final int textRemark=0x7f0a00d8;
        public static final int textType=0x7f0a0179;
        public static final int textURL=0x7f0a0171;
        public static final int textView10=0x7f0a0157;
        public static final int textView11=0x7f0a0158;
        public static final int textView12=0x7f0a0159;
        public static final int textView9=0x7f0a0156;
        public static final int text_done=0x7f0a015e;
        public static final int text_price=0x7f0a015d;
        public static final int the_day_after_tommorrow_meteorology_text=0x7f0a01b3;
        public static final int the_day_after_tommorrow_temperatures_text=0x7f0a01b4;
        public static final int the_day_after_tommorrow_text=0x7f0a01b1;
        public static final int the_day_after_tommorrow_weather_img=0x7f0a01b2;
        public static final int tip_accoute_view=0x7f0a004c;
        public static final int titleLayout=0x7f0a00c5;
        public static final int toast_msg=0x7f0a0197;
        public static final int today_text=0x7f0a01ab;
        public static final int tommorrow_meteorology_text=0x7f0a01af;
        public static final int tommorrow_temperatures_text=0x7f0a01b0;
        public static final int tommorrow_text=0x7f0a01ad;
        public static final int tommorrow_weather_img=0x7f0a01ae;
        public static final int toolbar=0x7f0a00c0;
        public static final int top_ad_1=0x7f0a0120;
        public static final int top_ad_dot=0x7f0a0121;
        public static final int tv_fail=0x7f0a0104;
        public static final int tv_no=0x7f0a00fd;
        public static final int tv_num=0x7f0a00fe;
        public static final int tv_query_fail=0x7f0a00ff;
        public static final int tvheader=0x7f0a018f;
        public static final int validate_btn=0x7f0a0128;
        public static final int validate_et=0x7f0a0127;
        public static final int viewNoSearchHistory=0x7f0a00f2;
        public static final int viewfinderview=0x7f0a00b8;
        public static final int weather_img=0x7f0a01a8;
        public static final int weather_layout=0x7f0a01a7;
        public static final int wifi=0x7f0a0026;
        public static final int wifiIdLayout=0x7f0a016a;
        public static final int wifiPasswdLayout=0x7f0a016b;
        public static final int wifi_title=0x7f0a0028;
        public static final int workspace=0x7f0a01bf;
        public static final int workspace_pageView=0x7f0a019e;
	}
	public static final class drawable {
        public static final int bg_item=0x7f020001;
        public static final int btn_otherring_press=0x7f020002;
        
        public static final int btn_radio_off_holo_light=0x7f020003;
        public static final int btn_radio_on_focused_holo_light=0x7f020004;
        
        public static final int btn_set=0x7f020005;
        public static final int btn_set_press=0x7f020006;
        public static final int button_background=0x7f020007;
        public static final int context_background=0x7f02000c;

        public static final int background_tab=0x7f020000;
        public static final int black=0x7f0201c4;
        public static final int button_color=0x7f020008;
        public static final int camera_crop=0x7f020009;
        public static final int celllayout_bg=0x7f02000a;
        public static final int clock=0x7f02000b;
        public static final int color_ll_gray=0x7f0201c9;
        public static final int cs_btn_all_normal=0x7f02000d;
        public static final int cs_btn_all_pressed=0x7f02000e;
        public static final int cs_btn_cancel_normal=0x7f02000f;
        public static final int cs_btn_cancel_pressed=0x7f020010;
        public static final int cs_btn_discreen_normal=0x7f020011;
        public static final int cs_btn_discreen_pressed=0x7f020012;
        public static final int cs_btn_flash_off=0x7f020013;
        public static final int cs_btn_flash_on=0x7f020014;
        public static final int cs_btn_flashlight_off=0x7f020015;
        public static final int cs_btn_flashlight_on=0x7f020016;
        public static final int cs_btn_history_normal=0x7f020017;
        public static final int cs_btn_history_pressed=0x7f020018;
        public static final int cs_btn_left_normal=0x7f020019;
        public static final int cs_btn_left_pressed=0x7f02001a;
        public static final int cs_btn_light_normal=0x7f02001b;
        public static final int cs_btn_light_pressed=0x7f02001c;
        public static final int cs_btn_picture_normal=0x7f02001d;
        public static final int cs_btn_picture_pressed=0x7f02001e;
        public static final int cs_btn_right_normal=0x7f02001f;
        public static final int cs_btn_right_pressed=0x7f020020;
        public static final int cs_btn_sos_off=0x7f020021;
        public static final int cs_btn_sos_on=0x7f020022;
        public static final int cs_checkbox_checked=0x7f020023;
        public static final int cs_checkbox_nomal=0x7f020024;
        public static final int cs_icon_checkbox=0x7f020025;
        public static final int cs_input_all=0x7f020026;
        public static final int cs_input_buttom=0x7f020027;
        public static final int cs_input_up=0x7f020028;
        public static final int cs_list_card=0x7f020029;
        public static final int cs_list_email=0x7f02002a;
        public static final int cs_list_message=0x7f02002b;
        public static final int cs_list_nothing=0x7f02002c;
        public static final int cs_list_phnone=0x7f02002d;
        public static final int cs_list_text=0x7f02002e;
        public static final int cs_list_url=0x7f02002f;
        public static final int cs_list_wifi=0x7f020030;
        public static final int cs_result_card=0x7f020031;
        public static final int cs_result_e_mail=0x7f020032;
        public static final int cs_result_phone=0x7f020033;
        public static final int cs_result_sms=0x7f020034;
        public static final int cs_result_text=0x7f020035;
        public static final int cs_result_url=0x7f020036;
        public static final int cs_result_wifi=0x7f020037;
        public static final int cs_scan_rollline=0x7f020038;
        public static final int csl_ab_btn_black_normal_holo_light=0x7f020039;
        public static final int csl_ab_btn_black_pressed_holo_light=0x7f02003a;
        public static final int csl_ab_btn_return=0x7f02003b;
        public static final int csl_ab_btn_return_pressed=0x7f02003c;
        public static final int csl_actionbar_bg=0x7f02003d;
        public static final int csl_alert_dialog_left_btn=0x7f02003e;
        public static final int csl_alert_dialog_right_btn=0x7f02003f;
        public static final int csl_comm_actionbar_button_delete_disable_gray=0x7f020040;
        public static final int csl_comm_actionbar_button_delete_gray=0x7f020041;
        public static final int csl_comm_actionbar_button_delete_press_gray=0x7f020042;
        public static final int csl_icon_auto_search=0x7f020043;
        public static final int csl_icon_city_gps=0x7f020044;
        public static final int csl_icon_cut=0x7f020045;
        public static final int csl_icon_cut_pressed=0x7f020046;
        public static final int csl_icon_input=0x7f020047;
        public static final int csl_icon_loading=0x7f020048;
        public static final int csl_icon_music=0x7f020049;
        public static final int csl_icon_music_pressed=0x7f02004a;
        public static final int csl_icon_wallpaper=0x7f02004b;
        public static final int csl_icon_wallpaper_pressed=0x7f02004c;
        public static final int csl_icon_weather=0x7f02004d;
        public static final int csl_icon_weather_cloudy=0x7f02004e;
        public static final int csl_icon_weather_dust=0x7f02004f;
        public static final int csl_icon_weather_duststorm=0x7f020050;
        public static final int csl_icon_weather_foggy=0x7f020051;
        public static final int csl_icon_weather_haze=0x7f020052;
        public static final int csl_icon_weather_heavyrain=0x7f020053;
        public static final int csl_icon_weather_heavyraintostorm=0x7f020054;
        public static final int csl_icon_weather_heavysnow=0x7f020055;
        public static final int csl_icon_weather_heavysnowtosnowstorm=0x7f020056;
        public static final int csl_icon_weather_heavystorm=0x7f020057;
        public static final int csl_icon_weather_heavytoseverestorm=0x7f020058;
        public static final int csl_icon_weather_icerain=0x7f020059;
        public static final int csl_icon_weather_lightrain=0x7f02005a;
        public static final int csl_icon_weather_lightsnow=0x7f02005b;
        public static final int csl_icon_weather_lighttomoderaterain=0x7f02005c;
        public static final int csl_icon_weather_lighttomoderatesnow=0x7f02005d;
        public static final int csl_icon_weather_load=0x7f02005e;
        public static final int csl_icon_weather_moderaterain=0x7f02005f;
        public static final int csl_icon_weather_moderatesnow=0x7f020060;
        public static final int csl_icon_weather_moderatetoheavyrain=0x7f020061;
        public static final int csl_icon_weather_moderatetoheavysnow=0x7f020062;
        public static final int csl_icon_weather_night=0x7f020063;
        public static final int csl_icon_weather_nightcloudy=0x7f020064;
        public static final int csl_icon_weather_nightlesscloudy=0x7f020065;
        public static final int csl_icon_weather_overcast=0x7f020066;
        public static final int csl_icon_weather_partlycloudy=0x7f020067;
        public static final int csl_icon_weather_pressed=0x7f020068;
        public static final int csl_icon_weather_rain=0x7f020069;
        public static final int csl_icon_weather_rainsnow=0x7f02006a;
        public static final int csl_icon_weather_sand=0x7f02006b;
        public static final int csl_icon_weather_sandstorm=0x7f02006c;
        public static final int csl_icon_weather_severestorm=0x7f02006d;
        public static final int csl_icon_weather_shower=0x7f02006e;
        public static final int csl_icon_weather_sleet=0x7f02006f;
        public static final int csl_icon_weather_sleetrain=0x7f020070;
        public static final int csl_icon_weather_snow=0x7f020071;
        public static final int csl_icon_weather_snowflurry=0x7f020072;
        public static final int csl_icon_weather_snowstorm=0x7f020073;
        public static final int csl_icon_weather_storm=0x7f020074;
        public static final int csl_icon_weather_stormtoheavystorm=0x7f020075;
        public static final int csl_icon_weather_sunny=0x7f020076;
        public static final int csl_icon_weather_thundershower=0x7f020077;
        public static final int csl_icon_weather_thundershowerwithhail=0x7f020078;
        public static final int csl_icon_weather_unknown=0x7f020079;
        public static final int csl_icon_weather_unknown_base=0x7f02007a;
        public static final int csl_icon_weather_unknown_loading=0x7f02007b;
        public static final int csl_icon_weather_wind=0x7f02007c;
        public static final int csl_image_progress_horizontal=0x7f02007d;
        public static final int csl_indicator_setting_toggle=0x7f02007e;
        public static final int csl_input_box_activation=0x7f02007f;
        public static final int csl_loading_icon=0x7f020080;
        public static final int csl_network_unavailable=0x7f020081;
        public static final int csl_progress_bar_bright=0x7f020082;
        public static final int csl_progress_bar_highlight=0x7f020083;
        public static final int csl_switch_set_off=0x7f020084;
        public static final int csl_switch_set_on=0x7f020085;
        public static final int csls_actionbar_button_black=0x7f020086;
        public static final int csls_button_blue_edit=0x7f020087;
        public static final int csls_comm_actionbar_delete_normal=0x7f020088;
        public static final int csls_comm_actionbar_delete_pressed=0x7f020089;
        public static final int csls_comm_actionbar_return=0x7f02008a;
        public static final int csls_comm_actionbar_select_all_normal=0x7f02008b;
        public static final int csls_comm_actionbar_select_all_pressed=0x7f02008c;
        public static final int csls_loading_dialog_icon=0x7f02008d;
        public static final int csls_tab_actionbar_update_all=0x7f02008e;
        public static final int csls_toast_bg_corner=0x7f02008f;
        public static final int dialog_divider=0x7f020090;
        public static final int dialog_full_btn=0x7f020091;
        public static final int dialog_full_btn_normal=0x7f020092;
        public static final int dialog_full_btn_pressed=0x7f020093;
        public static final int dialog_left_btn=0x7f020094;
        public static final int dialog_left_btn_normal=0x7f020095;
        public static final int dialog_left_btn_pressed=0x7f020096;
        public static final int dialog_middle_btn=0x7f020097;
        public static final int dialog_middle_btn_normal=0x7f020098;
        public static final int dialog_middle_btn_pressed=0x7f020099;
        public static final int dialog_right_btn=0x7f02009a;
        public static final int dialog_right_btn_normal=0x7f02009b;
        public static final int dialog_right_btn_pressed=0x7f02009c;
        public static final int draglayer_top_mask_shape=0x7f02009d;
        public static final int edit_guide=0x7f02009e;
        public static final int edit_model_mask=0x7f0201c2;
        public static final int edit_text_clear=0x7f02009f;
        public static final int edit_text_clear_pressed=0x7f0200a0;
        public static final int edit_text_clear_selector=0x7f0200a1;
        public static final int folder_bg2=0x7f0200a2;
        public static final int folder_icon=0x7f0200a3;
        public static final int folder_rename_button=0x7f0200a4;
        public static final int geometry_shadow=0x7f0200a5;
        public static final int gridview_cell_background=0x7f0201c1;
        public static final int gridview_item=0x7f0200a6;
        public static final int hotseat_scrubber_holo=0x7f0200a7;
        public static final int hotseat_scrubber_holo_home=0x7f0200a8;
        public static final int hotseat_track_holo=0x7f0200a9;
        public static final int hotseat_track_holo_home=0x7f0200aa;
        public static final int ic_wifi_signal_1=0x7f0200ab;
        public static final int ic_wifi_signal_2=0x7f0200ac;
        public static final int ic_wifi_signal_3=0x7f0200ad;
        public static final int ic_wifi_signal_4=0x7f0200ae;
        public static final int ic_wifi_signal_locked_1=0x7f0200af;
        public static final int ic_wifi_signal_locked_2=0x7f0200b0;
        public static final int ic_wifi_signal_locked_3=0x7f0200b1;
        public static final int ic_wifi_signal_locked_4=0x7f0200b2;
        public static final int icon_cover=0x7f0200b3;
        public static final int icon_refresh=0x7f0200b4;
        public static final int icon_refresh_normal=0x7f0200b5;
        public static final int icon_refresh_pressed=0x7f0200b6;
        public static final int icon_scan=0x7f0200b7;
        public static final int icon_shadow_shape=0x7f0200b8;
        public static final int image_progress_horizontal=0x7f0200b9;
        public static final int item_press_bg=0x7f0201c5;
        public static final int launcher_bg=0x7f0200ba;
        public static final int launcher_dockbar_bg=0x7f0200bb;
        public static final int launcher_edit_celllayout_bg=0x7f0200bc;
        public static final int launcher_edit_tool_item_cut_press=0x7f0200bd;
        public static final int launcher_edit_tool_item_music_press=0x7f0200be;
        public static final int launcher_edit_tool_item_wallpaper_press=0x7f0200bf;
        public static final int launcher_edit_tool_item_weather_press=0x7f0200c0;
        public static final int launcher_screen_add_button=0x7f0200c1;
        public static final int launcher_screen_animation_classic=0x7f0200c2;
        public static final int launcher_screen_animation_fade=0x7f0200c3;
        public static final int launcher_screen_animation_layer=0x7f0200c4;
        public static final int launcher_screen_animation_qube=0x7f0200c5;
        public static final int launcher_screen_animation_random=0x7f0200c6;
        public static final int launcher_screen_animation_rotate=0x7f0200c7;
        public static final int launcher_screen_animation_turn_page=0x7f0200c8;
        public static final int launcher_screen_animation_wheel=0x7f0200c9;
        public static final int launcher_screen_delete_button=0x7f0200ca;
        public static final int launcher_screen_home_button=0x7f0200cb;
        public static final int launcher_theme_icon_sign_selected=0x7f0200cc;
        public static final int list_divider_holo_light=0x7f0200cd;
        public static final int list_item=0x7f0200ce;
        public static final int list_item_btn_set_press=0x7f0200cf;
        public static final int list_item_text_color=0x7f0200d0;
        public static final int list_normal_color=0x7f0201c7;
        public static final int list_press_color=0x7f0201c8;
        public static final int loading_image=0x7f0200d1;
        public static final int ly=0x7f0200d2;
        public static final int mainicon_calendar=0x7f0200d3;
        public static final int mainicon_clock0=0x7f0200d4;
        public static final int mainicon_clock1=0x7f0200d5;
        public static final int mainicon_clock2=0x7f0200d6;
        public static final int mainicon_clock3=0x7f0200d7;
        public static final int menu_fullwidth_bg_bottom=0x7f0200d8;
        public static final int menu_fullwidth_bg_middle=0x7f0200d9;
        public static final int menu_fullwidth_bg_top=0x7f0200da;
        public static final int menu_item_pressed=0x7f0200db;
        public static final int menu_list_item_background=0x7f0200dc;
        public static final int myring_btn_setringlong_press=0x7f0200dd;
        public static final int normal_color=0x7f0201ca;
        public static final int normal_middle=0x7f0200de;
        public static final int notic=0x7f0200df;
        public static final int numbg=0x7f0200e0;
        public static final int numbg_large=0x7f0200e1;
        public static final int numbg_middle=0x7f0200e2;
        public static final int o2o_31_03=0x7f0200e3;
        public static final int o2o_actionbar_button_recent=0x7f0200e4;
        public static final int o2o_actionbar_button_recent_press=0x7f0200e5;
        public static final int o2o_banner_btn=0x7f0200e6;
        public static final int o2o_banner_loading=0x7f0200e7;
        public static final int o2o_banner_news_loading=0x7f0200e8;
        public static final int o2o_banner_news_mask=0x7f0200e9;
        public static final int o2o_browser_back_icon=0x7f0200ea;
        public static final int o2o_browser_back_normal=0x7f0200eb;
        public static final int o2o_browser_back_pressed=0x7f0200ec;
        public static final int o2o_browser_close_icon=0x7f0200ed;
        public static final int o2o_browser_close_normal=0x7f0200ee;
        public static final int o2o_browser_close_pressed=0x7f0200ef;
        public static final int o2o_browser_forward_icon=0x7f0200f0;
        public static final int o2o_browser_forward_normal=0x7f0200f1;
        public static final int o2o_browser_forward_pressed=0x7f0200f2;
        public static final int o2o_browser_refresh_icon=0x7f0200f3;
        public static final int o2o_browser_refresh_normal=0x7f0200f4;
        public static final int o2o_browser_refresh_pressed=0x7f0200f5;
        public static final int o2o_browser_search_icon=0x7f0200f6;
        public static final int o2o_browser_search_normal=0x7f0200f7;
        public static final int o2o_browser_search_pressed=0x7f0200f8;
        public static final int o2o_btn_bg=0x7f0200f9;
        public static final int o2o_btn_gray=0x7f0200fa;
        public static final int o2o_btn_gray_press=0x7f0200fb;
        public static final int o2o_btn_green=0x7f0200fc;
        public static final int o2o_btn_green_disabled=0x7f0200fd;
        public static final int o2o_btn_green_press=0x7f0200fe;
        public static final int o2o_btn_normal=0x7f0200ff;
        public static final int o2o_btn_pressed=0x7f020100;
        public static final int o2o_btn_refresh_nomal=0x7f020101;
        public static final int o2o_btn_refresh_press=0x7f020102;
        public static final int o2o_contacts=0x7f020103;
        public static final int o2o_contacts_delete_selector=0x7f020104;
        public static final int o2o_contacts_pressed=0x7f020105;
        public static final int o2o_contacts_search_delete=0x7f020106;
        public static final int o2o_contacts_search_delete_pressed=0x7f020107;
        public static final int o2o_contacts_selector=0x7f020108;
        public static final int o2o_cs_ab_btn_retrun_selector=0x7f020109;
        public static final int o2o_cs_btn_cancel_selector=0x7f02010a;
        public static final int o2o_cs_btn_checkbox_selector=0x7f02010b;
        public static final int o2o_cs_btn_discreen_selector=0x7f02010c;
        public static final int o2o_cs_btn_history_selector=0x7f02010d;
        public static final int o2o_cs_btn_light_selector=0x7f02010e;
        public static final int o2o_cs_btn_picture_selector=0x7f02010f;
        public static final int o2o_cs_comm_action_bar_delete_selector=0x7f020110;
        public static final int o2o_cs_comm_action_bar_select_all_selector=0x7f020111;
        public static final int o2o_cs_comm_delete_selector=0x7f020112;
        public static final int o2o_default_lifecard_0=0x7f020113;
        public static final int o2o_default_lifecard_1=0x7f020114;
        public static final int o2o_default_lifecard_10=0x7f020115;
        public static final int o2o_default_lifecard_11=0x7f020116;
        public static final int o2o_default_lifecard_12=0x7f020117;
        public static final int o2o_default_lifecard_13=0x7f020118;
        public static final int o2o_default_lifecard_14=0x7f020119;
        public static final int o2o_default_lifecard_15=0x7f02011a;
        public static final int o2o_default_lifecard_2=0x7f02011b;
        public static final int o2o_default_lifecard_3=0x7f02011c;
        public static final int o2o_default_lifecard_4=0x7f02011d;
        public static final int o2o_default_lifecard_5=0x7f02011e;
        public static final int o2o_default_lifecard_6=0x7f02011f;
        public static final int o2o_default_lifecard_7=0x7f020120;
        public static final int o2o_default_lifecard_8=0x7f020121;
        public static final int o2o_default_lifecard_9=0x7f020122;
        public static final int o2o_default_portrait_icon=0x7f020123;
        public static final int o2o_default_ptr_rotate=0x7f020124;
        public static final int o2o_expand_normal=0x7f020125;
        public static final int o2o_express_auto_complete_textview_selector=0x7f020126;
        public static final int o2o_express_btn_delete_selector=0x7f020127;
        public static final int o2o_express_debang=0x7f020128;
        public static final int o2o_express_delete_selector=0x7f020129;
        public static final int o2o_express_dhl=0x7f02012a;
        public static final int o2o_express_ems=0x7f02012b;
        public static final int o2o_express_gray=0x7f02012c;
        public static final int o2o_express_green=0x7f02012d;
        public static final int o2o_express_guotong=0x7f02012e;
        public static final int o2o_express_huiqiang=0x7f02012f;
        public static final int o2o_express_huitong=0x7f020130;
        public static final int o2o_express_jingdong=0x7f020131;
        public static final int o2o_express_kuaijie=0x7f020132;
        public static final int o2o_express_lianbangguoji=0x7f020133;
        public static final int o2o_express_lianbangguonie=0x7f020134;
        public static final int o2o_express_lianhaotong=0x7f020135;
        public static final int o2o_express_listview_item_background=0x7f020136;
        public static final int o2o_express_longbang=0x7f020137;
        public static final int o2o_express_nengda=0x7f020138;
        public static final int o2o_express_orderinfo_listview_item_background=0x7f020139;
        public static final int o2o_express_quanfeng=0x7f02013a;
        public static final int o2o_express_quanritong=0x7f02013b;
        public static final int o2o_express_quanyi=0x7f02013c;
        public static final int o2o_express_refresh_selector=0x7f02013d;
        public static final int o2o_express_rufengda=0x7f02013e;
        public static final int o2o_express_shentong=0x7f02013f;
        public static final int o2o_express_shunfeng=0x7f020140;
        public static final int o2o_express_suer=0x7f020141;
        public static final int o2o_express_tiantian=0x7f020142;
        public static final int o2o_express_ups=0x7f020143;
        public static final int o2o_express_yousu=0x7f020144;
        public static final int o2o_express_youzheng=0x7f020145;
        public static final int o2o_express_yuantong=0x7f020146;
        public static final int o2o_express_yunda=0x7f020147;
        public static final int o2o_express_zhaijisong=0x7f020148;
        public static final int o2o_express_zhongtong=0x7f020149;
        public static final int o2o_gray_line_btn_selector=0x7f02014a;
        public static final int o2o_green_btn_selector=0x7f02014b;
        public static final int o2o_green_line_btn_selector=0x7f02014c;
        public static final int o2o_home_scroll_ad_dot_black=0x7f02014d;
        public static final int o2o_home_scroll_ad_dot_white=0x7f02014e;
        public static final int o2o_icon_16=0x7f02014f;
        public static final int o2o_image_back=0x7f020150;
        public static final int o2o_image_button=0x7f020151;
        public static final int o2o_image_button_left=0x7f020152;
        public static final int o2o_image_button_right=0x7f020153;
        public static final int o2o_lifecard_loading=0x7f020154;
        public static final int o2o_link_normal=0x7f020155;
        public static final int o2o_list_btn_delete_nomal=0x7f020156;
        public static final int o2o_list_btn_delete_press=0x7f020157;
        public static final int o2o_list_btn_erweima_nomal=0x7f020158;
        public static final int o2o_list_btn_erweima_press=0x7f020159;
        public static final int o2o_list_btn_green=0x7f02015a;
        public static final int o2o_list_btn_green_press=0x7f02015b;
        public static final int o2o_list_btn_next_nomal=0x7f02015c;
        public static final int o2o_list_btn_next_press=0x7f02015d;
        public static final int o2o_list_btn_nomal=0x7f02015e;
        public static final int o2o_list_btn_press=0x7f02015f;
        public static final int o2o_loading=0x7f020160;
        public static final int o2o_login_btn=0x7f020161;
        public static final int o2o_login_exit=0x7f020162;
        public static final int o2o_login_normal=0x7f020163;
        public static final int o2o_login_pressed=0x7f020164;
        public static final int o2o_me_icon=0x7f020165;
        public static final int o2o_me_normal=0x7f020166;
        public static final int o2o_me_pressed=0x7f020167;
        public static final int o2o_menu_list_item_background=0x7f020168;
        public static final int o2o_module_loading=0x7f020169;
        public static final int o2o_news_loading=0x7f02016a;
        public static final int o2o_news_refresh_icon=0x7f02016b;
        public static final int o2o_news_refresh_normal=0x7f02016c;
        public static final int o2o_news_refresh_pressed=0x7f02016d;
        public static final int o2o_order_type_item_color=0x7f02016e;
        public static final int o2o_order_type_loading=0x7f02016f;
        public static final int o2o_pay_auto_complete_textview_selector=0x7f020170;
        public static final int o2o_pay_bill_selector=0x7f020171;
        public static final int o2o_pay_order_list_background_selector=0x7f020172;
        public static final int o2o_pull_normal=0x7f020173;
        public static final int o2o_round_bg=0x7f020174;
        public static final int o2o_round_transparent_btn_bg=0x7f020175;
        public static final int o2o_search_bg=0x7f020176;
        public static final int o2o_search_clear_icon=0x7f020177;
        public static final int o2o_search_icon=0x7f020178;
        public static final int o2o_search_msg_pull_arrow_down=0x7f020179;
        public static final int o2o_search_normal=0x7f02017a;
        public static final int o2o_search_pressed=0x7f02017b;
        public static final int o2o_searchbar_dark=0x7f02017c;
        public static final int o2o_sel_company_selector=0x7f02017d;
        public static final int o2o_spinner_default_all_round=0x7f02017e;
        public static final int o2o_spinner_default_all_round_selector=0x7f02017f;
        public static final int o2o_spinner_default_bottom_round=0x7f020180;
        public static final int o2o_spinner_default_square=0x7f020181;
        public static final int o2o_spinner_default_top=0x7f020182;
        public static final int o2o_spinner_default_top_round=0x7f020183;
        public static final int o2o_spinner_left=0x7f020184;
        public static final int o2o_spinner_pressed_all_round=0x7f020185;
        public static final int o2o_spinner_pressed_bottom_round=0x7f020186;
        public static final int o2o_spinner_pressed_square=0x7f020187;
        public static final int o2o_spinner_pressed_top_round=0x7f020188;
        public static final int o2o_spinner_right=0x7f020189;
        public static final int o2o_spinner_right_normal=0x7f02018a;
        public static final int o2o_spinner_right_pressed=0x7f02018b;
        public static final int o2o_two_dimensional_code_selector=0x7f02018c;
        public static final int o2o_wallte_bg=0x7f02018d;
        public static final int other_arrow=0x7f02018e;
        public static final int otherring_btn_return_nomal=0x7f02018f;
        public static final int otherring_btn_return_press=0x7f020190;
        public static final int otherring_btn_return_pressed=0x7f020191;
        public static final int page_hover_left_holo=0x7f020192;
        public static final int page_hover_right_holo=0x7f020193;
        public static final int paly=0x7f020194;
        public static final int phone=0x7f020195;
        public static final int play=0x7f020196;
        public static final int press_color=0x7f0201c6;
        public static final int progress_bar_black=0x7f020197;
        public static final int progress_bar_bright=0x7f020198;
        public static final int progress_horizontal=0x7f020199;
        public static final int progress_loading=0x7f02019a;
        public static final int pwd_invisible=0x7f02019b;
        public static final int pwd_visible=0x7f02019c;
        public static final int qr_scan_line=0x7f02019d;
        public static final int qz_delete=0x7f02019e;
        public static final int qz_delete_press=0x7f02019f;
        public static final int recommend_small=0x7f0201a0;
        public static final int recycle_actionzone_bg=0x7f0201a1;
        public static final int refresh_normal=0x7f0201a2;
        public static final int refresh_press=0x7f0201a3;
        public static final int refresh_wifi=0x7f0201a4;
        public static final int setting=0x7f0201a5;
        public static final int shadow3=0x7f0201a6;
        public static final int show_head_toast_bg=0x7f0201a7;
        public static final int sidebar_choose_char_pressed=0x7f0201a8;
        public static final int tab_left_background=0x7f0201a9;
        public static final int tab_left_backgurad_normal=0x7f0201aa;
        public static final int tab_left_backgurad_press=0x7f0201ab;
        public static final int tab_right_background=0x7f0201ac;
        public static final int tab_right_backgurad_normal=0x7f0201ad;
        public static final int tab_right_backgurad_press=0x7f0201ae;
        public static final int text_cursor=0x7f0201af;
        public static final int wallpaper_00=0x7f0201b0;
        public static final int wallpaper_00_small=0x7f0201b1;
        public static final int wallpaper_01=0x7f0201b2;
        public static final int wallpaper_01_small=0x7f0201b3;
        public static final int wallpaper_02=0x7f0201b4;
        public static final int wallpaper_02_small=0x7f0201b5;
        public static final int wallpaper_03=0x7f0201b6;
        public static final int wallpaper_03_small=0x7f0201b7;
        public static final int wallpaper_04=0x7f0201b8;
        public static final int wallpaper_04_small=0x7f0201b9;
        public static final int wallpaper_05=0x7f0201ba;
        public static final int wallpaper_05_small=0x7f0201bb;
        public static final int wallpaper_gallery_background=0x7f0201bc;
        public static final int wallpaper_gallery_item=0x7f0201bd;
        public static final int xxhdpi_arrow=0x7f0201be;
        public static final int xxhdpi_paly=0x7f0201bf;
        public static final int transparent=0x7f0201c0;

        public static final int rename_mask=0x7f0201c3;
	}
	public static final class dimen {

        public final static int activity_horizontal_margin=0x7f0e00bf;
        public final static int activity_vertical_margin=0x7f0e00c0;

        /**
         * Tabbar and Headbar Height 
        */
        public static final int activity_actionbar_height = 0x7f0e00c1;
        /**
         * Each Tab's default width 
        */
        public static final int actionbar_tab_width = 0x7f0e00c2;
        /**
         * Each Tab's default height 
        */
        public static final int actionbar_tab_height = 0x7f0e00c3;
        /**
         * Each Tab's default text size 
        */
        public static final int actionbar_tab_textsize = 0x7f0e00c4;
        
        public static final int activity_walker_height = 0x7f0e00e3;
        
        
        public static final int animation_preview_top_margin = 0x7f0e0072;
        /* 动画预览 左边矩形 边距 */
        public static final int animation_preview_left_margin = 0x7f0e0073;
        /* 动画预览 右边矩形 边距 */
        public static final int animation_preview_right_margin =  0x7f0e0074;
        /* 动画预览 左右两个方框 间距 */
        public static final int animation_preview_page_margin =  0x7f0e0075;
        
        /**
         * Checkmark's area which is used for drawing checkmark in contact picker
         * and folder(mode add apps) pickup view.
         */
        public static final int checkmark_area = 0x7f0e006f;

        /**
         * the top offset for folder view in edit mode for folder view.
         */
        public static final int folder_top_margin_adjust = 0x7f0e0152;
        public static final int folder_top_adjust = 0x7f0e0153;
        public static final int folder_left_margin_adjust = 0x7f0e0151;
        public static final int folder_first_top_margin_adjust = 0x7f0e0107;
        public static final int folder_first_left_margin_adjust = 0x7f0e0108;
        public static final int folder_second_top_margin_adjust = 0x7f0e0109;
        public static final int folder_second_left_margin_adjust = 0x7f0e010a;
        public static final int folder_third_top_margin_adjust = 0x7f0e010b;
        public static final int folder_third_left_margin_adjust = 0x7f0e010c;
        public static final int folder_forth_top_margin_adjust = 0x7f0e010d;
        public static final int folder_forth_left_margin_adjust = 0x7f0e010e;
        public static final int folder_more_top_margin_adjust = 0x7f0e010f;
        public static final int folder_more_left_margin_adjust = 0x7f0e0110;
        public static final int appicon_from_dock_to_folder_top_adjust = 0x7f0e0112;
        public static final int appicon_from_dock_to_folder_left_adjust = 0x7f0e0111;
        public static final int dock_workspace_exchange_top_margin_adjust = 0x7f0e0114;
        public static final int dock_workspace_exchange_left_margin_adjust = 0x7f0e0113;
        
        /*play广场*/
        public static final int qqplay_app_category_top_margin = 0x7f0e0138;
    	public static final int qqplay_download_button_height = 0x7f0e0136;
    	public static final int qqplay_app_preview_width = 0x7f0e0139;
    	public static final int qqplay_app_preview_height = 0x7f0e013a;
    	public static final int qqplay_app_preview_top_margin = 0x7f0e013b;
    	public static final int qqplay_app_preview_child_right_margin = 0x7f0e013c;
    	public static final int qqplay_app_describe_top_margin = 0x7f0e013d;
    	public static final int qqplay_app_describe_button_right_margin = 0x7f0e013e;
    	public static final int qqplay_app_describe_button_width = 0x7f0e013f;
    	public static final int qqplay_app_describe_button_height = 0x7f0e0140;

        public static final int delete_zone_size = 0x7f0e0043;
        public static final int delete_zone_padding = 0x7f0e0044;

        public static final int button_bar_height_portrait = 0x7f0e0040;
        public static final int button_bar_height = 0x7f0e003f;
        
        public static final int active_title_heigth = 0x7f0e0028;

        public static final int half_status_bar_height = 0x7f0e0042;
        
        public static final int dock_top_margin = 0x7f0e0049;
        public static final int dock_icon_padding = 0x7f0e014b;
        public static final int icon_top_margin = 0x7f0e0048;
        public static final int icon_topmargin = 0x7f0e0027;
        public static final int icon_margin = 0x7f0e0047;

        public static final int calendar_top_heigth=0x7f0e001a;
        public static final int calendar_bottom_heigth=0x7f0e001b;
        public static final int calendar_bottom_width=0x7f0e0024;
        
        public static final int clear_memory_percent_top=0x7f0e0020;
        public static final int clear_memory_percent_text_size=0x7f0e0025;
        public static final int clear_memory_percent_size=0x7f0e0026;
        public static final int calendar_week_text_size=0x7f0e001e;
        public static final int calendar_day_text_size=0x7f0e001f;
        public static final int calendar_day_text_top=0x7f0e0022;
        public static final int clear_memory_percent_left=0x7f0e0021;
        public static final int desktop_apps_cell_width=0x7f0e000b;
        public static final int desktop_apps_cell_height=0x7f0e000c;
        
        //文字大小
        public static final int csl_text_size_middle = 0x7f0e0007;
        public static final int csl_text_size_large = 0x7f0e00dc;
        //标题栏图标
        public static final int csl_actionbar_imagebutton_size = 0x7f0e0005;
        // 超大号字体
        public static final int csl_text_size_xlarge = 0x7f0e0002;
        //cs_action_bar 参数
        public static final int csl_cs_action_bar_logo_size = 0x7f0e0001;
        public static final int csl_cs_padding_half_size = 0x7f0e0004;
        public static final int csl_cs_header_bar_title_size = 0x7f0e0003;
        //actionbar上的分割线属性
        public static final int csl_tab_actionbar_divider = 0x7f0e0008;
        public static final int csl_tab_actionbar_underline_width = 0x7f0e0009;
        public static final int csl_cs_action_bar_height = 0x7f0e0000;
        public static final int csl_tip_accoute_view_text_size = 0x7f0e0006;
        public static final int csl_button_corners_radius = 0x7f0e00dd;
        public static final int csl_button_zero_height = 0x7f0e00de;
        public static final int csl_button_min_width = 0x7f0e00df;
        public static final int csl_button_text_size = 0x7f0e00e0;
        
        public final static int icon_width = 0x7f0e000d;
        public final static int icon_height = 0x7f0e000e;
        public final static int icon_image_stand_size = 0x7f0e000f;
        
        /* 铃声设置列表 */
        //Item铃声
        public static final int item_ringname_textsize = 0x7f0e00d3;
        public static final int item_ringtime_textsize = 0x7f0e00d4;
        public static final int item_set_textsize = 0x7f0e00d5;
        public static final int item_height = 0x7f0e00d2;
        public static final int item_circle_width = 0x7f0e00d6;
        public static final int item_circle_roundWidth = 0x7f0e00d7;
        public static final int item_circle_height = 0x7f0e00d8;
        public static final int item_play_icon_width = 0x7f0e00d9;
        public static final int item_play_icon_height = 0x7f0e00da;
        public static final int item_play_set_distance = 0x7f0e00db;
        
        /* 铃声设置页面底部栏按钮 */
        public static final int list_item_height = 0x7f0e011d;
        public static final int contact_browser_list_item_height = 0x7f0e00e1;
        public static final int btn_longring_height = 0x7f0e00c6;
        public static final int btn_shortring_height = 0x7f0e00c7;
        public static final int btn_allring_height = 0x7f0e00c8;
        public static final int btn_otherring_height = 0x7f0e00c9;
        public static final int btn_otherring_padding_left = 0x7f0e00ca;
        public static final int btn_otherring_padding_right = 0x7f0e00cb;
        public static final int listview_layout_margin_left = 0x7f0e00cc;
        public static final int listview_layout_margin_right = 0x7f0e00cd;
        public static final int bottom_btn_textsize = 0x7f0e00cf;
        
        public static final int pwd_text_width = 0x7f0e006d;
        public static final int pwd_text_height = 0x7f0e006e;
        
        public static final int drag_scale = 0x7f0e0058;
        
        public static final int folder_thumb_margin_left=0x7f0e0054;
    	//open folder info
    	public static final int folder_thumb_margin_top=0x7f0e0055;
    	public static final int folder_thumb_gap=0x7f0e0056;
    	public static final int folder_thumb_size=0x7f0e0057;
    	//open folder margin
    	public static final int folder_margin_top=0x7f0e004c;
    	public static final int folder_margin_bottom=0x7f0e004d;
    	public static final int folder_margin_left=0x7f0e004e;
    	public static final int folder_margin_right=0x7f0e004f;
        /*dividerhigh*/
        public static final int dividerHeight = 0x7f0e0188;
    	public static final int epress_serach_btn_margin_top = 0x7f0e01a6;
    	public static final int edittext_right_control_margin_right = 0x7f0e01a5;
    	public static final int epress_logo_width = 0x7f0e01a7;
    	public static final int epress_serach_btn_width = 0x7f0e01a8;
    	public static final int epress_serach_btn_height = 0x7f0e01a9;
    	public static final int edit_text_padding_left = 0x7f0e01ab;
    	
    	public static final int order_info_item_spacing = 0x7f0e01ac;
    	public static final int order_info_item_padding_top = 0x7f0e01ad;
    	public static final int order_info_item_header_padding_right = 0x7f0e01ae;
    	public static final int order_content_textview_text_size = 0x7f0e01af;
    	/*快递查询*/
    	public static final int express_list_item_height = 0x7f0e01b0;
    	public static final int company_list_header_height = 0x7f0e01b2;
    	public static final int company_logo_icon_width = 0x7f0e01b3;
    	public static final int index_list_padding_bottom = 0x7f0e01b4;
    	public static final int index_list_padding_top = 0x7f0e01b5;
    	public static final int list_header_padding_bottom = 0x7f0e01b1;
    	public static final int btn_spacing = 0x7f0e01aa;
    	
    	/*crop layout*/
    	public static final int crop_min_side = 0x7f0e01be;
    	public static final int crop_touch_tolerance = 0x7f0e01bf;
    	public static final int crop_indicator_size = 0x7f0e01c2;
    	
    	public static final int auto_completetion_item_textview_text_size = 0x7f0e01a3;

    	public static final int preview_margin = 0x7f0e01bc;
    	public static final int gap_between_screen=0x7f0e00f5;
    	
    	public static final int contact_menu_list_item_margin=0x7f0e01f0;
    	
    	public static final int public_x_offset_for_close_folder_animation=0x7f0e0068;
    	public static final int public_y_offset_for_close_folder_animation=0x7f0e0069;
    	public static final int offset_more_9_for_close_folder_animation=0x7f0e0062;
    	public static final int offset_9_for_close_folder_animation=0x7f0e0061;
    	public static final int offset_6_for_close_folder_animation=0x7f0e0060;
    	public static final int offset_3_for_close_folder_animation=0x7f0e005f;
    	public static final int edit_x_for_close_folder_animation=0x7f0e0063;
    	public static final int edit_y_for_close_folder_animation=0x7f0e0064;
    	public static final int edit_x_offset_for_close_folder_animation=0x7f0e0065;
    	public static final int edit_y_offset_for_close_folder_animation=0x7f0e0066;
    	
    	public static final int half_padding=0x7f0e01c4;
    	public static final int dialog_button_heigth=0x7f0e0030;
        public static final int dialog_padding=0x7f0e002d;
        public static final int dialog_padding_bottom=0x7f0e002e;
        public static final int dialog_padding_top=0x7f0e002f;
        //横屏弹出menu宽度
        public static final int pl_pada_alert_dialog_width = 0x7f0e0031;
        public static final int pl_pada_alert_dialog_width2 = 0x7f0e0032;
        public static final int pl_pada_alert_dialog_margin = 0x7f0e0033;
        public static final int pl_pada_alert_dialog_line_space_extra = 0x7f0e0034;
        public static final int pl_pada_alert_dialog_btn_height = 0x7f0e0035;
        public static final int pl_pada_progress_height = 0x7f0e0038;
        public static final int pl_pada_alert_dialog_tip_margin_top = 0x7f0e0036;
        public static final int pl_pada_alert_dialog_progress_margin_top = 0x7f0e0037;
        public static final int pl_pada_actionbar_btn_textsize = 0x7f0e0039;
        public static final int pl_pada_head_title_font_size = 0x7f0e003a;
        public static final int pl_pada_title_font_size = 0x7f0e003b;
        //DockBar
        public static final int dockbar_cellWidth = 0x7f0e0010;
    	public static final int dockbar_cellHeight = 0x7f0e0011;
    	public static final int dockbar_layout_marginTop = 0x7f0e0012;
    	public static final int dockbar_layout_marginLeft = 0x7f0e0013;
    	public static final int dockbar_layout_marginRight = 0x7f0e0014;
    	
    	public static final int dockbar_text_size = 0x7f0e0015;
    	public static final int dockbar_layout_margin_adjust = 0x7f0e0016;
    	//FloderCelllayout
    	public static final int folder_celllayout_cellWidth = 0x7f0e0017;
    	public static final int folder_celllayout_cellHeight = 0x7f0e0018;
    	//Icon
    	public static final int icon_state_top_margin = 0x7f0e00e5;
	    public static final int icon_state_right_margin = 0x7f0e00e6;
	    public static final int icon_text_bottom_margin = 0x7f0e00e7;
	    public static final int folder_icon_top_margin = 0x7f0e00e8;
	    public static final int folder_icon_text_bottom_padding = 0x7f0e00e9;
	    public static final int folder_margin_top_in_edit_mode = 0x7f0e00ea;
	    public static final int folder_margin_bottom_in_edit_mode = 0x7f0e00eb;
	    public static final int icon_top_padding = 0x7f0e00e4;
	    //listitem
	    public static final int nui_text_size_micro=0x7f0e0160;
	    public static final int nui_text_size_small=0x7f0e0161;
	    public static final int nui_text_size_medium=0x7f0e0162;
	    public static final int nui_text_size_large=0x7f0e0163;
	    public static final int item_set_width = 0x7f0e015f;
	    public static final int launcher_edit_gridview_left_margin = 0x7f0e0154;
	    public static final int launcher_edit_gridview_right_margin = 0x7f0e0155;
	    public static final int launcher_edit_gridview_top_margin = 0x7f0e0156;
	    
	    public static final int launcher_edit_effect_item_left_margin = 0x7f0e0157;
	    public static final int launcher_edit_effect_item_right_margin = 0x7f0e0158;
	    public static final int launcher_edit_tool_item_image_width = 0x7f0e0159;
	    public static final int launcher_edit_tool_item_image_height = 0x7f0e015a;
	    public static final int launcher_edit_tool_item_text_size = 0x7f0e015b;
	    public static final int launcher_edit_effect_item_image_width = 0x7f0e015c;
	    public static final int launcher_edit_effect_item_image_height = 0x7f0e015d;
	    public static final int launcher_edit_effect_item_text_size = 0x7f0e015e;

	    public static final int gap_between_guide_and_icon = 0x7f0e0128;
	    public static final int gesture_view_width= 0x7f0e00ab;
	    public static final int gesture_view_height = 0x7f0e00ac;
	    
	    public static final int desktop_celllayout_beside_margin = 0x7f0e00aa;
	    public static final int desktop_celllayout_top_margin = 0x7f0e00ad;
	    public static final int desktop_celllayout_bottom_margin = 0x7f0e00ae;
	    public static final int celllayout_bottom_padding_for_small_screen = 0x7f0e00a4;
	    public static final int celllayout_bottom_padding_for_middle_screen = 0x7f0e00a5;
	    public static final int celllayout_bottom_padding_for_large_screen = 0x7f0e00a6;
	    public static final int draglayer_top_mask_height = 0x7f0e00a7;
	    
	    public static final int icon_padding = 0x7f0e00a8;
	    public static final int icon_dragover_bound = 0x7f0e00a9;
	    
	    /**QuickGesture**/
	    public static final int gesture_icon_width = 0x7f0e011e;
	    public static final int gesture_icon_height = 0x7f0e011f;
	    public static final int gesture_button_gap = 0x7f0e0123;
	    public static final int gesture_describe_top_margin = 0x7f0e0124;
	    public static final int gesture_describe_bottom_margin = 0x7f0e0125;
	    public static final int no_gesture_top_margin = 0x7f0e0126;
	    public static final int no_gesture_text_top_margin = 0x7f0e0127;
	    
	    
	    public static final int padding_between_text_and_image = 0x7f0e00a3;
	    
	    public static final int folder_celllayout_left_padding = 0x7f0e0059;
	    public static final int folder_celllayout_right_padding = 0x7f0e005a;
	    
	    public static final int desktop_walker_bottom_margin = 0x7f0e01ee;

	    public static final int new_app_offset = 0x7f0e0119;
	    public static final int popup_menu_item_width = 0x7f0e006b;
    	public static final int popup_menu_item_height = 0x7f0e006c;
    	public static final int cell_layout_drawline_offset = 0x7f0e006a;

        /**dock layout**/
    	public static final int desktop_dock_height = 0x7f0e01ec;
    	public static final int desktop_edit_dock_height = 0x7f0e01ed;

    	/*crop result*/
    	public static final int dp210_result_titleh = 0x7f0e01dc;
    	public static final int dp256_result_controlw = 0x7f0e01dd;
    	public static final int dp64_scroll_bottom = 0x7f0e01db;
    	public static final int dp16_result_controlb = 0x7f0e01da;
    	public static final int dp8_result_text_padding = 0x7f0e01d9;
    	
    	/*cs_crop*/
    	public static final int cs_function_margin_left = 0x7f0e01c8;
    	public static final int cs_function_margin_right = 0x7f0e01c9;
    	public static final int cs_function_text_size = 0x7f0e01ca;
    	public static final int cs_title_bar_height = 0x7f0e01cb;
    	public static final int cs_function_to_text_margin= 0x7f0e01c7;
    	public static final int cs_history_title_text_size= 0x7f0e01cc;
    	public static final int cs_history_aux_text_size= 0x7f0e01cd;
    	public static final int cs_history_checkbox_margin_left= 0x7f0e01ce;
    	public static final int cs_history_title_margin= 0x7f0e01cf;
    	public static final int cs_history_aux_text_margin_left= 0x7f0e01d0;
    	public static final int cs_history_item_height= 0x7f0e01d1;
    	public static final int cs_crop_bottom_height = 0x7f0e01d2;
    	public static final int cs_crop_toast_text_margin_top = 0x7f0e01d3;

    	public static final int download_progressbar_width = 0x7f0e01e7;
    	public static final int download_progressbar_marginTop = 0x7f0e01e8;
    	
    	public static final int folder_ring_size = 0x7f0e008a;
    	public static final int fravories_pic_size = 0x7f0e008b;
    	public static final int mini_and_detail_photo_size = 0x7f0e008c;
    	
    	public static final int cell_top_margin = 0x7f0e0082;
    	public static final int cell_bottom_margin = 0x7f0e0083;
    	public static final int cell_left_margin = 0x7f0e0084;
    	public static final int cell_right_margin = 0x7f0e0085;
    	public static final int cell_left_margin_in_userfolder = 0x7f0e00f6;
    	public static final int cell_right_margin_in_userfolder = 0x7f0e00f7;
    	public static final int del_between_pic_text = 0x7f0e0076;
    	public static final int del_between_line_zone = 0x7f0e0077;
    	public static final int cell_top_offset_in_edit_mode = 0x7f0e0078;
    	public static final int cell_bottom_offset_in_edit_mode = 0x7f0e0079;
    	public static final int gap_between_cell_in_edit_mode = 0x7f0e007a;
    	public static final int animation_preview_item_width=0x7f0e00f8;
    	public static final int folder_height_threshold=0x7f0e0086;
    	public static final int icon_left_magin_in_dock=0x7f0e0088;
    	public static final int icon_right_magin_in_dock=0x7f0e0089;
    	public static final int icon_bottom_margin_in_dock=0x7f0e0087;
    	public static final int app_icon_top_margin_in_folder_large=0x7f0e0050;
    	public static final int app_icon_top_margin_in_folder_small=0x7f0e0051;
    	public static final int app_title_bottom_margin_in_folder_large=0x7f0e0052;
    	public static final int app_title_bottom_margin_in_folder_small=0x7f0e0053;

    	public static final int folder_celllayout_vertical_gap=0x7f0e0150;
    	public static final int folder_celllayout_horizontal_gap=0x7f0e014f;
    	public static final int folder_celllayout_bottom_padding=0x7f0e014e;
    	public static final int folder_celllayout_top_padding=0x7f0e014d;
    	public static final int icon_margin_top=0x7f0e0149;
    	public static final int icon_margin_bottom=0x7f0e014a;
    	
    	public static final int dock_y_offset_for_close_folder_animation=0x7f0e0067;
    	
    	public static final int dialog_divider_margin=0x7f0e00b4;
    	public static final int margin_to_trigger_screen_scroll=0x7f0e005b;
    	public static final int margin_to_trigger_screen_scroll_edit_mode=0x7f0e005c;
    	
    	public static final int details_logo_margin_right=0x7f0e018f;
    	public static final int details_logo_margin_top=0x7f0e0190;
    	public static final int details_name_margin_left=0x7f0e0191;
    	public static final int details_name_margin_top=0x7f0e0192;
    	public static final int details_top_height=0x7f0e018e;
    	public static final int details_refresh_margin_right=0x7f0e018d;
    	public static final int details_list_margin_top=0x7f0e0193;
    	public static final int details_status_margin_right=0x7f0e0194;
    	public static final int details_query_false_no=0x7f0e0195;
    	public static final int details_query_false_margin_left=0x7f0e0196;
    	public static final int details_query_false_margin_top=0x7f0e0197;
    	public static final int details_query_false_retry_margin_top=0x7f0e0198;
    	public static final int details_query_false_retry_width=0x7f0e0199;
    	public static final int details_item_time=0x7f0e019b;
    	public static final int details_item_name=0x7f0e019a;
    	public static final int details_item_name_margin_top=0x7f0e019c;
    	public static final int details_item_name_margin_left=0x7f0e019d;
    	public static final int details_item_name_margin_left_logo=0x7f0e019e;
    	public static final int details_item_name_margin_center=0x7f0e019f;
    	
    	public static final int margin_top_Height=0x7f0e0189;
    	public static final int activity_margin_left=0x7f0e018a;
    	public static final int activity_margin_right=0x7f0e018b;
    	public static final int activity_margin_top=0x7f0e018c;
    	public static final int activity_spacing_half=0x7f0e01a0;
    	
    	//用户中心
    	public static final int o2o_mainview_margin = 0x7f0e0164;
    	public static final int o2o_profile_icon_marginbottom = 0x7f0e0165;
    	public static final int o2o_lifecard_width = 0x7f0e0166;
    	public static final int o2o_lifecard_height = 0x7f0e0167;
    	public static final int o2o_lifecard_row_margin = 0x7f0e0168;
    	public static final int o2o_module_small_textsize = 0x7f0e0169;
    	public static final int o2o_module_title_textsize = 0x7f0e016a;
    	public static final int o2o_news_title_textsize = 0x7f0e016b;
    	public static final int o2o_order_type_title_textsize = 0x7f0e016c;
    	public static final int o2o_news_inner_margin = 0x7f0e016d;
    	public static final int o2o_news_icon_height = 0x7f0e016e;
    	public static final int o2o_news_title_height = 0x7f0e016f;
    	public static final int o2o_browser_toolbar_height = 0x7f0e0171;
    	public static final int o2o_browser_toolbar_margin = 0x7f0e0172;
    	public static final int o2o_order_type_inner_margin = 0x7f0e0173;
    	public static final int o2o_order_type_left_margin = 0x7f0e0174;
    	public static final int o2o_order_type_right_margin = 0x7f0e0175;
    	public static final int o2o_order_type_top_bottom_margin = 0x7f0e0176;
    	public static final int o2o_order_type_divider_margin = 0x7f0e0177;
    	public static final int o2o_search_actionbar_height = 0x7f0e0178;
    	public static final int o2o_searchcard_width = 0x7f0e0179;
    	public static final int o2o_searchcard_height = 0x7f0e017a;
    	public static final int o2o_banner_pandding_top = 0x7f0e017b;
    	public static final int o2o_banner_dot_height = 0x7f0e017c;
    	public static final int o2o_banner_dot_margin_bottom = 0x7f0e017d;
    	public static final int o2o_recharge_price_width = 0x7f0e017f;
    	public static final int o2o_recharge_price_height = 0x7f0e017e;
    	public static final int o2o_recharge_price_textsize = 0x7f0e0180;
    	public static final int o2o_recharge_price_row_margin = 0x7f0e0181;
    	public static final int o2o_recharge_autotext_size = 0x7f0e0182;
    	public static final int o2o_recharge_button_height = 0x7f0e0183;
    	public static final int o2o_recharge_help_title_size = 0x7f0e0184;
    	public static final int o2o_recharge_help_content_size = 0x7f0e0185;
    	public static final int o2o_recharge_help_title_margintop = 0x7f0e0186;
    	public static final int o2o_recharge_help_content_margintop = 0x7f0e0187;
    	
    	public static final int gesture_list_item_height = 0x7f0e0120;

    	public static final int o2o_text_micro=0x7f0e01b6;
    	public static final int o2o_text_small=0x7f0e01b7;
    	public static final int o2o_text_middle=0x7f0e01b8;
    	
    	public static final int o2o_pay_order_list_item_root_height=0x7f0e01bb;
    	
    	public static final int desktop_icon_shadow_y = 0x7f0e00af;
    	public static final int desktop_icon_shadow_x = 0x7f0e00b0;
    	public static final int desktop_icon_shadow_half_x = 0x7f0e00b1;
    	public static final int desktop_icon_shadow_y_t = 0x7f0e00b2;
    	public static final int desktop_icon_shadow_y_b = 0x7f0e00b3;
    	
    	public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f0e01b9;
    	public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f0e01ba;
    	public static final int appicon_left_margin_adjust = 0x7f0e0103;
    	public static final int appicon_top_margin_adjust = 0x7f0e0102;
    	public static final int appicon_from_dock_left_margin_adjust = 0x7f0e0104;
        public static final int qqplay_download_button_left_margin = 2131624247;
        public static final int qqplay_download_button_width = 2131624245;
        public static final int qqplay_former_recommand_bottom_margin = 2131624258;
        public static final int qqplay_former_recommand_content_top_margin = 2131624260;
        public static final int qqplay_former_recommand_item_right_margin = 2131624262;
        public static final int qqplay_former_recommand_item_size = 2131624261;
        public static final int qqplay_former_recommand_item_title_top_margin = 2131624263;
        public static final int qqplay_former_recommand_item_width = 2131624264;
        public static final int qqplay_former_recommand_title_top_margin = 2131624259;
        public static final int qqplay_former_recommand_top_margin = 2131624257;
        public static final int qqplay_icon_top_margin = 2131624242;
        public static final int qqplay_title_left_margin = 2131624244;
        public static final int qqplay_title_top_margin = 2131624243;
        public static final int qqplay_widget_gap_line_width = 2131624240;
        public static final int qqplay_widget_icon_left_margin = 2131624234;
        public static final int qqplay_widget_icon_size = 2131624233;
        public static final int qqplay_widget_icon_top_margin = 2131624235;
        public static final int qqplay_widget_rating_left_margin = 2131624239;
        public static final int qqplay_widget_rating_top_margin = 2131624238;
        public static final int qqplay_widget_text_width = 2131624241;
        public static final int qqplay_widget_title_left_margin = 2131624236;
        public static final int qqplay_widget_title_top_margin = 2131624237;
        public static final int qslidingdrawer_top_offset = 2131624187;
        public static final int recommend_app_dialog_celllayout_vgapping = 2131624427;
        public static final int recommend_app_dialog_height = 2131624425;
        public static final int recommend_app_dialog_width = 2131624426;
        public static final int recommend_headview_adv_height = 2131624304;
        public static final int recommend_progressbar_heigth = 2131623979;
        public static final int recommend_progressbar_padding = 2131623980;
        public static final int recommend_progressbar_width = 2131623978;
        public static final int recommend_title_topmargin = 2131623965;
        public static final int result_all_left = 2131624404;
        public static final int result_all_right = 2131624405;
        public static final int result_all_text_size = 2131624414;
        public static final int result_all_top_margin = 2131624407;
        public static final int result_button_top = 2131624408;
        public static final int result_text_bottom = 2131624406;
        public static final int scale_folder_thumb_gap = 2131624421;
        public static final int scale_height = 2131624417;
        public static final int scale_icon = 2131624420;
        public static final int scale_round_icon = 2131624418;
        public static final int scale_title_width = 2131624422;
        public static final int scale_top_title = 2131624419;
        public static final int screen_addsrceenbtn_padding = 2131624122;
        public static final int screen_addsrceenbtn_padding_bottom = 2131624126;
        public static final int screen_addsrceenbtn_padding_left = 2131624123;
        public static final int screen_addsrceenbtn_padding_right = 2131624125;
        public static final int screen_addsrceenbtn_padding_top = 2131624124;
        public static final int screen_deletebtn_padding = 2131624117;
        public static final int screen_deletebtn_padding_bottom = 2131624121;
        public static final int screen_deletebtn_padding_left = 2131624118;
        public static final int screen_deletebtn_padding_right = 2131624120;
        public static final int screen_deletebtn_padding_top = 2131624119;
        public static final int screen_preview_height = 2131624060;
        public static final int screen_preview_image_left_margin = 2131624190;
        public static final int screen_preview_image_top_margin = 2131624191;
        public static final int screen_preview_width = 2131624059;
        public static final int screen_thumbnail_height = 2131624011;
        public static final int screen_thumbnail_width = 2131624010;
        public static final int screenview_left_margin_adjust = 2131624198;
        public static final int screenview_top_margin_adjust = 2131624197;
        public static final int scroll_textview_height = 2131624145;
        public static final int scroll_textview_textsize = 2131624144;
        public static final int search_searchonline_margintop = 2131624083;
        public static final int search_searchtext_margintop = 2131624082;
        public static final int search_spinner_margintop = 2131624081;
        public static final int search_widget_inset = 2131624005;
        public static final int shadow_margin = 2131624381;
        public static final int sp12_result_text_text = 2131624415;
        public static final int sp18_result_title_text = 2131624416;
        public static final int standard_padding = 2131624387;
        public static final int status_bar_height = 2131624001;
        public static final int switch_down_left_offset = 2131624092;
        public static final int switch_icon_left_offset = 2131624088;
        public static final int switch_icon_space = 2131624089;
        public static final int switch_icon_top_offset = 2131624091;
        public static final int switch_line_height = 2131624093;
        public static final int switch_line_left = 2131624090;
        public static final int switch_line_top = 2131624095;
        public static final int switch_text_top = 2131624094;
        public static final int switch_text_width = 2131624096;
        public static final int switch_widget_bottom_padding = 2131624085;
        public static final int switch_widget_height = 2131624098;
        public static final int switch_widget_horizontal_offset = 2131624087;
        public static final int switch_widget_textview_top_padding = 2131624086;
        public static final int switch_widget_top_padding = 2131624084;
        public static final int switch_widget_width = 2131624097;
        public static final int text_size_large = 2131624080;
        public static final int text_size_medium = 2131624079;
        public static final int text_size_micro = 2131624077;
        public static final int text_size_small = 2131624078;
        public static final int text_view_min_height = 2131624356;
        public static final int textview_large_text_size = 2131624354;
        public static final int textview_text_size = 2131624353;
        public static final int title_back_left_margin = 2131624220;
        public static final int title_back_width = 2131624225;
        public static final int title_height = 2131624226;
        public static final int title_left_margin = 2131624219;
        public static final int title_text_size = 2131623971;
        public static final int title_texture_width = 2131623998;
        public static final int title_top_margin = 2131624218;
        public static final int title_topmargin = 2131623964;
        public static final int toast_top_statusbar_height = 2131624162;
        public static final int top_btn_textsize = 2131624142;
        public static final int top_height = 2131624133;
        public static final int two_dimension_function_margin_buttom = 2131624390;
        public static final int two_dimension_toast_margin_top = 2131624389;
        public static final int tx_breathing_offset = 2131624179;
        public static final int tx_controlbar_miniHeight = 2131624178;
        public static final int tx_screenview_rightmargin = 2131624180;
        public static final int tx_time_leftmarginFor12 = 2131624176;
        public static final int tx_time_leftmarginFor24 = 2131624174;
        public static final int tx_time_padding = 2131624172;
        public static final int tx_time_rightmarginFor12 = 2131624177;
        public static final int tx_time_rightmarginFor24 = 2131624175;
        public static final int tx_unlock_distince = 2131624173;
        public static final int unread_num_bg_offset = 2131624213;
        public static final int unread_num_long_offset = 2131624215;
        public static final int unread_num_short_offset = 2131624214;
        public static final int unread_num_top_offset = 2131624216;
        public static final int unread_text_size = 2131623961;
        public static final int walker_padding = 2131624049;
        public static final int walker_scroller_height = 2131624185;
        public static final int wallpaper_chooser_grid_height = 2131623997;
        public static final int wallpaper_chooser_grid_width = 2131623996;
        public static final int wallpaper_garbage_area = 2131624048;
        public static final int weather_widget_padding_top = 2131624268;
        public static final int widget_left_margin_adjust = 2131624193;
        public static final int widget_show_padding = 2131624006;
        public static final int widget_top_margin_adjust = 2131624192;
        public static final int wifi_list_heigth = 2131623977;
        public static final int workspace_marginBottom = 2131624431;
        public static final int workspace_marginTop = 2131623946;
        public static final int workspace_preview_arrow_width = 2131624065;
        public static final int workspace_preview_arrow_xmargin = 2131624189;
        public static final int workspace_preview_bottom_margin = 2131624186;
        public static final int workspace_preview_cell_height = 2131624062;
        public static final int workspace_preview_cell_width = 2131624061;
        public static final int workspace_preview_celllayout_xpadding = 2131624064;
        public static final int workspace_preview_top_margin = 2131624063;
        public static final int workspace_preview_vertical_gap = 2131624188;
        public static final int wp_selector_dash_length = 2131624384;
        public static final int wp_selector_off_length = 2131624385;
        public static final int x_offset_for_close_folder_animation = 2131624029;
        public static final int y_offset_for_close_folder_animation = 2131624030;
	}
	public static final class color {
        public static final int action_bar_button_text_color = 2131427378;
        public static final int actionbar_bg = 2131427334;
        public static final int actionbar_tab_btn_text = 2131427436;
        public static final int activity_bg = 2131427439;
        public static final int advice_color = 2131427414;
        public static final int advice_color2 = 2131427415;
        public static final int appwidget_error_color = 2131427332;
        public static final int background_primary = 2131427364;
        public static final int background_social_updates = 2131427365;
        public static final int background_tab_normal = 2131427438;
        public static final int background_tab_pressed = 2131427437;
        public static final int bg_default_color = 2131427505;
        public static final int black = 2131427333;
        public static final int black_66 = 2131427435;
        public static final int black_7f = 2131427504;
        public static final int black_cc = 2131427441;
        public static final int bottom_btn_textcolor = 2131427444;
        public static final int btn_send_express_color = 2131427501;
        public static final int bubble_dark_background = 2131427330;
        public static final int button_disable_gray = 2131427425;
        public static final int calendar_day_color = 2131427589;
        public static final int calendar_week_color = 2131427590;
        public static final int call_log_missed_call_highlight_color = 2131427368;
        public static final int call_log_voicemail_highlight_color = 2131427369;
        public static final int color_gray = 2131427502;
        public static final int contact_count_text_color = 2131427376;
        public static final int contact_list_background = 2131427410;
        public static final int contact_tile_shadow_box_color = 2131427380;
        public static final int contents_text = 2131427556;
        public static final int crop_shadow_color = 2131427573;
        public static final int crop_shadow_wp_color = 2131427574;
        public static final int crop_wp_markers = 2131427575;
        public static final int cs_btn_blue_normal = 2131427458;
        public static final int cs_btn_blue_press = 2131427456;
        public static final int cs_btn_blue_stroke = 2131427457;
        public static final int cs_color_translucence = 2131427461;
        public static final int cs_color_translucence_black = 2131427460;
        public static final int cs_crop_text_color = 2131427576;
        public static final int cs_function_text_color = 2131427567;
        public static final int cs_history_backgoroud = 2131427568;
        public static final int cs_history_item_type_text_aux_color = 2131427570;
        public static final int cs_history_item_type_text_color = 2131427569;
        public static final int cs_history_title_text_color = 2131427571;
        public static final int cs_qr_frame_backgroud = 2131427572;
        public static final int cs_sf_gray_shadow = 2131427459;
        public static final int csl_actionbar_text_color = 2131427465;
        public static final int csl_black = 2131427473;
        public static final int csl_black_4c = 2131427476;
        public static final int csl_black_7f = 2131427475;
        public static final int csl_black_cc = 2131427474;
        public static final int csl_cs_actionbar_homeup_title = 2131427463;
        public static final int csl_cs_actionbar_search = 2131427464;
        public static final int csl_cs_black_4c = 2131427454;
        public static final int csl_cs_black_cc = 2131427455;
        public static final int csl_tab_divider_color = 2131427469;
        public static final int csl_tab_indicator_color = 2131427468;
        public static final int csl_tab_underline_color = 2131427467;
        public static final int csl_white = 2131427466;
        public static final int csl_white_4c = 2131427472;
        public static final int csl_white_7f = 2131427471;
        public static final int csl_white_cc = 2131427470;
        public static final int delete_color_filter = 2131427331;
        public static final int detail_tab_carousel_tab_label_color = 2131427377;
        public static final int detail_update_tab_text_color = 2131427367;
        public static final int dialtacts_secondary_text_color = 2131427375;
        public static final int edit_text_text_color = 2131427500;
        public static final int empty_messages = 2131427411;
        public static final int encode_view = 2131427557;
        public static final int fast_letter_scroll_text_color = 2131427409;
        public static final int folder_mask_color = 2131427357;
        public static final int folder_open_bg = 2131427453;
        public static final int gesture_color = 2131427417;
        public static final int gesture_pad_background = 2131427416;
        public static final int gray_button_text_color = 2131427591;
        public static final int green_btn_text_color = 2131427592;
        public static final int green_text_color = 2131427498;
        public static final int grid_dark_background = 2131427329;
        public static final int hight_light = 2131427383;
        public static final int icon_text_shadow_cokor = 2131427430;
        public static final int icon_title_text = 2131427352;
        public static final int icon_title_text_shadow = 2131427353;
        public static final int image_placeholder = 2131427382;
        public static final int item_bg_normal = 2131427449;
        public static final int item_bg_pressed = 2131427448;
        public static final int item_btn_set = 2131427452;
        public static final int item_circle_normal = 2131427447;
        public static final int item_circle_progress = 2131427446;
        public static final int item_order_info_bg_color = 2131427499;
        public static final int item_order_info_bg_color_press = 2131427503;
        public static final int item_ringname = 2131427450;
        public static final int item_ringtime = 2131427451;
        public static final int list_divider_color = 2131427495;
        public static final int list_header_color = 2131427494;
        public static final int list_item_summary = 2131427388;
        public static final int list_item_summary_disabled = 2131427391;
        public static final int list_item_summary_inverse = 2131427390;
        public static final int list_item_summary_normal = 2131427389;
        public static final int list_item_title = 2131427384;
        public static final int list_item_title_disabled = 2131427387;
        public static final int list_item_title_inverse = 2131427386;
        public static final int list_item_title_normal = 2131427385;
        public static final int list_selector_color = 2131427496;
        public static final int memo_actionbar_label_color = 2131427419;
        public static final int memo_actionbar_label_translucent = 2131427420;
        public static final int memo_back_color = 2131427421;
        public static final int memo_widget_text_color = 2131427418;
        public static final int minioption_bkg = 2131427413;
        public static final int missed_call = 2131427412;
        public static final int nui_text_color_black_00 = 2131427477;
        public static final int nui_text_color_black_20 = 2131427478;
        public static final int nui_text_color_black_50 = 2131427479;
        public static final int nui_text_color_black_70 = 2131427480;
        public static final int nui_text_color_blue = 2131427489;
        public static final int nui_text_color_blue_light = 2131427490;
        public static final int nui_text_color_green = 2131427491;
        public static final int nui_text_color_green_light = 2131427492;
        public static final int nui_text_color_red = 2131427485;
        public static final int nui_text_color_red_light = 2131427486;
        public static final int nui_text_color_white_00 = 2131427481;
        public static final int nui_text_color_white_20 = 2131427482;
        public static final int nui_text_color_white_50 = 2131427483;
        public static final int nui_text_color_white_70 = 2131427484;
        public static final int nui_text_color_yellow = 2131427487;
        public static final int nui_text_color_yellow_light = 2131427488;
        public static final int o2o_browser_status_bar_bg_5miao = 2131427526;
        public static final int o2o_browser_status_bar_bg_91160 = 2131427523;
        public static final int o2o_browser_status_bar_bg_caipiao = 2131427528;
        public static final int o2o_browser_status_bar_bg_ctrip_flight = 2131427521;
        public static final int o2o_browser_status_bar_bg_ctrip_hotel = 2131427520;
        public static final int o2o_browser_status_bar_bg_dianping = 2131427516;
        public static final int o2o_browser_status_bar_bg_edaijia = 2131427519;
        public static final int o2o_browser_status_bar_bg_ele = 2131427527;
        public static final int o2o_browser_status_bar_bg_guahao = 2131427522;
        public static final int o2o_browser_status_bar_bg_iyd = 2131427525;
        public static final int o2o_browser_status_bar_bg_maizuo = 2131427515;
        public static final int o2o_browser_status_bar_bg_myzaker = 2131427514;
        public static final int o2o_browser_status_bar_bg_waimai = 2131427518;
        public static final int o2o_browser_status_bar_bg_wcar = 2131427517;
        public static final int o2o_browser_status_bar_bg_yellowpage = 2131427524;
        public static final int o2o_browser_toolbar_bg = 2131427513;
        public static final int o2o_browser_toolbar_divider = 2131427512;
        public static final int o2o_color_black_dim = 2131427530;
        public static final int o2o_color_black_light = 2131427550;
        public static final int o2o_color_browm = 2131427547;
        public static final int o2o_color_browm_light = 2131427548;
        public static final int o2o_color_red = 2131427549;
        public static final int o2o_color_white = 2131427532;
        public static final int o2o_color_white_dim = 2131427531;
        public static final int o2o_et_hint_color = 2131427545;
        public static final int o2o_green = 2131427546;
        public static final int o2o_module_title_textcolor = 2131427506;
        public static final int o2o_news_title_bg = 2131427511;
        public static final int o2o_no_network_textcolor = 2131427508;
        public static final int o2o_order_type_divider_color = 2131427510;
        public static final int o2o_order_type_item_passed = 2131427533;
        public static final int o2o_order_type_title_textcolor = 2131427507;
        public static final int o2o_pay_order_list_background_color = 2131427553;
        public static final int o2o_pay_order_list_background_pressed_color = 2131427554;
        public static final int o2o_pay_order_list_item_text_color = 2131427551;
        public static final int o2o_pay_order_list_item_text_weak_color = 2131427552;
        public static final int o2o_pay_order_list_no_order_color = 2131427555;
        public static final int o2o_recharge_auto_name_color = 2131427538;
        public static final int o2o_recharge_auto_phone_color = 2131427537;
        public static final int o2o_recharge_background_color = 2131427539;
        public static final int o2o_recharge_contacts_name_color = 2131427541;
        public static final int o2o_recharge_help_content_color = 2131427544;
        public static final int o2o_recharge_help_title_color = 2131427543;
        public static final int o2o_recharge_pay = 2131427536;
        public static final int o2o_recharge_popup_background_color = 2131427540;
        public static final int o2o_recharge_price_color = 2131427534;
        public static final int o2o_recharge_price_select_color = 2131427535;
        public static final int o2o_recharge_sale_text_color = 2131427542;
        public static final int o2o_search_actionbar_bg = 2131427529;
        public static final int o2o_setting_nentwork_textcolor = 2131427509;
        public static final int password_title = 2131427348;
        public static final int password_title_error = 2131427349;
        public static final int password_title_shadow = 2131427350;
        public static final int people_app_theme_color = 2131427374;
        public static final int people_contact_tile_status_color = 2131427379;
        public static final int pl_gray = 2131427428;
        public static final int pl_gray_disable = 2131427429;
        public static final int pl_green = 2131427427;
        public static final int pl_white = 2131427426;
        public static final int pls_pada_alert_dialog_button_text_color = 2131427593;
        public static final int popup_menu_color_normal = 2131427347;
        public static final int popup_menu_color_press = 2131427346;
        public static final int possible_result_points = 2131427558;
        public static final int preference_activity_background = 2131427340;
        public static final int preference_item_text_color = 2131427341;
        public static final int process_manager_rule_green = 2131427339;
        public static final int process_manager_rule_grid = 2131427338;
        public static final int progress_background = 2131427422;
        public static final int progress_color = 2131427423;
        public static final int quickcontact_list_background = 2131427362;
        public static final int quickcontact_list_divider = 2131427361;
        public static final int quickcontact_tab_indicator = 2131427363;
        public static final int result_bg_card = 2131427579;
        public static final int result_bg_mail = 2131427582;
        public static final int result_bg_msm = 2131427583;
        public static final int result_bg_phone = 2131427578;
        public static final int result_bg_text = 2131427577;
        public static final int result_bg_url = 2131427581;
        public static final int result_bg_wifi = 2131427580;
        public static final int result_minor_text = 2131427559;
        public static final int result_notice = 2131427586;
        public static final int result_points = 2131427560;
        public static final int result_text = 2131427561;
        public static final int result_text_auto = 2131427585;
        public static final int result_text_control = 2131427584;
        public static final int result_textcontent = 2131427587;
        public static final int result_title_text = 2131427588;
        public static final int result_view = 2131427562;
        public static final int rss_content = 2131427336;
        public static final int rss_title = 2131427335;
        public static final int rss_udpate_time = 2131427337;
        public static final int scroll_textview = 2131427445;
        public static final int section_header_text_color = 2131427366;
        public static final int shortcut_overlay_text_background = 2131427360;
        public static final int solid_black = 2131427440;
        public static final int status_text = 2131427563;
        public static final int stream_item_stripe_color = 2131427381;
        public static final int subject_title_text_color = 2131427497;
        public static final int table_title_notselect = 2131427344;
        public static final int table_title_select = 2131427343;
        public static final int textColorIconOverlay = 2131427358;
        public static final int textColorIconOverlayShadow = 2131427359;
        public static final int text_action_zone_normal = 2131427356;
        public static final int text_del_app = 2131427354;
        public static final int text_show_info = 2131427355;
        public static final int theme_bg = 2131427342;
        public static final int tita_black = 2131427393;
        public static final int tita_black_alpha_high = 2131427402;
        public static final int tita_black_alpha_low = 2131427404;
        public static final int tita_black_alpha_medium = 2131427403;
        public static final int tita_blue = 2131427392;
        public static final int tita_gray = 2131427398;
        public static final int tita_gray_alpha = 2131427408;
        public static final int tita_gray_alpha_high = 2131427405;
        public static final int tita_gray_alpha_low = 2131427407;
        public static final int tita_gray_alpha_medium = 2131427406;
        public static final int tita_green = 2131427396;
        public static final int tita_orange = 2131427397;
        public static final int tita_red = 2131427395;
        public static final int tita_white = 2131427394;
        public static final int tita_white_alpha_high = 2131427399;
        public static final int tita_white_alpha_low = 2131427401;
        public static final int tita_white_alpha_medium = 2131427400;
        public static final int toast_bg = 2131427462;
        public static final int top_textcolor_normal = 2131427443;
        public static final int top_textcolor_pressed = 2131427442;
        public static final int transparent = 2131427424;
        public static final int transparent_background = 2131427345;
        public static final int uninstall_app_color = 2131427351;
        public static final int viewfinder_corner_color = 2131427566;
        public static final int viewfinder_laser = 2131427564;
        public static final int viewfinder_mask = 2131427565;
        public static final int voicemail_playback_seek_bar_already_played = 2131427372;
        public static final int voicemail_playback_seek_bar_yet_to_play = 2131427371;
        public static final int voicemail_playback_ui_background = 2131427370;
        public static final int voicemail_playback_ui_text = 2131427373;
        public static final int white = 2131427493;
        public static final int white_4c = 2131427431;
        public static final int white_66 = 2131427432;
        public static final int white_7f = 2131427433;
        public static final int white_cc = 2131427434;
        public static final int window_background = 2131427328;
	}
	public static final class bool {
		public static final int config_reverseDefaultRotation=0x7f0d0000;
		public static final int ex_high_density=0x7f0d0001;
	}
	public static final class attr {
		
		public static final int RATIO_X=0x7f010076;
		public static final int RATIO_Y=0x7f010077;
		public static final int bg_texture=0x7f010014;
		public static final int blurRadius=0x7f010023;
		public static final int cacheColorHint=0x7f010063;
		public static final int cellCountX=0x7f010005;
		public static final int cellCountY=0x7f010006;
		public static final int cellHeight=0x7f010004;
		public static final int cellWidth=0x7f010003;
		public static final int celllayoutContainerType=0x7f010007;
		public static final int className=0x7f010009;
		public static final int columnWidth=0x7f01006a;
		public static final int comm_logoIcon=0x7f010037;
		public static final int comm_logoTitle=0x7f010036;
		public static final int comm_showLeftEdit=0x7f01003e;
		public static final int comm_showLogo=0x7f010034;
		public static final int comm_showLogoTitle=0x7f010035;
		public static final int comm_showManage=0x7f010039;
		public static final int comm_showReturn=0x7f01003f;
		public static final int comm_showRightEdit=0x7f01003b;
		public static final int comm_showRightEditButton=0x7f01003d;
		public static final int comm_showRightEditIcon=0x7f01003c;
		public static final int comm_showSearch=0x7f01003a;
		public static final int comm_showSetting=0x7f010038;
		public static final int comm_showTitle=0x7f010033;
		public static final int comm_title=0x7f010032;
		public static final int container=0x7f01000b;
		public static final int containerType=0x7f010002;
		public static final int defaultScreen=0x7f010001;
		public static final int direction=0x7f010000;
		public static final int dividerColor=0x7f010054;
		public static final int dividerPadding=0x7f010057;
		public static final int drawSelectorOnTop=0x7f01005f;
		public static final int fillColor=0x7f010019;
		public static final int footerColor=0x7f010021;
		public static final int footerLineHeight=0x7f010020;
		public static final int footerTriangleHeight=0x7f010022;
		public static final int gravity=0x7f01005d;
		public static final int horizontalSpacing=0x7f010067;
		public static final int icon=0x7f010011;
		public static final int id=0x7f010015;
		public static final int indicatorColor=0x7f010052;
		public static final int indicatorHeight=0x7f010055;
		public static final int isDefault=0x7f010017;
		public static final int listSelector=0x7f01005e;
		public static final int name=0x7f010016;
		public static final int numColumns=0x7f01006c;
		public static final int numRows=0x7f01006d;
		public static final int packageName=0x7f01000a;
		public static final int plCSActionBarHomeUpTitleStyle=0x7f010045;
		public static final int plCSActionBarHomeUpTitleTextAppearance=0x7f010041;
		public static final int plCSActionBarSearchEditTextAppearance=0x7f010042;
		public static final int plCSActionBarStyle=0x7f010043;
		public static final int plCSActionBarTileTextAppearance=0x7f010040;
		public static final int plCSActionBarTitleStyle=0x7f010044;
		public static final int plCSInfoBarBalanceNumberTextView=0x7f01004a;
		public static final int plCSInfoBarBalanceUnitTextView=0x7f01004b;
		public static final int plCSInfoBarButton=0x7f010048;
		public static final int plCSInfoBarFunctionTextView=0x7f010049;
		public static final int plCSInfoBarUserLevelTextView=0x7f010047;
		public static final int plCSInfoBarUserNameTextView=0x7f010046;
		public static final int plCSListHeaderTextView=0x7f010050;
		public static final int plCSListStyle=0x7f01004e;
		public static final int plCSNormalButton=0x7f010051;
		public static final int plCSProgrssSmall=0x7f01004f;
		public static final int plFooterBarStyle=0x7f01004c;
		public static final int plHeaderBarStyle=0x7f01004d;
		public static final int pstsDividerColor=0x7f010026;
		public static final int pstsDividerPadding=0x7f010029;
		public static final int pstsIndicatorColor=0x7f010024;
		public static final int pstsIndicatorHeight=0x7f010027;
		public static final int pstsScrollOffset=0x7f01002b;
		public static final int pstsShouldExpand=0x7f01002d;
		public static final int pstsTabBackground=0x7f01002c;
		public static final int pstsTabPaddingLeftRight=0x7f01002a;
		public static final int pstsTextAllCaps=0x7f01002e;
		public static final int pstsUnderlineColor=0x7f010025;
		public static final int pstsUnderlineHeight=0x7f010028;
		public static final int radius=0x7f01001b;
		public static final int riv_border_color=0x7f010070;
		public static final int riv_border_width=0x7f01006f;
		public static final int riv_corner_radius=0x7f01006e;
		public static final int riv_mutate_background=0x7f010071;
		public static final int riv_oval=0x7f010072;
		public static final int riv_tile_mode=0x7f010073;
		public static final int riv_tile_mode_x=0x7f010074;
		public static final int riv_tile_mode_y=0x7f010075;
		public static final int roundColor=0x7f01002f;
		public static final int roundProgressColor=0x7f010030;
		public static final int roundWidth=0x7f010031;
		public static final int rowHeight=0x7f01006b;
		public static final int screen=0x7f01000c;
		public static final int scrollDirectionLandscape=0x7f010066;
		public static final int scrollDirectionPortrait=0x7f010065;
		public static final int scrollOffset=0x7f010059;
		public static final int scrollingCache=0x7f010061;
		public static final int selectedColor=0x7f01001d;
		public static final int shouldExpand=0x7f01005b;
		public static final int sidebuffer=0x7f010018;
		public static final int smoothScrollbar=0x7f010064;
		public static final int spanX=0x7f01000f;
		public static final int spanY=0x7f010010;
		public static final int stackFromBottom=0x7f010060;
		public static final int stretchMode=0x7f010069;
		public static final int strokeColor=0x7f01001a;
		public static final int tabBackground=0x7f01005a;
		public static final int tabPaddingLeftRight=0x7f010058;
		public static final int textAllCaps=0x7f01005c;
		public static final int textColor=0x7f01001e;
		public static final int textSize=0x7f01001f;
		public static final int textsize=0x7f010078;
		public static final int texture=0x7f010008;
		public static final int titlePadding=0x7f01001c;
		public static final int titles=0x7f010012;
		public static final int transcriptMode=0x7f010062;
		public static final int underlineColor=0x7f010053;
		public static final int underlineHeight=0x7f010056;
		public static final int uri=0x7f010013;
		public static final int verticalSpacing=0x7f010068;
		public static final int x=0x7f01000d;
		public static final int y=0x7f01000e;
	}
	public static final class array {
		public static final int company_brand=0x7f090007;
		public static final int company_brand_hot=0x7f09000b;
		public static final int company_index_title=0x7f09000f;
		public static final int company_name=0x7f090009;
		public static final int company_name_hot=0x7f09000d;
		public static final int company_short_name=0x7f09000a;
		public static final int company_short_name_hot=0x7f09000e;
		public static final int company_show_name=0x7f090008;
		public static final int company_show_name_hot=0x7f09000c;
		public static final int edit_actions=0x7f090003;
		public static final int extra_wallpapers=0x7f090006;
		public static final int folder_popup=0x7f090010;
		public static final int hot_city_name=0x7f090004;
		public static final int hot_city_num=0x7f090005;
		public static final int hotseats=0x7f090000;
		public static final int letters=0x7f090001;
		public static final int listItems=0x7f090011;
		public static final int wallpapers=0x7f090012;
		public static final int wallpapers_small=0x7f090013;
		public static final int weekdays=0x7f090002;
	}
	public static final class animator {
		public static final int fade_in_object_animator=0x7f060000;
		public static final int fade_out_object_animator=0x7f060001;
	}
	public static final class anim {
		public static final int alpha_hide_anim=0x7f050000;
		public static final int alpha_show_anim=0x7f050001;
		public static final int dialog_enter=0x7f050002;
		public static final int dialog_exit=0x7f050003;
		public static final int draglayer_scale_big=0x7f050004;
		public static final int draglayer_scale_small=0x7f050005;
		public static final int fade_in_fast=0x7f050006;
		public static final int fade_in_to_small=0x7f050007;
		public static final int fade_out_fast=0x7f050008;
		public static final int fade_out_to_large=0x7f050009;
		public static final int iconview_zoom_in=0x7f05000a;
		public static final int iconview_zoom_out=0x7f05000b;
		public static final int list_item_up=0x7f05000c;
		public static final int loading_animation=0x7f05000d;
		public static final int o2o_dialog_enter=0x7f05000e;
		public static final int o2o_dialog_exit=0x7f05000f;
		public static final int o2o_zoom_enter=0x7f050010;
		public static final int o2o_zoom_exit=0x7f050011;
		public static final int o2o_zoom_null=0x7f050012;
		public static final int push_left_in=0x7f050013;
		public static final int push_left_out=0x7f050014;
		public static final int push_right_in=0x7f050015;
		public static final int push_right_out=0x7f050016;
		public static final int push_up_in_alpha=0x7f050017;
		public static final int push_up_out_alpha=0x7f050018;
		public static final int recycle_anim_close=0x7f050019;
		public static final int recycle_anim_open=0x7f05001a;
		public static final int refresh_wifi=0x7f05001b;
		public static final int screen_fade_in=0x7f05001c;
		public static final int screen_fade_out=0x7f05001d;
		public static final int update_loading_progressbar_anim=0x7f05001e;
		public static final int weather_loading_animation=0x7f05001f;
		public static final int wifi_open=0x7f050020;
		public static final int zoom_in_current=0x7f050021;
		public static final int zoom_out_current=0x7f050022;
		public static final int zoom_out_left=0x7f050023;
		public static final int zoom_out_right=0x7f050024;
	}
}
