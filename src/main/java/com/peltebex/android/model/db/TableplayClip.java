/*
 * Names the playclip table and its columns as static strings for database code.
 */
package com.peltebex.android.model.db;

/**
 * The class name has a lower-case p, unlike the other table classes, so references must spell it
 * TableplayClip.
 */
public class TableplayClip {

	 public  static String TABLE_NAME = "playclip";
	 public  static String _id           = "_id";
	 public  static String _sid          = "_sid";
	 public  static String _name         = "_name";
	 public  static String _clipnum      = "_clipnum";
	 public  static String _clippict     = "_clippict";
	 public  static String _playurl      = "_playurl";
	 public  static String _createtime   = "_createtime";
	 public  static String _updatetime   = "_updatetime";
	 public  static String _sumcode      = "_sumcode";
	
}
