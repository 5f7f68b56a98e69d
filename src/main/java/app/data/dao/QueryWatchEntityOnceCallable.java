/*
 * Maps the first row of a query supplied by the caller to a WatchEntity, or returns null, like
 * QueryWatchEntityCallable. Unlike that class, it releases its query in finally, so an instance
 * serves a single call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

public final class QueryWatchEntityOnceCallable implements Callable<WatchEntity> {
    public final RoomSQLiteQuery query;
    public final WatchDaoImpl daoImpl;

    public QueryWatchEntityOnceCallable(WatchDaoImpl watchDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = watchDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public WatchEntity call() {
        // Left null when the cursor has no rows; only the first row is ever read.
        WatchEntity watchEntity = null;
        Cursor cursor = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isCollectedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCollected");
            int lastPlayDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayDate");
            if (cursor.moveToFirst()) {
                // Constructor order is videoId, index, progress, isCollected, lastPlayDate;
                // isCollected is true for any nonzero value.
                watchEntity = new WatchEntity(cursor.getInt(videoIdColumn), cursor.getInt(indexColumn), cursor.getLong(progressColumn), cursor.getInt(isCollectedColumn) != 0, cursor.getLong(lastPlayDateColumn));
            }
            return watchEntity;
        } finally {
            // Runs on both success and failure: the cursor closes, then the query goes back to
            // Room's pool.
            cursor.close();
            this.query.release();
        }
    }
}
