package com.peltebex.android;

/**
 * Layout resource identifiers. titlelayout here is 0x7f03000f, while R$id.titlelayout is
 * 0x7f07000c, so the two must not be swapped where a layout versus a view is expected.
 */
public final class R$layout {
    public static final int splash = 0x7f03000e;
    public static final int uyun_webview = 0x7f030012;
    public static final int titlelayout = 0x7f03000f;
    public static final int recommend = 0x7f030009;
    public static final int list = 0x7f030003;
    public static final int listitem = 0x7f030004;
    public static final int loadmore = 0x7f030005;
    public static final int control_bottom = 0x7f030000;
    public static final int control_title = 0x7f030001;
    public static final int uyun_download_notification = 0x7f030010;
    public static final int uyun_web_progress = 0x7f030011;
    public static final int playinfo = 0x7f030006;
    public static final int playvideo = 0x7f030007;
    public static final int recommendgirditem = 0x7f03000a;
    public static final int recommendgrid = 0x7f03000b;
    public static final int searchlayout = 0x7f03000c;
    public static final int searchlist = 0x7f03000d;
    public static final int playvideoview = 0x7f030008;
    public static final int feedback = 0x7f030002;
}
