package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.vm.WebViewModel

class PreferenceEditor(private val viewModel: WebViewModel) {

    suspend fun updatePreferences() {
        // Applies InitDefaultIntPreference(2) in a single DataStore edit transaction.
        AppDataStore.getDataStore2(viewModel.getApplication()).edit(InitDefaultIntPreference(2))
    }
}
