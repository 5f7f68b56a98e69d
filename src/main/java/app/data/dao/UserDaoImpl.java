/*
 * Implements UserDao by running an InsertUserCallable through Room's coroutine helper; the insert
 * adapter is built with kind 0, so it writes UserInfo rows.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.melmedex.app.alroria.api.model.UserInfo;
import com.melmedex.app.alroria.data.AppDatabase;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final UserAndWatchInsertionAdapter insertAdapter;

    public UserDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new UserAndWatchInsertionAdapter(this, database, 0);
    }

    @Override
    public Object insert(UserInfo userInfo, Continuation<? super Unit> continuation) {
        // true tells Room the work runs in a transaction, so it is dispatched on Room's
        // transaction executor.
        return CoroutinesRoom.execute(this.database, true, new InsertUserCallable(this, userInfo), continuation);
    }
}
