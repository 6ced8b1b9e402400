/*
 * Names the topcatalog table and its two columns, _id and _sumcode.
 */
package com.peltebex.android.model.db;

public class TableTopCatalog {

    public  static String TABLE_NAME = "topcatalog";
    
	public  static String _id           = "_id";
	public  static String _sumcode      = "_sumcode";
	
}
