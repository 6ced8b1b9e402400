/*
 * Keeps a local SQLite record of play items keyed by sid and reads rows back as PlayInfoModel
 * objects. getInstance builds one shared instance from a Context, and that instance holds a single
 * writable database handle. Each query calls OpenDB first, so the handle is reopened after
 * closeDB. createPlayInfo checks isPlayInfoExist and then isPlayInfoChanged, so a row is inserted
 * when new and rewritten only when its sumcode differs. updatePlayTime stamps a row with the
 * current time, and getPlayHistorys returns only stamped rows, newest first. Failures are logged
 * and turned into -1, false, true or null results instead of being thrown.
 */
package com.peltebex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.model.db.TablePlayInfo;
import com.peltebex.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayInfoDBHelper {
    private static String TAG = PlayInfoDBHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that, so a Context passed on any
     * later call is ignored.
     */
    private static PlayInfoDBHelper playInfoDBHelper = null;
    /**
     * The writable database shared by every query here; it is replaced by OpenDB once closeDB has
     * closed it.
     */
    private SQLiteDatabase mdb = null;
    /**
     * Kept so that OpenDB can obtain a fresh writable handle after the old one is closed.
     */
    private FirstVideoSqliteHelper dbhelper = null;

    private PlayInfoDBHelper(Context ctxt) {
        super();
        if (dbhelper == null) {
            dbhelper = new FirstVideoSqliteHelper(ctxt);
        }
        // Opened right away so isDBOpen can call isOpen on mdb from the very first query.
        mdb = dbhelper.getWritableDatabase();
    }

    private PlayInfoDBHelper() {
    }

    // 获取单例 PlayInfoDBHelper
    public static PlayInfoDBHelper getInstance(Context ctxt) {
        if (playInfoDBHelper == null) {
            playInfoDBHelper = new PlayInfoDBHelper(ctxt);
        }
        return playInfoDBHelper;
    }

    // 播放信息是否存在
    private boolean isPlayInfoExist(String sid) {
        // sid is concatenated without quotes, so it is compared as a number; for example, sid "42"
        // gives "where _id = 42".
        String queryStr = "select " + TablePlayInfo._id + " from "
                + TablePlayInfo.TABLE_NAME + " where " + TablePlayInfo._id
                + " = " + sid;
        Cursor c = null;
        boolean isexist = false;
        try {
            OpenDB();
            c = mdb.rawQuery(queryStr, null);
            // Any matching row counts as existing; a failed query leaves the result false, so
            // createPlayInfo then tries an insert.
            if (c != null && c.getCount() > 0) {
                isexist = true;
            }
        } catch (Exception e) {
            LogUtils.log_e(TAG, "isPlayInfoExist Fail," + e.toString());
        } finally {
            // Closing has its own try so that a close failure, including when no cursor was
            // obtained, cannot replace the result.
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return isexist;
    }

    // 解析出 PlayInfoModel
    private PlayInfoModel parsePlayInfo(Cursor c) {
        // The cursor must already point at a row; each column is looked up by name on that row.
        PlayInfoModel playInfo = null;
        try {
            playInfo = new PlayInfoModel();
            playInfo.sid = c.getLong(c.getColumnIndex(TablePlayInfo._id));
            playInfo.name = c.getString(c.getColumnIndex(TablePlayInfo._name));
            playInfo.shelf = c
                    .getInt(c.getColumnIndex(TablePlayInfo._shelf));
            playInfo.pict = c
                    .getString(c.getColumnIndex(TablePlayInfo._pict));
            playInfo.playUrl = c
                    .getString(c.getColumnIndex(TablePlayInfo._playurl));
            playInfo.channel = c.getInt(c
                    .getColumnIndex(TablePlayInfo._channel));
            playInfo.catalogId = c.getInt(c
                    .getColumnIndex(TablePlayInfo._catalogid));
            playInfo.desc = c
                    .getString(c.getColumnIndex(TablePlayInfo._desc));
            playInfo.isRear = c.getInt(c
                    .getColumnIndex(TablePlayInfo._isrear)) == 1;
            playInfo.playNum = c.getInt(c
                    .getColumnIndex(TablePlayInfo._playnum));
            playInfo.orderNum = c.getInt(c
                    .getColumnIndex(TablePlayInfo._ordernum));
            playInfo.score = c.getFloat(c
                    .getColumnIndex(TablePlayInfo._score));
            playInfo.number = c.getInt(c
                    .getColumnIndex(TablePlayInfo._number));
            playInfo.playState = c.getInt(c
                    .getColumnIndex(TablePlayInfo._playstate));
            playInfo.keyword = c.getString(c.getColumnIndex(TablePlayInfo._keyword));
            playInfo.playType = c.getInt(c.getColumnIndex(TablePlayInfo._playtype));
            playInfo.order = c.getInt(c.getColumnIndex(TablePlayInfo._order));
            playInfo.remark = c.getString(c.getColumnIndex(TablePlayInfo._remark));
            playInfo.haveClips = c.getInt(c.getColumnIndex(TablePlayInfo._haveclips));
            // Times are stored as epoch milliseconds, and a value of 0 or less becomes null; for
            // example, the -1 that createPlayInfo writes for a missing createTime reads back as
            // null.
            playInfo.createTime = c.getLong(c.getColumnIndex(TablePlayInfo._createtime)) > 0 ? new Date(c.getLong(c.getColumnIndex(TablePlayInfo._createtime))) : null;
            playInfo.updateTime = c.getLong(c.getColumnIndex(TablePlayInfo._updatetime)) > 0 ? new Date(c.getLong(c.getColumnIndex(TablePlayInfo._updatetime))) : null;
            playInfo.playTime = c.getLong(c.getColumnIndex(TablePlayInfo._playtime)) > 0 ? new Date(c.getLong(c.getColumnIndex(TablePlayInfo._playtime))) : null;
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "parsePlayInfo Fail," + ex.toString());
            // On any column error the whole row becomes null, so the list builders add a null
            // element for that row.
            playInfo = null;
        }
        return playInfo;
    }

    // 打开数据库
    public void OpenDB() {
        // Reopens the database only when the current handle reports it is closed.
        if (isDBOpen() == false) {
            mdb = dbhelper.getWritableDatabase();
        }
    }

    // 关闭数据库
    public void closeDB() {
        try {
            // Closing ends access only until the next query, because each query calls OpenDB
            // first.
            if (mdb.isOpen()) {
                mdb.close();
            }
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "closeDB Fail,"
                    + ex.toString());
        }
    }

    // 插入或更新播放信息
    public long createPlayInfo(PlayInfoModel playInfo) {
        // -1 is also returned when the row exists and its sumcode is unchanged, so -1 alone does
        // not mean failure.
        long rlt = -1;
        try {
            OpenDB();
            // playtime is never put here, so an update keeps the stamp written by updatePlayTime.
            ContentValues cv = new ContentValues();
            cv.put(TablePlayInfo._id, playInfo.sid);
            cv.put(TablePlayInfo._name, playInfo.name);
            cv.put(TablePlayInfo._shelf, playInfo.shelf);
            cv.put(TablePlayInfo._pict, playInfo.pict);
            cv.put(TablePlayInfo._playurl, playInfo.playUrl);
            cv.put(TablePlayInfo._channel, playInfo.channel);
            cv.put(TablePlayInfo._catalogid, playInfo.catalogId);
            cv.put(TablePlayInfo._desc, playInfo.desc);
            cv.put(TablePlayInfo._isrear, playInfo.isRear ? 1 : 0);
            cv.put(TablePlayInfo._playnum, playInfo.playNum);
            cv.put(TablePlayInfo._ordernum, playInfo.orderNum);
            cv.put(TablePlayInfo._score, playInfo.score);
            cv.put(TablePlayInfo._number, playInfo.number);
            cv.put(TablePlayInfo._playstate, playInfo.playState);
            cv.put(TablePlayInfo._keyword, playInfo.keyword);
            cv.put(TablePlayInfo._playtype, playInfo.playType);
            cv.put(TablePlayInfo._sumcode, playInfo.sumCode);
            cv.put(TablePlayInfo._order, playInfo.order);
            cv.put(TablePlayInfo._remark, playInfo.remark);
            // A null createTime is stored as -1 so that parsePlayInfo maps it back to null.
            cv.put(TablePlayInfo._createtime, playInfo.createTime == null ? -1 : playInfo.createTime.getTime());
            cv.put(TablePlayInfo._haveclips, playInfo.haveClips);
            // updatetime is set to the current time on every insert or update.
            cv.put(TablePlayInfo._updatetime, new Date().getTime());
            // insert returns the new row id, while update returns the number of rows it changed.
            if (!isPlayInfoExist(playInfo.sid + "")) {
                LogUtils.log_i(TAG, "insert playinfo : " + playInfo.toString());
                rlt = mdb
                        .insert(TablePlayInfo.TABLE_NAME, null, cv);
            } else if (isPlayInfoChanged(playInfo.sid + "", playInfo.sumCode)) {
                LogUtils.log_i(TAG, "update playinfo : " + playInfo.toString());
                rlt = mdb.update(TablePlayInfo.TABLE_NAME, cv,
                        TablePlayInfo._id + "=?",
                        new String[]{playInfo.sid + ""});
            }
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "createPlayinfo Fail,"
                    + ex.toString());
        }
        return rlt;
    }

    // 获取播放历史，按播放时间倒序
    public List getPlayHistorys(){
        List lst = new ArrayList();
        String doSql = "select * from " + TablePlayInfo.TABLE_NAME
                + " where " + TablePlayInfo._playtime
                + " >0 " + " order by "
                +TablePlayInfo._playtime+" desc";
        Cursor c = null;
        try {
            OpenDB();
            c = mdb.rawQuery(doSql, null);
            if (c != null) {
                c.moveToFirst();
            }
            // Rows are visited by position in query order, and each one is parsed into a model,
            // which may be null.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                lst.add(parsePlayInfo(c));
            }
            LogUtils.log_i(TAG, "getPlayInfos  doSql: " + doSql);
            LogUtils.log_i(TAG, "getPlayInfos  result: " + lst.toString());
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "getPlayInfos Exception," + ex.toString());
            // On any error null is returned instead of a partial list, so callers must tell null
            // apart from an empty list.
            return null;
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return lst;
    }

    // 获取 播放信息
    public List getPlayInfos(String channel, String catalogId, int playtype,
                             int areaType) {
        List playInfoList = new ArrayList();
        String doSql = "";
        // With areaType 1 the query filters on playtype and channel and ignores catalogId.
        if (areaType == 1) {// 查询专区
            doSql = "select * from " + TablePlayInfo.TABLE_NAME
                    + " where " + TablePlayInfo._playtype
                    + "=" + playtype + " and "
                    + TablePlayInfo._channel + "=" + channel;
        } else {//查询正常分类
            // channel and catalogId are concatenated without quotes; for example, channel "3",
            // catalogId "7" and playtype -1 give "where _channel=3 and _catalogid=7".
            doSql = "select * from " + TablePlayInfo.TABLE_NAME
                    + " where " + TablePlayInfo._channel
                    + "=" + channel + " and "
                    + TablePlayInfo._catalogid + "="
                    + catalogId;
            // A negative playtype adds no type filter, so rows of every type are returned.
            if (playtype >= 0) {
                doSql+= " and "+TablePlayInfo._playtype+"="+playtype;
            }
        }
        Cursor c = null;
        try {
            OpenDB();
            c = mdb.rawQuery(doSql, null);
            if (c != null) {
                c.moveToFirst();
            }
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                playInfoList.add(parsePlayInfo(c));
            }
            LogUtils.log_i(TAG, "getPlayInfos  doSql: " + doSql);
            LogUtils.log_i(TAG, "getPlayInfos  result: " + playInfoList.toString());
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "getPlayInfos Exception," + ex.toString());
            // Errors return null rather than whatever rows were already read.
            return null;
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return playInfoList;
    }

    // 数据库是否打开
    public boolean isDBOpen() {
        return mdb.isOpen();
    }

    // 播放信息是否变更
    public boolean isPlayInfoChanged(String sid, String sumcode) {
        // sid is put into the SQL text, while sumcode is bound as an argument.
        String queryStr = "select " + TablePlayInfo._id + " from "
                + TablePlayInfo.TABLE_NAME + " where " + TablePlayInfo._id
                + " = " + sid + " and  " + TablePlayInfo._sumcode + " = ?";
        Cursor c = null;
        // Starts as true, so a failed query counts as changed and leads createPlayInfo to update
        // the row.
        boolean ischange = true;
        try {
            OpenDB();
            // A null sumcode becomes the text "null" here and is compared with that text.
            c = mdb.rawQuery(queryStr, new String[]{String.valueOf(sumcode)});
            if (c != null && c.getCount() > 0) {
                ischange = false;
            }
        } catch (Exception e) {
            LogUtils.log_e(TAG, "isPlayInfoChanged Fail," + e.toString());
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return ischange;
    }

    //更新播放时间
    public  void updatePlayTime(long sid){
        // The current time in milliseconds is written into the statement; if no row has this sid,
        // nothing changes and no error is raised.
        String doSql = "update " + TablePlayInfo.TABLE_NAME
                + " set " + TablePlayInfo._playtime + " = "
                +new Date().getTime() + " where " + TablePlayInfo._id
                + " = " + sid;
        try {
            OpenDB();
            mdb.execSQL(doSql);
            LogUtils.log_i(TAG, "updatePlayTime doSql: " + doSql);
        } catch (Exception ex) {
            LogUtils.log_e(TAG, "updatePlayTime Fail,Exception:"
                    + ex.toString());
        }
    }
}
