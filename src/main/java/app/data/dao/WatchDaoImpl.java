/*
 * Implements the watch-record DAO on top of Room. Each write method wraps its work in a Callable
 * and passes it to CoroutinesRoom.execute with inTransaction set, while the single read builds a
 * bound query and runs it outside a transaction with a cancellation signal. The Callables reach
 * back into the public fields here for the database, adapters and shared statements, so every one
 * of those fields is assigned in the constructor before any method can use it.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;
import com.melmedex.app.alroria.data.AppDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class WatchDaoImpl implements WatchEntityDao {
    public final RoomDatabase database;
    /**
     * Holds the same AppDatabase as database.
     */
    public final RoomDatabase db;
    public final UserAndWatchInsertionAdapter insertAdapter;
    public final WatchEntityUpdateAdapter updateAdapter;
    public final WatchEntityStatement toggleCollectedStatement;
    public final WatchEntityStatement deleteAllStatement;

    public WatchDaoImpl(AppDatabase database) {
        this.database = database;
        this.db = database;

        insertAdapter = new UserAndWatchInsertionAdapter(this, database, 1);

        updateAdapter = new WatchEntityUpdateAdapter(database);

        // Type 0 yields the statement that negates isCollected for one videoId;
        // ToggleCollectedCallable binds that id.
        toggleCollectedStatement = new WatchEntityStatement(database, 0);

        // 这两条语句创建后不保留
        new WatchEntityStatement(database, 1);
        new WatchEntityStatement(database, 2);

        // Type 3 falls to the default branch, a DELETE of every WatchEntity row.
        deleteAllStatement = new WatchEntityStatement(database, 3);
    }

    // 插入观看记录
    @Override
    public Object insert(WatchEntity entity, Continuation<? super Unit> cont) {
        InsertWatchCallable callable = new InsertWatchCallable(this, entity);
        return CoroutinesRoom.execute(database, true, callable, cont);
    }

    // 更新观看记录
    @Override
    public Object update(WatchEntity entity, Continuation<? super Unit> cont) {
        UpdateWatchCallable callable = new UpdateWatchCallable(this, entity);
        return CoroutinesRoom.execute(database, true, callable, cont);
    }

    @Override
    public Object updateCollected(List<Integer> videoIds, Continuation<Object> cont) {
        return CoroutinesRoom.execute(database, true, new UpdateCollectedCallable(this, videoIds), cont);
    }

    @Override
    public Object updateLastPlayDate(List<Integer> videoIds, Continuation<Object> cont) {
        return CoroutinesRoom.execute(database, true, new UpdateLastPlayDateCallable(this, videoIds), cont);
    }

    @Override
    public Object toggleCollected(int videoId, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new ToggleCollectedCallable(this, videoId), cont);
    }

    @Override
    public Object queryWatchEntityOnce(int videoId, Continuation<? super WatchEntity> cont) {
        // Acquires a pooled query sized for one argument; the videoId fills that single
        // placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from WatchEntity Where videoId =?", 1);
        query.bindLong(1, videoId);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new QueryWatchEntityOnceCallable(this, query), cont);
    }
}
