/*
 * Writes the amount inside a single DataStore edit of the second store, which commits when the
 * block returns. The mutable preferences are handed to a SaveDoublePreference wrapped by
 * asSuspend.
 */
package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.settings.store.getDataStore2
import app.coroutine.asSuspend
import androidx.datastore.preferences.core.MutablePreferences
import com.melmedex.app.alroria.vm.WebViewModel

/**
 * 保存金额到 DataStore 的协程。
 *
 * @param model WebView ViewModel（用于获取 `application`）。
 * @param amounts 金额（double）。
 */
suspend fun saveAmountCoroutine(model: WebViewModel, amounts: Double?) {
    getDataStore2(model.getApplication<android.app.Application>()).edit {
        asSuspend<MutablePreferences, Any?>(SaveDoublePreference(amounts, null)).invoke(it)
    }
}
