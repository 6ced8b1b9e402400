package com.peltebex.android;

/**
 * View identifiers. Like all R constants they are inlined at compile time, so callers must be
 * rebuilt when a value changes. Each must stay unique within this class.
 */
public final class R$id {

	public static final int playvideo_webview = 0x7f070025;
	public static final int item_text_playtime = 0x7f070016;
	public static final int item_text_score = 0x7f070015;
	public static final int item_ratingbar = 0x7f070014;
	public static final int playinfo_play_btn = 0x7f07001e;
	public static final int playinfo_introduction_view = 0x7f07001f;
	public static final int playinfo_clips_view = 0x7f070021;
	public static final int searchlayout_btn = 0x7f07002d;
	public static final int titlelayout = 0x7f07000c;
	public static final int titleText = 0x7f070033;
	public static final int download_progress = 0x7f07003f;
	public static final int playinfo_score_view = 0x7f07001d;
	public static final int playinfo_ratingbar = 0x7f07001c;
	public static final int playinfo_name_text = 0x7f07001b;
	public static final int playinfo_pic_imgview = 0x7f07001a;
	public static final int playinfo_admifanview = 0x7f070019;
	public static final int loadmore = 0x7f070018;
	public static final int linearlayout_loadmore = 0x7f070017;
	public static final int item_remark = 0x7f070011;
	public static final int item_text_name = 0x7f070012;
	public static final int item_ratinglayout = 0x7f070013;
	public static final int item_triangle = 0x7f070010;
	public static final int item_image_pict = 0x7f07000f;
	public static final int cataloglistView = 0x7f07000e;
	public static final int feedback_text_score = 0x7f070009;
	public static final int feedback_ratinglayout = 0x7f070007;
	public static final int feedback_ratingbar = 0x7f070008;
	public static final int control_tv_total_time = 0x7f070003;
	public static final int control_seekbar = 0x7f070002;
	public static final int control_tv_played_time = 0x7f070001;
	public static final int control_imagebtn_play = 0x7f070000;
	public static final int control_imagebtn_fullscreen = 0x7f070004;
	public static final int titleGroupRightBtn = 0x7f070038;
	public static final int titleGroupMidBtn = 0x7f070037;
	public static final int titleGroupLeftBtn = 0x7f070036;
	public static final int titleGroupLayout = 0x7f070035;
	public static final int titleBack = 0x7f070034;
	public static final int titleRelativelayout = 0x7f070030;
	public static final int titleProgressBarLayout = 0x7f070032;
	public static final int titleRefresh = 0x7f070031;
	public static final int searchlayout_edit = 0x7f07002e;
	public static final int feedback_et_content = 0x7f07000b;
	public static final int feedback_title = 0x7f07000a;
	public static final int control_tv_title = 0x7f070005;
	public static final int control_imagebtn_list = 0x7f070006;
	public static final int recomemend_gallery_item_textview = 0x7f07002a;
	public static final int recomemend_gallery_item_imageview = 0x7f070029;
	public static final int webView = 0x7f070041;
	public static final int uyun_web_main = 0x7f070040;
	public static final int uyun_reflesh = 0x7f070047;
	/**
	 * uyun_next here is 0x7f070046, while R$drawable.uyun_next is 0x7f020035. The ids and
	 * drawables are separate types, so a name shared between them never means the same value.
	 */
	public static final int uyun_next = 0x7f070046;
	public static final int uyun_pre = 0x7f070045;
	public static final int uyun_loading_view = 0x7f070042;
	public static final int uyun_loading = 0x7f070043;
	public static final int uyun_loading_progress = 0x7f070044;
	public static final int uyun_progress_bar = 0x7f07003e;
	public static final int uyun_description = 0x7f07003d;
	public static final int uyun_notification = 0x7f07003b;
	public static final int uyun_progress_text = 0x7f07003a;
	public static final int uyun_appIcon = 0x7f070039;
	public static final int uyun_title = 0x7f07003c;
	public static final int surface_view = 0x7f070026;
	public static final int uyun_cancel = 0x7f070048;
	public static final int recommendgrid_lineargridview = 0x7f07002b;
	public static final int recommendgrid_btn = 0x7f07002c;
	public static final int recommend_listView = 0x7f070028;
	public static final int recommend_admifanview = 0x7f070027;
	public static final int searchlist_listview = 0x7f07002f;
	public static final int loadvideo_schedule_text = 0x7f070024;
	public static final int loadvideo_layout = 0x7f070023;
	public static final int playinfo_clips_listview = 0x7f070022;
	public static final int playinfo_introduction_more_view = 0x7f070020;
	/**
	 * admifanview, playinfo_admifanview and recommend_admifanview are three distinct identifiers.
	 * A lookup must use the one declared in the layout being searched.
	 */
	public static final int admifanview = 0x7f07000d;
}
