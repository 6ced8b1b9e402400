/*
 * Stores play clip rows in the local database and reads back the clips of one parent playinfo id
 * as PlayClipModel objects. getInstance returns one shared object that builds its own
 * FirstVideoSqliteHelper and opens a writable connection; each query and write calls OpenDB first.
 * createPlayClip chooses insert, update or nothing by checking the id and then the sum code. Query
 * and write errors are logged and become -1, default booleans or null instead of exceptions.
 */
package com.peltebex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltebex.android.model.bean.PlayClipModel;
import com.peltebex.android.model.db.TableplayClip;
import com.peltebex.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayClipDBHelper {
	private final static String TAG = PlayClipDBHelper.class.getSimpleName();
	/**
	 * Connection used by every method; OpenDB reopens it after closeDB.
	 */
	private SQLiteDatabase mdb = null;
	private static PlayClipDBHelper playClipDBHelper = null;
	private FirstVideoSqliteHelper dbhelper = null;

	private PlayClipDBHelper(Context context) {
		if (dbhelper == null) {
			dbhelper = new FirstVideoSqliteHelper(context);
		}
		mdb = dbhelper.getWritableDatabase();
	}

	private PlayClipDBHelper() {

	}

	/**
	 * The first call's context builds the instance; later calls return it whatever context they
	 * pass.
	 */
	public static PlayClipDBHelper getInstance(Context context) {
		if (playClipDBHelper == null) {
			playClipDBHelper = new PlayClipDBHelper(context);
		}
		return playClipDBHelper;
	}

	/**
	 * True when a clip with this id exists; a failed query reads as absent.
	 */
	private boolean isPlayClipExist(String id) {

		boolean result = false;

		String sql = "select " + TableplayClip._id + " from "
				+ TableplayClip.TABLE_NAME + " where " + TableplayClip._id
				+ " = ?";
		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, new String[] { String.valueOf(id) });
			if (null != cursor && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			LogUtils.log_e(TAG, "isPlayClipExist Fail," + e.toString());
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	// A row with the same id and sum code means the clip is unchanged.
	public boolean isPlayClipChanged(String id, String sumcode) {
		// Defaults to true, so a failed query counts as changed and leads createPlayClip to
		// update. String.valueOf turns a null sumcode into the text null, which cannot equal a SQL
		// NULL in the column.
		boolean result = true;
		String sql = "select " + TableplayClip._id + " from "
				+ TableplayClip.TABLE_NAME + " where " + TableplayClip._id
				+ " = ? and  " + TableplayClip._sumcode + " = ?";
		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, new String[] { String.valueOf(id),
					String.valueOf(sumcode) });

			if (null != cursor && cursor.getCount() > 0)
				result = false;

		} catch (Exception e) {
			LogUtils.log_e(TAG, "isPlayClipChanged Fail," + e.toString());
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads the row at the cursor's current position, with ids read as long; a failure is logged
	 * and yields null, which getPlayClips still adds to its result.
	 */
	private PlayClipModel parsePlayClip(Cursor cursor) {

		PlayClipModel playClipModel = null;
		try {
			playClipModel = new PlayClipModel();
			playClipModel.id = cursor.getLong(cursor
					.getColumnIndex(TableplayClip._id));
			playClipModel.sid = cursor.getLong(cursor
					.getColumnIndex(TableplayClip._sid));
			playClipModel.name = cursor.getString(cursor
					.getColumnIndex(TableplayClip._name));
			playClipModel.clipNum = cursor.getInt(cursor
					.getColumnIndex(TableplayClip._clipnum));
			playClipModel.clipPict = cursor.getString(cursor
					.getColumnIndex(TableplayClip._clippict));
			playClipModel.playUrl = cursor.getString(cursor
					.getColumnIndex(TableplayClip._playurl));
			playClipModel.sumCode = cursor.getString(cursor
					.getColumnIndex(TableplayClip._sumcode));
			// createPlayClip stores -1 for a missing create time; stored values of 0 or below come
			// back as null, larger ones as a Date of those milliseconds.
			playClipModel.createTime = cursor.getLong(cursor
					.getColumnIndex(TableplayClip._createtime)) > 0 ? new Date(
					cursor.getLong(cursor
							.getColumnIndex(TableplayClip._createtime)))
					: null;

			playClipModel.updateTime = cursor.getLong(cursor
					.getColumnIndex(TableplayClip._updatetime)) > 0 ? new Date(
							cursor.getLong(cursor
									.getColumnIndex(TableplayClip._updatetime)))
					: null;
		} catch (Exception e) {
			LogUtils.log_e(TAG, "parsePlayClip Fail," + e.toString());
			playClipModel = null;
		}

		return playClipModel;
	}

	public void OpenDB() {
		if (!isDBOpen()) {
			mdb = dbhelper.getWritableDatabase();
		}
	}

	/**
	 * Closes the shared connection and ignores any error; OpenDB reopens it on the next use.
	 */
	public void closeDB() {
		try {
			if (mdb.isOpen())
				mdb.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the inserted row id, the count of updated rows, or -1 when the clip exists with an
	 * equal sum code or an exception occurs.
	 */
	public long createPlayClip(PlayClipModel playClipModel) {
		long result = -1;
		try {
			OpenDB();
			ContentValues initialValues = new ContentValues();

			initialValues.put(TableplayClip._id, playClipModel.id);
			initialValues.put(TableplayClip._sid, playClipModel.sid);
			initialValues.put(TableplayClip._name, playClipModel.name);
			initialValues.put(TableplayClip._clipnum, playClipModel.clipNum);
			initialValues.put(TableplayClip._clippict,
					playClipModel.clipPict);
			initialValues.put(TableplayClip._playurl,
					playClipModel.playUrl);
			initialValues.put(TableplayClip._sumcode,
					playClipModel.sumCode);
			initialValues.put(TableplayClip._createtime, playClipModel
					.createTime == null ? -1 : playClipModel
					.createTime.getTime());
			// Every write stamps the current time; the model's updateTime is not stored.
			initialValues
					.put(TableplayClip._updatetime, new Date().getTime());

			// Existence is checked before change, so a new id is inserted without comparing sum
			// codes and an unchanged existing clip is left alone.
			if (!isPlayClipExist(playClipModel.id + "")) {

				LogUtils.log_i(TAG, "insert PlayClip : "
						+ playClipModel.toString());
				result = mdb.insert(TableplayClip.TABLE_NAME, null,
						initialValues);
			} else if (isPlayClipChanged(playClipModel.id + "",
					playClipModel.sumCode)) {

				LogUtils.log_i(TAG, "update PlayClip : "
						+ playClipModel.toString());
				// Replaces all columns of the matching row, including sid and create time.
				result = mdb.update(TableplayClip.TABLE_NAME, initialValues,
						TableplayClip._id + "=?", new String[] { playClipModel
								.id + "" });
			}

		} catch (Exception e) {
			LogUtils.log_e(TAG, "createPlayClip Fail,"
					+ e.toString());
		}
		return result;
	}

	/**
	 * Returns every clip whose sid equals the argument, in the order SQLite yields them; empty
	 * when none match, null when the query or reading fails.
	 */
	public List getPlayClips(String sid) {

		List playClips = new ArrayList();

		String sql = "select * from " + TableplayClip.TABLE_NAME + " where "
				+ TableplayClip._sid + "=?";

		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, new String[] { String.valueOf(sid) });
			if (null != cursor) {
				cursor.moveToFirst();
			}
			// Rows are visited by absolute position from 0 to count minus 1.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				PlayClipModel playClipModel = parsePlayClip(cursor);
				playClips.add(playClipModel);
			}
			LogUtils.log_i(TAG, "getPlayClips  doSql: " + sql);
			LogUtils.log_i(TAG, "getPlayClips  result: " + playClips.toString());
		} catch (Exception e) {
			LogUtils.log_e(TAG, "getPlayClips Exception," + e.toString());
			return null;
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return playClips;
	}

	/**
	 * Reports whether the shared connection is open; OpenDB relies on it.
	 */
	public boolean isDBOpen() {
		return mdb.isOpen();
	}

}
