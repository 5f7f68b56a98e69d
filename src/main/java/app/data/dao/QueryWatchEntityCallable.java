package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

/**
 * Reads at most one WatchEntity and returns null on an empty result. The query stays usable for
 * repeated calls.
 */
public final class QueryWatchEntityCallable implements Callable<WatchEntity> {
    public final RoomSQLiteQuery query;
    public final WatchDaoImpl daoImpl;

    public QueryWatchEntityCallable(WatchDaoImpl watchDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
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
            if (query2.moveToFirst()) {
                // Argument order is videoId, index, progress, isCollected, lastPlayDate. Any
                // nonzero isCollected reads as true.
                watchEntity = new WatchEntity(query2.getInt(columnIndexOrThrow), query2.getInt(columnIndexOrThrow2), query2.getLong(columnIndexOrThrow3), query2.getInt(columnIndexOrThrow4) != 0, query2.getLong(columnIndexOrThrow5));
            }
            return watchEntity;
        } finally {
            // Only the cursor is closed here, because the query outlives this call.
            query2.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
