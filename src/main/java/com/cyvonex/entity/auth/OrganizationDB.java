/*
 * Opens the organization.db SQLite file at schema version 1 and defines a single organization
 * table with an autoincrement id, a name and a mid column. The static refreshData replaces every
 * row with the entries of a JSON array inside one transaction. The class is marked deprecated, and
 * its Javadoc points to OrganizationListItem, which stores the same pairs through LiteOrm.
 */
package com.cyvonex.entity.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvonex.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 过期的表结构，请参考{@link OrganizationListItem}
 */
@Deprecated
public class OrganizationDB extends SQLiteOpenHelper{

    public static final String DB_NAME = "organization.db";
    public static final String TABLE_NAME = "organization";
    public static final String COL_NAME = "name";
    public static final String COL_MID = "mid";

    public OrganizationDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table organization("
                + "id integer primary key autoincrement,"
                + "name blog not null , "
                + "mid text not null );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public static void refreshData(JSONArray dataArray){
        // A null or empty array returns early, so the rows already stored stay as they are rather
        // than being cleared.
        if (dataArray == null || dataArray.length() == 0) return;
        OrganizationDB db_helper = new OrganizationDB(MyApplication.getApplication());
        SQLiteDatabase db = db_helper.getReadableDatabase();
        db.beginTransaction();
        try {
            // The delete runs inside the transaction, so the old rows are gone only if every
            // insert after it also succeeds.
            db.delete(TABLE_NAME, null, null);
            db.execSQL("PRAGMA encoding = 'UTF-8'");
            JSONObject object;
            int len = dataArray.length();
            for (int i = 0; i < len; i++){
                ContentValues values = new ContentValues();
                // A null element yields null here, and the optString call on it throws. The catch
                // below handles that, and the whole refresh rolls back.
                object = dataArray.optJSONObject(i);
                // getBytes uses the platform default charset, which is UTF-8 on Android, so the
                // bytes decode back to the same text. The checked encoding exception from this
                // constructor is one reason the loop sits inside a catch.
                values.put(COL_NAME, new String(object.optString(COL_NAME).getBytes(), "UTF-8"));
                values.put(COL_MID, object.optString(COL_MID));
                db.insert(TABLE_NAME, null, values);
            }
            // Marked only once every row is in, so a failure rolls back to the old rows.
            db.setTransactionSuccessful();
        } catch (Exception e){
            // The exception is only printed. The caller gets no signal and cannot tell a failed
            // refresh from a successful one.
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and rolls back
            // otherwise. The database is then closed on both paths.
            db.endTransaction();
            db.close();
        }
    }
}
