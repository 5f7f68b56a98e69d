package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.melmedex.app.alroria.api.model.WatchEntity;
import com.melmedex.app.alroria.data.AppDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class WatchDaoImpl implements WatchEntityDao {
    public final RoomDatabase database;
    public final UserAndWatchInsertionAdapter insertAdapter;
    public final WatchEntityUpdateAdapter updateAdapter;
    public final WatchEntityStatement toggleCollectedStatement;
    public final WatchEntityStatement deleteAllStatement;

    public WatchDaoImpl(AppDatabase database) {
        // Assigned first, because this escapes into the insertion adapter on the next line.
        this.database = database;

        UserAndWatchInsertionAdapter adapter1 = new UserAndWatchInsertionAdapter(this, database, 1);
        insertAdapter = adapter1;

        WatchEntityUpdateAdapter adapter = new WatchEntityUpdateAdapter(database);
        updateAdapter = adapter;

        WatchEntityStatement stmt1 = new WatchEntityStatement(database, 0);
        toggleCollectedStatement = stmt1;

        // 这两条语句创建后不保留
        new WatchEntityStatement(database, 1);
        new WatchEntityStatement(database, 2);

        // Type 3 falls to the default branch, the DELETE of every row.
        WatchEntityStatement stmt = new WatchEntityStatement(database, 3);
        deleteAllStatement = stmt;
    }

    // 插入观看记录
    @Override
    public Object insert(WatchEntity entity, Continuation<? super Unit> cont) {
        InsertWatchCallable callable = new InsertWatchCallable(this, entity);
        // Passing true selects Room's transaction dispatch; as a suspend call this returns the
        // result or COROUTINE_SUSPENDED.
        return CoroutinesRoom.execute(database, true, callable, cont);
    }

    // 更新观看记录
    @Override
    public Object update(WatchEntity entity, Continuation<? super Unit> cont) {
        UpdateWatchCallable callable = new UpdateWatchCallable(this, entity);
        // Same dispatch as insert, with the update run by the callable in its own transaction.
        return CoroutinesRoom.execute(database, true, callable, cont);
    }
}
