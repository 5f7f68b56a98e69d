/*
 * Runs a query supplied by the caller against WatchEntity and maps every row to a WatchEntity,
 * returning an empty list when no row matches. Only the cursor is closed after each call, so the
 * query stays bound and the callable can run again.
 */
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
        // With false and null, the cursor is not copied and no cancellation signal is used.
        Cursor cursor = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws instead
            // of reading the wrong data.
            int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isCollectedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCollected");
            int lastPlayDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayDate");
            // Sized to the row count, so the list need not grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // isCollected is stored as an integer, and any nonzero value reads as true.
                arrayList.add(new WatchEntity(cursor.getInt(videoIdColumn), cursor.getInt(indexColumn), cursor.getLong(progressColumn), cursor.getInt(isCollectedColumn) != 0, cursor.getLong(lastPlayDateColumn)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
