package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.functions.Function4;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    // Selects which cursor builder newCursor() delegates to.
    public final int type;
    public final Object target;

    /**
     * Type 0 expects a SupportSQLiteQuery target and any other value expects a Function4. A mismatch
     * surfaces as ClassCastException only when SQLite asks for a cursor.
     */
    public QueryCursorFactory(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((SupportSQLiteQuery) target).bindTo(new FrameworkSQLiteProgram(query));
                return new android.database.sqlite.SQLiteCursor(driver, editTable, query);
            default:
                return (Cursor) ((Function4) target).invoke(database, driver, editTable, query);
        }
    }
}
