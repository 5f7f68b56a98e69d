package app.data.dao

import androidx.room.Room
import com.melmedex.app.alroria.data.AppDatabase
import com.melmedex.app.alroria.ui.App

/**
 * Opens the app database "alroria.db" on the application context.
 */
object AppDatabaseFactory : () -> AppDatabase {
    override fun invoke(): AppDatabase =
        Room.databaseBuilder(App.appContext, AppDatabase::class.java, "alroria.db").build()
}
