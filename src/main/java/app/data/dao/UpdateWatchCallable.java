/*
 * Overwrites a stored WatchEntity row with the given entity's values through the DAO's update
 * adapter, inside a transaction that commits only if handle returns normally.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateWatchCallable implements Callable<Unit> {
    public final WatchDaoImpl dao; // DAO对象
    public final WatchEntity entity; // 更新的实体

    public UpdateWatchCallable(WatchDaoImpl dao, WatchEntity entity) {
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
            // 执行更新操作
            dao.updateAdapter.handle(entity);
            unitValue = Unit.INSTANCE;
            database.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful having run, the update is rolled back here and the
            // exception keeps propagating.
            database.endTransaction();
        }

        return unitValue;
    }
}
