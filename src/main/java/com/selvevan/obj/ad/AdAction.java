package com.selvevan.obj.ad;

/**
 * What a tap on an own ad does: download the file at adurl.
 */
public class AdAction {
	public String adurl;
}
