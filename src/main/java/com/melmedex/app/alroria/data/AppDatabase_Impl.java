/*
 * Room implementation of AppDatabase over the UserInfo and WatchEntity tables. It builds the
 * SQLite open helper through RoomOpenHelper and wipes both tables in one transaction. Each DAO is
 * created lazily, once per database instance. Static helpers at the end expose Room's protected
 * callback list and database field to code outside the class.
 */
package com.melmedex.app.alroria.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.AppDatabaseOpenDelegate;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.WatchDaoImpl;
import app.data.dao.WatchEntityDao;

/**
 * The implementation Room looks up by name for AppDatabase.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Filled on the first call to userDao or watchDao; volatile so that double-checked locking
     * publishes a fully built DAO.
     */
    private volatile UserDao userDao;
    private volatile WatchEntityDao watchDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate gets this database, and both hash arguments of RoomOpenHelper receive the
        // same value.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this),
                "107ffe4ffb1b6a3aecaa77e8267b8f73", "107ffe4ffb1b6a3aecaa77e8267b8f73");
        // Uses the file name and context from Room's configuration; the factory in that
        // configuration builds the helper.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only the two tables; the empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "UserInfo", "WatchEntity");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit or roll back together.
            beginTransaction();
            db.execSQL("DELETE FROM `UserInfo`");
            db.execSQL("DELETE FROM `WatchEntity`");
            setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failing DELETE still ends the transaction, which then rolls
            // back because it was never marked successful.
            endTransaction();
            // A full checkpoint moves the write-ahead log into the main file; the cursor is closed
            // at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs a type converter, hence the empty lists.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(UserDao.class, Collections.emptyList());
        map.put(WatchEntityDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public UserDao userDao() {
        // Locks on this database, so each instance creates at most one UserDao.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }

    @Override
    public WatchEntityDao watchDao() {
        if (watchDao == null) {
            synchronized (this) {
                if (watchDao == null) {
                    watchDao = new WatchDaoImpl(this);
                }
            }
        }
        return watchDao;
    }

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    /**
     * All three accessors return the one mCallbacks list, so the same callbacks serve drop, create
     * and open.
     */
    public static List getCallbacksOnDrop(AppDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getCallbacksOnCreate(AppDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List getCallbacksOnOpen(AppDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl db, SupportSQLiteDatabase database) {
        // Sets Room's protected database field from outside the class.
        db.mDatabase = database;
    }
}
