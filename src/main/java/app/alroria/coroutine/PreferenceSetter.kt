/*
 * Applies SetVideoVipLockIfAbsent with the stored value as one edit of the second data store of
 * the view model's application.
 */
package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.settings.store.AppDataStore
import app.coroutine.asSuspend
import com.melmedex.app.alroria.vm.ShortViewModel

class PreferenceSetter(private val viewModel: ShortViewModel, private val value: Int) {

    suspend fun updatePreferences() {
        AppDataStore.getDataStore2(viewModel.getApplication()).edit(asSuspend(SetVideoVipLockIfAbsent(value, null)))
    }
}
