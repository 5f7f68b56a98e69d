/*
 * Writes one UserInfo row in a transaction through the DAO's insert adapter, whose INSERT OR
 * REPLACE overwrites any row with the same userId.
 */
package app.data.dao;

import androidx.annotation.NonNull;

import com.melmedex.app.alroria.api.model.UserInfo;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertUserCallable implements Callable<Unit> {
    public final UserInfo userInfo;
    public final UserDaoImpl daoImpl;

    public InsertUserCallable(UserDaoImpl daoImpl, UserInfo userInfo) {
        this.daoImpl = daoImpl;
        this.userInfo = userInfo;
    }

    @Override
    @NonNull
    public Unit call() {
        daoImpl.database.beginTransaction();
        try {
            daoImpl.insertAdapter.insert(this.userInfo);
            // If insert throws, this line is skipped and endTransaction rolls the write back.
            daoImpl.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
