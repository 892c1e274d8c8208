/* Stand-in for LiteOrm's QueryBuilder: the entity class to read and a where clause with its arguments. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> mClass;
    private String mWhere;
    private String[] mWhereArgs;

    private QueryBuilder(Class<T> c) {
        mClass = c;
    }

    public static <T> QueryBuilder<T> create(Class<T> c) {
        return new QueryBuilder<T>(c);
    }

    public QueryBuilder<T> where(String where, Object[] whereArgs) {
        mWhere = where;
        mWhereArgs = null;
        if (whereArgs != null) {
            mWhereArgs = new String[whereArgs.length];
            for (int i = 0; i < whereArgs.length; i++) {
                mWhereArgs[i] = String.valueOf(whereArgs[i]);
            }
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return mClass;
    }

    public String getWhere() {
        return mWhere;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }
}
