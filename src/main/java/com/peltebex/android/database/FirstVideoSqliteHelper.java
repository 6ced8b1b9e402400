/*
 * Names the app's SQLite database file and creates its schema on first use: topcatalog holds ids
 * with sum codes, catalog holds catalog rows, playinfo points to catalog and playclip points to
 * playinfo through foreign keys. The catalog and play clip helpers each build one of these and ask
 * it for a writable connection. Android calls onCreate when the file has no schema yet, onOpen on
 * every open, and onUpgrade when the version rises.
 */
package com.peltebex.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltebex.android.utils.LogUtils;
import com.peltebex.android.utils.VideoConfig;

public class FirstVideoSqliteHelper extends SQLiteOpenHelper {
	private static String TAG = FirstVideoSqliteHelper.class.getSimpleName();	
	
	/**
	 * Taken from VideoConfig.APK_NAME, so every instance built with the one-argument constructor
	 * opens the same file.
	 */
	public static String DATABASE_NAME = VideoConfig.APK_NAME + ".db";
	/**
	 * Android compares this with the version stored in the file; a higher value here triggers
	 * onUpgrade.
	 */
	public static int DATABASE_VERSION = 1;	
	//catalog信息表
	private static String CREATE_CATALOG = "CREATE TABLE 'catalog' ('_id'  INTEGER NOT NULL,"
			+ "'_type'  varchar(8) NOT NULL DEFAULT catalog,"
			+ "'_shelf'  INTEGER NOT NULL DEFAULT 1,"
			+ "'_name'  varchar(20) NOT NULL,"
			+ "'_catalogtype'  INTEGER NOT NULL,"
			+ "'_istop'  INTEGER NOT NULL DEFAULT 0,"
			+ "'_channel'  INTEGER NOT NULL,"
			+ "'_isrear'  INTEGER NOT NULL DEFAULT 0,"
			+ "'_pict'  varchar(100),"
			+ "'_createtime'  timestamp," 
			+ "'_updatenum'  INTEGER NOT NULL DEFAULT 0,"
			+ "'_number'  INTEGER NOT NULL,"
			+ "'_order'  INTEGER NOT NULL,"
			+ "'_commorder'  INTEGER," 
			+ "'_updatetime'  timestamp , "
			+ "'_sumcode' varchar(100), "
			+ "PRIMARY KEY ('_id' ASC));";
	
	//顶级列表
	private static String CREATE_TOPCATALOG = "CREATE TABLE 'topcatalog' ('_id'  INTEGER NOT NULL,"
			+ "'_sumcode'  varchar(100),"
			+ "PRIMARY KEY ('_id'));";

	// 电影信息表

	private static String CREATE_PLAYINFO = "CREATE TABLE 'playinfo' ('_id'  INTEGER NOT NULL,"
			+ "'_name'  varchar(50) NOT NULL,"
			+ "'_shelf'  INTEGER NOT NULL DEFAULT 1,"
			+ "'_pict'  varchar(50) NOT NULL,"
			+ "'_playurl'  varchar(50) NOT NULL," 
			+ "'_channel'  INTEGER NOT NULL," 
			+ "'_catalogid'  INTEGER NOT NULL," 
			+ "'_desc'  TEXT," 
			+ "'_isrear'  INTEGER NOT NULL DEFAULT 0," 
			+ "'_playnum'  INTEGER NOT NULL," 
			+ "'_ordernum'  INTEGER NOT NULL," 
			+ "'_score'  INTEGER NOT NULL," 
			+ "'_number'  INTEGER NOT NULL," 
			+ "'_playstate'  INTEGER NOT NULL," 
			+ "'_keyword'  varchar(50),"
			+ "'_playtype'  INTEGER NOT NULL DEFAULT 0,"
			+ "'_order'  INTEGER,"
			+ "'_createtime'  timestamp,"
			+ "'_haveclips'  INTEGER NOT NULL DEFAULT 0,"
			+ "'_updatetime'  timestamp," 
			+ "'_playtime'  timestamp DEFAULT -1,"
			+ "'_sumcode' varchar(100),"
			+ "'_remark' varchar(100), "
			+ " PRIMARY KEY ('_id' ASC)," 
			+ "CONSTRAINT 'w_catalogid' FOREIGN KEY ('_catalogid') REFERENCES 'catalog' ('_id') ON DELETE SET DEFAULT ON UPDATE SET DEFAULT"
			+ ");";
	
	//电影片段信息表
	private static String CREATE_PLAYCLIP = "CREATE TABLE 'playclip' ('_id'  INTEGER NOT NULL,"
			+ "'_sid'  INTEGER NOT NULL,"
			+ "'_name'  varchar(50) NOT NULL,"
			+ "'_clipnum'  INTEGER NOT NULL,"
			+ "'_clippict'  varchar(50),"
			+ "'_playurl'  varchar(50) NOT NULL,"
			+ "'_createtime'  timestamp," 
			+ "'_updatetime'  timestamp, "
			+ "'_sumcode' varchar(100), "
			+ "PRIMARY KEY ('_id' ASC)," 
			+ "CONSTRAINT 'w_sid' FOREIGN KEY ('_sid') REFERENCES 'playinfo' ('_id') ON DELETE SET DEFAULT ON UPDATE SET DEFAULT"
			+ ");";
	
	
	/**
	 * The constructor.
	 * 
	 * @param context
	 *            The context.
	 */
	public FirstVideoSqliteHelper(Context context) {
		// Uses the default cursor factory with the fixed file name and version.
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The constructor.
	 * 
	 * @param context
	 *            The context.
	 * @param name
	 *            The database name.
	 * @param factory
	 *            The factory.
	 * @param version
	 *            The version.
	 */
	public FirstVideoSqliteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Android runs this inside a transaction, so a failing statement rolls back the tables
		// created before it.
		LogUtils.log_i(TAG,TAG+  " onCreate");
		LogUtils.log_i(TAG, CREATE_TOPCATALOG);
		LogUtils.log_i(TAG, CREATE_CATALOG);
		LogUtils.log_i(TAG, CREATE_PLAYINFO);
		LogUtils.log_i(TAG, CREATE_PLAYCLIP);
		
		// catalog is created before playinfo and playinfo before playclip, following the order in
		// which the foreign keys refer to earlier tables.
		db.execSQL(CREATE_TOPCATALOG);
		db.execSQL(CREATE_CATALOG);
		db.execSQL(CREATE_PLAYINFO);
		db.execSQL(CREATE_PLAYCLIP);

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Calls the base method first, then logs the file name and the version stored in the file.
		super.onOpen(db);
		LogUtils.log_i(TAG, "onOpen," + DATABASE_NAME + " Version :"
				+ db.getVersion());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration runs; existing tables keep the shape they were created with.
		LogUtils.log_i(TAG, TAG +" onUpgrade");
	}

}
