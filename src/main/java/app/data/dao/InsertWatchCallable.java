/*
 * Writes one WatchEntity through the DAO's insert adapter inside an explicit transaction, as the
 * Callable that WatchDaoImpl.insert passes to CoroutinesRoom, and yields Unit once the write
 * commits.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

// 调用adapter的insert()方法
public final class InsertWatchCallable implements Callable<Unit> {
    public final WatchDaoImpl dao;
    public final WatchEntity entity;

    public InsertWatchCallable(WatchDaoImpl dao, WatchEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @NonNull
    @Override
    public Unit call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();

        Unit unitValue;
        try {
            // 参数为当前实体
            dao.insertAdapter.insert(entity);
            database.setTransactionSuccessful();
            unitValue = Unit.INSTANCE;
        } finally {
            // This runs on success and failure alike; if insert throws, setTransactionSuccessful
            // is skipped and ending the transaction rolls the write back.
            database.endTransaction();
        }
        return unitValue;
    }
}
