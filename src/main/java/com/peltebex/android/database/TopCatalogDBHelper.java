/*
 * Records top-level catalog entries by id in the same SQLite database, storing each one's sumcode
 * so callers can tell whether it has changed. A lazily built single instance holds a writable
 * handle that OpenDB reopens after closeDB. updateTopCatalog calls isTopCatalogExist and then
 * isTopCatalogChanged, inserting a new id and rewriting an existing one only when its sumcode
 * differs. Errors are logged rather than thrown.
 */
package com.peltebex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltebex.android.model.bean.TopCatalogModel;
import com.peltebex.android.model.db.TableTopCatalog;
import com.peltebex.android.utils.LogUtils;

public class TopCatalogDBHelper {
    private static final String TAG = TopCatalogDBHelper.class.getSimpleName();
    /**
     * Built on the first getInstance call; later calls return it and ignore their Context.
     */
    private static TopCatalogDBHelper topCatalogDBHelper = null;
    private SQLiteDatabase mdb = null;
    private FirstVideoSqliteHelper dbhelper = null;

    private TopCatalogDBHelper(Context ctxt) {
        super();
        if (dbhelper == null) {
            dbhelper = new FirstVideoSqliteHelper(ctxt);
        }
        // Opened in the constructor so isDBOpen has a handle to check from the first query.
        mdb = dbhelper.getWritableDatabase();
    }

    private TopCatalogDBHelper() {
    }

    // 获取单例 TopCatalogDBHelper
    public static TopCatalogDBHelper getInstance(Context ctxt) {
        if (topCatalogDBHelper == null) {
            topCatalogDBHelper = new TopCatalogDBHelper(ctxt);
        }
        return topCatalogDBHelper;
    }

    private boolean isTopCatalogExist(String id) {
        // id is concatenated unquoted, so "5" gives "where _id = 5".
        String queryStr = "select " + TableTopCatalog._id + " from "
                + TableTopCatalog.TABLE_NAME + " where " + TableTopCatalog._id
                + " = " + id;
        Cursor c = null;
        boolean isexist = false;
        try {
            OpenDB();
            c = mdb.rawQuery(queryStr, null);
            // A failed query leaves this false, so updateTopCatalog would try an insert.
            if (c != null && c.getCount() > 0) {
                isexist = true;
            }
        } catch (Exception e) {
            LogUtils.log_e(TAG, "isTopCatalogExist Fail," + e.toString());
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return isexist;
    }

    // 打开数据库
    public void OpenDB() {
        // Gets a new writable handle only after closeDB has closed the current one.
        if (isDBOpen() == false) {
            mdb = dbhelper.getWritableDatabase();
        }
    }

    // 关闭数据库
    public void closeDB() {
        try {
            // Closing lasts only until the next query, which reopens through OpenDB.
            if (mdb.isOpen()) {
                mdb.close();
            }
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "closeDB Fail,"
                    + ex.toString());
        }
    }

    // 数据库是否打开
    public boolean isDBOpen() {
        return mdb.isOpen();
    }

    // 插入或更新顶级分类
    public long updateTopCatalog(TopCatalogModel cModel) {
        // Stays -1 both on failure and when the stored sumcode already matches.
        long rlt = -1;
        try {
            OpenDB();
            // Only the id and sumcode are written.
            ContentValues cv = new ContentValues();
            cv.put(TableTopCatalog._id, cModel.id);
            cv.put(TableTopCatalog._sumcode, cModel.sumCode);
            if (!isTopCatalogExist(cModel.id + "")) {
                LogUtils.log_i(TAG,
                        "insert TopCatalog : " + cModel.toString());
                rlt = mdb.insert(TableTopCatalog.TABLE_NAME, null, cv);
            } else if (isTopCatalogChanged(cModel.id + "", cModel.sumCode)) {
                LogUtils.log_i(TAG,
                        "update TopCatalog : " + cModel.toString());
                rlt = mdb.update(TableTopCatalog.TABLE_NAME, cv,
                        TableTopCatalog._id + "=?",
                        new String[]{cModel.id + ""});
            }
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "createCatalog Fail,"
                    + ex.toString());
        }
        return rlt;
    }

    // TOP数据是否 变更
    public boolean isTopCatalogChanged(String id, String sumcode) {
        String queryStr = "select " + TableTopCatalog._id + " from "
                + TableTopCatalog.TABLE_NAME + " where " + TableTopCatalog._id
                + " = " + id + " and  " + TableTopCatalog._sumcode + " = ?";
        Cursor c = null;
        // Defaults to true, so a query error is treated as a change and the row is rewritten.
        boolean ischange = true;
        try {
            OpenDB();
            // A null sumcode is bound as the text "null".
            c = mdb.rawQuery(queryStr, new String[]{String.valueOf(sumcode)});
            if (c != null && c.getCount() > 0) {
                ischange = false;
            }
        } catch (Exception e) {
            LogUtils.log_e(TAG, "isTopCatalogChanged Fail," + e.toString());
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return ischange;
    }
}
