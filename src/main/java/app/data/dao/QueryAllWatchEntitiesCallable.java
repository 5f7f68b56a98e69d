package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every WatchEntity row into a list. An empty result gives an empty list, never null.
 */
public final class QueryAllWatchEntitiesCallable implements Callable<List<WatchEntity>> {
    public final RoomSQLiteQuery query;
    public final WatchDaoImpl daoImpl;

    public QueryAllWatchEntitiesCallable(WatchDaoImpl watchDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = watchDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public List<WatchEntity> call() {
        Cursor query2 = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "videoId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "index");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "progress");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "isCollected");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "lastPlayDate");
            // getCount presizes the list to the row count.
            ArrayList arrayList = new ArrayList(query2.getCount());
            // Starting before the first row, moveToNext visits each row exactly once.
            while (query2.moveToNext()) {
                arrayList.add(new WatchEntity(query2.getInt(columnIndexOrThrow), query2.getInt(columnIndexOrThrow2), query2.getLong(columnIndexOrThrow3), query2.getInt(columnIndexOrThrow4) != 0, query2.getLong(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query2.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
