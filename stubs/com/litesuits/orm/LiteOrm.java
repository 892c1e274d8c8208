/* Stand-in for LiteOrm's LiteOrm: stores @Table classes in a SQLite database file, one column per @Column field. */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiteOrm {
    private final Context mContext;
    private final String mName;

    private LiteOrm(Context context, String name) {
        mContext = context.getApplicationContext();
        mName = name;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Inserts every item in one transaction; an auto-increment key field gets the new row id. */
    public int insert(Collection<?> list) {
        if (list.isEmpty()) {
            return 0;
        }
        Class<?> c = list.iterator().next().getClass();
        SQLiteDatabase db = open(c);
        int count = 0;
        db.beginTransaction();
        try {
            for (Object item : list) {
                ContentValues values = new ContentValues();
                Field key = null;
                for (Field f : columns(c)) {
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    } else {
                        Object v = f.get(item);
                        values.put(name(f), v == null ? null : v.toString());
                    }
                }
                long id = db.insert(table(c), null, values);
                if (id != -1) {
                    count++;
                    if (key != null) key.setLong(item, id);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /** Deletes all rows of the class's table. */
    public int delete(Class<?> c) {
        SQLiteDatabase db = open(c);
        try {
            return db.delete(table(c), "1", null);
        } finally {
            db.close();
        }
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> c = qb.getQueryClass();
        ArrayList<T> list = new ArrayList<T>();
        SQLiteDatabase db = open(c);
        Cursor cursor = db.query(table(c), null, qb.getWhere(), qb.getWhereArgs(), null, null, null);
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : columns(c)) {
                    int i = cursor.getColumnIndex(name(f));
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(item, cursor.getLong(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(item, cursor.getInt(i));
                    } else {
                        // Fields other than int and long are read back as strings here, unlike
                        // LiteOrm, which also converts other primitive field types.
                        f.set(item, cursor.getString(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    /** Each call above already closes its own database, so there is nothing left open. */
    public void close() {
    }

    /** Opens the database and creates the class's table when it is not there yet. */
    private SQLiteDatabase open(Class<?> c) {
        SQLiteDatabase db = mContext.openOrCreateDatabase(mName, Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c)).append(" (");
        String sep = "";
        for (Field f : columns(c)) {
            Class<?> t = f.getType();
            boolean integer = t == long.class || t == Long.class || t == int.class || t == Integer.class;
            sql.append(sep).append(name(f)).append(integer ? " INTEGER" : " TEXT");
            if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY AUTOINCREMENT");
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String table(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t != null ? t.value() : c.getSimpleName();
    }

    private static String name(Field f) {
        return f.getAnnotation(Column.class).value();
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<Field>();
        // Only fields marked @Column are stored here, unlike LiteOrm, which also maps unannotated
        // fields under their own names.
        for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
