/*
 * Keeps catalog rows in the local SQLite database, writing each incoming CatalogModel as an insert
 * or an update and reading lists of rows back as models. getInstance hands out one shared object
 * whose constructor opens a writable connection, and each query and write calls OpenDB first so
 * the connection is reopened after closeDB. createCatalog picks insert or update through
 * isCatalogExist and then isCatalogChanged, which compares the stored sum code. getCatalogs turns
 * each row into a model through parseCatalog. Query and write failures are logged and turned into
 * -1, default booleans or null instead of being thrown.
 */
package com.peltebex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.db.TableCatalog;
import com.peltebex.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CatalogDBHelper {

	private final static String TAG = CatalogDBHelper.class.getSimpleName();
	/**
	 * Connection used by every method; OpenDB replaces it after it has been closed, and closeDB
	 * closes it.
	 */
	private SQLiteDatabase mdb = null;
	private static CatalogDBHelper catalogDBHelper = null;
	/**
	 * Built in the constructor; OpenDB asks it for a new connection once the shared one is closed.
	 */
	private FirstVideoSqliteHelper dbhelper = null;

	private CatalogDBHelper(Context context) {
		if (dbhelper == null) {
			dbhelper = new FirstVideoSqliteHelper(context);
		}
		mdb = dbhelper.getWritableDatabase();
	}

	private CatalogDBHelper() {

	}

	/**
	 * The first call's context builds the instance; later calls return that instance and ignore
	 * the context they pass.
	 */
	public static CatalogDBHelper getInstance(Context context) {
		if (catalogDBHelper == null) {
			catalogDBHelper = new CatalogDBHelper(context);
		}
		return catalogDBHelper;
	}

	/**
	 * True when a row with this id is present; a failed query is logged and reads as absent, so
	 * createCatalog would then try an insert.
	 */
	private boolean isCatalogExist(String id) {

		boolean result = false;

		String sql = "select " + TableCatalog._id + " from "
				+ TableCatalog.TABLE_NAME + " where " + TableCatalog._id
				+ " = ?";
		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, new String[] { String.valueOf(id) });
			if (null != cursor && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			LogUtils.log_e(TAG, "isCatalogExist Fail," + e.toString());
		} finally {
			// Errors from closing are swallowed so they cannot replace the result computed above.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	// A row with the same id and sum code means the catalog is unchanged.
	public boolean isCatalogChanged(String id, String sumcode) {

		// Starts as true, so a failed query counts as changed and leads createCatalog to update
		// the row. String.valueOf turns a null sumcode into the text null, which never equals a
		// SQL NULL in the column, so the catalog then counts as changed.
		boolean result = true;

		String sql = "select " + TableCatalog._id + " from "
				+ TableCatalog.TABLE_NAME + " where " + TableCatalog._id
				+ " = ? and  " + TableCatalog._sumcode + " = ?";
		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, new String[] { String.valueOf(id),
					String.valueOf(sumcode) });

			if (null != cursor && cursor.getCount() > 0)
				result = false;

		} catch (Exception e) {
			LogUtils.log_e(TAG, "isCatalogChanged Fail," + e.toString());
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Copies the row at the cursor's current position into a new model; any read failure is logged
	 * and gives null, which getCatalogs still adds to its list.
	 */
	private CatalogModel parseCatalog(Cursor cursor) {

		CatalogModel catalogModel = null;
		try {
			catalogModel = new CatalogModel();

			catalogModel.id = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._id));
			catalogModel.type = cursor.getString(cursor
					.getColumnIndex(TableCatalog._type));
			catalogModel.shelf = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._shelf));
			catalogModel.name = cursor.getString(cursor
					.getColumnIndex(TableCatalog._name));
			catalogModel.catalogType = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._catalogtype));

			// Flags are stored as 1 or 0; any stored value other than 1 reads as false.
			catalogModel.isTop = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._istop)) == 1;
			catalogModel.channel = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._channel));
			catalogModel.isRear = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._isrear)) == 1;
			catalogModel.pict = cursor.getString(cursor
					.getColumnIndex(TableCatalog._pict));
			// Times are epoch milliseconds; createCatalog stores -1 for a missing time, and this
			// test turns -1 or 0 back into null, while 1500000000000 becomes a Date.
			catalogModel.createTime = cursor.getLong(cursor
					.getColumnIndex(TableCatalog._createtime)) > 0 ? new Date(
					cursor.getLong(cursor
							.getColumnIndex(TableCatalog._createtime)))
					: null;
			catalogModel.updateNum = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._updatenum));
			catalogModel.number = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._number));
			catalogModel.order = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._order));
			catalogModel.commOrder = cursor.getInt(cursor
					.getColumnIndex(TableCatalog._commorder));
			catalogModel.sumCode = cursor.getString(cursor
					.getColumnIndex(TableCatalog._sumcode));
			catalogModel.updateTime = cursor.getLong(cursor
					.getColumnIndex(TableCatalog._updatetime)) > 0 ? new Date(
					cursor.getLong(cursor
							.getColumnIndex(TableCatalog._updatetime)))
					: null;
		} catch (Exception e) {
			LogUtils.log_e(TAG, "parseCatalog Fail," + e.toString());
			catalogModel = null;
		}

		return catalogModel;
	}

	/**
	 * Reopens through dbhelper only when the shared connection is closed.
	 */
	public void OpenDB() {
		if (!isDBOpen()) {
			mdb = dbhelper.getWritableDatabase();
		}
	}

	/**
	 * Closes the shared connection; the next call that goes through OpenDB opens a fresh one.
	 */
	public void closeDB() {
		try {
			if (mdb.isOpen())
				mdb.close();
		} catch (Exception e) {
			LogUtils.log_e(TAG, "closeDB Fail,"
					+ e.toString());
		}
	}

	/**
	 * Returns the new row id after an insert, the number of updated rows after an update, and -1
	 * when the id exists with the same sum code or when anything throws.
	 */
	public long createCatalog(CatalogModel catalogModel) {
		long result = -1;
		try {
			OpenDB();
			ContentValues initialValues = new ContentValues();

			initialValues.put(TableCatalog._id, catalogModel.id);
			initialValues.put(TableCatalog._type, catalogModel.type);
			initialValues.put(TableCatalog._shelf, catalogModel.shelf);
			initialValues.put(TableCatalog._name, catalogModel.name);
			initialValues.put(TableCatalog._catalogtype,
					catalogModel.catalogType);
			initialValues.put(TableCatalog._istop, catalogModel.isTop ? 1
					: 0);
			initialValues.put(TableCatalog._channel, catalogModel.channel);
			initialValues.put(TableCatalog._isrear, catalogModel.isRear ? 1
					: 0);
			initialValues.put(TableCatalog._pict, catalogModel.pict);

			initialValues
					.put(TableCatalog._createtime,
							catalogModel.createTime == null ? -1
									: catalogModel.createTime.getTime());
			// The stored update time is always the moment of this write, not the model's
			// updateTime.
			initialValues.put(TableCatalog._updatetime, new Date().getTime());

			initialValues.put(TableCatalog._updatenum,
					catalogModel.updateNum);
			initialValues.put(TableCatalog._number, catalogModel.number);
			initialValues.put(TableCatalog._order, catalogModel.order);
			initialValues.put(TableCatalog._commorder,
					catalogModel.commOrder);
			initialValues.put(TableCatalog._sumcode,
					catalogModel.sumCode);

			// The existence check runs first and only an existing row is tested for a changed sum
			// code, so an unchanged row is neither inserted nor rewritten.
			if (!isCatalogExist(catalogModel.id + "")) {

				LogUtils.log_i(TAG, "insert catalog : "
						+ catalogModel.toString());
				result = mdb.insert(TableCatalog.TABLE_NAME, null,
						initialValues);
			} else if (isCatalogChanged(catalogModel.id + "",
					catalogModel.sumCode)) {

				LogUtils.log_i(TAG, "update catalog : "
						+ catalogModel.toString());
				// Overwrites every column of the matching row, including the create time, with the
				// model's values.
				result = mdb.update(TableCatalog.TABLE_NAME, initialValues,
						TableCatalog._id + "=?", new String[] { catalogModel.id
								+ "" });
			}

		} catch (Exception e) {
			LogUtils.log_e(TAG, "createCatalog Fail,"
					+ e.toString());
		}
		return result;
	}

	/**
	 * Type 1 selects catalogs whose catalog type is 1, ordered by channel; any other type selects
	 * non-top catalogs whose channel equals model. Gives an empty list when nothing matches and
	 * null when the query or reading fails.
	 */
	public List getCatalogs(String model, int type) {

		String sql = null;
		String[] args = null;
		if (type == 1) {
			// type is 1 here, so it is written into the text and args stays null.
			sql = "select * from " + TableCatalog.TABLE_NAME + " where "
					+ TableCatalog._catalogtype + "=" + type + " order by "
					+ TableCatalog._channel + " asc";
		} else {
			sql = "select * from " + TableCatalog.TABLE_NAME + " where "
					+ TableCatalog._istop + "=0 and " + TableCatalog._channel
					+ "=?";
			args = new String[] { String.valueOf(model) };
		}
		List catalogs = new ArrayList();
		Cursor cursor = null;
		try {
			OpenDB();
			cursor = mdb.rawQuery(sql, args);
			if (null != cursor) {
				cursor.moveToFirst();
			}
			// Each row is reached by absolute position, so models are added in query order.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				CatalogModel catalogModel = parseCatalog(cursor);
				catalogs.add(catalogModel);
			}
			LogUtils.log_i(TAG, "getCatalogs  doSql: " + sql);
			LogUtils.log_i(TAG, "getCatalogs  result: " + catalogs.toString());
		} catch (Exception e) {
			LogUtils.log_e(TAG, "getCatalogs Exception," + e.toString());
			return null;
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}

		return catalogs;
	}

	/**
	 * Reports whether the shared connection is open; OpenDB relies on it.
	 */
	public boolean isDBOpen() {

		return mdb.isOpen();
	}
}
