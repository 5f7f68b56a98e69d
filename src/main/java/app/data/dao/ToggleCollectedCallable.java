/*
 * Flips the isCollected flag of the row whose videoId equals id, using the DAO's shared toggle
 * statement inside a transaction.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ToggleCollectedCallable implements Callable<Unit> {
    public final WatchDaoImpl dao;
    public final int id;

    public ToggleCollectedCallable(WatchDaoImpl dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @NonNull
    @Override
    public Unit call() {
        SharedSQLiteStatement stmt = dao.toggleCollectedStatement;

        RoomDatabase database = dao.database;

        // The statement is acquired and bound before the transaction opens; position 1 is the
        // videoId placeholder of the NOT isCollected update.
        SupportSQLiteStatement statement = stmt.acquire();
        statement.bindLong(1, id);

        Unit unitValue;
        try {
            // 执行实际的更新语句
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                unitValue = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release sits in the outer finally so the shared statement goes back to its owner
            // even when the update or the transaction fails.
            stmt.release(statement);
        }
        return unitValue;
    }
}
