package app.ui

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Consent given: closes the protocols dialog and stores KEY_AGREE_PROTOCOLS, which turns
 * MainScreen to the main flow.
 */
class PreferenceResetCoroutine(
    private val activity: MainActivity,
    private val dialogState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialogState.value = false
        AppDataStore.getDataStore2(activity).edit { it[AppDataStore.agreeProtocols] = true }
    }
}
