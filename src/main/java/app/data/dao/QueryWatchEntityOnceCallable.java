package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

/**
 * Same read as QueryWatchEntityCallable, but the query is released after a single call, so this
 * must run only once.
 */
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
        WatchEntity watchEntity = null;
        Cursor query2 = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "videoId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "index");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "progress");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "isCollected");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "lastPlayDate");
            // Rows beyond the first are ignored, and an empty result returns null.
            if (query2.moveToFirst()) {
                watchEntity = new WatchEntity(query2.getInt(columnIndexOrThrow), query2.getInt(columnIndexOrThrow2), query2.getLong(columnIndexOrThrow3), query2.getInt(columnIndexOrThrow4) != 0, query2.getLong(columnIndexOrThrow5));
            }
            return watchEntity;
        } finally {
            query2.close();
            this.query.release();
        }
    }
}
