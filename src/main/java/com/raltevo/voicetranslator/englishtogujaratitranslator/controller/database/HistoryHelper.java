/*
 * Stores translation history in a local SQLite table, one row per translation holding the input
 * code and text and the output code and text. getInstance hands out one shared helper, created on
 * the first call. insert, delete, deleteAll and getAll each get the database from the helper,
 * which runs onCreate on first open and onUpgrade when the version number rises. getAll turns each
 * row back into a History object, in the order the query returns them.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;

import java.util.ArrayList;

public class HistoryHelper extends SQLiteOpenHelper {
    /**
     * Public and non-final, so code can read or replace it directly without going through
     * getInstance.
     */
    public static HistoryHelper instance;

    /**
     * Synchronized so two threads calling at once cannot both build a helper; once one exists, the
     * context passed in later calls is ignored.
     */
    public static synchronized HistoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryHelper(context);
        }
        return instance;
    }

    /**
     * The version is 1; raising it makes the platform call onUpgrade on next open. The constructor
     * stays public, so extra helpers can still be made outside getInstance.
     */
    public HistoryHelper(Context context) {
        super(context, "translate_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four text columns are NOT NULL, so inserting a History with any null field is
        // rejected by SQLite.
        String createTable = "CREATE TABLE IF NOT EXISTS tbl_history (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "in_code TEXT NOT NULL, " +
                "in_text TEXT NOT NULL, " +
                "out_code TEXT NOT NULL, " +
                "out_text TEXT NOT NULL);";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every saved history row before rebuilding the empty table.
        db.execSQL("DROP TABLE IF EXISTS tbl_history");
        onCreate(db);
    }

    public boolean delete(History item) {
        // Matches on id alone; returns false when no row had that id, for example one already
        // deleted.
        int deletedRows = getWritableDatabase().delete("tbl_history", "id=?", new String[]{"" + item.getId()});
        return deletedRows > 0;
    }


    public int deleteAll() {
        // A null where clause removes every row; the return value is the number of rows removed, 0
        // on an empty table.
        return getWritableDatabase().delete("tbl_history", null, null);
    }

    public long insert(History item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("in_code", item.getInCode());
        values.put("in_text", item.getInText());
        values.put("out_code", item.getOutCode());
        values.put("out_text", item.getOutText());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure such as a NOT NULL
        // violation, instead of throwing.
        return db.insert("tbl_history", null, values);
    }


    public ArrayList<History> getAll() {
        ArrayList<History> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tbl_history", null);
        // On an empty table moveToFirst finds no row and isAfterLast is true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Columns are read by position, which depends on SELECT * following the created order:
            // id, in_code, in_text, out_code, out_text.
            int id = cursor.getInt(0);
            String in_code = cursor.getString(1);
            String in_text = cursor.getString(2);
            String out_code = cursor.getString(3);
            String out_text = cursor.getString(4);

            items.add(new History(id, in_code, in_text, out_code, out_text));
            cursor.moveToNext();
        }

        cursor.close();
        return items;
    }


}
