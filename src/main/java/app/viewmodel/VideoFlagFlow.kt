package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A per-video flag from the settings: kind 0 is KEY_VIDEO_VIP_LOCK_<videoId>, which
 * SetVideoVipLockIfAbsent writes once the lock page has been left; false until then.
 */
fun VideoFlagFlow(data: Flow<Preferences>, videoId: Int, kind: Int): Flow<Boolean> =
    data.map { it[booleanPreferencesKey("KEY_VIDEO_VIP_LOCK_$videoId")] ?: false }
