package app.alroria.coroutine

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps stored preferences to the VIP-lock flag of [videoId] (KEY_VIDEO_VIP_LOCK_<videoId>,
 * written by [SetVideoVipLockIfAbsent]), false when unset.
 */
class VipLockCollector(
    private val downstream: FlowCollector<Boolean>,
    private val videoId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as Preferences)[booleanPreferencesKey("KEY_VIDEO_VIP_LOCK_$videoId")] ?: false)
    }
}
