package app.data.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WatchEntityDao {

    /**
     * Replaces any stored row with the same videoId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(WatchEntity watchEntity, Continuation<? super Unit> continuation);

    /**
     * Rows are matched by videoId. A row that is not stored stays absent.
     */
    @Update
    Object update(WatchEntity watchEntity, Continuation<? super Unit> continuation);

    /** Clears isCollected on the rows of the listed videoIds. */
    Object updateCollected(List<Integer> videoIds, Continuation<Object> continuation);

    /** Sets lastPlayDate to 0 on the rows of the listed videoIds. */
    Object updateLastPlayDate(List<Integer> videoIds, Continuation<Object> continuation);

    /** Flips isCollected on the row of videoId. */
    Object toggleCollected(int videoId, Continuation<? super Unit> continuation);

    /** The row of videoId, or null. */
    Object queryWatchEntityOnce(int videoId, Continuation<? super WatchEntity> continuation);
}
