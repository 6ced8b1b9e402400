package com.selvevan.obj.ad;

/**
 * An own ad's content: its picture and what a tap on it does.
 */
public class AdCont {
	public String picturl;
	public AdAction action;
}
