package com.selvevan.obj.ad;

/**
 * A network ad's keys, handed to that network's view.
 */
public class AdKeys {
	public String key1;
	public String key2;
}
