/*
 * Adapts values from an upstream flow into typed values for a downstream collector, sitting
 * between the flow and whoever collects it. Each kind picks one branch. Branches 0 and 1 turn
 * layout sizes and constraints into SizeConstraints. Most other branches read one DataStore
 * Preferences entry with a default, while kind 3 turns a user id into a Room query result. Every
 * branch casts its input to the type it expects, so feeding the wrong flow to a kind throws
 * ClassCastException.
 */
package app.settings.flow

import android.os.CancellationSignal
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.datastore.preferences.core.Preferences
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.dao.AppDatabaseProvider
import app.data.dao.QueryUserCallable
import app.data.dao.UserDaoImpl
import app.settings.store.AppDataStore
import kotlinx.coroutines.flow.FlowCollector
import ui.nav.PixelDimension
import ui.nav.SizeConstraints
import ui.nav.SizeDefaults
import kotlin.math.roundToInt

// Maps each upstream value to a downstream value; [kind] selects the mapping.
class PreferenceMapper(val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind)
        {
            0->{
            val v = value as Size
            // Unspecified maps to UNSPECIFIED. A size under half a pixel on either axis gives null
            // and is dropped. Each finite side is rounded and each infinite side becomes
            // UNDEFINED, so 10.4 x 20.6 gives 10 x 21.
            val t = when (v) {
                Size.Unspecified -> SizeConstraints.UNSPECIFIED
                else -> if(v.width >= 0.5f && v.height >= 0.5f) SizeConstraints(
                    if (v.width.isFinite()) PixelDimension(v.width.roundToInt()) else SizeDefaults.UNDEFINED,
                    if (v.height.isFinite()) PixelDimension(v.height.roundToInt()) else SizeDefaults.UNDEFINED) else null
            }
            if(t!=null)
            downstream.emit(t) }
            1->{
            val v = value as Constraints
            val t = when {
                // Zero constraints are dropped. Otherwise each axis uses its max when bounded,
                // else UNDEFINED, so a bounded maxWidth 300 with unbounded height gives (300,
                // UNDEFINED).
                v.isZero -> null
                else -> SizeConstraints(when {
                    v.hasBoundedWidth -> PixelDimension(v.maxWidth)
                    else -> SizeDefaults.UNDEFINED
                    }, when {
                    v.hasBoundedHeight -> PixelDimension(v.maxHeight)
                    else -> SizeDefaults.UNDEFINED
                })
            }
            if(t!=null)
            downstream.emit(t)}
            2->{
            val v = value as Preferences
            // A missing userId emits an empty string, which kind 3 treats as no user.
            downstream.emit(
                v[AppDataStore.userId] ?: "")}
            3->{
            val v = value as String
            // A non-empty id runs a single-parameter select on UserInfo through Room's coroutine
            // executor and suspends until it returns. An empty id emits null without touching the
            // database.
            downstream.emit(
if (v.length>0)
{
            val userDao = AppDatabaseProvider.getInstance().userDao() as UserDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM UserInfo Where userId =?", 1)
            query.bindString(1, v)
            val signal: CancellationSignal? = createCancellationSignal()
            CoroutinesRoom.execute(userDao.database, false, signal, QueryUserCallable(userDao, query))
} else null)}
            4->{
            val v = value as Preferences
            val now=System.currentTimeMillis()
            // 259200000 ms is three days
            downstream.emit(
                (v[AppDataStore.eventFirstDate] ?: 0L) + 259200000L - now <=0L)}
            5->{
            val v = value as Preferences
            downstream.emit( v[AppDataStore.totalMoney] ?: 0.0)}
            6->{
            val v = value as Preferences
            downstream.emit( v[AppDataStore.totalVideoCount] ?: 0)}
            7->{
            val v = value as Preferences
            // A missing count emits -1, which keeps "never stored" apart from a stored 0.
            downstream.emit( v[AppDataStore.videoCount80] ?: -1)}
            8->{
            val v = value as Preferences
            downstream.emit( v[AppDataStore.agreeProtocols] ?: false)}
            9->{
            val v = value as Preferences
            downstream.emit(  v[AppDataStore.firstApp] ?: true)}
            10->{
            val v = value as Preferences
            downstream.emit(  v[AppDataStore.loginWx] ?: false)}
            11->{
            val d = value as String
            // True only for a non-empty string that does not contain "organic".
            downstream.emit( d.length>0 && !d.contains("organic"))}
            12->{
            val v = value as Preferences
            downstream.emit( v[AppDataStore.splashAdFree] ?: true)}
            13->{
            val v = value as Preferences
            downstream.emit( v[AppDataStore.splashAdVip] ?: true)}
            else->{val v = value as Preferences
            downstream.emit( v[AppDataStore.userForm] ?: "")}
        }
    }
}
