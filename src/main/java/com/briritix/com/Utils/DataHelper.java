/*
 * SQLite store with one table: an auto-assigned Id plus the twelve TEXT columns named in COLUMNS.
 * Rows are written by position through insert_user_analytic and read back newest first, and
 * afterwards only their end_time is changed, matched on Id.
 */
package com.briritix.com.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the usage rows: one row per screen visit, opened with its start time and closed with its
 * end time.
 */
public class DataHelper extends SQLiteOpenHelper {
    static final String TABLE_USER_ANALYTIC = "user_analytic";
    /**
     * The order here is the order of the arguments to insert_user_analytic, so reordering this
     * array silently moves values into other columns.
     */
    static final String[] COLUMNS = {"is_subject", "is_video", "chapter_name", "is_test", "is_notes",
            "is_vo", "is_doubt", "start_time", "end_time", "date", "class_name", "user_id"};

    public DataHelper(Context context) {
        // The database file name and schema version 1; onCreate runs only when the file does not
        // yet exist.
        super(context, "user_analytic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes Ids rise and never reuse those of deleted rows, so sorting by Id in
        // descending order puts the latest insert first.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_USER_ANALYTIC + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : COLUMNS) sql.append(", ").append(column).append(" TEXT");
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert_user_analytic(String... values) {
        ContentValues contentValues = new ContentValues();
        // values[i] fills COLUMNS[i]; fewer than twelve values throws
        // ArrayIndexOutOfBoundsException and extra values are ignored, so is_subject comes first
        // and user_id last.
        for (int i = 0; i < COLUMNS.length; i++) contentValues.put(COLUMNS[i], values[i]);
        getWritableDatabase().insert(TABLE_USER_ANALYTIC, null, contentValues);
    }

    /** The rows newest first, so the first row is the one written last. */
    public Cursor getDataofUserAnalytic() {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(TABLE_USER_ANALYTIC, null, null, null, null, null, "Id DESC");
    }

    public void update_user_analytic(String id, String end_time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("end_time", end_time);
        // An id that matches no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE_USER_ANALYTIC, contentValues, "Id = ?", new String[]{id});
    }
}
