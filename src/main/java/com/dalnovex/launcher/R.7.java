package com.dalnovex.launcher;

/**
 * Resource-id constants: the nested drawable and dimen types map resource
 * names to their integer ids.
 */
public final class R {
    public static final class drawable {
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
}

}
