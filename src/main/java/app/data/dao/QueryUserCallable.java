/*
 * Reads at most one UserInfo from a query supplied by the caller. It builds an empty object and
 * fills all eleven fields through setters, and returns null when the result has no rows. The
 * cursor is closed and the query released in finally after a single call, whether reading
 * succeeded or threw.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.UserInfo;

import java.util.concurrent.Callable;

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
        // Stays null unless moveToFirst finds a row; any rows after the first are ignored.
        UserInfo userInfo = null;
        Cursor cursor = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            // Every column index is resolved before reading, so a result missing any of the eleven
            // columns throws before an object is built.
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int avatarColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int fromColumn = CursorUtil.getColumnIndexOrThrow(cursor, "from");
            int nicknameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int pidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int shushuIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "shushuId");
            int tfTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tfType");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int userIpColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userIp");
            int vipExpiresTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vipExpiresTime");
            if (cursor.moveToFirst()) {
                userInfo = new UserInfo();
                userInfo.setUserId(cursor.getString(userIdColumn));
                userInfo.setAvatar(cursor.getString(avatarColumn));
                // from, pid and tfType are read as int, and timestamp and vipExpiresTime as long,
                // all from INTEGER columns.
                userInfo.setFrom(cursor.getInt(fromColumn));
                userInfo.setNickname(cursor.getString(nicknameColumn));
                userInfo.setPid(cursor.getInt(pidColumn));
                userInfo.setShushuId(cursor.getString(shushuIdColumn));
                userInfo.setTfType(cursor.getInt(tfTypeColumn));
                userInfo.setTimestamp(cursor.getLong(timestampColumn));
                userInfo.setToken(cursor.getString(tokenColumn));
                userInfo.setUserIp(cursor.getString(userIpColumn));
                userInfo.setVipExpiresTime(cursor.getLong(vipExpiresTimeColumn));
            }
            return userInfo;
        } finally {
            // The cursor is closed first, then the query goes back to Room's pool.
            cursor.close();
            this.query.release();
        }
    }
}
