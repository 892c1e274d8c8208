/*
 * Keeps per-account counters of push messages by type in a local SQLite table, with one row per
 * type and user id as written by update. Each static method builds its own helper from the
 * application context, works only for the logged-in user, and closes the database before
 * returning. update raises a counter, clear resets it, and getCount sums counters across several
 * types.
 */
package com.cyvonex.entity.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvonex.bean.UserModel;
import com.cyvonex.util.MyApplication;

public class PushMessage extends SQLiteOpenHelper {

	public static final String DB_NAME = "pushNoticeMessgeN.db"; // 数据库名字
	public static final String TABLE_NAME = "push_message_n";	//数据库表名
	public static final String COL_TYPE = "_type"; // 消息类型
	public static final String COL_COUNT = "_count"; // 消息数量
	public static final String COL_UID = "_uid";	//当前账号ID

	public PushMessage(Context context) {
		// Version 1 with an empty onUpgrade: raising this number without adding migration code
		// leaves the old table unchanged.
		super(context, DB_NAME, null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Count defaults to 0 and type and uid are required, but no constraint makes a type/uid
		// pair unique.
		String creatStuTable = "create table "+TABLE_NAME+"(" + "id "
				+ "integer primary key autoincrement," 
				+ COL_TYPE + " text not null , " 
				+ COL_COUNT + " integer default 0 , " 
				+ COL_UID +" text not null);";
		db.execSQL(creatStuTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
	
	/**
	 * 获取相应类型消息的数量
	 * @param param 消息的类型
	 * @return 当前账号下这些类型的消息总数
	 */
	public static int getCount(String... param)
	{
		int re = 0 ;
		if(UserModel.isLogin())
		{
			String uid = UserModel.getUser().getUserId() ;
			if(null != param &&uid!= null && param.length > 0)
			{
				// Builds one placeholder per type so the IN list stays parameterised: for
				// ("a","b") tmp becomes ",?,?", then "?,?" after dropping the leading comma, with
				// args ["a","b",uid].
				String tmp = "";
				 for(String s : param)
				 {
					 tmp += ",?";
				 }
				 tmp = tmp.substring(1);
				String[] args = new String[param.length + 1];
				for (int i = 0; i < param.length; i++) {
					args[i] = String.valueOf(param[i]);
				}
				args[param.length] = uid;
				PushMessage messgae = new PushMessage(MyApplication.getApplication());
				Cursor cursor = messgae.getReadableDatabase().rawQuery("select _count from " + TABLE_NAME + " where "
						+ COL_TYPE + " in(" + tmp + ")"
						+ " and "+COL_UID+"=?", args);
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						int myCount = cursor.getInt(0) ;
						// Zero or negative rows add nothing to the sum.
						if(myCount > 0)
						{
							re+=myCount ;
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
				messgae.getReadableDatabase().close();
			}
		}
		return re ;
	}


	 
	/**
	 * 更新消息计数
	 * @param type　消息类型
	 * @return 是否更新成功
	 */
	public  static boolean update(String type){
		boolean re = false ;
		if(type != null&&UserModel.isLogin())
		{
			String uid = UserModel.getUser().getUserId();
			String[] whereArgs = new String[] { type, String.valueOf(uid) };
			int count = 0 ;
			PushMessage messgae = new PushMessage(MyApplication.getApplication());
			Cursor cursor = messgae.getReadableDatabase().rawQuery("select _count from " + TABLE_NAME + " where "
					+ COL_TYPE + " =?"
					+ " and "+COL_UID+"=?", whereArgs);
			// If a row exists, the first row's count plus one is written to every row matching
			// type and uid; otherwise a new row starts at 1.
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst() ;
				count = cursor.getInt(0) ;
				ContentValues values = new ContentValues();
				values.put(COL_COUNT, count+1) ;
				messgae.getReadableDatabase().update(TABLE_NAME, values, COL_TYPE+"=? and "+COL_UID+"=?", whereArgs) ;
			}else
			{
				ContentValues values = new ContentValues();
				values.put(COL_TYPE, type) ;
				values.put(COL_COUNT, 1) ;
				values.put(COL_UID, uid) ;
				messgae.getReadableDatabase().insert(TABLE_NAME, null, values) ;
			}
			if (cursor != null) {
				cursor.close();
			}
			messgae.getReadableDatabase().close();
			// True only means a type and a logged-in user were present; the write result is not
			// checked.
			re = true ;
		}
		return re;
	}
	
	/**
	 * 消息清零
	 * @param type	消息类型
	 * @return　清零是否成功
	 */
	public static boolean clear(String type)
	{
		boolean re = false ;
		if(type != null&&UserModel.isLogin())
		{
			String uid = UserModel.getUser().getUserId();
			PushMessage messgae = new PushMessage(MyApplication.getApplication());
			ContentValues values = new ContentValues();
			// Only existing rows are reset; a type with no row stays absent, which getCount treats
			// as zero.
			values.put(COL_COUNT, 0) ;
			messgae.getReadableDatabase().update(TABLE_NAME, values, COL_TYPE+"=? and "+COL_UID+"=?",
					new String[] { type, String.valueOf(uid) });
			messgae.getReadableDatabase().close();
			re = true ;
		}
		return re;
	}
}
