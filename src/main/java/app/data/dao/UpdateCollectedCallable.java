/*
 * Sets isCollected to 0 on every WatchEntity whose videoId is in the given list. It builds an IN
 * clause with one placeholder per id, binds the values, and runs the update in a transaction.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateCollectedCallable implements Callable<Unit> {
    public final boolean isCollected;
    public final List videoIds;
    public final WatchDaoImpl daoImpl;

    public UpdateCollectedCallable(WatchDaoImpl watchDaoImpl, List list) {
        this.daoImpl = watchDaoImpl;
        this.videoIds = list;
        // Fixed at false because the constructor takes no flag, so call always binds 0.
        this.isCollected = false;
    }

    @Override
    @NonNull
    public Unit call() {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE WatchEntity SET isCollected = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE videoId IN(");
        // For ids [5, 8, 9] the SQL becomes UPDATE WatchEntity SET isCollected = ? WHERE videoId
        // IN(?,?,?).
        StringUtil.appendPlaceholders(newStringBuilder, videoIds.size());
        newStringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = daoImpl.database.compileStatement(newStringBuilder.toString());
        // Placeholder 1 holds the new value, and ids bind from 2 on, so with [5, 8, 9] slots 2, 3
        // and 4 get 5, 8 and 9.
        compileStatement.bindLong(1, isCollected ? 1 : 0);
        int i = 2;
        // A null element throws on intValue before the transaction begins.
        for (Integer next : (List<Integer>) videoIds) {
            compileStatement.bindLong(i, next.intValue());
            i++;
        }
        // Only the execution sits inside the transaction, so a failure while building or binding
        // leaves no transaction open.
        daoImpl.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            daoImpl.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            daoImpl.database.endTransaction();
        }
    }
}
