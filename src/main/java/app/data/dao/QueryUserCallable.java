package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.UserInfo;

import java.util.concurrent.Callable;

/**
 * Reads at most one UserInfo from the supplied query and returns null when the result is empty.
 */
public final class QueryUserCallable implements Callable<UserInfo> {
    public final RoomSQLiteQuery query;
    public final UserDaoImpl daoImpl;

    public QueryUserCallable(UserDaoImpl daoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = daoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public UserInfo call() {
        UserInfo userInfo = null;
        Cursor query2 = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            // Lookup by name throws if a column is missing, so the query must select every
            // UserInfo column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "userId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "avatar");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "from");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "nickname");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "pid");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "shushuId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "tfType");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "timestamp");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "token");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "userIp");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "vipExpiresTime");
            // Only the first row is used, and any further rows are ignored.
            if (query2.moveToFirst()) {
                UserInfo userInfo2 = new UserInfo();
                userInfo2.setUserId(query2.getString(columnIndexOrThrow));
                userInfo2.setAvatar(query2.getString(columnIndexOrThrow2));
                userInfo2.setFrom(query2.getInt(columnIndexOrThrow3));
                userInfo2.setNickname(query2.getString(columnIndexOrThrow4));
                userInfo2.setPid(query2.getInt(columnIndexOrThrow5));
                userInfo2.setShushuId(query2.getString(columnIndexOrThrow6));
                userInfo2.setTfType(query2.getInt(columnIndexOrThrow7));
                userInfo2.setTimestamp(query2.getLong(columnIndexOrThrow8));
                userInfo2.setToken(query2.getString(columnIndexOrThrow9));
                userInfo2.setUserIp(query2.getString(columnIndexOrThrow10));
                userInfo2.setVipExpiresTime(query2.getLong(columnIndexOrThrow11));
                userInfo = userInfo2;
            }
            return userInfo;
        } finally {
            query2.close();
            // The query is released after one call, so this callable must not be invoked twice.
            this.query.release();
        }
    }
}
