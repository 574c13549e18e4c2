package com.dalnovex.launcher;

/**
 * Wrapper class for anyone to find the resources.
 */
public final class R {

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
}
