/*
 * Static helpers over SupportSQLiteDatabase: isWriteAheadEnabled always returns false, and execSQL
 * checks sql for null and then always throws UnsupportedOperationException.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import util.Preconditions;

public abstract class SqliteCompat {

    public static boolean isWriteAheadEnabled(SupportSQLiteDatabase res) {
        return false;
    }

    public static void execSQL(SupportSQLiteDatabase res, String sql, Object[] bindArgs) {
        Preconditions.checkNotNullParameter(sql, "sql");
        throw new UnsupportedOperationException();
    }
}
