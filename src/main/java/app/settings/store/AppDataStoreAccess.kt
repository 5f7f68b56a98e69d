/*
 * Top-level entry points to AppDataStore: two preference keys, the store itself, the user id as a
 * flow, and a flow mapped to UserInfo.
 */
package app.settings.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.melmedex.app.alroria.api.model.UserInfo
import kotlinx.coroutines.flow.Flow

val USER_FROM_KEY = userForm
val USER_ID_KEY = userId

fun getDataStore2(context: Context): DataStore<Preferences> = AppDataStore.getDataStore2(context)

/** The stored user id, "" when none. */
fun getDataFlow(context: Context): Flow<String> = AppDataStore.dataFlow(context)

fun getMappedDataFlow(context: Context): Flow<UserInfo?> = AppDataStore.mappedDataFlow(context)

/**
 * Same call as getMappedDataFlow.
 */
fun mapDataFlow(context: Context): Flow<UserInfo?> = AppDataStore.mappedDataFlow(context)
