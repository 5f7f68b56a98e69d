/*
 * Declares one Preferences DataStore on Context, the typed keys kept in it, and two selector flows
 * built over its data. The keys are top-level values, and the AppDataStore object re-exposes each
 * key and the store through @JvmField and @JvmStatic members, so Java callers reach them without
 * the file's class name. dataFlow wraps the store's data in a DataFlowSelector with 2, and
 * mappedDataFlow wraps that flow again with 3. The object's two flow methods cast these selectors
 * to typed flows. Each cast checks only that the object is a Flow, not its element type.
 */
package app.settings.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.settings.flow.DataFlowSelector
import com.melmedex.app.alroria.api.model.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The preferencesDataStore delegate keeps a single store for the file name "ShortSettings", so
 * every Context reaching this property shares that one instance.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ShortSettings")

/*******************************************
 * APP
 ******************************************/
val agreeProtocols = booleanPreferencesKey("KEY_AGREE_PROTOCOLS")
val firstApp = booleanPreferencesKey("KEY_FIRST_APP")
val splashAdFree = booleanPreferencesKey("KEY_SPLASH_AD_FREE")
val splashAdVip = booleanPreferencesKey("KEY_SPLASH_AD_VIP")

/*******************************************
 * USER
 ******************************************/
val userId = stringPreferencesKey("KEY_USER_ID")
val userForm = stringPreferencesKey("KEY_USER_FORM")
val loginWx = booleanPreferencesKey("KEY_LOGIN_WX")
val totalMoney = doublePreferencesKey("KEY_TOTAL_MONEY")
val totalVideoCount = intPreferencesKey("KEY_TOTAL_VIDEO_COUNT")
val dayVideoCount = intPreferencesKey("KEY_DAY_VIDEO_COUNT")
val eventFirstDate = longPreferencesKey("KEY_EVENT_FIRST_DATE")
val videoCount80 = intPreferencesKey("KEY_VIDEO_COUNT80")


/*
 * FLOW
 */
val Context.dataFlow get() = DataFlowSelector(dataStore.data, 2)
/**
 * Each read of these properties builds a new DataFlowSelector, and mappedDataFlow also nests a
 * fresh dataFlow inside its own selector.
 */
val Context.mappedDataFlow get() = DataFlowSelector(dataFlow, 3)

/**
 * The store and its keys for callers that name them through AppDataStore.
 */
object AppDataStore {
    // These are the same key objects as the top-level values, so code using either name reads and
    // writes the same entries.
    @JvmField val agreeProtocols = app.settings.store.agreeProtocols
    @JvmField val firstApp = app.settings.store.firstApp
    @JvmField val splashAdFree = app.settings.store.splashAdFree
    @JvmField val splashAdVip = app.settings.store.splashAdVip
    @JvmField val userId = app.settings.store.userId
    @JvmField val userForm = app.settings.store.userForm
    @JvmField val loginWx = app.settings.store.loginWx
    @JvmField val totalMoney = app.settings.store.totalMoney
    @JvmField val totalVideoCount = app.settings.store.totalVideoCount
    @JvmField val dayVideoCount = app.settings.store.dayVideoCount
    @JvmField val eventFirstDate = app.settings.store.eventFirstDate
    @JvmField val videoCount80 = app.settings.store.videoCount80

    // Returns the same store as getDataStore, because both read the Context.dataStore property.
    @JvmStatic
    fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore

    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    /** The stored user id, "" when none. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun dataFlow(context: Context): Flow<String> = context.dataFlow as Flow<String>

    /** The stored user's row, null when none. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun mappedDataFlow(context: Context): Flow<UserInfo?> = context.mappedDataFlow as Flow<UserInfo?>
}
