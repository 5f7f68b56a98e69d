package app.alroria.coroutine

import androidx.datastore.preferences.core.edit
import app.api.ApiClient
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.api.model.LogoutBody
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Deregisters the stored user on the server ([LogoutBody]); once the server accepts (code 0) the
 * user is forgotten here: no stored user id and no WeChat login. Failures change nothing.
 */
class LogoutLauncher(
    private val viewModel: UserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        try {
            val user = AppDataStore.mappedDataFlow(viewModel.app).first() ?: return@withContext
            val response = ApiClient.apiService()
                .deregister(mapOf("token" to user.token), LogoutBody(user.shushuId, user.userId))
            if (response.code == 0) {
                AppDataStore.getDataStore2(viewModel.app).edit { it.remove(AppDataStore.userId) }
                viewModel.saveLoginWx(false)
            }
        } catch (e: Exception) {
        }
    }
}
