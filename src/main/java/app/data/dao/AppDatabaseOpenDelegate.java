/*
 * Drives the Room open helper for a two-table schema, UserInfo and WatchEntity, at schema version
 * 1. Room calls createAllTables on a fresh file and then onCreate. It calls dropAllTables on a
 * destructive migration, onPreMigrate and onPostMigrate around migrations, onValidateSchema to
 * check the tables on disk against the expected shape, and onOpen once the file is usable. The
 * delegate shares the AppDatabase_Impl instance it was built with: it reads that object's callback
 * lists and hands it the opened connection.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melmedex.app.alroria.data.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database object whose callback lists are run and which receives the connection in
     * onOpen.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // 1 is the schema version given to RoomOpenHelper.Delegate, which Room compares with the
        // version stored in the file.
        super(1);
        this.database = appDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column names, types and NOT NULL flags here must match the columns declared in
        // onValidateSchema, or a file created by this code fails validation on every open.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`userId` TEXT NOT NULL, `avatar` TEXT NOT NULL, `from` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `pid` INTEGER NOT NULL, `shushuId` TEXT NOT NULL, `tfType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `token` TEXT NOT NULL, `userIp` TEXT NOT NULL, `vipExpiresTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `WatchEntity` (`videoId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `isCollected` INTEGER NOT NULL, `lastPlayDate` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        // Room keeps the schema identity hash in this table, in a single row with a fixed id, and
        // compares it with the app's own hash on later opens.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, even if this runs on a file that already has
        // it.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '107ffe4ffb1b6a3aecaa77e8267b8f73')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `WatchEntity`");
        // Callbacks run only after both tables are dropped, so onDestructiveMigration sees them
        // gone; a null list is skipped.
        List list = AppDatabase_Impl.getCallbacksOnDrop(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Runs each registered onCreate callback after createAllTables has built the tables; a
        // null list means none run.
        List list = AppDatabase_Impl.getCallbacksOnCreate(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is handed to the database object before the invalidation tracker is set
        // up and before the onOpen callbacks run, so both find it already in place.
        AppDatabase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        this.database.internalInitInvalidationTracker(supportSQLiteDatabase);
        List list = AppDatabase_Impl.getCallbacksOnOpen(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room helper that removes full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Expected UserInfo shape. Each Column gives name, SQL type, NOT NULL, position in the
        // primary key and default. Only userId has position 1, which makes it the sole key column.
        HashMap hashMap = new HashMap(11);
        hashMap.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        hashMap.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
        hashMap.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
        hashMap.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, 1));
        hashMap.put("shushuId", new TableInfo.Column("shushuId", "TEXT", true, 0, null, 1));
        hashMap.put("tfType", new TableInfo.Column("tfType", "INTEGER", true, 0, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        hashMap.put("userIp", new TableInfo.Column("userIp", "TEXT", true, 0, null, 1));
        hashMap.put("vipExpiresTime", new TableInfo.Column("vipExpiresTime", "INTEGER", true, 0, null, 1));
        // The two empty sets mean no foreign keys and no indices are expected; TableInfo.read
        // pulls the real description from the open file.
        TableInfo tableInfo = new TableInfo("UserInfo", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "UserInfo");
        // UserInfo is checked first. On a mismatch, WatchEntity is not examined, and the message
        // carries both the expected and the found description.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.melmedex.app.alroria.api.model.UserInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        // Same check for WatchEntity, keyed by videoId; passing it is the only path that returns a
        // valid result.
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
        hashMap2.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        hashMap2.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashMap2.put("isCollected", new TableInfo.Column("isCollected", "INTEGER", true, 0, null, 1));
        hashMap2.put("lastPlayDate", new TableInfo.Column("lastPlayDate", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("WatchEntity", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "WatchEntity");
        if (tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "WatchEntity(com.melmedex.app.alroria.api.model.WatchEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
    }
}
