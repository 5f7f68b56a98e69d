/*
 * Wraps one preference edit as a suspend function of a coroutine scope, so it can be passed
 * wherever such a block is expected. Invoking it runs updatePreferences, which applies
 * InitDefaultIntPreference built with 2 as one edit of the second data store.
 */
package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.settings.store.AppDataStore
import app.coroutine.asSuspend
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PreferenceEditor(private val viewModel: WebViewModel) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: WebViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = updatePreferences()

    suspend fun updatePreferences() {
        AppDataStore.getDataStore2(viewModel.getApplication()).edit(asSuspend(InitDefaultIntPreference(2, null)))
    }
}
