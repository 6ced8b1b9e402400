package com.peltebex.android;

/**
 * String resource identifiers. An identifier is not the text itself and must be resolved through
 * the resources to get the string. history and history2, and feedback_title and feedback_title_2,
 * are separate entries. feedback also exists in R$layout with another value.
 */
public final class R$string {
    public static final int history = 0x7f060006;
    public static final int feedback = 0x7f060003;
    public static final int film = 0x7f060009;
    public static final int back = 0x7f060001;
    public static final int check_intent_connect = 0x7f060020;
    public static final int default_score = 0x7f06000d;
    public static final int comprehensive = 0x7f06000b;
    public static final int send = 0x7f060008;
    public static final int television = 0x7f06000a;
    public static final int comment = 0x7f060005;
    public static final int rankinglist = 0x7f06000c;
    public static final int history2 = 0x7f060007;
    public static final int app_name = 0x7f060000;
    public static final int search = 0x7f060013;
    public static final int playnow = 0x7f06000e;
    public static final int default_time = 0x7f060016;
    public static final int last_play_time = 0x7f060015;
    public static final int feedback_title = 0x7f060019;
    public static final int feedback_fail = 0x7f060018;
    public static final int play_introduction = 0x7f06000f;
    public static final int catalogList = 0x7f060002;
    public static final int feedback_title_2 = 0x7f06001a;
    public static final int close_introduction = 0x7f060012;
    public static final int open_introduction = 0x7f060011;
    public static final int loading_video = 0x7f06001e;
    public static final int feedback_success = 0x7f060017;
    public static final int loading_now = 0x7f06001d;
    public static final int score = 0x7f060004;
    public static final int search_input = 0x7f060014;
    public static final int no_flash = 0x7f060021;
    public static final int search_video = 0x7f06001f;
    public static final int play_clips = 0x7f060010;
    public static final int feedback_toast = 0x7f06001b;
    public static final int search_fail = 0x7f06001c;
}
