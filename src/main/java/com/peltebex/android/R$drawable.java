package com.peltebex.android;

/**
 * Drawable resource identifiers. These are static final int constants, so the compiler inlines
 * them into every caller, and a changed value only takes effect once callers are recompiled. The
 * values must match the packaged resource table and stay unique within this class. Declaration
 * order here has no effect on any value.
 */
public final class R$drawable {
	   public static final int splash_bg = 0x7f02001a;
	   public static final int splash_default = 0x7f02001b;
	   public static final int title_group_left = 0x7f020025;
	   public static final int title_group_mid = 0x7f020026;
	   public static final int title_group_right = 0x7f020027;
	   public static final int title_btn_group_left_nor = 0x7f02001c;
	   public static final int title_btn_group_left_sel = 0x7f02001d;
	   public static final int title_btn_group_mid_nor = 0x7f02001e;
	   public static final int title_btn_group_mid_sel = 0x7f02001f;
	   public static final int title_btn_group_right_nor = 0x7f020020;
	   public static final int title_btn_group_right_sel = 0x7f020021;
	   public static final int title_btn_nor = 0x7f020022;
	   public static final int title_btn_sel = 0x7f020023;
	   public static final int title_button = 0x7f020024;
	   public static final int play = 0x7f020018;
	   public static final int pause = 0x7f020017;
	   public static final int ic_launcher = 0x7f02000d;
	   public static final int contanct = 0x7f020007;
	   public static final int titlebar_bg = 0x7f020028;
	   public static final int button_red_down = 0x7f020006;
	   public static final int button_red = 0x7f020005;
	   public static final int btn_red = 0x7f020001;
	   
	   /**
	    * The six navigation_bar entries are separate drawables with distinct values, not one
	    * resource with variants.
	    */
	   public static final int navigation_bar_red = 0x7f020015;
	   public static final int navigation_bar_pink = 0x7f020014;
	   public static final int navigation_bar_orange = 0x7f020013;
	   public static final int navigation_bar_yellow = 0x7f020016;
	   public static final int navigation_bar_green = 0x7f020012;
	   public static final int navigation_bar_blue = 0x7f020011;
	   
	   public static final int listitem_bg_sel = 0x7f020010;
	   public static final int defaultimage = 0x7f020008;
	   public static final int list_item_bg = 0x7f02000f;
	   public static final int divider_line = 0x7f020009;
	   public static final int triangle = 0x7f020029;
	   public static final int back = 0x7f020000;
	   public static final int btn_search = 0x7f020002;
	   public static final int btn_search_nor = 0x7f020003;
	   public static final int btn_search_sel = 0x7f020004;
	   public static final int edit_search = 0x7f02000a;
	   public static final int edit_search_nor = 0x7f02000b;
	   public static final int edit_search_sel = 0x7f02000c;
	   public static final int icon_search = 0x7f02000e;
	   public static final int search_bg = 0x7f020019;
	/**
	 * The uyun_ entries continue the same value range. Each is unique here, but several names
	 * reappear in R$id with different values.
	 */
	public static final int uyun_banner_bg = 0x7f02002b;
	public static final int uyun_baidu = 0x7f02002a;
	public static final int uyun_cancel = 0x7f02002c;
	public static final int uyun_detail_bg = 0x7f02002d;
	public static final int uyun_jump = 0x7f02002f;
	public static final int uyun_jump_apk = 0x7f020030;
	public static final int uyun_jump_url = 0x7f020032;
	public static final int uyun_loading = 0x7f020033;
	public static final int uyun_loading_seek = 0x7f020034;
	public static final int uyun_next = 0x7f020035;
	public static final int uyun_next_no = 0x7f020036;
	public static final int uyun_progressbar = 0x7f020039;
	public static final int uyun_pre = 0x7f020037;
	public static final int uyun_pre_no = 0x7f020038;
	public static final int uyun_seek = 0x7f02003a;
	public static final int uyun_seek_bg = 0x7f02003b;
	public static final int zitu = 0x7f02003c;
	public static final int uyun_jump_list = 0x7f020031;
	public static final int uyun_icon_default = 0x7f02002e;
}
