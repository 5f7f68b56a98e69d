package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.settings.store.getDataStore2
import com.melmedex.app.alroria.vm.WebViewModel

/**
 * WebView 偏好设置同步协程。
 *
 * 通过底层 DataStore 的 `edit` 获取 `MutablePreferences`，
 * 并交给 [watchVideoCountCoroutine] 处理。
 *
 * @param model WebView ViewModel，提供 application 上下文。
 */
suspend fun webViewPreferencesCoroutine(model: WebViewModel) {
    val dataStore2 = getDataStore2(model.getApplication<android.app.Application>())
    // Changes made to request inside this block are committed together when it returns; an
    // exception discards them.
    dataStore2.edit { request ->
        watchVideoCountCoroutine(model, request)
    }
}
