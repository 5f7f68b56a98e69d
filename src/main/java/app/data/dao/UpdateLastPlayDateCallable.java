/*
 * Sets lastPlayDate to 0 on every WatchEntity whose videoId is in the given list. It builds an IN
 * clause with one placeholder per id, binds the values, and runs the update in a transaction.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateLastPlayDateCallable implements Callable<Unit> {
    public final long lastPlayDate;
    public final List videoIds;
    public final WatchDaoImpl daoImpl;

    public UpdateLastPlayDateCallable(WatchDaoImpl watchDaoImpl, List list) {
        this.daoImpl = watchDaoImpl;
        this.videoIds = list;
        // Fixed at 0 because the constructor takes no date, so every listed row gets lastPlayDate
        // 0.
        this.lastPlayDate = 0L;
    }

    @Override
    @NonNull
    public Unit call() {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE WatchEntity SET lastPlayDate = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE videoId IN(");
        // For ids [3, 7] the SQL becomes UPDATE WatchEntity SET lastPlayDate = ? WHERE videoId
        // IN(?,?).
        StringUtil.appendPlaceholders(newStringBuilder, videoIds.size());
        newStringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = daoImpl.database.compileStatement(newStringBuilder.toString());
        // Placeholder 1 holds the date, and ids bind from 2 on, so with [3, 7] slot 2 gets 3 and
        // slot 3 gets 7.
        compileStatement.bindLong(1, lastPlayDate);
        int i = 2;
        for (Integer next : (List<Integer>) videoIds) {
            // A null element throws on intValue before the transaction begins.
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
