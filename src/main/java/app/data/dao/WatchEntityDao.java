package app.data.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.melmedex.app.alroria.api.model.WatchEntity;

import z6.e_2;

import base.UnitValue;

public interface WatchEntityDao {

    /**
     * Replaces any stored row with the same videoId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(WatchEntity watchEntity, e_2<? super UnitValue> continuation);

    /**
     * Rows are matched by videoId. A row that is not stored stays absent.
     */
    @Update
    Object update(WatchEntity watchEntity, e_2<? super UnitValue> continuation);

}
