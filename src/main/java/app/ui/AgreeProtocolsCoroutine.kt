package app.ui

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import ads.ecpm.AdHelper
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Consent given: stores KEY_AGREE_PROTOCOLS, which turns MainScreen to the main flow, then closes
 * the protocols dialog (closing it first recomposes MainScreen during the write, whose flag
 * collection then misses the stored value) and starts the ad SDK, which waits for consent.
 */
class AgreeProtocolsCoroutine(
    private val activity: MainActivity,
    private val dialogState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppDataStore.getDataStore2(activity).edit { it[AppDataStore.agreeProtocols] = true }
        dialogState.value = false
        AdHelper.startSdk(activity)
    }
}
