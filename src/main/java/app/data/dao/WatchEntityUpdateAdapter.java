/*
 * Maps a WatchEntity onto a full-row UPDATE keyed by videoId, which UpdateWatchCallable runs
 * through handle.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmedex.app.alroria.api.model.WatchEntity;

// 适配器实现类
public final class WatchEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<WatchEntity> {
    public WatchEntityUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Six placeholders: five SET columns and then the WHERE key; OR ABORT makes a constraint
        // conflict abort the statement.
        return "UPDATE OR ABORT `WatchEntity` SET `videoId` = ?,`index` = ?,`progress` = ?,`isCollected` = ?,`lastPlayDate` = ? WHERE `videoId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, WatchEntity entity) {
        statement.bindLong(1, entity.getVideoId()); // videoId
        statement.bindLong(2, entity.getIndex()); // index
        statement.bindLong(3, entity.getProgress()); // progress
        // Booleans are stored as integers, so an entity with videoId 7 that is collected binds 7
        // at position 1, 1 at position 4 and 7 again at position 6.
        statement.bindLong(4, entity.isCollected() ? 1 : 0); // isCollected
        statement.bindLong(5, entity.getLastPlayDate()); // lastPlayDate
        statement.bindLong(6, entity.getVideoId()); // where
    }
}
