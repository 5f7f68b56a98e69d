/*
 * Deletes every WatchEntity row by running the DAO's shared delete statement inside a transaction.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllWatchEntitiesCallable implements Callable<Unit> {
    public final WatchDaoImpl daoImpl;

    public DeleteAllWatchEntitiesCallable(WatchDaoImpl watchDaoImpl) {
        this.daoImpl = watchDaoImpl;
    }

    @Override
    @NonNull
    public Unit call() {
        // The statement is borrowed from a shared holder and handed back in the outer finally,
        // even if the transaction throws.
        final SupportSQLiteStatement acquire = daoImpl.deleteAllStatement.acquire();
        try {
            daoImpl.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marked successful only after the delete returns; if the delete throws,
                // endTransaction rolls the change back.
                daoImpl.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                daoImpl.database.endTransaction();
            }
        } finally {
            daoImpl.deleteAllStatement.release(acquire);
        }
    }
}
