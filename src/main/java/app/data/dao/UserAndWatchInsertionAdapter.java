/*
 * Binds UserInfo or WatchEntity objects to Room's insert statements; one adapter class serves both
 * tables through the kind set at construction. Room calls createQuery for the SQL and bind for
 * each object inserted. Both methods switch on the same kind, so the placeholders and the bound
 * values always describe the same table.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmedex.app.alroria.api.model.UserInfo;
import com.melmedex.app.alroria.api.model.WatchEntity;
import com.melmedex.app.alroria.data.AppDatabase;

// Kind 0 inserts UserInfo rows, any other kind inserts WatchEntity rows.
public final class UserAndWatchInsertionAdapter extends EntityInsertionAdapter {
    public final int kind;
    public final Object daoImpl;

    public UserAndWatchInsertionAdapter(Object daoImpl, AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.daoImpl = daoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 0: {
                final UserInfo entity = (UserInfo) value;
                statement.bindString(1, entity.getUserId());
                statement.bindString(2, entity.getAvatar());
                statement.bindLong(3, entity.getFrom());
                statement.bindString(4, entity.getNickname());
                statement.bindLong(5, entity.getPid());
                statement.bindString(6, entity.getShushuId());
                statement.bindLong(7, entity.getTfType());
                statement.bindLong(8, entity.getTimestamp());
                statement.bindString(9, entity.getToken());
                statement.bindString(10, entity.getUserIp());
                statement.bindLong(11, entity.getVipExpiresTime());
                return;
            }
            default: {
                final WatchEntity entity = (WatchEntity) value;
                statement.bindLong(1, entity.getVideoId());
                statement.bindLong(2, entity.getIndex());
                statement.bindLong(3, entity.getProgress());
                // The boolean is stored as 1 or 0, which the query callables read back as true for
                // any nonzero value.
                statement.bindLong(4, entity.isCollected() ? 1 : 0);
                statement.bindLong(5, entity.getLastPlayDate());
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // OR REPLACE makes a second insert with the same userId overwrite the existing row
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `UserInfo` (`userId`,`avatar`,`from`,`nickname`,`pid`,`shushuId`,`tfType`,`timestamp`,`token`,`userIp`,`vipExpiresTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Likewise, a repeated videoId overwrites that WatchEntity row.
                return "INSERT OR REPLACE INTO `WatchEntity` (`videoId`,`index`,`progress`,`isCollected`,`lastPlayDate`) VALUES (?,?,?,?,?)";
        }
    }
}
