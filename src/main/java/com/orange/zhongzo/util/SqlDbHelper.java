/*
 * SQLiteOpenHelper that creates the magneto table and shows a toast when the database is first
 * created. Because fileUrl is unique, inserting a second row with the same URL fails. onUpgrade is
 * empty, so raising the version leaves the schema unchanged.
 */
package com.orange.zhongzo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class SqlDbHelper extends SQLiteOpenHelper {
    private  Context mContext;
    private  final String  sql = "create table if not exists magneto (id integer primary key autoincrement, " +
            "fileName text, " +
            "fileSize text, " +
            "fileMagnet text, " +
            "fileUrl text unique)";
    public SqlDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created; "if not exists" makes a repeat run
        // harmless.
        sqLiteDatabase.execSQL(sql);
        Toast.makeText(mContext, "数据库创建成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
