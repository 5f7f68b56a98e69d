/*
 * Gives callers one AppDatabase held in a kotlin Lazy; getInstance delegates to getDatabase, so
 * both return the value that Lazy holds.
 */
package app.data.dao;

import app.report.FlowUtils;

import com.melmedex.app.alroria.data.AppDatabase;

import kotlin.Lazy;

public abstract class AppDatabaseProvider {
    // Created on first access.
    public static final Lazy database = FlowUtils.lazy(AppDatabaseFactory.INSTANCE);

    public static final AppDatabase getDatabase() {
        return (AppDatabase) database.getValue();
    }

    public static final AppDatabase getInstance() {
        return getDatabase();
    }
}
