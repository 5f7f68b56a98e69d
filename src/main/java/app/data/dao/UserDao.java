/*
 * Declares a suspending insert for UserInfo that overwrites any existing row with the same primary
 * key.
 */
package app.data.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.melmedex.app.alroria.api.model.UserInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(UserInfo userInfo, Continuation<? super Unit> continuation);

}
