package com.melmedex.app.alroria.data

import androidx.room.RoomDatabase
import app.data.dao.UserDao
import app.data.dao.WatchEntityDao

/**
 * The app's Room database (tables UserInfo and WatchEntity); Room builds [AppDatabase_Impl].
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun watchDao(): WatchEntityDao

    fun getWatchDao(): WatchEntityDao = watchDao()
}
