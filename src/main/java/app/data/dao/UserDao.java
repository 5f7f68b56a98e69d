package app.data.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.melmedex.app.alroria.api.model.UserInfo;

import base.UnitValue;

import z6.e_2;

public interface UserDao {

    /**
     * Inserting a UserInfo whose userId already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(UserInfo userInfo, e_2<? super UnitValue> continuation);

}
